/*
 * Plain RecyclerView holder that only wraps the item view.
 */
package com.fennedor.guild.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
  public ItemViewHolder(View itemView) {
    super(itemView);
  }
}
