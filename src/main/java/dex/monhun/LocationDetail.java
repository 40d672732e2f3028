/*
 * Shows one location in a four-page swipe view: a details page, then three pages of gatherable
 * items for low, high and G rank. onCreate loads the location and its per-rank gathering lists
 * from MonsterDBAO into fields before it builds the pager. Each page fragment reads that data back
 * through getLocation and getGatheringDetail on its host activity. toItemDetail opens ItemDetail
 * for the item id held in a clicked view's tag, the same id each gather row stores.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import dex.monhun.data.GatherDetail;
import dex.monhun.data.LocationHeader;
import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageCache;

import java.util.List;

/**
 * An activity showing a single location: its details and the items that can
 * be gathered there in low, high and G rank.
 */
public class LocationDetail extends FragmentActivity {

	/**
	 * The view's tag must hold an Integer item id, which displayGathers stores on each row; a tag
	 * of another type throws ClassCastException here.
	 */
	public void toItemDetail(View v) {
		Integer itemID = (Integer) v.getTag();
		Intent detailIntent = new Intent(this, ItemDetail.class);
		detailIntent.putExtra("item_id", itemID);
		startActivity(detailIntent);
	}

	LocationHeader location;
	/**
	 * Holds one gathering list per rank: index 0 is low, 1 is high and 2 is G, because
	 * displayGathers indexes it by section number minus 2.
	 */
	List<GatherDetail>[] gatherDetails;

	public LocationHeader getLocation() {
		return location;
	}

	public List<GatherDetail>[] getGatheringDetail() {
		return gatherDetails;
	}

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both loads finish before the pager exists, since the page fragments read these fields
		// when they build their views.
		gatherDetails = new MonsterDBAO(this).getLocationDrops(getIntent()
				.getIntExtra("location_id", 0));
		// The location is looked up by list position, so location id N must sit at index N - 1.
		// The extra must be present: its default of 0 gives index -1, and get throws.
		location = new MonsterDBAO(this).getLocationList().get(
				getIntent().getIntExtra("location_id", 0) - 1);
		setContentView(R.layout.activity_location_detail);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);

		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location_detail, menu);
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
			// Pager position 0..3 becomes section number 1..4. FragmentPagerAdapter keeps the
			// fragment returned here and reattaches it later rather than asking for a new one.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// DETAILS, LOW, HIGH and G rank
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0..3 get a null title, but getCount limits the pager to those
			// four.
			String title = null;
			switch (position) {
			case 0:
				title = getString(R.string.details);
				break;
			case 1:
				title = getString(R.string.detail_low_rank);
				break;
			case 2:
				title = getString(R.string.detail_high_rank);
				break;
			case 3:
				title = getString(R.string.detail_g_rank);
				break;
			default:
				break;
			}
			return title;
		}
	}

	/**
	 * Holds no data of its own and casts getActivity() to LocationDetail, so it works only inside
	 * that activity. The empty public constructor lets the framework re-create it from its
	 * arguments.
	 */
	public static class DummySectionFragment extends Fragment {

		public static final String ARG_SECTION_NUMBER = "section_number";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_location_detail, container, false);
			// Section 1 is the details page and 2 to 4 are the rank pages; any other number
			// returns the inflated layout unchanged.
			switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
			case 1:
				rootView = displayDetails(rootView, inflater, container, savedInstanceState);
				break;
			case 2:
			case 3:
			case 4:
				rootView = displayGathers(rootView, inflater, container, savedInstanceState);
				break;
			default:
				break;
			}
			return rootView;
		}
		
		public View displayDetails(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			LocationHeader loc = ((LocationDetail) getActivity()).getLocation();
			// The name is inserted at index 0, so it sits above whatever the layout already places
			// in the container.
			TextView name = new TextView(getActivity());
			name.setText(loc.name);
			((LinearLayout) rootView
					.findViewById(R.id.location_detail_container))
					.addView(name, 0);
	
			ImageView locationImage = (ImageView) rootView
					.findViewById(R.id.location_image);
			// Images are keyed by a letter prefix plus an id: "l" for locations here, and "i" for
			// items and "t" for gather types in displayGathers.
			locationImage.setImageDrawable(ImageCache.getInstance().getDrawable(
					"l" + loc.id));
			return rootView;
		}
		
		public View displayGathers(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Sections 2-4 map to the low, high and G rank gathering lists
			List<GatherDetail> gatherables = ((LocationDetail) getActivity())
					.getGatheringDetail()[getArguments().getInt(
					ARG_SECTION_NUMBER) - 2];
			// The rank pages reuse the details layout, so its location image is set to GONE to
			// free the space it would take.
			rootView.findViewById(R.id.location_image)
					.setVisibility(View.GONE);
			ScrollView sv = new ScrollView(getActivity());
			TableLayout tableView = new TableLayout(getActivity());
			tableView.setStretchAllColumns(true);
			// An empty list leaves an empty table in the scroll view.
			for (GatherDetail gather : gatherables) {
				// Inflating with a null parent drops the row root's XML layout parameters, so the
				// table applies its own.
				View currentRow = inflater
						.inflate(R.layout.location_gather, null);
				currentRow.setTag(gather.id);
				((ImageView) currentRow.findViewById(R.id.reward_image))
						.setImageDrawable(ImageCache.getInstance().getDrawable(
								"i" + gather.id));
				((TextView) currentRow.findViewById(R.id.reward_name))
						.setText(gather.itemName);
				
				((TextView) currentRow.findViewById(R.id.reward_area))
				.setText(gather.area);
				
				((ImageView) currentRow.findViewById(R.id.reward_type_image))
						.setImageDrawable(ImageCache.getInstance().getDrawable(
								"t" + gather.typeID));
				
				tableView.addView(currentRow);
			}
			sv.addView(tableView);
			((LinearLayout) rootView
					.findViewById(R.id.location_detail_container))
					.addView(sv);
			return rootView;
		}
	}

}
