/*
 * Runs a tap-to-earn game on a SurfaceView. surfaceCreated decodes every screen image, places each
 * on a grid built from the screen size and dimension resources, loads the save and starts a
 * MainThread; surfaceDestroyed saves and stops that thread. All game numbers live in the
 * UserObject singleton: onTouchEvent changes them when a tap lands on a button, and update() and
 * draw() read them. update() advances frame-timed state: it hides the cash sign after three calls,
 * picks the house bitmap and its caption, and cycles the disco background. The isInStore flag
 * splits both touch handling and drawing into a main screen and a store screen, each with its own
 * images.
 */
package com.game.elgin.housetapper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Registers itself as the callback of its own SurfaceHolder in the constructor, so surface
 * creation and destruction drive image setup, save loading, saving and the life of the drawing
 * thread.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {

     /**
      * Null until the first surfaceCreated and replaced on every later one; surfaceDestroyed
      * dereferences it, so it relies on a creation having come first.
      */
     private MainThread thread;

    //LOADING USER OBJECT AND SAVEGAME OBJECT
    private UserObject player = UserObject.getInstance();
    /**
     * Used only through three calls, each given just the Context: getData when the surface is
     * created, saveData when it is destroyed, and resetData from the store's reset button.
     */
    private SaveGame saveGame = new SaveGame();

    //GETTING VALUES TO USE FOR CONVIENCE
    private int textSize = (int) getResources().getDimension(R.dimen.fontSize); //retrieving predefined values
    /**
     * getDimension returns pixels as a float, and the int cast drops the fraction. bigTextSize is
     * also the vertical step for the four header lines and, times five, the house's top edge.
     */
    private int bigTextSize = (int) getResources().getDimension(R.dimen.bigFontSize);
    /**
     * Layout uses the display's full pixel size, not the surface size passed to surfaceChanged, so
     * every position below is fixed once these fields are read during construction.
     */
    int screenWidth = getResources().getDisplayMetrics().widthPixels; //getting screen width and height
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    /**
     * Buttons sit in rows whose top edges are screenHeight minus 1, 3, 5 and 7 button heights,
     * which leaves one empty button height above each row for its cost and gain text. With
     * screenHeight 1920 and buttonHeight 200 the row tops are 1720, 1320, 920 and 520. The three
     * columns start at x 0, at the centre minus half a button, and flush with the right edge.
     */
    int buttonWidth = (int) getResources().getDimension(R.dimen.buttonWidth);
    int buttonHeight = (int) getResources().getDimension(R.dimen.buttonHeight);
    /**
     * The house is centred horizontally, and its top is at bigTextSize*5, just below the fourth
     * header line's baseline at bigTextSize*4.
     */
    int houseWidth = (int) getResources().getDimension(R.dimen.houseWidth);
    int houseHeight = (int) getResources().getDimension(R.dimen.houseHeight);
    /**
     * Used with the screen centre so that the cash sign's right and bottom edges meet at the
     * middle of the screen.
     */
    int cashWidth = (int) getResources().getDimension(R.dimen.cashSignWidth);
    int cashHeight = (int) getResources().getDimension(R.dimen.cashSignHeight);
    /**
     * The arrows sit flush against the house's sides: the right arrow starts at the house's right
     * edge and the left arrow ends at its left edge, each at y bigTextSize*5 + houseWidth/2.
     */
    int arrowWidth = (int) getResources().getDimension(R.dimen.arrowWidth);
    int arrowHeight = (int) getResources().getDimension(R.dimen.arrowHeight);

    /**
     * Counts update() calls while the cash sign is on; it returns to 0 when the third call
     * switches the sign off.
     */
    int cashSignFrameCounter = 0; //counters  for timing loops
    /**
     * Holds which of the three disco backgrounds the next update() shows, cycling 0, 1, 2. It is
     * not reset when disco is turned off, so the cycle resumes where it stopped.
     */
    int discoBackgroundFrameCounter = 0;
	
    //NON-STORE OBJECTS
    private loadImage background;
    /**
     * Its bitmap is replaced on every update() to match the current property or the chosen spooky
     * or jolly skin.
     */
    private loadImage house;
    private loadImage houseUpgrade;
    private loadImage constructionWorker;
    private loadImage bob;
    private loadImage workGroup;
    private loadImage bank;
    private loadImage factory;
    private loadImage superTapping;
    private loadImage unlockStore;
    private loadImage property;
    private loadImage store;
    private loadImage cashSign;
    private loadImage arrowRight;
    private loadImage arrowLeft;

    //STORE OBJECTS
    private loadImage leaveStore;
    private loadImage land;
    private loadImage mouseOfPower;
    private loadImage handOfZeus;
    private loadImage resetGame;
    private loadImage discoLights;
    private loadImage spookyHouse;
    private loadImage jollyHouse;
    private loadImage discoLightsButton;
    private loadImage spookyHouseButton;
    private loadImage jollyHouseButton;
    private loadImage winGame;
	
    
    /**
     * Only registers the callback and takes focus. The image fields stay null until
     * surfaceCreated, so nothing that draws or tests touches may run before the surface exists.
     */
    public GamePanel(Context context) { //constructor for GamePanel
        super(context);

        getHolder().addCallback(this);

        setFocusable(true);

    }
	
	/**
	 * Left empty: a size change moves nothing, since positions come from display metrics read at
	 * construction.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	
	 /**
	  * Saves first, then asks the thread to stop and waits for it. The join is retried until it
	  * returns without interruption, so this callback doesn't return while the thread could still
	  * be using the surface, which Android invalidates once this method returns.
	  */
	 @Override
	    public void surfaceDestroyed(SurfaceHolder holder) {
        saveGame.saveData(getContext());
        boolean running = true;
        while(running) {
            try {
                thread.setRunning(false);
                thread.join();
                running = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes every bitmap again on each creation and sets each image's position and size from the
     * layout fields. Main-screen and store images share grid slots, but only the set matching
     * isInStore is drawn or tested, so overlapping slots never cause a double hit.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		
        background = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background), 0, 0, screenWidth, screenHeight);

        // Starts as the level-one image; the first update() replaces it with the image for the
        // loaded property or skin.
        house = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.crap_shack), (screenWidth/2)-(houseWidth/2), bigTextSize*5, houseWidth, houseHeight);

        houseUpgrade = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.house_upgrade), 0, screenHeight-buttonHeight, buttonWidth, buttonHeight);

        constructionWorker = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.construction_worker), (screenWidth/2)-(buttonWidth/2), screenHeight-buttonHeight, buttonWidth, buttonHeight);

        bob = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.bob), (screenWidth)-(buttonWidth), screenHeight-buttonHeight, buttonWidth, buttonHeight);

        workGroup = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.work_group), 0, screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        bank = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.bank), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        factory = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.factory), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        superTapping = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.super_tapping), 0, screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        unlockStore = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.unlock_store), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        property = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.new_property), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        // store and leaveStore occupy the same centred slot in the top row, so one tap position
        // both enters and leaves the store, one action per ACTION_DOWN.
        store = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.store), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*7), buttonWidth, buttonHeight);

        leaveStore = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.leave_store), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*7), buttonWidth, buttonHeight);

        cashSign = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.cash_sign), (screenWidth/2)-(cashWidth), (screenHeight/2)-(cashHeight), cashWidth, cashHeight);

        // Store items reuse the main screen's slots: land, mouseOfPower and handOfZeus take the
        // bottom row, the three prestige unlocks take row three, and their toggle buttons take row
        // five.
        land = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.land), 0, screenHeight-buttonHeight, buttonWidth, buttonHeight);

        mouseOfPower = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.mouse_of_power), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight), buttonWidth, buttonHeight);

        handOfZeus = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.hand_of_zeus), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight), buttonWidth, buttonHeight);

        resetGame = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.reset_game), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight*7), buttonWidth, buttonHeight);

        discoLights = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.disco_lights), 0, screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        spookyHouse = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.spooky_house_upgrade), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        jollyHouse = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.jolly_house_upgrade), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight*3), buttonWidth, buttonHeight);

        discoLightsButton = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.disco_lights_button), 0, screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        spookyHouseButton = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.spooky_house_button), (screenWidth/2)-(buttonWidth/2), screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        jollyHouseButton = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.jolly_house_button), (screenWidth)-(buttonWidth), screenHeight-(buttonHeight*5), buttonWidth, buttonHeight);

        winGame = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.win_game), 0, screenHeight-(buttonHeight*7), buttonWidth, buttonHeight);

        arrowRight = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right), (screenWidth/2)+(houseWidth/2), (bigTextSize*5)+(houseWidth/2), arrowWidth, arrowHeight);

        arrowLeft = new loadImage(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left), (screenWidth/2)-(houseWidth/2)-(arrowWidth), (bigTextSize*5)+(houseWidth/2), arrowWidth, arrowHeight);

        saveGame.getData(getContext());

		// The thread starts only now, as its first update() uses the images and the loaded save.
		// A new MainThread is built each time the surface is created, because the previous one was
		// stopped and joined in surfaceDestroyed.
		thread = new MainThread(getHolder(), this);

        // The running flag is set before start(), so it is already true when the new thread
        // begins.
        thread.setRunning(true);

        thread.start();
		
		
    }

    /**
     * Three independent steps run in this order on each call: the cash-sign timer, the house image
     * and caption, then the disco background. Nothing here checks isInStore, so the disco cycle
     * also runs on the store screen and replaces its red background.
     */
    public void update() { //what is done every frame
        if(player.isCashSignOn()) { //this if statement here is for if the user just got an upgrade
            cashSignFrameCounter++;
            // The sign stays on for three calls. After a purchase sets it, calls one and two raise
            // the counter to 1 and 2, and the third reaches 3, turns the sign off and resets the
            // counter.
            if(cashSignFrameCounter >= 3) {
                player.setCashSignOn(false);
                cashSignFrameCounter = 0;
            }
        }
        // Skins take precedence over the property level, with spooky checked before jolly. The
        // store's toggle buttons switch the other skin off, so at most one is on when chosen
        // there. The caption written here is what draw() shows as the fourth header line.
        if(player.isSpookyHouse()) {
            house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.spooky_house));
            player.setPropertyLevelString("2 SPOOKY 4 ME!!!");
        }
        else if(player.isJollyHouse()) {
            house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.jolly_house));
            player.setPropertyLevelString("JOLLY HOUSE!!!");
        }
        else {
            // currentProperty 1 to 6 each pick one image and caption; any other value, such as 0,
            // falls to the default and shows level one.
            switch (player.getCurrentProperty()) { // setting property string
                case 1:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.crap_shack));
                    player.setPropertyLevelString("Level One: Crap Shack");
                    break;
                case 2:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.reg_house));
                    player.setPropertyLevelString("Level Two: Regular House");
                    break;
                case 3:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nice_house));
                    player.setPropertyLevelString("Level Three: Nice House");
                    break;
                case 4:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mansion));
                    player.setPropertyLevelString("Level Four: Mansion");
                    break;
                case 5:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tree_house));
                    player.setPropertyLevelString("Level Five: Tree House");
                    break;
                case 6:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.castle));
                    player.setPropertyLevelString("Level Six (Maximum): Castle");
                    break;
                default:
                    house.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.crap_shack));
                    player.setPropertyLevelString("Level One: Crap Shack");
                    break;
            }
        }
        // Each call shows the background for the counter and then advances it: 0 gives blue, 1
        // gives red, and 2 gives green and sets -1, so the increment brings it back to 0. The
        // cycle is three calls long. When disco is off this block doesn't run, and the background
        // keeps whatever the store entry, exit or toggle last set.
        if(player.isDiscoBackground()) {
            switch (discoBackgroundFrameCounter) {
                case 0:
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background));
                    break;
                case 1:
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.red_background));
                    break;
                case 2:
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.green_background));
                    discoBackgroundFrameCounter = -1;
                    break;
                default:
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background));
                    break;
            }
            discoBackgroundFrameCounter++;
        }
    }
	
    /**
     * ACTION_DOWN tests every button of the current screen in turn and applies each hit whose
     * conditions hold. ACTION_UP clears those buttons' touched flags, and other actions are
     * ignored. Returning true for every event keeps Android delivering the rest of the gesture,
     * including the ACTION_UP that does the clearing.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {

        // isInStore is read once here, so a tap that enters or leaves the store finishes in the
        // branch it started in; the other screen's buttons are tested only from the next event on.
        if(!player.isInStore()) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {

                //handles touch events on all objects
                house.handleActionDown((int)event.getX(), (int)event.getY()); //if on object, set isTouched to true
                // A hit on the house earns one tap's worth: money rises by MPC.
                if(house.isTouched()) {
                    player.setMoney(player.getMoney()+player.getMPC());
                    house.setTouched(false);
                }

                // The right arrow steps the shown property up to the highest owned level and then
                // wraps to 1. With propertyLevel 3, current 2 becomes 3, and 3 becomes 1. In the
                // wrap branch the touched flag stays set until ACTION_UP clears it.
                arrowRight.handleActionDown((int)event.getX(), (int)event.getY());
                if(arrowRight.isTouched()) {
                    if (player.getCurrentProperty() < player.getPropertyLevel()){
                        player.setCurrentProperty(player.getCurrentProperty()+1);
                        arrowRight.setTouched(false);
                    }
                    else {
                        player.setCurrentProperty(1);
                    }
                }

                arrowLeft.handleActionDown((int)event.getX(), (int)event.getY());
                // The left arrow mirrors this: a current value above 1 steps down, and 1 wraps to
                // propertyLevel.
                if(arrowLeft.isTouched()) {
                    if (player.getCurrentProperty() > 1){
                        player.setCurrentProperty(player.getCurrentProperty()-1);
                        arrowLeft.setTouched(false);
                    }
                    else {
                        player.setCurrentProperty(player.getPropertyLevel());
                    }
                }

                // Each shop button follows one pattern: if money covers the cost, subtract it, add
                // the gain to MPC or MPS, raise the cost by a fixed step and turn on the cash
                // sign. Costs grow linearly, so a house upgrade costing 1,000 next costs 1,750.
                // When money is short nothing changes, and the flag waits for ACTION_UP.
                houseUpgrade.handleActionDown((int)event.getX(), (int)event.getY());
                if (houseUpgrade.isTouched()) {
                    if (player.getMoney() >= player.getHouseUpgradeCost()) {
                        player.setMoney(player.getMoney() - player.getHouseUpgradeCost());
                        player.setMPC(player.getMPC() + 1);
                        player.setHouseUpgradeCost(player.getHouseUpgradeCost() + 750);
                        houseUpgrade.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                // The same pattern holds for the buttons below. Their gains (1, 5, 25, 250 and
                // 1,000 MPS, and 25 MPC for super tapping) must match the fixed Gain text in
                // draw(), which is not derived from these numbers.
                constructionWorker.handleActionDown((int)event.getX(), (int)event.getY());
                if (constructionWorker.isTouched()) {
                    if (player.getMoney() >= player.getConstructionWorkerCost()) {
                        player.setMoney(player.getMoney() - player.getConstructionWorkerCost());
                        player.setMPS(player.getMPS() + 1);
                        player.setConstructionWorkerCost(player.getConstructionWorkerCost() + 25);
                        constructionWorker.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                bob.handleActionDown((int)event.getX(), (int)event.getY());
                if (bob.isTouched()) {
                    if (player.getMoney() >= player.getBobCost()) {
                        player.setMoney(player.getMoney() - player.getBobCost());
                        player.setMPS(player.getMPS() + 5);
                        player.setBobCost(player.getBobCost() + 200);
                        bob.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                workGroup.handleActionDown((int)event.getX(), (int)event.getY());
                if (workGroup.isTouched()) {
                    if (player.getMoney() >= player.getWorkGroupCost()) {
                        player.setMoney(player.getMoney() - player.getWorkGroupCost());
                        player.setMPS(player.getMPS() + 25);
                        player.setWorkGroupCost(player.getWorkGroupCost() + 2000);
                        workGroup.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                bank.handleActionDown((int)event.getX(), (int)event.getY());
                if (bank.isTouched()) {
                    if (player.getMoney() >= player.getBankCost()) {
                        player.setMoney(player.getMoney() - player.getBankCost());
                        player.setMPS(player.getMPS() + 250);
                        player.setBankCost(player.getBankCost() + 7500);
                        bank.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                factory.handleActionDown((int)event.getX(), (int)event.getY());
                if (factory.isTouched()) {
                    if (player.getMoney() >= player.getFactoryCost()) {
                        player.setMoney(player.getMoney() - player.getFactoryCost());
                        player.setMPS(player.getMPS() + 1000);
                        player.setFactoryCost(player.getFactoryCost() + 50000);
                        factory.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                superTapping.handleActionDown((int)event.getX(), (int)event.getY());
                if (superTapping.isTouched()) {
                    if (player.getMoney() >= player.getSuperTappingCost()) {
                        player.setMoney(player.getMoney() - player.getSuperTappingCost());
                        player.setMPC(player.getMPC() + 25);
                        player.setSuperTappingCost(player.getSuperTappingCost() + 15000);
                        superTapping.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                unlockStore.handleActionDown((int)event.getX(), (int)event.getY());
                // A one-time purchase: the isStoreUnlocked check blocks a second payment, and the
                // cost is then set to 0.
                if (unlockStore.isTouched() && player.getMoney() >= player.getUnlockStoreCost() && !player.isStoreUnlocked()) {
                    player.setMoney(player.getMoney() - player.getUnlockStoreCost());
                    player.setStoreUnlocked(true);
                    player.setUnlockStoreCost(0);
                    unlockStore.setTouched(false);
                    player.setCashSignOn(true);
                }

                property.handleActionDown((int)event.getX(), (int)event.getY());
                // Levels stop at 6. A purchase raises propertyLevel, jumps the shown property to
                // it and multiplies the cost by ten, so a cost of 5,000 at level 2 becomes 50,000
                // at level 3. Reaching 6 overwrites the cost with 0, after which the level < 6
                // check, not the cost, blocks further buys.
                if (property.isTouched() && player.getMoney() >= player.getPropertyCost() && player.getPropertyLevel() < 6) {
                    player.setMoney(player.getMoney() - player.getPropertyCost());
                    player.setPropertyLevel(player.getPropertyLevel()+1);
                    player.setCurrentProperty(player.getPropertyLevel());
                    player.setPropertyCost(player.getPropertyCost()*10);
                    if(player.getPropertyLevel() >= 6) {
                        player.setPropertyCost(0);
                    }
                    property.setTouched(false);
                    player.setCashSignOn(true);
                }

                store.handleActionDown((int)event.getX(), (int)event.getY());
                // Entering needs the store unlocked, and the red background is set once here. The
                // store flag is cleared now because this gesture's ACTION_UP will reach the store
                // branch, which doesn't clear it.
                if (store.isTouched() && player.isStoreUnlocked()) {
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.red_background));
                    player.setInStore(true);
                    store.setTouched(false);
                }

            }
            // Clears only this screen's buttons. A button pressed without a successful purchase
            // stays touched until this point.
            if(event.getAction() == MotionEvent.ACTION_UP){
                //when the touch ends, sets all objects as false
                house.setTouched(false);
                houseUpgrade.setTouched(false);
                constructionWorker.setTouched(false);
                bob.setTouched(false);
                workGroup.setTouched(false);
                bank.setTouched(false);
                factory.setTouched(false);
                superTapping.setTouched(false);
                unlockStore.setTouched(false);
                property.setTouched(false);
                store.setTouched(false);
                arrowRight.setTouched(false);
                arrowLeft.setTouched(false);
            }
        }

        else if(player.isInStore()) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {

                leaveStore.handleActionDown((int)event.getX(), (int)event.getY());
                // Leaving restores the blue background and clears its own flag at once, because
                // this gesture's ACTION_UP will be handled by the main-screen branch. The store
                // checks below still run for this same event.
                if (leaveStore.isTouched()) {
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background));
                    player.setInStore(false);
                    leaveStore.setTouched(false);
                }

                // Store purchases keep the main screen's pattern and are paid in money; only the
                // unlocks and the win button further down are paid in prestige.
                land.handleActionDown((int)event.getX(), (int)event.getY());
                if (land.isTouched()) {
                    if (player.getMoney() >= player.getLandCost()) {
                        player.setMoney(player.getMoney() - player.getLandCost());
                        player.setMPS(player.getMPS() + 15000);
                        player.setLandCost(player.getLandCost() + 1000000);
                        land.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                mouseOfPower.handleActionDown((int)event.getX(), (int)event.getY());
                if (mouseOfPower.isTouched()) {
                    if (player.getMoney() >= player.getMouseOfPowerCost()) {
                        player.setMoney(player.getMoney() - player.getMouseOfPowerCost());
                        player.setMPC(player.getMPC() + 100);
                        player.setMouseOfPowerCost(player.getMouseOfPowerCost() + 75000);
                        mouseOfPower.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                handOfZeus.handleActionDown((int)event.getX(), (int)event.getY());
                if (handOfZeus.isTouched()) {
                    if (player.getMoney() >= player.getHandOfZeusCost()) {
                        player.setMoney(player.getMoney() - player.getHandOfZeusCost());
                        player.setMPC(player.getMPC() + 1000);
                        player.setHandOfZeusCost(player.getHandOfZeusCost() + 750000);
                        handOfZeus.setTouched(false);
                        player.setCashSignOn(true);
                    }
                }

                discoLights.handleActionDown((int)event.getX(), (int)event.getY());
                // Prestige unlocks are one-time: the matching Unlocked flag blocks a second
                // payment. Disco costs 5 prestige and each skin costs 15, amounts repeated in the
                // fixed labels drawn in the store.
                if (discoLights.isTouched() && player.getPrestige() >= 5 && !player.isDiscoBackgroundUnlocked()) {
                    player.setPrestige(player.getPrestige()-5);
                    player.setDiscoBackgroundUnlocked(true);
                    discoLights.setTouched(false);
                    player.setCashSignOn(true);
                }

                spookyHouse.handleActionDown((int)event.getX(), (int)event.getY());
                if (spookyHouse.isTouched() && player.getPrestige() >= 15 && !player.isSpookyHouseUnlocked()) {
                    player.setPrestige(player.getPrestige()-15);
                    player.setSpookyHouseUnlocked(true);
                    spookyHouse.setTouched(false);
                    player.setCashSignOn(true);
                }

                jollyHouse.handleActionDown((int)event.getX(), (int)event.getY());
                if (jollyHouse.isTouched() && player.getPrestige() >= 15 && !player.isJollyHouseUnlocked()) {
                    player.setPrestige(player.getPrestige()-15);
                    player.setJollyHouseUnlocked(true);
                    jollyHouse.setTouched(false);
                    player.setCashSignOn(true);
                }

                discoLightsButton.handleActionDown((int)event.getX(), (int)event.getY());
                // Works only once disco is unlocked, the same condition under which draw() shows
                // this button. Switching disco off puts back the red store background, since the
                // cycle in update() may have left blue or green. Switching it on lets update()
                // start cycling on its next call.
                if (discoLightsButton.isTouched() && player.isDiscoBackgroundUnlocked()) {
                    if(player.isDiscoBackground()) {
                        player.setDiscoBackground(false);
                        background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.red_background));
                    }
                    else {
                        player.setDiscoBackground(true);
                    }
                    discoLightsButton.setTouched(false);
                    player.setCashSignOn(true);
                }

                spookyHouseButton.handleActionDown((int)event.getX(), (int)event.getY());
                // Turning spooky on switches jolly off, keeping the two skins exclusive. Turning
                // it off leaves no skin, so the next update() shows the property image again.
                if (spookyHouseButton.isTouched() && player.isSpookyHouseUnlocked()) {
                    if(player.isSpookyHouse()) {
                        player.setSpookyHouse(false);
                    }
                    else {
                        player.setJollyHouse(false);
                        player.setSpookyHouse(true);
                    }
                    spookyHouseButton.setTouched(false);
                    player.setCashSignOn(true);
                }

                jollyHouseButton.handleActionDown((int)event.getX(), (int)event.getY());
                // Mirror of the spooky toggle with the roles swapped.
                if (jollyHouseButton.isTouched() && player.isJollyHouseUnlocked()) {
                    if(player.isJollyHouse()) {
                        player.setJollyHouse(false);
                    }
                    else {
                        player.setSpookyHouse(false);
                        player.setJollyHouse(true);
                    }
                    jollyHouseButton.setTouched(false);
                    player.setCashSignOn(true);
                }

                winGame.handleActionDown((int)event.getX(), (int)event.getY());
                // Not one-time: it can be bought again while prestige is at least 500. It sets
                // money outright rather than adding to it, then leaves the store and restores the
                // blue background.
                if (winGame.isTouched() && player.getPrestige() >= 500) {
                    player.setPrestige(player.getPrestige()-500);
                    player.setMoney(1999999999);
                    player.setInStore(false);
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background));
                    winGame.setTouched(false);
                    player.setCashSignOn(true);
                }

                resetGame.handleActionDown((int)event.getX(), (int)event.getY());
                if (resetGame.isTouched()) {
                    // Prestige is added before resetData runs, computed from the money held at
                    // that moment by integer division: 3,450,000 gives 3, and 999,999 gives 0.
                    player.setPrestige(player.getPrestige()+(player.getMoney()/1000000));
                    saveGame.resetData(getContext());
                    background.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_background));
                    resetGame.setTouched(false);
                    player.setCashSignOn(true);
                }

            }
            // Store counterpart of the main screen's release handling; leaveStore's flag was
            // already cleared on a successful exit.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                //when the touch ends, sets all objects as false
                leaveStore.setTouched(false);
                land.setTouched(false);
                mouseOfPower.setTouched(false);
                handOfZeus.setTouched(false);
                resetGame.setTouched(false);
                discoLights.setTouched(false);
                spookyHouse.setTouched(false);
                jollyHouse.setTouched(false);
                discoLightsButton.setTouched(false);
                spookyHouseButton.setTouched(false);
                jollyHouseButton.setTouched(false);
                winGame.setTouched(false);
            }
        }
		return true;
	}
	
	/**
	 * Renders the screen chosen by isInStore, painting back to front: background, then the house
	 * and buttons, then the cash sign, then the text, so labels always sit on top. The four header
	 * lines use baselines at one to four times bigTextSize.
	 */
	@Override
	public void draw(Canvas canvas) {

        if(!player.isInStore()) {
        	
        	background.draw(canvas);
        	
        	house.draw(canvas);
        	
        	houseUpgrade.draw(canvas);
            constructionWorker.draw(canvas);
            bob.draw(canvas);
            workGroup.draw(canvas);
            bank.draw(canvas);
            factory.draw(canvas);
            superTapping.draw(canvas);
            unlockStore.draw(canvas);
            property.draw(canvas);

            arrowRight.draw(canvas);
            arrowLeft.draw(canvas);

            // The store button stays hidden until unlocked, matching the isStoreUnlocked check
            // that onTouchEvent needs before entering.
            if(player.isStoreUnlocked()) {
                store.draw(canvas);
            }
        	
        	// Drawn while the flag is on, which update() limits to three calls after each
        	// purchase.
        	if(player.isCashSignOn() == true) {
        		cashSign.draw(canvas);
        	}

            //MONEY STRING
        	writeText(canvas, "Money: $" + addCommas(player.getMoney()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize);
        	
        	//MPS STRING
        	writeText(canvas, "MPS: " + addCommas(player.getMPS()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*2);
        	
        	//MPC STRING
        	writeText(canvas, "MPC: " + addCommas(player.getMPC()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*3);

            //PROPERTY STRING
            writeText(canvas, player.getPropertyLevelString(), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*4);

            //HOUSE UPGRADE STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getHouseUpgradeCost()), Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-buttonHeight)-textSize);
            // Each button's two labels sit in the gap above it, with the cost baseline at the row
            // top minus textSize and the gain baseline at the row top. With a row top of 1720 and
            // textSize 40, they sit at 1680 and 1720. Left-column text is left-aligned at x 0,
            // centre text is centred at screenWidth/2, and right text is right-aligned at
            // screenWidth, so it stays on screen.
            writeText(canvas, "Gain: 1 MPC", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-buttonHeight));
        	
        	//CONSTRUCTION WORKER STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getConstructionWorkerCost()), Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-buttonHeight)-textSize);
            // Gain labels are fixed strings, not read from the values onTouchEvent adds, so
            // changing a gain there means editing its label here.
            writeText(canvas, "Gain: 1 MPS", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-buttonHeight));

            //BOB STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getBobCost()), Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-buttonHeight)-textSize);
            writeText(canvas, "Gain: 5 MPS", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-buttonHeight));

            //WORK GROUP STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getWorkGroupCost()), Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*3))-textSize);
            writeText(canvas, "Gain: 25 MPS", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*3)));

            //BANK STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getBankCost()), Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*3))-textSize);
            writeText(canvas, "Gain: 250 MPS", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*3)));

            //FACTORY STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getFactoryCost()), Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*3))-textSize);
            writeText(canvas, "Gain: 1,000 MPS", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*3)));

            //SUPER TAPPING STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getSuperTappingCost()), Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*5))-textSize);
            writeText(canvas, "Gain: 25 MPC", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*5)));

            //UNLOCK STORE STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getUnlockStoreCost()), Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*5))-textSize);
            // After the store is unlocked its cost is 0, so this label reads Cost: $0 while the
            // button is still drawn.
            writeText(canvas, "Adds A New Store", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*5)));

            //NEW PROPERTY STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getPropertyCost()), Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*5))-textSize);
            // At property level 6 the cost is 0, so the label reads Cost: $0.
            writeText(canvas, "Levels Up Property", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*5)));
			
        }

        else if(player.isInStore()) {

            // The store background is whatever was last set: red on entry, or a disco colour from
            // update().
            background.draw(canvas);

            leaveStore.draw(canvas);
            land.draw(canvas);
            mouseOfPower.draw(canvas);
            handOfZeus.draw(canvas);
            resetGame.draw(canvas);
            discoLights.draw(canvas);
            spookyHouse.draw(canvas);
            jollyHouse.draw(canvas);
            // winGame and the three unlocks are drawn in every state; their conditions are checked
            // only on touch.
            winGame.draw(canvas);

            // Toggle buttons appear only after the matching unlock, using the same flags
            // onTouchEvent checks before toggling.
            if(player.isDiscoBackgroundUnlocked()) {
                discoLightsButton.draw(canvas);
            }
            if(player.isSpookyHouseUnlocked()) {
                spookyHouseButton.draw(canvas);
            }
            if(player.isJollyHouseUnlocked()) {
                jollyHouseButton.draw(canvas);
            }

            if(player.isCashSignOn() == true) {
                cashSign.draw(canvas);
            }

            //MONEY STRING
            writeText(canvas, "Money: $" + addCommas(player.getMoney()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize);

            //MPS STRING
            writeText(canvas, "MPS: " + addCommas(player.getMPS()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*2);

            //MPC STRING
            writeText(canvas, "MPC: " + addCommas(player.getMPC()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*3);

            //PRESTIGE STRING
            writeText(canvas, "Prestige: " + addCommas(player.getPrestige()), Paint.Align.CENTER, Color.BLACK, bigTextSize, screenWidth/2, bigTextSize*4);

            //LAND STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getLandCost()), Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-buttonHeight)-textSize);
            writeText(canvas, "Gain: 15,000 MPS", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-buttonHeight));

            //MOUSE OF POWER STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getMouseOfPowerCost()), Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-buttonHeight)-textSize);
            writeText(canvas, "Gain: 100 MPC", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-buttonHeight));

            //HAND OF ZEUS STRINGS
            writeText(canvas, "Cost: $" + addCommas(player.getHandOfZeusCost()), Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-buttonHeight)-textSize);
            writeText(canvas, "Gain: 1,000 MPC", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-buttonHeight));

            //RESET GAME STRINGS
            writeText(canvas, "Resets Entire Game", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*7))-textSize);

            //DISCO BACKGROUND
            writeText(canvas, "Cost: 5 Prestige", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*3))-textSize);
            // Prestige prices are fixed text and must match the 5 and 15 checked in onTouchEvent.
            writeText(canvas, "Adds Disco To The Game", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*3)));

            //SPOOKY HOUSE
            writeText(canvas, "Cost: 15 Prestige", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*3))-textSize);
            writeText(canvas, "Makes House Spooky", Paint.Align.CENTER, Color.BLACK, textSize, screenWidth/2, (screenHeight-(buttonHeight*3)));

            //JOLLY HOUSE
            writeText(canvas, "Cost: 15 Prestige", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*3))-textSize);
            writeText(canvas, "Makes House Jolly", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*3)));

            //RESET GAME STRINGS PART 2
            writeText(canvas, "Adds 1 prestige/$1 Million", Paint.Align.RIGHT, Color.BLACK, textSize, screenWidth, (screenHeight-(buttonHeight*7)));

            //GAME WIN STRING
            writeText(canvas, "Cost: 500 Prestige", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*7))-textSize);
            // The top store row holds winGame on the left and resetGame on the right, with their
            // labels in the gap above, using the same layout as the other rows.
            writeText(canvas, "WIN GAME!!!", Paint.Align.LEFT, Color.BLACK, textSize, 0, (screenHeight-(buttonHeight*7)));

        }
	}
	
	/**
	 * Builds a fresh Paint for each string. drawText treats y as the text baseline, and the
	 * alignment decides whether x marks the start, middle or end of the string. The textSize
	 * parameter shadows the field, so each caller chooses between textSize and bigTextSize.
	 */
	private void writeText(Canvas canvas, String text, Paint.Align align, int color, int textSize, float x, float y) {
		Paint paint = new Paint();
        paint.setTextAlign(align);
		paint.setColor(color);
		paint.setTextSize(textSize);
		
		canvas.drawText(text, x, y, paint);
	}

    /**
     * Formats with US grouping whatever the device locale: 1234567 becomes 1,234,567 and -2500
     * becomes -2,500.
     */
    private String addCommas(int originalNumber) {
        return NumberFormat.getNumberInstance(Locale.US).format(originalNumber);
    }
	
}
