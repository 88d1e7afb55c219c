package com.fennedor.guild.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.CandidateDetail;
import com.fennedor.guild.entity.Charge;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.GameGiftDetail;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.entity.UserGame;
import com.fennedor.guild.entity.WalletInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The server replacement through GuildApi itself: each group of methods, and the error answers the screens show. */
@RunWith(RobolectricTestRunner.class)
public class GuildServerTest {
    private final GuildApi api = GuildApi.getInstance();
    private Guild guild;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        guild = new Guild(new JSONObject().put("guild_id", "1"));
    }

    private ApiResult register(String phone, String name) {
        assertTrue(api.requestCode(phone, 1).isSuccess());
        return api.register(user(phone, name), Model.codes.get(phone), "");
    }

    private static User user(String phone, String name) {
        User user = new User();
        user.setTelephone(phone);
        user.setPassword("secret1");
        user.setName(name);
        return user;
    }

    /** A3-A7, GU4, L1, L5, K5: register, log in again, join a guild, found a legion; another user applies and is admitted. */
    @Test
    public void userFoundsLegionAndAdmitsApplicant() throws Exception {
        assertTrue(register("13800000001", "Ann").isSuccess());
        assertTrue(api.logout().isSuccess());
        assertTrue(api.login("13800000001", "secret1").isSuccess());
        assertTrue(api.joinGuild(guild).isSuccess());
        assertTrue(api.requestCode("13800000001", 0).isSuccess());
        LegionCreator creator = new LegionCreator();
        creator.name = "Tigers";
        creator.flagUrl = "flag";
        creator.colonelName = "Ann";
        creator.city = "上海";
        creator.colonelTelephone = "13800000001";
        creator.code = Model.codes.get("13800000001");
        Legion legion = (Legion) api.createLegion(creator).data;

        register("13800000002", "Bob");
        assertTrue(api.joinGuild(guild).isSuccess());
        assertTrue(api.joinLegion(legion).isSuccess());
        api.login("13800000001", "secret1");
        SystemInform apply = ((List<SystemInform>) api.loadSystemInforms("0").data).get(0);
        assertEquals(1024, apply.getType());
        String applicant = new JSONObject(apply.getData()).getString("user_id");
        assertTrue(api.admitLegionMember(legion.getId(), applicant, apply.getSerialId()).isSuccess());
        assertEquals(2, ((LegionDetail) api.loadLegionDetail(legion.getId()).data).getMemCount());
    }

    /** D3-D5, D8: a diary posted shows in its guild's and game's lists, with its comment and like. */
    @Test
    public void postedDiaryShowsInTheLists() throws Exception {
        register("13800000003", "Cat");
        api.joinGuild(guild);
        Diary diary = new Diary();
        diary.setContent("first post");
        diary.setGameId("1");
        assertTrue(api.publishDiary(diary).isSuccess());
        assertEquals("first post", ((List<Diary>) api.loadGuildDynamics("1", "0").data).get(0).getContent());
        assertEquals(diary.getId(), ((List<Diary>) api.loadGameDynamics("1", "0").data).get(0).getId());
        assertTrue(api.commentDiary(diary.getId(), "nice", null).isSuccess());
        assertTrue(api.likeDiary(diary).isSuccess());
        assertFalse(api.likeDiary(diary).isSuccess());
        Diary shown = (Diary) api.loadDiaryDetail(diary.getId(), "0").extra;
        assertEquals(1, shown.getLikeCount());
        assertEquals(1, shown.getCommentCount());
    }

    /** GU7, W1, W2, C3, G2, G4: check-in coins and a paid charge buy a vote; a downloaded game brings its gift pack. */
    @Test
    public void coinsBuyVotesAndDownloadsBringGifts() throws Exception {
        String me = ((User) register("13800000004", "Dan").data).getId();
        int coins = (Integer) api.checkIn().data;
        Charge charge = new Charge();
        charge.setAmount(6);
        charge.setChannel(Charge.ALI);
        GuildServer.markPaid(new JSONObject(api.createCharge(charge).json.getString("charge")).getString("id"));
        assertEquals(coins + 60, ((WalletInfo) api.loadWallet().data).getCoinCount());
        assertTrue(api.sendCandidateGift("1", "{\"4\":1}").isSuccess());
        assertEquals(5, ((CandidateDetail) api.loadCandidateDetail("1").data).getCandidate().getCandidateVoteCount());

        Game game = new Game(new JSONObject().put("game_id", "1"));
        assertTrue(api.downloadGame(game).isSuccess());
        assertEquals("1", ((List<UserGame>) api.loadUserGames(me).data).get(0).getId());
        assertEquals("SG-NEW-" + me, ((List<GameGiftDetail>) api.loadGameGifts("1", "0").data).get(0).getGift().getCode());
    }

    /** The error answers the screens show: wrong password, wrong code, duplicate join, too few coins (-4), a legion gone (-1101). */
    @Test
    public void errorAnswers() throws Exception {
        register("13800000005", "Eve");
        assertEquals("密码错误", api.login("13800000005", "wrong").message);
        assertTrue(api.requestCode("13800000006", 1).isSuccess());
        assertEquals("验证码错误", api.register(user("13800000006", "Fay"), "wrong", "").message);
        assertTrue(api.joinGuild(guild).isSuccess());
        assertEquals("你已经是该公会成员", api.joinGuild(guild).message);
        assertEquals(-4, api.sendCandidateGift("1", "{\"1\":1}").code);
        assertEquals(-1101, api.loadLegionDetail("404").code);
    }
}
