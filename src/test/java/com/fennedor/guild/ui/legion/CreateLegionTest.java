/*
 * Robolectric tests for founding a legion, run against the local test server. The main test starts
 * at the wallet, whose first card's jump button opens the founding form. It picks a flag from a
 * list activity that it builds itself, fills in the form, then requests the SMS code and reads it
 * back from GuildServer. After confirming, it checks the stored legion through GuildApi. The other
 * tests cover the refusal shown to a legion member and choosing the city from the built-in list.
 * The JVM-wide location city property is cleared after each test.
 */
package com.fennedor.guild.ui.legion;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.me.ActivityWallet;
import com.fennedor.guild.util.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** From the wallet's "创建" a guild member founds a legion: flag from the server's list, city from the location stand-in, SMS code; the new legion's detail opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateLegionTest {

    @After
    public void clearLocation() {
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void foundedLegionOpensItsDetail() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-legion-create", "Ann");
        // The user joins guild 1 before the wallet opens, as every founding in these tests does.
        assertTrue(GuildApi.getInstance().joinGuild(new Guild(new JSONObject().put("guild_id", "1"))).isSuccess());
        // Set before the form opens so its city field fills from the location, which the await
        // below checks.
        System.setProperty("baidu.location.city", "上海");
        ActivityWallet wallet = tapWalletCreate();
        Activity create = TestSupport.launch(shadowOf(wallet).getNextStartedActivity());
        TextView city = create.findViewById(R.id.tv_city);
        await(() -> city.getText().toString().equals("上海"));

        create.findViewById(R.id.txt_select_flag).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        // The flag picker must be started with request code 2052; the result is delivered back
        // under that same request.
        assertEquals(2052, pick.requestCode);
        // Built directly with the picker's intent instead of through TestSupport.launch.
        Activity flags = Robolectric.buildActivity(ActivitySelectLegionFlag.class, pick.intent).setup().get();
        ListView list = flags.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() >= 4);
        // Header count plus one selects the second data row, whose flag URL is expected to end in
        // flag2.png in the final check.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        shadowOf(create).receiveResult(pick.intent, shadowOf(flags).getResultCode(), shadowOf(flags).getResultIntent());

        ((EditText) create.findViewById(R.id.edit_legion_name)).setText("Tigers");
        ((EditText) create.findViewById(R.id.edit_real_name)).setText("Ann Lee");
        ((EditText) create.findViewById(R.id.edit_phone_number)).setText("13900000001");
        create.findViewById(R.id.txt_get_verify_code).performClick();
        // Waits until the server has issued a code for this phone, then types that code into the
        // form.
        await(() -> GuildServer.smsCode("13900000001") != null);
        ((EditText) create.findViewById(R.id.edit_code)).setText(GuildServer.smsCode("13900000001"));
        create.findViewById(R.id.txt_ok).performClick();

        // Confirming finishes the form and starts the new legion's detail screen.
        await(create::isFinishing);
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(ActivityLegionDetail.class.getName(), detail.getComponent().getClassName());
        // The session's legion id names the legion just founded, so it is reloaded from the server
        // to check the stored fields.
        LegionDetail shown = (LegionDetail) GuildApi.getInstance().loadLegionDetail(UserSession.getLegionId()).data;
        assertEquals("Tigers", shown.getLegion().getName());
        assertEquals("上海", shown.getLegion().getCity());
        assertTrue(shown.getLegion().getFlagUrl().endsWith("flag2.png"));
    }

    /** Opens the wallet and taps its legion card's "创建". */
    private static ActivityWallet tapWalletCreate() throws Exception {
        // The first card in the container is the one used for the legion, and it is awaited
        // visible before its button is clicked.
        ActivityWallet wallet = Robolectric.buildActivity(ActivityWallet.class).setup().get();
        ViewGroup cards = wallet.findViewById(R.id.ll_container);
        await(() -> cards.getChildAt(0).getVisibility() == View.VISIBLE);
        cards.getChildAt(0).findViewById(R.id.tv_jump).performClick();
        return wallet;
    }

    /** The founding pre-check: a legion member is told to quit first, and no form opens. */
    @Test
    public void legionMemberMayNotFoundAnother() throws Exception {
        TestSupport.startServer();
        // A founder with one admitted member; the member then signs in and tries to found a second
        // legion.
        Legion legion = LegionFixture.found("qq-first-lead", "13900000061");
        LegionFixture.admit(legion, "qq-first-lead", "qq-first-member");
        TestSupport.signIn("qq-first-member", "qq-first-member");

        ActivityWallet wallet = tapWalletCreate();

        // No started activity shows that the form was refused.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The dialog's message is the first child of its container view.
        TextView content = (TextView) ((ViewGroup) LegionFixture.dialog(wallet).findViewById(R.id.container)).getChildAt(0);
        assertEquals(wallet.getString(R.string.u_can_not_create_legion_until_quit_origin_legion), content.getText().toString());
    }

    /** The city can be picked from the built-in list instead (hot cities lose their marker). */
    @Test
    public void cityIsPickedFromTheList() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-legion-city", "Bo");
        // The form is built directly here, without the wallet and without joining a guild.
        ActivityCreateLegion create = Robolectric.buildActivity(ActivityCreateLegion.class).setup().get();
        TextView city = create.findViewById(R.id.tv_city);

        city.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        Activity cities = Robolectric.buildActivity(ActivityChooseCity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.listview);
        shadowOf(list).performItemClick(list.getHeaderViewsCount()); // 0北京
        shadowOf(create).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // The picked name appears as is in the city field.
        assertEquals("北京", city.getText().toString());
    }
}
