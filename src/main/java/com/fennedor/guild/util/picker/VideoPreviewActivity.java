/*
 * Full-screen preview of one picked video passed in the intent. Sizing needs both a laid-out root
 * view and a prepared MediaPlayer. adjustVideoSize is called from both the layout listener and the
 * prepared listener, and it returns early until both are ready. Whichever call comes second hides
 * the cover, sets the width and starts playback.
 */
package com.fennedor.guild.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fennedor.guild.R;

public class VideoPreviewActivity extends BasePickerActivity implements MediaSelector.PickerCountListener {
  public static void start(Activity activity, PickedImage item) {
    // A null item starts nothing.
    if (item != null) {
      Intent intent = new Intent(activity, VideoPreviewActivity.class);
      intent.putExtra("video_path", item);
      activity.startActivity(intent);
    }
  }

  private PickedImage item;

  private VideoView videoView;
  View rootView;
  MediaPlayer mediaPlayer;
  private View coverView;

  final void adjustVideoSize() {
    float width = rootView.getWidth();
    if (width == 0 || mediaPlayer == null) {
      return;
    }
    float height = rootView.getHeight();
    // Height the video would take at full root width; shrink the width if that overflows
    float videoHeight = width / mediaPlayer.getVideoWidth() * mediaPlayer.getVideoHeight();
    // Example: on a 1080 by 1500 root, a 1080 by 1920 video would be 1920 high, so the width
    // becomes 1080 × 1500 / 1920 = 843.75. A 1920 by 1080 video would be 607.5 high and keeps the
    // full width.
    if (videoHeight > height) {
      width = width * (height / videoHeight);
    }

    coverView.setVisibility(View.GONE);
    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
    // Only the width is set here; the fractional part is dropped by the int cast.
    layoutParams.width = (int) width;
    videoView.requestLayout();
    videoView.start();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_video_shower;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    item = getIntent().getParcelableExtra("video_path");
    if (item == null) {
      finish();
    }

    rootView = findViewById(R.id.root);
    coverView = findViewById(R.id.view_cover);
    videoView = (VideoView) findViewById(R.id.video_view);
    videoView.setVideoURI(Uri.parse(item.getPath()));
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
    videoView.setOnPreparedListener(new VideoPreparedListener(this));
    videoView.setOnErrorListener(new VideoErrorListener(this));
  }

  @Override protected void onCheckToggled() {
    // The check box shows whether this video is currently selected.
    checkBox.setSelected(pickerManager.isSelected(item));
  }

  @Override protected int getPickerType() {
    // Type 2 matches the item type that the grid shows with its video layout.
    return 2;
  }
}
