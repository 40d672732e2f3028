package dex.monhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts screens as Android does, from an Intent, and finds what they show. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen, String extra, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            intent.putExtra(extra, id);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the app's threads work in the background. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Swipes the pager to a section (numbered from 1) and returns that page's view. */
    static View page(FragmentActivity screen, int section) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(section - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == section) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + section);
    }

    /** Every view under root (root included) that is of the given class, in layout order. */
    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<V>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts of every TextView under root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : all(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first text of each row or cell that the list's adapter gives. */
    static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** Checks that the last tap started the given screen with the given id. */
    static void assertStarted(Activity from, Class<? extends Activity> screen, String extra, int id) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(extra, 0));
    }
}
