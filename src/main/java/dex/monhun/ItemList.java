/*
 * Lists every item from the database and filters the list as the user types in a search box.
 * Tapping a row opens ItemDetail for the id stored in that row's tag.
 */
package dex.monhun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import dex.monhun.adapter.ItemListAdapter;
import dex.monhun.data.RewardItem;
import dex.monhun.db.MonsterDBAO;

import java.util.List;

public class ItemList extends FragmentActivity {
    
	ViewPager mViewPager;
	List<RewardItem> allItems;
	ItemListAdapter adapter;
	
	/**
	 * The row's tag must hold the item id as an Integer; it is passed on as the "item_id" extra
	 * that ItemDetail reads.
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
		allItems = db.getItemList();
		
		setContentView(R.layout.activity_item_list);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ListView listView = (ListView) findViewById(R.id.item_list_view);
		EditText inputSearch = (EditText) findViewById(R.id.item_search);
		
		// The listener reads the adapter field only when text changes. That happens after onCreate
		// has assigned the adapter below, so registering it first is harmless. Each change sends
		// the whole current text to the adapter's filter.
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		adapter = new ItemListAdapter(this, allItems);
		
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.item_list, menu);
		return true;
	}
	
}
