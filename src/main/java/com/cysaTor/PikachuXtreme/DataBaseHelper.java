package com.cysaTor.PikachuXtreme;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pikachu.db";
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	// Tao CSDL o lan chay dau; CSDL da co thi giu nguyen
	public void CreateDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws IOException {
		myDataBase = getWritableDatabase();
	}

	/**
	 * 32 man: 4 the gioi x 8 man, theo thu tu. Chi man dau mo (Lock 0), chua co sao.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Level (ID INTEGER PRIMARY KEY, Lock INTEGER, Star INTEGER)");
		for (int i = 0; i < 32; i++) {
			db.execSQL("INSERT INTO Level VALUES (?, ?, 0)", new Object[] { i, i == 0 ? 0 : 1 });
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor get_all() {
		return myDataBase.query("Level", null, null, null, null, null, "ID");
	}
}
