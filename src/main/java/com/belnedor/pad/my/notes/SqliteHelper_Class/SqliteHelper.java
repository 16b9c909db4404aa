/*
 * SQLite storage for notes: one "Notes" table in the "Notepad" database, with each row mapped to
 * and from a Model_Class. onCreate builds the table and onUpgrade drops and rebuilds it. Each add,
 * get, update and delete opens the database, runs one statement and closes it again, so no
 * connection is kept between calls. Reads take the columns by position, so the column order in the
 * CREATE statement, in COLUMNS and in the setter calls must stay in step.
 */
package com.belnedor.pad.my.notes.SqliteHelper_Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.belnedor.pad.my.notes.Model_Class.Model_Class;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * deletes every stored note.
     */
    private static final int DATABASE_VERSION =1;
    private static final String DATABASE_NAME ="Notepad";
    // Notes table name
    private static final String TABLE_NOTES="Notes";
    // Notes table column names
    public static final String KEY_ID ="id";
    private static final String KEY_NOTETITTLE ="NoteTittle";
    private static final String KEY_DESCRIPTION ="Description";
    private static final String KEY_ALARMDATE ="AlarmDate";
    private static final String KEY_ALARMTIME ="AlarmTime";
    private static final String KEY_CREATEDATETIME ="CreatedDateTime";
    private static final String KEY_IMAGE ="Image";

    private static final String KEY_Audio ="Audio";
    /**
     * Used only to show toasts from addNotes and updateNote.
     */
    Context context;

    /**
     * The order here fixes the cursor indexes 0 to 7 that getNote reads.
     */
    private static  final  String [] COLUMNS ={KEY_ID,KEY_NOTETITTLE,KEY_DESCRIPTION,KEY_ALARMDATE,KEY_ALARMTIME,KEY_CREATEDATETIME,KEY_IMAGE,KEY_Audio};

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order defined here is also the order that SELECT * returns in getAllNotes,
        // which reads by index.
        String CREATE_NOTES_TABLE="CREATE TABLE "+TABLE_NOTES+"("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+KEY_NOTETITTLE+" TEXT,"+KEY_DESCRIPTION+" TEXT,"+KEY_ALARMDATE+" TEXT,"+KEY_ALARMTIME+" TEXT,"+KEY_CREATEDATETIME+" TEXT,"+KEY_IMAGE+" BLOB,"+KEY_Audio+" TEXT"+");";


        db.execSQL(CREATE_NOTES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops the table and rebuilds it empty instead of migrating, so an upgrade loses all
        // existing rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
        onCreate(db);

    }

    public long addNotes(Model_Class Notes)
    {
        Log.d("addNotes", Notes.toString());
        SQLiteDatabase db=this.getWritableDatabase();

        ContentValues values=new ContentValues();
        // The id is put along with the other columns; a null id lets SQLite assign the next key,
        // while an id already in use makes insert fail and return -1.
        values.put(KEY_ID,Notes.getId());
        values.put(KEY_NOTETITTLE,Notes.getTittle());
        values.put(KEY_DESCRIPTION,Notes.getDescription());
        values.put(KEY_ALARMDATE,Notes.getAlarmDate());
        values.put(KEY_ALARMTIME,Notes.getAlarmTime());
        values.put(KEY_CREATEDATETIME,Notes.getCreatedDateTime());
        values.put(KEY_IMAGE,Notes.getImage());
        values.put(KEY_Audio,Notes.getAudio());

        // insert returns the new row id, or -1 on failure, which picks the toast below and is
        // passed back to the caller.
        long rowInserted = db.insert(TABLE_NOTES,null,values);

        if (rowInserted!=-1)
        {
            Toast.makeText(context, "Note created", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context, "Note not created Something wrong!", Toast.LENGTH_SHORT).show();
        }
        db.close();
        return rowInserted;
    }


    public Model_Class getNote(String rowid) throws SQLException
    {
        SQLiteDatabase db =this.getReadableDatabase();

        // The id is bound through the ? placeholder rather than pasted into the SQL text.
        Cursor cursor=db.query(TABLE_NOTES,COLUMNS," "+KEY_ID+" = ?",new String[]{String.valueOf(rowid)},null,null,null,null);
        if (cursor !=null)
        {
            // Moves to the first, and at most only, row, because the id is the primary key.
            cursor.moveToFirst();
        }

        Model_Class Notes=new Model_Class();
        if (cursor !=null)
        {
            Notes.setId(cursor.getString(0));
            Notes.setTittle(cursor.getString(1));
            Notes.setDescription(cursor.getString(2));
            Notes.setAlarmDate(cursor.getString(3));
            Notes.setAlarmTime(cursor.getString(4));
            Notes.setCreatedDateTime(cursor.getString(5));
            Notes.setImage(cursor.getString(6));
            Notes.setAudio(cursor.getString(7));



            Log.d("getNote("+rowid+")", Notes.toString());
        }
        assert cursor != null;
        cursor.close();
        db.close();


        return Notes;
    }


    /**
     * Returns every note in table order; an empty table makes moveToFirst false and yields an
     * empty list.
     */
    public ArrayList<Model_Class> getAllNotes() {
        ArrayList<Model_Class>Noteslist =new ArrayList<Model_Class>();
        String query = "SELECT  * FROM " + TABLE_NOTES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        if (cursor.moveToFirst()) {
            do {
                Model_Class Notes = new Model_Class();
                Notes.setId(cursor.getString(0));
                Notes.setTittle(cursor.getString(1));
                Notes.setDescription(cursor.getString(2));
                Notes.setAlarmDate(cursor.getString(3));
                Notes.setAlarmTime(cursor.getString(4));
                Notes.setCreatedDateTime(cursor.getString(5));
                Notes.setImage(cursor.getString(6));
                Notes.setAudio(cursor.getString(7));
                Noteslist.add(Notes);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return Noteslist;
    }

    public int updateNote(Model_Class Notes)
    {
        SQLiteDatabase db=this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(KEY_ID,Notes.getId());
        values.put(KEY_NOTETITTLE,Notes.getTittle());
        values.put(KEY_DESCRIPTION,Notes.getDescription());
        values.put(KEY_ALARMDATE,Notes.getAlarmDate());
        values.put(KEY_ALARMTIME,Notes.getAlarmTime());
        values.put(KEY_CREATEDATETIME,Notes.getCreatedDateTime());
        values.put(KEY_IMAGE,Notes.getImage());
        values.put(KEY_Audio,Notes.getAudio());


        // Matches on id and returns the number of rows changed, 0 when no note has that id, though
        // the toast below is shown either way.
        int i=db.update(TABLE_NOTES,values,KEY_ID+" = ?",new String[]{String.valueOf(Notes.getId())});

        Toast.makeText(context, "Data updated", Toast.LENGTH_SHORT).show();
        db.close();
        Log.d("updateNote", Notes.toString());
        return i;
    }

    public void deleteNote(Model_Class Notes)
    {
        SQLiteDatabase db =this.getWritableDatabase();
        // Deletes by id only; a note whose id has no row leaves the table unchanged.
        db.delete(TABLE_NOTES,KEY_ID+" = ?",new String[]{String.valueOf(Notes.getId())});
        db.close();
        Log.d("deleteNote", Notes.toString());
    }

}
