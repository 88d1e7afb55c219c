/*
 * List screen of conversations with a title bar and a header row. Tapping a row opens the chat for
 * that conversation. The title bar's right-hand text leads through ChatContactClickListener to the
 * contact list, which opens only when the user is logged in.
 */
package com.fennedor.guild.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleFragment;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.ui.func.ActivityLogin;

public class ConversationListFragment extends BaseListWithTitleFragment<Conversation> {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The item is looked up by row id rather than position, because the header view added in
		// initHeader is counted in position.
		Conversation conversation = getItemAt(id);
		ActivityChat.startConversation(activity, conversation);
	}

	void onContactClick(View view) {
		openContactsIfLoggedIn();
	}

	private void openContactsIfLoggedIn() {
		// When requireLogin returns true, the contacts screen is not opened here.
		if (!ActivityLogin.requireLogin(activity)) {
			openActivity(ActivityContactList.class);
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setTitleRes(R.string.chat);
		titleBar.setRightText(R.string.contact_list,
				ChatContactClickListener.create(this));
	}

	@Override
	protected void initHeader() {
		ConversationHeader header = new ConversationHeader(activity);
		listView.addHeaderView(header.getRootView());
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		addDisposable(header);
	}

	@Override
	protected BaseListAdapter<Conversation> createAdapter() {
		return new ConversationListAdapter(activity);
	}
}
