/*
 * An activation screen that compares a typed code with the expected key passed in the launching
 * intent. On a match it writes the key to the private file bin.sys, sets Bien.key1 and confirms
 * with a dialog. On a mismatch it offers to open a messaging app prefilled with Bien.mDauSo as
 * recipient and Bien.mCuPhap plus the device id as body. The three buttons are built in code and
 * sized from the screen dimensions. On touch-down each one vibrates when Bien.mRung is set, and it
 * acts on touch-up.
 */
package com.cysaTor.PikachuXtreme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class KeyActivity extends Activity {
	private String menu = "";
	private TextView tvSoIMEI;
	private ImageView ivImaKey;
	private LinearLayout llActive, llGetKey, llImaKey;
	private Button btGetKey, btCheck, btBack;
	public Vibrator vibe;
	/**
	 * Expected activation key from the "check_key" extra, compared exactly with the typed text.
	 */
	private String check;
	private EditText etSo1;
	private TextView tvCuPhap;
	/**
	 * Device id from the "imei" extra; it is appended after Bien.mCuPhap in both the shown
	 * instructions and the SMS body.
	 */
	private String  imei = "";
	/**
	 * Screen size captured in onCreate; buttons are height/8 tall, and the check and back buttons
	 * are width/3 wide.
	 */
	private int width = 0, height = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// vibrate
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		//lay kich co man hinh de can chinh do rong layout
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		/***
		 * Khoi tao ***/
		setContentView(R.layout.key);

		/*** Lay du lieu chon tu man hinh truoc ***/
		tvCuPhap = findViewById(R.id.cu_phap);
		// Both extras are required: with no extras getExtras returns null and getString throws,
		// and a null key makes check.equals throw on touch-up.
		Bundle bundle = getIntent().getExtras();
		check = bundle.getString("check_key");
		imei = bundle.getString("imei");
		etSo1 = findViewById(R.id.soie1);

		// Shows the body to send and the number to send it to, assembled from literals and char
		// codes.
		tvCuPhap.setText("So" + (char) 7841 + "n: " + Bien.mCuPhap + " " + imei
				+ " g" + (char) 7903 + "i " + Bien.mDauSo);

		llGetKey = findViewById(R.id.llgetkey);
		btGetKey = new Button(this);
		// Fills the parent's width; on an 800-pixel-tall screen the button is 100 pixels high.
		btGetKey.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height / 8));
		btGetKey.setGravity(Gravity.CENTER);
		btGetKey.setText("L" + (char) 7845 + "y m" + (char) 227
				+ " k" + (char) 237 + "ch ho" + (char) 7841 + "t qua"
				+ " SMS");
		llGetKey.addView(btGetKey);

		llActive = findViewById(R.id.btactive);
		btCheck = new Button(this);
		btCheck.setLayoutParams(new ViewGroup.LayoutParams(width/3, height / 8));
		btCheck.setGravity(Gravity.CENTER);
		btCheck.setText("M" + (char) 7903 + " kh" + (char) 243
				+ "a");
		llActive.addView(btCheck);

		btBack = new Button(this);
		// LinearLayout parameters are used so the 10-pixel left margin takes effect and separates
		// Back from the check button.
		LinearLayout.LayoutParams temp_QuayLaikt = new LinearLayout.LayoutParams(width/3, height / 8);
		temp_QuayLaikt.setMargins(10, 0, 0, 0);
		btBack.setLayoutParams(temp_QuayLaikt);
		btBack.setGravity(Gravity.CENTER);
		btBack.setText("Quay l" + (char) 7841 + "i");
		llActive.addView(btBack);

		/** lay ma kich hoat **/
		btGetKey.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(Bien.mRung)
						effect_vibrate();
					break;

				case MotionEvent.ACTION_UP:
					callSMS();
					break;
				}
				return true;
			}
		});

		/** check key **/
		btCheck.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(Bien.mRung)
						effect_vibrate();
					break;

				case MotionEvent.ACTION_UP:
					// The whole field text must match exactly, with no trimming and
					// case-sensitive. The file and flag are set before the dialog, and the screen
					// only closes when its button is pressed.
					if (check.equals(etSo1.getText().toString())) {
						create_file("bin.sys", check);
						Bien.key1 = true;
						new AlertDialog.Builder(KeyActivity.this)
								.setTitle("Th" + (char) 244 + "ng b" + (char) 225 + "o")
								.setMessage("K"+(char) 237 + "ch ho" + (char) 7841
								+ "t th" + (char) 224 + "nh c"+(char) 244 + "ng. C" + (char) 7843
								+ "m "+(char) 417+"n b" + (char) 7841
								+ "n "+(char)273+ (char) 227
								+ " s"+(char) 7917+ " d"+(char)7909+ "ng ph" + (char) 7847
								+ "n m" + (char) 7873 + "m c"
								+ (char) 7911 + "a ch" + (char) 250
								+ "ng t"+(char) 244 + "i.")
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setPositiveButton(
										"" + (char) 272 + (char) 7891
												+ "ng " + (char) 253,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												callHome();
											}
										}).show();
					} else {
						callFalse();
					}
					break;
				}
				return true;
			}
		});

		/** back **/
		btBack.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(Bien.mRung)
						effect_vibrate();
					break;
					
				case MotionEvent.ACTION_UP:
					callHome();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Shows a mismatch dialog: the positive button opens the SMS path via callSMS, and the
	 * negative one only vibrates before the dialog closes.
	 */
	protected void callFalse() {
		new AlertDialog.Builder(this)
				.setTitle("Th" + (char) 244 + "ng b" + (char) 225 + "o")
				.setMessage(
						"M" + (char) 227 + " k" + (char) 237 + "ch ho"
								+ (char) 7841 + "t c" + (char) 7911 + "a b"
								+ (char) 7841 + "n v" + (char) 7915
								+ "a nh" + (char) 7853 + "p kh" + (char) 244
								+ "ng ch" + (char) 237 + "nh x" + (char) 225
								+ "c. B" + (char) 7841 + "n c" + (char) 243
								+ " mu" + (char) 7889 + "n nh" + (char) 7853
								+ "n m" + (char) 227 + " k" + (char) 237
								+ "ch ho" + (char) 7841 + "t qua tin nh"
								+ (char) 7855 + "n?")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("C" + (char) 243,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(Bien.mRung)
									effect_vibrate();

								callSMS();
							}
						}).setNegativeButton(
						"Kh" + (char) 244 + "ng",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(Bien.mRung)
									effect_vibrate();
							}
						}).show();

	}

	private void toast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	// Viet file khi kich hoat xong
	private void create_file(String filename, String content) {
		try {
			FileOutputStream fOut = openFileOutput(filename,

			MODE_PRIVATE);

			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			osw.write(content);

			osw.flush();
			osw.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	// Phan chuc nang:
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		
		// After callHome the event still goes to the default handling through super.
		case KeyEvent.KEYCODE_BACK:
			callHome();
			break;
			
		}
		return super.onKeyDown(keyCode, msg);
	}

	protected void callHome() {
		// finish only marks this activity as finishing, so the startActivity that follows still
		// runs and opens a new MainActivity.
		System.gc();
		this.finish();
		Intent intent = new Intent(KeyActivity.this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Any exception while starting the messaging app, such as no app handling the intent, falls
	 * back to a dialog repeating the instructions.
	 */
	protected void callSMS() {
		try{
				cu_phap_tin_nhan();
		}catch (Exception e) {
			callThongBao();
		}

	}

	public void cu_phap_tin_nhan() {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		// This type, together with the "address" and "sms_body" extras, asks a messaging app to
		// open with the recipient and text filled in; the user still sends it.
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("address", Bien.mDauSo);
		sendIntent.putExtra("sms_body", Bien.mCuPhap + " " + imei);
		startActivity(sendIntent);
	}

	// thong bao loi neu khong gui SMS duoc
	private void callThongBao() {
		// Repeats the on-screen instructions in a dialog whose OK image vibrates (if enabled) and
		// dismisses it.
		final Dialog dialog = new Dialog(this);

		dialog.setTitle("Th" + (char) 244 + "ng b" + (char) 225 + "o");

		dialog.setContentView(R.layout.thong_bao);

		TextView tvcuphap = dialog.findViewById(R.id.dgcu_phap);
		tvcuphap.setText("So" + (char) 7841 + "n: " + Bien.mCuPhap + " " + imei
				+ " g" + (char) 7903 + "i " + Bien.mDauSo);

		ImageView btt_co = dialog.findViewById(R.id.ok);

		btt_co.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Bien.mRung)
					effect_vibrate();

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	// Ham` vibrator

	public void effect_vibrate() {
		// Vibrates for Bien.cuong_do milliseconds.
		vibe.vibrate(Bien.cuong_do);
	}

	/**
	 * Decodes a raw resource at full size, because an inSampleSize of 1 means no downsampling.
	 */
	private Bitmap bm(int resource) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		return BitmapFactory.decodeStream(getResources().openRawResource(
				resource), null, options);
	}

	/**
	 * Wraps the decoded bitmap with the app's resources so it is drawn at the display's density.
	 */
	private Drawable db(int resource) {
		return new BitmapDrawable(getResources(), bm(resource));
	}

}
