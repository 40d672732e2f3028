/*
 * Checks the monster list's two pages and one monster's detail screen. The list's small and large
 * grids are counted, and a tap must start the detail with the monster's id. The first two tables
 * of the details page give per-part values. Each rank page gives reward rows, and a tap on one
 * opens the item it names.
 */
package dex.monhun;

import static dex.monhun.Screens.all;
import static dex.monhun.Screens.page;
import static dex.monhun.Screens.start;
import static dex.monhun.Screens.assertStarted;
import static dex.monhun.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonsterScreensTest {

    /** The reward rows of a rank page: its table comes after the (hidden) weakness tables. */
    private static List<TableRow> rewards(View page) {
        // The page must hold at least one TableLayout, or get(-1) throws. An empty reward table
        // gives an empty list, which the last case below relies on.
        List<TableLayout> tables = all(page, TableLayout.class);
        return all(tables.get(tables.size() - 1), TableRow.class);
    }

    @Test
    public void monsterListShowsSmallAndLargeMonstersAndOpensOne() {
        MonsterList list = start(MonsterList.class, null, 0);

        GridView small = (GridView) page(list, 1).findViewById(R.id.monster_list);
        // Page 1 holds the 22 small monsters.
        assertEquals(22, small.getAdapter().getCount());
        GridView large = (GridView) page(list, 2).findViewById(R.id.monster_list);
        // Page 2 holds the 4 large ones.
        assertEquals(4, large.getAdapter().getCount());

        View stormcrest = large.getAdapter().getView(0, null, large);
        assertEquals("Stormcrest", texts(stormcrest).get(0));
        stormcrest.performClick();
        // The first large cell, "Stormcrest", carries id 23.
        assertStarted(list, MonsterDetail.class, "monster_id", 23);
    }

    @Test
    public void monsterDetailShowsWeaknessesAndRankRewards() {
        MonsterDetail detail = start(MonsterDetail.class, "monster_id", 23);

        View details = page(detail, 1);
        assertTrue(texts(details).contains("Stormcrest"));
        List<TableRow> cutting = all(details.findViewById(R.id.weakness_table1), TableRow.class);
        // The first row of the first table gives a part name followed by five numbers.
        assertEquals(List.of("Head", "55", "50", "45", "100", "0"), texts(cutting.get(0)));
        // The third row is a separate "Head(alt)" entry rather than an extra column of the "Head"
        // row.
        assertEquals("Head(alt)", texts(cutting.get(2)).get(0));
        List<TableRow> elements = all(details.findViewById(R.id.weakness_table2), TableRow.class);
        assertEquals(List.of("Body", "5", "15", "25", "0", "10"), texts(elements.get(1)));

        List<TableRow> high = rewards(page(detail, 3));
        // Page 3 holds two reward rows, page 4 one, and monster 26 none on page 2.
        assertEquals(2, high.size());
        assertEquals(List.of("Stormcrest Scale", "40%", "2", "Carve"), texts(high.get(0)));
        assertEquals(1, rewards(page(detail, 4)).size());
        assertEquals(0, rewards(page(start(MonsterDetail.class, "monster_id", 26), 2)).size());

        high.get(1).performClick();
        // The second reward row opens item 6.
        assertStarted(detail, ItemDetail.class, "item_id", 6);
    }
}
