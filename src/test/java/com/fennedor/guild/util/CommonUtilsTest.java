package com.fennedor.guild.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks the screens rest on: a failed server answer says why, and an input check names the field that failed. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failedAnswerShowsServerMessageElseScreenText() {
        assertFalse(CommonUtils.checkResult(new ApiResult("{\"code\":-4,\"message\":\"too few coins\"}"), R.string.vote_fail_pls_retry));
        assertEquals("too few coins", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.checkResult(new ApiResult(ApiResult.NO_NETWORK_RESULT), R.string.vote_fail_pls_retry));
        assertEquals(app.getString(R.string.vote_fail_pls_retry), ShadowToast.getTextOfLatestToast());
        assertTrue(CommonUtils.checkResult(new ApiResult("{\"code\":0,\"data\":{}}"), R.string.vote_success, R.string.vote_fail_pls_retry));
        assertEquals(app.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputChecksToastTheFailedField() {
        EditText input = new EditText(app);
        input.setText("1380000000");
        assertFalse(CommonUtils.isPhoneValid(input, R.string.pls_input_valid_phone_num));
        assertEquals(app.getString(R.string.pls_input_valid_phone_num), ShadowToast.getTextOfLatestToast());
        input.setText("13800000000");
        assertTrue(CommonUtils.isPhoneValid(input, R.string.pls_input_valid_phone_num));
        input.setText("12345");
        assertFalse(CommonUtils.isPasswordValid(input, R.string.password_less_than_18_more_than_6));
        assertEquals(app.getString(R.string.password_less_than_18_more_than_6), ShadowToast.getTextOfLatestToast());
        input.setText(" ");
        assertTrue(CommonUtils.isEmptyWithToast(input, R.string.pls_input_verify_code));
        assertEquals(app.getString(R.string.pls_input_verify_code), ShadowToast.getTextOfLatestToast());
    }
}
