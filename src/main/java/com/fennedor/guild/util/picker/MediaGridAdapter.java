/*
 * Grid adapter for the media of one picker folder, with a leading action cell in front of the
 * folder's items. setFolder must run before any bind, because bindView reads the folder's position
 * to choose between a camera action and a video action for that cell. Item cells get listeners
 * that route back into this adapter. The check box toggles the shared MediaSelector. A tap opens a
 * preview, or goes to an installed MediaClickListener instead.
 */
package com.fennedor.guild.util.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.util.CommonUtils;

public class MediaGridAdapter extends BaseListAdapter<PickedImage> {
  private PickerItem folder;
  private MediaGridAdapter.MediaClickListener listener;
  private MediaSelector selector;

  public MediaGridAdapter(BaseActivity context) {
    super(context);
    selector = MediaSelector.getInstance(context);
  }

  /**
   * With no listener installed, opens the image viewer for the folder at this position; otherwise
   * the listener gets the item and position. The position is the index in items, one less than the
   * grid position.
   */
  void openMediaPreview(int position, PickedImage item, View view) {
    if (listener == null) {
      ActivityImageShower.start(activity, folder, position);
    } else {
      listener.onMediaClick(item, position);
    }
  }

  /**
   * Casts the adapter's activity to MediaPickerView, so this works only when the adapter was built
   * with such an activity.
   */
  void onVideoClick(View v) {
    ((MediaPickerView) activity).openVideoPicker();
  }

  void openVideo(PickedImage vFolder, int i, View request) {
    if (listener == null) {
      VideoPreviewActivity.start(activity, vFolder);
    } else {
      listener.onMediaClick(vFolder, i);
    }
  }

  void toggleSelect(PickedImage item, View v) {
    selector.toggle(item);
  }

  void onCameraClick(final View v) {
    ((MediaPickerView) activity).openCamera();
  }

  @Override
  public int getCount() {
    // One extra leading cell for the camera/video action
    int c = items.size();
    // Example: 5 items give 6 cells, while an empty folder gives 0 cells, so no action cell is
    // shown.
    return c > 0 ? c + 1 : c;
  }

  @Override
  public PickedImage getItem(int position) {
    return getMedia(position);
  }

  public PickedImage getMedia(int pos) {
    // Grid position 0 is the action cell and maps to null; for example, position 3 maps to
    // items.get(2).
    return pos == 0 ? null : items.get(pos - 1);
  }

  @Override public int getViewTypeCount() {
    // Covers view types 0 to 3: 0 for the action cell, and the rest from PickedImage.getType.
    return 4;
  }

  @Override public int getItemViewType(int position) {
    // Items of type 1 or 3 share the image layout and type 2 uses the video layout; any other type
    // makes getItemLayoutId throw.
    return position == 0 ? 0 : items.get(position - 1).getType();
  }

  @Override protected int getItemLayoutId(int position) {
    int layout = R.layout.item_grid;
    int type = getItemViewType(position);
    if (type == 0) {
      layout = R.layout.item_op;
    } else if (type == 1 || type == 3) {
      layout = R.layout.item_grid;
    } else if (type == 2) {
      layout = R.layout.item_grid_video;
    } else {
      throw new IllegalArgumentException("no this kind of viewType");
    }
    return layout;
  }

  @Override protected void bindView(View convertView, int i) {
    int type = getItemViewType(i);
    int folderPosition = folder.getPosition();
    // The action cell's layout root is itself the ImageView. A folder position other than 1 or 2
    // sets neither an image nor a listener here.
    if (i == 0) {
      ImageView op = (ImageView) convertView;
      if (folderPosition == 1) {
        op.setImageResource(R.mipmap.img_op_camera);
        op.setOnClickListener(CameraClickListener.create(this));
      } else if (folderPosition == 2){
        op.setOnClickListener(VideoClickListener.create(this));
        op.setImageResource(R.mipmap.img_op_video);
      }
    } else {
      ImageView img = (ImageView) convertView.findViewById(R.id.img);
      ImageView checkBox = (ImageView) convertView.findViewById(R.id.img_check_box);
      // Shift by one to skip the action cell; the same shifted index is the position handed to the
      // click listeners.
      PickedImage item = items.get(i - 1);
      checkBox.setSelected(selector.isSelected(item));
      checkBox.setOnClickListener(MediaSelectClickListener.create(this, item));
      activity.loadImage(img, item.getPath());
      // A type 3 item gets neither a preview listener nor a video listener on its image.
      if (type == 1) {
        img.setOnClickListener(MediaPreviewClickListener.create(this, i - 1, item));
      } else if (type == 2) {
        TextView tvDuration = (TextView) convertView.findViewById(R.id.txt_time);
        tvDuration.setText(CommonUtils.formatTime((long) item.getDuration()));
        img.setOnClickListener(VideoItemClickListener.create(this, item, i - 1));
      }
    }
  }

  @Override public long getItemId(int position) {
    // Every row reports id 0, so row ids do not tell items apart.
    return 0;
  }

  /**
   * Replaces the displayed items with the folder's items and keeps the folder so that bindView can
   * choose the action cell.
   */
  public void setFolder(PickerItem folder) {
    this.folder = folder;
    items.clear();
    items.addAll(folder.getItems());
    notifyDataSetChanged();
  }

  public void setOnMediaClickListener(MediaGridAdapter.MediaClickListener listener) {
    this.listener = listener;
  }

  public interface MediaClickListener {
    void onMediaClick(PickedImage item, int position);
  }
}
