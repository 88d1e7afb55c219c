/*
 * Base screen that lists contacts with a letter index. initData reads a ListArgs extra named data
 * from the intent, and createAdapter builds a ContactSelectAdapter from it and the txt_alpha view.
 * ListArgs carries a position and a contact list between screens through a Parcel, with
 * ListArgsCreator as its creator.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.ui.chat.ContactSelectAdapter;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

/**
 * Description: 联系人列表页
 */
public abstract class BaseContactListActivity extends TitleBarActivity<Contact> {

    private ListArgs listArgs;
    protected ContactSelectAdapter contactAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        hideDivider();
        showBackButton();
        // listArgs is read after super.initData runs. If createAdapter is called from inside
        // super.initData, it sees a null listArgs.
        listArgs = (ListArgs) CommonUtils.getExtra(getIntent(), "data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_with_title;
    }

    @Override
    protected BaseListAdapter<Contact> createAdapter() {
        // The adapter is kept in contactAdapter so the concrete ContactSelectAdapter type stays
        // reachable, not only the BaseListAdapter that is returned.
        contactAdapter = new ContactSelectAdapter(activity, (TextView) findView(R.id.txt_alpha),
                listArgs);
        return contactAdapter;
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }


    public static class ListArgs implements Parcelable {
        public int index;
        public List<? extends Contact> contacts;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the index first and then the list; the Parcel constructor must read them back
            // in this same order.
            dest.writeInt(this.index);
            dest.writeTypedList(this.contacts);
        }

        public ListArgs() {
        }

        protected ListArgs(Parcel in) {
            this.index = in.readInt();
            // Each element is rebuilt by Contact.CREATOR, so entries come back as whatever that
            // creator builds.
            this.contacts = in.createTypedArrayList(Contact.CREATOR);
        }

        public static final Creator<ListArgs> CREATOR = new ListArgsCreator();
    }
}
