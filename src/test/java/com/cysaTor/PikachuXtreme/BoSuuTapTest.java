/*
 * Robolectric tests for the collection screen BoSuuTap, reached the way the app reaches it:
 * through the main menu's first control, in a small landscape configuration. setUp loads the game
 * state with Vietnamese text and a saved picture count of 2. The open, tile and text helpers reach
 * the 32 tiles through private fields via Screens.field. The tests check which tiles show a name
 * and that clicking an unlocked tile swaps the list for a detail panel, which the back arrow
 * closes. They also check that a locked tile does nothing and that the back key finishes the
 * screen, ends its music and starts a new main screen.
 */
package com.cysaTor.PikachuXtreme;

import static com.cysaTor.PikachuXtreme.Screens.control;
import static com.cysaTor.PikachuXtreme.Screens.field;
import static com.cysaTor.PikachuXtreme.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class BoSuuTapTest {
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Before
	public void setUp() throws Exception {
		// Every media source is given a length of 1000 ms, so the screen's background music can
		// prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Bien.mTiengViet = true;
		Bien.mAmThanhNen = true;
		// This is written before load so the loader reads a picture count of 2. The tile
		// assertions below expect the first two tiles to be named and the third to be blank.
		Screens.write("ima.sys", "2");
		Screens.load();
	}

	private BoSuuTap open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		control(main, 0).performClick();
		// Going through the menu click also exercises the intent MainActivity builds, and
		// Screens.next checks that it targets BoSuuTap.
		return Screens.next(main, BoSuuTap.class);
	}

	private static ViewGroup tile(BoSuuTap collection, int index) throws Exception {
		// Tiles are the children of the private linearLayout1. In each tile, child 1 holds the
		// name and child 2 holds the unlock hint.
		return (ViewGroup) ((ViewGroup) field(collection, "linearLayout1")).getChildAt(index);
	}

	private static String text(ViewGroup tile, int index) {
		return ((TextView) tile.getChildAt(index)).getText().toString();
	}

	@Test
	public void listOpensADetailPanelAndBackClosesItThenLeaves() throws Exception {
		BoSuuTap collection = open();
		assertEquals(32, ((ViewGroup) field(collection, "linearLayout1")).getChildCount());
		assertEquals("Pikachu", text(tile(collection, 0), 1));
		assertEquals("Jigglypuff", text(tile(collection, 1), 1));
		assertEquals("", text(tile(collection, 2), 1));
		// Tile 31 is locked, so its hint text asks the player to complete levels.
		assertEquals("Hoàn thành cấp dộ trò chơi để mở khóa Pokemon này", text(tile(collection, 31), 2));

		tile(collection, 0).performClick();
		List<String> detail = Arrays.asList("Pikachu", "Loại: Electric", "Khả năng: Static", "Chiều cao: 0.4 m",
				"Cân nặng: 6.0 kg", "Tích điện trong hai má.");
		assertTrue(shown(collection).containsAll(detail));
		// While the panel shows, the list's numbered labels such as "#1" are hidden, so shown()
		// leaves them out.
		assertFalse(shown(collection).contains("#1"));
		assertNotNull(((View) field(collection, "rlKhung")).getBackground());
		// Layout settles only after the main looper runs, so the test idles before checking that
		// the description ends inside the window.
		shadowOf(Looper.getMainLooper()).idle();
		View description = field(collection, "tvMoTa");
		int[] at = new int[2];
		description.getLocationInWindow(at);
		assertTrue(at[1] + description.getHeight() <= collection.getWindow().getDecorView().getHeight());

		View back = field(collection, "ivBack");
		// The back arrow is driven by a raw touch press and release rather than by performClick.
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(shown(collection).contains("#1"));
		assertFalse(shown(collection).contains("Loại: Electric"));
		assertFalse(collection.isFinishing());

		MediaPlayer music = field(collection, "musicPlayer");
		assertTrue(music.isPlaying());
		// The back key must finish the screen and release the music player, leaving it in state
		// END. After that, a new main screen must be started.
		collection.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(collection.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		Screens.next(collection, MainActivity.class);
	}

	@Test
	public void aLockedTileDoesNothing() throws Exception {
		BoSuuTap collection = open();
		// With a picture count of 2, tile 2 is locked. The click therefore leaves the list, with
		// its "#3" label, in place and shows no detail.
		tile(collection, 2).performClick();
		assertTrue(shown(collection).contains("#3"));
		assertFalse(shown(collection).contains("Loại: Electric"));
		collection.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(collection.isFinishing());
	}

	@Test
	public void englishLabelsAndDetailComeFromTheEnglishSide() throws Exception {
		// The flag is set before opening, since the screens read it while they build their texts.
		Bien.mTiengViet = false;
		BoSuuTap collection = open();
		assertEquals("Complete game levels to unlock this Pokemon!", text(tile(collection, 2), 2));

		tile(collection, 1).performClick();
		assertTrue(shown(collection).containsAll(Arrays.asList("Collection", "Jigglypuff", "Type: Normal, Fairy",
				"Ability: Cute Charm", "Height: 0.5 m", "Weight: 5.5 kg", "Its song makes foes fall asleep.")));
	}
}
