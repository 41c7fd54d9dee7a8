package com.cysaTor.PikachuXtreme;

public class Bien {
	public static int left_tro_giup_1, top_tro_giup_1, left_tro_giup_2, top_tro_giup_2;
	
	public static boolean flag_nhac_bg = true, flag_data = true,
			mAmThanhNen = true, mRung = true, mSound = true;
	public static int cuong_do = 50;
	public static int left_no1, top_no1, left_no2, top_no2, left_no3, top_no3, left_no4, top_no4, left_no5, top_no5, left_no6, top_no6, left_no7, top_no7, left_no8, top_no8, left_no9, top_no9, left_no10, top_no10, left_no11, top_no11, left_no12, top_no12, left_no13, top_no13, left_no14, top_no14, left_no15, top_no15, left_no16, top_no16, left_no17, top_no17, left_no18, top_no18, left_no19, top_no19, left_no20, top_no20;
	public static boolean key1 = false, flag_kh = false;
	public static String mCuPhap = "REG POKEMON", mDauSo = "8738";
	//lua chon Lv thu nghiem
	public static int _selected = 0;
	//dk ve thanh toan sau moi Lv
	public static boolean _m_back = false;
	//bien can thiet phai tao do hd thap nho
	public static boolean _small = false;
	//kich co font chu
	public static int _m_size_large = 15;
	public static int _m_size_small = 9;
	//bien kiem tra man hinh kich hoat
	public static boolean _m_kiem_tra = false;
	//luu chuoi ten cua lop game tuong ung theo ID
	public static String[] tenlop = {
		"iFunSoft.iQSafari.InducCalculation", 
		"iFunSoft.iQSafari.InducMemory",
		"iFunSoft.iQSafari.InducVisual", 
		"iFunSoft.iQSafari.InducAnalyze"
	};
	//luu ID cua cac game trong Lv
	public static int[] pos_game = {
		0,
		1, 
		2, 
		3
	};
	//bien cho biet vi tri no dang kiem tra la o day
	public static int mIdKiemTra = 0;
	//bien luu gia tri hinh nen
	public static int m_hinh = R.drawable.pokeball, m_bg = R.drawable.bglv1;
	//xac dinh level hien tai
	public static int m_Level = 0, m_TempWorld = 0, m_TempLevel = 0, m_TempTempWorld = 0;
	public static int m_World = 0;
	//lock cac man game
	/*
	 * 0-mo man, 1-dong man
	 */
	public static int[] mLevel1Lock = {0,1,1,1,1,1,1,1,1};
	public static int[] mLevel1Star = new int[9];
	
	public static int[] mLevel2Lock = {1,1,1,1,1,1,1,1,1};
	public static int[] mLevel2Star = new int[9];
	
	public static int[] mLevel3Lock = {1,1,1,1,1,1,1,1,1};
	public static int[] mLevel3Star = new int[9];
	
	public static int[] mLevel4Lock = {1,1,1,1,1,1,1,1,1};
	public static int[] mLevel4Star = new int[9];
	
	public static int stt = 3;
	
	public static boolean mTiengViet = true;
	
	public static int m_TongSao = 0;
}
