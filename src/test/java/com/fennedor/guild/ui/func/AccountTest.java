/*
 * Exercises the account screens through Robolectric against the test server, which delivers SMS
 * codes only by printing them. Before each test System.out is replaced by a stream that copies
 * every byte both to the real output and to a buffer, and after each test the real stream is put
 * back. smsCode reads a code for a phone from that buffer and then empties it. Tests that need an
 * existing account create one through GuildApi with their own phone number and then log out, so
 * the screens start signed out.
 */
package com.fennedor.guild.ui.func;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.me.ActivityPickAvatar;
import com.fennedor.guild.ui.me.ActivitySetting;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.LoginEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login entry, phone login, the two register steps, password reset and logout (third-party login: ThirdPartyLoginTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** What the server prints, where the user reads the SMS codes it "sends". */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so captured bytes still reach it and so tearDown can restore it.
     */
    private PrintStream out;

    @Before
    public void setUp() throws Exception {
        out = System.out;
        // The true flag makes the PrintStream flush on each println, so a printed code line
        // reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true));
        // The server starts after the swap, so every line it prints from then on is captured.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Restores the real stream, so later tests and the runner do not write through this test's
        // buffer.
        System.setOut(out);
    }

    private String smsCode(String phone) throws InterruptedException {
        // The phone numbers are plain digits, so they can go into the pattern unescaped; a printed
        // line "SMS code for 13900000003: 482913" yields "482913".
        Pattern line = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        // Waits until the server has printed a code for this phone, since the request is answered
        // asynchronously.
        await(() -> line.matcher(printed.toString()).find());
        // A fresh matcher is needed because the one inside the lambda is not kept; the buffer
        // holds the code line by now, so find succeeds.
        Matcher m = line.matcher(printed.toString());
        m.find();
        // Without the reset, a second call for the same phone would return the old code at once
        // instead of waiting for the new one.
        printed.reset(); // read: the next code is a new message
        return m.group(1);
    }

    /** An account with a phone and password, made through GuildApi as ActivityRegister1 makes it, then logged out. */
    private void registered(String phone, String password) throws Exception {
        // Makes the server print a code for this phone, which smsCode then reads back for the
        // register call.
        assertTrue(GuildApi.getInstance().requestCode(phone, 1).isSuccess());
        User user = new User();
        user.setName("Ann");
        user.setTelephone(phone);
        user.setPassword(password);
        assertTrue(GuildApi.getInstance().register(user, smsCode(phone), "").isSuccess());
        // Clears the local session only, so the test continues as a signed-out user while the
        // account stays on the server.
        UserSession.clear();
    }

    private static EditText input(Activity activity, int id) {
        // LoginEditText wraps a plain EditText that it exposes as a field; tests type into that
        // inner field.
        return ((LoginEditText) activity.findViewById(id)).editText;
    }

    private static Intent nextStarted() {
        // Reads from the application's shadow, so a start from any activity is seen; each call
        // takes the next recorded intent, so the calls must follow the clicks in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void loginEntryOpensTheFormOrRegistrationOrCloses() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Each click is checked straight after it, so each recorded intent is matched to the click
        // that started it.
        login.findViewById(R.id.tv_login).performClick();
        assertOpened(ActivityLoginGenuine.class, nextStarted());
        login.findViewById(R.id.tv_register).performClick();
        assertOpened(ActivityRegister0.class, nextStarted());
        login.findViewById(R.id.img_back).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aScreenThatNeedsLoginHintsAndOpensTheLoginEntry() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ListView list = setting.findViewById(R.id.listview);
        // No one is signed in, so tapping the first settings row shows the login hint and opens
        // the login entry.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(text(R.string.pls_login), ShadowToast.getTextOfLatestToast());
        assertOpened(ActivityLogin.class, nextStarted());
    }

    @Test
    public void phoneLoginWithThePrefilledPhoneAndPassword() throws Exception {
        registered("13900000001", "secret1");
        ActivityLoginGenuine form = Robolectric.buildActivity(ActivityLoginGenuine.class).setup().get();
        // The phone field is already filled with the number just registered, so the test types
        // only the password.
        assertEquals("13900000001", input(form, R.id.let_phone).getText().toString());
        input(form, R.id.let_password).setText("secret1");
        form.findViewById(R.id.but_login).performClick();
        // Login is asynchronous; the form closes once the session holds the user.
        await(form::isFinishing);
        assertEquals("Ann", UserSession.getUserName());
        assertEquals("13900000001", UserSession.getCurrentUser().getTelephone());
    }

    @Test
    public void phoneLoginChecksThePhoneAndPasswordAndShowsTheServersRefusal() throws Exception {
        registered("13900000002", "secret1");
        ActivityLoginGenuine form = Robolectric.buildActivity(ActivityLoginGenuine.class).setup().get();
        View login = form.findViewById(R.id.but_login);
        // A seven-digit phone is refused before the password is looked at, which shows the checks
        // run phone first, then password.
        input(form, R.id.let_phone).setText("1390000");
        login.performClick();
        assertEquals(text(R.string.pls_input_valid_phone_num), ShadowToast.getTextOfLatestToast());
        input(form, R.id.let_phone).setText("13900000002");
        login.performClick();
        assertEquals(text(R.string.pls_input_password), ShadowToast.getTextOfLatestToast());
        input(form, R.id.let_password).setText("wrong12");
        login.performClick();
        // The server's refusal text is shown as sent, so the test compares the exact message.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void registerWithARandomNameAndTheSmsCodeLogsTheNewAccountIn() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ActivityRegister0 step0 = (ActivityRegister0) TestSupport.launch(nextStarted());
        EditText name = input(step0, R.id.let_name);
        // The random-name button fills the name field asynchronously, so the test waits for any
        // text before reading it.
        step0.findViewById(R.id.img_random).performClick();
        await(() -> name.length() > 0);
        String randomName = name.getText().toString();
        step0.findViewById(R.id.img_avatar).performClick();
        // The avatar tap starts the picker for a result, which the test answers itself with the
        // path of a three-byte temp file under the "data" extra.
        ShadowActivity.IntentForResult pick = shadowOf(step0).getNextStartedActivityForResult();
        assertOpened(ActivityPickAvatar.class, pick.intent);
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(step0).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
        step0.findViewById(R.id.but_next_step).performClick();
        Intent next = nextStarted();
        // The chosen name travels to the second step under the "user_name" extra.
        assertEquals(randomName, next.getStringExtra("user_name"));
        Activity step1 = TestSupport.launch(next);

        input(step1, R.id.let_tel).setText("13900000003");
        // The get-code tap makes the server print a code, which smsCode reads back into the code
        // field.
        step1.findViewById(R.id.txt_get_verify_code).performClick();
        input(step1, R.id.let_code).setText(smsCode("13900000003"));
        input(step1, R.id.let_password).setText("secret1");
        ((EditText) step1.findViewById(R.id.edit_invite_code)).setText("MM1");
        step1.findViewById(R.id.but_ok).performClick();
        // A successful registration closes both steps and the login entry beneath them.
        await(() -> step1.isFinishing() && step0.isFinishing() && login.isFinishing()); // the steps and the login entry close
        assertEquals(randomName, UserSession.getUserName());
        // Logs out and logs in directly, so the name and avatar are checked as the server stored
        // them, not as the session cached them.
        UserSession.clear();
        User account = (User) GuildApi.getInstance().login("13900000003", "secret1").data;
        assertEquals(randomName, account.getName());
        assertTrue(account.getAvatar().startsWith(AppPaths.BASE_URL + "files/upload-")); // the photo, uploaded
    }

    @Test
    public void registerChecksNameThenPhonePasswordCodeAndTheServerRejectsAWrongCode() throws Exception {
        ActivityRegister0 step0 = Robolectric.buildActivity(ActivityRegister0.class).setup().get();
        // With an empty name the first step stays put and shows the empty-name toast.
        step0.findViewById(R.id.but_next_step).performClick();
        assertEquals(text(R.string.user_name_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        input(step0, R.id.let_name).setText("Ann");
        step0.findViewById(R.id.but_next_step).performClick();
        Activity step1 = TestSupport.launch(nextStarted());
        View ok = step1.findViewById(R.id.but_ok);
        ok.performClick();
        assertEquals(text(R.string.pls_input_valid_phone_num), ShadowToast.getTextOfLatestToast());
        input(step1, R.id.let_tel).setText("13900000004");
        input(step1, R.id.let_password).setText("12345");
        // A five-character password is refused; the six-character one that follows passes on to
        // the code check.
        ok.performClick();
        assertEquals(text(R.string.password_less_than_18_more_than_6), ShadowToast.getTextOfLatestToast());
        input(step1, R.id.let_password).setText("123456");
        ok.performClick();
        assertEquals(text(R.string.pls_input_verify_code), ShadowToast.getTextOfLatestToast());
        // A code of the right shape passes the local checks and reaches the server, which rejects
        // it.
        input(step1, R.id.let_code).setText("000000");
        ok.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step1.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        registered("13900000005", "secret1");
        ActivityLoginGenuine form = Robolectric.buildActivity(ActivityLoginGenuine.class).setup().get();
        // The forgot-password link on the login form opens the reset screen.
        form.findViewById(R.id.txt_forget_password).performClick();
        Activity reset = TestSupport.launch(nextStarted());
        assertTrue(reset instanceof ActivityFindPassword);
        input(reset, R.id.let_tel).setText("13900000005");
        reset.findViewById(R.id.txt_get_verify_code).performClick();
        input(reset, R.id.let_code).setText(smsCode("13900000005"));
        input(reset, R.id.let_password).setText("newpass1");
        reset.findViewById(R.id.but_ok).performClick();
        await(reset::isFinishing);
        assertEquals(text(R.string.reset_password_success_pls_login), ShadowToast.getTextOfLatestToast());
        // After the reset the old password no longer works and the new one does.
        assertFalse(GuildApi.getInstance().login("13900000005", "secret1").isSuccess());
        assertTrue(GuildApi.getInstance().login("13900000005", "newpass1").isSuccess());
    }

    @Test
    public void logoutFromSettingsForgetsTheUserAndTheFooterThenOpensLogin() throws Exception {
        // Signs in through a third-party id, so the session has a server token that logout can
        // end.
        TestSupport.signIn("qq-openid-7", "Cat");
        // Kept so this old session can be put back after logout and tried against the server.
        User before = UserSession.getCurrentUser();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The footer is found by its text, the exit label shown while signed in.
        setting.getWindow().getDecorView().findViewsWithText(found, text(R.string.exit_app), View.FIND_VIEWS_WITH_TEXT);
        TextView footer = (TextView) found.get(0);
        footer.performClick();
        // Logout is asynchronous; the footer switches to the click-to-login label once it
        // completes.
        await(() -> text(R.string.click_login).contentEquals(footer.getText()));
        assertFalse(UserSession.isLoggedIn());
        // The same footer, now signed out, opens the login entry.
        footer.performClick();
        Activity login = TestSupport.launch(nextStarted());
        assertTrue(login instanceof ActivityLogin);
        // Names the account the QQ sign-in on the login entry will use; the property is not
        // cleared in this class.
        System.setProperty("sharesdk.account.id", "qq-openid-7");
        login.findViewById(R.id.tv_login_by_qq).performClick();
        await(() -> text(R.string.exit_app).contentEquals(footer.getText())); // logged in again from the footer
        // Puts the pre-logout user back in the session, so tokenLogin sends the token that logout
        // ended.
        UserSession.setUser(before);
        assertEquals("登录已失效，请重新登录", GuildApi.getInstance().tokenLogin().message); // the server forgot the token
    }
}
