package com.game.elgin.housetapper;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop. Each frame it calls gamePanel.update() and, when the surface gives a canvas,
 * draws the panel on it, at about FPS frames a second. Once per second of running it adds the
 * player's MPS to money.
 */
public class MainThread extends Thread {

    private static final int FPS = 30;

    private SurfaceHolder surfaceHolder;
    private GamePanel gamePanel;
    private UserObject player = UserObject.getInstance();
    private volatile boolean running = false;

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        long frameTime = 1000 / FPS;
        long nextPayout = System.currentTimeMillis() + 1000;

        while(running) {
            long frameStart = System.currentTimeMillis();

            Canvas canvas = surfaceHolder.lockCanvas();
            gamePanel.update();
            if(canvas != null) {
                gamePanel.draw(canvas);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            if(frameStart >= nextPayout) {
                player.setMoney(player.getMoney() + player.getMPS());
                nextPayout += 1000;
            }

            long wait = frameTime - (System.currentTimeMillis() - frameStart);
            if(wait > 0) {
                try {
                    sleep(wait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
