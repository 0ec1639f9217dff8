package com.game.elgin.housetapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One sprite of the game: a bitmap scaled into the rectangle whose top-left corner is x, y, and
 * whether the current tap is on it.
 */
public class loadImage {

    private Bitmap bitmap;
    private Rect bounds;
    private boolean touched = false;

    public loadImage(Bitmap bitmap, int x, int y, int width, int height) {
        this.bitmap = bitmap;
        this.bounds = new Rect(x, y, x + width, y + height);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, bounds, null);
    }

    /**
     * A tap inside the rectangle sets touched and one outside clears it.
     */
    public void handleActionDown(int eventX, int eventY) {
        setTouched(bounds.contains(eventX, eventY));
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
