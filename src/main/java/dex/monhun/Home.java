/*
 * Shows the home menu and, while the database is prepared, blocks the screen with a progress
 * dialog. One worker thread creates a MonsterDBAO and asks it for quest headers. A second thread
 * polls MonsterDBAO's static fields databaseReady, databaseMessage, maxProgress and
 * currentProgress, and posts each update to the UI thread through a Handler. The buttons open the
 * monster, location, item or quest lists, or show a toast.
 */
package dex.monhun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import dex.monhun.db.MonsterDBAO;
import dex.monhun.util.ImageLoader;

public class Home extends Activity {
    
    /**
     * Reassigned on the UI thread when the spinner is swapped for a bar, and read by the polling
     * thread; volatile makes the new reference visible to both threads.
     */
    volatile ProgressDialog progressBar;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread, where the dialog may be touched.
     */
    private Handler progressBarHandler = new Handler();
    /**
     * Counter kept between calls of fileDownloadStatus, so each call resumes where the previous
     * one stopped.
     */
    private long fileSize = 0; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		ImageLoader load = new ImageLoader(this);
		load.execute("");
		
		startProgressDialog(this);
	}
	
	/**
	 * The dialog is not cancelable, so the user cannot leave it before the polling thread
	 * dismisses it.
	 */
	public void startProgressDialog(final Context context) {
		
        progressBar = new ProgressDialog(context);
        progressBar.setCancelable(false);
        progressBar.setMessage("Loading database, please wait.");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setIndeterminate(true);
        progressBar.show();
        
		new Thread(new Runnable() { 
			public void run() {
				
				// The query runs on its own thread so that the loop below can keep reporting
				// progress while it is still working.
				new Thread(new Runnable(){
					public void run(){
						MonsterDBAO db = new MonsterDBAO(context);
						db.getQuestHeaders();
					}
				}).start();
				
				// Polls once per second; each pass posts one refresh of message, maximum and
				// current value, and does nothing while databaseMessage is still null.
				while (!MonsterDBAO.databaseReady) {
					
					progressBarHandler.post(new Runnable() {
						public void run() {
							if (MonsterDBAO.databaseMessage != null) {
								
								// Switch from the spinner to a horizontal progress dialog
								if (progressBar.isIndeterminate()) {
									// Only the spinner is indeterminate, so the first message
									// swaps it for a horizontal dialog once.
									progressBar.cancel();
									progressBar = new ProgressDialog(context);
									progressBar.setCancelable(false);
									progressBar.setMessage("Loading database, please wait.");
									progressBar.setIndeterminate(false);
									progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									progressBar.show();
								}
								
								progressBar.setMessage(MonsterDBAO.databaseMessage);
								progressBar.setMax(MonsterDBAO.maxProgress);
								progressBar.setProgress(MonsterDBAO.currentProgress);
							}
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}					
				}
				// After the flag turns true, a two-second pause leaves the final progress on
				// screen before the dialog closes.
				if (MonsterDBAO.databaseReady) {
					
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					progressBar.dismiss();
				}
			}
		}).start();
	}

	  /**
	   * Each call advances fileSize from its stored value: the first call returns 10 at 100000,
	   * the next 20 at 200000, and so on up to 60. The seventh call runs the counter to 1000001
	   * and returns 100, and every later call returns 100 at once.
	   */
	  public int fileDownloadStatus() {
		  
		  while (fileSize <= 1000000) {
			  fileSize++;
			  if (fileSize == 100000) {
				  return 10; 
			  } else if (fileSize == 200000) {
				  return 20; 
			  } else if (fileSize == 300000) {
				  return 30; 
			  } else if (fileSize == 400000) {
				  return 40; 
			  } else if (fileSize == 500000) {
				  return 50; 
			  } else if (fileSize == 600000) {
				  return 60; 
			  } 
		  }
		  return 100;
	  }
	
	public void toMonsters(View view) {
		Intent intent = new Intent(this, MonsterList.class);
		startActivity(intent);
	}
	public void toLocations(View view) {
		Intent intent = new Intent(this, LocationList.class);
		startActivity(intent);
	}
	
	public void toItems(View view) {
		Intent intent = new Intent(this, ItemList.class);
		startActivity(intent);
	}
	
	public void toQuests(View view) {
		Intent intent = new Intent(this, QuestList.class);
		startActivity(intent);
	}
	
	public void toWeapons(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toArmors(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toCombos(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toSkills(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toFleet(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void toJewels(View v) {
		Toast toast = Toast.makeText(this, "Feature not implemented yet. Stay tuned.", Toast.LENGTH_SHORT);
		toast.show();
	}
	
}
