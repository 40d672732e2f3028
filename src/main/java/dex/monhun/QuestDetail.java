/*
 * Shows one quest on two swipeable pages, details and rewards. onCreate loads the quest from
 * MonsterDBAO using the "quest_id" intent extra and keeps it in quest. A SectionsPagerAdapter then
 * creates a DummySectionFragment for each page and passes it a 1-based section number. Each
 * fragment reads the shared quest back through getActivity() and getQuest(), so the fragments only
 * work when this activity hosts them. Monster and item views are tagged with IDs, which
 * toMonsterDetail and toItemDetail read back to open the matching detail screen.
 */
package dex.monhun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import dex.monhun.adapter.MonsterAdapter;
import dex.monhun.data.QuestDetails;
import dex.monhun.data.RewardItem;
import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageCache;

public class QuestDetail extends FragmentActivity {
    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;

    /**
     * Set once in onCreate and read by both pages when they build their views. Nothing shown here
     * reloads it while the activity lives.
     */
    QuestDetails quest;

    // Returns the quest shown by this activity
    public QuestDetails getQuest() {
        return quest;
    }

    /** Called by clicking the monsters in the quest screen
     * @param v The view of the Monster that was clicked, tagged with its ID
     */
    public void toMonsterDetail(View v) {
        // The tag is cast to Integer, so any view wired to this handler must carry an Integer tag,
        // or the cast throws ClassCastException.
        Integer monsterID = (Integer) v.getTag();

        Intent intent = new Intent(this, MonsterDetail.class);
        intent.putExtra("monster_id", monsterID);
        startActivity(intent);
    }

    /**
     * Works like toMonsterDetail but opens ItemDetail with the "item_id" extra. The reward rows
     * built in displayRewards carry item.id as their tag for this purpose.
     */
    public void toItemDetail(View v) {
        Integer itemID = (Integer) v.getTag();

        Intent intent = new Intent(this, ItemDetail.class);
        intent.putExtra("item_id", itemID);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MonsterDBAO db = new MonsterDBAO(this);
        // A missing "quest_id" extra falls back to 0. The quest must be loaded before the pager is
        // attached, because each page builds its view from getQuest().
        quest = db.getQuest(getIntent().getIntExtra("quest_id", 0));

        setContentView(R.layout.activity_quest_detail);

        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the app.
        mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.quest_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;
            default:
                // Any other menu item goes to the default handling, and that handling's result is
                // returned.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a
     * fragment corresponding to one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a DummySectionFragment (defined as a static inner class
            // below) with the page number as its lone argument.
            Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            // Positions are 0-based but section numbers are 1-based. Position 0 gives section 1
            // (details) and position 1 gives section 2 (rewards). FragmentPagerAdapter calls
            // getItem only when it has no fragment for that page yet, and reuses the fragment
            // after that.
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem. Any position past 1 has no title and
            // returns null.
            switch (position) {
                case 0:
                    return getString(R.string.details);
                case 1:
                    return getString(R.string.rewards);
            }
            return null;
        }
    }

    /**
     * A fragment representing a section of the app, showing either the
     * quest details or the quest rewards.
     */
    public static class DummySectionFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_quest_detail, container, false);
            // Section 1 builds the details page and section 2 the rewards page. Any other number
            // returns the inflated layout with nothing added.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 1:
                    rootView = displayDetails(rootView, inflater, container, savedInstanceState);
                    break;
                case 2:
                    rootView = displayRewards(rootView, inflater, container, savedInstanceState);
                    break;
            }
            return rootView;
        }

        /**
         * Builds two tables, normal and bonus rewards, each under a large header, and stacks them
         * in a vertical LinearLayout. That layout is wrapped in a ScrollView, which holds a single
         * child. The result is appended to quest_detail_container, and rootView is returned.
         */
        private View displayRewards(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            QuestDetails quest = ((QuestDetail) getActivity()).getQuest();

            ScrollView scrollable = new ScrollView(getActivity());
            TableLayout normalTable = new TableLayout(getActivity());
            normalTable.setStretchAllColumns(true);

            for (RewardItem item : quest.rewardItems) {
                View currentRow = inflater.inflate(R.layout.monster_reward, null);
                // The row is tagged with the item ID for toItemDetail, and its image is looked up
                // in ImageCache under "i" plus the ID. Rarity is a fraction shown as a truncated
                // percent: 0.155 becomes 15.5, is cast to 15 and shows as "15%". Quantity is
                // turned into a String first because setText(int) would treat the number as a
                // resource ID.
                currentRow.setTag(item.id);
                ((ImageView) currentRow.findViewById(R.id.reward_image)).setImageDrawable(ImageCache.getInstance().getDrawable("i" + item.id));
                ((TextView) currentRow.findViewById(R.id.reward_name)).setText(item.name);
                ((TextView) currentRow.findViewById(R.id.reward_rarity)).setText((int) (item.rarity * 100.0) + "%");
                ((TextView) currentRow.findViewById(R.id.reward_quantity)).setText("" + item.quantity);
                ((TextView) currentRow.findViewById(R.id.reward_how_to_obtain)).setText(item.howToObtain);
                normalTable.addView(currentRow);

            }

            TableLayout bonusTable = new TableLayout(getActivity());
            bonusTable.setStretchAllColumns(true);

            for (RewardItem item : quest.bonusItems) {
                View currentRow = inflater.inflate(R.layout.monster_reward, null);
                // Builds each row the same way as the normal table, this time from
                // quest.bonusItems.
                currentRow.setTag(item.id);
                ((ImageView) currentRow.findViewById(R.id.reward_image)).setImageDrawable(ImageCache.getInstance().getDrawable("i" + item.id));
                ((TextView) currentRow.findViewById(R.id.reward_name)).setText(item.name);
                ((TextView) currentRow.findViewById(R.id.reward_rarity)).setText((int) (item.rarity * 100.0) + "%");
                ((TextView) currentRow.findViewById(R.id.reward_quantity)).setText("" + item.quantity);
                ((TextView) currentRow.findViewById(R.id.reward_how_to_obtain)).setText(item.howToObtain);
                bonusTable.addView(currentRow);

            }


            // Both headers are always added. A quest with no bonus items still shows the "Bonus
            // Rewards" title over an empty table.
            TextView normalHeader = new TextView(getActivity());
            normalHeader.setText("Normal Rewards");
            normalHeader.setTextSize(20);

            TextView bonusHeader = new TextView(getActivity());
            bonusHeader.setText("Bonus Rewards");
            bonusHeader.setTextSize(20);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(normalHeader);
            layout.addView(normalTable);


            layout.addView(bonusHeader);
            layout.addView(bonusTable);
            // Orientation takes effect at layout time, so it does not matter that it is set after
            // the children are added.
            layout.setOrientation(LinearLayout.VERTICAL);

            scrollable.addView(layout);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(scrollable);

            return rootView;
        }

        /**
         * Builds the details page from plain TextViews plus two four-column GridViews, one for
         * monsters and one for intruders. Each grid is backed by its own MonsterAdapter, and
         * everything is appended to quest_detail_container.
         */
        public View displayDetails(View rootView, LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
            QuestDetails quest = ((QuestDetail) getActivity()).getQuest();

            TextView name = new TextView(getActivity());
            name.setText(quest.name);

            TextView location = new TextView(getActivity());
            location.setText(quest.location);

            TextView area = new TextView(getActivity());
            area.setText(quest.area);

            TextView goal = new TextView(getActivity());
            goal.setText(quest.goal);

            TextView time = new TextView(getActivity());
            // Numbers get units or labels here: a time of 50 shows "50 min" and a fee of 300 shows
            // "Fee: 300z".
            time.setText(quest.time + " min");

            TextView fee = new TextView(getActivity());
            fee.setText("Fee: " + quest.fee + "z");

            TextView reward = new TextView(getActivity());
            reward.setText("Reward: " + quest.reward + "z");

            TextView hrp = new TextView(getActivity());
            hrp.setText("HRP: +" + quest.hrp);

            TextView monstersHeader = new TextView(getActivity());
            monstersHeader.setText("Monsters");
            monstersHeader.setTextSize(20);

            // MonsterAdapter tags each grid cell with its monster's ID.
            GridView monsterView = new GridView(getActivity());
            monsterView.setNumColumns(4);
            MonsterAdapter monsterAdapter = new MonsterAdapter(getActivity(), quest.monsters);
            monsterView.setAdapter(monsterAdapter);

            TextView intrudersHeader = new TextView(getActivity());
            intrudersHeader.setText("Invaders");
            intrudersHeader.setTextSize(20);

            GridView intruderView = new GridView(getActivity());
            intruderView.setNumColumns(4);
            MonsterAdapter intruderAdapter = new MonsterAdapter(getActivity(), quest.intruders);
            intruderView.setAdapter(intruderAdapter);

            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(name);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(location);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(area);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(time);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(fee);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(reward);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(hrp);
            ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(goal);
            // The text views are added in a fixed order that puts goal last, after the numbers.
            // Each monster section and its header are added only when the list has at least one
            // entry, so an empty list leaves no heading behind.
            if (quest.monsters.size() > 0) {
                ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(monstersHeader);
                ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(monsterView);
            }
            if (quest.intruders.size() > 0) {
                ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(intrudersHeader);
                ((LinearLayout) rootView.findViewById(R.id.quest_detail_container)).addView(intruderView);
            }




            return rootView;
        }
    }
}
