package com.fennedor.guild.util.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.fennedor.guild.App;
import com.fennedor.guild.entity.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A logged-in user stays logged in when the app starts again, and stays logged out after logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    /** Starts the app again on the same storage. */
    private static void restart() {
        App app = new App();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    @Test
    public void loginSurvivesRestartAndLogoutToo() throws Exception {
        UserSession.setUser(new User(new JSONObject().put("user_id", "7").put("user_token", "t7")));
        restart();
        assertTrue(UserSession.isLoggedIn());
        assertEquals("t7", UserSession.getToken());
        UserSession.clear();
        restart();
        assertFalse(UserSession.isLoggedIn());
    }
}
