/*
 * Shows contacts with avatar and name, plus check marks for choosing up to selectionConfig.index
 * of them. Contacts listed in selectionConfig.contacts get a disabled check. The others toggle
 * through ContactCheckListener into onItemToggle, which applies the limit, reports the new
 * selection to the SelectionListener and redraws. The selection lives in each Contact's selected
 * flag, and getSelectedItems rebuilds it from there.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.AlphaIndexAdapter;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseContactListActivity;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends AlphaIndexAdapter<Contact> {

  private BaseContactListActivity.ListArgs selectionConfig;


  public ContactSelectAdapter(BaseActivity context, TextView txtAlphaFlag,
      BaseContactListActivity.ListArgs selectionConfig) {
    super(context, txtAlphaFlag);
    this.selectionConfig = selectionConfig;
  }

  /**
   * Deselecting is always allowed, and selecting is refused with a toast once the limit is
   * reached. Example with index 3: with three selected, tapping a fourth shows the toast, while
   * tapping a selected one clears it.
   */
  void onItemToggle(Contact data, View view) {
    List<Contact> selectedItems = getSelectedItems();
    if (!CommonUtils.isEmpty(selectedItems)
        && selectedItems.size() >= selectionConfig.index
        && !data.isSelected()) {
      CommonUtils.showToast(String.format("最多只能选择%s项", selectionConfig.index));
    } else {
      boolean selected = data.isSelected();
      data.setSelected(!selected);
      if (listener != null) {
        listener.onSelectionChanged(getSelectedItems());
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Matches by equals against the passed-in contacts; with an empty list, nothing counts as
   * preselected.
   */
  private boolean isPreselected(Contact contact) {
    if (!CommonUtils.isEmpty(selectionConfig.contacts)) {
      for (Contact c : selectionConfig.contacts) {
        if (contact.equals(c)) return true;
      }
    }
    return false;
  }

  public interface SelectionListener {
    void onSelectionChanged(List<Contact> contacts);
  }

  private SelectionListener listener;

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override protected int getItemLayoutId(int position) {
    return R.layout.item_contact_list_with_index;
  }

  @Override protected void bindContent(View convertView, int position) {
    Contact c = getItem(position);
    bindText(convertView, R.id.txt_name, (CharSequence) c.getName());
    ImageView imgAvatar = (ImageView) findView(convertView, R.id.img_avatar);
    activity.loadAvatar(imgAvatar, c.getAvatar());
    ImageView imgCheck = (ImageView) ViewFinder.findView(convertView, R.id.img_check);
    // Checks appear only when a positive limit is set. This also guarantees selectionConfig is
    // non-null before isPreselected and onItemToggle read it.
    boolean showCheck = selectionConfig != null && selectionConfig.index > 0;
    imgCheck.setVisibility(showCheck ? View.VISIBLE : View.GONE);
    if (showCheck) {
      // Preselected contacts get a disabled check and no click listener, so they cannot be
      // toggled.
      if (isPreselected(c)) {
        imgCheck.setEnabled(false);
      } else {
        imgCheck.setEnabled(true);
        imgCheck.setSelected(c.isSelected());
        imgCheck.setOnClickListener(ContactCheckListener.create(this, c));
      }
    }
  }

  /**
   * Scans every item on each call and returns a new list, which is empty when nothing is selected.
   */
  public List<Contact> getSelectedItems() {
    List<Contact> selectedList = new ArrayList<>(0);
    for (Contact contact : items) {
      if (contact.isSelected()) selectedList.add(contact);
    }
    return selectedList;
  }
}
