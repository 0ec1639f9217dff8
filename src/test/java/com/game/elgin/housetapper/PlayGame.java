package com.game.elgin.housetapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, run by Robolectric in place of a device (see README):
 * mvn -q test -Dtest=PlayGame -Dtaps="x,y x,y ..." -Dseconds=N -Dscreen=file.png
 * It starts the game, taps at the given screen pixels, lets it run, draws the screen into the PNG,
 * prints the player's figures and takes the surface down, which saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {

    @Test
    public void play() throws Exception {
        GameHost host = new GameHost();
        host.surfaceCreated();
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!tap.isEmpty()) {
                String[] xy = tap.split(",");
                host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            }
        }
        Thread.sleep((long) (Double.parseDouble(System.getProperty("seconds", "1")) * 1000));

        Bitmap screen = Bitmap.createBitmap(host.panel.screenWidth, host.panel.screenHeight, Bitmap.Config.ARGB_8888);
        host.panel.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UserObject player = UserObject.getInstance();
        System.out.println("Money: $" + player.getMoney() + "\nMPS: " + player.getMPS() + "\nMPC: " + player.getMPC()
                + "\nPrestige: " + player.getPrestige() + "\nProperty: " + player.getPropertyLevelString()
                + "\nIn store: " + player.isInStore());
        host.surfaceDestroyed();
    }
}
