/*
 * Binds one Contact to its check mark and forwards each tap to ContactSelectAdapter.onItemToggle,
 * where the selection limit is enforced and the contact's selected flag flips.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Contact;

final class ContactCheckListener implements View.OnClickListener {

  private final ContactSelectAdapter adapter;
  private final Contact contact;

  private ContactCheckListener(ContactSelectAdapter adapter, Contact contact) {
    this.adapter = adapter;
    this.contact = contact;
  }

  public static View.OnClickListener create(ContactSelectAdapter adapter, Contact contact) {
    return new ContactCheckListener(adapter, contact);
  }

  @Override public void onClick(View view) {
    adapter.onItemToggle(contact, view);
  }
}
