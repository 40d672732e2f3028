/*
 * Checks that the location grid holds five cells and that tapping one opens its detail. It then
 * checks the gathering rows on detail pages 2 and 4, and that tapping a row opens the item it
 * names.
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
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {

    @Test
    public void locationListShowsEveryLocationAndOpensOne() {
        LocationList list = start(LocationList.class, null, 0);

        GridView grid = (GridView) list.findViewById(R.id.location_list);
        assertEquals(5, grid.getAdapter().getCount());
        // Position 3 is the fourth cell, whose only text is the location name; its tap must carry
        // id 4.
        View marsh = grid.getAdapter().getView(3, null, grid);
        assertEquals(List.of("Sunken Marsh"), texts(marsh));

        marsh.performClick();
        assertStarted(list, LocationDetail.class, "location_id", 4);
    }

    @Test
    public void locationDetailShowsWhatIsGatheredInEachRank() {
        LocationDetail detail = start(LocationDetail.class, "location_id", 4);

        assertTrue(texts(page(detail, 1)).contains("Sunken Marsh"));
        // For location 4, page 2 holds two rows, each giving an area and the item found there.
        List<TableRow> low = all(page(detail, 2), TableRow.class);
        assertEquals(2, low.size());
        assertEquals(List.of("Area 2", "Bitterroot"), texts(low.get(0)));
        assertEquals(List.of("Area 4", "Raw Fillet"), texts(low.get(1)));
        assertEquals(1, all(page(detail, 4), TableRow.class).size());
        // Location 1 has no rows on page 4, so an empty rank shows no rows at all.
        assertEquals(0, all(page(start(LocationDetail.class, "location_id", 1), 4), TableRow.class).size());

        low.get(1).performClick();
        // The second row, "Raw Fillet", opens item 11.
        assertStarted(detail, ItemDetail.class, "item_id", 11);
    }
}
