package com.fennedor.guild.ui.chat;

import static org.junit.Assert.assertTrue;

import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.ui.legion.LegionFixture;

import org.json.JSONObject;

import java.util.List;

/** What the chat tests set up through GuildApi beyond LegionFixture: a legion set up with its members. */
final class ChatFixture {
    static final GuildApi api = GuildApi.getInstance();

    private ChatFixture() {
    }

    /** A legion set up with two admitted members; its creator signed in again, so the session holds it as created. */
    static Legion created(String snsId, String phone) throws Exception {
        Legion legion = LegionFixture.found(snsId, phone);
        for (String member : new String[]{snsId + "-m1", snsId + "-m2"}) {
            LegionFixture.guildMember(member);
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
