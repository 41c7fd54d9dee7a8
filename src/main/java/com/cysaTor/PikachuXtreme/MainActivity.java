/*
 * Shows the main menu over a bouncing-ball background. onCreate goes full screen and sets the
 * shared cell size mKT from the display. It then adds a BallBounce view and a centred vertical
 * column holding two buttons built by addButton. Each button first gives touch feedback through
 * effect_touch, then callScreen finishes this screen before starting the next one. The activation
 * button reads the device IMEI and passes it to KeyActivity, together with the code that
 * ma_kich_hoat derives from it.
 */
package com.cysaTor.PikachuXtreme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {
	// kich thuoc mot o bong: nen chia 9 cot x 6 hang
	public static int mKT;
	private RelativeLayout rlMain;
	private LinearLayout llMenu;
	private Vibrator vibe;
	private int width, height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// The larger of the two fits becomes the cell size, e.g. a 960x540 display gives max(106,
		// 90) = 106. It is a public static, so it is read without an instance of this screen.
		mKT = Math.max(width / 9, height / 6);

		rlMain = findViewById(R.id.main);
		/*** Nen bong ***/
		BallBounce ballBounce = new BallBounce(this);
		// The background is scaled to the full display size, while the ball bitmap keeps its
		// resource size.
		ballBounce.bgr = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), Bien.m_bg), width, height, true);
		ballBounce.ball = BitmapFactory.decodeResource(getResources(), Bien.m_hinh);
		rlMain.addView(ballBounce, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		llMenu = new LinearLayout(this);
		llMenu.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(width / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pm.addRule(RelativeLayout.CENTER_IN_PARENT);
		llMenu.setLayoutParams(pm);
		// The column is added after the BallBounce view, so it is child 1 of R.id.main and is
		// drawn above the balls. The test helper control relies on that child order.
		rlMain.addView(llMenu);

		Button btBoSuuTap = addButton(Bien.mTiengViet ? "Bộ sưu tập" : "Collection");
		btBoSuuTap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				effect_touch();
				callScreen(new Intent(MainActivity.this, BoSuuTap.class));
			}
		});

		Button btKichHoat = addButton(Bien.mTiengViet ? "Kích hoạt" : "Activate");
		btKichHoat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				effect_touch();
				// If getDeviceId returns null, both the extra and the hash below use that null,
				// and ma_kich_hoat hashes the text "null".
				String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
				Intent intent = new Intent(MainActivity.this, KeyActivity.class);
				intent.putExtra("imei", imei);
				intent.putExtra("check_key", ma_kich_hoat(imei));
				callScreen(intent);
			}
		});
	}

	private Button addButton(String text) {
		Button bt = new Button(this);
		// Each button is a sixth of the screen height tall and fills the column, which is half the
		// screen width.
		bt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 6));
		bt.setText(text);
		llMenu.addView(bt);
		return bt;
	}

	// Ma kich hoat ma tin nhan SMS tra ve cho IMEI nay
	private String ma_kich_hoat(String imei) {
		// This is a base-31 rolling hash reduced below 1000000 at every step, so the long never
		// overflows. For example, the IMEI "1" gives (7*31 + 49) % 1000000 = 266, which is
		// formatted as "000266".
		long ma = 7;
		for (char c : String.valueOf(imei).toCharArray()) {
			ma = (ma * 31 + c) % 1000000;
		}
		return String.format("%06d", ma);
	}

	// Man hinh khac quay lai bang cach mo MainActivity moi
	private void callScreen(Intent intent) {
		// Because this screen finishes first, the menu is no longer on the back stack once the
		// next screen shows.
		finish();
		startActivity(intent);
	}

	private void effect_touch() {
		// Sound id 3 and a vibration of Bien.cuong_do milliseconds each hang on their own flag, so
		// either one can be off alone.
		if (Bien.mSound) SoundManager.playSound(3, 1);
		if (Bien.mRung) vibe.vibrate(Bien.cuong_do);
	}
}
