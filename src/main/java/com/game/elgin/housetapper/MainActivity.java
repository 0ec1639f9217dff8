package com.game.elgin.housetapper;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. The whole game is the GamePanel it shows.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GamePanel(this));
    }
}
