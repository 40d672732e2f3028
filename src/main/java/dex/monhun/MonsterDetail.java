/*
 * Shows one monster in a four-page swipe view. The first page has a header with icon and name plus
 * two hitzone tables, and the other three pages have reward tables for low, high and G rank.
 * onCreate loads the full monster record into a field once, and each page fragment reads it back
 * through getMonster on its host activity. Reward rows keep the item id in their tag, and
 * toItemDetail turns that tag into an item_id extra for ItemDetail.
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
import android.widget.TableRow;
import android.widget.TextView;

import dex.monhun.data.MonsterContent;
import dex.monhun.data.RewardItem;
import dex.monhun.data.WeaknessDetail;
import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageCache;

import java.util.List;

/**
 * An activity showing a single monster: its details and weaknesses, and its
 * rewards in low, high and G rank.
 */
public class MonsterDetail extends FragmentActivity {

	/**
	 * Filled in onCreate before the pager is set up, because the fragments read it when they build
	 * their views.
	 */
	MonsterContent.MonsterDetail monster;

	public MonsterContent.MonsterDetail getMonster() {
		return monster;
	}

	SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The clicked view's tag must be an Integer item id, as each reward row sets with
	 * setTag(reward.id).
	 */
	public void toItemDetail(View v) {
		Integer itemID = (Integer) v.getTag();
		Intent detailIntent = new Intent(this, ItemDetail.class);
		detailIntent.putExtra("item_id", itemID);
		startActivity(detailIntent);
	}

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		monster = new MonsterDBAO(this).getMonsterDetail(getIntent()
				.getIntExtra("monster_id", 0));
		setContentView(R.layout.activity_monster_detail);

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
		getMenuInflater().inflate(R.menu.monster_detail, menu);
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
			// Position 0..3 becomes section number 1..4, which onCreateView switches on.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {

			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions beyond the four pages that getCount reports get a null title.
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
	 * Holds no data itself and casts getActivity() to MonsterDetail, so it works only inside that
	 * activity. The empty public constructor lets the framework re-create it from its arguments.
	 */
	public static class DummySectionFragment extends Fragment {

		public static final String ARG_SECTION_NUMBER = "section_number";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_monster_detail,
					container, false);
			// Section 1 builds the details page, and every other section number goes to the reward
			// branch.
			if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
				LinearLayout monName = new LinearLayout(getActivity());
				monName.setOrientation(LinearLayout.HORIZONTAL);
				TextView t = new TextView(getActivity());
				t.setText(((MonsterDetail) getActivity()).getMonster().name);

				// A bare float given to setTextSize is read in scaled pixels (sp).
				t.setTextSize(15.0f);

				ImageView monsterIcon = new ImageView(getActivity());
				monsterIcon
						.setImageDrawable(ImageCache.getInstance().getDrawable(
								"m"
										+ ((MonsterDetail) getActivity())
												.getMonster().id));

				// ViewGroup.LayoutParams takes raw pixels, so the icon is 150 by 150 pixels on
				// every screen density.
				monsterIcon
						.setLayoutParams(new ViewGroup.LayoutParams(150,
								150));
				// The icon is added first so it sits left of the name in this horizontal row. The
				// row then goes in at index 0, above the layout's other children.
				monName.addView(monsterIcon);

				monName.addView(t);

				((LinearLayout) rootView
						.findViewById(R.id.monster_detail_container)).addView(
						monName, 0);

				// Each hitzone gets a row in both weakness tables
				for (WeaknessDetail weaknesses : ((MonsterDetail) getActivity())
						.getMonster().weaknesses) {
					// Each hitzone is split across two rows, one for each table, and both rows
					// start with the hitzone name. The first row holds cutting, impact, bullet,
					// stun and exhaust; the second holds fire, water, ice, thunder and dragon.
					TableRow weaknessCont = new TableRow(getActivity());
					TableRow weaknessCont2 = new TableRow(getActivity());
					TextView weakness = new TextView(getActivity());
					weakness.setText(weaknesses.hitzone);

					TextView weakness1 = new TextView(getActivity());
					weakness1.setText(weaknesses.hitzone);
					
					TextView weakness2 = new TextView(getActivity());
					weakness2.setText(weaknesses.cutting);

					TextView weakness3 = new TextView(getActivity());
					weakness3.setText(weaknesses.impact);

					TextView weakness4 = new TextView(getActivity());
					weakness4.setText(weaknesses.bullet);

					TextView weakness5 = new TextView(getActivity());
					weakness5.setText(weaknesses.fire);

					TextView weakness6 = new TextView(getActivity());
					weakness6.setText(weaknesses.water);

					TextView weakness7 = new TextView(getActivity());
					weakness7.setText(weaknesses.ice);

					TextView weakness8 = new TextView(getActivity());
					weakness8.setText(weaknesses.thunder);

					TextView weakness9 = new TextView(getActivity());
					weakness9.setText(weaknesses.dragon);

					TextView weakness10 = new TextView(getActivity());
					weakness10.setText(weaknesses.stun);

					TextView weakness11 = new TextView(getActivity());
					weakness11.setText(weaknesses.exhaust);
					
					// INVISIBLE, unlike GONE, still fills its cell, so the first row keeps six
					// cells while the exhaust value is hidden.
					weakness11.setVisibility(View.INVISIBLE);

					// Column order follows these addView calls, not the variable numbers:
					// weakness10 (stun) lands right after weakness4 (bullet) in the first row.
					weaknessCont.addView(weakness1);
					weaknessCont2.addView(weakness);
					weaknessCont.addView(weakness2);
					weaknessCont.addView(weakness3);
					weaknessCont.addView(weakness4);
					weaknessCont2.addView(weakness5);
					weaknessCont2.addView(weakness6);
					weaknessCont2.addView(weakness7);
					weaknessCont2.addView(weakness8);
					weaknessCont2.addView(weakness9);
					weaknessCont.addView(weakness10);
					weaknessCont.addView(weakness11);

					((TableLayout) rootView.findViewById(R.id.weakness_table1))
							.addView(weaknessCont);
					// Visibility is only set inside the loop, so with no hitzones both tables keep
					// whatever visibility the layout gives them.
					rootView.findViewById(R.id.weakness_table1)
							.setVisibility(View.VISIBLE);
					((TableLayout) rootView.findViewById(R.id.weakness_table2))
							.addView(weaknessCont2);
					rootView.findViewById(R.id.weakness_table2)
							.setVisibility(View.VISIBLE);
				}
			} else {
				List<RewardItem> rewardList = null;
				// Any number other than 3 or 4 matches default, so section 2 shows low rank;
				// putting default first does not change how cases match.
				switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
				default:
					rewardList = ((MonsterDetail) getActivity()).getMonster().lowRank;
					break;
				case 3:
					rewardList =  ((MonsterDetail) getActivity()).getMonster().highRank;
					break;
				case 4:
					rewardList =  ((MonsterDetail) getActivity()).getMonster().gRank;
					break;
				}
				ScrollView sv = new ScrollView(getActivity());
				TableLayout tableView = new TableLayout(getActivity());
				tableView.setStretchAllColumns(true);
				// An empty reward list gives an empty table inside the scroll view.
				for (RewardItem reward : rewardList) {
					View currentRow = inflater.inflate(
							R.layout.monster_reward, null);
					// The tag carries the item id that toItemDetail reads. Rarity is a fraction
					// turned into a whole percent by truncation: 0.125 gives 12.5 and then 12%.
					// Quantity is joined to "" so that setText gets a String rather than an int,
					// which it would read as a resource id.
					currentRow.setTag(reward.id);
					((ImageView) currentRow.findViewById(R.id.reward_image))
							.setImageDrawable(ImageCache.getInstance()
									.getDrawable("i" + reward.id));
					((TextView) currentRow.findViewById(R.id.reward_name))
							.setText(reward.name);
					((TextView) currentRow.findViewById(R.id.reward_rarity))
							.setText((int)(reward.rarity * 100.0) + "%");
					((TextView) currentRow.findViewById(R.id.reward_quantity))
							.setText(reward.quantity + "");
					((TextView) currentRow
							.findViewById(R.id.reward_how_to_obtain))
							.setText(reward.howToObtain);
					
					tableView.addView(currentRow);
				}
				// The ScrollView lets long reward lists scroll, and it is appended after the
				// container's existing children.
				sv.addView(tableView);
				((LinearLayout) rootView
						.findViewById(R.id.monster_detail_container))
						.addView(sv);
			}

			return rootView;
		}
	}

}
