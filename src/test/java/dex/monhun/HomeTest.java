/*
 * Launches the home screen through the package's launch intent and checks three things. On a first
 * start a progress dialog shows until the database flag turns true, after which quest data and a
 * sample of cached drawables can be read. The four list buttons start their list screens. Buttons
 * for sections with no screen show a toast and start nothing. Background work is awaited with
 * Screens.idleUntil, which runs the main looper between polls.
 */
package dex.monhun;

import static dex.monhun.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageCache;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts Home as the launcher does: from the intent that the manifest's MAIN/LAUNCHER filter answers. */
    static Home launchHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dex.monhun");
        // Fails early if the manifest's launcher filter no longer resolves to Home. A null launch
        // intent would end the test here with an exception.
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through creation to a resumed, visible state, so its views
        // and dialog exist before the test reads them.
        return Robolectric.buildActivity(Home.class, launch).setup().get();
    }

    @Test
    public void firstStartShowsTheLoadingDialogUntilTheDatabaseIsBuilt() throws Exception {
        // The field is static, so it is set false before launch; this test then sees the
        // first-start path whatever value was left behind earlier.
        MonsterDBAO.databaseReady = false;
        Home home = launchHome();

        // Checked straight after setup, before any idling lets the background build finish.
        assertTrue(home.progressBar.isShowing());
        idleUntil(() -> MonsterDBAO.databaseReady);
        // Waiting for the flag and only then for the dialog expects that order: the data is ready
        // before the dialog closes.
        idleUntil(() -> !home.progressBar.isShowing());
        // Index 0 is the village hub, and the map's size is its count of star groups; here there
        // are three.
        assertEquals(3, new MonsterDBAO(home).getQuestHeaders()[0].size());

        // Only this key is polled. The keys checked below are then expected to be present already,
        // with no waiting of their own.
        idleUntil(() -> ImageCache.getInstance().getDrawable("i1310") != null);
        for (String key : new String[] {"m0", "m74", "l14", "t4", "q7", "i1", "a11", "a610", "w11", "w1210"}) {
            assertNotNull(key, ImageCache.getInstance().getDrawable(key));
        }
    }

    @Test
    public void listButtonsOpenTheirScreens() throws Exception {
        Home home = launchHome();
        // The two arrays pair by index: the i-th button must start the i-th screen.
        int[] buttons = {R.id.monster, R.id.location, R.id.item, R.id.quest};
        Class<?>[] screens = {MonsterList.class, LocationList.class, ItemList.class, QuestList.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sectionsNotBuiltYetShowAToast() throws Exception {
        Home home = launchHome();
        // All ten must be Buttons, but only two are clicked below.
        int[] buttons = {R.id.monster, R.id.location, R.id.weapon, R.id.armor, R.id.quest,
                R.id.item, R.id.combo, R.id.skill, R.id.fleet, R.id.jewel};
        for (int id : buttons) {
            assertTrue(home.findViewById(id) instanceof Button);
        }

        // performClick returns true only when a click listener is attached, so this also proves
        // the button is wired.
        assertTrue(home.findViewById(R.id.weapon).performClick());
        assertEquals("Feature not implemented yet. Stay tuned.", ShadowToast.getTextOfLatestToast());
        // Clearing the last toast makes the next assertion prove that the jewel click made its own
        // toast.
        ShadowToast.reset();
        home.findViewById(R.id.jewel).performClick();
        assertEquals("Feature not implemented yet. Stay tuned.", ShadowToast.getTextOfLatestToast());
        // Neither click started an activity, so the toast is the whole response.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
