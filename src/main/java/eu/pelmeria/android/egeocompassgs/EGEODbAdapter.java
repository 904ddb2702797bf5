package eu.pelmeria.android.egeocompassgs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * Database adapter for eGEOCompass application
 */

public class EGEODbAdapter {

    /**
     * Column names of the measurements table. The KEY2_ names below belong to the settings table.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DIP = "dip";
    public static final String KEY_DIPANGLE = "dipangle";
    public static final String KEY_PITCH = "pitch";
    public static final String KEY_STRIKE = "strike";
    public static final String KEY_MEASURE_TYPE = "measure_type";
    public static final String KEY_DIP_ORIENTATION = "dip_orientation";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";
    public static final String KEY_QUOTA = "quota";
    public static final String KEY_GPSACCURACY = "gpsaccuracy";
    public static final String KEY_BODY = "body";
    public static final String KEY_MEASURE_DATE = "measure_date";
    public static final String KEY_PROJECT = "project";
    
    public static final String KEY2_SETTING = "setting";
    public static final String KEY2_VALUE = "value";
    

    private static final String TAG = "eGEODbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
    /**
     * Database common chracteristics
     */
    private static final String DATABASE_NAME = "egeocompass";
    private static final String DATABASE_TABLE = "measurements";
    private static final String DATABASE_TABLE2 = "settings";
    private static final int DATABASE_VERSION = 2;

    private final Context mCtx;

    
    /**
     * Creates both tables and the default settings on first open. Any change of DATABASE_VERSION
     * recreates them from scratch.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

    	// Creating database structure with DATABASE_CREATE
        private static final String DATABASE_CREATE =
        "create table " + DATABASE_TABLE + " (" +
        "_id integer primary key autoincrement, " +
        "dip integer not null," +
        "dipangle integer not null," +
        "pitch integer not null," +
        "strike integer not null," +
        "measure_type text not null," +
        "dip_orientation text not null," +
        "lat real not null," +
        "lon real not null," +
        "quota real not null," +
        "gpsaccuracy real not null," +
        "body text," +
        "measure_date integer not null," +
        "project text" +
        ");";
        
        /**
         * Settings are stored as name/value text pairs. Nothing makes the name unique: getSetting
         * reads the first match and updateSetting rewrites every row with that name.
         */
        private static final String DATABASE_CREATE2 =
        		"create table " + DATABASE_TABLE2 + " (" +
        				"_id integer primary key autoincrement, " +
        				"setting text not null," +
        				"value text not null" +
        				");";
        
       
        DatabaseHelper(Context context) {
            // Raising DATABASE_VERSION runs onUpgrade on existing installs, and onUpgrade deletes
            // every stored measurement.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        	
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Both tables must exist before the default rows below are inserted.
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE2);
            
            insertDefaultSettings(db);
        }

        /** The first value of every setting, also written again by revertToDefaultSetting. */
        static void insertDefaultSettings(SQLiteDatabase db) {
            // All values are stored as text, so numeric settings such as '3' or '2.5' must be
            // parsed by whoever reads them.
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('DATA_PROJECT','')");
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('UNLOCKING_KEY','')");
            
            
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('SENSORS_SPEED','Normal')");                        
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('SENSORS_AVERAGE','3')");
            
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('HORIZONTAL_TOLERANCE','2.5')");
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('CORRECTION_X','0.0')");
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('CORRECTION_Y','0.0')");
            db.execSQL("INSERT INTO " + DATABASE_TABLE2 + " (" + KEY2_SETTING + "," + KEY2_VALUE + ") VALUES ('CORRECTION_Z','0.0')");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops all measurements and settings. onCreate then re-seeds only the default
            // settings.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
            onCreate(db);
        }
    }

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * 
     * @param ctx the Context within which to work
     */
    public EGEODbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the eGEO Compass measurements database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException if the database could be neither opened or created
     */
    public EGEODbAdapter open() throws SQLException {
        // Every call builds a new helper. The adapter methods each open and close the database
        // around their own work.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        
        return this;
    }

    /**
     * The fetch methods open without closing, so the returned Cursor is still readable. Closing it
     * is left to the caller.
     */
    public void close() {
    	mDbHelper.close();
    }

    /**
     * Create a new measurement using the values provided. If the measurement is
     * successfully created return the new rowId for it, otherwise return
     * a -1 to indicate failure.
     * 
     * @return rowId or -1 if failed
     */
    public long createMeasure(int dip, int dipangle, int pitch, int strike, String measure_type,  String dip_orientation, 
    		double lat, double lon, double quota, double gpsaccuracy, String body, long measure_date, String project) {
    	
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DIP, dip);
    	Log.i("LOG","dip"+dip);
    	initialValues.put(KEY_DIPANGLE, dipangle);
    	Log.i("LOG","dipangle"+dipangle);
    	initialValues.put(KEY_PITCH, pitch);
    	Log.i("LOG","pitch"+pitch);
    	initialValues.put(KEY_STRIKE, strike);
    	Log.i("LOG","strike"+strike);
    	initialValues.put(KEY_MEASURE_TYPE, measure_type);
    	Log.i("LOG","measure_type"+measure_type);
    	initialValues.put(KEY_DIP_ORIENTATION, dip_orientation);
    	Log.i("LOG","dip_orientation"+dip_orientation);
    	initialValues.put(KEY_LAT, lat);
    	Log.i("LOG","lat"+lat);
    	initialValues.put(KEY_LON, lon);
    	Log.i("LOG","lon"+lon);
    	initialValues.put(KEY_QUOTA, quota);
    	Log.i("LOG","quota"+quota);
    	initialValues.put(KEY_GPSACCURACY, gpsaccuracy);
    	Log.i("LOG","gpsaccuracy"+gpsaccuracy);
    	initialValues.put(KEY_BODY, body);
    	Log.i("LOG","body"+body);
    	initialValues.put(KEY_MEASURE_DATE, measure_date);
    	Log.i("LOG","measure_date"+measure_date);
    	initialValues.put(KEY_PROJECT, project);
    	Log.i("LOG","project"+project);

    	// insert returns -1 on failure, for example when a not-null column such as measure_type or
    	// dip_orientation is given null. body and project may be null.
    	this.open();
    	long returnedId = mDb.insert(DATABASE_TABLE, null, initialValues);
    	this.close();
    	
    	return returnedId;
    }

    /**
     * Delete the measure with the given rowId
     * 
     * @param rowId id of measure to delete
     * @return number of rows deleted
     */
    public int deleteMeasure(long rowId) {
        this.open();
        // rowId is a long, so the concatenated where clause can only hold a number.
        int deletedRow = mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null);
        this.close();
        return deletedRow;
    }
    
    /**
     * Delete the last measure
     * 
     * @return number of rows deleted
     */
    public int deleteLastMeasurement() {
    	
    	// "Last" means the highest _id, not the latest measure_date. Autoincrement ids start at 1,
    	// so 0 means the table holds no rows and nothing is deleted.
    	long lastId = getLastMeasurementID();
        int deletedRow = 0;
    	if (lastId > 0)
        {
	        this.open();
	        deletedRow = mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + lastId, null);
	        this.close();
        }
        return deletedRow;
    }
    
    /**
     * Delete the last dip measure
     * 
     * @return number of rows deleted
     */
    public int deleteLastDip() {
    	
    	// Same rule as deleteLastMeasurement, restricted to rows whose measure_type is 'dip'.
    	long lastId = getLastDipID();
        int deletedRow = 0;
    	if (lastId > 0)
        {
	        this.open();
	        deletedRow = mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + lastId, null);
	        this.close();
        }
        return deletedRow;
    }
    
    /**
     * Delete the last lineation measure
     * 
     * @return number of rows deleted
     */
    public int deleteLastLineation() {
    	
    	// Same rule as deleteLastMeasurement, restricted to rows whose measure_type is
    	// 'lineation'.
    	long lastId = getLastLineationID();
        int deletedRow = 0;
    	if (lastId > 0)
        {
	        this.open();
	        deletedRow = mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + lastId, null);
	        this.close();
        }
        return deletedRow;
    }
    
    /**
     * Delete all data in the data collection
     * 
     * 
     * @return number of rows deleted
     */
    public int deleteAllMeasures() {
    	this.open();
    	// Passing "1" as the where clause deletes every row and still returns the number removed.
    	// With a null where clause the count is not reported.
    	int deleted = mDb.delete(DATABASE_TABLE, "1", null);
    	this.close();
    	return deleted;
    }

    /**
     * Return a Cursor over the list of all measures in the database
     * 
     * @return Cursor over all measures
     */
    public Cursor fetchAllMeasures() {
    	this.open();
    	// measure_date holds milliseconds since the epoch. Integer division by 1000 gives seconds,
    	// so 1500 ms becomes 1 s. The result is aliased back to measure_date as a local
    	// "YYYY-MM-DD HH:MM:SS" string, and ORDER BY on that name sorts the formatted text.
    	return mDb.rawQuery("SELECT "+ 
    						KEY_ROWID + ", " +
							KEY_DIP + ", " +
							KEY_DIPANGLE + ", " +
							KEY_PITCH + ", " +
							KEY_STRIKE + ", " +
							KEY_MEASURE_TYPE + ", " +
							KEY_DIP_ORIENTATION + ", " +
							KEY_LAT + ", " +
							KEY_LON + ", " +
							KEY_QUOTA + ", " +
							KEY_GPSACCURACY + ", " +
							KEY_BODY + ", " +
							"datetime("+ EGEODbAdapter.KEY_MEASURE_DATE + "/1000,'unixepoch','localtime') AS "+EGEODbAdapter.KEY_MEASURE_DATE+", " +
							KEY_PROJECT +
							" FROM " + DATABASE_TABLE + " ORDER BY " + KEY_MEASURE_DATE,null);
    }
    
    
    /**
     * Return a Cursor over the list of all measures of the given project
     * 
     * @return Cursor over the project's measures
     */
    public Cursor fetchAllMeasuresWithProject(String measureProject) {
    	this.open();
    	// The project is bound as a parameter. String.valueOf turns a null project into the text
    	// "null", and rows whose project column is NULL never match "=?".
    	return mDb.rawQuery("SELECT "+ 
    						KEY_ROWID + ", " +
							KEY_DIP + ", " +
							KEY_DIPANGLE + ", " +
							KEY_PITCH + ", " +
							KEY_STRIKE + ", " +
							KEY_MEASURE_TYPE + ", " +
							KEY_DIP_ORIENTATION + ", " +
							KEY_LAT + ", " +
							KEY_LON + ", " +
							KEY_QUOTA + ", " +
							KEY_GPSACCURACY + ", " +
							KEY_BODY + ", " +
							"datetime("+ EGEODbAdapter.KEY_MEASURE_DATE + "/1000,'unixepoch','localtime') AS "+EGEODbAdapter.KEY_MEASURE_DATE+", " +
							KEY_PROJECT +
							" FROM " + DATABASE_TABLE + 
								" WHERE "+KEY_PROJECT+"=? ORDER BY " + KEY_MEASURE_DATE,
								new String[] {String.valueOf(measureProject)});
    }
    
    /**
     * Return a Cursor over the list of all dips in the database
     * 
     * @return Cursor over all dips
     */
    public Cursor fetchAllDips(String sortOrder) {
    this.open();
    	return mDb.rawQuery("SELECT "
				+ KEY_ROWID 			+ ", "
				+ KEY_DIP 				+ ", " 
				+ KEY_DIPANGLE 			+ ", " 
				+ KEY_PITCH 			+ ", " 
				+ KEY_STRIKE 			+ ", "
				+ KEY_MEASURE_TYPE 		+ ", " 
				+ KEY_DIP_ORIENTATION 	+ ", " 
				+ KEY_LAT 				+ ", " 
				+ KEY_LON 				+ ", " 
				+ KEY_QUOTA 			+ ", " 
				+ KEY_GPSACCURACY 		+ ", " 
				+ KEY_BODY 				+ ", " 
				+ "datetime("
				+ EGEODbAdapter.KEY_MEASURE_DATE + "/1000,'unixepoch','localtime') AS "+ EGEODbAdapter.KEY_MEASURE_DATE
				+ ", " +KEY_PROJECT + 
				" FROM " + DATABASE_TABLE + 
				" WHERE "+KEY_MEASURE_TYPE+" = 'dip' "+ " ORDER BY " + KEY_MEASURE_DATE,null);
    }
    
    /**
     * Return a Cursor over the list of all lineations in the database
     * 
     * @return Cursor over all lineations
     */
    public Cursor fetchAllLineations(String sortOrder) {
    this.open();
    	return mDb.rawQuery("SELECT "
				+ KEY_ROWID 			+ ", "
				+ KEY_DIP 				+ ", " 
				+ KEY_DIPANGLE 			+ ", " 
				+ KEY_PITCH 			+ ", " 
				+ KEY_STRIKE 			+ ", "
				+ KEY_MEASURE_TYPE 		+ ", " 
				+ KEY_DIP_ORIENTATION 	+ ", " 
				+ KEY_LAT 				+ ", " 
				+ KEY_LON 				+ ", " 
				+ KEY_QUOTA 			+ ", " 
				+ KEY_GPSACCURACY 		+ ", " 
				+ KEY_BODY 				+ ", " 
				+ "datetime("
				+ EGEODbAdapter.KEY_MEASURE_DATE + "/1000,'unixepoch','localtime') AS "+ EGEODbAdapter.KEY_MEASURE_DATE
				+ ", " + KEY_PROJECT + 
				" FROM " + DATABASE_TABLE + 
				" WHERE "+KEY_MEASURE_TYPE+" = \"lineation\" "+" ORDER BY " + KEY_MEASURE_DATE,null);
    }

    /**
     * Return a Cursor positioned at the measure that matches the given rowId
     * 
     * @param rowId id of measure to retrieve
     * @return Cursor positioned to matching measure, if found
     * @throws SQLException if measure could not be found/retrieved
     */
    public Cursor fetchMeasure(long rowId) throws SQLException {
    	// Unlike the list queries, this returns measure_date as the raw millisecond value. If no
    	// row has this id, moveToFirst fails and the cursor is not on a row.
    	this.open();
        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
                		KEY_DIP,
                		KEY_DIPANGLE,
                		KEY_PITCH,
                		KEY_STRIKE,
                		KEY_MEASURE_TYPE,
                		KEY_DIP_ORIENTATION,
                		KEY_LAT,
                		KEY_LON,
                		KEY_QUOTA,
                		KEY_GPSACCURACY,
                		KEY_BODY,
                		KEY_MEASURE_DATE,
                		KEY_PROJECT}, 
                		KEY_ROWID + "=" + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public LatLon getLonLatOfMeasure(long rowId) throws SQLException {
    	// Returned unchanged when the row is missing or cannot be read. Any exception below is
    	// swallowed, and the default reaches the caller.
    	LatLon coordinate = new LatLon(45,9.5); // default coordinates if the measure can't be read
    	double rLongitude;
    	double rLatitude;
    	try {
	    	this.open();
	        Cursor lCursor =
	                mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
	                		KEY_DIP,
	                		KEY_DIPANGLE,
	                		KEY_PITCH,
	                		KEY_STRIKE,
	                		KEY_MEASURE_TYPE,
	                		KEY_DIP_ORIENTATION,
	                		KEY_LAT,
	                		KEY_LON,
	                		KEY_QUOTA,
	                		KEY_GPSACCURACY,
	                		KEY_BODY,
	                		KEY_MEASURE_DATE,
	                		KEY_PROJECT}, 
	                		KEY_ROWID + "=" + rowId, null,
	                        null, null, null, null);
	        if (lCursor != null) {
	            lCursor.moveToFirst();
	            
		        // Reading from an empty cursor throws, so a missing row ends up returning the
		        // default coordinates.
		        int longitudeColumn = lCursor.getColumnIndex(KEY_LON);
		        rLongitude = lCursor.getDouble(longitudeColumn);
		        
		        int latitudeColumn = lCursor.getColumnIndex(KEY_LAT);
		        rLatitude = lCursor.getDouble(latitudeColumn);
		        lCursor.close();
		        
		        this.close();
		        // LatLon takes latitude first, then longitude.
		        coordinate = new LatLon(rLatitude,rLongitude);
	        }
    	} catch(Exception e) {
    	} finally{
	    	this.close();
    	}
        
        return coordinate;
    }
    
    /**
     * Returns the highest _id in the table, or 0 when the table is empty.
     */
    public long getLastMeasurementID() {
    	
    	this.open();
    	long lastId = 0;
    	// MAX over an empty table still yields one row holding NULL. The 0 result therefore comes
    	// from reading that NULL as well as from the else branch.
    	Cursor MAX_id = mDb.rawQuery("SELECT MAX(" + KEY_ROWID + ") AS max_id FROM " + DATABASE_TABLE,null);
    	if (MAX_id.moveToFirst()) {
    		int iLastID = MAX_id.getColumnIndex("max_id");
    		lastId = MAX_id.getLong(iLastID);
    		MAX_id.close();
    		this.close();
	    	return lastId;
    	} else {
    		MAX_id.close();
    		this.close();
    		return 0;
    	}
    	
    }

    /**
     * Same as getLastMeasurementID, limited to measure_type 'dip'.
     */
    public long getLastDipID() {
    	Log.i("LOG", "SELECT MAX(" + KEY_ROWID + ") AS max_id FROM " + DATABASE_TABLE + " WHERE "+KEY_MEASURE_TYPE+"='dip'");
    	this.open();
    	long lastId = 0;
    	Cursor MAX_id = mDb.rawQuery("SELECT MAX(" + KEY_ROWID + ") AS max_id FROM " + DATABASE_TABLE + " WHERE "+KEY_MEASURE_TYPE+"='dip'",null);
    	Log.i("LOG", "'Dips' restituite:"+MAX_id.getCount());
    	if (MAX_id.moveToFirst()) {
    		Log.i("LOG", "Moving to first and only row of MAX(_id)");
    		int iLastID = MAX_id.getColumnIndex("max_id");
    		lastId = MAX_id.getLong(iLastID);
    		Log.i("LOG", "lastId: "+lastId);
    		MAX_id.close();
    		this.close();
	    	return lastId;
    	} else {
    		Log.i("LOG", "No row from MAX(_id)");
    		MAX_id.close();
    		this.close();
    		return 0;
    	}
    	
    }
    
    /**
     * Same as getLastMeasurementID, limited to measure_type 'lineation'.
     */
    public long getLastLineationID() {
    	Log.i("LOG", "SELECT MAX(" + KEY_ROWID + ") AS max_id FROM " + DATABASE_TABLE + " WHERE "+KEY_MEASURE_TYPE+"='lineation'");
    	this.open();
    	long lastId = 0;
    	Cursor MAX_id = mDb.rawQuery("SELECT MAX(" + KEY_ROWID + ") AS max_id FROM " + DATABASE_TABLE + " WHERE "+KEY_MEASURE_TYPE+"='lineation'",null);
    	Log.i("LOG", "'Lineations' restituite:"+MAX_id.getCount());
    	if (MAX_id.moveToFirst()) {
    		Log.i("LOG", "Moving to first and only row of MAX(_id)");
    		int iLastID = MAX_id.getColumnIndex("max_id");
    		lastId = MAX_id.getLong(iLastID);
    		Log.i("LOG", "lastId: "+lastId);
    		MAX_id.close();
    		this.close();
	    	return lastId;
    	} else {
    		Log.i("LOG", "No row from MAX(_id)");
    		MAX_id.close();
    		this.close();
    		return 0;
    	}
    	
    }
    
    
    
    /**
     * Update the measure using the details provided. The measure to be updated is
     * specified using the rowId, and it is altered to use the values passed in
     * 
     * @param rowId id of measure to update
     * @param dip dip of the measure
     * @param dipangle dipangle of the measure
     * @param pitch  pitch of the measure
     * @param strike strike of the measure
     * @param measure_type measurent type of the measure
     * @param dip_orientation dip orientation of the measure
     * @param lat latitude of the measure
     * @param lon longitude of the measure
     * @param quota quota of the measure
     * @param gpsaccuracy accuracy of the GPS measure reference
     * @param body body of the note
     * @param measure_date date-timestamp of the measure
     * @param project project name of the measure
     * 
     * @return true if the measure was successfully updated, false otherwise
     */
    public boolean updateMeasure(long rowId, int dip, int dipangle, int pitch, int strike, String measure_type,  String dip_orientation, 
    		double lat, double lon, double quota, double gpsaccuracy, String body, long measure_date, String project) {
        // Overwrites every column of the row, not only the ones that changed.
        ContentValues args = new ContentValues();
        args.put(KEY_DIP, dip);
        args.put(KEY_DIPANGLE, dipangle);
        args.put(KEY_PITCH, pitch);
        args.put(KEY_STRIKE, strike);
        args.put(KEY_MEASURE_TYPE,measure_type);
        args.put(KEY_DIP_ORIENTATION, dip_orientation);
        args.put(KEY_LAT, lat);
        args.put(KEY_LON, lon);
        args.put(KEY_QUOTA, quota);
        args.put(KEY_GPSACCURACY, gpsaccuracy);
        args.put(KEY_BODY, body);
        args.put(KEY_MEASURE_DATE, measure_date);
        args.put(KEY_PROJECT, project);
        this.open();
        // True when at least one row was changed, so false means no row has this id.
        boolean atLeastOneRowAffected = mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
        this.close();
        return atLeastOneRowAffected;
    }
    
    /**
     * Update a single field of the measure specified using the rowId
     * 
     * @param rowId id of measure to update
     * @param fieldName full column name of the selected Measurement
     * @param value the new value to overwrite the old one
     * 
     * @return true if the measure was successfully updated, false otherwise
     */
    public boolean updateMeasureField(long rowId, String fieldName, String value) {
        ContentValues args = new ContentValues();
        // fieldName is used directly as the column name, so it must be one of the KEY_ constants.
        args.put(fieldName, value);
        this.open();
        boolean atLeastOneRowAffected = mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
        this.close();
        return atLeastOneRowAffected;
    }
    
    /**
     * Retrieve a setting saved inside setting table in the DB
     * 
     * @param setting the setting to read
     * 
     * @return the saved value for requested setting
     */
    public String getSetting(String setting) {
    	Cursor result;
    	// LIMIT 1 returns only the first row when a setting name occurs more than once.
    	String sqlString = "SELECT "+KEY2_VALUE+" FROM "+DATABASE_TABLE2+" WHERE "+
    							KEY2_SETTING+"=?"+
    							" LIMIT 1";
    	this.open();
    	result = mDb.rawQuery(sqlString, new String[] {String.valueOf(setting)});
    	
    	String retrievedSetting;
    		
    	// Callers must compare the result against the "NO_SUCH_SETTING" value, which is returned
    	// for an unknown name.
    	if (result.getCount() > 0) {
    		result.moveToFirst();
    		retrievedSetting = result.getString(0);
    	} else retrievedSetting = "NO_SUCH_SETTING";
    	
    	result.close();
    	this.close();
		
		return retrievedSetting;
    	
    }
    
    public void revertToDefaultSetting() {
    	this.open();
    	// Drops every stored setting. Afterwards only the rows inserted below exist, and
    	// getSetting returns NO_SUCH_SETTING for any other name.
    	mDb.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE2);
    	mDb.execSQL("create table " + DATABASE_TABLE2 + " (" +
    			"_id integer primary key autoincrement, " +
    			"setting text not null," +
    			"value text not null" +
    	");");
    	DatabaseHelper.insertDefaultSettings(mDb);
    	this.close();
    }
    
    /**
     * Update an existing setting
     * 
     * @param setting the name of the setting
     * @param value the new value for the setting
     * 
     * @return true if the setting was successfully updated, false otherwise
     */
    public boolean updateSetting(String setting, String value) {
        ContentValues args = new ContentValues();
        args.put(KEY2_VALUE, value);
        this.open();
        // Only rows that already exist are changed. An unknown setting name inserts nothing and
        // returns false.
        boolean atLeastOneRowAffected = mDb.update(DATABASE_TABLE2, args, KEY2_SETTING + "=?",
                new String[] {String.valueOf(setting)}) > 0;
        this.close();
        return atLeastOneRowAffected;
    }
    
    /**
     * Entry 0 is the "<All Projects>" label, so the array has one slot more than there are
     * projects. For example, 2 distinct projects give 3 entries. A NULL project shows up as a null
     * entry.
     */
    public CharSequence[] getDistinctProjects() throws SQLException {
    	this.open();
    	Cursor distinctProjectNames = mDb.rawQuery(
    			"SELECT DISTINCT "+KEY_PROJECT+" FROM "+DATABASE_TABLE
    			,null);
    	CharSequence[] arrayOfProjects = new CharSequence[distinctProjectNames.getCount()+1];
    	arrayOfProjects[0] = "<All Projects>";
    	
    	int i=1;
		while(distinctProjectNames.moveToNext()) {
			arrayOfProjects[i] = distinctProjectNames.getString(
					distinctProjectNames.getColumnIndex(KEY_PROJECT));
			i++;
		}
    	distinctProjectNames.close();
    	this.close();
    	
    	return arrayOfProjects;
    	
    }
    
    /**
     * Builds semicolon-separated text for every measurement. The first row is preceded by a header
     * line of column names, and every line ends with ';'. measure_date appears as the formatted
     * local date string from fetchAllMeasures.
     */
    public String createCsvRows() {
    	String globalcsV = "";
    	Cursor csvCursor = fetchAllMeasures();
    	
    	int cols = csvCursor.getColumnCount();
    	
    	// On an empty cursor this leaves the position equal to the count (0), so the loop is
    	// skipped and "" is returned.
    	csvCursor.moveToFirst();
    	
    	while(csvCursor.getPosition() < csvCursor.getCount())
    	{
    		String line = "";
    		String columnsList = "";
    		String values = "";
    		
    		for(int i=0; i< cols; i++)
    		{   			
    			if(csvCursor.isFirst())
	    		{
	    			String colname = csvCursor.getColumnName(i);
	    			String colvalue = csvCursor.getString(i);
	    			columnsList += (colname+";");
	    			values += String.valueOf(colvalue).replace(";", ".") + ";";
	    		} else {	    			
	    			line+=String.valueOf(csvCursor.getString(i)).replace(";", ".")+";";
	    		}
    		}
    		
    		// the first row also carries the header line
    		if(csvCursor.isFirst()) {
    			globalcsV+=(columnsList+"\n"+values+"\n");
    		} else {
    			globalcsV+=(line+"\n");	
    		}
    		// Moving past the last row sets the position to the count, which ends the loop.
    		csvCursor.moveToNext();
    	}
    	csvCursor.close();
    	this.close();
    	
    	return globalcsV;
    
    }
    
    
    
    
    /**
     * Builds one KML Placemark per measurement. The placemark style is chosen from
     * dip_orientation.
     */
    private String createPlacemarks() {
    	Cursor CSVcursor = fetchAllMeasures();
    	String desc = "";
    	CSVcursor.moveToFirst();
    	
    	while(CSVcursor.getPosition() < CSVcursor.getCount())
    	{
    		String dip_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_DIP));
    		String dipangle_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_DIPANGLE));
    		String lat_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_LAT));
    		String lon_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_LON));
    		String quota_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_QUOTA));
    		String dip_orientation_value = CSVcursor.getString (CSVcursor.getColumnIndexOrThrow(KEY_DIP_ORIENTATION));
    		
    		desc+=		"<Placemark>" +
    						"<name>N"+ dip_value + 
    								"E/" + dipangle_value;
    		if(dip_orientation_value.equals("normal")) {
    			desc+=			"^</name>" +
    						"<styleUrl>#dipStyleMap</styleUrl>" +
    						"<Point>" +
    							"<coordinates>";
    		}
    		if(dip_orientation_value.equals("overturned")) {
    			desc+=			"^</name>" +
						"<styleUrl>#overtDipStyleMap</styleUrl>" +
						"<Point>" +
							"<coordinates>";
    		}
    		
    		// KML coordinates are ordered longitude, latitude, altitude, hence lon before lat.
    		desc+=					lon_value+","+lat_value+","+quota_value +    					
    							"</coordinates>" +
    							"<altitudeMode>clampToGround</altitudeMode>" +
    						"</Point>" +
    						"<rotation>"+dipangle_value+"</rotation>" +
    						"<Style id=\"fakeID\">" +
    							"<IconStyle>" +
    								"<heading>"+dip_value+"</heading>" +
    							"</IconStyle>" +
    						"</Style>" +
    					"</Placemark>";
    		
    		CSVcursor.moveToNext();
    	}
    	
    	return desc;
    
    }
    
    /**
     * Concatenates the raw resource line by line. readLine strips line terminators, so the result
     * has no line breaks. On error the text read so far is returned.
     */
    private static String readResourceAsString(Context context, int id)
    {
        InputStream inputStream = context.getResources().openRawResource(id);
        String data = "";

        try
        {
            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            try
            {
                String incomingLine;

                while( (incomingLine = bufferedReader.readLine() ) != null)
                    data += incomingLine;
            }
            finally
            {
                bufferedReader.close();
            }
        }
        catch(Throwable throwable)
        {
            System.out.println("problem");
            throwable.printStackTrace();
        }

        return data;
    }
    
}
