/*
 * Shows the current user's friends as a contact list. Cached contacts come from the local
 * database, filtered with my(), and a refresh asks the server for the friend list. An invite panel
 * sits above the rows as a list header, and tapping a contact converts it to a user and opens that
 * user's detail page.
 */
package com.fennedor.guild.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseContactListActivity;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.ui.user.ActivityUserDetail;

import java.util.List;

/**
 * 联系人列表
 *
 */
public class ActivityContactList extends BaseContactListActivity {

    @Override
    protected List<Contact> loadLocalItems() {
        return DBQuery.obtain(Contact.class).my().endSelect();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar.setTitle(R.string.contact_list);
        showBackButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the contact up by the row id rather than by the position passed in.
        Contact contact = getItemAt(id);
        ActivityUserDetail.start(activity, contact.toUser());
    }

    @Override
    protected void initHeader() {
        InviteSharePanel invitePanel = new InviteSharePanel(activity);
        listView.addHeaderView(invitePanel.getRootView());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadFriends();
    }
}
