/*
 * Static lookup tables map integer role codes and legion levels to display names, icon resource
 * ids and member limits. The tables are filled once in static initializers when the class loads.
 * Role codes run from 1 to 4, and the boolean helpers either test a code directly or read the
 * current role from UserSession. Looking up a missing key returns 0 from a SparseIntArray and null
 * from a SparseArray.
 */
package com.fennedor.guild.ui.callback;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.fennedor.guild.R;
import com.fennedor.guild.util.session.UserSession;

/**
 * Role resources such as names and icons.
 */
public class RoleResources {

    // Legion level
    private static final SparseIntArray levelIcons = new SparseIntArray(4);
    /**
     * Keys are levels 1 to 5; getLevelLimit caps the level at 5, but level 0 or below has no entry
     * and yields 0.
     */
    private static final SparseIntArray levelLimits = new SparseIntArray(5);

    // Guild role
    private static final SparseArray<String> roleNames = new SparseArray<>(4);
    private static final SparseIntArray guildRoleIcons = new SparseIntArray(4);
    private static final SparseIntArray roleDetailIcons = new SparseIntArray(4);

    // Legion role
    private static final SparseIntArray legionRoleIcons = new SparseIntArray(4);

    static {
        roleNames.put(4, "团长");
        roleNames.put(3, "副团");
        roleNames.put(2, "精英");
        roleNames.put(1, "团员");
    }

    static {
        guildRoleIcons.put(2, R.mipmap.img_role_guild_manager);
        guildRoleIcons.put(3, R.mipmap.img_role_guild_manager_vice);
        guildRoleIcons.put(4, R.mipmap.img_role_legion_manager);
        // Role 1 is stored as 0, the same value getGuildRoleIcon returns for an unknown role.
        guildRoleIcons.put(1, 0);
    }

    static {
        roleDetailIcons.put(2, R.mipmap.img_role_detail_guild_manager);
        roleDetailIcons.put(3, R.mipmap.img_role_detail_mm);
        roleDetailIcons.put(4, R.mipmap.img_role_detail_legion_manager);
        roleDetailIcons.put(1, 0);
    }

    static {
        legionRoleIcons.put(4, R.mipmap.img_role_legion_manager);
        legionRoleIcons.put(3, R.mipmap.img_role_legion_manager_vice);
        legionRoleIcons.put(2, R.mipmap.img_role_legion_elite);
        legionRoleIcons.put(1, R.mipmap.img_role_legion_mem);
    }

    static {
        // Legion level icons
        levelIcons.put(0, R.mipmap.img_legion_lv_0);
        levelIcons.put(1, R.mipmap.img_legion_lv_1);
        levelIcons.put(2, R.mipmap.img_legion_lv_2);
        levelIcons.put(3, R.mipmap.img_legion_lv_3);
        levelIcons.put(4, R.mipmap.img_legion_lv_4);
        levelIcons.put(5, R.mipmap.img_legion_lv_5);
    }

    static {
        // Legion level limits
        levelLimits.put(1, 3);
        levelLimits.put(2, 10);
        levelLimits.put(3, 50);
        levelLimits.put(4, 100);
        levelLimits.put(5, 200);
    }


    public static int getGuildRoleIcon(int role) {
        return guildRoleIcons.get(role);
    }

    public static String getRoleName(int role) {
        // Returns null for any code outside 1 to 4, since SparseArray.get has no default value.
        return roleNames.get(role);
    }

    public static int getRoleDetailIcon(int role) {
        return roleDetailIcons.get(role);
    }

    public static int getLegionRoleIcon(int role) {
        return legionRoleIcons.get(role);
    }

    public static int getLevelIcon(int level) {
        // Clamps the level to the table's range of 0 to 5, so every input maps to a stored icon;
        // for example, level 7 becomes 5 and level -2 becomes 0.
        if (level < 0) {
            level = 0;
        } else if (level > 5) {
            level = 5;
        }
        return levelIcons.get(level);
    }

    public static int getLevelLimit(int level) {
        // Only the upper bound is clamped: level 9 gives 200 by way of level 5, while level 0
        // gives 0.
        if (level > 5) {
            level = 5;
        }
        return levelLimits.get(level);
    }

    public static boolean isLegionLeaderRole(int role) {
        return role == 4;
    }

    public static boolean isLegionViceRole(int role) {
        return role == 3;
    }

    /**
     * True for codes 4 and 3; code 3 also counts as guild vice in isGuildViceRole.
     */
    public static boolean isLegionAdminRole(int role) {
        return isLegionLeaderRole(role) || isLegionViceRole(role);
    }

    public static boolean isLegionAdmin() {
        return isLegionAdminRole(UserSession.getLegionRole());
    }

    public static boolean isLegionLeader() {
        return isLegionLeaderRole(UserSession.getGuildRole());
    }

    public static boolean isLegionVice() {
        return isLegionViceRole(UserSession.getLegionRole());
    }

    public static boolean isGuildManagerRole(int role) {
        return role == 2;
    }

    public static boolean isGuildViceRole(int role) {
        return role == 3;
    }

    public static boolean isGuildAdminRole(int role) {
        // True for 2 and 3, the same codes that isGuildManagerRole and isGuildViceRole accept.
        return role == 2 || role == 3;
    }

    public static boolean isGuildMemberRole(int role) {
        return role == 1;
    }

    /**
     * The session-based helpers read UserSession at each call, so they follow role changes with no
     * caching.
     */
    public static boolean isGuildAdmin() {
        return isGuildAdminRole(UserSession.getGuildRole());
    }

    public static boolean isGuildManager() {
        return isGuildManagerRole(UserSession.getGuildRole());
    }

    public static boolean isGuildVice() {
        return isGuildViceRole(UserSession.getGuildRole());
    }

    public static boolean isGuildMember() {
        return isGuildMemberRole(UserSession.getGuildRole());
    }
}
