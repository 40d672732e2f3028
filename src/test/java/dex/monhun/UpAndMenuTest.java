/*
 * Starts each of eight screens with its id extra. It checks that the options menu inflates with a
 * settings item. It also checks that choosing home starts the parent given in the table's last
 * column and finishes the screen. The shadow below stands in for the task navigation that
 * Robolectric cannot do.
 */
package dex.monhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UpAndMenuTest {

    /**
     * Robolectric has no activity manager to go up a task with: this starts the parent as it
     * would. robolectric.properties gives it to every test, so all share one sandbox.
     */
    @Implements(Activity.class)
    public static class ShadowTaskActivity extends ShadowActivity {
        /**
         * Robolectric injects the real activity that this shadow stands for.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // Starting the parent records the intent where getNextStartedActivity finds it, and
            // finish() sets the isFinishing state checked below.
            activity.startActivity(upIntent);
            activity.finish();
            return true;
        }
    }

    @Test
    public void everyScreenInflatesItsMenuAndGoesUpToItsParent() {
        // Columns are screen, extra name, id and expected parent. The list screens pass a null
        // extra, so their 0 is never put in the intent.
        Object[][] screens = {
                {MonsterList.class, null, 0, Home.class},
                {LocationList.class, null, 0, Home.class},
                {ItemList.class, null, 0, Home.class},
                {QuestList.class, null, 0, Home.class},
                {MonsterDetail.class, "monster_id", 23, MonsterList.class},
                {LocationDetail.class, "location_id", 1, LocationList.class},
                {ItemDetail.class, "item_id", 1, ItemList.class},
                {QuestDetail.class, "quest_id", 101, QuestList.class},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Screens.start((Class<Activity>) screen[0], (String) screen[1], (Integer) screen[2]);
            String name = activity.getClass().getSimpleName();

            // RoboMenu is a menu the test can hand to onCreateOptionsMenu directly.
            RoboMenu menu = new RoboMenu(activity);
            assertTrue(name, activity.onCreateOptionsMenu(menu));
            assertNotNull(name, menu.findItem(R.id.action_settings));
            // The click goes through each screen's onOptionsItemSelected home case, and from there
            // up-navigation reaches the navigateUpTo shadowed above.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertNotNull(name, up);
            assertTrue(name, activity.isFinishing());
            assertEquals(name, ((Class<?>) screen[3]).getName(), up.getComponent().getClassName());
        }
    }
}
