/*
 * Click handler that holds one SystemInform and, when tapped, passes it with the tapped view to
 * the adapter's acceptLegionInform, which starts the background submission with agree set to true.
 * The constructor is private, so instances are built through create.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.SystemInform;

final class AcceptInformClickListener implements View.OnClickListener {

    private final SystemInform inform;
    private final SystemInformAdapter adapter;

    private AcceptInformClickListener(SystemInformAdapter adapter, SystemInform inform) {
        this.adapter = adapter;
        this.inform = inform;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, SystemInform inform) {
        return new AcceptInformClickListener(adapter, inform);
    }

    @Override public void onClick(View view) {
        adapter.acceptLegionInform(inform, view);
    }
}
