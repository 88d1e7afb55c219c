/*
 * Hosts one child screen in the guild container and picks it from the session user:
 * GuildDetailMineFragment when the user has a guild or one of two particular roles, otherwise
 * GuildListActivity. The guild id and role that the current child was built for are cached, so a
 * refresh only swaps the child when either value has changed, or whenever the user is logged out.
 * initViews sets the container id and does the first refresh. Later refreshes come from guild,
 * legion and user-switch events.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.event.GuildCreateEvent;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.GuildQuitEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class GuildContainerFragment extends BaseFragment {

    /**
     * Tag of the child, used to find and remove the previous child before the new one is placed.
     */
    private final String fragmentTag = "fragment_guild";

    private int containerId2;
    /**
     * Role the current child was built for; 0 before the first logged-in build and after a user
     * switch.
     */
    private int userRole;
    private String guildId;


    /**
     * Builds a new child only when needed and leaves fragment null otherwise, so an unchanged user
     * causes no transaction.
     */
    private void refreshGuildFragment() {
        BaseFragment fragment = null;
        if (UserSession.isLoggedIn()) {
            User user = UserSession.getCurrentUser();
            String guildId2 = user.getGuildId();
            int userRole2 = user.getUserSysRole();

            // Example: cached "g1" with role 1 and a session user still in "g1" with role 1 gives
            // no swap; a change in either value rebuilds the child.
            if (!CommonUtils.isAllEqual(guildId2, guildId) || userRole != userRole2) {
                // Roles 2 and 3 get the detail screen even with an empty guild id; any other role
                // needs a non-empty guild id, so role 1 with no guild gets the list.
                if (userRole2 == 2 || userRole2 == 3 || CommonUtils.isNotEmpty(guildId2)) {
                    fragment = new GuildDetailMineFragment();
                } else {
                    fragment = new GuildListActivity();
                }

                // The cache is updated before the transaction, so if the method returns early
                // below, these values stay recorded and the next refresh with the same user will
                // not swap.
                guildId = guildId2;
                userRole = userRole2;
            }
        } else {
            // Logged-out users skip the comparison and leave the cache alone, so every refresh
            // while logged out rebuilds the list.
            fragment = new GuildListActivity();
        }
        if (fragment != null) {
            FragmentManager manager = getFragmentManager();
            // No fragment manager means the fragment is not attached, so nothing is committed.
            if (manager == null)
                return;
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment old = getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (old != null) {
                transaction.remove(old);
            }
            transaction.replace(containerId2, fragment, fragmentTag);
            // commitAllowingStateLoss lets the swap go ahead even after the host's state has been
            // saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guild;
    }

    @Override
    public void onEvent(Object event) {
        // A user switch clears the cache first, so the following refresh compares the new user
        // against a blank state.
        if (event instanceof UserSwitchEvent) {
            guildId = null;
            userRole = 0;
        }
        if (event instanceof GuildJoinEvent ||
                event instanceof GuildQuitEvent ||
                event instanceof GuildDissolveEvent ||
                event instanceof LegionChangedEvent ||
                event instanceof UserSwitchEvent ||
                event instanceof GuildUpdateEvent ||
                event instanceof GuildCreateEvent) {
            refreshGuildFragment();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The container id must be set before the first refresh, because the replace call places
        // the child into it.
        containerId2 = R.id.container_fragment_guild;
        refreshGuildFragment();
    }
}
