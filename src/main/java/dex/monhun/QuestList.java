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
import android.widget.ExpandableListView;

import dex.monhun.adapter.QuestExpandableListAdapter;
import dex.monhun.data.QuestHeader;
import dex.monhun.db.MonsterDBAO;

import java.util.List;
import java.util.Map;

/**
 * An activity showing the village, guild and DLC quests, each on its own page as an expandable
 * list grouped by star level. Selecting a quest opens its {@link QuestDetail}.
 */
public class QuestList extends FragmentActivity {

	/**
	 * Indexed 0, 1 and 2 for village, guild and DLC, as getQuestHeaders returns them.
	 */
	Map<Integer, List<QuestHeader>>[] questHeaders;

	public Map<Integer, List<QuestHeader>>[] getQuestHeaders() {
		return questHeaders;
	}

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;

	/**
	 * The tag must be the Integer quest id that QuestExpandableListAdapter sets on each row.
	 */
	public void toQuestDetail(View v) {
		Integer questID = (Integer) v.getTag();
		Intent detailIntent = new Intent(this, QuestDetail.class);
		detailIntent.putExtra("quest_id", questID);
		startActivity(detailIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the pager is attached, because the pages read it while creating their views.
		questHeaders = new MonsterDBAO(this).getQuestHeaders();
		setContentView(R.layout.activity_quest_list);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quest_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Section numbers run from 1 to 3: village, guild and DLC.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return getString(R.string.village_quest);
			case 1:
				return getString(R.string.guild_quest);
			case 2:
				return getString(R.string.dlc_quest);
			}
			return null;
		}
	}

	/**
	 * Static, with an empty public constructor, so the framework can recreate it. It keeps its
	 * section number in the arguments bundle.
	 */
	public static class DummySectionFragment extends Fragment {

		public static final String ARG_SECTION_NUMBER = "section_number";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_quest_list,
					container, false);
			// The hub index is the page position, as the adapter's icon array expects.
			int hub = getArguments().getInt(ARG_SECTION_NUMBER) - 1;
			ExpandableListView questList = (ExpandableListView) rootView
					.findViewById(R.id.expandable_quest_list);
			questList.setAdapter(new QuestExpandableListAdapter(getActivity(),
					((QuestList) getActivity()).getQuestHeaders()[hub], hub));
			return rootView;
		}
	}

}
