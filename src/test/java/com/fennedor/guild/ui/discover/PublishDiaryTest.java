/*
 * Drives diary publishing end to end in Robolectric against the server each test starts, with a
 * signed-in user and an emptied MediaSelector, since that selector is a shared singleton whose
 * picks would otherwise carry over. The first test goes from the user's own diary list to the
 * publish screen through the title bar's right icon. It picks the one gallery photo in the media
 * picker, sends, and then checks the toast, the top of the list, the server's stored copy and that
 * a second post starts with no image. The second test publishes straight through GuildApi and
 * checks that another legion's list stays empty.
 */
package com.fennedor.guild.ui.discover;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.legion.ActivityLegionDiary;
import com.fennedor.guild.ui.user.ActivityUserDiary;
import com.fennedor.guild.util.picker.MediaSelector;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.TitleBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** From my diary list, "+" opens the publish screen; a diary with text and a gallery photo goes to the server and tops my list, and only my list. */
@RunWith(RobolectricTestRunner.class)
public class PublishDiaryTest {
    /**
     * The application Robolectric builds for each test, used here for the content resolver, string
     * lookups and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-diary-publish", "Ann");
        // Without this, images picked in an earlier test would still be selected when the publish
        // screen opens.
        MediaSelector.getInstance(app).clear();
    }

    /** The device's gallery: the test saves one photo through MediaStore, as a camera app would. */
    private void galleryWithOnePhoto() throws Exception {
        // Only a display name is given; the resolver fills in the rest of the row and returns the
        // Uri the bytes are then written to.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Try-with-resources closes the stream, so the whole image is written before the picker
        // queries the gallery.
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call needs exactly one
     * preceding click; setup then takes the new screen through create, start and resume.
     */
    private ActivityController<ActivityPublish> openPublishFromMyDiaries(ActivityUserDiary diaries) {
        ((TitleBar) diaries.findViewById(R.id.title_bar)).rightImageView.performClick();
        return Robolectric.buildActivity(ActivityPublish.class, shadowOf(diaries).getNextStartedActivity()).setup();
    }

    /**
     * The title bar's right text is the send action; the call returns at once, so callers wait on
     * finishing or read the toast afterwards.
     */
    private static void send(ActivityPublish publish, String text) {
        ((EditText) publish.findViewById(R.id.edit_content)).setText(text);
        ((TitleBar) publish.findViewById(R.id.title_bar)).rightTextView.performClick();
    }

    @Test
    public void publishedDiaryReachesTheServerAndTopsMyList() throws Exception {
        galleryWithOnePhoto();
        // The diary list is opened for the signed-in user, passed under the "USER" extra.
        ActivityUserDiary diaries = Robolectric.buildActivity(ActivityUserDiary.class,
                new Intent(app, ActivityUserDiary.class).putExtra("USER", UserSession.getCurrentUser())).setup().get();
        ActivityController<ActivityPublish> controller = openPublishFromMyDiaries(diaries);
        ActivityPublish publish = controller.get();
        ViewGroup images = publish.findViewById(R.id.image_bed);
        // Before anything is picked, the image bed's only child is the pick button, which starts
        // the picker.
        images.getChildAt(0).performClick();
        Activity picker = TestSupport.launch(shadowOf(publish).getNextStartedActivity());
        GridView grid = picker.findViewById(R.id.grid_media);
        // The gallery holds one photo, but the test ticks position 1, so the grid's first cell is
        // something other than that photo.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_check_box).performClick();
        picker.findViewById(R.id.txt_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, images.getChildCount()); // the photo and the pick button
        send(publish, "Hello guild");

        // Publishing is asynchronous, so the test waits for the screen to close before it reads
        // any result.
        await(publish::isFinishing);
        // Taking the publish screen through its whole teardown means anything it does on pause,
        // stop or destroy has run before the list and toast are read.
        controller.pause().stop().destroy();
        assertEquals(app.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        ListView list = diaries.findViewById(R.id.listview);
        // getItemAtPosition counts header rows, so the first diary sits at index
        // getHeaderViewsCount(); with one header that is index 1.
        Diary top = (Diary) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("Hello guild", top.getContent());
        // Page "0" of the user's diaries as the server holds them, newest first, so index 0 is the
        // post just sent.
        List<Diary> held = (List<Diary>) GuildApi.getInstance().loadTargetUserDynamics(UserSession.getCurrentUserId(), "0").data;
        assertEquals("Hello guild", held.get(0).getContent());
        assertEquals(1, held.get(0).getImgList().size());
        assertTrue(held.get(0).getImgList().get(0).startsWith(AppPaths.BASE_URL + "files/upload-")); // uploaded, for all to see
        send(openPublishFromMyDiaries(diaries).get(), "Second"); // a new post starts without the last one's photo
        // Sending text alone is refused with the "post an image" toast, which shows the new screen
        // started with no photo.
        assertEquals(app.getString(R.string.pls_post_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDiaryStaysOutOfOtherLegionsLists() throws Exception {
        // Joins guild 1 first, so the user belongs to a guild when the foreign legion's list is
        // opened.
        assertTrue(GuildApi.getInstance().joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
        Legion other = new Legion(new JSONObject().put("legion_id", "999").put("legion_name", "Other"));
        ActivityLegionDiary diaries = Robolectric.buildActivity(ActivityLegionDiary.class,
                new Intent(app, ActivityLegionDiary.class).putExtra("legion", other)).setup().get();
        // Waits for the legion list's first load, so the final count is not read from a list that
        // has not loaded yet.
        TestSupport.awaitLoaded(diaries);
        Diary diary = new Diary();
        diary.setContent("Mine");
        assertTrue(GuildApi.getInstance().publishDiary(diary).isSuccess()); // what the publish screen sends
        // Runs main-thread work posted within one second, so any refresh triggered by the publish
        // has a chance to reach the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The wrapped adapter holds only the data rows, so zero means no diary at all, whatever
        // headers or footers the list shows.
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) diaries.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter().getCount());
    }
}
