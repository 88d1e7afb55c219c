/*
 * Drives the settings list of ActivitySetting as a signed-in user against a fresh test server.
 * There is one test per row: Wi-Fi only at 0, cache at 1, update check at 2, about at 3 and
 * feedback at 4. Rows are clicked through performItemClick and re-read through freshly bound
 * adapter views, so assertions see current data. The update test restarts the server with a system
 * property to offer a newer release. The feedback test points AppPaths.BASE_URL at a closed port
 * for one send, then restores it.
 */
package com.fennedor.guild.ui.me;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Feedback;
import com.fennedor.guild.ui.func.ActivityFeedback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.prefs.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings rows (Wi-Fi only, clear cache, check update and download, about) and the feedback chat. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    /**
     * Reopened in the cache test, so that the size is read after the cached file exists.
     */
    private ActivitySetting setting;
    private ListView list;

    @Before
    public void openSettings() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-setting", "Ann");
        setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        list = setting.findViewById(R.id.listview);
    }

    private void clickRow(int position) {
        // The position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The row as the list binds it now. */
    private View row(int position) {
        // A new view on every call, bound from the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent nextStarted() {
        // Reads starts recorded on the application, so it finds activities started from any
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void wifiOnlyRowTogglesTheStoredSetting() {
        boolean before = AppPreferences.isOnlyDownloadInWifi();
        clickRow(0);
        // Expects the opposite of the starting value, so the test does not depend on the default.
        assertEquals(!before, AppPreferences.isOnlyDownloadInWifi());
        assertEquals(!before, row(0).findViewById(R.id.img_toggle).isSelected());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsItsNewSize() throws Exception {
        // A 4096-byte file under the cache root makes the size shown larger than zero.
        File cached = new File(AppPaths.cacheRoot, "image/cached.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        setting = Robolectric.buildActivity(ActivitySetting.class).setup().get(); // the size is read when the screen opens
        list = setting.findViewById(R.id.listview);
        TextView size = row(1).findViewById(R.id.txt_right);
        assertNotEquals(CommonUtils.formatFileSize(0), size.getText().toString());

        clickRow(1);

        // Clearing completes asynchronously, so row 1 is rebound on each poll until it shows zero.
        await(() -> CommonUtils.formatFileSize(0).equals(((TextView) row(1).findViewById(R.id.txt_right)).getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void checkUpdateOnWifiSaysTheAppIsTheLatestThenDownloadsANewerReleaseToInstall() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network, the condition this test names.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("当前版本: " + CommonUtils.getVersionName(), ((TextView) row(2).findViewById(R.id.txt_right)).getText().toString());

        clickRow(2);

        // String.valueOf turns the null before any toast into "null", so the comparison never
        // throws.
        await(() -> setting.getString(R.string.already_latest_version).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The property only matters while the server starts, so it is cleared right after.
        System.setProperty("guild.release.version", "2"); // the server now offers release 2
        TestSupport.startServer();
        System.clearProperty("guild.release.version");
        clickRow(2);
        // With a newer release on offer, the check opens an update dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        TextView title = update.findViewById(R.id.txt_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(setting.getString(R.string.find_new_viersion), title.getText().toString());
        TextView ok = update.findViewById(R.id.txt_ok);
        ok.performClick(); // upgrade: the APK downloads
        // The OK button's label turns to install once the download has ended.
        await(() -> setting.getString(R.string.install).equals(ok.getText().toString()));
        ok.performClick();
        // The second click starts an activity for the APK's package-archive type.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    @Test
    public void aboutRowOpensTheAboutPage() throws Exception {
        clickRow(3);
        Activity about = TestSupport.launch(nextStarted());
        assertEquals(ActivityAbout.class, about.getClass());
        about.findViewById(R.id.img_title_left).performClick();
        // The title's left button finishes the about page.
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackIsSentAfterTheGreetingAndResentAfterAFailure() throws Exception {
        clickRow(4);
        ActivityFeedback feedback = (ActivityFeedback) TestSupport.launch(nextStarted());
        ListView rows = feedback.findViewById(R.id.listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getAdapter();
        // Only the local greeting is listed at first.
        await(() -> adapter.getWrappedAdapter().getCount() == 1); // the local greeting
        EditText input = feedback.findViewById(R.id.edit_content);

        input.setText("   ");
        feedback.findViewById(R.id.tv_send).performClick();
        // Checked at once, since a blank message is rejected without a send.
        assertEquals(1, adapter.getWrappedAdapter().getCount()); // blank text is not sent

        String server = AppPaths.BASE_URL;
        // Port 1 on the loopback address has no listener, so the send fails.
        AppPaths.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
        input.setText("the gift code does not work");
        feedback.findViewById(R.id.tv_send).performClick();
        // Index 1 follows the greeting; the message is listed before its send finishes.
        Feedback sent = (Feedback) adapter.getWrappedAdapter().getItem(1);
        // Waits for status 2, the state in which the row shows its fail icon.
        await(() -> sent.getSendStatus() == 2);
        // Restored before the resend, so the retry reaches the test server.
        AppPaths.BASE_URL = server;
        View fail = adapter.getWrappedAdapter().getView(1, null, rows).findViewById(R.id.img_send_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // Tapping the fail icon resends the same message.
        fail.performClick();

        // Status 0 follows once the resend succeeds.
        await(() -> sent.getSendStatus() == 0);
        List<Feedback> stored = (List<Feedback>) GuildApi.getInstance().loadFeedbacks().data;
        // The server's first stored feedback is the resent text; the blank one was never sent.
        assertEquals("the gift code does not work", stored.get(0).getContent());
    }
}
