/*
 * Builds the server-side state the chat tests need. That covers a legion with admitted members,
 * accounts whose id and token can act as a second device, and raw form posts to the test server.
 * created and account work through GuildApi and TestSupport.signIn, so they change who is signed
 * in. post and say talk HTTP directly and bypass the app, which lets a test deliver a message as
 * if another user's phone sent it.
 */
package com.fennedor.guild.ui.chat;

import static org.junit.Assert.assertTrue;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.ui.legion.LegionFixture;
import com.fennedor.guild.util.session.UserSession;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** What the chat tests set up through GuildApi beyond LegionFixture (a legion set up with its members), and what another user's device posts to the server replacement. */
final class ChatFixture {
    static final GuildApi api = GuildApi.getInstance();

    private ChatFixture() {
    }

    /** A legion set up with two admitted members; its creator signed in again, so the session holds it as created. */
    static Legion created(String snsId, String phone) throws Exception {
        Legion legion = LegionFixture.found(snsId, phone);
        // Member accounts are named after the founder's snsId. For example, founder qq-room gives
        // qq-room-m1 and qq-room-m2, which tests reuse to sign in as a member.
        for (String member : new String[]{snsId + "-m1", snsId + "-m2"}) {
            LegionFixture.guildMember(member);
            assertTrue(api.joinLegion(legion).isSuccess());
        }
        // Back as the founder, whose notices now hold the two applications just made; each one is
        // admitted in turn.
        TestSupport.signIn(snsId, snsId);
        for (SystemInform apply : (List<SystemInform>) api.loadSystemInforms("0").data) {
            // The applicant's id is read from the notice's JSON data string. The serial id ties
            // each admission to the notice it answers.
            String applicant = new JSONObject(apply.getData()).getString("user_id");
            assertTrue(api.admitLegionMember(legion.getId(), applicant, apply.getSerialId()).isSuccess());
        }
        assertTrue(api.setupLegion(legion).isSuccess());
        // The founder signs in again so the session sees the legion as set up. The object returned
        // is still the one from found, not reloaded.
        TestSupport.signIn(snsId, snsId);
        return legion;
    }

    /** Signs in (making the account), then returns the user id and token that this user's other device holds. */
    static String[] account(String snsId, String name) {
        TestSupport.signIn(snsId, name);
        // The session is read right after signIn so this user's id and token are captured before a
        // later sign-in replaces them.
        return new String[]{UserSession.getCurrentUserId(), UserSession.getToken()};
    }

    /** Another device posts to the server replacement, as the IM client does (form fields); returns its answer. */
    static JSONObject post(String method, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments must come in key, value pairs, and only the values are URL-encoded. For
        // example, ("a", "x y", "b", "1") gives a=x+y&b=1.
        for (int k = 0; k < keysAndValues.length; k += 2) {
            form.append(k == 0 ? "" : "&").append(keysAndValues[k]).append('=').append(URLEncoder.encode(keysAndValues[k + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(AppPaths.BASE_URL + method).openConnection();
        // setDoOutput makes the connection send a POST once the body is written.
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request. For an error status HttpURLConnection
        // throws here instead of returning a body.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * The sender's device sends a text to a user ("PRIVATE") or to a legion's chat ("GROUP", the legion id's digest),
     * with the extras the app adds; cid and title are the conversation's as the sender's app names it.
     */
    static JSONObject say(String[] sender, String name, String type, String targetId, String cid, String title, String text) throws Exception {
        // The extra goes in as a JSON string inside the message JSON, and that message is itself
        // one form field, so it is encoded twice.
        JSONObject extra = new JSONObject().put("user_id", sender[0]).put("user_name", name).put("conversation_id", cid).put("conversation_title", title)
                .put("user_role_level", 1); // as a legion member's app adds it
        JSONObject message = new JSONObject().put("kind", "TextMessage").put("text", text).put("extra", extra.toString());
        // The sender's id and token travel with the post, which is why account returns both.
        return post("im/send", "user_id", sender[0], "user_token", sender[1], "type", type, "target_id", targetId, "message", message.toString());
    }
}
