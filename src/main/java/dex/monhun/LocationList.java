/*
 * Lists every location in a grid and opens the chosen one in LocationDetail. onCreate loads the
 * full list from MonsterDBAO and passes it to a LocationAdapter. toLocationDetail turns a clicked
 * view's Integer tag into the location_id extra.
 */
package dex.monhun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import dex.monhun.adapter.LocationAdapter;
import dex.monhun.data.LocationHeader;
import dex.monhun.db.MonsterDBAO;

import java.util.List;

/**
 * An activity showing all locations in a grid. Selecting one opens its
 * {@link LocationDetail}.
 */
public class LocationList extends Activity {
	
	/**
	 * The tag must be an Integer location id. LocationDetail looks the location up at index id - 1
	 * of this same list query.
	 */
	public void toLocationDetail(View v) {
		Integer locationID = (Integer) v.getTag();
		Intent detailIntent = new Intent(this, LocationDetail.class);
		detailIntent.putExtra("location_id", locationID);
		startActivity(detailIntent);
	}
	
	List<LocationHeader> locations;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locations = new MonsterDBAO(this).getLocationList();
		setContentView(R.layout.activity_location_list);
		setupActionBar();
		
		GridView locationList = (GridView)findViewById(R.id.location_list);
		locationList.setAdapter(new LocationAdapter(this, locations));
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() {

		// The Up button is handled in onOptionsItemSelected, which goes back to the parent
		// activity in the same task.
		getActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location_list, menu);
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

}
