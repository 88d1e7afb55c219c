/*
 * Action that, when run, calls RankUserFragment.bindFooter with the RankUser and position it was
 * created with; the user may be null.
 */
package com.fennedor.guild.ui.list;

import com.fennedor.guild.entity.RankUser;
import com.fennedor.guild.util.rx.Action;

final class RankUserFooterTask implements Action {

    private final RankUserFragment owner;
    private final RankUser user;
    private final int position;

    private RankUserFooterTask(RankUserFragment owner, RankUser user, int position) {
        this.owner = owner;
        this.user = user;
        this.position = position;
    }

    public static Action create(RankUserFragment owner, RankUser user, int position) {
        return new RankUserFooterTask(owner, user, position);
    }

    @Override
    public void run() {
        owner.bindFooter(user, position);
    }
}
