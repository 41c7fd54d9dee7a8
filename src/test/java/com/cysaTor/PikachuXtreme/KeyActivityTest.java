/*
 * Robolectric tests for the activation screen KeyActivity, opened through the main menu's second
 * control with a fixed IMEI set on the shadow TelephonyManager. The check helper types a code,
 * taps the unlock button and returns the notice that a wrong code raises. On that notice, the
 * negative button only closes it, while the positive button starts an SMS request. The tests also
 * cover the dialog shown when no app can take that request, and both ways back to a new main
 * screen.
 */
package com.cysaTor.PikachuXtreme;

import static com.cysaTor.PikachuXtreme.Screens.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyActivityTest {
	private static final String IMEI = "490154203237518";
	/**
	 * The syntax line the screen must show: the registration text with the IMEI, sent to 8738.
	 */
	private static final String SYNTAX = "Soạn: REG POKEMON " + IMEI + " gởi 8738";

	@Before
	public void setUp() throws Exception {
		Screens.load();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		// The flag is cleared so the test can see that a wrong code never sets it.
		Bien.key1 = false;
	}

	private KeyActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		control(main, 1).performClick();
		return Screens.next(main, KeyActivity.class);
	}

	private static void tap(View view) {
		// Buttons on this screen are driven by a touch press and release instead of performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static View button(KeyActivity key, int row, int index) {
		return ((ViewGroup) key.findViewById(row)).getChildAt(index);
	}

	/** Enters a code, taps "Mở khóa" and returns the notice that offers the SMS. */
	private static AlertDialog check(KeyActivity key, String code) {
		((EditText) key.findViewById(R.id.soie1)).setText(code);
		tap(button(key, R.id.btactive, 0));
		// ShadowAlertDialog keeps the last AlertDialog built, so the notice can be read without a
		// reference from the screen.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertTrue(shadowOf(notice).getMessage().toString().contains("không chính xác"));
		return notice;
	}

	@Test
	public void wrongOrEmptyCodeOffersTheSmsRequest() {
		KeyActivity key = open();
		assertEquals(SYNTAX, ((TextView) key.findViewById(R.id.cu_phap)).getText().toString());

		check(key, "wrong").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// An empty code counts as wrong too. Only this second notice's positive button goes on to
		// the SMS request.
		check(key, "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted before the flag, the files and the started
		// activity are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Bien.key1);
		// After a wrong code, neither the activation flag nor the bin.sys save file may appear.
		assertFalse(Screens.file("bin.sys").exists());

		Intent sms = shadowOf(key).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("8738", sms.getStringExtra("address"));
		// The SMS app is opened with the address 8738 and the body filled in, so the user still
		// sends the message.
		assertEquals("REG POKEMON " + IMEI, sms.getStringExtra("sms_body"));
	}

	@Test
	public void withoutAnSmsAppTheNoticeShowsTheSyntax() {
		// With checkActivities on, Robolectric refuses intents that no installed activity can
		// take. The SMS request therefore fails, and the screen must fall back to a dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		KeyActivity key = open();
		// This taps child 0 of llgetkey, the SMS request control, without entering a code first.
		tap(button(key, R.id.llgetkey, 0));

		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals(SYNTAX, ((TextView) notice.findViewById(R.id.dgcu_phap)).getText().toString());
		notice.findViewById(R.id.ok).performClick();
		assertFalse(notice.isShowing());
	}

	@Test
	public void backButtonAndBackKeyReturnToANewMainScreen() {
		KeyActivity key = open();
		// Child 1 of btactive is the screen's back button.
		tap(button(key, R.id.btactive, 1));
		assertTrue(key.isFinishing());
		Screens.next(key, MainActivity.class);

		key = open();
		key.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(key.isFinishing());
		Screens.next(key, MainActivity.class);
	}
}
