/*
 * Runs CommonUtils.checkResult under Robolectric on three answers and reads back the toast each
 * one leaves: a failure that carries a server message, a no-network answer, and a success.
 */
package com.fennedor.guild.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check the screens rest on: a failed server answer says why. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    /**
     * Resolves the string resources to the exact text the toasts are compared with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failedAnswerShowsServerMessageElseScreenText() {
        // Code -4 with a message gives false, and the toast shows the server's message instead of
        // the resource passed in.
        assertFalse(CommonUtils.checkResult(new ApiResult("{\"code\":-4,\"message\":\"too few coins\"}"), R.string.vote_fail_pls_retry));
        assertEquals("too few coins", ShadowToast.getTextOfLatestToast());
        // The no-network answer also gives false, but the toast falls back to the resource passed
        // in.
        assertFalse(CommonUtils.checkResult(new ApiResult(ApiResult.NO_NETWORK_RESULT), R.string.vote_fail_pls_retry));
        assertEquals(app.getString(R.string.vote_fail_pls_retry), ShadowToast.getTextOfLatestToast());
        // With code 0 the three-argument form returns true and toasts its first resource, the
        // success text.
        assertTrue(CommonUtils.checkResult(new ApiResult("{\"code\":0,\"data\":{}}"), R.string.vote_success, R.string.vote_fail_pls_retry));
        assertEquals(app.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
    }
}
