/*
 * A self-redrawing View that paints a background and 26 copies of a ball, each mKT pixels square,
 * drifting diagonally up and left. Each ball leaves the screen and then jumps back to a fixed
 * respawn point for its group. Start positions are multiples of MainActivity.mKT, read once in the
 * constructor. bgr and ball are not set in this class, so they must be non-null before the first
 * onDraw.
 */
package com.cysaTor.PikachuXtreme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

class BallBounce extends View {
	/**
	 * bgr is drawn unscaled at the origin; ball is rescaled to mKT x mKT on every frame.
	 */
	Bitmap bgr, ball;
	boolean running = true;
	/**
	 * Parallel arrays: index i holds ball i's pixel position, and both must keep the same length
	 * because onDraw loops over ar_x.length only.
	 */
	int[] ar_x, ar_y;
	/**
	 * Pixels moved per frame on each axis; it is cast to int, so 2 moves 2 pixels, while 1.5 would
	 * move only 1.
	 */
	float dY = 2;

	public BallBounce(Context context) {
		super(context);

		// Starting layout in units of mKT; with mKT = 40, ball 0 starts at (0, 160) and ball 1 at
		// (40, 200).
		ar_x = new int[] {
	  			0, 
	  			MainActivity.mKT*1, 
	  			0, 
	  			MainActivity.mKT * 1, 
	  			MainActivity.mKT * 2, 
	  			MainActivity.mKT * 3,//6
	  			0, 
	  			MainActivity.mKT * 1, 
	  			MainActivity.mKT * 2, //9
	  			MainActivity.mKT * 3, //10
	  			MainActivity.mKT * 4, //11
	  			MainActivity.mKT * 5, //12
	  			MainActivity.mKT * 2, //13
	  			MainActivity.mKT * 3, //14
	  			MainActivity.mKT * 4, //15
	  			MainActivity.mKT * 5, //16
	  			MainActivity.mKT * 6,//17
	  			MainActivity.mKT * 7, //18
	  			MainActivity.mKT * 4, //19
	  			MainActivity.mKT * 5,//20
	  			MainActivity.mKT * 6, //21
	  			MainActivity.mKT * 7,//22
	  			MainActivity.mKT * 8,//23
	  			MainActivity.mKT * 6, //24
	  			MainActivity.mKT * 7,//25
	  			MainActivity.mKT * 8 //26
	  			};

		ar_y = new int[] {
	  			MainActivity.mKT * 4, 
	  			MainActivity.mKT * 5, 
	  			MainActivity.mKT * 2, 
	  			MainActivity.mKT * 3, 
	  			MainActivity.mKT * 4, 
	  			MainActivity.mKT * 5,//6
	  			0, 
	  			MainActivity.mKT * 1, 
	  			MainActivity.mKT * 2, //9
	  			MainActivity.mKT * 3, //10
	  			MainActivity.mKT * 4, //11
	  			MainActivity.mKT * 5, //12
	  			0, 
	  			MainActivity.mKT * 1, 
	  			MainActivity.mKT * 2, //15
	  			MainActivity.mKT * 3, //16
	  			MainActivity.mKT * 4,//17
	  			MainActivity.mKT * 5, //18
	  			0, 
	  			MainActivity.mKT * 1,//20
	  			MainActivity.mKT * 2, //21
	  			MainActivity.mKT * 3,//22
	  			MainActivity.mKT * 4,//23
	  			0, 
	  			MainActivity.mKT * 1, //25
	  			MainActivity.mKT * 2 //26
	  			};
		
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
  		/*** Ve hinh ***/
		canvas.drawBitmap(bgr, 0, 0, null);
		// The scaled copy is rebuilt on every frame at the current mKT size.
		Bitmap bit = Bitmap.createScaledBitmap(ball, MainActivity.mKT, MainActivity.mKT, true);
		for(int i = 0; i < ar_x.length; i ++){
			// Subtracting the same amount from x and y moves each ball along a 45-degree line
			// toward the top-left.
			ar_x[i] -= (int)dY;
			ar_y[i] -= (int)dY;
			// A ball respawns only once it is a full ball width past the left or top edge; with
			// mKT = 40, y = -42 triggers it. Indices 0-1, 2-5, 6-11, 12-17, 18-22 and 23-25 each
			// share one respawn point.
			if(ar_y[i] < -MainActivity.mKT || ar_x[i] < -MainActivity.mKT){
				if(i < 2){
					ar_x[i] = MainActivity.mKT*1;
					ar_y[i] = MainActivity.mKT*5;
				}else if(i < 6){
					ar_x[i] = MainActivity.mKT*3;
					ar_y[i] = MainActivity.mKT*5;
				}else if(i < 12){
					ar_x[i] = MainActivity.mKT*5;
					ar_y[i] = MainActivity.mKT*5;
				}else if(i < 18){
					ar_x[i] = MainActivity.mKT*7;
					ar_y[i] = MainActivity.mKT*5;
				}else if(i < 23){
					ar_x[i] = MainActivity.mKT*8;
					ar_y[i] = MainActivity.mKT*4;
				}else{
					ar_x[i] = MainActivity.mKT*8;
					ar_y[i] = MainActivity.mKT*2;
				}
			}
			canvas.drawBitmap(bit, ar_x[i], ar_y[i], null);
		}
		// Requesting another draw from inside onDraw keeps the animation running on every frame.
		invalidate();
	}
}
