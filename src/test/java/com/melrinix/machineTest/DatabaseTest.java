/*
 * Checks the profile-star messages, the temperature-unit display and the new-mark reset on close
 * against the app's database file. Profiles 7 and 8 are seeded before each test. This helper opens
 * the same file as the app's own helper, so the rows it writes are the ones the activity reads and
 * changes.
 */
package com.melrinix.machineTest;

import static com.melrinix.machineTest.Machine.status;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.melrinix.machineTest.contents.ManagerDbHelper;
import com.melrinix.machineTest.vo.ProfileInfoVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatabaseTest extends AppUnderTest {

	private ManagerDbHelper db;

	@Before
	public void setUp() {
		db = new ManagerDbHelper(machine.app);
		SQLiteDatabase sql = db.getWritableDatabase();
		// Both profiles start unstarred and marked new.
		sql.execSQL("INSERT INTO profile (id, name, star, new_mark) VALUES (?, ?, 0, 1)", new Object[] { 7, "Kenya" });
		sql.execSQL("INSERT INTO profile (id, name, star, new_mark) VALUES (?, ?, 0, 1)", new Object[] { 8, "Huila" });
	}

	@After
	public void tearDown() {
		db.close();
	}

	/**
	 * Counts profile rows that match a SQL where clause.
	 */
	private long count(String where) {
		return android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "profile", where);
	}

	@Test
	public void messagesStarAndUnstarAProfile() {
		// Message 1002 sets star to 1 for the payload's id only, and 1003 sets it back to 0.
		machine.handle(1002, new ProfileInfoVO(7, "Kenya"));
		assertEquals(1, count("id = 7 AND star = 1"));
		assertEquals(1, count("id = 8 AND star = 0"));
		machine.handle(1003, new ProfileInfoVO(7, "Kenya"));
		assertEquals(2, count("star = 0"));
	}

	@Test
	public void temperaturesShowInTheStoredUnit() {
		machine.pick();
		// With flag 1 and Celsius readings of 100 and 37, the screen shows 212°F and 99°F. With
		// flag 0 and unit H, the same numbers read as Fahrenheit show as 38°C and 3°C.
		String[][] cases = { // stored flag, packet unit, drum, bean
				{ "0", "C", "100\u00baC", "37\u00baC" }, { "1", "C", "212\u00baF", "99\u00baF" },
				{ "0", "H", "38\u00baC", "3\u00baC" }, { "1", "H", "100\u00baF", "37\u00baF" } };
		for (String[] c : cases) {
			// The table is emptied first, since getTempFlag reads only one row.
			db.getWritableDatabase().execSQL("DELETE FROM setting");
			db.getWritableDatabase().execSQL("INSERT INTO setting (temp_flag) VALUES (?)", new Object[] { c[0] });
			machine.exchange(status("19", '1', '0', c[1].charAt(0)));
			assertEquals(c[0] + c[1], c[2], machine.text(R.id.temp));
			assertEquals(c[0] + c[1], c[3], machine.text(R.id.tempBean));
			assertEquals(c[0] + c[1], c[2], machine.text(R.id.txTpDrum));
			assertEquals(c[0] + c[1], c[3], machine.text(R.id.txTpBean));
		}
	}

	@Test
	public void closingClearsTheNewMarks() {
		// Destroying the activity must clear the new mark on both seeded rows.
		machine.controller.pause().stop().destroy();
		assertEquals(0, count("new_mark = 1"));
	}
}
