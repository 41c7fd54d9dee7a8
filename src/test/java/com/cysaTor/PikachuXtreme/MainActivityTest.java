/*
 * Robolectric tests for the main menu and its BallBounce background. setUp loads the sounds and
 * turns both sound and vibration on. As a result, a control click must play R.raw.dung and vibrate
 * for Bien.cuong_do ms before the menu finishes and the next screen starts. The activation control
 * is checked for the IMEI and code it hands on. A direct BallBounce test fixes the cell size and
 * the bitmaps to check ball positions frame by frame.
 */
package com.cysaTor.PikachuXtreme;

import static com.cysaTor.PikachuXtreme.Screens.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.initSounds(app);
		SoundManager.loadSound();
		Bien.mSound = true;
		Bien.mRung = true;
	}

	@Test
	public void collectionControlGivesTouchFeedbackAndOpensTheCollection() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BallBounce balls = (BallBounce) ((ViewGroup) main.findViewById(R.id.main)).getChildAt(0);
		// The background bitmap must be scaled to the display width.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, balls.bgr.getWidth());
		assertTrue(MainActivity.mKT > 0);
		control(main, 0).performClick();

		// The SoundPool is read from the manager's private field to check which resource was
		// played.
		SoundPool pool = Screens.field(SoundManager.getInstance(), "mSoundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.dung));
		assertEquals(Bien.cuong_do, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(main.isFinishing());
		Screens.next(main, BoSuuTap.class);
	}

	@Test
	public void activationControlHandsOnTheImeiAndAnActivationCode() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		control(main, 1).performClick();

		// peek leaves the intent queued, so Screens.next can still take it below.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals("490154203237518", intent.getStringExtra("imei"));
		// Only a non-empty code is required here, so the test does not fix the value of the hash.
		assertFalse(intent.getStringExtra("check_key").isEmpty());
		assertTrue(main.isFinishing());
		Screens.next(main, KeyActivity.class);
	}

	@Test
	public void eachFrameMovesEveryBallAndABallThatLeavesGoesBackToItsGroupStart() {
		// With mKT at 10 and a 90x60 background, the board is exactly 9 by 6 cells.
		MainActivity.mKT = 10;
		BallBounce view = new BallBounce(app);
		view.bgr = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		view.ball = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888));

		// These are the expected positions after one frame from the starting layout.
		view.onDraw(canvas);
		assertEquals(-2, view.ar_x[0]);
		assertEquals(38, view.ar_y[0]);
		assertEquals(78, view.ar_x[25]);
		assertEquals(18, view.ar_y[25]);

		// These balls are pushed past the left or top edge. On the next frame, each goes back to
		// the start point of its group instead of moving on.
		view.ar_x[1] = -9;
		view.ar_y[6] = -9;
		view.ar_y[25] = -9;
		view.onDraw(canvas);
		assertEquals(10, view.ar_x[1]);
		assertEquals(50, view.ar_y[1]);
		assertEquals(50, view.ar_x[6]);
		assertEquals(50, view.ar_y[6]);
		assertEquals(80, view.ar_x[25]);
		assertEquals(20, view.ar_y[25]);
	}
}
