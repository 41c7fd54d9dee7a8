package com.cysaTor.PikachuXtreme;

import android.graphics.Rect;

public interface LayoutModel {
    /**
     * return the rectangle for the specified position
     */
    public Rect getLayoutRect(int row, int col);

    /**
     * notification that the view changed its size.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh);
}
