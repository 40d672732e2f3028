/*
 * Gives the app read access to a prebuilt SQLite database of monsters, items, locations and
 * quests, bundled as an asset. Callers first run initializeDataBase, which opens the helper so
 * Android calls onCreate or onUpgrade; those callbacks replay SQL scripts from the assets, set a
 * flag, and then the bundled database file is copied over the live one. Static progress fields and
 * a message let other code show a long build in progress. Every query method opens the readable
 * database, runs one or more joins over the id_ and db_ tables, and turns each cursor row into a
 * data object, often bucketing rows by rank into three lists.
 */
package dex.monhun.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dex.monhun.R;
import dex.monhun.data.CarveDetail;
import dex.monhun.data.GatherDetail;
import dex.monhun.data.ItemCraftDetail;
import dex.monhun.data.ItemDetail;
import dex.monhun.data.LocationHeader;
import dex.monhun.data.MonsterContent;
import dex.monhun.data.QuestContent;
import dex.monhun.data.QuestDetails;
import dex.monhun.data.QuestHeader;
import dex.monhun.data.QuestRewardDetail;
import dex.monhun.data.RewardItem;
import dex.monhun.data.WeaknessDetail;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonsterDBAO extends SQLiteOpenHelper  {
 
    //The Android's default system path of your application database.
	private static String DB_DIR = "/data/data/dex.monhun/databases/";
	/**
	 * Asset file name and on-device file name are the same, so copyDataBase can open the asset
	 * with this value and write to the path built from it.
	 */
	private static String DB_NAME = "mh3udex.db";
	/**
	 * Replaced in the constructor with the path the Context reports, so this initial value only
	 * holds until the first instance exists.
	 */
	private static String DB_PATH = DB_DIR + DB_NAME;
	/**
	 * Built once from the fixed directory at class load, so unlike DB_PATH it is not moved to the
	 * Context's database path.
	 */
	private static String OLD_DB_PATH = DB_DIR + "old_" + DB_NAME;
	/**
	 * Non-null only while onCreate or the full rebuild in onUpgrade runs; both set it back to null
	 * when done.
	 */
	public static String databaseMessage;
	/**
	 * Set to true only at the end of getQuestHeaders.
	 */
	public static boolean databaseReady = false;

	/**
	 * Shared with the rest of the app: the build loops count one step per script line here, then
	 * reset both values to 0 and 100.
	 */
	public static int currentProgress = 0;
	public static int maxProgress = 100;
	
    /**
     * Set inside onCreate and onUpgrade, which run during getWritableDatabase, and read afterwards
     * by initializeDataBase to decide whether to copy the asset file.
     */
    private boolean createDatabase = false;
    private boolean upgradeDatabase = false;

 
    private final Context myContext;
 
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public MonsterDBAO(Context context) {
        super(context, DB_NAME, null, context.getResources().getInteger(R.string.databaseVersion));
        this.myContext = context;
        // Asking the Context for the path keeps copyDataBase writing to the same file that
        // SQLiteOpenHelper opens.
        DB_PATH = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
    }	
 
    /**
     * Open the database, copying the file if needed
     */
    public void initializeDataBase() {
    	// Must come first: opening the helper is what calls onCreate or onUpgrade, which set the
    	// flags tested below; with neither set, the existing file is left as is.
    	this.getWritableDatabase();
    	if(createDatabase){
        	try {
    			copyDataBase();
    		} catch (IOException e) {
    			throw new Error("Error copying database");
    		}
    	}
    	else if(upgradeDatabase){
        	try {
        		// Keeps a copy of the upgraded file at OLD_DB_PATH before the asset overwrites
        		// DB_PATH.
        		FileHelper.copyFile(DB_PATH, OLD_DB_PATH);
    			copyDataBase();
    			// Each file is opened read-write and closed right away, with nothing read or
    			// written in between.
    			SQLiteDatabase.openDatabase(OLD_DB_PATH, null, SQLiteDatabase.OPEN_READWRITE).close();
    			SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE).close();
    		} catch (IOException e) {
    			throw new Error("Error copying database");
    		}
        }
	}
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() throws IOException{
 
        //Close the SQLiteOpenHelper so it will commit the created empty database to internal storage.
    	close();
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(DB_PATH);
        //Transfer bytes from the inputfile to the outputfile
        FileHelper.copyFile(myInput, myOutput);
        //Close the streams
        getWritableDatabase().close();
        
        myInput.close();
        myOutput.close();
    }
    
    /**
     * Runs only when no database file exists yet, inside the first getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	createDatabase = true;
    	MonsterDBAO.databaseMessage = "Creating database, this may take a few minutes.";
    	currentProgress = 0;
    	// The progress counter goes up by one per line read, blank lines included, and is compared
    	// with this maximum.
    	maxProgress = 383998;
		BufferedReader buf;
		InputStream is;
		try {
			is = myContext.getResources().getAssets().open("create.sql");
			buf = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = buf.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					// Each non-blank trimmed line is run as one whole statement, so a statement
					// spread over several lines of create.sql would be split and fail.
					db.execSQL(line);
				}
				currentProgress++;
			}
			buf.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	MonsterDBAO.databaseMessage = null;
    	currentProgress = 0;
    	maxProgress = 100;
    }	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		upgradeDatabase = true;
		// The helper passes the stored and the wanted versions; the loop below needs the first
		// version to step from.
		int startId = oldVersion;
		
		// Versions 4 and below get a full rebuild from create.sql, after which the step scripts
		// start from version 5.
		if(startId <= 4){
			startId = 5;
	    	MonsterDBAO.databaseMessage = "Updating database, this may take a few minutes.";
	    	currentProgress = 0;
	    	maxProgress = 383998;
			BufferedReader buf;
			InputStream is;
			try {
				is = myContext.getResources().getAssets().open("create.sql");
				buf = new BufferedReader(new InputStreamReader(is));
				String line = null;
				while ((line = buf.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						db.execSQL(line);
					}
					currentProgress++;
				}
				buf.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	    	MonsterDBAO.databaseMessage = null;
	    	currentProgress = 0;
	    	maxProgress = 100;

		}
		
		// Applies one script per version step: old 6 and new 8 runs update.6.7.sql then
		// update.7.8.sql; old 3 and new 7 rebuilds first and then runs update.5.6.sql and
		// update.6.7.sql.
		for(int i = startId; i < newVersion; i++){
			try {
				InputStream is = myContext.getResources().getAssets().open("update." + i + "."+ (i+1) +".sql");
				// FileHelper splits the script into statements, so unlike create.sql these files
				// need not hold one statement per line.
				String[] sqls = FileHelper.parseSqlFile(is);

				for(String s : sqls){
					db.execSQL(s);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
    public List<LocationHeader> getLocationList(){
    	List<LocationHeader> content = new ArrayList<LocationHeader>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"Loc_ID",
    		"Loc_Name_0"
    	};

    	// Only IDs from 0 to 14 are listed; rows outside that range stay out of the list.
    	String selection = "Loc_ID >= 0 AND Loc_ID < 15";
    	Cursor cur = db.query("id_loc_name", projection, selection,new String[]{}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			content.add(new LocationHeader(cur.getInt(0), cur.getString(1)));
    		}
    		while (cur.moveToNext());
    	}
    	cur.close();
  
    	return content;
    }
   
    /**
     * Returns three lists, one per rank; slot = Rank_ID minus 1, so Rank_ID 1 goes to index 0 and
     * Rank_ID 3 to index 2.
     */
    public List<GatherDetail>[] getLocationDrops(int locationID){
    	List<GatherDetail>[] content = new List[] {new ArrayList<GatherDetail>(), new ArrayList<GatherDetail>(), new ArrayList<GatherDetail>()};
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"db_itm_loc.Itm_ID",
    		"id_loc_ara.Loc_Ara_0",
    		"id_itm_name.Itm_Name_0",
    		"db_itm_loc.Loc_GetType_ID",
    		"db_itm_loc.Rank_ID",
    		"id_loc_name.Loc_Name_0"
    	};
    	
    	String selection = "db_itm_loc.Loc_ID = ?";
    	// NATURAL JOIN matches columns with the same name, so the join depends on the shared ID
    	// column names in these four tables.
    	Cursor cur = db.query("db_itm_loc NATURAL JOIN id_loc_ara NATURAL JOIN id_loc_name NATURAL JOIN id_itm_name", projection, selection,new String[]{"" + locationID}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			// A Rank_ID outside 1 to 3 would index outside the three-element array and throw.
    			content[cur.getInt(4)-1].add(new GatherDetail(cur.getInt(0), cur.getString(1), cur.getString(2), cur.getInt(3), cur.getString(5)));
    		}
    		while (cur.moveToNext());
    	}
    
    	return content;
    }
   
    /**
     * Same joins and rank bucketing as getLocationDrops, but filtered by item and with the
     * location ID in the first column instead of the item ID.
     */
    public List<GatherDetail>[] getItemLocations(int itemID){
    	List<GatherDetail>[] content = new List[] {new ArrayList<GatherDetail>(), new ArrayList<GatherDetail>(), new ArrayList<GatherDetail>()};
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"db_itm_loc.Loc_ID",
    		"id_loc_ara.Loc_Ara_0",
    		"id_itm_name.Itm_Name_0",
    		"db_itm_loc.Loc_GetType_ID",
    		"db_itm_loc.Rank_ID",
    		"id_loc_name.Loc_Name_0"
    	};

    	String selection = "db_itm_loc.Itm_ID = ?";
    	Cursor cur = db.query("db_itm_loc NATURAL JOIN id_loc_ara NATURAL JOIN id_loc_name NATURAL JOIN id_itm_name", projection, selection,new String[]{"" + itemID}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			content[cur.getInt(4)-1].add(new GatherDetail(cur.getInt(0), cur.getString(1), cur.getString(2), cur.getInt(3), cur.getString(5)));
    		}
    		while (cur.moveToNext());
    	}
    	cur.close();
    
    	return content;
    }
   
    /**
     * Every monster row with a non-negative ID is added as a header; getQuests and getQuest use
     * this list to turn monster IDs into headers.
     */
    public MonsterContent getMonsterList(){
    	MonsterContent content = new MonsterContent();
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"Mon_ID",
    		"Mon_Name_0"
    	};

    	Cursor cur = db.query("id_mon_name", projection, "Mon_ID >= 0",new String[]{}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			content.addItem(new MonsterContent.MonsterHeader(cur.getInt(0), cur.getString(1)));
    		}
    		while (cur.moveToNext());
    	}
  
    	return content;
    }
   
    public List<RewardItem> getItemList(){
    	List<RewardItem> content = new ArrayList<RewardItem>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"db_itm.Itm_ID",
    		"id_itm_name.Itm_Name_0"
    	};

    	// An empty selection string gives no WHERE clause, so every item present in both tables is
    	// returned.
    	Cursor cur = db.query("id_itm_name NATURAL JOIN db_itm", projection, "",new String[]{}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			content.add(new RewardItem(cur.getInt(0), cur.getString(1)));
    		}
    		while (cur.moveToNext());
    	}
  
    	return content;
    }

    /**
     * Builds a monster's full record from two queries plus getWeaknesses: the drop rows bucketed
     * by rank, then the name.
     */
    public MonsterContent.MonsterDetail getMonsterDetail(int id){
    	String name = "";
    	List<RewardItem>[] rewards = new List[] {new ArrayList<RewardItem>(), new ArrayList<RewardItem>(), new ArrayList<RewardItem>()};
    	
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"db_itm_mon.Itm_ID",
    		"id_itm_name.Itm_Name_0",
    		"db_itm_mon.Percentage",
    		"db_itm_mon.Quant",
    		"id_mon_getitmtype.Mon_GetItmType_0",
    		"db_itm_mon.Rank_ID",
    	};

    	Cursor cur = db.query("db_itm_mon NATURAL JOIN id_mon_getitmtype NATURAL JOIN id_itm_name", projection, "db_itm_mon.Mon_ID = ?",new String[]{"" + id}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			// Rank_ID 1 to 3 selects the list; column 2 is read as a double because drop
    			// percentages may be fractional.
    			rewards[cur.getInt(5)-1].add(new RewardItem(cur.getInt(0), cur.getString(1), cur.getDouble(2), cur.getInt(3), cur.getString(4)));
    		}
    		while (cur.moveToNext());
    	}
    	cur.close();
    	
    	String[] projection1 = {
        		"Mon_ID",
        		"Mon_Name_0"
        	};
        	// If no row matches, the name stays the empty string set above; with several rows the
        	// last one wins.
        	cur = db.query("id_mon_name", projection1, "Mon_ID = ?",new String[]{"" + id}, null, null, null);
        	if (cur.moveToFirst()){
        		do{
        			name = cur.getString(1);
        		}
        		while (cur.moveToNext());
        	}
        	cur.close();
  
    	return new MonsterContent.MonsterDetail(id,name,rewards[0],rewards[1],rewards[2],getWeaknesses(id));
    }
    
    /**
     * Loads every quest with its monsters and both reward lists; each quest adds two more queries
     * through getItemsFromQuest.
     */
    public QuestContent getQuests() {
    	QuestContent content = new QuestContent();

    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = { "db_qst.Qst_ID",
    			"id_qst_name.Qst_Name_0",
    			"id_qst_urgent.Qst_Urgent_0",
    			"id_qst_type.Qst_Type_0",
    			"id_loc_name.Loc_Name_0",
    			"db_qst.Qst_Lv_ID",
    			"Qst_Goal_0",
    			"db_qst.Time",
    			"db_qst.Fee",
    			"db_qst.Reward",
    			"db_qst.HRP",
    			"db_qst.Mon1_ID",
    			"db_qst.Mon2_ID",
    			"db_qst.Mon3_ID",
    			"db_qst.Mon4_ID",
    			"db_qst.Mon5_ID",
    			"db_qst.Mon6_ID",
    			"db_qst.Mon7_ID",
    			"db_qst.Mon8_ID"
    			};
    	Cursor cur = db.query("db_qst NATURAL JOIN id_qst_name NATURAL JOIN id_loc_name NATURAL JOIN id_qst_urgent NATURAL JOIN id_qst_type NATURAL JOIN id_qst_goal", 
    							projection,"",new String[]{}, null, null, null);

    	if (cur.moveToFirst()) {
    		// Loaded once, before the row loop, so monster IDs from every quest are resolved
    		// against the same list.
    		MonsterContent mc = getMonsterList();
    		do {
    			ArrayList<MonsterContent.MonsterHeader> monsters = new ArrayList<MonsterContent.MonsterHeader>();
    			ArrayList<MonsterContent.MonsterHeader> intruders = new ArrayList<MonsterContent.MonsterHeader>();
				// Column 11 is Mon1_ID. Monsters read Mon1 to Mon4 (columns 11 to 14) and
				// intruders read Mon5 to Mon8 (columns 15 to 18). An ID of 0 or below means an
				// empty slot.
				for (int i = 0; i < 4; i++) {
					if (cur.getInt(11 + i) > 0)
						monsters.add(mc.getItems().get(cur.getInt(11+i)));
					if (cur.getInt(15 + i) > 0)
						intruders.add(mc.getItems().get(cur.getInt(15+i)));
				}
				// Constructor order differs from column order: location (4) comes before quest
				// type (3), and level (5) comes after HRP (10).
				content.addItem(new QuestContent.QuestItem(cur.getString(0), cur.getString(1), cur.getString(2), 
						cur.getString(4), cur.getString(3), cur.getString(6), cur.getInt(7), cur.getInt(8),
						cur.getInt(9), cur.getInt(10), cur.getInt(5), monsters, intruders, 
						getItemsFromQuest(cur.getString(0), "A"), getItemsFromQuest(cur.getString(0), "B")));
        	} while (cur.moveToNext());
    	}
    	return content;
    }

    /**
     * Returns null when no quest has the given ID; if several rows match, the last one overwrites
     * the earlier ones.
     */
    public QuestDetails getQuest(int id) {
		QuestDetails quest = null;

    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = { "db_qst.Qst_ID", 
    			"id_qst_name.Qst_Name_0",
    			"id_qst_urgent.Qst_Urgent_0",
    			"db_qst.Qst_Type_ID",
    			"id_loc_name.Loc_Name_0",
    			"db_qst.Qst_Lv_ID",
    			"id_qst_goal.Qst_Goal_0",
    			"db_qst.Time",
    			"db_qst.Fee",
    			"db_qst.Reward",
    			"db_qst.HRP",
    			"db_qst.Mon1_ID",
    			"db_qst.Mon2_ID",
    			"db_qst.Mon3_ID",
    			"db_qst.Mon4_ID",
    			"db_qst.Mon5_ID",
    			"db_qst.Mon6_ID",
    			"db_qst.Mon7_ID",
    			"db_qst.Mon8_ID",
    			"db_qst.Qst_Urgent_ID"
    			};
    	// Unlike getQuests this join leaves out id_qst_type, so the type is passed on as its
    	// numeric ID from column 3.
    	Cursor cur = db.query("db_qst NATURAL JOIN id_qst_name NATURAL JOIN id_loc_name NATURAL JOIN id_qst_urgent NATURAL JOIN id_qst_goal", 
    							projection,"db_qst.Qst_ID = ?",new String[]{""+id}, null, null, null);

    	if (cur.moveToFirst()) {
    		MonsterContent mc = getMonsterList();
    		do {
    			ArrayList<MonsterContent.MonsterHeader> monsters = new ArrayList<MonsterContent.MonsterHeader>();
    			ArrayList<MonsterContent.MonsterHeader> intruders = new ArrayList<MonsterContent.MonsterHeader>();
				for (int i = 0; i < 4; i++) {
					if (cur.getInt(11 + i) > 0)
						monsters.add(mc.getItems().get(cur.getInt(11+i)));
					if (cur.getInt(15 + i) > 0)
						intruders.add(mc.getItems().get(cur.getInt(15+i)));
				}
				// Column 19 is the urgent ID, read in addition to the urgent text in column 2.
				quest = new QuestDetails(cur.getString(0), cur.getString(1), cur.getString(2), 
						cur.getString(4), cur.getInt(3), cur.getString(6), cur.getInt(7), cur.getInt(8),
						cur.getInt(9), cur.getInt(10), cur.getInt(5), monsters, intruders, 
						getItemsFromQuest(cur.getString(0), "A"), getItemsFromQuest(cur.getString(0), "B"),
						cur.getInt(19));
        	} while (cur.moveToNext());
    	}
    	return quest;
    }
    
	/**
	 * Type picks the reward list: getQuests and getQuest ask for "A" and "B" for the two lists of
	 * each quest.
	 */
	public ArrayList<RewardItem> getItemsFromQuest(String questId, String type) {
		ArrayList<RewardItem> items = new ArrayList<RewardItem>();
		String[] parameters = { questId, type };

    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = { 
    			"db_itm_qst.Itm_ID",
    			"id_itm_name.Itm_Name_0",
    			"db_itm_qst.Quant",
    			"db_itm_qst.Percentage",
    			};

    	Cursor cur = db.query("db_itm_qst NATURAL JOIN id_itm_name", projection,"db_itm_qst.Qst_ID = ? AND db_itm_qst.Type = ?",parameters, null, null, null);
    	if (cur.moveToFirst()) 
    		do{
    			 // Percentage (column 3) is passed before quantity (column 2), the same order
    			 // getMonsterDetail uses for its rewards.
    			 items.add(new RewardItem(cur.getInt(0), cur.getString(1), cur.getDouble(3), cur.getInt(2))); 	
    		} while (cur.moveToNext());
    	
    	return items;
	}
	
	/**
	 * Assembles an item's full record from five queries (base stats, monster drops, quest rewards,
	 * weapon and armor materials) plus getItemLocations.
	 */
	public ItemDetail getItemDetail(int itemID) {
		ItemDetail item = new ItemDetail();
		String[] parameters = new String[]{""+itemID};

    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
        		"id_itm_name.Itm_Name_0",
        		"db_itm.Itm_Rare",
        		"db_itm.Itm_Max",
        		"db_itm.Itm_Sell",
        		"db_itm.Itm_Buy",
        	};
    	Cursor cur = db.query("db_itm NATURAL JOIN id_itm_name", 
    							projection,"db_itm.Itm_ID = ?",parameters, null, null, null);
    	
    	// Fields are set only when the item row exists; with no row, the object keeps its default
    	// values apart from the lists filled below.
    	if (cur.moveToFirst()) {
        	do {
        		item.id = itemID;
    			item.name = cur.getString(0);
    			item.rarity = cur.getInt(1);
    			item.maxCarry = cur.getInt(2);
    			item.sellPrice = cur.getInt(3);
    			item.buyPrice = cur.getInt(4);
        	} while (cur.moveToNext()); }
    	cur.close();
    	
    	List<CarveDetail> carves = new LinkedList<CarveDetail>();
    	String[] projection1= {
        		"db_itm_mon.Mon_ID",
        		"id_mon_name.Mon_Name_0",
        		"id_rank.Rank_0",
        		"id_mon_getitmtype.Mon_GetItmType_0",
        		"db_itm_mon.Percentage",
        		"db_itm_mon.Quant"
        	};
    	// Here the join with id_rank gives the rank as text instead of bucketing rows by Rank_ID.
    	cur = db.query("db_itm_mon NATURAL JOIN id_mon_getitmtype NATURAL JOIN id_rank NATURAL JOIN id_mon_name", projection1, "db_itm_mon.Itm_ID = ?",new String[]{""+itemID}, null, null, null);
    	if (cur.moveToFirst()){
    		do{
    			carves.add(new CarveDetail(cur.getInt(0), cur.getString(1),
        				cur.getString(2), cur.getString(3), cur.getDouble(4), cur.getInt(5)));
    		}
    		while (cur.moveToNext());
    	}
    	cur.close();
    	item.carves = carves;
    	

    	List<QuestRewardDetail> qRewards = new LinkedList<QuestRewardDetail>();
    	String[] projection2 = { 
    			"db_itm_qst.Qst_ID",
    			"id_qst_name.Qst_Name_0",
    			"db_itm_qst.Quant",
    			"db_itm_qst.Percentage",
    			"db_itm_qst.Type",
    			"db_qst.Qst_Lv_ID",
    			};

    	cur = db.query("db_itm_qst NATURAL JOIN id_qst_name NATURAL JOIN db_qst", projection2,"db_itm_qst.Itm_ID = ?",new String[]{""+itemID}, null, null, null);
    	
    	// type 'A' maps to index 0, 'B' to index 1
    	String[] types = {"Normal", "Bonus"};
    	if (cur.moveToFirst()) do {  			
    		// Integer division of the type character: 'A' is 65, 65/66 = 0, and 'B' is 66, 66/66 =
    		// 1; a character of 132 or above would be out of range.
    		qRewards.add(new QuestRewardDetail(cur.getInt(0),cur.getString(1),cur.getInt(2),
    				cur.getDouble(3),types[cur.getString(4).charAt(0)/66],cur.getInt(5)));
    	} while (cur.moveToNext());
    	cur.close();
    	item.questRewards = qRewards;
    	
    	
    	List<ItemCraftDetail> weaponMats = new LinkedList<ItemCraftDetail>();
    	String[] projection3 = { 
    			"db_itm_wpn.Wpn_ID",
    			"db_wpn.Wpn_Rare",
    			"id_wpn_name.Wpn_Name_0",
    			"db_itm_wpn.Quant",
    			"db_itm_wpn.Type",
    			"db_wpn.Wpn_Type_ID",
    			};

    	cur = db.query("db_itm_wpn NATURAL JOIN db_wpn NATURAL JOIN id_wpn_name", projection3,"db_itm_wpn.Itm_ID = ?",new String[]{""+itemID}, null, null, null);
    	
    	// type 'U' maps to index 1, earlier letters to index 0
    	String[] wpntypes = {"Craft", "Upgrade"};
    	if (cur.moveToFirst()) do {  			
    		// Same trick with 85: 'U' is 85, 85/85 = 1, while 'C' is 67, 67/85 = 0, so any letter
    		// below 'U' gives "Craft".
    		weaponMats.add(new ItemCraftDetail(cur.getInt(0),cur.getInt(1),cur.getString(2),
    				cur.getInt(3),wpntypes[cur.getString(4).charAt(0)/85],cur.getInt(5)));
    	} while (cur.moveToNext());
    	cur.close();
    	item.weaponMats = weaponMats;
    	
    	List<ItemCraftDetail> armorMats = new LinkedList<ItemCraftDetail>();
    	String[] projection4 = { 
    			"db_itm_amr.Amr_ID",
    			"db_amr.Amr_Rare",
    			"id_amr_name.Amr_Name_0",
    			"db_itm_amr.Quant",
    			"db_amr.Amr_Part",
    			};

    	cur = db.query("db_itm_amr NATURAL JOIN db_amr NATURAL JOIN id_amr_name", projection4,"db_itm_amr.Itm_ID = ?",new String[]{""+itemID}, null, null, null);
    	
    	if (cur.moveToFirst()) do {  			
    		// Armor rows have no craft type, so an empty label is passed, and the armor part takes
    		// the slot that holds the weapon type for weapons.
    		armorMats.add(new ItemCraftDetail(cur.getInt(0),cur.getInt(1),cur.getString(2),
    				cur.getInt(3),"",cur.getInt(4)));
    	} while (cur.moveToNext());
    	cur.close();
    	item.armorMats = armorMats;
    	
    	// Reuses the rank-bucketed location lookup, so the gathering data matches what the item's
    	// location screen shows.
    	item.gathering = this.getItemLocations(itemID);
    	
		return item;
	}
	   
    /**
     * Groups every quest header into three maps by level range, each keyed by a level rebased to
     * that range, with quests of the same key in one list.
     */
    public Map<Integer, List<QuestHeader>>[] getQuestHeaders(){
		Map<Integer, List<QuestHeader>>[] quests = new TreeMap[]  { new TreeMap<Integer, List<QuestHeader>>(), new TreeMap<Integer, List<QuestHeader>>(), new TreeMap<Integer, List<QuestHeader>>() };
    	SQLiteDatabase db = this.getReadableDatabase();
    	String[] projection = {
    		"db_qst.Qst_ID",
    		"id_qst_name.Qst_Name_0",
    		"id_qst_urgent.Qst_Urgent_0",
    		"db_qst.Qst_Lv_ID",
    		"db_qst.Qst_Type_ID",
    		"db_qst.Qst_Urgent_ID"
    	};

    	Cursor cur = db.query("db_qst NATURAL JOIN id_qst_name NATURAL JOIN id_qst_urgent", projection, "",new String[]{}, null, null, null);

    	if (cur.moveToFirst()){
    		do{
    			// Defaults cover level 30 and up: level 31 gives index 2 and key 31 - 29 = 2.
    			int arrayIndex = 2, modifier = 29;
    			// Level below 21: index 0 and key level minus 11, so level 15 gives key 4.
    			if (cur.getInt(3) < 21) {
    				arrayIndex = 0;
    				modifier = 11;
    			} else if (cur.getInt(3) < 30) {
    				// Level 21 to 29: index 1 and key level minus 20, so level 25 gives key 5.
    				arrayIndex = 1;
    				modifier = 20;
    			}
    			// Creates the list the first time a key appears; TreeMap keeps the keys sorted so
    			// the groups come out in level order.
    			if(!quests[arrayIndex].containsKey(cur.getInt(3)-modifier)){
    				quests[arrayIndex].put(cur.getInt(3)-modifier, new ArrayList<QuestHeader>());
    			}
    			quests[arrayIndex].get(cur.getInt(3)-modifier).add(new QuestHeader(cur.getInt(0), cur.getString(1), cur.getString(2), cur.getInt(3)-modifier, cur.getInt(4), cur.getInt(5)));

    		}
    		while (cur.moveToNext());
    	}   
    	// Marks the database as usable once this full read of the quest tables has finished.
    	MonsterDBAO.databaseReady = true;
    	return quests;
    }
    
	public List<WeaknessDetail> getWeaknesses(int monsterID) {

		List<WeaknessDetail> weaknesses = new LinkedList<WeaknessDetail>();
		SQLiteDatabase db = this.getReadableDatabase(); 
    	String[] projection = {
    			"id_mon_part.Mon_Part_0", 
    			"db_mon_weak.Cut",		 
    			"db_mon_weak.Impact", 
    			"db_mon_weak.Shot", 
    			"db_mon_weak.Fir",
    			"db_mon_weak.Wtr",
    			"db_mon_weak.Ice",
    			"db_mon_weak.Thd",
    			"db_mon_weak.Drg",
    			"db_mon_weak.Diz",
    			"db_mon_weak.Type"
    	};
    	
    	// A plain JOIN with an ON clause is used here because the part ID column has different
    	// names in the two tables.
    	Cursor cur = db.query("db_mon_weak  JOIN id_mon_part ON (db_mon_weak.Part_ID = id_mon_part.Mon_Part_ID)", projection, "db_mon_weak.Mon_ID = ?",new String[]{"" + monsterID}, null, null, null);
    	
    	if (cur.moveToFirst())
    		do{
    			String alt = "";
    			// Rows whose Type is not "A" keep their own entry, with "(alt)" added to the part
    			// name to set them apart.
    			if (!cur.getString(10).equals("A"))
    				alt = "(alt)";
    			// All nine damage values are passed on as strings as stored, and the last field is
    			// always the constant "0".
    			weaknesses.add(new WeaknessDetail(cur.getString(0)+alt,
    				cur.getString(1), cur.getString(2),cur.getString(3),cur.getString(4),
    				cur.getString(5),cur.getString(6),cur.getString(7),cur.getString(8),
    				cur.getString(9),"0"));
    		} while (cur.moveToNext());
    	cur.close();
    
		return weaknesses; 
	}
}
