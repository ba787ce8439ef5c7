/*
 * Singleton that reads and writes single int, long, string and boolean values by key in the app's
 * default SharedPreferences, plus removal and existence checks. Every method fetches the
 * preferences anew from the AppController context, and every write uses commit, which saves
 * synchronously on the calling thread. Getters return a fixed default for missing keys, so code
 * that must tell a stored default from an absent key should check doesObjectExistOnLocalStorage
 * first.
 */
package de.gallenor.veed.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.gallenor.veed.core.AppController;

public class LocalStorageAdapter {

    // singleton instance of this class
    private static final LocalStorageAdapter ourInstance = new LocalStorageAdapter();
    // the app controller
    private static AppController appController = AppController.Companion.getInstance();

    public static LocalStorageAdapter getInstance() {
        return ourInstance;
    }

    private LocalStorageAdapter() {
    }

    /**
     * writes int to local storage
     */
    public void writeIntToLocalStorage(String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * gets int from local storage
     */
    public int getIntFromLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // A missing key yields -1, which looks the same as a stored -1.
        return prefs.getInt(key, -1);
    }

    /**
     * writes long to local storage
     */
    public void writeLongToLocalStorage(String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * gets long from local storage
     */
    public long getLongFromLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // A missing key yields 0, which looks the same as a stored 0.
        return prefs.getLong(key, 0);
    }

    /**
     * writes string to local storage
     */
    public void writeStringToLocalStorage(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * gets string from local storage
     */
    public String getStringFromLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // A missing key yields this fixed marker string rather than null, so absence shows up as
        // that marker.
        return prefs.getString(key, "no_value_YXCVQWE$&§");
    }

    /**
     * writes boolean to local storage
     */
    public void writeBooleanToLocalStorage(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * gets boolean from local storage
     */
    public boolean getBooleanFromLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // A missing key yields false, which looks the same as a stored false.
        return prefs.getBoolean(key, false);
    }

    /**
     * removes an object from local storage
     */
    public boolean deleteObjectFromLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // Unlike the writes above, this passes on commit's result, true when the removal was
        // saved.
        return prefs.edit().remove(key).commit();
    }

    /**
     * returns true if object exists locally
     */
    public boolean doesObjectExistOnLocalStorage(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appController.getContext());
        // True for a key of any stored type, including entries whose value equals a getter
        // default.
        return prefs.contains(key);
    }
}
