/*
 * Loads the monster list once from the database in onCreate and keeps it in a field. A two-page
 * ViewPager then builds one fragment per page, and each fragment reads that field through
 * getMonsters to fill a GridView with either the small or the large monsters. Tapping a cell
 * passes its tagged id to MonsterDetail under the "monster_id" extra.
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

import dex.monhun.adapter.MonsterAdapter;
import dex.monhun.data.MonsterContent;
import dex.monhun.db.MonsterDBAO;

/**
 * An activity showing the small and the large monsters, each in a grid on its own page.
 * Selecting one opens its {@link MonsterDetail}.
 */
public class MonsterList extends FragmentActivity {

	/**
	 * Null until onCreate runs. Fragments reach it by casting their host to MonsterList, so they
	 * only work inside this activity.
	 */
	MonsterContent monsters;

	public MonsterContent getMonsters() {
		return monsters;
	}

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;

	/**
	 * The tag must be the Integer monster id that MonsterAdapter sets on each cell.
	 */
	public void toMonsterDetail(View v) {
		Integer monsterID = (Integer) v.getTag();
		Intent detailIntent = new Intent(this, MonsterDetail.class);
		detailIntent.putExtra("monster_id", monsterID);
		startActivity(detailIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the pager is attached, because the pages read it while creating their views.
		monsters = new MonsterDBAO(this).getMonsterList();
		setContentView(R.layout.activity_monster_list);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.monster_list, menu);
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
			// Section 1 holds the small monsters, section 2 the large ones.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Page position 0 becomes section 1 (small monsters) and position 1 becomes section 2
			// (large monsters).
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the cases in getPageTitle and the section check in onCreateView.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return getString(R.string.small_monsters);
			case 1:
				return getString(R.string.large_monsters);
			}
			// Only reached for a position past getCount.
			return null;
		}
	}

	public static class DummySectionFragment extends Fragment {

		public static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * The framework recreates fragments through this empty constructor, so the section travels
		 * in the arguments Bundle rather than in fields.
		 */
		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_monster_list,
					container, false);
			// The list is already set by the time this runs, because onCreate loads it before
			// attaching the adapter.
			MonsterContent monsters = ((MonsterList) getActivity()).getMonsters();
			GridView monsterList = (GridView) rootView.findViewById(R.id.monster_list);
			// Any section other than 1 falls through to the large monsters.
			if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
				monsterList.setAdapter(new MonsterAdapter(getActivity(), monsters.getSmallMonsters()));
			} else {
				monsterList.setAdapter(new MonsterAdapter(getActivity(), monsters.getLargeMonsters()));
			}
			return rootView;
		}
	}

}
