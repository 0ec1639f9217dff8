/*
 * Holds the game state in one process-wide instance: money, the MPC and MPS values, many cost
 * values, property and prestige counters, store flags, theme flags and a property label.
 * getInstance creates the object on its first call and returns that same object afterwards, so all
 * callers share one copy. Every field has a plain getter and setter with no checks, so any int,
 * including a negative one, is accepted, and callers must keep money and costs consistent. Field
 * initializers are the values a new game starts with until SaveGame.getData loads stored ones.
 */
package com.game.elgin.housetapper;

public class UserObject {

    /**
     * Null until the first getInstance call; being static, it lasts as long as the class stays
     * loaded in the process.
     */
    private static UserObject instance = null;

    /**
     * Private, so getInstance is the only way to get an object.
     */
    private UserObject(){}

    /**
     * The first call builds the instance and later calls return it unchanged.
     */
    public static UserObject getInstance(){
        if(instance == null){
            instance = new UserObject();
        }
        return instance;
    }

    /**
     * An int holds at most 2,147,483,647; SaveGame stores this under the key money with putInt.
     */
    private int money = 0;

    /**
     * Starts at 1, the same value resetData restores, while MPS starts at 0.
     */
    private int MPC = 1;
    private int MPS = 0;

    /**
     * Each cost here starts at the same number that SaveGame.resetData sets, except
     * unlockStoreCost, which resetData leaves alone.
     */
    private int houseUpgradeCost = 500; //Reserved for blueprints
    private int constructionWorkerCost = 50; //Reserved for Construction Workers
    private int bobCost = 500;
    private int workGroupCost = 2500; // Reserved for Work Groups
    private int bankCost = 10000; // Reserved for The Bank
    private int factoryCost = 75000;
    private int superTappingCost = 10000; //Reserved for Super Tapping
    private int unlockStoreCost = 500000; //Reserved for Unlocking Store.
    private int propertyCost = 1000;
    /**
     * Both propertyLevel and currentProperty count from 1, not 0, here and in resetData.
     */
    private int propertyLevel = 1;
    private int currentProperty = 1;
    private int landCost = 1000000; //Reserved for Extra Land
    private int mouseOfPowerCost = 50000; //Reserved for Mouse of Power
    private int handOfZeusCost = 500000; //Reserved for Hand Of Zeus

    /**
     * Saved and loaded by SaveGame, but resetData does not change it.
     */
    private int prestige = 0;

    private boolean storeUnlocked = false;
    /**
     * inStore is cleared by resetData but never saved, so it is false whenever the process starts.
     */
    private boolean inStore = false;

    /**
     * Neither saved nor reset by SaveGame; it lives only in memory.
     */
    private boolean cashSignOn = false;

    /**
     * These three selection flags are memory-only; the matching Unlocked flags below are the ones
     * SaveGame stores.
     */
    private boolean discoBackground = false;
    private boolean spookyHouse = false;
    private boolean jollyHouse = false;
    /**
     * With no initializer Java sets these to false; getData replaces them whenever their keys
     * exist in the save file.
     */
    private boolean discoBackgroundUnlocked;
    private boolean spookyHouseUnlocked;
    private boolean jollyHouseUnlocked;

    /**
     * Not persisted; resetData sets it back to this same text.
     */
    private String propertyLevelString = "Level One: Crap Shack";

    /**
     * None of the accessors below validate input, and each setter takes effect at once for every
     * holder of the singleton.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMPC() {
        return MPC;
    }

    public void setMPC(int MPC) {
        this.MPC = MPC;
    }

    public int getMPS() {
        return MPS;
    }

    public void setMPS(int MPS) {
        this.MPS = MPS;
    }

    public int getHouseUpgradeCost() {
        return houseUpgradeCost;
    }

    public void setHouseUpgradeCost(int houseUpgradeCost) {
        this.houseUpgradeCost = houseUpgradeCost;
    }

    public int getConstructionWorkerCost() {
        return constructionWorkerCost;
    }

    public void setConstructionWorkerCost(int constructionWorkerCost) {
        this.constructionWorkerCost = constructionWorkerCost;
    }

    public int getBobCost() {
        return bobCost;
    }

    public void setBobCost(int bobCost) {
        this.bobCost = bobCost;
    }

    public int getWorkGroupCost() {
        return workGroupCost;
    }

    public void setWorkGroupCost(int workGroupCost) {
        this.workGroupCost = workGroupCost;
    }

    public int getBankCost() {
        return bankCost;
    }

    public void setBankCost(int bankCost) {
        this.bankCost = bankCost;
    }

    public int getFactoryCost() {
        return factoryCost;
    }

    public void setFactoryCost(int factoryCost) {
        this.factoryCost = factoryCost;
    }

    public int getSuperTappingCost() {
        return superTappingCost;
    }

    public void setSuperTappingCost(int superTappingCost) {
        this.superTappingCost = superTappingCost;
    }

    public int getUnlockStoreCost() {
        return unlockStoreCost;
    }

    /**
     * Sets the value saved under unlockStoreCost; resetData never calls this, so a reset leaves it
     * unchanged.
     */
    public void setUnlockStoreCost(int unlockStoreCost) {
        this.unlockStoreCost = unlockStoreCost;
    }

    public int getPropertyCost() {
        return propertyCost;
    }

    public void setPropertyCost(int propertyCost) {
        this.propertyCost = propertyCost;
    }

    public int getPropertyLevel() {
        return propertyLevel;
    }

    public void setPropertyLevel(int propertyLevel) {
        this.propertyLevel = propertyLevel;
    }

    public int getCurrentProperty() {
        return currentProperty;
    }

    public void setCurrentProperty(int currentProperty) {
        this.currentProperty = currentProperty;
    }

    public int getPrestige() {
        return prestige;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    public int getMouseOfPowerCost() {
        return mouseOfPowerCost;
    }

    public void setMouseOfPowerCost(int mouseOfPowerCost) {
        this.mouseOfPowerCost = mouseOfPowerCost;
    }

    public int getLandCost() {
        return landCost;
    }

    /**
     * The parameter is named differently, but it writes landCost, the field SaveGame saves under
     * the key landCost.
     */
    public void setLandCost(int buyLandCost) {
        this.landCost = buyLandCost;
    }

    public int getHandOfZeusCost() {
        return handOfZeusCost;
    }

    public void setHandOfZeusCost(int handOfZeusCost) {
        this.handOfZeusCost = handOfZeusCost;
    }

    public boolean isStoreUnlocked() {
        return storeUnlocked;
    }

    /**
     * Saved and loaded by SaveGame, but resetData does not clear it.
     */
    public void setStoreUnlocked(boolean storeUnlocked) {
        this.storeUnlocked = storeUnlocked;
    }

    public boolean isInStore() {
        return inStore;
    }

    public void setInStore(boolean inStore) {
        this.inStore = inStore;
    }

    public String getPropertyLevelString() {
        return propertyLevelString;
    }

    public void setPropertyLevelString(String propertyLevelString) {
        this.propertyLevelString = propertyLevelString;
    }

    public boolean isCashSignOn() {
        return cashSignOn;
    }

    public void setCashSignOn(boolean cashSignOn) {
        this.cashSignOn = cashSignOn;
    }

    public boolean isDiscoBackgroundUnlocked() {
        return discoBackgroundUnlocked;
    }

    public void setDiscoBackgroundUnlocked(boolean discoBackgroundUnlocked) {
        this.discoBackgroundUnlocked = discoBackgroundUnlocked;
    }

    public boolean isSpookyHouseUnlocked() {
        return spookyHouseUnlocked;
    }

    public void setSpookyHouseUnlocked(boolean spookyHouseUnlocked) {
        this.spookyHouseUnlocked = spookyHouseUnlocked;
    }

    public boolean isJollyHouseUnlocked() {
        return jollyHouseUnlocked;
    }

    public void setJollyHouseUnlocked(boolean jollyHouseUnlocked) {
        this.jollyHouseUnlocked = jollyHouseUnlocked;
    }

    public boolean isDiscoBackground() {
        return discoBackground;
    }

    public void setDiscoBackground(boolean discoBackground) {
        this.discoBackground = discoBackground;
    }

    public boolean isSpookyHouse() {
        return spookyHouse;
    }

    public void setSpookyHouse(boolean spookyHouse) {
        this.spookyHouse = spookyHouse;
    }

    public boolean isJollyHouse() {
        return jollyHouse;
    }

    /**
     * Like the other theme selection setters, this changes memory only, so the value returns to
     * false when the process restarts.
     */
    public void setJollyHouse(boolean jollyHouse) {
        this.jollyHouse = jollyHouse;
    }
}
