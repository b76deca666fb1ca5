package com.ralneza.pm.glossario.managers;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GlossaryManager extends SQLiteOpenHelper {
	private static final int SEARCH_MIN_LENGTH = 2;

    private static final int DB_VERSION = 1;
    private final String DB_PATH;
    private static final String DB_NAME = "appdata.db3";
    
    
    private static final String DB_ASSET_NAME = "appdata.mp3";
    
    private final Context _context;
    private SQLiteDatabase _database;

    /**
     * Every row gets _id 1 so cursor adapters find the _id column they require; DISTINCT then
     * removes duplicates by the remaining columns.
     */
    private static final String QUERY_GET_LETTERS = "SELECT DISTINCT 1 AS _id, SUBSTR(title, 1, 1) AS letter FROM termini ORDER BY letter ASC";
    private static final String QUERY_GET_BY_LETTER = "SELECT DISTINCT 1 AS _id, title FROM termini WHERE title like ? ORDER BY title ASC";
    private static final String QUERY_GET_BY_TITLE = "SELECT _id, idFrom, title, description FROM termini WHERE title = ? ORDER BY idFrom ASC";
    private static final String QUERY_GET_RELATED = "SELECT DISTINCT 1 AS _id, title FROM termini WHERE _id IN (SELECT idTo FROM termini INNER JOIN termini2termini ON termini._id = termini2termini._id WHERE title LIKE ?) AND NOT title LIKE ? ORDER BY title ASC";
    private static final String QUERY_SEARCH = "SELECT DISTINCT 1 AS _id, title FROM termini WHERE title LIKE ? ORDER BY title ASC";

    public GlossaryManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        _context = context;
        // Ends with "/" so DB_NAME can be appended directly.
        DB_PATH = context.getApplicationInfo().dataDir + "/";
    }

    /**
     * The schema comes from the copied asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versionOld, int versionNew) {}
    
    /**
     * Call createDatabase first; CREATE_IF_NECESSARY would otherwise leave an empty file without
     * the termini table. Queries need this call, since _database stays null until then.
     */
    public void open() throws SQLException{
    	_database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    @Override
    public synchronized void close() {
    	if(_database != null)
    		_database.close();
    	super.close();
    }
    
    public Cursor getLetters(){
    	Cursor cursor = _database.rawQuery(QUERY_GET_LETTERS, null);
    	return cursor;
    }
    
    public Cursor getByLetter(String letter){
    	// Prefix match, so "A" becomes "A%".
    	String[] query = {letter + '%'};
        Cursor cursor = _database.rawQuery(QUERY_GET_BY_LETTER, query);
        return cursor;
    }
    
    public Cursor getByTitle(String title){
    	String[] query = {title};
        Cursor cursor = _database.rawQuery(QUERY_GET_BY_TITLE, query);
    	return cursor;
    }
    
    public Cursor getRelated(String title){
    	// The same title is bound twice: once to find linked ids, once to drop the term itself
    	// from its own related list.
    	String[] query = {title, title};
        Cursor cursor = _database.rawQuery(QUERY_GET_RELATED, query);
    	return cursor;
    }
    
    /**
     * Returns null, not an empty cursor, unless the text has more than SEARCH_MIN_LENGTH
     * characters, so "abc" searches but "ab" does not; callers must check for null.
     */
    public Cursor search(String title){
        Cursor cursor = null;
        if(title.length() > SEARCH_MIN_LENGTH){
        	String[] query = {'%' + title + '%'};
            cursor = _database.rawQuery(QUERY_SEARCH, query);
        }
        return cursor;
    }
    
    /**
     * Copies the bundled database into the system folder unless it is already there.
     * */
    public void createDatabase() throws IOException{

        boolean dbExist = checkDataBase();

        // Only existence is checked, so an updated asset never replaces a copy already on disk.
        if(dbExist){
            //database exists do nothing
        }else{
            this.copyDataBase();
        }
    }

    /**
     * Check if the database already exist
     * to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){

        SQLiteDatabase checkDB = null;

        // Any SQLiteException counts as absent, so an unreadable file gets overwritten by the
        // asset.
        try{
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){
            //database does't exist yet.
        }

        if(checkDB != null){
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the system folder,
     * from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException{

        //Open your local db as the input stream
        InputStream myInput = _context.getAssets().open(DB_ASSET_NAME);

        // Path to the target db file
        String outFileName = DB_PATH + DB_NAME;

        //Open the target db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }
}
