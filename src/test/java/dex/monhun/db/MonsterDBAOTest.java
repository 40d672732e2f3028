/*
 * Robolectric tests for MonsterDBAO and FileHelper, run against the "mh3udex.db" file in the test
 * application's database directory. One test plants an older-version database there and expects
 * construction to rebuild it. Others check the grouping and lookup maps of getQuests, the copy
 * made by initializeDataBase, and how parseSqlFile splits a SQL script into executable statements.
 */
package dex.monhun.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dex.monhun.data.MonsterContent;
import dex.monhun.data.QuestContent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonsterDBAOTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anOldDatabaseIsRebuiltFromCreateSql() {
        // Writes a version-3 file at the path MonsterDBAO opens, so constructing the DAO has to
        // upgrade it. The asserts require the planted row to be gone: 27 monsters, with the first
        // named "Unknown".
        File path = context.getDatabasePath("mh3udex.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE id_mon_name (Mon_ID INTEGER, Mon_Name_0 TEXT)");
        old.execSQL("INSERT INTO id_mon_name VALUES (0, 'left from version 3')");
        old.setVersion(3);
        old.close();

        MonsterDBAO db = new MonsterDBAO(context);
        MonsterContent monsters = db.getMonsterList();

        assertEquals(5, db.getReadableDatabase().getVersion());
        assertEquals(27, monsters.getItems().size());
        assertEquals("Unknown", monsters.getItems().get(0).name);
        assertEquals(5, db.getLocationList().size());
    }

    @Test
    public void getQuestsHoldsEveryQuestUnderItsHub() {
        QuestContent quests = new MonsterDBAO(context).getQuests();

        List<String> village = new ArrayList<String>(), guild = new ArrayList<String>(), dlc = new ArrayList<String>();
        for (QuestContent.QuestItem quest : quests.getItems()) {
            ("Village".equals(quest.area) ? village : "Guild".equals(quest.area) ? guild : dlc).add(quest.id);
        }
        // List equality also checks order, so getItems must yield each hub's ids in this sequence.
        assertEquals(List.of("101", "102", "103", "104"), village);
        assertEquals(List.of("201", "202", "203"), guild);
        assertEquals(List.of("301", "302"), dlc);
        assertEquals("The Crater Quartet", quests.getItemsByTypeAndRank().get("Guild").get(4).name);
        assertEquals("Arena Challenge", quests.getItemMap().get("302").name);
    }

    @Test
    public void initializeDataBaseCopiesTheBundledDatabase() {
        MonsterDBAO db = new MonsterDBAO(context);
        db.initializeDataBase();

        // Opened separately and read-only so the copied file itself is inspected, not the DAO's
        // own connection.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(
                context.getDatabasePath("mh3udex.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(5, copy.getVersion());
        // Android adds its metadata table first to a database it creates, last to the copied one.
        Cursor first = copy.rawQuery("SELECT name FROM sqlite_master ORDER BY rowid LIMIT 1", null);
        first.moveToFirst();
        assertEquals("id_mon_name", first.getString(0));
        first.close();
        copy.close();
        // Confirms the DAO still reads the expected data from the copied file.
        assertEquals(27, db.getMonsterList().getItems().size());
        assertEquals("Potion", db.getItemDetail(1).name);
    }

    @Test
    public void parseSqlFileSplitsStatementsAndDropsComments() throws Exception {
        // Covers a line comment, semicolons and "--" inside quotes, a doubled quote, a trailing
        // block comment, an empty statement, and a last statement with no semicolon.
        String script = "-- step 5 to 6\n"
                + "CREATE TABLE t (a TEXT);\n"
                + "INSERT INTO t VALUES ('one; two'), ('it''s -- kept');  /* note; */\n"
                + "UPDATE t\n   SET a = 'x'\n  WHERE a = '/* not a comment */';\n"
                + "  ;\n"
                + "DELETE FROM t";
        String[] statements = FileHelper.parseSqlFile(new ByteArrayInputStream(script.getBytes("UTF-8")));

        // Quoted text stays intact and inner newlines are kept. Comments, the empty statement and
        // terminating semicolons are dropped.
        assertArrayEquals(new String[] {
                "CREATE TABLE t (a TEXT)",
                "INSERT INTO t VALUES ('one; two'), ('it''s -- kept')",
                "UPDATE t\n   SET a = 'x'\n  WHERE a = '/* not a comment */'",
                "DELETE FROM t"}, statements);
        // execSQL throws on invalid SQL, so reaching the assertion shows each parsed statement
        // runs in an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        assertTrue(db.isOpen());
    }
}
