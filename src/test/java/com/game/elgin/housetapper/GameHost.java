package com.game.elgin.housetapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/**
 * Does the host's part that Android does on a device: launches MainActivity, brings GamePanel's
 * surface up and down (Robolectric's holder calls no callbacks by itself) and sends taps to the
 * activity's window.
 */
class GameHost {

    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final GamePanel panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    void surfaceCreated() {
        for (SurfaceHolder.Callback callback : callbacks()) {
            callback.surfaceCreated(panel.getHolder());
        }
    }

    void surfaceDestroyed() {
        for (SurfaceHolder.Callback callback : callbacks()) {
            callback.surfaceDestroyed(panel.getHolder());
        }
    }

    void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ArrayList<SurfaceHolder.Callback> callbacks() {
        return new ArrayList<>(shadowOf(panel).getFakeSurfaceHolder().getCallbacks());
    }
}
