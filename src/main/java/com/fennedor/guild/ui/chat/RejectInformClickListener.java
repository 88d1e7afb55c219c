/*
 * Click handler that holds one SystemInform. A tap hands it with the view to refuseLegionInform,
 * which starts the same background submission as accepting but with agree set to false.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.SystemInform;

final class RejectInformClickListener implements View.OnClickListener {

    private final SystemInform inform;
    private final SystemInformAdapter adapter;

    private RejectInformClickListener(SystemInformAdapter adapter, SystemInform inform) {
        this.adapter = adapter;
        this.inform = inform;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, SystemInform inform) {
        return new RejectInformClickListener(adapter, inform);
    }

    @Override public void onClick(View view) {
        adapter.refuseLegionInform(inform, view);
    }
}
