package com.fennedor.guild.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.feximin.neodb.annotation.Ignore;
import com.feximin.neodb.annotation.MultiUser;
import com.feximin.neodb.annotation.Primary;
import com.feximin.neodb.core.DBConfig;
import com.feximin.neodb.core.DBQuery;
import com.feximin.neodb.core.NeoDb;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local store (neodb) that list screens, GuildApi's cache writes and the chat history rest on. The app's entities
 * don't build yet, so two small entities stand in for them here (a keyed, per-user one like MsgContent and a plain
 * one like Guild, whose "desc" column is an SQL word).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    @MultiUser
    static class Msg {
        @Primary
        private int id;
        private String cid;
        private boolean readStatus;
        @Ignore
        private String cvTitle;

        Msg() {
        }

        Msg(String cid) {
            this.cid = cid;
            this.cvTitle = "not stored";
        }
    }

    static class Group {
        private String id;
        private String desc;
    }

    private static String user;

    @Before
    public void openStore() {
        user = "u1";
        NeoDb.init(new DBConfig().context(RuntimeEnvironment.getApplication()).name("store").version(1)
                .userIdFetcher(() -> user).addModel(Msg.class).addModel(Group.class));
    }

    @Test
    public void rowsAreReadBackUpdatedReplacedAndDeleted() {
        int id = (int) DBQuery.obtain(Msg.class).insertMy(new Msg("c1"));
        Msg read = DBQuery.obtain(Msg.class).where("id").eq(id).endSelectSingle();
        assertEquals("c1", read.cid);
        assertNull(read.cvTitle);

        DBQuery.obtain(Msg.class).where("id").eq(id).endUpdate("readStatus", true);
        assertTrue(DBQuery.obtain(Msg.class).where("id").eq(id).endSelectSingle().readStatus);

        // GuildApi saves a row by deleting the old one and inserting the new one.
        for (String desc : new String[]{"old", "new"}) {
            Group group = new Group();
            group.id = "g1";
            group.desc = desc;
            DBQuery.obtain(Group.class).where("id").eq("g1").delete().clear().insert(group);
        }
        List<Group> groups = DBQuery.obtain(Group.class).endSelect();
        assertEquals(1, groups.size());
        assertEquals("new", groups.get(0).desc);

        assertEquals(1, DBQuery.obtain(Msg.class).where("id").eq(id).endDelete());
        assertNull(DBQuery.obtain(Msg.class).where("id").eq(id).endSelectSingle());
    }

    @Test
    public void multiUserRowsAreKeptApartPerUser() {
        DBQuery.obtain(Msg.class).insertMy(new Msg("c"));
        user = "u2";
        int second = (int) DBQuery.obtain(Msg.class).insertMy(new Msg("c"));
        int third = (int) DBQuery.obtain(Msg.class).insertMy(new Msg("c"));

        // The chat history pages back from a message (MessageStore.loadHistory).
        List<Msg> page = DBQuery.obtain(Msg.class).where("cid").eq("c").desc("id").my().limit(20).and("id").lt(third).endSelect();
        assertEquals(1, page.size());
        assertEquals(second, page.get(0).id);

        user = "u1";
        assertEquals(1, DBQuery.obtain(Msg.class).where("cid").eq("c").my().endSelect().size());
        DBQuery.obtain(Msg.class).my().endDelete();
        assertEquals(2, DBQuery.obtain(Msg.class).endSelect().size());
    }
}
