/*
 * Drives the item list's search filter and the pages of an item's detail screen. For each row it
 * checks the texts in layout order, and for each tap it checks which screen is started with which
 * id. Detail pages are reached through Screens.page by section number, counted from 1. One item
 * with sources and one without show both the filled tables and the messages that take the place of
 * empty ones.
 */
package dex.monhun;

import static dex.monhun.Screens.all;
import static dex.monhun.Screens.idleUntil;
import static dex.monhun.Screens.names;
import static dex.monhun.Screens.page;
import static dex.monhun.Screens.start;
import static dex.monhun.Screens.assertStarted;
import static dex.monhun.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

    /** Types into the search box and waits for the filter, which works off the main thread. */
    private static List<String> search(ItemList list, String text) throws InterruptedException {
        ListView items = (ListView) list.findViewById(R.id.item_list_view);
        // The helper waits for the count to change. A search that leaves the count as it was would
        // therefore fail with the 30-second timeout.
        int before = items.getAdapter().getCount();
        ((EditText) list.findViewById(R.id.item_search)).setText(text);
        idleUntil(() -> items.getAdapter().getCount() != before);
        return names(items);
    }

    @Test
    public void itemListFiltersAsTheUserTypesAndOpensAnItem() throws Exception {
        ItemList list = start(ItemList.class, null, 0);
        assertEquals(16, ((ListView) list.findViewById(R.id.item_list_view)).getAdapter().getCount());

        // The count goes from 16 rows to 2, which is the change the helper waits for.
        assertEquals(List.of("Potion", "Strong Potion"), search(list, "Potion"));
        // Mixed case still matches, so the filter ignores case; the count narrows from 2 to 1.
        assertEquals(List.of("Strong Potion"), search(list, "sTRONG p"));

        ListView items = (ListView) list.findViewById(R.id.item_list_view);
        // After the last search, position 0 is the only row, "Strong Potion". Tapping its
        // container must start the detail for item 16.
        items.getAdapter().getView(0, null, items).findViewById(R.id.item_container).performClick();
        assertStarted(list, ItemDetail.class, "item_id", 16);
    }

    @Test
    public void itemDetailShowsEverySourceAndLeadsOn() {
        ItemDetail potion = start(ItemDetail.class, "item_id", 1);

        // The first three texts of page 1 are skipped; only the next five are compared.
        assertEquals(List.of("Potion", "Rarity 1", "Maximum carry of 10", "Bought for 66z", "Sold for 7z"),
                texts(page(potion, 1)).subList(3, 8));

        View howToGet = page(potion, 2);
        List<TableRow> quests = all(howToGet.findViewById(R.id.item_detail_drops), TableRow.class);
        // Each drop row's texts come in column order.
        assertEquals(List.of("4", "Herbs for the Healer", "50%", "max 2", "Normal"), texts(quests.get(0)));
        assertEquals(List.of("4", "The Crater Quartet", "60%", "max 3", "Bonus"), texts(quests.get(1)));
        // Exactly three quest rows are expected.
        assertEquals(3, quests.size());
        quests.get(1).performClick();
        // Quest 201 is the one whose bonus table QuestScreensTest shows with Potion at 60%, so the
        // two screens link in both directions.
        assertStarted(potion, QuestDetail.class, "quest_id", 201);

        List<TableRow> carves = all(howToGet.findViewById(R.id.item_detail_carves), TableRow.class);
        assertEquals(List.of("Bristleback", "Low", "Carve", "10%", "max 1"), texts(carves.get(0)));
        carves.get(0).performClick();
        // Tapping a carve row opens the monster it comes from, here id 1.
        assertStarted(potion, MonsterDetail.class, "monster_id", 1);

        List<TableRow> gathering = all(howToGet.findViewById(R.id.item_detail_gather), TableRow.class);
        assertEquals(List.of("Low rank", "Emerald Flats", "Area 1"), texts(gathering.get(0)));
        gathering.get(0).performClick();
        assertStarted(potion, LocationDetail.class, "location_id", 1);

        TableRow weapon = all(page(potion, 3), TableRow.class).get(0);
        assertEquals(List.of("Ore Hammer", "2 needed", "Craft"), texts(weapon));
        weapon.performClick();
        // Weapon rows answer with the same toast Home uses and start no detail screen.
        assertEquals("Feature not implemented yet. Stay tuned.", ShadowToast.getTextOfLatestToast());
        TableRow armour = all(page(potion, 4), TableRow.class).get(0);
        // The armour row's second and fourth cells are empty text.
        assertEquals(List.of("Husk Mail", "", "1 needed", ""), texts(armour));
        ShadowToast.reset();
        armour.performClick();
        assertEquals("Feature not implemented yet. Stay tuned.", ShadowToast.getTextOfLatestToast());
        // Page 5 has no rows for this item.
        assertTrue(all(page(potion, 5), TableRow.class).isEmpty());
    }

    @Test
    public void itemDetailSaysWhatAnItemWithoutSourcesCannotDo() {
        // Item 4 has no sources. Each page is checked for a sentence saying so, rather than for an
        // empty table.
        ItemDetail whetflint = start(ItemDetail.class, "item_id", 4);

        assertTrue(texts(page(whetflint, 1)).containsAll(List.of("This item cannot be bought", "This item cannot be sold")));
        assertTrue(texts(page(whetflint, 2)).containsAll(List.of("This item is not a quest reward",
                "This item is not a carve", "This item cannot be gathered")));
        assertTrue(texts(page(whetflint, 3)).contains("This item cannot be used to craft or upgrade a weapon"));
        assertTrue(texts(page(whetflint, 4)).contains("This item cannot be used to craft or upgrade an armour piece"));
    }
}
