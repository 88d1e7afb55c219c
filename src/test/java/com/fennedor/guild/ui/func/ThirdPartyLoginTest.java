/*
 * Checks QQ and WeChat sign-in from the login entry and the login form, with the account chosen
 * through the sharesdk.account system properties each test sets before clicking. These properties
 * are process-wide, so clearAccount removes both after every test. The WeChat test signs in twice
 * to show one account is made and reused.
 */
package com.fennedor.guild.ui.func;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.util.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QQ or WeChat sign-in with the account the ShareSDK stand-in names logs in through GuildApi.loginThirdParty. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @After
    public void clearAccount() {
        // Both properties are cleared after every test, so a later test never inherits this test's
        // account.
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

    @Test
    public void wechatSignInFromTheLoginFormMakesTheAccountOnceAndLogsInAgainToIt() throws Exception {
        TestSupport.startServer();
        System.setProperty("sharesdk.account.id", "wx-openid-1");
        System.setProperty("sharesdk.account.nickname", "WX Bob");
        String[] ids = new String[2];
        // Each round builds a new login form and signs in again with the same properties; equal
        // ids show the second sign-in reused the first account.
        for (int i = 0; i < 2; i++) {
            ActivityLoginGenuine form = Robolectric.buildActivity(ActivityLoginGenuine.class).setup().get();
            form.findViewById(R.id.tv_login_by_wx).performClick();
            await(form::isFinishing);
            assertEquals("WX Bob", UserSession.getUserName());
            ids[i] = UserSession.getCurrentUserId();
        }
        assertEquals(ids[0], ids[1]);
        // The same open id with another nickname, signed in through signIn, gives a different user
        // id.
        TestSupport.signIn("wx-openid-1", "QQ Bob");
        assertNotEquals(ids[0], UserSession.getCurrentUserId()); // the same id on QQ is another account: WeChat was sent as WeChat
    }
}
