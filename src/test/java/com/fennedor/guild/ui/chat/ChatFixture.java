package com.fennedor.guild.ui.chat;

import static org.junit.Assert.assertTrue;

import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.server.GuildServer;

import org.json.JSONObject;

import java.util.List;

/** What the chat tests set up through GuildApi: guild members and a legion. */
final class ChatFixture {
    static final GuildApi api = GuildApi.getInstance();

    private ChatFixture() {
    }

    static void joinGuild(String snsId) throws Exception {
        TestSupport.signIn(snsId, snsId);
        assertTrue(api.joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
    }

    /** A new member of guild 1 founds a legion (in preparation); stays signed in as its creator. */
    static Legion found(String snsId, String phone) throws Exception {
        joinGuild(snsId);
        assertTrue(api.requestCode(phone, 3).isSuccess());
        LegionCreator creator = new LegionCreator();
        creator.name = "Legion of " + snsId;
        creator.flagUrl = "flag";
        creator.colonelName = snsId;
        creator.city = "上海";
        creator.colonelTelephone = phone;
        creator.code = GuildServer.smsCode(phone);
        return (Legion) api.createLegion(creator).data;
    }

    /** A legion set up with two admitted members; its creator signed in again, so the session holds it as created. */
    static Legion created(String snsId, String phone) throws Exception {
        Legion legion = found(snsId, phone);
        for (String member : new String[]{snsId + "-m1", snsId + "-m2"}) {
            joinGuild(member);
            assertTrue(api.joinLegion(legion).isSuccess());
        }
        TestSupport.signIn(snsId, snsId);
        for (SystemInform apply : (List<SystemInform>) api.loadSystemInforms("0").data) {
            String applicant = new JSONObject(apply.getData()).getString("user_id");
            assertTrue(api.admitLegionMember(legion.getId(), applicant, apply.getSerialId()).isSuccess());
        }
        assertTrue(api.setupLegion(legion).isSuccess());
        TestSupport.signIn(snsId, snsId);
        return legion;
    }
}
