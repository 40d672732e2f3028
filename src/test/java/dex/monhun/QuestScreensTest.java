/*
 * Checks the quest list's three hub pages, each an expandable list grouped by star level, and one
 * quest's detail screen. The group and child views are built straight from the adapter with null
 * parents, so no list has to be laid out. The detail's first page shows the quest's facts, its
 * monster grid and its invader grid. Its second page holds the normal and bonus reward tables,
 * whose rows open items.
 */
package dex.monhun;

import static dex.monhun.Screens.all;
import static dex.monhun.Screens.names;
import static dex.monhun.Screens.page;
import static dex.monhun.Screens.start;
import static dex.monhun.Screens.assertStarted;
import static dex.monhun.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestScreensTest {

    /**
     * Sections 1 to 3 are the village, guild and DLC pages.
     */
    private static ExpandableListAdapter hub(QuestList list, int section) {
        return ((ExpandableListView) page(list, section).findViewById(R.id.expandable_quest_list))
                .getExpandableListAdapter();
    }

    @Test
    public void questListGroupsEachHubByStarsAndOpensAQuest() {
        QuestList list = start(QuestList.class, null, 0);

        ExpandableListAdapter village = hub(list, 1);
        assertEquals(3, village.getGroupCount());
        // The first village group holds two quests.
        assertEquals(2, village.getChildrenCount(0));
        View threeStars = village.getGroupView(2, false, null, null);
        // The third group's header holds three ImageViews.
        assertEquals(3, all(threeStars, ImageView.class).size());
        View row = village.getChildView(1, 0, false, null, null);
        TextView urgency = row.findViewById(R.id.quest_urgency);
        // Child 0 of group 1 shows its urgency text in red.
        assertEquals(Color.RED, urgency.getCurrentTextColor());
        // The same row is passed back as convertView for a different quest. Because the test keeps
        // a handle on the same TextView, the colour check below proves that a reused row loses its
        // red.
        village.getChildView(0, 0, false, row, null);
        assertNotEquals(Color.RED, urgency.getCurrentTextColor());
        assertEquals(3, hub(list, 2).getGroupCount());
        ExpandableListAdapter dlc = hub(list, 3);
        // The DLC hub has two star groups, against three each for village and guild.
        assertEquals(2, dlc.getGroupCount());

        View quest = dlc.getChildView(1, 0, true, null, null);
        // The row's texts are the quest title, then "Optional".
        assertEquals(List.of("Arena Challenge", "Optional"), texts(quest));
        quest.findViewById(R.id.quest_header_layout).performClick();
        // The tap has to land on the header layout inside the row, which opens quest 302.
        assertStarted(list, QuestDetail.class, "quest_id", 302);
    }

    @Test
    public void questDetailShowsMonstersInvadersAndBothRewardTables() {
        QuestDetail detail = start(QuestDetail.class, "quest_id", 201);

        View details = page(detail, 1);
        assertTrue(texts(details).containsAll(List.of("The Crater Quartet", "Cinder Crater", "50 min",
                "Fee: 900z", "Reward: 9000z", "HRP: +500", "Hunt all four large monsters")));
        List<GridView> grids = all(details, GridView.class);
        // The first grid lists the quest's four target monsters in order.
        assertEquals(List.of("Stormcrest", "Magmaback", "Glacierjaw", "Thornqueen"), names(grids.get(0)));
        assertEquals(List.of("Ashcrawler", "Emberbat"), names(grids.get(1)));

        View invader = grids.get(1).getAdapter().getView(1, null, grids.get(1));
        invader.performClick();
        // Position 1 of the second grid is "Emberbat", which opens monster 11.
        assertStarted(detail, MonsterDetail.class, "monster_id", 11);

        List<TableLayout> tables = all(page(detail, 2), TableLayout.class);
        // The first table on page 2 holds the normal rewards and the second holds the bonus ones.
        List<TableRow> normal = all(tables.get(0), TableRow.class);
        List<TableRow> bonus = all(tables.get(1), TableRow.class);
        // subList(0, 3) ignores any cells after name, chance and count.
        assertEquals(List.of("Stormcrest Scale", "25%", "2"), texts(normal.get(0)).subList(0, 3));
        assertEquals(2, normal.size());
        assertEquals(List.of("Potion", "60%", "3"), texts(bonus.get(0)).subList(0, 3));
        assertEquals(1, bonus.size());

        bonus.get(0).performClick();
        // The bonus row's tap opens Potion, item 1.
        assertStarted(detail, ItemDetail.class, "item_id", 1);
    }
}
