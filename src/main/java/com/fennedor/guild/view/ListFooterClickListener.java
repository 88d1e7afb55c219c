/*
 * Adapts a ListFooter to View.OnClickListener through a static factory; each click passes the
 * clicked view to onFooterClick.
 */
package com.fennedor.guild.view;

import android.view.View;

final class ListFooterClickListener implements View.OnClickListener {
    private final ListFooter owner;

    private ListFooterClickListener(final ListFooter owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final ListFooter owner) {
        return new ListFooterClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onFooterClick(view);
    }
}
