/*
 * Robolectric tests for the loading screen TaiDuLieu, which writes or reads the save files
 * world.sys and ima.sys, copies level rows from the database into the Bien arrays and later opens
 * the main screen. clearLevels fills every lock and star array with 9 and sets the world and
 * picture count to values the loader must overwrite. A 9 left in the last slot then shows that
 * only eight entries per world are copied. The tests cover a first run, an unreadable world file,
 * a target SDK that refuses world-readable files, and a changed database row.
 */
package com.cysaTor.PikachuXtreme;

import static com.cysaTor.PikachuXtreme.Screens.load;
import static com.cysaTor.PikachuXtreme.Screens.read;
import static com.cysaTor.PikachuXtreme.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaiDuLieuTest {
	@Before
	public void clearLevels() {
		for (int[] a : new int[][] { Bien.mLevel1Lock, Bien.mLevel2Lock, Bien.mLevel3Lock, Bien.mLevel4Lock,
				Bien.mLevel1Star, Bien.mLevel2Star, Bien.mLevel3Star, Bien.mLevel4Star }) {
			Arrays.fill(a, 9);
		}
		Bien.m_World = 0;
		Bien.stt = 3;
	}

	@Test
	public void firstRunWritesDefaultsCopiesLevelsAndOpensMainOnceAfterTheTicks() throws Exception {
		TaiDuLieu loading = load();

		assertEquals("1", read("world.sys"));
		assertEquals("0", read("ima.sys"));
		assertEquals(1, Bien.m_World);
		assertEquals(0, Bien.stt);
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1, 1, 1, 9 }, Bien.mLevel1Lock);
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 9 }, Bien.mLevel4Lock);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 9 }, Bien.mLevel3Star);

		// Back during loading must return false and leave the screen running.
		assertFalse(loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(loading.isFinishing());

		// Nothing may start within the first 1500 ms of ticks. The next 250 ms must open the main
		// screen, and 3 more seconds must start no second one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(loading).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		Screens.next(loading, MainActivity.class);
		assertTrue(loading.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void unparsableWorldIsRewrittenAndSavedPictureCountIsRead() throws Exception {
		// A world value that is not a number is replaced by the default 1, and that default is
		// written back to the file.
		write("world.sys", "abc");
		write("ima.sys", "5");
		load();

		assertEquals("1", read("world.sys"));
		assertEquals(1, Bien.m_World);
		assertEquals(5, Bien.stt);
	}

	@Test
	public void saveFilesAreWrittenWhereWorldReadableFilesAreRefused() throws Exception {
		// From API 24, asking for a world-readable file throws a SecurityException, yet the loader
		// must still write both files.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		load();

		assertEquals("1", read("world.sys"));
		assertEquals("0", read("ima.sys"));
	}

	@Test
	public void savedLevelRowsShowInBien() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		helper.CreateDataBase();
		SQLiteDatabase db = helper.getWritableDatabase();
		// With eight levels per world, ID 19 = 2*8 + 3 is the fourth level of the third world, so
		// it lands in mLevel3Lock[3] and mLevel3Star[3].
		db.execSQL("UPDATE Level SET Lock = ?, Star = ? WHERE ID = ?", new Object[] { 0, 3, 19 });
		db.close();
		load();

		assertEquals(0, Bien.mLevel3Lock[3]);
		assertEquals(3, Bien.mLevel3Star[3]);
		// Its neighbour, ID 20, keeps the locked default of 1.
		assertEquals(1, Bien.mLevel3Lock[4]);
	}
}
