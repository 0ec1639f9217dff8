/*
 * Copies the shared UserObject's progress to and from an app-private SharedPreferences file named
 * houseTapper_dataSave, one key per field. saveData writes eighteen ints and four booleans and
 * queues them with apply. getData reads the same keys back into the player, and falls back to the
 * player's current value for any key not yet stored. resetData puts a subset of fields back to
 * fixed starting values, then calls saveData so the file matches memory. Because player is the
 * singleton, every SaveGame instance reads and writes the same object.
 */
package com.game.elgin.housetapper;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveGame {

    /**
     * Taken from getInstance when a SaveGame is constructed; getInstance hands back one lazily
     * created object, so changes made here are seen by every other caller of getInstance.
     */
    private UserObject player = UserObject.getInstance();


    /**
     * Stages every value on one editor and writes them as a single batch; nothing reaches the file
     * until apply at the end.
     */
    public void saveData(Context context){
        // The file name must match the one in getData.
        SharedPreferences sharedPreferences = context.getSharedPreferences("houseTapper_dataSave", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        // These key strings are the contract with getData: renaming a key on one side only makes
        // the stored value unreachable, and the in-memory value is used instead.
        sharedPreferencesEditor.putInt("money", player.getMoney());
        sharedPreferencesEditor.putInt("MPS", player.getMPS());
        sharedPreferencesEditor.putInt("MPC", player.getMPC());
        sharedPreferencesEditor.putInt("houseUpgradeCost", player.getHouseUpgradeCost());
        sharedPreferencesEditor.putInt("constructionWorkerCost", player.getConstructionWorkerCost());
        sharedPreferencesEditor.putInt("bobCost", player.getBobCost());
        sharedPreferencesEditor.putInt("workGroupCost", player.getWorkGroupCost());
        sharedPreferencesEditor.putInt("bankCost", player.getBankCost());
        sharedPreferencesEditor.putInt("factoryCost", player.getFactoryCost());
        sharedPreferencesEditor.putInt("superTappingCost", player.getSuperTappingCost());
        sharedPreferencesEditor.putInt("unlockStoreCost", player.getUnlockStoreCost());
        sharedPreferencesEditor.putInt("propertyCost", player.getPropertyCost());
        sharedPreferencesEditor.putInt("propertyLevel", player.getPropertyLevel());
        sharedPreferencesEditor.putInt("currentProperty", player.getCurrentProperty());
        sharedPreferencesEditor.putInt("landCost", player.getLandCost());
        sharedPreferencesEditor.putInt("mouseOfPowerCost", player.getMouseOfPowerCost());
        sharedPreferencesEditor.putInt("handOfZeusCost", player.getHandOfZeusCost());
        sharedPreferencesEditor.putInt("prestige", player.getPrestige());

        // Only the unlocked flags are stored here; the theme selection flags, inStore, cashSignOn
        // and propertyLevelString stay in memory only.
        sharedPreferencesEditor.putBoolean("discoBackgroundUnlocked", player.isDiscoBackgroundUnlocked());
        sharedPreferencesEditor.putBoolean("spookyHouseUnlocked", player.isSpookyHouseUnlocked());
        sharedPreferencesEditor.putBoolean("jollyHouseUnlocked", player.isJollyHouseUnlocked());
        sharedPreferencesEditor.putBoolean("storeUnlocked", player.isStoreUnlocked());

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting the outcome, whereas commit blocks and returns a success flag.
        sharedPreferencesEditor.apply();
    }

    /**
     * Passing each field's current value as the default means a key that was never saved, as on
     * first launch, leaves that field at its initializer value.
     */
    public void getData(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("houseTapper_dataSave", Context.MODE_PRIVATE);

        // Set data
        player.setMoney(sharedPreferences.getInt("money", player.getMoney()));
        player.setMPS(sharedPreferences.getInt("MPS", player.getMPS()));
        player.setMPC(sharedPreferences.getInt("MPC", player.getMPC()));
        player.setHouseUpgradeCost(sharedPreferences.getInt("houseUpgradeCost", player.getHouseUpgradeCost()));
        player.setConstructionWorkerCost(sharedPreferences.getInt("constructionWorkerCost", player.getConstructionWorkerCost()));
        player.setBobCost(sharedPreferences.getInt("bobCost", player.getBobCost()));
        player.setWorkGroupCost(sharedPreferences.getInt("workGroupCost", player.getWorkGroupCost()));
        player.setBankCost(sharedPreferences.getInt("bankCost", player.getBankCost()));
        player.setFactoryCost(sharedPreferences.getInt("factoryCost", player.getFactoryCost()));
        player.setSuperTappingCost(sharedPreferences.getInt("superTappingCost", player.getSuperTappingCost()));
        // Restored here, but resetData never sets it, so after a reset it keeps whatever value was
        // loaded or set last.
        player.setUnlockStoreCost(sharedPreferences.getInt("unlockStoreCost", player.getUnlockStoreCost()));
        player.setPropertyCost(sharedPreferences.getInt("propertyCost", player.getPropertyCost()));
        player.setPropertyLevel(sharedPreferences.getInt("propertyLevel", player.getPropertyLevel()));
        player.setCurrentProperty(sharedPreferences.getInt("currentProperty", player.getCurrentProperty()));
        player.setLandCost(sharedPreferences.getInt("landCost", player.getLandCost()));
        player.setMouseOfPowerCost(sharedPreferences.getInt("mouseOfPowerCost", player.getMouseOfPowerCost()));
        player.setHandOfZeusCost(sharedPreferences.getInt("handOfZeusCost", player.getHandOfZeusCost()));
        player.setPrestige(sharedPreferences.getInt("prestige", player.getPrestige()));

        // A flag missing from the file keeps its current value, which is false unless something
        // has set it earlier in the process.
        player.setDiscoBackgroundUnlocked(sharedPreferences.getBoolean("discoBackgroundUnlocked", player.isDiscoBackgroundUnlocked()));
        player.setSpookyHouseUnlocked(sharedPreferences.getBoolean("spookyHouseUnlocked", player.isSpookyHouseUnlocked()));
        player.setJollyHouseUnlocked(sharedPreferences.getBoolean("jollyHouseUnlocked", player.isJollyHouseUnlocked()));
        player.setStoreUnlocked(sharedPreferences.getBoolean("storeUnlocked", player.isStoreUnlocked()));
    }

    /**
     * Sets money, MPC, MPS, most costs, property level and current property to their starting
     * numbers, clears inStore and restores the label, then saves. Prestige, unlockStoreCost and
     * the four unlocked flags are not touched here, so saveData writes their current values back
     * unchanged.
     */
    public void resetData(Context context){
        player.setMoney(0);
        player.setMPC(1);
        player.setMPS(0);
        player.setHouseUpgradeCost(500);
        player.setConstructionWorkerCost(50);
        player.setBobCost(500);
        player.setWorkGroupCost(2500);
        player.setBankCost(10000);
        player.setFactoryCost(75000);
        player.setSuperTappingCost(10000);
        player.setPropertyCost(1000);
        player.setPropertyLevel(1);
        player.setCurrentProperty(1);
        player.setLandCost(1000000);
        player.setMouseOfPowerCost(50000);
        player.setHandOfZeusCost(500000);

        player.setInStore(false);

        // propertyLevelString is not one of saveData's keys, so this label is reset in memory
        // only.
        player.setPropertyLevelString("Level One: Crap Shack");
        // Saving last lets the reset survive a restart; without it, the next getData would load
        // the old stored values over these.
        saveData(context);
    }


}
