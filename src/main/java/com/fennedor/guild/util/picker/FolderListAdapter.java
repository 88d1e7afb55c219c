/*
 * RecyclerView adapter that shows picker folders as rows, each with a cover image and a
 * "name(count)" label. Folders are appended through addFolders. Each bind attaches a
 * FolderItemClickListener that routes the click back through notifyFolderClick to the registered
 * FolderClickListener, if there is one. The activity passed in supplies both the inflater and the
 * image loading.
 */
package com.fennedor.guild.util.picker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {
  private FolderClickListener listener;
  private BaseActivity context;
  private final LayoutInflater inflater;
  private List<PickerItem> folders;

  public FolderListAdapter(BaseActivity context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.folders = new ArrayList<>();
  }

  /**
   * Drops the click when no listener is registered; the clicked view is accepted but not used.
   */
  void notifyFolderClick(PickerItem pickerFolder, int position, View request) {
    if (listener != null) {
      listener.onFolderClick(pickerFolder, position);
    }
  }

  @Override public int getItemCount() {
    return folders.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createFolderViewHolder(viewGroup, i);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindFolder((FolderViewHolder) viewHolder, i);
  }

  public void setOnFolderClickListener(FolderClickListener listener) {
    this.listener = listener;
  }

  public void bindFolder(FolderViewHolder viewHolder, int i) {
    final PickerItem folder = folders.get(i);
    context.loadImage(viewHolder.albumImage, folder.getDescription());
    // Label example: a folder whose key is Camera and whose count is 12 is shown as Camera(12).
    viewHolder.nameAndCount.setText(String.format("%s(%d)", folder.getKey(), folder.getCount()));
    // The position captured here is the bind-time index, and it is passed to the listener
    // unchanged.
    viewHolder.itemView.setOnClickListener(FolderItemClickListener.create(this, folder, i));
  }

  /**
   * Appends rather than replaces, so passing the same list twice shows each folder twice; the
   * whole list is then redrawn.
   */
  public void addFolders(List<PickerItem> items) {
    folders.addAll(items);
    notifyDataSetChanged();
  }

  public FolderViewHolder createFolderViewHolder(ViewGroup viewGroup, int type) {
    // The row is inflated with a null parent, so its root layout parameters are not resolved
    // against the RecyclerView.
    return new FolderViewHolder(inflater.inflate(R.layout.item_list_folder, null));
  }

  public static class FolderViewHolder extends RecyclerView.ViewHolder {
    ImageView albumImage;
    TextView nameAndCount;

    public FolderViewHolder(View itemView) {
      super(itemView);
      albumImage = ((ImageView) itemView.findViewById(R.id.img_album));
      nameAndCount = ((TextView) itemView.findViewById(R.id.txt_name_and_count));
    }
  }

  public interface FolderClickListener {
    void onFolderClick(PickerItem pickerFolder, int position);
  }
}
