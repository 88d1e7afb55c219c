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

/**
 * The logged-in user with their guild and legion. Every change is saved in SharedPreferences and
 * read back on the next start, so a logged-in user stays logged in.
 */
public class UserSession {
    private static User user = read("user", User.CREATOR);
    private static Guild guild = read("guild", Guild.CREATOR);
    private static Legion legion = read("legion", Legion.CREATOR);

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("guild_session", Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Parcelable.Creator<T> creator) {
        String text = preferences().getString(key, null);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T value = creator.createFromParcel(parcel);
        parcel.recycle();
        return value;
    }

    private static void write(SharedPreferences.Editor editor, String key, Parcelable value) {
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
        editor.apply();
    }

    public static void setUser(User user) {
        UserSession.user = user;
        save();
    }

    public static void setGuild(Guild guild) {
        UserSession.guild = guild;
        save();
    }

    public static void setLegion(Legion legion) {
        UserSession.legion = legion;
        save();
    }

    /**
     * Logs out: forgets the user, the guild and the legion.
     */
    public static void clear() {
        user = null;
        guild = null;
        legion = null;
        save();
    }

    public static boolean isLoggedIn() {
        return user != null;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static String getCurrentUserId() {
        return user == null ? null : user.getId();
    }

    public static boolean isCurrentUser(String userId) {
        return user != null && TextUtils.equals(user.getId(), userId);
    }

    public static boolean isCurrentUser(User other) {
        return other != null && isCurrentUser(other.getId());
    }

    public static String getToken() {
        return user == null ? null : user.getToken();
    }

    public static String getUserName() {
        return user.getName();
    }

    public static String getAvatar() {
        return user.getAvatar();
    }

    public static int getGender() {
        return user.getGender();
    }

    public static String getBirthday() {
        return user.getBirthday();
    }

    public static int getUserLevel() {
        return user.getLevel();
    }

    /**
     * The user's strawberry coins.
     */
    public static int getBalance() {
        return user.getCoinCount();
    }

    /**
     * The user's system role: 1 member, 2 guild manager, 3 vice manager, 4 legion leader; 0 when
     * logged out.
     */
    public static int getGuildRole() {
        return user == null ? 0 : user.getUserSysRole();
    }

    /**
     * The user's role in their legion: 1 member, 2 elite, 3 vice, 4 leader; 0 when logged out.
     */
    public static int getLegionRole() {
        return user == null ? 0 : user.getUserLegionRole();
    }

    public static Guild getCurrentGuild() {
        return guild;
    }

    public static String getCurrentGuildId() {
        return guild == null ? null : guild.getId();
    }

    public static boolean isJoinedGuild(String guildId) {
        return guildId != null && guildId.equals(getCurrentGuildId());
    }

    public static Legion getCurrentLegion() {
        return legion;
    }

    public static String getLegionId() {
        return legion == null ? null : legion.getId();
    }

    public static boolean isJoinedLegion(String legionId) {
        return legionId != null && legionId.equals(getLegionId());
    }
}
