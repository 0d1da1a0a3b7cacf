/*
 * Creates and accesses a SQLite database with a profile table and a one-column setting table. open
 * must run before getTempFlag or the star and new-mark updates, since they all use the database it
 * stores in db. Starring writes 1 or 0 to the star column of the row whose id matches the profile,
 * and the new-mark reset writes 0 to every row.
 */
package com.melrinix.machineTest.contents;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrinix.machineTest.vo.ProfileInfoVO;

// The app's database: the roasting profiles and the temperature unit setting.
public class ManagerDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "machine.db";
	public static final String TABLE_PROFILE = "profile";
	public static final String TABLE_SETTING = "setting";

	private SQLiteDatabase db;

	public ManagerDbHelper(Context context) {
		// Schema version 1; onCreate builds both tables when the database file is first created.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_PROFILE
				+ " (id INTEGER PRIMARY KEY, name TEXT, star INTEGER DEFAULT 0, new_mark INTEGER DEFAULT 0)");
		// temp_flag: 0 shows Celsius, anything else Fahrenheit
		db.execSQL("CREATE TABLE " + TABLE_SETTING + " (temp_flag INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public int getTempFlag() {
		// The limit "1" reads at most the first row, and an empty setting table yields 0, which is
		// Celsius.
		Cursor c = db.query(TABLE_SETTING, new String[] { "temp_flag" }, null, null, null, null, null, "1");
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public void setStarRed(ProfileInfoVO vo) {
		setStar(vo, 1);
	}

	public void setStarGray(ProfileInfoVO vo) {
		setStar(vo, 0);
	}

	private void setStar(ProfileInfoVO vo, int star) {
		ContentValues values = new ContentValues();
		values.put("star", star);
		// An id with no matching row updates nothing and raises no error.
		db.update(TABLE_PROFILE, values, "id = ?", new String[] { String.valueOf(vo.getId()) });
	}

	// Clears every profile's "new" mark.
	public void reSetNewProfileImg() {
		ContentValues values = new ContentValues();
		values.put("new_mark", 0);
		// A null where clause makes the update cover every row.
		db.update(TABLE_PROFILE, values, null, null);
	}
}
