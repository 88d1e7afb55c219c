package com.fennedor.guild.ui.func;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.util.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A2: QQ sign-in with the account the ShareSDK stand-in names logs in through GuildApi.loginThirdParty. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @After
    public void clearAccount() {
        System.clearProperty("sharesdk.account.id");
        System.clearProperty("sharesdk.account.nickname");
    }

    @Test
    public void qqSignInLogsInWithTheStandInAccount() throws Exception {
        TestSupport.startServer();
        System.setProperty("sharesdk.account.id", "qq-openid-1");
        System.setProperty("sharesdk.account.nickname", "QQ Ann");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        login.findViewById(R.id.tv_login_by_qq).performClick();

        await(login::isFinishing);
        assertEquals("QQ Ann", UserSession.getUserName());
    }
}
