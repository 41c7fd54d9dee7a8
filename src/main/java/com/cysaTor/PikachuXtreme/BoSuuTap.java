/*
 * Shows a collection screen of 32 Pokémon as a horizontally scrolling strip of cards. Cards with
 * an index below Bien.stt show their picture and name. The others show a placeholder and an unlock
 * hint. Tapping an unlocked card hides the strip and fills a detail panel from a per-language raw
 * text file, drawn inside a randomly chosen frame. The field back records which of the two views
 * is on screen, and both the on-screen back button and the hardware Back key use it to either
 * return to the strip or finish the activity and start MainActivity. Looping background music
 * starts in onCreate, and flag_nhac_nen guards its release so it happens at most once.
 */
package com.cysaTor.PikachuXtreme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class BoSuuTap extends Activity{
	
	private RelativeLayout rlBG,rlHinhAnh,rlTTHinhAnh,menuLayout1,rlKhung;
	private LinearLayout linearLayout1,llImage,llTemp3,llTemp4,llNenTT;
	private TextView tvBoSuuTap,tvSoTT,tvTen,tvText2,tvTieuDeVat,tvLoai,tvKhaNang,tvChieuCao,tvCanNang,tvMoTa;
	private int height;
	private int width;
	private MediaPlayer musicPlayer;
	/**
	 * True only while musicPlayer holds a started player that still needs releasing; every release
	 * site checks it and then clears it, so callBack followed by onDestroy does not release twice.
	 */
	private boolean flag_nhac_nen = false;
	/**
	 * 0 means the card strip is showing and Back leaves the activity; 1 means the detail panel is
	 * showing and Back returns to the strip. It is set to 1 only by an unlocked card's click
	 * handler.
	 */
	private int back = 0;
	/**
	 * Target cell size in pixels for insertPhoto and its sampled decode.
	 */
	int w = 300;int h = 300;
	private Typeface bayBuomFont;
	private Typeface diuDangFont;
	private Vibrator vibe;
	private ImageView ivBack;
	/**
	 * Parallel to mHinhName, mHinhName1 and both text arrays: index i is the same creature
	 * everywhere. show_list_hinh loops over mHinhName.length and indexes this array with the same
	 * i, so the arrays must stay the same length (32 here).
	 */
	private String[] mName = new String[] {
			"Pikachu", "Jigglypuff", "Poliwhirl",
			"Meowth","Pidgey","Arcanine", "Weezing","Staryu",
            "Omanyte", "Bulbasaur","Lapras", "Chikorita", "Croconaw",
            "Charmander", "Ledyba","Shuckle", "Togepi", "Marill", "Nuzleaf",
            "Squirtle","Arbok","Victreebel", "Nidorina", "Ponyta", "Krabby",
            "Jolteon","Gyarados", "Psyduck", "Horsea", "Mudkip", "Lairon", "Abra" };
	/**
	 * Card backgrounds for unlocked entries in the strip.
	 */
	private int[] mHinhName = {R.drawable.k1,R.drawable.k2,R.drawable.k3,R.drawable.k4,R.drawable.k5,R.drawable.k6,
			R.drawable.k7,R.drawable.k8,R.drawable.k9,R.drawable.k10,R.drawable.k11,R.drawable.k12,R.drawable.k13,
			R.drawable.k14,R.drawable.k15,R.drawable.k16,R.drawable.k17,R.drawable.k18,R.drawable.k19,R.drawable.k20,
			R.drawable.k21,R.drawable.k22,R.drawable.k23,R.drawable.k24,R.drawable.k25,R.drawable.k26,R.drawable.k27,
			R.drawable.k28,R.drawable.k29,R.drawable.k30,R.drawable.k31,R.drawable.k32};
	/**
	 * Larger picture shown in ivHinh on the detail panel for the same index.
	 */
	private int[] mHinhName1 = {R.drawable.p1,R.drawable.p2,R.drawable.p3,R.drawable.p4,R.drawable.p5,R.drawable.p6,
			R.drawable.p7,R.drawable.p8,R.drawable.p9,R.drawable.p10,R.drawable.p11,R.drawable.p12,R.drawable.p13,
			R.drawable.p14,R.drawable.p15,R.drawable.p16,R.drawable.p17,R.drawable.p18,R.drawable.p19,R.drawable.p20,
			R.drawable.p21,R.drawable.p22,R.drawable.p23,R.drawable.p24,R.drawable.p25,R.drawable.p26,R.drawable.p27,
			R.drawable.p28,R.drawable.p29,R.drawable.p30,R.drawable.p31,R.drawable.p32};
	/**
	 * Vietnamese detail texts, chosen when Bien.mTiengViet is set; each file supplies the lines
	 * read into arr_list.
	 */
	private int[] mTextName_vi = {
			R.raw.vi_1,R.raw.vi_2,R.raw.vi_3,R.raw.vi_4,R.raw.vi_5,R.raw.vi_6,R.raw.vi_7,R.raw.vi_8,R.raw.vi_9,R.raw.vi_10,
			R.raw.vi_11,R.raw.vi_12,R.raw.vi_13,R.raw.vi_14,R.raw.vi_15,R.raw.vi_16,R.raw.vi_17,R.raw.vi_18,R.raw.vi_19,R.raw.vi_20,
			R.raw.vi_21,R.raw.vi_22,R.raw.vi_23,R.raw.vi_24,R.raw.vi_25,R.raw.vi_26,R.raw.vi_27,R.raw.vi_28,R.raw.vi_29,R.raw.vi_30,
			R.raw.vi_31,R.raw.vi_32	};
	private int[] mTextName_en = {
			R.raw.en_1,R.raw.en_2,R.raw.en_3,R.raw.en_4,R.raw.en_5,R.raw.en_6,R.raw.en_7,R.raw.en_8,R.raw.en_9,R.raw.en_10,
			R.raw.en_11,R.raw.en_12,R.raw.en_13,R.raw.en_14,R.raw.en_15,R.raw.en_16,R.raw.en_17,R.raw.en_18,R.raw.en_19,R.raw.en_20,
			R.raw.en_21,R.raw.en_22,R.raw.en_23,R.raw.en_24,R.raw.en_25,R.raw.en_26,R.raw.en_27,R.raw.en_28,R.raw.en_29,R.raw.en_30,
			R.raw.en_31,R.raw.en_32	};
	/**
	 * Index of the last line stored in arr_list; read_file_txt resets it to -1 before each file so
	 * the first line lands at 0.
	 */
	private int lastLineIndex=-1;
	/**
	 * Holds exactly six lines: title, type, ability, height, weight, description, in that order. A
	 * seventh line throws ArrayIndexOutOfBoundsException, which the IOException catch does not
	 * handle. A file with fewer lines leaves the previous creature's later entries in place,
	 * because the array is never cleared.
	 */
	private String[] arr_list = new String[6];
	/**
	 * Frame backgrounds; callShowThongTin picks one at random each time the detail panel opens.
	 */
	int[] khung = {R.drawable.khung1,R.drawable.khung2,R.drawable.khung3,R.drawable.khung4,R.drawable.khung5,
			R.drawable.khung6,R.drawable.khung7,R.drawable.khung8};
	private ImageView ivHinh,ivLine1,ivLine2,ivLine3,ivLine4,image;
	private ScrollView svTemp2;
	private HorizontalScrollView lsvC;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById. The screen size must be read before
        // callLayOut, because every view size there is a fraction of width or height in pixels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo_suu_tap);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();
      	height = display.getHeight(); 
      	rlBG = findViewById(R.id.bg);
      	rlBG.setBackgroundColor(0xFF234762);
        rlHinhAnh = findViewById(R.id.hinh_anh);    
    	bayBuomFont = Typeface.createFromAsset(getAssets(), "fonts/bay_buom.ttf");
    	diuDangFont = Typeface.createFromAsset(getAssets(), "fonts/vndiudag_0.ttf");
    	vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    	// Needs rlBG, rlHinhAnh, both fonts and the screen size already set. It also creates
    	// ivBack, so the listener below can only be attached afterwards.
    	callLayOut();
    	ivBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN swaps in the pressed image and performs the back action at once;
				// ACTION_UP only restores the normal image. Returning true keeps the view
				// receiving the UP event.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					ivBack.setImageBitmap(decodeFullSizeBitmap(R.drawable.back2));
					if(Bien.mSound) SoundManager.playSound(3, 1);
					if(Bien.mRung) effect_vibrate();
					if (back == 0) {
						callBack();				
					} else {
						if (back == 1) {
							back = 0;
							rlTTHinhAnh.setVisibility(View.GONE);
							llTemp3.setVisibility(View.VISIBLE);
						}
					}
				break;
				case MotionEvent.ACTION_UP:
					ivBack.setImageBitmap(decodeFullSizeBitmap(R.drawable.back));
					break;
				}
				return true;
			}
		});   	
    	if (Bien.mAmThanhNen) {
			if (flag_nhac_nen) {
				musicPlayer.release();
				flag_nhac_nen = false;
			}
			// play_music stores the player in musicPlayer; setting the flag afterwards makes
			// callBack and onDestroy release it.
			play_music(R.raw.bgm);
			flag_nhac_nen = true;
    	}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the on-screen back button. It always returns false, even when Back was handled
		// here. Other keys go to super, but its result is ignored.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (Bien.mRung) effect_vibrate();
			if(Bien.mSound) SoundManager.playSound(3, 1);
			if (back == 0) {
				callBack();				
			} else {
				if (back == 1) {
					back = 0;
					rlTTHinhAnh.setVisibility(View.GONE);
					llTemp3.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			super.onKeyDown(keyCode, event);
			break;
		}
		return false;
	}
    
    /**
     * Releases the music before finishing. It then starts MainActivity explicitly, so leaving this
     * screen always lands on the main menu.
     */
    private void callBack(){
		if(Bien.mAmThanhNen) {
			if (flag_nhac_nen) {
				musicPlayer.release();
				flag_nhac_nen = false;
			}
		}
		System.gc();
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
    }
    /**
     * Builds the whole screen in code. ivBack sits at the bottom-left of rlBG. The strip nests
     * llTemp3 > ScrollView > llTemp4 > HorizontalScrollView > linearLayout1. rlTTHinhAnh overlays
     * it with the info panel on the right and the framed picture on the left. For example, with a
     * width of 1280 the panel is 640 + 3*32 = 736 pixels wide.
     */
    private void callLayOut() {
		ivBack = new ImageView(this);
		RelativeLayout.LayoutParams pb = new RelativeLayout.LayoutParams(height/7, height/7);
		pb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Integer division happens first: with a height of 720, 720/86 = 8, so the bottom margin
		// is 16.
		pb.setMargins(width/20, 0, 0, height/86*2);
		ivBack.setLayoutParams(pb);
		ivBack.setImageBitmap(decodeFullSizeBitmap(R.drawable.back));
		rlBG.addView(ivBack);
		
		llTemp3 = new LinearLayout(this);
		RelativeLayout.LayoutParams pt2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		pt2.setMargins(0, 0, 0, height/16);
		llTemp3.setLayoutParams(pt2);
		llTemp3.setGravity(Gravity.CENTER);
		rlHinhAnh.addView(llTemp3);

		svTemp2 = new ScrollView(this);
		LinearLayout.LayoutParams psvT2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		svTemp2.setLayoutParams(psvT2);
		svTemp2.setVerticalScrollBarEnabled(false);
		llTemp3.addView(svTemp2);
		
		llTemp4 = new LinearLayout(this);
		FrameLayout.LayoutParams pt4 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llTemp4.setLayoutParams(pt4);
		svTemp2.addView(llTemp4);
		
		lsvC = new HorizontalScrollView(this);
		LinearLayout.LayoutParams plsvC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lsvC.setLayoutParams(plsvC);
		lsvC.setHorizontalScrollBarEnabled(false);
		llTemp4.addView(lsvC);
		
		linearLayout1 = new LinearLayout(this);
		FrameLayout.LayoutParams plv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,4);
		linearLayout1.setLayoutParams(plv);
		lsvC.addView(linearLayout1);
	
		rlTTHinhAnh = new RelativeLayout(this);
		RelativeLayout.LayoutParams pttha = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rlTTHinhAnh.setLayoutParams(pttha);
		rlHinhAnh.addView(rlTTHinhAnh);
		
		llNenTT = new LinearLayout(this);
		RelativeLayout.LayoutParams pnentt = new RelativeLayout.LayoutParams(
				width/2 + 3*(width/40), height);
		pnentt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llNenTT.setLayoutParams(pnentt);
		llNenTT.setBackgroundDrawable(getHalfSizeDrawable(R.drawable.nen_thong_tin));
		llNenTT.setOrientation(LinearLayout.VERTICAL);
		rlTTHinhAnh.addView(llNenTT);
		
		// The texts set on this title and the fields below are placeholders; callShowThongTin
		// overwrites all six from arr_list before the panel is ever shown.
		tvTieuDeVat = new TextView(this);
		LinearLayout.LayoutParams ptd = new LinearLayout.LayoutParams(
				width/2 + 3*(width/40), height/8);
		ptd.setMargins(0, height/9, 0, 0);
		tvTieuDeVat.setLayoutParams(ptd);
		tvTieuDeVat.setGravity(Gravity.CENTER);
		tvTieuDeVat.setBackgroundDrawable(getHalfSizeDrawable(R.drawable.tieu_de_ten));
		tvTieuDeVat.setText("Pikachu");
		tvTieuDeVat.setTextColor(Color.WHITE);
		tvTieuDeVat.setTypeface(bayBuomFont, Typeface.BOLD);
		tvTieuDeVat.setTextSize(20);
		llNenTT.addView(tvTieuDeVat);
		
		tvLoai = new TextView(this);
		LinearLayout.LayoutParams ploai = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ploai.setMargins(width/9, height/32, 0, 0);
		tvLoai.setLayoutParams(ploai);
		tvLoai.setText("Loại: Electric");
		tvLoai.setTextSize(17);
		tvLoai.setTextColor(0xFF7B2724);
		tvLoai.setTypeface(bayBuomFont, Typeface.BOLD);
		llNenTT.addView(tvLoai);
		
		ivLine1 = new ImageView(this);
		LinearLayout.LayoutParams pline = new LinearLayout.LayoutParams(
				width/2 + 3*(width/40)-width/9-width/96, height/24);
		pline.setMargins(width/10,0,0,0);
		ivLine1.setLayoutParams(pline);
		ivLine1.setBackgroundDrawable(getFullSizeDrawable(R.drawable.line));
		llNenTT.addView(ivLine1);
		
		tvKhaNang = new TextView(this);
		LinearLayout.LayoutParams pkn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pkn.setMargins(width/9, 0, 0, 0);
		tvKhaNang.setLayoutParams(pkn);
		tvKhaNang.setText("Khả năng: Static");
		tvKhaNang.setTextSize(17);
		tvKhaNang.setTextColor(0xFF7B2724);
		tvKhaNang.setTypeface(bayBuomFont, Typeface.BOLD);
		llNenTT.addView(tvKhaNang);
		
		ivLine2 = new ImageView(this);
		// The same pline object is shared by all four separator lines, and pkn by three text rows.
		// Editing one of these param objects changes every view that uses it.
		ivLine2.setLayoutParams(pline);
		ivLine2.setBackgroundDrawable(getFullSizeDrawable(R.drawable.line));
		llNenTT.addView(ivLine2);
		
		tvChieuCao = new TextView(this);
		tvChieuCao.setLayoutParams(pkn);
		tvChieuCao.setText("Chiều cao: 1'4'' ");
		tvChieuCao.setTextSize(17);
		tvChieuCao.setTextColor(0xFF7B2724);
		tvChieuCao.setTypeface(bayBuomFont, Typeface.BOLD);
		llNenTT.addView(tvChieuCao);
		
		ivLine3 = new ImageView(this);
		ivLine3.setLayoutParams(pline);
		ivLine3.setBackgroundDrawable(getFullSizeDrawable(R.drawable.line));
		llNenTT.addView(ivLine3);
		
		tvCanNang = new TextView(this);
		tvCanNang.setLayoutParams(pkn);
		tvCanNang.setText("Cân nặng: 13lps");
		tvCanNang.setTextSize(17);
		tvCanNang.setTextColor(0xFF7B2724);
		tvCanNang.setTypeface(bayBuomFont, Typeface.BOLD);
		llNenTT.addView(tvCanNang);
		
		ivLine4 = new ImageView(this);
		ivLine4.setLayoutParams(pline);
		ivLine4.setBackgroundDrawable(getFullSizeDrawable(R.drawable.line));
		llNenTT.addView(ivLine4);
		
		tvMoTa = new TextView(this);
		LinearLayout.LayoutParams pmt = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pmt.setMargins(width/9, height/32, 0, 0);
		tvMoTa.setLayoutParams(pmt);
		tvMoTa.setText("Dùng để sạc Pikachu khi cậu ta ở trạng thái suy yếu");
		tvMoTa.setTextSize(14);
		tvMoTa.setTextColor(0xFF7B2724);
		tvMoTa.setTypeface(bayBuomFont, Typeface.BOLD);
		llNenTT.addView(tvMoTa);
		
		rlKhung = new RelativeLayout(this);
		RelativeLayout.LayoutParams pkhung = new RelativeLayout.LayoutParams(
				width/2 + (width/40 + width/80),height);
		pkhung.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlKhung.setLayoutParams(pkhung);
		rlTTHinhAnh.addView(rlKhung);
		
		ivHinh = new ImageView(this);
		// A square frame picture: with a height of 720, 720/48 = 15, then 15*30 = 450 pixels,
		// pushed right by height/8.
		RelativeLayout.LayoutParams phinh = new RelativeLayout.LayoutParams(
				height/48 * 30,height/48 * 30);
		phinh.addRule(RelativeLayout.CENTER_VERTICAL);
		phinh.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phinh.setMargins(height/8, 0, 0, 0);
		ivHinh.setLayoutParams(phinh);
		rlKhung.addView(ivHinh);
		
		tvBoSuuTap = new TextView(this);
		RelativeLayout.LayoutParams pbst = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pbst.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pbst.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pbst.setMargins(0, 0, height/8, height/10);
		tvBoSuuTap.setLayoutParams(pbst);
		tvBoSuuTap.setTextColor(Color.BLACK);
		// The label follows the same language flag that selects the text files.
		if(Bien.mTiengViet)
			tvBoSuuTap.setText("Bộ sưu tập");
		else
			tvBoSuuTap.setText("Collection");
		tvBoSuuTap.setTypeface(bayBuomFont, Typeface.BOLD);
		rlKhung.addView(tvBoSuuTap);
	    
	    // The detail panel starts hidden. show_list_hinh must run after linearLayout1 exists,
	    // since it fills that layout.
	    rlTTHinhAnh.setVisibility(View.GONE);
	    show_list_hinh();
	}
	
	/**
	 * Wraps a center-cropped, sample-decoded bitmap in a w×h LinearLayout cell built on the
	 * application context.
	 */
	View insertPhoto(int resId){   
		Bitmap bm = decodeSampledBitmapFromResource(resId, w, h);  
		LinearLayout layout = new LinearLayout(getApplicationContext());  
		layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));  
		layout.setGravity(Gravity.CENTER);   
		ImageView imageView = new ImageView(getApplicationContext());  
		imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));  
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  
		imageView.setImageBitmap(bm);   
		layout.addView(imageView);  
		return layout;  
	} 
	 
	/**
	 * Two passes: the first reads only the image dimensions into options without allocating
	 * pixels; the second decodes with the computed sample size.
	 */
	public Bitmap decodeSampledBitmapFromResource(int resId, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, options);
		
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(getResources(), resId, options);
	}
	
	/**
	 * Returns 1 when the image fits within the request on both sides. Otherwise it divides the
	 * shorter side by its requested size and rounds. For a 1200×800 image at 300×300, the width is
	 * larger, so the result is round(800/300) = round(2.67) = 3. The locals height and width
	 * shadow the activity's screen-size fields.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {
			// Scale by the ratio of the shorter side
			if (width > height) {
				inSampleSize = Math.round((float) height / reqHeight);
			} else {
				inSampleSize = Math.round((float) width / reqWidth);
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Clears the strip and rebuilds one card per entry, so calling it again does not duplicate
	 * cards. Each card is height/12*10 square: with a height of 720 that is 60*10 = 600 pixels.
	 * Its label margins are 600/5 = 120.
	 */
	private void show_list_hinh() {
		linearLayout1.removeAllViews();
		for(int i=0;i<mHinhName.length;i++) {
			// A final copy of the loop index for the click listener to capture.
			final int temp = i;
			menuLayout1 = new RelativeLayout(this);
			
			if(i<Bien.stt) menuLayout1.setBackgroundDrawable(getFullSizeDrawable(mHinhName[i]));
			else menuLayout1.setBackgroundDrawable(getFullSizeDrawable(R.drawable.question));
			menuLayout1.setLayoutParams(new LinearLayout.LayoutParams(
								height/12*10, height/12*10));
			menuLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Locked cards still get a listener, so the lock is checked again here; stt >=
					// temp+1 is the same test as temp < stt used when drawing.
					if (Bien.stt>=temp+1) {
						if(Bien.mRung) effect_vibrate();
						if(Bien.mSound) SoundManager.playSound(3, 1);
						rlTTHinhAnh.setVisibility(View.VISIBLE);
						llTemp3.setVisibility(View.GONE);
						// back is set before the panel is filled, so a Back press afterwards
						// always returns to the strip.
						back = 1;
						callShowThongTin(temp);
					}							
				}
			});
			linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout1.addView(menuLayout1);
			
			// tvSoTT, tvTen and tvText2 are reassigned on every pass, so after the loop the fields
			// point only at the last card's views.
			tvSoTT = new TextView(this);
			RelativeLayout.LayoutParams pSoTT = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pSoTT.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			pSoTT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pSoTT.setMargins(0, 0, height/12*10/5, height/12*10/5);
			tvSoTT.setLayoutParams(pSoTT);
			tvSoTT.setText("#"+(i+1));
			tvSoTT.setTextSize(15);
			tvSoTT.setTextColor(0xFF7B7B7B);
			tvSoTT.setTypeface(diuDangFont, Typeface.BOLD);
			menuLayout1.addView(tvSoTT);
			
			
			tvTen = new TextView(this);
			RelativeLayout.LayoutParams pten = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pten.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			pten.addRule(RelativeLayout.CENTER_HORIZONTAL);
			pten.setMargins(0, 0, 0, height/12*10/5);
			tvTen.setLayoutParams(pten);
			if (i < Bien.stt) tvTen.setText(mName[i]);
			else tvTen.setText("");
			tvTen.setTextSize(17);
			tvTen.setTextColor(0xFF7B2724);
			tvTen.setTypeface(diuDangFont, Typeface.BOLD);
			menuLayout1.addView(tvTen);
			
			tvText2 = new TextView(this);
			RelativeLayout.LayoutParams ptex1 = new RelativeLayout.LayoutParams(
					height/12*6, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ptex1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ptex1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tvText2.setLayoutParams(ptex1);
			if (i < Bien.stt) tvText2.setText("");
			else {
				if (Bien.mTiengViet) tvText2.setText("Hoàn thành cấp dộ trò chơi để mở khóa Pokemon này");
				else tvText2.setText("Complete game levels to unlock this Pokemon!");
			}
			tvText2.setGravity(Gravity.CENTER);
			tvText2.setTextSize(13);
			tvText2.setTextColor(Color.WHITE);
			tvText2.setTypeface(bayBuomFont, Typeface.BOLD);
			menuLayout1.addView(tvText2);
		}
	}
	
	/**
	 * Chooses the Vietnamese or English file for index vt, then stores it line by line into
	 * arr_list from slot 0. An IOException is only printed, which leaves whatever lines were read
	 * so far.
	 */
	private void read_file_txt(int vt) {
		lastLineIndex = -1;
		int txt;
		if (Bien.mTiengViet) txt = mTextName_vi[vt];
		else txt = mTextName_en[vt];
		InputStream isr_old = getResources().openRawResource(txt);
		BufferedReader r = new BufferedReader(new InputStreamReader(isr_old));
		String line;
		try {
			while ((line = r.readLine()) != null) {
				lastLineIndex++;
				arr_list[lastLineIndex] = line;
			}
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Loads the texts first so the six fields below read the current creature's lines.
	 * nextInt(khung.length) gives 0 to 7, so every frame can appear.
	 */
	protected void callShowThongTin(int vt) {
		read_file_txt(vt);
		Random r = new Random();
		int nn = r.nextInt(khung.length);
		rlKhung.setBackgroundDrawable(getFullSizeDrawable(khung[nn]));
		ivHinh.setBackgroundDrawable(getFullSizeDrawable(mHinhName1[vt]));
		tvTieuDeVat.setText(arr_list[0]);
		tvLoai.setText(arr_list[1]);
		tvKhaNang.setText(arr_list[2]);
		tvChieuCao.setText(arr_list[3]);
		tvCanNang.setText(arr_list[4]);
		tvMoTa.setText(arr_list[5]);
	}
	
	/**
	 * Creates, starts and loops the player. Only IllegalArgumentException and
	 * IllegalStateException are caught and printed.
	 */
	private void play_music(int resId) {
		try {
			musicPlayer = MediaPlayer.create(this, resId);
			musicPlayer.start();
			musicPlayer.setLooping(true);
			} catch (IllegalArgumentException e) {
			e.printStackTrace();
			} catch (IllegalStateException e) {
			e.printStackTrace();
			}
	}
	/**
	 * After callBack the flag is already false, so this only releases when the activity is
	 * destroyed some other way.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Bien.mAmThanhNen) {
			if(flag_nhac_nen) musicPlayer.release();
		}
		System.gc();
	}
	
	public void effect_vibrate() {
		// Vibrates for Bien.cuong_do milliseconds.
		vibe.vibrate(Bien.cuong_do);
	}
	private Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(getResources(), bitmap);
	}
	
	// Ty le anh nho
	private Bitmap decodeHalfSizeBitmap(int imageResId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension: a 400×200 image decodes to 200×100, a quarter
		// of the pixels.
		options.inSampleSize = 2; // Ti le anh nho 1/n voi n=2
		return decodeRawResource(imageResId, options);
	}
	
	private Drawable getHalfSizeDrawable(int imageResId) {
		return new BitmapDrawable(getResources(), decodeHalfSizeBitmap(imageResId));
	}
		
	// Ty le anh goc
	private Bitmap decodeFullSizeBitmap(int imageResId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at stored size.
		options.inSampleSize = 1; // Ti le anh nho n = 1
		return decodeRawResource(imageResId, options);
	}
		
	private Drawable getFullSizeDrawable(int imageResId) {
		return new BitmapDrawable(getResources(), decodeFullSizeBitmap(imageResId));
	}

	// Doc anh tu tai nguyen roi dong luong doc
	private Bitmap decodeRawResource(int imageResId, BitmapFactory.Options options) {
		// Decodes from a raw stream with the caller's options, then closes the stream whether or
		// not decoding produced a bitmap; a close failure is only printed.
		InputStream is = getResources().openRawResource(imageResId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
