/*
 * Keeps the app's per-device settings and small caches behind one eagerly created singleton. Each
 * value is stored under a fixed string key through the shared LocalStorageAdapter: booleans, longs
 * and ints directly, and lists, maps and user objects as JSON made with Gson or org.json.
 * Collection updates follow the same read, change, write-back pattern: load the whole structure,
 * change it in memory, then write the whole JSON string back. Sign-in credentials and the OAuth
 * token are delegated to SecureStorageUtil. Sign-out clears both stores, resets consent data and
 * ends the server session.
 */
package de.gallenor.veed.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.AppPermissions;
import de.gallenor.veed.core.ConsentControllerK;
import de.gallenor.veed.core.ConsentDataHolderK;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.document.TempFileMap;
import de.gallenor.veed.entities.history.HistoryContent;
import de.gallenor.veed.entities.search.AutocompleteLocation;
import de.gallenor.veed.entities.user.BlockedUser;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.entities.user.RegistrationUser;
import de.gallenor.veed.fcm.FCMService;
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalStorageUtil {

    /**
     * Created when the class is loaded; getInstance always returns this same object and the
     * private constructor blocks any other.
     */
    private static final LocalStorageUtil ourInstance = new LocalStorageUtil();
    /**
     * Shared by every instance method; all reads and writes of this class go through this single
     * adapter.
     */
    private static LocalStorageAdapter localStorageAdapter = LocalStorageAdapter.getInstance();

    /**
     * Storage keys. Each string is the name an entry is saved under, so changing a value makes
     * entries already saved under the old name unreachable from here.
     */
    private static final String EDIT_USER = "EDIT_USER";
    public static final String LAST_EMAIL_LOGIN = "LAST_EMAIL_LOGIN";
    private static final String PUSH_NOTIFICATION_MAP = "push_notification_map";
    private static final String PUSH_NOTIFICATION_MAP_GAMIFICATION = "push_notification_map_gamification";
    public static final String MIXP_HAS_AUTHENTICATED = "MIXP_HAS_AUTHENTICATED";
    private static final String TEMP_FILE_MAP = "TEMP_FILE_MAP";
    private static final String UK_WORDING_POPUP_SHOWN = "UK_WORDING_POPUP_SHOWN";
    private static final String REGISTRATION_USER = "REGISTRATION_USER";
    private static final String LAST_FLASHCARDSET_DATE = "LAST_FLASHCARDSET_DATE";
    public static final String USER_FEED_REMOVED_ITEMS_MAP = "USER_FEED_REMOVED_ITEMS_MAP";
    public static final String SCHEDULED_APP_UPDATE_CHECK = "SCHEDULED_APP_UPDATE_CHECK";
    public static final String SCHEDULED_APP_UPDATE_NOTIFICATION = "SCHEDULED_APP_UPDATE_NOTIFICATION";
    public static final String SCHEDULED_WAKE_UP_NOTIFICATION = "SCHEDULED_WAKE_UP_NOTIFICATION";
    public static final String SCHEDULED_WAKE_UP_RECOMMEND_DOCS_NOTIFICATION = "SCHEDULED_WAKE_UP_RECOMMEND_DOCS_NOTIFICATION";
    public static final String GLOBAL_SEARCH_TERM_HISTORY = "GLOBAL_SEARCH_TERM_HISTORY";
    private static final String LOCATION_HISTORY = "LOCATION_HISTORY";
    public static final String LEFT_SIDE_BAR_COURSES_COLLAPSED_STATUS = "LEFT_SIDE_BAR_COURSES_COLLAPSED_STATUS";
    public static final String LEFT_SIDE_BAR_GROUPS_COLLAPSED_STATUS = "LEFT_SIDE_BAR_GROUPS_COLLAPSED_STATUS";
    public static final String DOC_RATING_REMINDER_VIEW_COUNT = "DOC_RATING_REMINDER_VIEW_COUNT";
    public static final String HISTORY_CONTENT_MAP = "HISTORY_CONTENT_MAP";
    public static final String TRACKED_CHANNEL = "TRACKED_CHANNEL";
    public static final String BLOCKED_USER_IDS = "BLOCKED_USER_IDS";
    private static final String TERMS_AND_CONDITIONS_ACCEPTED_SET = "TERMS_AND_CONDITIONS_ACCEPTED_SET";
    public static final String POST_NOTIFICATION_PERMISSION_BOTTOM_SHEET_TIME = "POST_NOTIFICATION_PERMISSION_BOTTOM_SHEET_TIME";
    public static final String POST_NOTIFICATION_PERMISSION = "POST_NOTIFICATION_PERMISSION";
    public static final String USER_RATING_POPUP_SHOW_LATER_TIME = "USER_RATING_POPUP_SHOW_LATER_TIME";
    public static final String USER_IS_PREMIUM = "USER_IS_PREMIUM";
    public static final String CAREER_CORNER_VISIBILITY_REMOVED = "CAREER_CORNER_VISIBILITY_REMOVED";
    private static final String USER_IS_PUPIL = "USER_IS_PUPIL";
    private static final String DARK_MODE_STATUS = "DARK_MODE_STATUS";
    private static final String LAST_USED_HOME_TAB = "LAST_USED_HOME_TAB";
    private static final String NEVER_SHOW_RATING_POPUP = "NEVER_SHOW_RATING_POPUP";
    private static final String JOB_MARKET_POPUP_SHOWN = "JOB_MARKET_POPUP_SHOWN";
    private static final String WHATS_NEW_VIEWED = "WHATS_NEW_VIEWED";


    public static LocalStorageUtil getInstance() {
        return ourInstance;
    }

    private LocalStorageUtil() {
    }

    //from this point follow all the functions for setting and getting values in the localStorage

    /**
     * Same as signOutUserFromDevice(Context) with the application as context.
     */
    public void signOutUserFromDevice() {
        // The application object from AppController is used as the Context, so callers without a
        // Context can still sign out.
        signOutUserFromDevice(AppController.Companion.getInstance());
    }

    /**
     * Signs out like signOutUserFromDevice but keeps the registration user, so a registration in
     * progress can go on.
     */
    public void signOutUserFromDeviceWithoutRegisterUser() {
        // Secure storage is cleared first; unlike the full sign-out, REGISTRATION_USER and the
        // registration user in AppDataHolder are left in place.
        SecureStorageUtil.INSTANCE.signUserOut(AppController.Companion.getInstance());

        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP);
        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP_GAMIFICATION);
        localStorageAdapter.deleteObjectFromLocalStorage(EDIT_USER);
        localStorageAdapter.deleteObjectFromLocalStorage(HISTORY_CONTENT_MAP);

        ConsentControllerK.logoutConsent();
        ConsentDataHolderK.clearInfo();

        logout();
    }

    /**
     * Full sign-out. It clears secure storage, the stored notification counters, edit user,
     * browsing history and registration user, then consent state, and finally calls logout for the
     * server side.
     */
    public void signOutUserFromDevice(Context context) {
        // Clear secure storage
        SecureStorageUtil.INSTANCE.signUserOut(context);

        // Clear unsecured storage
        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP);
        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP_GAMIFICATION);
        localStorageAdapter.deleteObjectFromLocalStorage(EDIT_USER);
        localStorageAdapter.deleteObjectFromLocalStorage(HISTORY_CONTENT_MAP);
        // Deleting the stored registration user here, together with clearing it in AppDataHolder
        // below, is the only difference from signOutUserFromDeviceWithoutRegisterUser.
        localStorageAdapter.deleteObjectFromLocalStorage(REGISTRATION_USER);

        // clear local fields
        AppDataHolder.getInstance().clearRegistrationUser();
        ConsentControllerK.logoutConsent();
        ConsentDataHolderK.clearInfo();

        // make logout api call
        logout();
    }

    /**
     * Sends the logout request and clears the locally held OAuth token once a result comes back.
     */
    private void logout() {

        ApiClientOAuth.getInstance().logout(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The token is cleared on success and on error alike, so a failed request still
                // leaves the device signed out locally.
                OAuthHttpInterceptor.INSTANCE.clearOAuthToken();
            }

            @Override
            public void onError(Throwable e) {
                OAuthHttpInterceptor.INSTANCE.clearOAuthToken();
            }
        });

        // Clear offline storage
        ApiClientOAuth.getInstance().clearLocallyStoredItems();
    }

    // ---- credentials and token: kept in the encrypted storage of SecureStorageUtil ----

    public void setUserIsSignedInOnDeviceAndStoreCredentials(Constants.UserCredentialsType userCredentialType, String[] userCredentials) {
        // Passes the application Context along with the credential type and values; storage and
        // encryption happen in SecureStorageUtil.
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(AppController.Companion.getInstance(), userCredentialType, userCredentials);
    }

    /**
     * The stored sign-in method, or null when none is stored.
     */
    public Constants.UserCredentialsType getUserSignInMethod() {
        return LocalStorageUtilK.INSTANCE.getUserSignInMethod(AppController.Companion.getInstance());
    }

    /**
     * True when a sign-in method is stored and its credentials are still present.
     */
    public boolean getUserSignInMethodIsValid() {
        Constants.UserCredentialsType method = getUserSignInMethod();
        // Both checks must pass: a stored method whose credentials were removed from secure
        // storage counts as invalid.
        return method != null && SecureStorageUtil.INSTANCE.getStoredUserCredentials(method) != null;
    }

    public boolean hasStoredOAuthToken() {
        return SecureStorageUtil.INSTANCE.getStoredOAuthToken() != null;
    }

    public OAuthToken getStoredOAuthToken() {
        return SecureStorageUtil.INSTANCE.getStoredOAuthToken();
    }

    // ---- profile editing user ----

    public void storeEditUser(EditUser editUser) {
        Gson gson = new Gson();
        // Overwrites any earlier edit user; the whole object is stored as one JSON string.
        localStorageAdapter.writeStringToLocalStorage(EDIT_USER, gson.toJson(editUser));
    }

    public void removeStoredEditUser() {
        localStorageAdapter.deleteObjectFromLocalStorage(EDIT_USER);
    }

    /**
     * Like getStoredRegistrationUser, never null: an empty EditUser stands for a missing entry.
     */
    public EditUser getStoredEditUser() {
        if (localStorageAdapter.doesObjectExistOnLocalStorage(EDIT_USER)) {
            EditUser editUser = new Gson().fromJson(localStorageAdapter.getStringFromLocalStorage(EDIT_USER), EditUser.class);
            // Gson may yield null for some stored strings, such as a JSON null; in that case the
            // code falls through to a fresh EditUser.
            if (editUser != null)
                return editUser;
        }
        return new EditUser();
    }

    // ---- flags ----

    public void storeDarkModeStatus(boolean darkModeStatus) {
        localStorageAdapter.writeBooleanToLocalStorage(DARK_MODE_STATUS, darkModeStatus);
    }

    public boolean getDarkModeStatus() {
        // A missing key reads as false, so dark mode is off until it is stored once.
        return localStorageAdapter.doesObjectExistOnLocalStorage(DARK_MODE_STATUS)
                && localStorageAdapter.getBooleanFromLocalStorage(DARK_MODE_STATUS);
    }

    public void storeNeverShowRatingPopup(boolean neverShow) {
        // Only written here; this class has no getter for this key.
        localStorageAdapter.writeBooleanToLocalStorage(NEVER_SHOW_RATING_POPUP, neverShow);
    }

    public void setJobMarketPopupShown() {
        localStorageAdapter.writeBooleanToLocalStorage(JOB_MARKET_POPUP_SHOWN, true);
    }

    public boolean wasJobMarketShown() {
        // False until setJobMarketPopupShown has run; the stored value is also checked, not just
        // whether the key exists.
        return localStorageAdapter.doesObjectExistOnLocalStorage(JOB_MARKET_POPUP_SHOWN)
                && localStorageAdapter.getBooleanFromLocalStorage(JOB_MARKET_POPUP_SHOWN);
    }

    /**
     * Reports whether the what's-new sheet was already shown, and marks it shown: only the first
     * call gets false.
     */
    public boolean getWhatsNewViewed() {
        boolean viewed = localStorageAdapter.doesObjectExistOnLocalStorage(WHATS_NEW_VIEWED)
                && localStorageAdapter.getBooleanFromLocalStorage(WHATS_NEW_VIEWED);
        if (!viewed)
            localStorageAdapter.writeBooleanToLocalStorage(WHATS_NEW_VIEWED, true);
        return viewed;
    }

    public void setWhatsNewViewed(boolean viewed) {
        // Lets callers set the flag directly, for example back to false so getWhatsNewViewed
        // returns false once more.
        localStorageAdapter.writeBooleanToLocalStorage(WHATS_NEW_VIEWED, viewed);
    }

    // ---- push notification counters ----

    /**
     * Every notification group with a stored counter, posts and gamification together, mapped to
     * its count.
     */
    public Map<String, Integer> getPushNotifications() {
        // Posts are loaded first and gamification is merged in with putAll, so a group id present
        // in both maps takes the gamification count.
        Map<String, Integer> map = new HashMap<>(loadPushNotificationMap(FCMService.NotificationType.POSTS));
        map.putAll(loadPushNotificationMap(FCMService.NotificationType.GAMIFICATION));
        return map;
    }

    public void resetNotificationCounters() {
        // Removes both counter maps; the next getAndUpdatePushNotificationGroupAmount call for a
        // group starts again at 1.
        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP);
        localStorageAdapter.deleteObjectFromLocalStorage(PUSH_NOTIFICATION_MAP_GAMIFICATION);
    }

    public Boolean hasRegistrationUser() {
        // Only the presence of the key is checked, not whether the stored JSON is readable.
        return localStorageAdapter.doesObjectExistOnLocalStorage(REGISTRATION_USER);
    }

    public void storeRegistrationUser(RegistrationUser registrationUser){
        Gson gson = new Gson();
        String registration_user_string = gson.toJson(registrationUser);
        localStorageAdapter.writeStringToLocalStorage(REGISTRATION_USER, registration_user_string);
    }

    public void removeStoredRegistrationUser() {
        localStorageAdapter.deleteObjectFromLocalStorage(REGISTRATION_USER);
    }

    public RegistrationUser getStoredRegistrationUser() {
        Gson gson = new Gson();

        if (hasRegistrationUser())
            return gson.fromJson(localStorageAdapter.getStringFromLocalStorage(REGISTRATION_USER), RegistrationUser.class);
        else
            return new RegistrationUser();
    }

    /**
     * Asks again in three months.
     */
    public void storeShowRatingPopupLaterDate() {
        storeShowRatingPopupLaterDate(3);
    }

    public void storeShowRatingPopupLaterDate(Integer months) {
        // Calendar.add on MONTH carries into the year and clamps the day where the target month is
        // shorter, for example from the 31st into a 30-day month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        Date date = c.getTime();
        // Stored as epoch milliseconds; getShowRatingPopupLaterDate returns this value unchanged
        // for callers to compare with the current time.
        localStorageAdapter.writeLongToLocalStorage(USER_RATING_POPUP_SHOW_LATER_TIME, date.getTime());
    }

    public Long getShowRatingPopupLaterDate() {
        return localStorageAdapter.getLongFromLocalStorage(USER_RATING_POPUP_SHOW_LATER_TIME);
    }

    public void storeLastFlashcardsetDate(String date) {
         // The string is stored as given, with no check of its format; getLastFlashcardDate
         // expects dd/MM/yyyy HH:mm:ss.
         localStorageAdapter.writeStringToLocalStorage(LAST_FLASHCARDSET_DATE, date);
    }

    public void removeLastFlashcardsetDate() {
        // Does not delete the key: it overwrites it with the current date and time in the same
        // dd/MM/yyyy HH:mm:ss format that getLastFlashcardDate parses.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String strDate = dateFormat.format(date);
        localStorageAdapter.writeStringToLocalStorage(LAST_FLASHCARDSET_DATE, strDate);
    }

    public String getLastFlashcardDate() {
        String storedDate = localStorageAdapter.getStringFromLocalStorage(LAST_FLASHCARDSET_DATE);
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {
            // The parse is only a format check; its Date result is discarded.
            dateFormat.parse(storedDate);
        }
        catch (ParseException e) {
            // An unparsable stored value is not returned; the current time in the same format is
            // returned instead, and nothing is written.
            return dateFormat.format(Calendar.getInstance().getTime());
        }

        // Reads the entry again instead of reusing storedDate, so both reads must see the same
        // stored value.
        return localStorageAdapter.getStringFromLocalStorage(LAST_FLASHCARDSET_DATE);
    }

    public void storeLastEmailLogin(String data) {
        localStorageAdapter.writeStringToLocalStorage(LAST_EMAIL_LOGIN, data);
    }

    public String getLastEmailLogin() {
        return localStorageAdapter.getStringFromLocalStorage(LAST_EMAIL_LOGIN);
    }

    /**
     * Counts notifications per group: it increments the stored count for groupID in the map chosen
     * by type, writes the map back and returns the new count.
     */
    public int getAndUpdatePushNotificationGroupAmount(FCMService.NotificationType type, String groupID) {
        String mapStorageKey = "";
        if(type == FCMService.NotificationType.POSTS)
            mapStorageKey = PUSH_NOTIFICATION_MAP;
        else if(type == FCMService.NotificationType.GAMIFICATION)
            mapStorageKey = PUSH_NOTIFICATION_MAP_GAMIFICATION;

        int returnNumber = 0;
        // First branch: a usable group id and an existing stored map. Example: the stored map is
        // {"g1":2} and groupID is "g1", so returnNumber becomes 3 and {"g1":3} is written back; a
        // group not yet in the map starts at 1.
        if(groupID != null && !groupID.equals("") && localStorageAdapter.doesObjectExistOnLocalStorage(mapStorageKey)) {
            Map<String, Integer> pushNotificationMap = loadPushNotificationMap(type);

            if(pushNotificationMap.containsKey(groupID)) {
                returnNumber = pushNotificationMap.get(groupID) + 1;
            }
            else {
                returnNumber = 1;
            }

            // Store modified map
            pushNotificationMap.put(groupID, returnNumber);
            // JSONObject built from the map writes each group id as a key with its integer count,
            // the format loadPushNotificationMap reads back.
            JSONObject obj = new JSONObject(pushNotificationMap);
            localStorageAdapter.writeStringToLocalStorage(mapStorageKey, obj.toString());
        }
        else if(groupID != null && !groupID.equals(""))
        {
            Map<String, Integer> pushNotificationMap = new HashMap<>();
            pushNotificationMap.put(groupID, 1);
            JSONObject obj = new JSONObject(pushNotificationMap);
            localStorageAdapter.writeStringToLocalStorage(mapStorageKey, obj.toString());
            returnNumber = 1;

        }
        else {
            // A null or empty group id returns 1 and writes nothing, so such notifications are
            // never counted.
            returnNumber = 1;
        }
        return returnNumber;
    }

    public void removeNotificationGroupAmount(FCMService.NotificationType type, String groupID) {
        String mapStorageKey = "";
        if(type == FCMService.NotificationType.POSTS)
            mapStorageKey = PUSH_NOTIFICATION_MAP;
        else if(type == FCMService.NotificationType.GAMIFICATION)
            mapStorageKey = PUSH_NOTIFICATION_MAP_GAMIFICATION;

        // Nothing happens when the group id is null or empty, the map is absent, or the group has
        // no counter.
        if(groupID != null && !groupID.equals("") && localStorageAdapter.doesObjectExistOnLocalStorage(mapStorageKey)) {
            Map<String, Integer> pushNotificationMap = loadPushNotificationMap(type);

            if(pushNotificationMap.containsKey(groupID)) {
                pushNotificationMap.remove(groupID);

                // The map is rewritten only when an entry was actually removed; an emptied map is
                // stored as "{}" instead of being deleted.
                JSONObject obj = new JSONObject(pushNotificationMap);
                localStorageAdapter.writeStringToLocalStorage(mapStorageKey, obj.toString());
            }
        }
    }

    public boolean isFirstAppOpen(){
        // Only the presence of the key matters; the first call stores it, and every later call
        // returns false.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(MIXP_HAS_AUTHENTICATED)){
            return false;
        }
        else{
            localStorageAdapter.writeBooleanToLocalStorage(MIXP_HAS_AUTHENTICATED, true);
            // The in-memory flag in AppDataHolder is set only on that first call; this method
            // never resets it.
            AppDataHolder.getInstance().setFirstAppOpen(true);
            return true;
        }
    }

    public void addTempFileMapItem(int id, TempFileMap.TempFile tmpFile) {

        // Load, change and write back: the whole TempFileMap is read, updated with this one entry
        // and stored again as JSON.
        TempFileMap tmpTempFileMap = loadTempFileMap();

        tmpTempFileMap.addTempFile(id, tmpFile);

        Gson gson = new Gson();
        String tmpTempFileMapJSON = gson.toJson(tmpTempFileMap);
        localStorageAdapter.writeStringToLocalStorage(TEMP_FILE_MAP, tmpTempFileMapJSON);
    }

    public void removeTempFileMapItem(int id) {
        TempFileMap tmpTempFileMap = loadTempFileMap();
        tmpTempFileMap.removeTempFile(id);

        Gson gson = new Gson();
        // The map is written back even when id had no entry.
        localStorageAdapter.writeStringToLocalStorage(TEMP_FILE_MAP, gson.toJson(tmpTempFileMap));
    }

    public TempFileMap.TempFile loadTempFileMapItem(int id) {
        TempFileMap tmpTempFileMap = loadTempFileMap();
        // The map is persisted after this lookup, so whatever getTempFileAndUpdateTimer changes on
        // the entry is kept for removeOldTempFiles to see later.
        TempFileMap.TempFile tmpResult = tmpTempFileMap.getTempFileAndUpdateTimer(id);

        Gson gson = new Gson();
        String tmpTempFileMapJSON = gson.toJson(tmpTempFileMap);
        localStorageAdapter.writeStringToLocalStorage(TEMP_FILE_MAP, tmpTempFileMapJSON);

        return tmpResult;
    }

    /**
     * Returns the file names of the temp entries that are still recent enough, and as a side
     * effect stores the map with the older entries dropped.
     */
    public HashSet<String> getTempFileListToKeep() {

        TempFileMap tmpTempFileMap = loadTempFileMap();

        // Remove old temp files (based on lastUpdateTime) from map
        tmpTempFileMap.tempFileMap = removeOldTempFiles(tmpTempFileMap);

        HashSet<String> fileNames = new HashSet<>();

        for (Map.Entry<Integer, TempFileMap.TempFile> current : tmpTempFileMap.tempFileMap.entrySet()) {
            // Entries without a file name stay in the map but add nothing to the returned set;
            // duplicate names collapse into one.
            if(current.getValue().fileName != null)
                fileNames.add(current.getValue().fileName);
        }

        Gson gson = new Gson();
        String tmpTempFileMapJSON = gson.toJson(tmpTempFileMap);
        localStorageAdapter.writeStringToLocalStorage(TEMP_FILE_MAP, tmpTempFileMapJSON);

        return  fileNames;
    }

    /**
     * Builds a new map holding only entries updated within the last two days; the input map is not
     * changed.
     */
    private HashMap<Integer, TempFileMap.TempFile> removeOldTempFiles(TempFileMap tmpMap) {
        HashMap<Integer, TempFileMap.TempFile> tmpTempFileMap = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        // Calendar.add with DAY_OF_WEEK moves the date back two days, so the cutoff is this same
        // time of day two days earlier.
        calendar.add(Calendar.DAY_OF_WEEK, -2);
        long dateTwoDayOld = calendar.getTime().getTime();


        for (Map.Entry<Integer, TempFileMap.TempFile> current : tmpMap.tempFileMap.entrySet()) {
            // An entry is kept when lastUpdateTime is at or after the cutoff. With the cutoff at
            // time T, an entry updated at T is kept and one updated a millisecond earlier is
            // dropped.
            if (current.getValue().lastUpdateTime >= dateTwoDayOld) {
                tmpTempFileMap.put(current.getKey(), current.getValue());
            }
        }

        return tmpTempFileMap;
    }

    /**
     * Parses the stored JSON object for the given type into a map of group id to count. Missing
     * data gives an empty map.
     */
    private Map<String, Integer> loadPushNotificationMap(FCMService.NotificationType type) {
        Map<String, Integer> map = new HashMap<>();
        String tmpString = "";

        try {
            if(type == FCMService.NotificationType.GAMIFICATION)
                tmpString = localStorageAdapter.getStringFromLocalStorage(PUSH_NOTIFICATION_MAP_GAMIFICATION);
            else if(type == FCMService.NotificationType.POSTS)
                tmpString = localStorageAdapter.getStringFromLocalStorage(PUSH_NOTIFICATION_MAP);

            // A null value, or one equal to the marker string that
            // deleteSingleItemHistoryContentByCategory also writes, is treated as no data.
            if(tmpString != null && !tmpString.equals("no_value_YXCVQWE$&\u00a7")) {
                JSONObject json = new JSONObject(tmpString);
                Iterator<String> iter = json.keys();

                while (iter.hasNext()) {
                    String key = iter.next();
                    // The cast expects every value to be an integer, as written by
                    // getAndUpdatePushNotificationGroupAmount.
                    int value = (Integer) json.get(key);

                    map.put(key, value);
                }
            }

        }
        catch (JSONException exception) {
            // A JSONException is only logged; entries parsed before the failure stay in the
            // returned map.
            exception.printStackTrace();
        }

        return map;
    }

    private TempFileMap loadTempFileMap() {

        // Default value, returned when reading or parsing throws.
        TempFileMap tempFileMap = new TempFileMap();

        try {
            Gson gson = new Gson();
            String tmpString = localStorageAdapter.getStringFromLocalStorage(TEMP_FILE_MAP);

            // Whatever Gson returns replaces the default, so for some stored strings, such as a
            // JSON null, the result can be null.
            tempFileMap = gson.fromJson(tmpString, TempFileMap.class);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return tempFileMap;
    }

    public void setUkWordingPopupShown() {

        localStorageAdapter.writeBooleanToLocalStorage(UK_WORDING_POPUP_SHOWN, true);
    }

    public boolean wasUkWordingShown() {

        // A missing key reads as false, so the popup counts as not shown until
        // setUkWordingPopupShown runs.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(UK_WORDING_POPUP_SHOWN)) {
            return localStorageAdapter.getBooleanFromLocalStorage(UK_WORDING_POPUP_SHOWN);
        }
        else {
            return false;
        }
    }

    /**
     * Returns the feed item type ids stored as a JSON list; an empty list when nothing is stored.
     */
    public ArrayList<Integer> getRemovedFeedItemTypes() {

        ArrayList<Integer> tmpList = new ArrayList<>();

        if(localStorageAdapter.doesObjectExistOnLocalStorage(USER_FEED_REMOVED_ITEMS_MAP)) {
            String json = localStorageAdapter.getStringFromLocalStorage(USER_FEED_REMOVED_ITEMS_MAP);
            Gson gson = new Gson();
            Type listType  = new TypeToken<List<Integer>>() {}.getType();
            tmpList = gson.fromJson(json, listType);
        }

        return tmpList;
    }

    public void addRemovedFeedItemType(Integer typeID) {

        ArrayList<Integer> idList = getRemovedFeedItemTypes();

        // Keeps the list free of duplicates: an id already present returns early and nothing is
        // written.
        if(!idList.contains(typeID)) {
            idList.add(typeID);
        }
        else {
            // Nothing to do exists already
            return;
        }

        Gson gson = new Gson();
        String idListJSON = gson.toJson(idList);
        localStorageAdapter.writeStringToLocalStorage(USER_FEED_REMOVED_ITEMS_MAP, idListJSON);
    }

    public void storeGlobalSearchTermHistory(ArrayList<String> termList) {
        Gson gson = new Gson();
        String termListString = gson.toJson(termList);
        localStorageAdapter.writeStringToLocalStorage(GLOBAL_SEARCH_TERM_HISTORY, termListString);
    }

    public ArrayList<String> getGlobalSearchTermHistory() {
        ArrayList<String> tmpSearchList = new ArrayList<>();

        // Returns an empty list when nothing is stored; this class does not limit the number of
        // terms, so storeGlobalSearchTermHistory saves the list as given.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(GLOBAL_SEARCH_TERM_HISTORY)) {
            String json = localStorageAdapter.getStringFromLocalStorage(GLOBAL_SEARCH_TERM_HISTORY);
            Gson gson = new Gson();
            Type listType  = new TypeToken<List<String>>() {}.getType();
            tmpSearchList = gson.fromJson(json, listType);
        }

        return tmpSearchList;
    }

    public void storeLocationHistory(ArrayList<AutocompleteLocation> locationList) {
        Gson gson = new Gson();
        String locationListString = gson.toJson(locationList);
        localStorageAdapter.writeStringToLocalStorage(LOCATION_HISTORY, locationListString);
    }

    /**
     * Moves or inserts item at the front of the stored location history, stores the list and
     * returns it.
     */
    public ArrayList<AutocompleteLocation> addLocationHistoryItem(AutocompleteLocation item) {

        //Load item list
        ArrayList<AutocompleteLocation> tmpLocationList = getLocationHistory();

        // Remove eventual equal objects
        Iterator iterator = tmpLocationList.iterator();
        // Entries are matched by place id, not by object identity, so a location picked again
        // moves to the front and does not appear twice.
        while (iterator.hasNext()) {
            AutocompleteLocation current = (AutocompleteLocation) iterator.next();
            // Each entry must have a non-null place id, since equals is called on it.
            if(current.getPlaceId().equals(item.getPlaceId())) {
                // Remove
                iterator.remove();
            }
        }

        // Add item to first position
        tmpLocationList.add(0, item);

        // Limited to 9 entries
        if(tmpLocationList.size() > 9)
            tmpLocationList.remove(tmpLocationList.size() - 1);

        // Store list on local storage
        storeLocationHistory(tmpLocationList);

        return tmpLocationList;
    }

    public ArrayList<AutocompleteLocation> getLocationHistory() {
        ArrayList<AutocompleteLocation> tmpLocationList = new ArrayList<>();

        if(localStorageAdapter.doesObjectExistOnLocalStorage(LOCATION_HISTORY)) {
            String json = localStorageAdapter.getStringFromLocalStorage(LOCATION_HISTORY);
            Gson gson = new Gson();
            Type listType  = new TypeToken<List<AutocompleteLocation>>() {}.getType();
            tmpLocationList = gson.fromJson(json, listType);
        }

        return tmpLocationList;
    }

    public void storeCoursesCollapsedStatus(Boolean courseCollapsedStatus) {
        localStorageAdapter.writeBooleanToLocalStorage(LEFT_SIDE_BAR_COURSES_COLLAPSED_STATUS, courseCollapsedStatus);
    }

    public Boolean getCourseCollapsedStatus(){
        // No presence check here, so the value for a key never stored is whatever the adapter
        // returns for it.
        return localStorageAdapter.getBooleanFromLocalStorage(LEFT_SIDE_BAR_COURSES_COLLAPSED_STATUS);
    }

    public void storeGroupsCollapsedStatus(Boolean courseCollapsedStatus) {
        localStorageAdapter.writeBooleanToLocalStorage(LEFT_SIDE_BAR_GROUPS_COLLAPSED_STATUS, courseCollapsedStatus);
    }

    public Boolean getGroupsCollapsedStatus(){
        return localStorageAdapter.getBooleanFromLocalStorage(LEFT_SIDE_BAR_GROUPS_COLLAPSED_STATUS);
    }

    public void storeWakeUpNotification(long timeStamp){
        // The scheduled notification time is saved as a long and read back unchanged by
        // getStoreWakeUpNotification.
        localStorageAdapter.writeLongToLocalStorage(SCHEDULED_WAKE_UP_NOTIFICATION, timeStamp);
    }

    public long getStoreWakeUpNotification(){
        return localStorageAdapter.getLongFromLocalStorage(SCHEDULED_WAKE_UP_NOTIFICATION);
    }

    public void storeWakeUpRecommendedDocsNotification(long timeStamp){
        localStorageAdapter.writeLongToLocalStorage(SCHEDULED_WAKE_UP_RECOMMEND_DOCS_NOTIFICATION, timeStamp);
    }

    public long getStoreWakeUpRecommendedDocsNotification(){
        return localStorageAdapter.getLongFromLocalStorage(SCHEDULED_WAKE_UP_RECOMMEND_DOCS_NOTIFICATION);
    }

    public void storeAppUpdateNotification(long timeStamp){
        localStorageAdapter.writeLongToLocalStorage(SCHEDULED_APP_UPDATE_NOTIFICATION, timeStamp);
    }

    public long getStoreAppUpdateNotification(){
        return localStorageAdapter.getLongFromLocalStorage(SCHEDULED_APP_UPDATE_NOTIFICATION);
    }

    public void storeAppCheckLastRequest(long timeStamp) {
        localStorageAdapter.writeLongToLocalStorage(SCHEDULED_APP_UPDATE_CHECK, timeStamp);
    }

    public long getStoreAppCheckLastRequest() {
        return localStorageAdapter.getLongFromLocalStorage(SCHEDULED_APP_UPDATE_CHECK);
    }

    /**
     * Counts views per document: it adds one to the stored count for docId, stores the counts and
     * returns the new value.
     */
    public int getUpdatedDocumentVisits(int docId){

        HashMap<Integer, Integer> visitedDocuments = getVisitedDocuments();

        int views = 1;
        // Example: document 42 stored with 2 views gives views = 1 + 2 = 3, which is written back
        // and returned; an unseen document returns 1.
        if(visitedDocuments.containsKey(docId)){
            views += visitedDocuments.get(docId);
        }

        visitedDocuments.put(docId, views);
        Gson gson = new Gson();
        String viewsJSON = gson.toJson(visitedDocuments);
        localStorageAdapter.writeStringToLocalStorage(DOC_RATING_REMINDER_VIEW_COUNT, viewsJSON);

        return views;
    }

    private HashMap<Integer, Integer> getVisitedDocuments() {
        String viewsJSON = localStorageAdapter.getStringFromLocalStorage(DOC_RATING_REMINDER_VIEW_COUNT);
        // When the stored value equals the marker string, counting starts from an empty map.
        if(viewsJSON.equals("no_value_YXCVQWE$&\u00a7"))
            return new HashMap<>();

        Gson gson = new Gson();
        // The TypeToken brings the JSON object keys back as Integer keys.
        return gson.fromJson(viewsJSON, new TypeToken<HashMap<Integer, Integer>>(){}.getType());
    }

    /**
     * Returns the history lists keyed by category id; when nothing usable is stored it writes an
     * empty map first and returns that.
     */
    public HashMap<Integer, ArrayList<HistoryContent>> getHistoryContentMap() {
        HashMap<Integer, ArrayList<HistoryContent>> returnMap = new HashMap<>();

        String returnString = localStorageAdapter.getStringFromLocalStorage(HISTORY_CONTENT_MAP);
        // The marker string and an empty string both lead to initializeHistoryContentMap, which
        // also stores "{}".
        if(returnString.equals("no_value_YXCVQWE$&\u00a7") || returnString.equals(""))
            return initializeHistoryContentMap();

        try {
            Gson gson = new Gson();
            returnMap = gson.fromJson(returnString, new TypeToken<HashMap<Integer, ArrayList<HistoryContent>>>(){}.getType());
        }
        catch (Exception error) {

        }
        return returnMap;
    }

    /**
     * Writes an empty JSON map under HISTORY_CONTENT_MAP and returns the same empty map.
     */
    private HashMap<Integer, ArrayList<HistoryContent>> initializeHistoryContentMap() {
        HashMap<Integer, ArrayList<HistoryContent>> tmpMap = new HashMap<>();

        try {
            Gson gson = new Gson();
            String mapJSON = gson.toJson(tmpMap);
            localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, mapJSON);
        }
        catch (Exception error) {

        }

        return tmpMap;
    }


    /**
     * Records historyContent at the front of its category list, refreshing its date, and stores
     * the whole map again.
     */
    public void addHistoryContentMap(HistoryContent historyContent) {

        // Load history from local storage
        HashMap<Integer, ArrayList<HistoryContent>> historyContentMap = getHistoryContentMap();

        // Because getHistoryContentMap above writes an empty map when none is stored, this check
        // is normally true by the time it runs.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(HISTORY_CONTENT_MAP)) {
            if(!historyContentMap.isEmpty() && historyContentMap.containsKey(historyContent.getCategory())) {
                ArrayList<HistoryContent> updatedContentList = historyContentMap.get(historyContent.getCategory());

                if(updatedContentList != null) {
                    // Remove same item if already contained in list
                    for(HistoryContent tmpContent: updatedContentList) {
                        // Items are matched by id with ==; the loop breaks right after remove so
                        // the list is not changed while the for-each iterator is still in use.
                        if(tmpContent.getId() == historyContent.getId()) {
                            updatedContentList.remove(tmpContent);
                            break;
                        }
                    }

                    // Add item at top and keep the list at its maximum size
                    historyContent.updateDate();
                    updatedContentList.add(0, historyContent);
                    // Caps each category at 10 entries. Example: 10 stored items and one new id
                    // gives 11, so the oldest, last item is removed.
                    if(updatedContentList.size() > 10)
                        updatedContentList.remove(updatedContentList.size() - 1);
                }
                else {
                    // Nothing in it, delete from storage
                    historyContentMap.remove(historyContent.getCategory());

                    ArrayList<HistoryContent> tmpList = new ArrayList<>();
                    tmpList.add(historyContent);
                    historyContentMap.put(historyContent.getCategory(), tmpList);
                }

            }
            else {
                // Create new object List and put id to it
                ArrayList<HistoryContent> tmpList = new ArrayList<>();
                tmpList.add(historyContent);
                historyContentMap.put(historyContent.getCategory(), tmpList);
            }
        }

        // Store map in local storage
        Gson gson = new Gson();
        String mapJSON = gson.toJson(historyContentMap);
        localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, mapJSON);
    }

    /**
     * Removes the first item with materialID from the list for categoryID and returns true only
     * when an item was removed.
     */
    public boolean deleteSingleItemHistoryContentByCategory(int categoryID, int materialID) {

        boolean succeeded = false;

        if(localStorageAdapter.doesObjectExistOnLocalStorage(HISTORY_CONTENT_MAP)) {
            // Load history from local storage
            HashMap<Integer, ArrayList<HistoryContent>> historyContentMap = getHistoryContentMap();

            if (historyContentMap.containsKey(categoryID)) {
                ArrayList<HistoryContent> deleteList = historyContentMap.get(categoryID);

                // An absent, null or empty category list leaves succeeded false, but the map is
                // still written back below.
                if(deleteList != null && deleteList.size() > 0) {
                    // Remove the item if contained in list
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i).getId() == materialID) {
                            deleteList.remove(i);
                            succeeded = true;
                            break;
                        }
                    }
                }
            }

            // Store map in local storage
            Gson gson = new Gson();
            String mapJSON = gson.toJson(historyContentMap);
            localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, mapJSON);

            // Only an entirely empty map is replaced by the marker string; a category whose list
            // became empty stays in the map.
            if (historyContentMap.isEmpty()) {
                localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, "no_value_YXCVQWE$&\u00a7");
            }
        }

        return succeeded;

    }

    /**
     * Reports whether the list for categoryID holds an item with materialID. The map is loaded and
     * written back as well, with the same empty-map handling as
     * deleteSingleItemHistoryContentByCategory.
     */
    public boolean containsItemInHistory(int categoryID, int materialID) {
        boolean success = false;

        if(localStorageAdapter.doesObjectExistOnLocalStorage(HISTORY_CONTENT_MAP)) {
            // Load history from local storage
            HashMap<Integer, ArrayList<HistoryContent>> historyContentMap = getHistoryContentMap();

            if (historyContentMap.containsKey(categoryID)) {
                ArrayList<HistoryContent> deleteList = historyContentMap.get(categoryID);

                if(deleteList != null && deleteList.size() > 0) {
                    // Look for the item in the list
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i).getId() == materialID) {
                            success = true;
                            break;
                        }
                    }
                }
            }


            // Store map in local storage
            Gson gson = new Gson();
            String mapJSON = gson.toJson(historyContentMap);
            localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, mapJSON);

            // An empty map is stored as the marker string, which getHistoryContentMap later turns
            // back into an empty map.
            if (historyContentMap.isEmpty()) {
                localStorageAdapter.writeStringToLocalStorage(HISTORY_CONTENT_MAP, "no_value_YXCVQWE$&\u00a7");
            }
        }

        return success;

    }

    public void storeChannelTracked() {

        localStorageAdapter.writeBooleanToLocalStorage(TRACKED_CHANNEL, true);
    }

    public boolean isChannelTracked() {

        // Presence alone counts; the stored boolean is not read.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(TRACKED_CHANNEL)) {
            return true;
        }

        return false;
    }

    public HashMap<Integer, BlockedUser> getBlockedUsers() {
        HashMap<Integer, BlockedUser> blockedUsers;
        // With no entry stored a new empty map is returned; JSON object keys are read back as
        // Integer through the TypeToken.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(BLOCKED_USER_IDS)){
            String blockedItems = localStorageAdapter.getStringFromLocalStorage(BLOCKED_USER_IDS);
            Type listType = new TypeToken<HashMap<Integer, BlockedUser>>(){}.getType();
            blockedUsers = new Gson().fromJson(blockedItems, listType);
        }
        else{
            blockedUsers = new HashMap<>();
        }
        return blockedUsers;
    }

    public void storeBlockedUser(HashMap<Integer, BlockedUser> blockedUsers) {
        // An empty map deletes the key instead of storing "{}", so getBlockedUsers then takes its
        // empty-map branch.
        if(blockedUsers.size() > 0){
            String json = new Gson().toJson(blockedUsers);
            localStorageAdapter.writeStringToLocalStorage(BLOCKED_USER_IDS, json);
        }
        else{
            localStorageAdapter.deleteObjectFromLocalStorage(BLOCKED_USER_IDS);
        }
    }

    /**
     * Returns the set of accepted terms ids, writing an empty set first when nothing usable is
     * stored.
     */
    public HashSet<Integer> getTermsAndConditionsContentSet() {

        String returnString = localStorageAdapter.getStringFromLocalStorage(TERMS_AND_CONDITIONS_ACCEPTED_SET);
        if(returnString.equals("no_value_YXCVQWE$&\u00a7") || returnString.equals(""))
            return initializeTermsAndConditionsContentSet();

        return new Gson().fromJson(returnString, new TypeToken<HashSet<Integer>>(){}.getType());
    }

    private HashSet<Integer> initializeTermsAndConditionsContentSet() {

        HashSet<Integer> tmpSet = new HashSet<>();
        String setJSON = new Gson().toJson(tmpSet);
        localStorageAdapter.writeStringToLocalStorage(TERMS_AND_CONDITIONS_ACCEPTED_SET, setJSON);
        return tmpSet;
    }

    public void acceptTermsAndConditions(int id) {

        // This call already stores an empty set when none exists, so the presence check that
        // follows is normally true.
        HashSet<Integer> termsAndConditionsList = getTermsAndConditionsContentSet();

        if(localStorageAdapter.doesObjectExistOnLocalStorage(TERMS_AND_CONDITIONS_ACCEPTED_SET)) {
            termsAndConditionsList.add(id);
        }

        // The set is stored as a JSON array; adding an id that is already there leaves it
        // unchanged.
        String termsAndConditionsJSON = new Gson().toJson(termsAndConditionsList);
        localStorageAdapter.writeStringToLocalStorage(TERMS_AND_CONDITIONS_ACCEPTED_SET, termsAndConditionsJSON);
    }

    public boolean areTermsAndConditionsAccepted(int id) {

        // Without a stored set the answer is false and nothing is written.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(TERMS_AND_CONDITIONS_ACCEPTED_SET)) {
            HashSet<Integer> termsAndConditionsSet = getTermsAndConditionsContentSet();
            return termsAndConditionsSet.contains(id);
        }

        return false;
    }

    public void storePostNotificationPermission(Boolean permissionStatus) {
        localStorageAdapter.writeBooleanToLocalStorage(POST_NOTIFICATION_PERMISSION, permissionStatus);
    }

    /**
     * Maps the stored flag to three states: no entry gives PENDING, true gives ACCEPTED and false
     * gives DECLINED.
     */
    public AppPermissions.PermissionStatus getPostNotificationPermission() {

        if(!localStorageAdapter.doesObjectExistOnLocalStorage(POST_NOTIFICATION_PERMISSION))
            return AppPermissions.PermissionStatus.PENDING;
        if(localStorageAdapter.getBooleanFromLocalStorage(POST_NOTIFICATION_PERMISSION))
            return AppPermissions.PermissionStatus.ACCEPTED;
        else
            return AppPermissions.PermissionStatus.DECLINED;
    }

    /**
     * True when no show time is stored, or once the current time has passed the stored time.
     */
    public Boolean getShowPermissionDialog() {
        if(localStorageAdapter.doesObjectExistOnLocalStorage(POST_NOTIFICATION_PERMISSION_BOTTOM_SHEET_TIME)){
            long showTime = localStorageAdapter.getLongFromLocalStorage(POST_NOTIFICATION_PERMISSION_BOTTOM_SHEET_TIME);
            return System.currentTimeMillis() > showTime;
        }
        else{
            return true;
        }
    }

    public void storePermissionDialogDate() {
        Calendar c = Calendar.getInstance();
        // Stores now plus one calendar day. Example: stored at 10:00, getShowPermissionDialog
        // returns false until 10:00 the next day.
        c.add(Calendar.DATE, 1);
        localStorageAdapter.writeLongToLocalStorage(POST_NOTIFICATION_PERMISSION_BOTTOM_SHEET_TIME, c.getTimeInMillis());
    }

    public void storePremiumState(boolean isPremium) {
        localStorageAdapter.writeBooleanToLocalStorage(USER_IS_PREMIUM, isPremium);
    }

    public Boolean isPremium() {
        // A missing key reads as false.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(USER_IS_PREMIUM)){
            return localStorageAdapter.getBooleanFromLocalStorage(USER_IS_PREMIUM);
        }
        else{
            return false;
        }
    }

    public void storeCareerCornerPrefRemoved() {
        localStorageAdapter.writeBooleanToLocalStorage(CAREER_CORNER_VISIBILITY_REMOVED, true);
    }

    public Boolean getCareerCornerPef() {
        // Only the presence of the key is checked; storeCareerCornerPrefRemoved always writes
        // true, and this class has no way to remove it.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(CAREER_CORNER_VISIBILITY_REMOVED)) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsPupil(boolean isPupil) {
        localStorageAdapter.writeBooleanToLocalStorage(USER_IS_PUPIL, isPupil);
    }

    public Boolean getIsPupil() {
        // False until setIsPupil has stored a value.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(USER_IS_PUPIL)) {
            return localStorageAdapter.getBooleanFromLocalStorage(USER_IS_PUPIL);
        } else {
            return false;
        }
    }

    public void setLastUsedHomeTab(Integer lastUsedTab) {
        localStorageAdapter.writeIntToLocalStorage(LAST_USED_HOME_TAB, lastUsedTab);
    }

    public Integer getLastUsedHomeTab() {
        // Defaults to tab index 0 when no tab has been stored yet.
        if(localStorageAdapter.doesObjectExistOnLocalStorage(LAST_USED_HOME_TAB)) {
            return localStorageAdapter.getIntFromLocalStorage(LAST_USED_HOME_TAB);
        } else {
            return 0;
        }
    }
}
