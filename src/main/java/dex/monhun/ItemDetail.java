/*
 * Shows one item from the database in a five-page swipeable view. onCreate loads the item by its
 * "item_id" extra before the layout and pager exist, and stores it in a field. Each page fragment
 * fetches it back through the activity's getItem() and fills its layout from it. Rows are tagged
 * with ids, which the click handlers read through getTag() to open the monster, location or quest
 * detail screens.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dex.monhun.data.CarveDetail;
import dex.monhun.data.GatherDetail;
import dex.monhun.data.ItemCraftDetail;
import dex.monhun.data.QuestRewardDetail;
import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageCache;

public class ItemDetail extends FragmentActivity {
    
	/**
	 * Supplies the pages to mViewPager; it is built in onCreate only after the item has been
	 * loaded.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;
	
	/**
	 * Set once in onCreate and read by every page fragment through getItem().
	 */
	dex.monhun.data.ItemDetail item;
	/**
	 * The clicked row's tag holds the monster id as an Integer, which is passed on as the
	 * "monster_id" extra; the location and quest handlers below do the same with their own extra
	 * names.
	 */
	public void toMonsterDetail(View v) {
		Integer monsterID = (Integer) v.getTag();
		Intent intent = new Intent(this, MonsterDetail.class);
		intent.putExtra("monster_id", monsterID);
		startActivity(intent);
	}
	
	public void toLocationDetail(View v) {
		Integer locationID = (Integer) v.getTag();
		Intent intent = new Intent(this, LocationDetail.class);
		intent.putExtra("location_id", locationID);
		startActivity(intent);
	}
	
	public void toQuestDetail(View v) {
		Integer questID = (Integer) v.getTag();
		Intent intent = new Intent(this, QuestDetail.class);
		intent.putExtra("quest_id", questID);
		startActivity(intent);
	}
	
	/**
	 * These two handlers only show a toast.
	 */
	public void toWeaponDetail(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toArmorPieceDetail(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	protected dex.monhun.data.ItemDetail getItem() {
		return item;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to id 0. The item is fetched before the pager is set up, so
		// it is already in place when the fragments call getItem().
		int id = getIntent().getIntExtra("item_id", 0);
		MonsterDBAO db = new MonsterDBAO(this);
		item = db.getItemDetail(id);
		
		setContentView(R.layout.activity_item_detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.item_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		
			case android.R.id.home:
				// The Up button returns to the parent activity in the same task; every other menu
				// item goes to the default handling.
				NavUtils.navigateUpFromSameTask(this);
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		
		}
		
		return result;
	}
	
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Position 0 to 4 becomes section number 1 to 5 in the fragment's arguments, and
		 * onCreateView dispatches on that number.
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			// Return a DummySectionFragment (defined as a static inner class
			// below) with the page number as its lone argument.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// Show 5 total pages.
			return 5;
		}

		/**
		 * Titles follow the page order; any position outside 0 to 4 yields null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			switch (position) {
				case 0:
					title = getString(R.string.details);
					break;
				case 1:
					title = getString(R.string.how_to_get);
					break;
				case 2:
					title = getString(R.string.weapons);
					break;
				case 3:
					title = getString(R.string.armours);
					break;
				case 4:
					title = getString(R.string.combo);
					break;				
			}
			return title;
		}
	}

	/**
	 * A fragment representing one section of the item's details.
	 */
	public static class DummySectionFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_item_detail, container, false);
			
			// Sections 1 to 4 map to details, how to get, weapons and armours; each display method
			// adds views into rootView and returns it.
			switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
				case 1:
					rootView = displayDetails(rootView, inflater, container, savedInstanceState);
					break;
				case 2:
					rootView = displayHowToGet(rootView, inflater, container, savedInstanceState);
					break;
				case 3:
					rootView = displayWeapons(rootView, inflater, container, savedInstanceState);
					break;
				case 4:
					rootView = displayArmors(rootView, inflater, container, savedInstanceState);
					break;
			}
			return rootView;
		}
		
		private View displayWeapons(View rootView, LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			
			// The cast to ItemDetail means this fragment works only when hosted by that activity.
			dex.monhun.data.ItemDetail item = ((ItemDetail) getActivity()).getItem();

			// With no materials, one explanatory line goes into the outer container instead of any
			// table rows.
			if (item.weaponMats.isEmpty()) {
				TextView status = new TextView(getActivity());
				status.setText("This item cannot be used to craft or upgrade a weapon");
				LinearLayout container2 = (LinearLayout) rootView.findViewById(R.id.item_detail_container);
				container2.addView(status);
			}
			else {
				for (ItemCraftDetail weapon : item.weaponMats) {
					TableRow row = (TableRow) inflater.inflate(R.layout.weapon_mat_detail, container, false);
					// The weapon id tag lets a click handler read it back through getTag().
					row.setTag(weapon.id);
					
					ImageView levelImage = (ImageView) row.findViewById(R.id.weapon_level_image);
					// The image key is built by string concatenation, not addition: weaponTypeID 3
					// and rarity 5 give "w35".
					levelImage.setImageDrawable(ImageCache.getInstance().getDrawable("w" + weapon.weaponTypeID + weapon.rarity));
					
					TextView name = (TextView) row.findViewById(R.id.weapon_name);
					name.setText(weapon.name);
					
					TextView quantity = (TextView) row.findViewById(R.id.weapon_quantity);
					quantity.setText(weapon.quantity + " needed");
					
					TextView type = (TextView) row.findViewById(R.id.weapon_type);
					type.setText(weapon.type);
					
					// Weapon rows go into the item_detail_drops table, the same table that quest
					// rewards use on the how-to-get page.
					TableLayout container2 = (TableLayout) rootView.findViewById(R.id.item_detail_drops);
					container2.addView(row);
				}
			}
			return rootView;
		}

		private View displayArmors(View rootView, LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			
			dex.monhun.data.ItemDetail item = ((ItemDetail) getActivity()).getItem();

			if (item.armorMats.isEmpty()) {
				TextView status = new TextView(getActivity());
				status.setText("This item cannot be used to craft or upgrade an armour piece");
				LinearLayout container2 = (LinearLayout) rootView.findViewById(R.id.item_detail_container);
				container2.addView(status);
			}
			else {
				for (ItemCraftDetail armor : item.armorMats) {
					// Armour rows use their own layout but the same view ids as weapon rows, and
					// their image key starts with "a" instead of "w".
					TableRow row = (TableRow) inflater.inflate(R.layout.armor_mat_detail, container, false);
					row.setTag(armor.id);
					
					ImageView levelImage = (ImageView) row.findViewById(R.id.weapon_level_image);
					levelImage.setImageDrawable(ImageCache.getInstance().getDrawable("a" + armor.weaponTypeID + armor.rarity));
					
					TextView name = (TextView) row.findViewById(R.id.weapon_name);
					name.setText(armor.name);
					
					TextView quantity = (TextView) row.findViewById(R.id.weapon_quantity);
					quantity.setText(armor.quantity + " needed");
					
					TextView type = (TextView) row.findViewById(R.id.weapon_type);
					type.setText(armor.type);
					
					TableLayout container2 = (TableLayout) rootView.findViewById(R.id.item_detail_drops);
					container2.addView(row);					
				}
				
			}
			return rootView;
		}

		public View displayHowToGet(View rootView, LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			
			dex.monhun.data.ItemDetail item = ((ItemDetail) getActivity()).getItem();

			// Each of the three blocks on this page is filled on its own, so any mix of messages
			// and tables can appear.
			if (item.questRewards.isEmpty()) {
				TextView status = new TextView(getActivity());
				status.setText("This item is not a quest reward");
				LinearLayout container2 = (LinearLayout) rootView.findViewById(R.id.item_detail_container);
				container2.addView(status);
			} else {
				TextView questHeader = (TextView) rootView.findViewById(R.id.item_quest_header);
				questHeader.setVisibility(View.VISIBLE);
				// Rarity is scaled by 100 and truncated to a whole percentage, so 0.25 shows as
				// 25%. Quantity is shown as a maximum.
				for (QuestRewardDetail reward : item.questRewards) {
					TableRow row = (TableRow) inflater.inflate(R.layout.quest_reward_detail, container, false);
                    row.setTag(reward.questID);
                    
                    // Levels above 25 count as DLC, above 17 as guild and the rest as village,
                    // each renumbered from the start of its band: 27 shows 2 with the DLC icon, 20
                    // shows 3 with the guild icon and 10 shows 2 with the village icon.
                    if (reward.level > 25) {
                    	((TextView) row.findViewById(R.id.quest_level_number)).setText("" + (reward.level - 25));
                    	((ImageView) row.findViewById(R.id.quest_level_image))
                    		.setImageResource(R.drawable.dlc);
                    }
                    else if (reward.level > 17) {
                    	((TextView) row.findViewById(R.id.quest_level_number)).setText("" + (reward.level - 17));
                    	((ImageView) row.findViewById(R.id.quest_level_image))
                    		.setImageResource(R.drawable.guild);
                    } else {
                    	((TextView) row.findViewById(R.id.quest_level_number)).setText("" + (reward.level - 8));
                    	((ImageView) row.findViewById(R.id.quest_level_image))
                    		.setImageResource(R.drawable.village);
                    }
                    
                    ((TextView) row.findViewById(R.id.quest_name)).setText(reward.questName);
                    ((TextView) row.findViewById(R.id.reward_rarity)).setText((int) (reward.rarity * 100) + "%");
                    ((TextView) row.findViewById(R.id.reward_quantity)).setText("max " + reward.quantity);
                    ((TextView) row.findViewById(R.id.reward_type)).setText(reward.type);
                    
                    ((TableLayout) rootView.findViewById(R.id.item_detail_drops)).addView(row);
					
				}
			}
			
			// Unlike the quest block, the no-carve message is added to the carve table itself.
			if (item.carves.isEmpty()) {
				TextView status = new TextView(getActivity());
				status.setText("This item is not a carve");
				LinearLayout container2 = (LinearLayout) rootView.findViewById(R.id.item_detail_carves);
				container2.addView(status);
			} else {
				TextView carveHeader = (TextView) rootView.findViewById(R.id.item_carve_header);
				carveHeader.setVisibility(View.VISIBLE);
				for (CarveDetail reward : item.carves) {
					TableRow row = (TableRow) inflater.inflate(R.layout.carve_reward_detail, container, false);
                    // The same monster value tags the row and, prefixed with "m", names its image
                    // in the cache.
                    row.setTag(reward.monster);
                    
                    ((TextView) row.findViewById(R.id.monster_name)).setText(reward.monsterName);
                    ((ImageView) row.findViewById(R.id.monster_image))
                    	.setImageDrawable(ImageCache.getInstance().getDrawable("m" + reward.monster));
                    ((TextView) row.findViewById(R.id.monster_how_to_obtain)).setText(reward.howToObtain);
                    ((TextView) row.findViewById(R.id.monster_level)).setText(reward.rank);
                    ((TextView) row.findViewById(R.id.monster_rarity)).setText((int) (reward.rarity * 100) + "%");
                    ((TextView) row.findViewById(R.id.monster_quantity)).setText("max " + reward.quantity);
                    
                    ((TableLayout) rootView.findViewById(R.id.item_detail_carves)).addView(row);					
				}
			}
			
			// The message appears only when all three rank lists are empty. gathering must have at
			// least three lists, ordered low, high and G rank.
			if (item.gathering[0].isEmpty() && item.gathering[1].isEmpty() && item.gathering[2].isEmpty()) {
				TextView status = new TextView(getActivity());
				status.setText("This item cannot be gathered");
				LinearLayout container2 = (LinearLayout) rootView.findViewById(R.id.item_detail_gather);
				container2.addView(status);
			} else {
				TextView gatherHeader = (TextView) rootView.findViewById(R.id.item_gather_header);
				gatherHeader.setVisibility(View.VISIBLE);
				// level[i] labels every row taken from gathering[i], so all rows from gathering[1]
				// read as high rank.
				int [] level = {
						R.string.detail_low_rank,
						R.string.detail_high_rank,
						R.string.detail_g_rank};
				for (int i = 0; i < 3; i++) {
					for (GatherDetail gatherings : item.gathering[i]) {
						TableRow row = (TableRow) inflater.inflate(R.layout.gather_reward_detail, container, false);
	                    // The gathering id tag lets a click handler read it back through getTag().
	                    row.setTag(gatherings.id);
	                    
						((ImageView) row.findViewById(R.id.gather_image)).
							setImageDrawable(ImageCache.getInstance().getDrawable("t" + gatherings.typeID));
						((TextView) row.findViewById(R.id.gather_level)).
							setText(getString(level[i]));
						((TextView) row.findViewById(R.id.gather_area)).
							setText(gatherings.area);
						((TextView) row.findViewById(R.id.gather_location)).
							setText(gatherings.location);
	
                    ((TableLayout) rootView.findViewById(R.id.item_detail_gather)).addView(row);					
					}
				}
			}
			return rootView;
			
		}

		public View displayDetails(View rootView, LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			
			dex.monhun.data.ItemDetail item = ((ItemDetail) getActivity()).getItem();
			
			// These views are created here and then appended to item_detail_container in this
			// order: name, rarity, maximum carry, buy price, sell price.
			TextView name = new TextView(getActivity());
			name.setText(item.name);
			TextView rarity = new TextView(getActivity());
			rarity.setText("Rarity " + item.rarity);
			TextView maxCarry = new TextView(getActivity());
			maxCarry.setText("Maximum carry of " + item.maxCarry);
			
			TextView buyPrice = new TextView(getActivity());
			// A price of -1 means the item cannot be bought. Any other value, including 0, is
			// shown as a price followed by "z". Sell price below follows the same rule.
			if (item.buyPrice == -1) {
				buyPrice.setText("This item cannot be bought");
			} else {
				buyPrice.setText("Bought for " + item.buyPrice + "z");
			}
			
			TextView sellPrice = new TextView(getActivity());
			if (item.sellPrice == -1) {
				sellPrice.setText("This item cannot be sold");
			} else {
				sellPrice.setText("Sold for " + item.sellPrice + "z");
			}
			
			((LinearLayout) rootView.findViewById(R.id.item_detail_container)).addView(name);
			((LinearLayout) rootView.findViewById(R.id.item_detail_container)).addView(rarity);
			((LinearLayout) rootView.findViewById(R.id.item_detail_container)).addView(maxCarry);
			((LinearLayout) rootView.findViewById(R.id.item_detail_container)).addView(buyPrice);
			((LinearLayout) rootView.findViewById(R.id.item_detail_container)).addView(sellPrice);
			
			return rootView;
		}

	}
}
