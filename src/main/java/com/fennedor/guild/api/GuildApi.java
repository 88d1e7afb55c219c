/*
 * Wraps each server endpoint the app calls. Each public method builds a form map with buildParams
 * (session credentials, device fields and the endpoint path under "method") and posts it through
 * sendRequest, via execute or executeTimed. On success it turns result.json into entities placed
 * in result.data, result.extra or result.legion. Many methods then mirror the outcome locally:
 * they update the cached user, guild and legion in UserSession, replace rows in DBQuery tables and
 * post RxBus events for listeners. One OkHttpClient is built in the private constructor and
 * reused. Each call blocks its thread until the response arrives or a timeout fires.
 */
package com.fennedor.guild.api;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.analytics.agent.AnalyticsAgent;
import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.AppConfig;
import com.fennedor.guild.AppPaths;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.entity.BankInfo;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateDetail;
import com.fennedor.guild.entity.CandidateGame;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.entity.CandidateMessage;
import com.fennedor.guild.entity.Charge;
import com.fennedor.guild.entity.CheckInInfo;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiaryComment;
import com.fennedor.guild.entity.DiscoverGame;
import com.fennedor.guild.entity.Feedback;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.GameGiftDetail;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildCity;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.entity.GuildNotice;
import com.fennedor.guild.entity.LatestInfo;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.LegionFlag;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.entity.LegionNotice;
import com.fennedor.guild.entity.RankMM;
import com.fennedor.guild.entity.RankUser;
import com.fennedor.guild.entity.SnsUser;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.entity.UserDetail;
import com.fennedor.guild.entity.UserGame;
import com.fennedor.guild.entity.UserGuildLegion;
import com.fennedor.guild.entity.WalletInfo;
import com.fennedor.guild.event.DiaryCommentEvent;
import com.fennedor.guild.event.DiaryDeleteEvent;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.event.DiaryLikeEvent;
import com.fennedor.guild.event.FriendAddedEvent;
import com.fennedor.guild.event.GuildIntroduceEvent;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.GuildNoticeEvent;
import com.fennedor.guild.event.GuildQuitEvent;
import com.fennedor.guild.event.LegionAppointEvent;
import com.fennedor.guild.event.LegionCreatedEvent;
import com.fennedor.guild.event.LegionExitEvent;
import com.fennedor.guild.event.OnLegionFlagChangedEvent;
import com.fennedor.guild.event.LegionInvadeEvent;
import com.fennedor.guild.event.LegionQuitEvent;
import com.fennedor.guild.event.LegionSetupEvent;
import com.fennedor.guild.event.OnLegionTelephoneChangedEvent;
import com.fennedor.guild.event.LoginSuccessEvent;
import com.fennedor.guild.event.RegisterEvent;
import com.fennedor.guild.event.UserEditEvent;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DebugHelper;
import com.fennedor.guild.util.DesCipher;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.update.VersionInfo;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildApi {

    /**
     * Builds the one client that sendRequest uses, with connect, read and write timeouts of 30
     * seconds each. The builder is passed to DebugHelper.setupHttpClient before build(), so
     * anything that call adds to the builder becomes part of the shared client for every request.
     */
    private GuildApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        DebugHelper.setupHttpClient(builder);
        httpClient = builder.build();
    }

    /**
     * The constructor is private, so instances are obtained through InstanceCache.getInstance for
     * this class rather than with new.
     */
    public static GuildApi getInstance() {
        return InstanceCache.getInstance(GuildApi.class);
    }

    /**
     * Posts one form request and returns the response body as text without ever throwing. It
     * returns ApiResult.NO_NETWORK_RESULT at once when NetworkUtils reports no network, and
     * ApiResult.ERROR_RESULT on any exception, socket timeouts included. It keeps
     * ApiResult.DEFAULT_RESULT when the server answers with a status that isSuccessful() rejects.
     * The URL is AppPaths.BASE_URL followed by the map's "method" entry.
     */
    public String sendRequest(Map<String, Object> paramMap) {
        // Only the success branch below overwrites this default, so a non-2xx HTTP response
        // returns it unchanged.
        String result = ApiResult.DEFAULT_RESULT;
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            return ApiResult.NO_NETWORK_RESULT;
        }
        try {
            // In debug mode the plain parameter map is logged before any encryption step.
            if (AppConfig.IS_DEBUG_MODE) {
                Log.e("params --> ", new JSONObject(paramMap).toString());
            }
            String method = (String) paramMap.get("method");
            // A null or empty method becomes an empty string, so the concatenation below cannot
            // append the text "null" to the base URL.
            method = TextUtils.isEmpty(method) ? "" : method;
            String url = AppPaths.BASE_URL + method;
            Request.Builder requestBuilder = new Request.Builder().url(url);
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (AppConfig.ENCRYPT) {
                // the whole parameter map goes out encrypted in a single field
                JSONObject jsonObject = new JSONObject(paramMap);
                String data = jsonObject.toString();
                // The JSON text of the whole map, method included, is DES-encrypted with the same
                // key constant that decrypts the response below.
                String encryptDataString = DesCipher.encryptDes(data, "DES_KEY_PLACEHOLDER");
                // app_version_code is the only field sent unencrypted next to data.
                formBuilder.add("app_version_code", "" + CommonUtils.getVersionCode());
                formBuilder.add("data", encryptDataString);
            } else {
                // In plain mode each map entry becomes its own form field through toString(). A
                // null value throws NullPointerException here, and the catch below turns that into
                // ERROR_RESULT.
                for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue().toString());
                }
            }
            FormBody requestBody = formBuilder.build();
            Request request = requestBuilder.post(requestBody).build();
            // execute() on the call is synchronous: the calling thread waits here until the
            // response arrives or one of the 30-second timeouts fires.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body is read in full and trimmed before decryption, so whitespace around the
                // payload does not reach DesCipher.
                result = response.body().string().trim();
                if (AppConfig.ENCRYPT) {
                    result = DesCipher.decryptDes(result, "DES_KEY_PLACEHOLDER");
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result = ApiResult.ERROR_RESULT;
        } catch (Exception e) {
            e.printStackTrace();
            result = ApiResult.ERROR_RESULT;
        }
        return result;
    }

    /**
     * Sends through sendRequest and wraps the raw text in ApiResult, which supplies isSuccess(),
     * json, and the data and extra slots that callers fill in. The sentinel strings from
     * sendRequest go through the same wrapping.
     */
    private ApiResult execute(Map<String, Object> paramMap) {
        String result = sendRequest(paramMap);
        if (AppConfig.IS_DEBUG_MODE) {
            Log.e("result --> ", result);
        }
        return new ApiResult(result);
    }

    /**
     * Delegates to CommonUtils.parseList, which reads the array stored under name into tClass
     * entities. Some methods call CommonUtils.parseList directly to the same effect.
     */
    private <T extends JsonCreator> List<T> parseList(ApiResult result, String name, Class<T> tClass) {
        return CommonUtils.parseList(result, name, tClass);
    }

    /**
     * Works like execute, but after the response it passes minTime in milliseconds and the start
     * time to CommonUtils.recordTiming. Callers in this class pass either 800 or 1000.
     */
    private ApiResult executeTimed(Map<String, Object> params, int minTime) {
        long start = System.currentTimeMillis();
        ApiResult result = execute(params);
        CommonUtils.recordTiming(minTime, start);
        return result;
    }

    /**
     * Every request map starts here. user_id and user_token are added only while UserSession
     * reports a login. The device id, user_system 1, the version code and the endpoint path are
     * always added. Because user_id is captured now, isCurrentUser(params) can later check whether
     * the same user is still signed in when the response comes back.
     */
    private Map<String, Object> buildParams(String method) {
        Map<String, Object> params = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            params.put("user_id", UserSession.getCurrentUserId());
            params.put("user_token", UserSession.getToken());
        }
        params.put("user_device_id", CommonUtils.getDeviceId());
        params.put("user_system", 1);
        params.put("user_system_version_id", CommonUtils.getVersionCode());
        params.put("method", method);
        return params;
    }

    /**
     * buildParams plus last_id, for paged endpoints. A null, empty or "0" id counts as the first
     * page according to isFirstPageId.
     */
    private Map<String, Object> buildParamsWithLastId(String apiMethodName, String id) {
        Map<String, Object> map = buildParams(apiMethodName);
        map.put("last_id", id);
        return map;
    }

    /**
     * First-page test for string cursors: empty by CommonUtils.isEmpty, or exactly "0". Loaders
     * overwrite their cached tables only when this is true, so later pages never change the local
     * tables.
     */
    private boolean isFirstPageId(String id) {
        return CommonUtils.isEmpty(id) || id.equals("0");
    }

    /**
     * Points the session and the cached current User at the given guild and legion, using an empty
     * id for null, and writes both ids into the stored User row. With toDB true, the Guild and
     * Legion rows are also replaced. quitGuild passes null, null, false, which clears both ids and
     * leaves the tables alone. getCurrentUser() is dereferenced without a check, so a current user
     * must exist.
     */
    private void saveGuildAndLegion(Guild guild, Legion legion, boolean toDB) {
        UserSession.setGuild(guild);
        String guildId = guild == null ? "" : guild.getId();
        UserSession.getCurrentUser().setGuildId(guildId);
        UserSession.setLegion(legion);
        String legionId = legion == null ? "" : legion.getId();
        UserSession.getCurrentUser().setLegionId(legionId);
        if (toDB) {
            saveGuild(guild);
            saveLegion(legion);
        }
        ContentValues values = new ContentValues();
        values.put("guildId", guildId);
        values.put("legionId", legionId);
        DBQuery.obtain(User.class).where("id").eq(UserSession.getCurrentUserId()).endUpdate(values);
    }

    /**
     * Replaces by id: any Guild row with the same id is deleted, then the new one is inserted. A
     * null guild or an empty id is ignored, which lets saveGuildAndLegion pass null through.
     */
    private void saveGuild(Guild guild) {
        if (guild == null || CommonUtils.isEmpty(guild.getId())) {
            return;
        }
        DBQuery.obtain(Guild.class).where("id").eq(guild.getId()).delete().clear().insert(guild);
    }

    /**
     * Same replace-by-id pattern as saveGuild, applied to the Legion table, with the same handling
     * of null or id-less input.
     */
    private void saveLegion(Legion legion) {
        if (legion == null || CommonUtils.isEmpty(legion.getId())) {
            return;
        }
        DBQuery.obtain(Legion.class).where("id").eq(legion.getId()).delete().clear().insert(legion);
    }

    /**
     * First-page test for numeric offsets, used only by loadGuildNotices. Zero or any negative
     * value counts as the first page.
     */
    private boolean isFirstPage(int offset) {
        return offset <= 0;
    }

    /**
     * Replaces the GuildDetail row that has the same guildId. A null detail is ignored.
     */
    private void saveGuildDetail(GuildDetail guildDetail) {
        if (guildDetail != null) {
            DBQuery.obtain(GuildDetail.class).where("guildId").eq(guildDetail.getGuildId()).delete().clear().insert(guildDetail);
        }
    }

    /**
     * Replaces the LegionDetail row that has the same legionId. A null detail is ignored.
     */
    private void saveLegionDetail(LegionDetail legionDetail) {
        if (legionDetail != null) {
            DBQuery.obtain(LegionDetail.class).where("legionId").eq(legionDetail.getLegionId()).delete().clear().insert(legionDetail);
        }
    }

    /**
     * Records a change of legion membership in the session and the stored User, deriving two role
     * numbers from starting values 4 and 1. A null legion gives role 1 and legionRole 1. A legion
     * whose getCreator() is the current user keeps role 4 and sets legionRole 4. Any other legion
     * gives role 1 and legionRole -1. Only the sys role of the in-memory user is updated here.
     */
    private void saveLegionUser(Legion legion, boolean toDB) {
        int role = 4;
        int legionRole = 1;
        UserSession.setLegion(legion);
        String legionId = legion == null ? "" : legion.getId();
        UserSession.getCurrentUser().setLegionId(legionId);
        // Trace: quitLegionAndNotify passes null, so role drops from 4 to 1 and userLegionRole 1
        // is written to the stored User.
        if (legion == null) {
            role = 1;
        } else if (UserSession.isCurrentUser(legion.getCreator())) {
            legionRole = 4;
        } else {
            role = 1;
            legionRole = -1;
        }
        UserSession.getCurrentUser().setUserSysRole(role);
        ContentValues values = new ContentValues();
        values.put("legionId", legionId);
        values.put("userSysRole", role);
        // Only positive values are written, so the -1 case leaves the stored userLegionRole as it
        // was, while userSysRole is always overwritten.
        if (legionRole > 0) {
            values.put("userLegionRole", legionRole);
        }
        if (toDB) {
            saveLegion(legion);
        }
        DBQuery.obtain(User.class).where("id").eq(UserSession.getCurrentUserId()).endUpdate(values);
    }

    /**
     * Game item list with no legion filter; it passes null so own_legion_id is omitted.
     */
    public ApiResult loadGameItems(String lastId) {
        return loadOwnGameItems(lastId, null);
    }

    /**
     * Posts with an empty method, so sendRequest sends this to AppPaths.BASE_URL with nothing
     * appended.
     */
    public ApiResult sendRawRequest(String action, String data) {
        Map<String, Object> map = buildParams("");
        map.put("", action);

        if (CommonUtils.isNotEmpty(data)) {
            map.put("", data);
        }
        return execute(map);
    }

    /**
     * After the server records the download, the game is cached as a UserGame of the current user,
     * replacing any row with the same user and game id. The isCurrentUser check skips the cache
     * write if the session user changed while the request was in flight.
     */
    public ApiResult downloadGame(Game game) {
        Map<String, Object> params = buildParams("game/download");
        params.put("game_id", game.getId());
        ApiResult result = execute(params);
        if (result.isSuccess() && isCurrentUser(params)) {
            UserGame userGame = new UserGame(game);
            String userId = UserSession.getCurrentUserId();
            userGame.setUserId(userId);
            DBQuery.obtain(UserGame.class).where("userId").eq(userId).and("id").eq(game.getId()).delete().insert(userGame);
        }
        return result;
    }

    /**
     * Complaint of type "2" with the diary id and empty content. reportUser below uses type "1"
     * with a user id.
     */
    public ApiResult reportDiary(Diary diary) {
        return complain("2", diary.getId(), "");
    }

    public ApiResult reportUser(String id) {
        return complain("1", id, "");
    }

    /**
     * Sends target_type, target_id and complain_info as given and returns the result; no session,
     * table or event is touched on success.
     */
    public ApiResult complain(String type, String id, String content) {
        Map<String, Object> params = buildParams("tool/complain");
        params.put("target_type", type);
        params.put("target_id", id);
        params.put("complain_info", content);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
        }
        return result;
    }

    /**
     * On success the Diary row is deleted and DiaryDeleteEvent is posted for listeners. On failure
     * nothing local changes.
     */
    public ApiResult deleteDiary(Diary diary) {
        Map<String, Object> params = buildParams("dynamic/delete");
        params.put("dynamic_id", diary.getId());
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            DBQuery.obtain(Diary.class).where("id").eq(diary.getId()).endDelete();
            DiaryDeleteEvent event = new DiaryDeleteEvent(diary);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * Makes the joined guild the session guild with no legion, replaces its Guild row and posts
     * GuildJoinEvent. Joining a guild therefore clears any legion id in the session and the stored
     * User. executeTimed is given a minimum of 800 ms.
     */
    public ApiResult joinGuild(Guild guild) {
        Map<String, Object> params = buildParams("guild/join");
        params.put("guild_id", guild.getId());
        ApiResult result = executeTimed(params, 800);
        if (result.isSuccess() && isCurrentUser(params)) {
            saveGuildAndLegion(guild, null, true);
            RxBus.getInstance().post(new GuildJoinEvent(guild));
        }
        return result;
    }

    /**
     * Clears both guild and legion from the session and the stored User, but leaves the Guild and
     * Legion rows in place because toDB is false.
     */
    public ApiResult quitGuild(Guild guild) {
        Map<String, Object> params = buildParams("guild/quit");
        params.put("guild_id", guild.getId());
        ApiResult result = execute(params);
        if (result.isSuccess() && isCurrentUser(params)) {
            saveGuildAndLegion(null, null, false);
            RxBus.getInstance().post(new GuildQuitEvent(guild));
        }
        return result;
    }

    /**
     * The passed Guild is changed in place before the event is posted, so GuildIntroduceEvent
     * listeners see the new managerDesc. Only that one column of the cached Guild row is updated.
     */
    public ApiResult editCandidateIntroduce(Guild guild, String desc) {
        Map<String, Object> params = buildParams("guild/editCandidateIntroduce");
        String guildId = guild.getId();
        params.put("guild_id", guildId);
        params.put("guild_candidate_introduce", desc);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            guild.setManagerDesc(desc);
            GuildIntroduceEvent event = new GuildIntroduceEvent(guild);
            RxBus.getInstance().post(event);
            DBQuery.obtain(Guild.class).where("id").eq(guildId).endUpdate("managerDesc", desc);
        }
        return result;
    }

    /**
     * Returns the result with no session, table or event change, unlike joinGuild.
     */
    public ApiResult joinLegion(Legion legion) {
        Map<String, Object> params = buildParams("legion/join");
        params.put("legion_id", legion.getId());
        return execute(params);
    }

    /**
     * Default quit path, type 1, which posts LegionQuitEvent. Type 0 posts LegionExitEvent
     * instead.
     */
    public ApiResult quitLegion(Legion legion) {
        return quitLegionAndNotify(legion, 1);
    }

    /**
     * saveLegionUser(null, false) empties the legion id and resets the roles without touching the
     * Legion table. A type other than 0 or 1 still clears the membership locally but posts no
     * event.
     */
    public ApiResult quitLegionAndNotify(Legion legion, int type) {
        Map<String, Object> params = buildParams("legion/quit");
        params.put("legion_id", legion.getId());
        ApiResult result = execute(params);
        if (result.isSuccess() && isCurrentUser(params)) {
            saveLegionUser(null, false);
            if (type == 0) {
                LegionExitEvent event = new LegionExitEvent(legion);
                RxBus.getInstance().post(event);
            } else if (type == 1) {
                LegionQuitEvent event = new LegionQuitEvent(legion);
                RxBus.getInstance().post(event);
            }
        }
        return result;
    }

    /**
     * Sends only the non-empty fields among flag URL, telephone and code. After success, each
     * changed field is applied to the passed Legion, collected into one ContentValues for a single
     * Legion update, and announced with its own event. If neither telephone nor flag was given, no
     * database write happens, but result.data still carries the legion.
     */
    public ApiResult editLegionInfo(Legion legion, LegionFlag legionFlag, String telephone, String code) {
        Map<String, Object> params = buildParams("legion/editLegionInfo");
        String legionId = legion.getId();
        params.put("legion_id", legionId);
        // A null LegionFlag gives a null URL, which isNotEmpty rejects, so the flag is neither
        // sent nor applied.
        String flagUrl = legionFlag != null ? legionFlag.getUrl() : null;
        if (CommonUtils.isNotEmpty(flagUrl)) {
            params.put("legion_flag_url", flagUrl);
        }
        if (CommonUtils.isNotEmpty(telephone)) {
            params.put("legion_colonel_telephone", telephone);
        }
        if (CommonUtils.isNotEmpty(code)) {
            params.put("code", code);
        }
        ApiResult result = executeTimed(params, 800);
        if (result.isSuccess()) {
            // Stays null until the first changed field appears, so a call with neither field skips
            // the database update.
            ContentValues values = null;
            if (CommonUtils.isNotEmpty(telephone)) {
                legion.setTelephone(telephone);
                values = new ContentValues();
                values.put("creatorTelephone", telephone);
                OnLegionTelephoneChangedEvent event = new OnLegionTelephoneChangedEvent(legionId, telephone);
                RxBus.getInstance().post(event);
            }
            if (CommonUtils.isNotEmpty(flagUrl)) {
                legion.setFlagUrl(flagUrl);
                if (values == null) {
                    values = new ContentValues();
                }
                values.put("flagUrl", flagUrl);
                OnLegionFlagChangedEvent event = new OnLegionFlagChangedEvent(legionId, legionFlag);
                RxBus.getInstance().post(event);
            }
            if (values != null) {
                DBQuery.obtain(Legion.class).where("id").eq(legionId).endUpdate(values);
            }
            result.data = legion;
        }
        return result;
    }

    /**
     * Builds the local Legion from the submitted form and the session; only legion_id is read back
     * from the response. The new legion starts with one member, the current guild and the current
     * user as creator. saveLegionUser then stores it and sets the user's roles, and
     * LegionCreatedEvent is posted.
     */
    public ApiResult createLegion(LegionCreator creator) {
        Map<String, Object> params = buildParams("legion/create");
        params.put("legion_flag_url", creator.flagUrl);
        params.put("legion_name", creator.name);
        params.put("legion_colonel_name", creator.colonelName);
        params.put("legion_colonel_telephone", creator.colonelTelephone);
        params.put("legion_city", creator.city);
        params.put("code", creator.code);
        ApiResult result = execute(params);
        if (result.isSuccess() && isCurrentUser(params)) {
            String id = result.json.optString("legion_id");
            Legion legion = new Legion();
            legion.setFlagUrl(creator.flagUrl);
            legion.setName(creator.name);
            legion.setCity(creator.city);
            legion.setId(id);
            legion.setCreated(false);
            legion.setMemCount(1);
            legion.setGuildId(UserSession.getCurrentGuildId());
            legion.setCreatorId(UserSession.getCurrentUserId());
            legion.setCreatorName(UserSession.getUserName());
            legion.setCreatorAvatar(UserSession.getAvatar());
            result.data = legion;
            saveLegionUser(legion, true);
            LegionCreatedEvent event = new LegionCreatedEvent(legion);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * userId is read before the request and checked with UserSession.isCurrentUser afterwards, so
     * the bank data is not written if the session user changed during the call. Only non-empty
     * card fields are sent, but the whole BankInfo object replaces the user's row.
     */
    public ApiResult editBankInfo(BankInfo bankInfo) {
        String userId = UserSession.getCurrentUserId();
        Map<String, Object> params = buildParams("user/editBankInfo");
        if (CommonUtils.isNotEmpty(bankInfo.getCardName())) {
            params.put("user_card_name", bankInfo.getCardName());
        }
        if (CommonUtils.isNotEmpty(bankInfo.getCardCode())) {
            params.put("user_card_id", bankInfo.getCardCode());
        }
        if (CommonUtils.isNotEmpty(bankInfo.getCardAddress())) {
            params.put("user_bank_name", bankInfo.getCardAddress());
        }
        ApiResult result = execute(params);
        if (result.isSuccess() && UserSession.isCurrentUser(userId)) {
            bankInfo.setUserId(userId);
            DBQuery query = DBQuery.obtain(BankInfo.class);
            query.where("userId").eq(userId).endDelete();
            query.insert(bankInfo);
        }
        return result;
    }

    /**
     * On success the new role is set on the member object, on the LegionMember rows whose userId
     * matches, and in LegionAppointEvent. The row update matches on userId alone.
     */
    public ApiResult appointLegionRole(LegionMember contact, int role) {
        Map<String, Object> params = buildParams("legion/appoint");
        params.put("legion_id", contact.getLegionId());
        params.put("target_user_id", contact.getUserId());
        params.put("target_legion_user_role", role);
        ApiResult result = executeTimed(params, 800);
        if (result.isSuccess()) {
            contact.setUserLegionRole(role);
            ContentValues values = new ContentValues();
            values.put("userLegionRole", role);
            DBQuery.obtain(LegionMember.class).where("userId").eq(contact.getUserId()).endUpdate(values);
            LegionAppointEvent event = new LegionAppointEvent(contact);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * The amount is multiplied by 100 before sending; for example, an amount of 6 goes out as 600.
     * The other fields come from the Charge as given. The same Charge is returned in result.data,
     * and the response JSON stays in result for the caller.
     */
    public ApiResult createCharge(Charge charge) {
        Map<String, Object> params = buildParams("pingpp/charge");
        params.put("channel", charge.getChannel());
        params.put("amount", charge.getAmount() * 100);
        params.put("currency", charge.getCurrency());
        params.put("subject", charge.getSubject());
        params.put("body", charge.getBody());
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            result.data = charge;
        }
        return result;
    }

    /**
     * Maps the SNS type to the login type used by saveUserLogin: 2 gives 2, 1 gives 3, anything
     * else -1. A -1 login is still stored, but it posts no event and makes no analytics sign-in.
     */
    public ApiResult loginThirdParty(SnsUser snsUser) {
        Map<String, Object> params = buildParams("user/thirdLogin");
        params.put("user_third_account_name", snsUser.getSnsId());
        int type = snsUser.getType();
        params.put("user_third_account_type", type);
        params.put("user_name", snsUser.getName());
        params.put("user_avatar", snsUser.getAvatar());
        int loginType = type == 2 ? 2 : type == 1 ? 3 : -1;
        return saveUserLogin(executeTimed(params, 1000), loginType);
    }

    /**
     * Password login. Type 1 in saveUserLogin posts LoginSuccessEvent and signs in analytics with
     * the user id only.
     */
    public ApiResult login(String telephone, String password) {
        Map<String, Object> params = buildParams("user/login");
        params.put("user_telephone", telephone);
        params.put("user_password", password);
        return saveUserLogin(executeTimed(params, 1000), 1);
    }

    /**
     * Shared success handling for registration, password, third-party and token logins. The
     * response object itself is parsed as the User. legion_info and guild_info become Legion and
     * Guild only when present and non-empty; otherwise they are null. data, extra and legion
     * receive the user, guild and legion. The session user is set before saveGuildAndLegion
     * because that method writes into UserSession.getCurrentUser().
     */
    private ApiResult saveUserLogin(ApiResult result, int type) {
        if (result.isSuccess()) {
            JSONObject object = result.json;
            User user = new User(object);
            // The last login phone and user id are saved in preferences from the parsed user,
            // before the session is updated.
            AppPreferences.setLastLoginPhone(user.getTelephone());
            AppPreferences.setLastLoginUserId(user.getId());
            JSONObject legionObject = object.optJSONObject("legion_info");
            Legion legion = CommonUtils.isNotEmpty(legionObject) ? new Legion(legionObject) : null;
            JSONObject guildObject = object.optJSONObject("guild_info");
            Guild guild = CommonUtils.isNotEmpty(guildObject) ? new Guild(guildObject) : null;
            result.data = user;
            result.extra = guild;
            result.legion = legion;
            UserSession.setUser(user);
            saveGuildAndLegion(guild, legion, true);
            DBQuery.obtain(User.class).where("id").eq(user.getId()).delete().clear().insert(user);
            // The type chooses the follow-up: 0 posts RegisterEvent, and 1, 2 and 3 post
            // LoginSuccessEvent with different AnalyticsAgent.signIn arguments. 4 from tokenLogin
            // and -1 match no branch, so nothing is posted.
            if (type == 0) {
                RegisterEvent event = new RegisterEvent();
                RxBus.getInstance().post(event);
                AnalyticsAgent.signIn(user.getId());
            } else if (type == 1) {
                LoginSuccessEvent event = new LoginSuccessEvent();
                RxBus.getInstance().post(event);
                AnalyticsAgent.signIn(user.getId());
            } else if (type == 2) {
                LoginSuccessEvent event = new LoginSuccessEvent();
                RxBus.getInstance().post(event);
                AnalyticsAgent.signIn("WX", user.getId());
            } else if (type == 3) {
                LoginSuccessEvent event = new LoginSuccessEvent();
                RxBus.getInstance().post(event);
                AnalyticsAgent.signIn("QQ", user.getId());
            }
        }
        return result;
    }

    /**
     * Compares the user_id captured in the request map with the session user. A map built while
     * logged out has no user_id, so the cast yields null.
     */
    public boolean isCurrentUser(Map<String, Object> params) {
        return UserSession.isCurrentUser((String) params.get("user_id"));
    }

    /**
     * Caches the new friend as a Contact with the relation id returned by the server. It replaces
     * any row with that id through the my() query variants, then posts FriendAddedEvent.
     */
    public ApiResult addFriend(User user) {
        Map<String, Object> params = buildParams("user/friend");
        params.put("friend_user_id", user.getId());
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            Contact contact = new Contact(user);
            JSONObject object = result.json;
            String relationId = object.optString("user_relation_id");
            contact.setRelationId(relationId);
            DBQuery.obtain(Contact.class).where("id").eq(user.getId()).my().delete().clear().insertMy(contact);
            FriendAddedEvent event = new FriendAddedEvent(user);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * Requests a verification code. requestCodeType is passed through unchanged, and nothing local
     * changes; executeTimed uses a 1000 ms minimum.
     */
    public ApiResult requestCode(String telephone, int requestCodeType) {
        Map<String, Object> params = buildParams("user/code");
        params.put("user_telephone", telephone);
        params.put("code_type", requestCodeType);
        return executeTimed(params, 1000);
    }

    /**
     * rCode is sent as mm_code. Success goes through saveUserLogin with type 0, which stores the
     * new user the same way as a login and posts RegisterEvent.
     */
    public ApiResult register(User user, String code, String rCode) {
        Map<String, Object> params = buildParams("user/register");
        params.put("code", code);
        params.put("user_telephone", user.getTelephone());
        params.put("user_password", user.getPassword());
        params.put("mm_code", rCode);
        params.put("user_name", user.getName());
        params.put("user_avatar", user.getAvatar());
        return saveUserLogin(executeTimed(params, 1000), 0);
    }

    /**
     * Calls sendRequest directly, so the debug logging of the result in execute is skipped; the
     * text is wrapped in ApiResult the same way.
     */
    public ApiResult resetPassword(String telephone, String password, String code) {
        Map<String, Object> params = buildParams("user/reset");
        params.put("code", code);
        params.put("user_telephone", telephone);
        params.put("user_password", password);
        String result = sendRequest(params);
        return new ApiResult(result);
    }

    /**
     * Sends the wallet's valid income and latest id with the card fields of the given BankInfo and
     * returns the result with no local change.
     */
    public ApiResult applyForCash(WalletInfo info, BankInfo bankInfo) {
        Map<String, Object> params = buildParams("user/applyForCash");
        params.put("user_apply_for_cash_amount", info.getValidIncome());
        params.put("user_apply_for_cash_id", info.getLatestId());
        params.put("card_code", bankInfo.getCardCode());
        params.put("card_name", bankInfo.getCardName());
        params.put("card_address", bankInfo.getCardAddress());
        return execute(params);
    }

    /**
     * Returns the cash-application page in data and a WalletInfo parsed from the same response in
     * extra. Only a non-empty first page is cached, replacing the user's ApplyCash rows, and only
     * if the session user is the one who asked.
     */
    public ApiResult loadIncome(String id) {
        Map<String, Object> params = buildParams("user/income");
        params.put("last_id", id);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<ApplyCash> orders = parseList(result, "user_apply_for_cash_list", ApplyCash.class);
            if (isFirstPageId(id) && CommonUtils.isNotEmpty(orders) && isCurrentUser(params)) {
                DBQuery.obtain(ApplyCash.class).where("userId").eq(params.get("user_id")).delete().clear().insert(orders);
            }
            result.data = orders;
            result.extra = new WalletInfo(result.json);
        }
        return result;
    }


    /**
     * Builds a Legion from user_legion_info and hands it to saveLegionUser with toDB true. That
     * refreshes the session legion, the stored User's legionId and roles, and the Legion row.
     */
    public ApiResult loadMyLegion() {
        ApiResult result = execute(buildParams("user/myLegion"));
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("user_legion_info");
            Legion legion = new Legion(object);
            saveLegionUser(legion, true);
            result.data = legion;
        }
        return result;
    }

    /**
     * An empty keyword returns null without any request, so callers must handle null as well as a
     * failed result. The optional varargs supplies own_legion_id, and only its first element is
     * used.
     */
    public ApiResult searchGames(String keyword, String id, String... legionId) {
        if (CommonUtils.isEmpty(keyword)) {
            return null;
        }
        Map<String, Object> params = buildParams("search/game");
        params.put("last_id", id);
        params.put("search_content", keyword);
        if (legionId.length > 0) {
            params.put("own_legion_id", legionId[0]);
        }
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Game> games = CommonUtils.parseList(result, "game_list", Game.class);
            result.data = games;
        }
        return result;
    }

    /**
     * Lists the legions tied to a game, one page per last_id; nothing is cached.
     */
    public ApiResult loadGameLegions(String gameId, String id) {
        Map<String, Object> params = buildParams("game/gameLegionList");
        params.put("game_id", gameId);
        params.put("last_id", id);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Legion> legions = CommonUtils.parseList(result, "game_legion_list", Legion.class);
            result.data = legions;
        }
        return result;
    }

    /**
     * Unpacks UserGuildLegion into guild and legion detail and takes the plain Guild and Legion
     * out of each when present. The session and User are updated first, then the rows, then the
     * two detail rows. The whole step is skipped if the session user changed during the call.
     */
    public ApiResult loadMyGuild() {
        Map<String, Object> params = buildParams("user/myGuild");
        ApiResult result = execute(params);
        if (result.isSuccess() && isCurrentUser(params)) {
            UserGuildLegion guildLegion = new UserGuildLegion(result.json);
            GuildDetail guildDetail = guildLegion.getGuildDetail();
            Guild guild = guildDetail != null ? guildDetail.getGuild() : null;
            LegionDetail legionDetail = guildLegion.getLegion();
            Legion legion = legionDetail != null ? legionDetail.getLegion() : null;
            saveGuildAndLegion(guild, legion, true);
            saveGuildDetail(guildDetail);
            saveLegionDetail(legionDetail);
            result.data = guildLegion;
        }
        return result;
    }

    /**
     * A non-empty list replaces all my() Contact rows after duplicates are removed. An empty list
     * leaves the cached contacts as they were. result.data holds the de-duplicated list.
     */
    public ApiResult loadFriends() {
        Map<String, Object> params = buildParams("user/friendList");
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Contact> contacts = parseList(result, "user_friend_list", Contact.class);
            if (CommonUtils.isNotEmpty(contacts)) {
                contacts = CommonUtils.removeDuplicates(contacts);
                DBQuery query = DBQuery.obtain(Contact.class);
                query.my().endDelete();
                query.insertMy(contacts);
            }
            result.data = contacts;
        }
        return result;
    }

    /**
     * Returns the game in data and the legion id in extra and posts LegionInvadeEvent. Nothing is
     * written to the database.
     */
    public ApiResult invadeLegion(String legionId, Game game) {
        Map<String, Object> params = buildParams("legion/invade");
        params.put("legion_id", legionId);
        params.put("game_id", game.getId());
        ApiResult result = executeTimed(params, 800);
        if (result.isSuccess()) {
            result.data = game;
            result.extra = legionId;
            LegionInvadeEvent event = new LegionInvadeEvent(legionId, game);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * requestNum is optional; when given, its first value becomes request_num. The games and their
     * total count come from the nested legion_game_info object and go into data and extra.
     */
    public ApiResult loadLegionGames(String legionId, String lastId, Integer... requestNum) {
        Map<String, Object> params = buildParams("legion/legionGameInfo");
        params.put("legion_id", legionId);
        params.put("last_id", lastId);
        if (CommonUtils.isNotEmpty(requestNum)) {
            params.put("request_num", requestNum[0]);
        }
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("legion_game_info");
            List<Game> games = CommonUtils.parseList(object, "legion_game_list", Game.class);
            int count = object.optInt("legion_game_count");
            result.data = games;
            result.extra = count;
        }
        return result;
    }

    /**
     * Parses game_detail into a Game for result.data without caching it.
     */
    public ApiResult loadGameDetail(String gameId) {
        Map<String, Object> params = buildParams("game/detail");
        params.put("game_id", gameId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("game_detail");
            Game game = new Game(object);
            result.data = game;
        }
        return result;
    }

    /**
     * The rank loaders use executeTimed with 1000 ms and cache nothing.
     */
    public ApiResult loadUserRank() {
        ApiResult result = executeTimed(buildParams("rank/user"), 1000);
        if (result.isSuccess()) {
            List<RankUser> users = CommonUtils.parseList(result, "user_list", RankUser.class);
            result.data = users;
        }
        return result;
    }

    /**
     * Besides returning LatestInfo, copies its coin count into the session user and replaces the
     * my() LatestInfo row.
     */
    public ApiResult loadLatestInfo() {
        ApiResult result = execute(buildParams("user/myHome"));
        if (result.isSuccess()) {
            LatestInfo info = new LatestInfo(result.json);
            result.data = info;
            UserSession.getCurrentUser().setCoinCount(info.getCoinCount());
            DBQuery.obtain(LatestInfo.class).my().delete().insertMy(info);
        }
        return result;
    }

    /**
     * Asks for Integer.MAX_VALUE items so the whole list arrives in one response. Each UserGame is
     * given the target user id before the rows are written, so the userId filter used for the
     * delete matches the inserted rows. An empty list keeps the old rows.
     */
    public ApiResult loadUserGames(String userId) {
        Map<String, Object> params = buildParams("game/userGameList");
        params.put("target_user_id", userId);
        params.put("request_num", Integer.MAX_VALUE);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<UserGame> userGames = parseList(result, "user_game_list", UserGame.class);
            if (CommonUtils.isNotEmpty(userGames)) {
                for (UserGame userGame : userGames) {
                    userGame.setUserId(userId);
                }
                DBQuery.obtain(UserGame.class).where("userId").eq(userId).delete().insert(userGames);
            }
            result.data = userGames;
        }
        return result;
    }

    /**
     * Copies the wallet's coin count into the session user. The WalletInfo itself is returned but
     * not cached.
     */
    public ApiResult loadWallet() {
        ApiResult result = execute(buildParams("user/wallet"));
        if (result.isSuccess()) {
            WalletInfo walletInfo = new WalletInfo(result.json);
            result.data = walletInfo;
            UserSession.getCurrentUser().setCoinCount(walletInfo.getCoinCount());
        }
        return result;
    }

    /**
     * Returns the result unparsed; the caller reads result.json.
     */
    public ApiResult loadUserRandom() {
        return execute(buildParams("user/random"));
    }

    /**
     * Always sends game_system 1, and adds own_legion_id when legionId is non-empty. loadGameItems
     * calls this with null.
     */
    public ApiResult loadOwnGameItems(String lastId, String legionId) {
        Map<String, Object> map = buildParams("game/items");
        map.put("last_id", lastId);
        map.put("game_system", 1);
        if (CommonUtils.isNotEmpty(legionId)) {
            map.put("own_legion_id", legionId);
        }
        ApiResult result = execute(map);
        if (result.isSuccess()) {
            List<Game> games = CommonUtils.parseList(result, "game_list", Game.class);
            result.data = games;
        }
        return result;
    }

    /**
     * The BankInfo row is replaced using the userId parsed from the response, not the session user
     * id.
     */
    public ApiResult loadBankInfo() {
        ApiResult result = execute(buildParams("user/bankInfo"));
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("user_bank_info");
            BankInfo bankInfo = new BankInfo(object);
            result.data = bankInfo;
            DBQuery query = DBQuery.obtain(BankInfo.class);
            query.where("userId").eq(bankInfo.getUserId()).endDelete();
            query.insert(bankInfo);
        }
        return result;
    }

    /**
     * A non-empty page wipes the whole LegionFlag table before inserting, whatever lastId is, so
     * the table holds only the last non-empty page loaded.
     */
    public ApiResult loadLegionFlags(String lastId) {
        Map<String, Object> params = buildParams("legion/flag");
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<LegionFlag> flags = CommonUtils.parseList(result, "legion_flag_list", LegionFlag.class);
            if (CommonUtils.isNotEmpty(flags)) {
                DBQuery query = DBQuery.obtain(LegionFlag.class);
                query.endDelete();
                query.insert(flags);
            }
            result.data = flags;
        }
        return result;
    }

    /**
     * Requests all members at once, gives each one the legion id, moves leaders to the front, and
     * caches at most the first 20.
     */
    public ApiResult loadLegionMembers(String legionId) {
        Map<String, Object> params = buildParams("legion/legionMemberInfo");
        params.put("legion_id", legionId);
        params.put("request_num", Integer.MAX_VALUE);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<LegionMember> members = parseList(result, "legion_user_list", LegionMember.class);
            if (CommonUtils.isNotEmpty(members)) {
                // role 4 goes first, other non-plain roles next, role 1 members stay behind
                List<LegionMember> leaders = new ArrayList<>(5);
                for (LegionMember member : members) {
                    member.setLegionId(legionId);
                    int role = member.getUserLegionRole();
                    if (role == 4) {
                        // Each role-4 member is inserted at index 0, so if there are several, the
                        // last one met ends up first. Example: roles [1, 2, 4, 1, 3] give leaders
                        // [4, 2, 3] and a final order of [4, 2, 3, 1, 1].
                        leaders.add(0, member);
                    } else if (role != 1) {
                        leaders.add(member);
                    }
                }
                // Removing the leaders and re-adding them at the front keeps the relative order of
                // the role-1 members.
                members.removeAll(leaders);
                members.addAll(0, leaders);
                // subList is a view of members, and only those first 20 replace the legion's
                // cached rows. result.data still carries the full list.
                List<LegionMember> cached = members.size() > 20 ? members.subList(0, 20) : members;
                DBQuery.obtain(LegionMember.class).where("legionId").eq(legionId).delete().clear().insert(cached);
            }
            result.data = members;
        }
        return result;
    }

    /**
     * Stores both the detail row and the embedded Guild. saveGuild ignores a detail without a
     * guild.
     */
    public ApiResult loadGuildDetail(String guildId) {
        Map<String, Object> params = buildParams("guild/detail");
        params.put("guild_id", guildId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("guild_detail");
            GuildDetail guildDetail = new GuildDetail(object);
            saveGuildDetail(guildDetail);
            saveGuild(guildDetail.getGuild());
            result.data = guildDetail;
        }
        return result;
    }

    /**
     * The session legion is refreshed only when the user belongs to this legion. The Legion and
     * LegionDetail rows are replaced for any legion loaded.
     */
    public ApiResult loadLegionDetail(String legionId) {
        Map<String, Object> params = buildParams("legion/detail");
        params.put("legion_id", legionId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("legion_detail");
            LegionDetail legionDetail = new LegionDetail(object);
            Legion legion = legionDetail.getLegion();
            if (UserSession.isJoinedLegion(legionId)) {
                UserSession.setLegion(legion);
            }
            saveLegion(legion);
            saveLegionDetail(legionDetail);
            result.data = legionDetail;
        }
        return result;
    }

    /**
     * Builds the new message locally from the session user and the current time; only its id comes
     * from the response. It goes into result.data and is not cached.
     */
    public ApiResult commentCandidate(String id, String info) {
        Map<String, Object> params = buildParams("guild/candidateComment");
        params.put("guild_candidate_id", id);
        params.put("guild_candidate_comment_content", info);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            String commentId = result.json.optString("guild_candidate_comment_id");
            CandidateMessage candidateMessage = new CandidateMessage();
            candidateMessage.setId(commentId);
            candidateMessage.setContent(info);
            candidateMessage.setCandidateId(id);
            candidateMessage.setTime(CommonUtils.currentTime());
            candidateMessage.setUserId(UserSession.getCurrentUserId());
            candidateMessage.setUserName(UserSession.getUserName());
            candidateMessage.setUserAvatar(UserSession.getAvatar());
            result.data = candidateMessage;
        }
        return result;
    }

    /**
     * Returns candidates in data and their games in extra. loadGuildCandidateGames uses the same
     * endpoint with the two slots swapped.
     */
    public ApiResult loadCandidates(String guildId) {
        Map<String, Object> params = buildParams("guild/candidateGame");
        params.put("guild_id", guildId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Candidate> candidates = parseList(result, "guild_candidate_list", Candidate.class);
            List<CandidateGame> games = parseList(result, "guild_candidate_game_list", CandidateGame.class);
            result.data = candidates;
            result.extra = games;
        }
        return result;
    }

    public ApiResult cancelInvade(String gameId) {
        Map<String, Object> params = buildParams("legion/cancelInvade");
        params.put("legion_id", UserSession.getLegionId());
        params.put("game_id", gameId);
        return execute(params);
    }

    /**
     * If guild_candidate_detail is missing, the result is still successful but data stays unset.
     * Otherwise the detail and its embedded Candidate each replace the rows keyed by this id.
     */
    public ApiResult loadCandidateDetail(String id) {
        Map<String, Object> params = buildParams("guild/candidateDetail");
        params.put("guild_candidate_id", id);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.json.optJSONObject("guild_candidate_detail");
            if (jsonObject != null) {
                CandidateDetail candidateDetail = new CandidateDetail(jsonObject);
                DBQuery.obtain(CandidateDetail.class).where("candidateId").eq(id).delete().clear().insert(candidateDetail);
                Candidate candidate = candidateDetail.getCandidate();
                if (candidate != null) {
                    DBQuery.obtain(Candidate.class).where("id").eq(id).delete().clear().insert(candidate);
                }
                result.data = candidateDetail;
            }
        }
        return result;
    }

    /**
     * Records the notice locally as a new GuildNotice entry with the server's id and the current
     * time. It updates the notice column of the Guild row and posts GuildNoticeEvent. The insert
     * does not delete anything first.
     */
    public ApiResult editGuildNotice(String guildId, String notice) {
        Map<String, Object> params = buildParams("guild/edit");
        params.put("guild_id", guildId);
        params.put("guild_notice", notice);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            GuildNotice guildNotice = new GuildNotice();
            guildNotice.setGuildId(guildId);
            guildNotice.setContent(notice);
            guildNotice.setTime(CommonUtils.currentTime());
            JSONObject object = result.json;
            int noticeId = object.optInt("guild_notice_history_id");
            guildNotice.setId(noticeId);
            DBQuery.obtain(GuildNotice.class).insert(guildNotice);
            DBQuery.obtain(Guild.class).where("id").eq(guildId).endUpdate("notice", notice);
            GuildNoticeEvent event = new GuildNoticeEvent(guildNotice);
            RxBus.getInstance().post(event);
            result.data = guildNotice;
        }
        return result;
    }

    /**
     * Paged activities. Only a non-empty first page replaces the whole Activity_ table.
     */
    public ApiResult loadActivities(String id) {
        ApiResult result = execute(buildParamsWithLastId("game/activityList", id));
        if (result.isSuccess()) {
            List<Activity_> activities = CommonUtils.parseList(result, "activity_list", Activity_.class);
            if (CommonUtils.isNotEmpty(activities) && isFirstPageId(id)) {
                DBQuery.obtain(Activity_.class).delete().insert(activities);
            }
            result.data = activities;
        }
        return result;
    }

    /**
     * Sends an int offset as last_id instead of a string cursor, so the first-page check is
     * isFirstPage (offset <= 0). Only a non-empty first page replaces the guild's notices.
     */
    public ApiResult loadGuildNotices(String guildId, int offset) {
        Map<String, Object> params = buildParams("guild/guildNoticeList");
        params.put("guild_id", guildId);
        params.put("last_id", offset);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<GuildNotice> guildNotices = parseList(result, "guild_notice_list", GuildNotice.class);
            if (CommonUtils.isNotEmpty(guildNotices) && isFirstPage(offset)) {
                DBQuery.obtain(GuildNotice.class).where("guildId").eq(guildId).delete().clear().insert(guildNotices);
            }
            result.data = guildNotices;
        }
        return result;
    }

    /**
     * Returns the result with nothing stored and no event, unlike editGuildNotice.
     */
    public ApiResult publishLegionNotice(String legionId, String notice) {
        Map<String, Object> params = buildParams("legion/publishLegionNotice");
        params.put("legion_id", legionId);
        params.put("legion_notice", notice);
        return execute(params);
    }

    /**
     * Paged legion notices; not cached.
     */
    public ApiResult loadLegionNotices(String legionId, String lastId) {
        Map<String, Object> params = buildParams("legion/legionNoticeList");
        params.put("legion_id", legionId);
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<LegionNotice> guildNotices = parseList(result, "legion_notice_list", LegionNotice.class);
            result.data = guildNotices;
        }
        return result;
    }

    /**
     * commentId is the cursor for the comment page. data receives the recent comments and extra
     * the Diary, both parsed from dynamic_detail.
     */
    public ApiResult loadDiaryDetail(String id, String commentId) {
        Map<String, Object> params = buildParamsWithLastId("dynamic/detail", commentId);
        params.put("dynamic_id", id);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.json.optJSONObject("dynamic_detail");
            Diary diary = new Diary(jsonObject);
            List<DiaryComment> comments = CommonUtils.parseList(jsonObject, "recent_comment_list", DiaryComment.class);
            result.data = comments;
            result.extra = diary;
        }
        return result;
    }

    /**
     * Sends the game id and text only when they are non-empty, and sends images as a JSON string
     * in dynamic_media_content. After success, the passed Diary is filled in from the session and
     * the current time and posted in DiaryEvent. It is not written to the database.
     */
    public ApiResult publishDiary(Diary diary) {

        Map<String, Object> params = buildParams("dynamic/publish");
        String gameId = diary.getGameId();
        if (CommonUtils.isNotEmpty(gameId)) {
            params.put("game_id", gameId);
        }
        String text = diary.getContent();
        if (CommonUtils.isNotEmpty(text)) {
            params.put("dynamic_text_content", text);
        }
        ArrayList<String> images = diary.getImgList();
        if (!CommonUtils.isEmpty(images)) {
            // Example: images ["a.jpg", "b.jpg"] are sent as the string
            // {"image":["a.jpg","b.jpg"]}.
            JSONObject jo = new JSONObject();
            String key = "image";
            CommonUtils.putJson(jo, key, new JSONArray(images));
            String content = jo.toString();
            params.put("dynamic_media_content", content);
        }
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json;
            String id = object.optString("dynamic_id");
            diary.setId(id);
            diary.setUserId(UserSession.getCurrentUserId());
            diary.setUserName(UserSession.getUserName());
            diary.setUserAvatar(UserSession.getAvatar());
            diary.setGuildId(UserSession.getCurrentGuildId());
            diary.setLegionId(UserSession.getLegionId());
            // The candidate flag reflects RoleResources.isGuildAdmin() at the moment of
            // publishing.
            diary.setCandidate(RoleResources.isGuildAdmin());
            String time = CommonUtils.currentTime();
            diary.setTime(time);
            DiaryEvent event = new DiaryEvent(diary);
            RxBus.getInstance().post(event);
            result.data = diary;
        }
        return result;
    }

    /**
     * comment_type "1" marks a comment; likeDiary uses the same endpoint with type "2". A reply
     * adds the target comment id, and the locally built comment copies the target's user id, name
     * and role. The comment is only delivered through DiaryCommentEvent; result.data is left
     * unset.
     */
    public ApiResult commentDiary(String diaryId, String content, DiaryComment replyComment) {
        Map<String, Object> params = buildParams("dynamic/comment");
        params.put("dynamic_id", diaryId);
        params.put("comment_type", "1");
        params.put("comment_content", content);
        if (replyComment != null) {
            params.put("comment_target_comment_id", replyComment.getId());
        }
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            String commentId = result.json.optString("dynamic_comment_id");
            DiaryComment comment = new DiaryComment();
            comment.setId(commentId);
            comment.setContent(content);
            comment.setDiaryId(diaryId);
            String time = CommonUtils.currentTime();
            comment.setTime(time);
            comment.setUserId(UserSession.getCurrentUserId());
            comment.setUserName(UserSession.getUserName());
            int role = UserSession.getGuildRole();
            comment.setUserRole(role);
            if (replyComment != null) {
                comment.setTargetUserId(replyComment.getUserId());
                comment.setTargetUserName(replyComment.getUserName());
                comment.setTargetUserRole(replyComment.getUserRole());
            }
            DiaryCommentEvent event = new DiaryCommentEvent(comment);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * Sends no content, only the diary id and type "2". Listeners receive DiaryLikeEvent, and
     * nothing is cached.
     */
    public ApiResult likeDiary(Diary diary) {
        Map<String, Object> params = buildParams("dynamic/comment");
        params.put("dynamic_id", diary.getId());
        params.put("comment_type", "2");
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            DiaryLikeEvent event = new DiaryLikeEvent(diary);
            RxBus.getInstance().post(event);
        }
        return result;
    }

    /**
     * Same game/items endpoint as loadOwnGameItems, plus game_legion_count 1. It returns
     * DiscoverGame entries in data and activities in extra. On a non-empty first page, both the
     * DiscoverGame and Activity_ tables are wiped and refilled, and activities are inserted even
     * if their list is empty.
     */
    public ApiResult loadDiscoverGames(String id) {
        Map<String, Object> params = buildParams("game/items");
        params.put("last_id", id);
        params.put("game_legion_count", 1);
        params.put("game_system", 1);
        ApiResult result = executeTimed(params, 1000);
        if (result.isSuccess()) {
            List<DiscoverGame> games = CommonUtils.parseList(result, "game_list", DiscoverGame.class);
            List<Activity_> activities = CommonUtils.parseList(result, "activity_list", Activity_.class);
            if (CommonUtils.isNotEmpty(games) && isFirstPageId(id)) {
                DBQuery query = DBQuery.obtain(DiscoverGame.class);
                query.endDelete();
                query.insert(games);

                DBQuery query1 = DBQuery.obtain(Activity_.class);
                query1.endDelete();
                query1.insert(activities);
            }
            result.data = games;
            result.extra = activities;
        }
        return result;
    }

    /**
     * Same contract as searchGames: an empty keyword returns null without a request.
     */
    public ApiResult searchGuilds(String keyword, String id) {
        if (CommonUtils.isEmpty(keyword)) {
            return null;
        }
        Map<String, Object> params = buildParams("search/guild");
        params.put("last_id", id);
        params.put("search_content", keyword);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Guild> guilds = CommonUtils.parseList(result, "guild_list", Guild.class);
            result.data = guilds;
        }
        return result;
    }

    /**
     * Same null-on-empty-keyword contract, listing legions page by page without caching.
     */
    public ApiResult searchLegions(String keyword, String id) {
        if (CommonUtils.isEmpty(keyword)) {
            return null;
        }
        Map<String, Object> params = buildParams("search/legion");
        params.put("last_id", id);
        params.put("search_content", keyword);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Legion> legions = parseList(result, "legion_list", Legion.class);
            result.data = legions;
        }
        return result;
    }

    /**
     * Shared pager for the five dynamic/items variants. On a non-empty first page it deletes the
     * cached diaries for the scope found in params and sets the guild, legion or candidate flag on
     * each diary where that scope applies. It then inserts the page. Later pages and empty pages
     * leave the cache untouched.
     */
    private ApiResult loadDynamicList(Map<String, Object> params, String lastId) {
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Diary> dynamicList = parseList(result, "dynamic_list", Diary.class);
            if (CommonUtils.isNotEmpty(dynamicList) && isFirstPageId(lastId)) {
                DBQuery query = DBQuery.obtain(Diary.class);
                // Keys are checked in the order guild_id, legion_id, target_user_id,
                // only_guild_candidate, game_id. Each public wrapper below puts exactly one of
                // them.
                if (params.containsKey("guild_id")) {
                    String id = (String) params.get("guild_id");
                    query.where("guildId").eq(id).endDelete();
                    for (Diary diary : dynamicList) {
                        diary.setGuildId(id);
                    }
                } else if (params.containsKey("legion_id")) {
                    String id = (String) params.get("legion_id");
                    query.where("legionId").eq(id).endDelete();
                    for (Diary diary : dynamicList) {
                        diary.setLegionId(id);
                    }
                } else if (params.containsKey("target_user_id")) {
                    String userId = (String) params.get("target_user_id");
                    query.where("userId").eq(userId).endDelete();
                } else if (params.containsKey("only_guild_candidate")) {
                    query.where("isCandidate").eq(true).endDelete();
                    for (Diary diary : dynamicList) {
                        diary.setCandidate(true);
                    }
                } else if (params.containsKey("game_id")) {
                    String gameId = (String) params.get("game_id");
                    query.where("gameId").eq(gameId).endDelete();
                }
                query.clear().insert(dynamicList);
            }
            result.data = dynamicList;
        }
        return result;
    }

    /**
     * Each wrapper adds one scope key to dynamic/items and leaves paging and caching to
     * loadDynamicList.
     */
    public ApiResult loadLegionDynamics(String legionId, String lastId) {
        Map<String, Object> params = buildParams("dynamic/items");
        params.put("legion_id", legionId);
        return loadDynamicList(params, lastId);
    }

    public ApiResult loadTargetUserDynamics(String userId, String lastId) {
        Map<String, Object> params = buildParams("dynamic/items");
        params.put("target_user_id", userId);
        return loadDynamicList(params, lastId);
    }

    public ApiResult loadGuildDynamics(String guildId, String lastId) {
        Map<String, Object> params = buildParams("dynamic/items");
        params.put("guild_id", guildId);
        return loadDynamicList(params, lastId);
    }

    public ApiResult loadCandidateDynamics(String lastId) {
        Map<String, Object> params = buildParams("dynamic/items");
        params.put("only_guild_candidate", "1");
        return loadDynamicList(params, lastId);
    }

    public ApiResult loadGameDynamics(String gameId, String lastId) {
        Map<String, Object> params = buildParams("dynamic/items");
        params.put("game_id", gameId);
        return loadDynamicList(params, lastId);
    }

    /**
     * Paged comments for one candidate, read from guild_candidate_list; not cached.
     */
    public ApiResult loadCandidateComments(String id, String lastId) {
        Map<String, Object> params = buildParams("guild/candidateCommentList");
        params.put("guild_candidate_id", id);
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<CandidateMessage> candidates = CommonUtils.parseList(result, "guild_candidate_list", CandidateMessage.class);
            result.data = candidates;
        }
        return result;
    }

    /**
     * Paged gift contributions for one candidate; not cached.
     */
    public ApiResult loadCandidateGifts(String id, String lastId) {
        Map<String, Object> params = buildParams("guild/candidateGiftContributionList");
        params.put("guild_candidate_id", id);
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<CandidateGift> candidates = parseList(result, "guild_candidate_contribution_list", CandidateGift.class);
            result.data = candidates;
        }
        return result;
    }

    /**
     * Candidate rank list, parsed as RankMM entries; not cached.
     */
    public ApiResult loadCandidateRank() {
        ApiResult result = executeTimed(buildParams("rank/guildCandidate"), 1000);
        if (result.isSuccess()) {
            List<RankMM> interests = CommonUtils.parseList(result, "guild_candidate_list", RankMM.class);
            result.data = interests;
        }
        return result;
    }

    /**
     * A non-empty list replaces the guild's Candidate rows. An empty one keeps them.
     */
    public ApiResult loadGuildCandidates(String id) {
        Map<String, Object> params = buildParams("guild/candidateList");
        params.put("guild_id", id);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Candidate> candidates = CommonUtils.parseList(result, "guild_candidate_list", Candidate.class);
            if (CommonUtils.isNotEmpty(candidates)) {
                DBQuery.obtain(Candidate.class).where("guildId").eq(id).delete().clear().insert(candidates);
            }
            result.data = candidates;
        }
        return result;
    }

    /**
     * The city literal compared here is the one loadGuildCities puts first in its list; choosing
     * it sends an empty guild_city. On the first page the whole Guild table is wiped and refilled
     * even when the page is empty, unlike most loaders here, which keep the cache when the page is
     * empty.
     */
    public ApiResult loadGuildList(String id, String guildCity) {
        Map<String, Object> map = buildParamsWithLastId("guild/items", id);
        String city = "全部".equals(guildCity) ? "" : guildCity;
        map.put("guild_city", city);
        ApiResult result = executeTimed(map, 800);
        if (result.isSuccess()) {
            List<Guild> guilds = CommonUtils.parseList(result, "guild_list", Guild.class);
            result.data = guilds;
            if (isFirstPageId(id)) {
                DBQuery query = DBQuery.obtain(Guild.class);
                query.endDelete();
                query.insert(guilds);
            }
        }
        return result;
    }

    /**
     * The three legion/items variants differ only in legion_type, the ordinal of Legion.Type City,
     * Hot or Latest. Reordering that enum changes the number the server receives. The city variant
     * also sends legion_city.
     */
    public ApiResult loadLegionItems(String guildId, String lastId, String city) {
        Map<String, Object> map = buildParams("legion/items");
        map.put("guild_id", guildId);
        int type = Legion.Type.City.ordinal();
        map.put("legion_type", type);
        map.put("legion_city", city);
        return loadLegionList(map, lastId);
    }

    public ApiResult loadLegionItemsHot(String guildId, String lastId) {
        Map<String, Object> map = buildParams("legion/items");
        map.put("guild_id", guildId);
        int type = Legion.Type.Hot.ordinal();
        map.put("legion_type", type);
        return loadLegionList(map, lastId);
    }

    /**
     * Builds GuildCity entries from a plain string array, skips empty names and replaces the
     * GuildCity table. It then puts the literal that loadGuildList maps to an empty city at index
     * 0 of the returned list only, so that entry is never stored. The capacity count + 1 leaves
     * room for it. With no array, data is null.
     */
    public ApiResult loadGuildCities() {
        ApiResult result = execute(buildParams("guild/guildCityList"));
        if (result.isSuccess()) {
            JSONArray jsonArray = result.json.optJSONArray("guild_city_list");
            List<GuildCity> cities = null;
            if (CommonUtils.isNotEmpty(jsonArray)) {
                int count = jsonArray.length();
                cities = new ArrayList<>(count + 1);
                for (int i = 0; i < count; i++) {
                    String cityName = jsonArray.optString(i);
                    if (CommonUtils.isNotEmpty(cityName)) {
                        GuildCity city = new GuildCity();
                        city.name = cityName;
                        cities.add(city);
                    }
                }
                DBQuery.obtain(GuildCity.class).delete().insert(cities);
                cities.add(0, new GuildCity("全部"));
            }
            result.data = cities;
        }
        return result;
    }

    public ApiResult loadLegionRank() {
        ApiResult result = executeTimed(buildParams("rank/legion"), 1000);
        if (result.isSuccess()) {
            List<Legion> legions = CommonUtils.parseList(result, "legion_list", Legion.class);
            result.data = legions;
        }
        return result;
    }

    public ApiResult loadGuildRank() {
        ApiResult result = executeTimed(buildParams("rank/guild"), 1000);
        if (result.isSuccess()) {
            List<GuildDetail> guildDetails = CommonUtils.parseList(result, "guild_list", GuildDetail.class);
            result.data = guildDetails;
        }
        return result;
    }

    public ApiResult loadGameRank() {
        ApiResult result = executeTimed(buildParams("rank/game"), 1000);
        if (result.isSuccess()) {
            List<Game> games = CommonUtils.parseList(result, "game_list", Game.class);
            result.data = games;
        }
        return result;
    }

    /**
     * Public pager shared by the legion/items variants. It adds last_id to the caller's map,
     * parses legion_list and caches nothing.
     */
    public ApiResult loadLegionList(Map<String, Object> map, String lastId) {
        map.put("last_id", lastId);
        ApiResult result = execute(map);
        if (result.isSuccess()) {
            List<Legion> legions = CommonUtils.parseList(result, "legion_list", Legion.class);
            result.data = legions;
        }
        return result;
    }

    /**
     * Contact ids are sent as a JSON array string in target_user_id_list. With no contacts the
     * field is omitted, but the request still goes out.
     */
    public ApiResult inviteToLegion(String id, List<Contact> contacts) {
        Map<String, Object> params = buildParams("legion/invite");
        params.put("legion_id", id);
        if (CommonUtils.isNotEmpty(contacts)) {
            List<String> userIds = new ArrayList<>(contacts.size());
            for (Contact contact : contacts) {
                userIds.add(contact.getId());
            }
            JSONArray jsonArray = new JSONArray(userIds);
            params.put("target_user_id_list", jsonArray.toString());
        }
        return executeTimed(params, 1000);
    }

    /**
     * Accepting an invitation sets both guild and legion from the response and replaces their
     * rows. saveLegionUser is not called, so the stored roles stay as they were.
     */
    public ApiResult agreeLegionInvite(String id, String messageId) {
        Map<String, Object> params = buildParams("legion/agreeInvite");
        params.put("legion_id", id);
        params.put("system_inform_user_serial_id", messageId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.json.optJSONObject("legion_info");
            Legion legion = new Legion(jsonObject);
            jsonObject = result.json.optJSONObject("guild_info");
            Guild guild = new Guild(jsonObject);
            saveGuildAndLegion(guild, legion, true);
        }
        return result;
    }

    /**
     * Refuse, admit and reject each send system_inform_user_serial_id with the ids and return the
     * result with no local change.
     */
    public ApiResult refuseLegionInvite(String legionId, String messageId) {
        Map<String, Object> map = buildParams("legion/refuseInvite");
        map.put("legion_id", legionId);
        map.put("system_inform_user_serial_id", messageId);
        return execute(map);
    }

    public ApiResult admitLegionMember(String legionId, String userId, String messageId) {
        Map<String, Object> map = buildParams("legion/admit");
        map.put("legion_id", legionId);
        map.put("target_user_id", userId);
        map.put("system_inform_user_serial_id", messageId);
        return execute(map);
    }

    /**
     * Removes only the matching member row of that legion from the cache; no event is posted.
     */
    public ApiResult kickMember(String legionId, LegionMember member) {
        String userId = member.getUserId();
        Map<String, Object> map = buildParams("legion/kick");
        map.put("legion_id", legionId);
        map.put("target_user_id", userId);
        ApiResult result = execute(map);
        if (result.isSuccess()) {
            DBQuery.obtain(LegionMember.class).where("legionId").eq(legionId).and("userId").eq(userId).endDelete();
        }
        return result;
    }

    public ApiResult rejectLegionMember(String legionId, String userId, String messageId) {
        Map<String, Object> map = buildParams("legion/reject");
        map.put("legion_id", legionId);
        map.put("target_user_id", userId);
        map.put("system_inform_user_serial_id", messageId);
        return execute(map);
    }

    public ApiResult editUser(User user) {
        Map<String, Object> params = buildParams("user/edit");
        String avatar = user.getAvatar();
        if (CommonUtils.isNotEmpty(avatar) && avatar.startsWith("http://")) {
            params.put("user_avatar", avatar);
        } else {
            avatar = null;
        }
        params.put("user_gender", user.getGender());
        params.put("user_name", user.getName());
        params.put("user_birthday", user.getBirthday());

        ApiResult result = execute(params);
        if (result.isSuccess()) {
            ContentValues values = new ContentValues();
            values.put("gender", user.getGender());
            values.put("name", user.getName());
            values.put("birthday", user.getBirthday());
            if (CommonUtils.isNotEmpty(avatar)) {
                values.put("avatar", avatar);
            }
            DBQuery.obtain(User.class).where("id").eq(UserSession.getCurrentUserId()).endUpdate(values);
            UserSession.getCurrentUser().setGender(user.getGender());
            UserSession.getCurrentUser().setName(user.getName());
            UserSession.getCurrentUser().setBirthday(user.getBirthday());
            if (CommonUtils.isNotEmpty(avatar)) {
                UserSession.getCurrentUser().setAvatar(avatar);
            }
            UserEditEvent e = new UserEditEvent();
            RxBus.getInstance().post(e);
        }
        return result;
    }

    /**
     * Latest variant of legion/items; the type is the ordinal of Legion.Type.Latest.
     */
    public ApiResult loadLegionItemsLatest(String guildId, String lastId) {
        Map<String, Object> map = buildParams("legion/items");
        map.put("guild_id", guildId);
        int type = Legion.Type.Latest.ordinal();
        map.put("legion_type", type);
        return loadLegionList(map, lastId);
    }

    /**
     * Fetches pages of 10. A non-empty first page replaces the current user's SystemInform rows.
     */
    public ApiResult loadSystemInforms(String lastId) {
        Map<String, Object> params = buildParamsWithLastId("user/systemInformList", lastId);
        params.put("request_num", 10);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<SystemInform> systemInforms = parseList(result, "user_system_inform_list", SystemInform.class);
            if (CommonUtils.isNotEmpty(systemInforms) && isFirstPageId(lastId)) {
                DBQuery.obtain(SystemInform.class).where("userId").eq(UserSession.getCurrentUserId()).delete().insert(systemInforms);
            }
            result.data = systemInforms;
        }
        return result;
    }

    /**
     * Gift list filtered by the game_gift_type string passed in; not cached.
     */
    public ApiResult loadGameGifts(String type, String lastId) {
        Map<String, Object> params = buildParams("game/userGameGiftList");
        params.put("game_gift_type", type);
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<GameGiftDetail> orders = CommonUtils.parseList(result, "user_game_gift_list", GameGiftDetail.class);
            result.data = orders;
        }
        return result;
    }



    /**
     * On success, sets both roles of the session user and the stored User to 4 and posts
     * LegionSetupEvent. The Legion itself is not stored.
     */
    public ApiResult setupLegion(Legion legion) {
        String id = legion.getId();
        Map<String, Object> params = buildParams("legion/setup");
        params.put("legion_id", id);
        ApiResult result = executeTimed(params, 800);
        if (result.isSuccess() && isCurrentUser(params)) {
            UserSession.getCurrentUser().setUserSysRole(4);
            UserSession.getCurrentUser().setUserLegionRole(4);
            ContentValues values = new ContentValues();
            values.put("userSysRole", 4);
            values.put("userLegionRole", 4);
            DBQuery.obtain(User.class).where("id").eq(UserSession.getCurrentUserId()).endUpdate(values);
            RxBus.getInstance().post(new LegionSetupEvent(legion));
        }
        return result;
    }

    /**
     * Returns a locally built CandidateGift with the server's id. It then runs tokenLogin
     * synchronously, a second network call that refreshes the user through saveUserLogin. Any
     * exception from that call is discarded, so the gift result is returned either way.
     */
    public ApiResult sendCandidateGift(String candidateId, String info) {
        Map<String, Object> params = buildParams("guild/candidateSendGift");
        params.put("guild_candidate_id", candidateId);
        params.put("guild_candidate_gift_info", info);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.json;
            String id = jsonObject.optString("guild_candidate_gift_id");
            CandidateGift gift = new CandidateGift();
            gift.setId(id);
            gift.setInfo(info);
            gift.setUserId(UserSession.getCurrentUserId());
            gift.setUserName(UserSession.getUserName());
            gift.setUserAvatar(UserSession.getAvatar());
            gift.setCandidateId(candidateId);
            result.data = gift;
            try {
                tokenLogin();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Reverses the server's order before returning. With an empty list, data stays unset.
     */
    public ApiResult loadFeedbacks() {
        Map<String, Object> params = buildParams("tool/feedbackList");
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Feedback> feedbacks = parseList(result, "user_feedback_list", Feedback.class);
            if (CommonUtils.isNotEmpty(feedbacks)) {
                Collections.reverse(feedbacks);
                result.data = feedbacks;
            }
        }
        return result;
    }

    /**
     * Parses check_in_info into CheckInInfo for result.data; nothing is cached.
     */
    public ApiResult loadCheckInInfo() {
        Map<String, Object> map = buildParams("guild/getUserCheckInInfo");
        ApiResult result = execute(map);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.json.optJSONObject("check_in_info");
            CheckInInfo checkInInfo = new CheckInInfo(jsonObject);
            result.data = checkInInfo;
        }
        return result;
    }

    /**
     * Returns user_strawberry_coin as an Integer in data. optInt gives 0 if the key is missing.
     */
    public ApiResult checkIn() {
        Map<String, Object> map = buildParams("guild/checkIn");
        ApiResult result = execute(map);
        if (result.isSuccess()) {
            int count = result.json.optInt("user_strawberry_coin");
            result.data = count;
        }
        return result;
    }

    /**
     * Same endpoint as loadCandidates, narrowed to one candidate and paged, with games in data and
     * candidates in extra.
     */
    public ApiResult loadGuildCandidateGames(String guildId, String candidateId, String lastId) {
        Map<String, Object> params = buildParams("guild/candidateGame");
        params.put("guild_id", guildId);
        params.put("guild_candidate_id", candidateId);
        params.put("last_id", lastId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            List<Candidate> candidates = parseList(result, "guild_candidate_list", Candidate.class);
            List<CandidateGame> games = parseList(result, "guild_candidate_game_list", CandidateGame.class);
            result.data = games;
            result.extra = candidates;
        }
        return result;
    }

    /**
     * For any profile loaded, stores the embedded guild, legion and user, and the whole
     * UserDetail. For the current user's own profile, the session user is replaced and the guild
     * and legion are set in the session without rewriting their rows, which saveGuild and
     * saveLegion have just written.
     */
    public ApiResult loadProfile(String userId) {
        Map<String, Object> params = buildParams("user/profile");
        params.put("target_user_id", userId);
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            JSONObject object = result.json.optJSONObject("profile");
            if (object != null) {
                UserDetail userDetail = new UserDetail(object);
                result.data = userDetail;
                User user = userDetail.getUser();
                Guild guild = userDetail.getGuild();
                Legion legion = userDetail.getLegion();
                saveGuild(guild);
                saveLegion(legion);
                DBQuery.obtain(User.class).where("id").eq(userId).delete().insert(user);
                if (UserSession.isCurrentUser(userId)) {
                    UserSession.setUser(user);
                    saveGuildAndLegion(guild, legion, false);
                }
                DBQuery.obtain(UserDetail.class).where("userId").eq(userId).delete().insert(userDetail);
            }
        }
        return result;
    }

    /**
     * Sends the logout request only; the session and all tables are left unchanged here.
     */
    public ApiResult logout() {
        Map<String, Object> params = buildParams("user/logout");
        return execute(params);
    }

    /**
     * Signs in again with the user_id and user_token that buildParams takes from the session, and
     * refreshes the session through saveUserLogin. Type 4 matches no branch there, so no event or
     * analytics call follows.
     */
    public ApiResult tokenLogin() {
        Map<String, Object> params = buildParams("user/tokenLogin");
        ApiResult result = execute(params);
        return saveUserLogin(result, 4);
    }

    /**
     * Writes the server's feedback id back onto the passed object.
     */
    public ApiResult feedback(Feedback feedback) {
        Map<String, Object> params = buildParams("tool/feedback");
        params.put("feedback_content", feedback.getContent());
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            String id = result.json.optString("feedback_id");
            feedback.setId(id);
        }
        return result;
    }

    /**
     * Wraps the whole response in VersionInfo for result.data; no local state changes.
     */
    public ApiResult checkUpdate() {
        Map<String, Object> params = buildParams("tool/androidUpdate");
        ApiResult result = execute(params);
        if (result.isSuccess()) {
            VersionInfo versionInfo = new VersionInfo(result.json);
            result.data = versionInfo;
        }
        return result;
    }

    /**
     * Sends the push client id as getui_cid and returns the result unchanged.
     */
    public ApiResult registerPush(String clientId) {
        Map<String, Object> params = buildParams("getui/combine");
        params.put("getui_cid", clientId);
        return execute(params);
    }

    /**
     * Sends the image string as the image form field and returns the result unchanged.
     */
    public ApiResult uploadImage(String image) {
        Map<String, Object> params = buildParams("tool/uploadImage");
        params.put("image", image);
        return execute(params);
    }

    /**
     * Built once in the constructor and shared by every sendRequest call.
     */
    private final OkHttpClient httpClient;

}
