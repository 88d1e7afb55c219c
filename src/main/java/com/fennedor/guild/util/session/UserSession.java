/*
 * Caches the user, guild and legion in static fields and stores them as Base64 text of their
 * Parcel bytes under three keys of one private preferences file. load refreshes the fields from
 * storage whenever App.getInstance() differs from the remembered app, and every getter and setter
 * calls it first. Each setter then rewrites all three keys. The getters for profile details assume
 * a logged-in user.
 */
package com.fennedor.guild.util.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.fennedor.guild.App;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.util.InstanceCache;

/**
 * The logged-in user with their guild and legion. Every change is saved in SharedPreferences and
 * read back when the app starts, so a logged-in user stays logged in.
 */
public class UserSession {
    /**
     * The App whose start the fields were read for; a different instance means a fresh start and a
     * new read.
     */
    private static App app;
    private static User user;
    private static Guild guild;
    private static Legion legion;

    /**
     * The session, read back first if the app started anew.
     */
    public static UserSession getInstance() {
        load();
        return InstanceCache.getInstance(UserSession.class);
    }

    /**
     * Reads the session back once per start of the app.
     */
    private static void load() {
        // After the process restarts, app is null, so the first call reads all three keys; later
        // calls see the same App and skip storage.
        if (app != App.getInstance()) {
            app = App.getInstance();
            user = read("user", User.CREATOR);
            guild = read("guild", Guild.CREATOR);
            legion = read("legion", Legion.CREATOR);
        }
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("guild_session", Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Parcelable.Creator<T> creator) {
        String text = preferences().getString(key, null);
        if (text == null) {
            return null;
        }
        // NO_WRAP matches the encoding used in write.
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data; without this rewind,
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        T value = creator.createFromParcel(parcel);
        parcel.recycle();
        return value;
    }

    private static void write(SharedPreferences.Editor editor, String key, Parcelable value) {
        // A null value removes its key, so a later read gives null instead of old data.
        if (value == null) {
            editor.remove(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        editor.putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        parcel.recycle();
    }

    private static void save() {
        SharedPreferences.Editor editor = preferences().edit();
        write(editor, "user", user);
        write(editor, "guild", guild);
        write(editor, "legion", legion);
        // apply writes in the background, but the static fields already hold the new values, so
        // reads in this process see them at once.
        editor.apply();
    }

    public static void setUser(User user) {
        // Loading first stops a later first load from overwriting this new value with the stored
        // one.
        load();
        UserSession.user = user;
        save();
    }

    public static void setGuild(Guild guild) {
        load();
        UserSession.guild = guild;
        save();
    }

    public static void setLegion(Legion legion) {
        load();
        UserSession.legion = legion;
        save();
    }

    /**
     * Logs out: forgets the user, the guild and the legion.
     */
    public static void clear() {
        load();
        user = null;
        guild = null;
        legion = null;
        save();
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static User getCurrentUser() {
        load();
        return user;
    }

    public static String getCurrentUserId() {
        // getCurrentUser loads the session, and the static user then holds the value it returned.
        return getCurrentUser() == null ? null : user.getId();
    }

    public static boolean isCurrentUser(String userId) {
        // TextUtils.equals treats two nulls as equal, so a null userId matches a logged-in user
        // who has no id.
        return getCurrentUser() != null && TextUtils.equals(user.getId(), userId);
    }

    public static boolean isCurrentUser(User other) {
        return other != null && isCurrentUser(other.getId());
    }

    public static String getToken() {
        return getCurrentUser() == null ? null : user.getToken();
    }

    public static String getUserName() {
        // Like the getters below, this requires a logged-in user; otherwise getCurrentUser()
        // returns null and this call throws.
        return getCurrentUser().getName();
    }

    public static String getAvatar() {
        return getCurrentUser().getAvatar();
    }

    public static int getGender() {
        return getCurrentUser().getGender();
    }

    public static String getBirthday() {
        return getCurrentUser().getBirthday();
    }

    public static int getUserLevel() {
        return getCurrentUser().getLevel();
    }

    /**
     * The user's strawberry coins.
     */
    public static int getBalance() {
        return getCurrentUser().getCoinCount();
    }

    /**
     * The user's system role: 1 member, 2 guild manager, 3 vice manager, 4 legion leader; 0 when
     * logged out.
     */
    public static int getGuildRole() {
        return getCurrentUser() == null ? 0 : user.getUserSysRole();
    }

    /**
     * The user's role in their legion: 1 member, 2 elite, 3 vice, 4 leader; 0 when logged out.
     */
    public static int getLegionRole() {
        return getCurrentUser() == null ? 0 : user.getUserLegionRole();
    }

    public static Guild getCurrentGuild() {
        load();
        return guild;
    }

    public static String getCurrentGuildId() {
        return getCurrentGuild() == null ? null : guild.getId();
    }

    public static boolean isJoinedGuild(String guildId) {
        // A null guildId, or no current guild, gives false.
        return guildId != null && guildId.equals(getCurrentGuildId());
    }

    public static Legion getCurrentLegion() {
        load();
        return legion;
    }

    public static String getLegionId() {
        return getCurrentLegion() == null ? null : legion.getId();
    }

    public static boolean isJoinedLegion(String legionId) {
        return legionId != null && legionId.equals(getLegionId());
    }
}
