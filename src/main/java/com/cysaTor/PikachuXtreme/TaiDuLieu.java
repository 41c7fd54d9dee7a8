/*
 * A loading screen that shows a full-screen layout, creates and opens the level database, and then
 * loads sounds and saved progress into the static fields of Bien on a worker thread. While that
 * runs, the UI thread ticks every 250 ms through RefreshHandler. Once the worker has set load_xong
 * and at least eight ticks have passed, it finishes and starts MainActivity. The chosen world and
 * image are kept in small private text files handled by read_file and create_file.
 */
package com.cysaTor.PikachuXtreme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TaiDuLieu extends Activity{
	private RelativeLayout rlBGMain;
	private ProgressDialog dialog;
	private ImageView ivIma;
	private TextView tvDangTai;
	private boolean tai = false;
	String temp = "";
	private String temp_hinh = "";
	private int height, width;
	/**
	 * Written by the worker thread and read on each UI tick; it is the only signal that loading
	 * has ended.
	 */
	private boolean load_xong = false;
	private DataBaseHelper dbHelper;
	private Vibrator vibe;
	private Typeface bayBuomFont;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tai_du_lieu);
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		dbHelper = new DataBaseHelper(this);
		 
	    // A failure here is only logged, and opening the database is still attempted afterwards.
	    try {
	    	dbHelper.CreateDataBase();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    try {
	            dbHelper.openDataBase();
	    	} catch(IOException e){
	    		e.printStackTrace();
	    	}
		
		rlBGMain = findViewById(R.id.bg);//layout
		callLayOut();
		new Thread() {
			public void run() {
				try {
					SoundManager.getInstance();
					SoundManager.initSounds(TaiDuLieu.this);
					SoundManager.loadSound();
					callDuLieu();
				} catch (Exception e) {
					Log.e("tag", String.valueOf(e.getMessage()));
				}
				// Set even when loading threw, so the screen still moves on to MainActivity.
				load_xong = true;
			}
		}.start();
		tai = false;
		updateUI();
	}

	protected void callDuLieu() {
		temp = read_file("world.sys");
		// A missing file makes read_file return an empty string, so the default world 1 is written
		// and used.
		if (temp.matches("")) {
			create_file("world.sys", "1");
			Bien.m_World = 1;
		} else {
			try {
				// trim drops the NUL padding that read_file leaves after the text, so "2" followed
				// by padding parses as 2.
				Bien.m_World = Integer.parseInt(read_file("world.sys").trim());
			} catch (Exception ex) {
				create_file("world.sys", "1");
				Bien.m_World = 1;
			}
		}
		temp_hinh = read_file("ima.sys");
		if (temp_hinh.matches("")) {
			create_file("ima.sys", "0");
			Bien.stt = 0;
		} else {
			try {
				Bien.stt = Integer.parseInt(read_file("ima.sys").trim());
			} catch (Exception ex) {
				create_file("ima.sys", "0");
				Bien.stt = 0;
			}
		}
		Cursor dataC = dbHelper.get_all();
		if (dataC.getCount() > 0) {
			dataC.moveToFirst();
			// Rows fill the four levels eight at a time. For example, row 10 goes to mLevel2 at
			// index 10 - 8 = 2. Rows from 32 onward are read but ignored.
			for(int i = 0; i < dataC.getCount(); i++){
				if(i < 8){
					Bien.mLevel1Lock[i] = dataC.getInt(dataC.getColumnIndex("Lock"));
					Bien.mLevel1Star[i] = dataC.getInt(dataC.getColumnIndex("Star"));
				}else if(i < 16){
					Bien.mLevel2Lock[i - 8] = dataC.getInt(dataC.getColumnIndex("Lock"));
					Bien.mLevel2Star[i - 8] = dataC.getInt(dataC.getColumnIndex("Star"));
				}else if(i < 24){
					Bien.mLevel3Lock[i - 16] = dataC.getInt(dataC.getColumnIndex("Lock"));
					Bien.mLevel3Star[i - 16] = dataC.getInt(dataC.getColumnIndex("Star"));
				}else if(i < 32){
					Bien.mLevel4Lock[i - 24] = dataC.getInt(dataC.getColumnIndex("Lock"));
					Bien.mLevel4Star[i - 24] = dataC.getInt(dataC.getColumnIndex("Star"));
				}
				dataC.moveToNext();
			}
		}
		dataC.close();
		
	}

	protected void callMain() {
		// updateUI clears dung_timer before each tick, so the pending tick is removed here before
		// the activity finishes.
		if (!dung_timer) {
			mRedrawHandler.removeMessages(0);
			dung_timer = true;
		}
		finish();
		Intent myMain = new Intent(TaiDuLieu.this, MainActivity.class);
		startActivity(myMain);
	}

	private void callLayOut() {
		
	}

	// Polls every 250 ms and opens the main screen once loading is done
	private void updateUI() {
		dung_timer = false;
		mRedrawHandler.sleep(250);
		if (!tai) {
			count++;
			// Needs both the finished worker and eight ticks, so the screen stays up at least 8 ×
			// 250 = 2000 ms.
			if (load_xong && count >= 8) {
				callMain();
				count = 0;
			}
		} else // neu tai du lieu
		{
			count++;
			if (count == 8) {
				count = 0;
				callMain();
			}
		}
	}

	private RefreshHandler mRedrawHandler = new RefreshHandler();
	private boolean dung_timer = true;
	private int count = 0;

	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			TaiDuLieu.this.updateUI();
		}

		/**
		 * Clears any queued tick first, so at most one tick message is ever pending.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);

			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so loading can't be left midway; every key returns false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			super.onKeyDown(keyCode, event);
			break;
		}
		return false;
	}

	public void effect_vibrate() {
		vibe.vibrate(Bien.cuong_do);
	}

	private String read_file(String filename) {
		String readString = "";
		try {
			FileInputStream fIn = openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn);

			char[] inputBuffer = new char[5000];
			isr.read(inputBuffer);
			readString = new String(inputBuffer);
			isr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readString;
	}

	private void create_file(String filename, String content) {
		try {
			// MODE_PRIVATE replaces any existing content with the new value.
			FileOutputStream fOut = openFileOutput(filename, MODE_PRIVATE);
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
}
