/*
 * Drives the game through GameHost, as a player would, and checks the UserObject singleton, the
 * saved preferences and the pixels and text of the drawn screen. Each test resets the player in
 * startGame, creates the surface so that MainThread runs, and then taps points worked out from
 * GamePanel's public sizes. Because MainThread changes money on its own thread and some values
 * change only in update(), the tests wait with frames() or allow for one MPS payout with
 * assertMoney. stopGame takes the surface down after every test.
 */
package com.game.elgin.housetapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * One test per thing the player does, through MainActivity, the surface callbacks and taps where
 * the buttons are drawn, then the rules those rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Background colours as Bitmap.getPixel returns them: the main screen is BLUE and the store is
     * RED, and all three appear while the disco background is on.
     */
    private static final int BLUE = 0xFFB3D9FF, RED = 0xFFFFB3B3, GREEN = 0xFFB3FFB3;

    /**
     * This is the same instance that MainThread pays into, so its values can change between two
     * reads in a test.
     */
    private final UserObject player = UserObject.getInstance();
    private GameHost host;
    private GamePanel panel;

    /** The screen as drawn: its pixels and the text lines written on it. */
    private static class Screen extends Canvas {
        final Bitmap bitmap;
        final List<String> texts = new ArrayList<>();

        Screen(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Every string is recorded in the order it was drawn, so the first test can also count
            // the lines (22 on the main screen).
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    @Before
    public void startGame() {
        // UserObject outlives each test in the sandbox, so it starts from a known state.
        host = new GameHost();
        panel = host.panel;
        // The setters below put prestige, the unlocks and the looks back to the values every test
        // assumes. The preferences are cleared last so that the save is empty when surfaceCreated
        // loads it, unless a test writes its own keys first.
        new SaveGame().resetData(host.activity);
        player.setPrestige(0);
        player.setUnlockStoreCost(500000);
        player.setStoreUnlocked(false);
        player.setDiscoBackgroundUnlocked(false);
        player.setSpookyHouseUnlocked(false);
        player.setJollyHouseUnlocked(false);
        player.setDiscoBackground(false);
        player.setSpookyHouse(false);
        player.setJollyHouse(false);
        player.setCashSignOn(false);
        prefs().edit().clear().commit();
    }

    @After
    public void stopGame() {
        // Taking the surface down is also what writes the save, as
        // progressIsSavedAndLoadedWithTheSurface checks.
        host.surfaceDestroyed();
    }

    private SharedPreferences prefs() {
        // This is the preferences file the game saves to and loads from.
        return host.activity.getSharedPreferences("houseTapper_dataSave", Context.MODE_PRIVATE);
    }

    private int dimen(int id) {
        return (int) host.activity.getResources().getDimension(id);
    }

    /** Taps the centre of the button in column 0..2 of the row whose top is screenHeight - row button heights. */
    private void tapButton(int column, int row) {
        // Rows count button heights up from the bottom, and the tap lands half a button below the
        // row's top. For example, row 3 is tapped at screenHeight - 2.5 × buttonHeight.
        host.tap(buttonX(column), panel.screenHeight - panel.buttonHeight * row + panel.buttonHeight / 2);
    }

    /** The x of the centre of the buttons in column 0..2. */
    private int buttonX(int column) {
        // Column 0 touches the left edge, column 2 touches the right edge and column 1 is centred.
        // For screenWidth 1080 and buttonWidth 300, the x values are 150, 540 and 930.
        return panel.buttonWidth / 2 + column * (panel.screenWidth - panel.buttonWidth) / 2;
    }

    private int houseY() {
        // The house starts bigFontSize × 5 down the screen, and this is its vertical centre.
        return dimen(R.dimen.bigFontSize) * 5 + panel.houseHeight / 2;
    }

    private int arrowY() {
        // The arrows are centred a half house width below the same top.
        return dimen(R.dimen.bigFontSize) * 5 + panel.houseWidth / 2 + panel.arrowHeight / 2;
    }

    /** Taps the right arrow for side 1, the left one for side -1. */
    private void tapArrow(int side) {
        // The tap is half a house plus half an arrow from the centre, so it lands in the middle of
        // the arrow that sits just outside the house's edge.
        host.tap(panel.screenWidth / 2 + side * (panel.houseWidth + panel.arrowWidth) / 2, arrowY());
    }

    private Screen draw() {
        // A fresh bitmap the size of the screen, drawn here on the test thread and independent of
        // what MainThread posts to the surface.
        Screen screen = new Screen(Bitmap.createBitmap(panel.screenWidth, panel.screenHeight, Bitmap.Config.ARGB_8888));
        panel.draw(screen);
        return screen;
    }

    private void frames() throws InterruptedException {
        // At FPS 30 a frame lasts about 33 ms, so 300 ms is enough for several update() calls,
        // which set the property string and clear the cash sign.
        Thread.sleep(300);
    }

    /** Money once MainThread has paid MPS at most once since the check began. */
    private void assertMoney(int expected) {
        int extra = player.getMoney() - expected;
        // For example, with expected 0 and MPS 25, both 0 and 25 pass. A second payout, or any
        // other difference, fails.
        assertTrue("money " + player.getMoney(), extra == 0 || extra == player.getMPS());
    }

    @Test
    public void startLoadsTheSaveRunsFramesAndShowsTheMainScreen() throws Exception {
        // These keys are written before the surface exists, so the load in surfaceCreated picks
        // them up.
        prefs().edit().putInt("money", 777).putInt("propertyLevel", 2).putInt("currentProperty", 2).commit();
        host.surfaceCreated();
        frames();

        assertEquals(777, player.getMoney());
        assertEquals("Level Two: Regular House", player.getPropertyLevelString());
        Screen screen = draw();
        assertTrue(screen.texts.containsAll(List.of("Money: $777", "MPS: 0", "MPC: 1", "Level Two: Regular House",
                "Cost: $50", "Gain: 1 MPS", "Gain: 1,000 MPS", "Adds A New Store", "Levels Up Property")));
        assertEquals(22, screen.texts.size());
        assertEquals(BLUE, screen.bitmap.getPixel(5, 5));
        for (int row = 1; row <= 5; row += 2) {
            for (int column = 0; column < 3; column++) {
                // Each point lies 10 px inside the top of a button in rows 1, 3 and 5. A colour
                // other than the background shows that a button is drawn where tapButton aims.
                assertNotEquals(BLUE, screen.bitmap.getPixel(buttonX(column), panel.screenHeight - panel.buttonHeight * row + 10));
            }
        }
        assertNotEquals(BLUE, screen.bitmap.getPixel(panel.screenWidth / 2, houseY()));
        assertNotEquals(BLUE, screen.bitmap.getPixel(panel.screenWidth / 2 - panel.houseWidth / 2 - panel.arrowWidth / 2, arrowY()));
        assertNotEquals(BLUE, screen.bitmap.getPixel(panel.screenWidth / 2 + panel.houseWidth / 2 + panel.arrowWidth / 2, arrowY()));
    }

    @Test
    public void tappingTheHouseAddsMpc() {
        player.setMPC(3);
        host.surfaceCreated();
        host.tap(panel.screenWidth / 2, houseY());
        host.tap(panel.screenWidth / 2, houseY());
        // Two taps at 3 MPC each make 6.
        assertEquals(6, player.getMoney());
    }

    @Test
    public void upgradesCostMoneyRaiseTheirCostAndNeedEnoughMoney() throws Exception {
        host.surfaceCreated();
        // column, row, cost, MPS gain, MPC gain, next cost
        int[][] upgrades = {
                {0, 1, 500, 0, 1, 1250}, {1, 1, 50, 1, 0, 75}, {2, 1, 500, 5, 0, 700},
                {0, 3, 2500, 25, 0, 4500}, {1, 3, 10000, 250, 0, 17500}, {2, 3, 75000, 1000, 0, 125000},
                {0, 5, 10000, 0, 25, 25000}};
        for (int[] upgrade : upgrades) {
            int mps = player.getMPS(), mpc = player.getMPC();
            // One below the cost must buy nothing. The exact cost must then buy the upgrade, leave
            // money at 0 and raise the cost to the last column's value. For example, the
            // construction worker costs 50, adds 1 MPS and then costs 75. MPS rises as the loop
            // goes on, so payouts can land between steps, which is why assertMoney is used.
            player.setMoney(upgrade[2] - 1);
            tapButton(upgrade[0], upgrade[1]);
            assertMoney(upgrade[2] - 1);
            assertEquals(mps, player.getMPS());
            assertEquals(mpc, player.getMPC());

            player.setMoney(upgrade[2]);
            tapButton(upgrade[0], upgrade[1]);
            assertMoney(0);
            assertEquals(mps + upgrade[3], player.getMPS());
            assertEquals(mpc + upgrade[4], player.getMPC());
            assertTrue(player.isCashSignOn());
        }
        assertEquals(List.of(1250, 75, 700, 4500, 17500, 125000, 25000),
                List.of(player.getHouseUpgradeCost(), player.getConstructionWorkerCost(), player.getBobCost(),
                        player.getWorkGroupCost(), player.getBankCost(), player.getFactoryCost(), player.getSuperTappingCost()));
        frames();
        // The cash sign set by a purchase is cleared again during frames.
        assertFalse(player.isCashSignOn());
    }

    @Test
    public void mpsIsPaidOnceASecond() throws Exception {
        player.setMPS(100);
        host.surfaceCreated();
        Thread.sleep(2500);
        // The first payout is 1 s after the loop starts and the next comes a second later, so 2.5
        // s gives 200. The delta of 100 allows one payout more or fewer, because of timing.
        assertEquals(200, player.getMoney(), 100);
    }

    @Test
    public void newPropertyLevelsUpToSix() throws Exception {
        host.surfaceCreated();
        player.setMoney(1000);
        tapButton(2, 5);
        assertEquals(0, player.getMoney());
        assertEquals(2, player.getPropertyLevel());
        assertEquals(2, player.getCurrentProperty());
        assertEquals(10000, player.getPropertyCost());
        frames();
        assertEquals("Level Two: Regular House", player.getPropertyLevelString());

        // Five taps, but only levels 3 to 6 remain. The last tap, at level 6 where the cost is 0,
        // leaves the level at 6 and money at the 1 it was given.
        for (int level = 3; level <= 7; level++) {
            player.setMoney(player.getPropertyCost() + 1);
            tapButton(2, 5);
        }
        assertEquals(6, player.getPropertyLevel());
        assertEquals(0, player.getPropertyCost());
        assertEquals(1, player.getMoney());
        frames();
        assertEquals("Level Six (Maximum): Castle", player.getPropertyLevelString());
        assertTrue(draw().texts.contains("Cost: $0"));
    }

    @Test
    public void arrowsBrowseOwnedPropertiesAndWrap() {
        player.setPropertyLevel(3);
        player.setCurrentProperty(3);
        host.surfaceCreated();
        // Owning level 3 while showing 3, right wraps to 1 and then goes to 2, left goes back to 1
        // and then wraps to 3.
        int[] expected = {1, 2, 1, 3};
        int[] sides = {1, 1, -1, -1};
        for (int i = 0; i < sides.length; i++) {
            tapArrow(sides[i]);
            assertEquals(expected[i], player.getCurrentProperty());
        }
    }

    @Test
    public void storeUnlocksOnceThenOpensAndCloses() {
        host.surfaceCreated();
        player.setMoney(1000000);
        // The store button does nothing before the store is unlocked.
        tapButton(1, 7);
        assertFalse(player.isInStore());

        tapButton(1, 5);
        assertTrue(player.isStoreUnlocked());
        assertEquals(500000, player.getMoney());
        assertEquals(0, player.getUnlockStoreCost());
        // The unlock cost is now 0, so a second tap charges nothing.
        tapButton(1, 5);
        assertEquals(500000, player.getMoney());
        assertNotEquals(BLUE, draw().bitmap.getPixel(panel.screenWidth / 2, panel.screenHeight - panel.buttonHeight * 7 + 10));

        tapButton(1, 7);
        assertTrue(player.isInStore());
        assertEquals(RED, draw().bitmap.getPixel(5, 5));
        tapButton(1, 7);
        assertFalse(player.isInStore());
        assertEquals(BLUE, draw().bitmap.getPixel(5, 5));
    }

    @Test
    public void storeBoostsRaiseMpsAndMpc() {
        player.setStoreUnlocked(true);
        host.surfaceCreated();
        tapButton(1, 7);
        // 1,550,000 is the three store boosts' costs added together, so all three purchases
        // together leave 0.
        player.setMoney(1550000);
        tapButton(0, 1);
        tapButton(1, 1);
        tapButton(2, 1);
        assertMoney(0);
        assertEquals(15000, player.getMPS());
        assertEquals(1101, player.getMPC());
        assertEquals(List.of(2000000, 125000, 1250000),
                List.of(player.getLandCost(), player.getMouseOfPowerCost(), player.getHandOfZeusCost()));
    }

    @Test
    public void resetAddsPrestigeAndKeepsTheUnlocks() {
        player.setStoreUnlocked(true);
        player.setUnlockStoreCost(0);
        player.setDiscoBackgroundUnlocked(true);
        player.setPrestige(2);
        host.surfaceCreated();
        tapButton(1, 7);
        player.setMPC(50);
        player.setBobCost(900);
        player.setMoney(3750000);
        // With 3,750,000 money, prestige rises from 2 to 5. Money, MPC and Bob's cost go back to
        // their starting values, while the unlocks are kept and saved.
        tapButton(2, 7);

        assertEquals(5, player.getPrestige());
        assertEquals(0, player.getMoney());
        assertEquals(1, player.getMPC());
        assertEquals(500, player.getBobCost());
        assertFalse(player.isInStore());
        assertTrue(player.isStoreUnlocked());
        assertTrue(player.isDiscoBackgroundUnlocked());
        assertEquals(5, prefs().getInt("prestige", -1));
        assertEquals(0, prefs().getInt("money", -1));
        assertTrue(prefs().getBoolean("storeUnlocked", false));
    }

    @Test
    public void prestigeBuysLooksOnceAndTheirTogglesSwitchThem() throws Exception {
        player.setStoreUnlocked(true);
        player.setPrestige(35);
        host.surfaceCreated();
        tapButton(1, 7);
        int toggleTop = panel.screenHeight - panel.buttonHeight * 5 + 10;
        // While the disco background is locked, its toggle is drawn red.
        assertEquals(RED, draw().bitmap.getPixel(panel.buttonWidth / 2, toggleTop));

        tapButton(0, 3);
        // The second tap charges nothing, since the unlock costs 5 prestige only once (35 to 30).
        // The other two unlocks then use the remaining 30.
        tapButton(0, 3);
        assertEquals(30, player.getPrestige());
        tapButton(1, 3);
        tapButton(2, 3);
        assertEquals(0, player.getPrestige());
        assertTrue(player.isDiscoBackgroundUnlocked() && player.isSpookyHouseUnlocked() && player.isJollyHouseUnlocked());
        assertNotEquals(RED, draw().bitmap.getPixel(panel.buttonWidth / 2, toggleTop));

        tapButton(0, 5);
        Set<Integer> backgrounds = new HashSet<>();
        // The background changes over time, so up to 100 draws, 10 ms apart, are sampled until all
        // three colours have been seen.
        for (int i = 0; i < 100 && backgrounds.size() < 3; i++) {
            backgrounds.add(draw().bitmap.getPixel(5, 5));
            Thread.sleep(10);
        }
        assertEquals(Set.of(BLUE, RED, GREEN), backgrounds);
        tapButton(0, 5);
        assertFalse(player.isDiscoBackground());

        tapButton(1, 5);
        frames();
        assertEquals("2 SPOOKY 4 ME!!!", player.getPropertyLevelString());
        // Turning the jolly house on also turns the spooky house off.
        tapButton(2, 5);
        assertFalse(player.isSpookyHouse());
        frames();
        assertEquals("JOLLY HOUSE!!!", player.getPropertyLevelString());
        tapButton(2, 5);
        assertFalse(player.isJollyHouse());
        frames();
        assertEquals("Level One: Crap Shack", player.getPropertyLevelString());
    }

    @Test
    public void winningNeeds500Prestige() {
        player.setStoreUnlocked(true);
        player.setPrestige(499);
        host.surfaceCreated();
        tapButton(1, 7);
        // With 499 prestige the win button changes nothing.
        tapButton(0, 7);
        assertEquals(0, player.getMoney());

        player.setPrestige(500);
        tapButton(0, 7);
        assertEquals(1999999999, player.getMoney());
        assertFalse(player.isInStore());
    }

    @Test
    public void progressIsSavedAndLoadedWithTheSurface() {
        player.setMoney(1234);
        player.setStoreUnlocked(true);
        host.surfaceCreated();
        // The save happens here and the load in the next surfaceCreated, which replaces the values
        // that were changed in between.
        host.surfaceDestroyed();
        assertEquals(1234, prefs().getInt("money", -1));

        player.setMoney(0);
        player.setStoreUnlocked(false);
        host.surfaceCreated();
        assertEquals(1234, player.getMoney());
        assertTrue(player.isStoreUnlocked());
    }
}
