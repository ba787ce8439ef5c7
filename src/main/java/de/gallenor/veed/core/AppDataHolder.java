/*
 * Keeps app-wide session and screen state in one eagerly created singleton that screens reach
 * through getInstance. Some values live only in memory. Others are read lazily from
 * LocalStorageUtil on first access and written through to it on every change. Many calls only
 * forward to storage or to the UserDataHolder and AppDataHolderK objects. Blocking or unblocking a
 * user updates the cached map, persists it, then posts a MessageEvent on the default EventBus.
 * logoutAccount clears the account-bound parts, while filters and closed announcement ids stay in
 * place.
 */
package de.gallenor.veed.core;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import de.gallenor.veed.entities.Link;
import de.gallenor.veed.entities.StudyMaterial;
import de.gallenor.veed.entities.deeplink.Deeplink;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.ke.KeDashboardData;
import de.gallenor.veed.entities.newsfeed.DiscussionFeed;
import de.gallenor.veed.entities.newsfeed.DocumentFeed;
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed;
import de.gallenor.veed.entities.notification.PushNotification;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.search.GlobalSearchFilter;
import de.gallenor.veed.entities.search.SearchResult;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.entities.ShareItem;
import de.gallenor.veed.entities.career.FormJobPreferences;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.filter.FeedFilterCollection;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFilter;
import de.gallenor.veed.entities.history.HistoryContent;
import de.gallenor.veed.entities.left_sidebar.LeftSidebar;
import de.gallenor.veed.entities.newsfeed.Announcement;
import de.gallenor.veed.entities.question.Attachment;
import de.gallenor.veed.entities.search.CareerSearchFilter;
import de.gallenor.veed.entities.user.BlockedUser;
import de.gallenor.veed.entities.user.RegistrationUser;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user.UserStats;
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.helper.Ui_Utils;
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class AppDataHolder {
    /**
     * Three-state result of the app version check; NOT_CHECKED is the starting value until
     * setAppHasNewVersion records an outcome.
     */
    public enum AppNewVersionStatus {
        NOT_CHECKED,
        AVAILABLE,
        NOT_AVAILABLE
    }

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * getSharedFileUris returns this same list object, so a change one caller makes to it is seen
     * by every other caller; nothing in this class replaces it.
     */
    private List<Uri> sharedFileUris = new ArrayList<>();
    private boolean isFirstAppOpen = false;
    private boolean isLogin = true;
    private FlashCardStack currentFlashCardStack;
    private LeftSidebar leftSidebar = null;
    private boolean showsMaintenanceDialog = false;
    private ArrayList<Attachment> qaAttachments = new ArrayList<>();
    private ArrayList<Attachment> qaAttachmentsView = new ArrayList<>();
    /**
     * Keyed by the filter tag that FeedFilterCollection derives from a content type, not by the
     * content type itself, so content types mapped to the same tag share one collection.
     */
    private HashMap<FeedContentType, FeedFilterCollection> feedFilterCollections = new HashMap<>();
    private RegistrationUser registrationUser;
    private CareerSearchFilter careerSearchFilter;
    private FlashCardStackFilter flashCardStackFilter = null;
    private String lastFlashcardSetDate;
    /**
     * Upper bound in days, inclusive, that getLastFlashcardSavedStatus allows between the stored
     * flashcard set date and now.
     */
    public final int DAYS_FLASHCARDSET_REMAINS = 3;
    /**
     * Null until the first storeDelayedFirebaseEvent; each entry pairs an event name with a Bundle
     * that is never null, and deleteDelayedFirebaseEvents sets the list back to null.
     */
    private ArrayList<Pair<String, Bundle>> delayedFirebaseEventsList = null;
    private ArrayList<String> delayedAdjustEventsList;
    private UserStats rightSidebarStats = null;
    private int chatUnreadCount = 0;
    private MyStudydriveContentBottomSheetFragmentProvider.SharingLocation sharingLocation;
    /**
     * Null means multi-select is off; the first addSelection turns it on and removing the last
     * entry turns it off again, while the LinkedHashMap keeps the order in which ids were
     * selected.
     */
    private LinkedHashMap<String, ShareItem> multiSelectLinkMap = null;
    private LruCache<String, Link> linkLruCache;
    /**
     * Maximum size given to the link LruCache; because the cache does not override sizeOf, each
     * entry counts as one, so this caps it at 500 links.
     */
    final int cacheSize = 500;
    public boolean showVcCoinReward = false;
    /**
     * -1 is both the starting value and what resetValues restores for this field and
     * lastDisplayedCredits.
     */
    private int lastDisplayedKarma = -1;
    private int lastDisplayedCredits = -1;
    private AppNewVersionStatus appHasNewVersion = AppNewVersionStatus.NOT_CHECKED;
    private ArrayList<String> recentlyJoinedGroupIds;
    public final int MAX_NUMBER_OF_HISTORY_CONTENT = 10;
    /**
     * Null until first read from LocalStorageUtil; logoutAccount sets it back to null so the next
     * access reads storage again.
     */
    private HashMap<Integer, BlockedUser> blockedUserIds = null;
    private Boolean reloadDocumentWidget = false;
    private AutocompleteSessionToken autocompleteSessionToken = null;
    private int daysWakeUpNotification = 14;
    private int daysWakeUpRecommendedDocsNotification = 7;
    private Announcement announcement = null;
    /**
     * Held only in memory, so ids added here are forgotten when the process ends; logoutAccount
     * does not clear them.
     */
    private HashSet<Integer> closedAnnouncement = new HashSet<>();
    private boolean isShowingBlockedChats = false;
    private FormJobPreferences formJobPreferences = null;
    private boolean jobVibeSearchBestMatch = false;
    /**
     * Null until addJobIdToTrack first runs; being a set, it holds each job id once however often
     * it is added.
     */
    private HashSet<Integer> jobSetIdsToTrack = null;
    private Integer selectedSchoolTypeId = null;

    private EditUser editUser = null;
    private SearchResult globalSearchResult = null;
    private KeDashboardData keDashboardData = null;
    private KeDashboardData keDashboardDataMini = null;
    private DocumentFeed myDocuments = null;
    private DocumentFeed myFollowedDocuments = null;
    private FlashCardStackFeed myFlashcards = null;
    private FlashCardStackFeed myFollowedFlashcards = null;
    private DiscussionFeed myPosts = null;
    private DiscussionFeed myAnswers = null;
    private DiscussionFeed myFollowedDiscussions = null;
    private Deeplink deeplink = null;
    private boolean deeplinkShowUpload = false;
    private boolean deeplinkShowFlashcards = false;
    private boolean launcherStart = false;
    private PushNotification pushNotification = null;
    private boolean showsOnBoarding = false;
    private boolean reloadUser = false;
    private boolean refreshPersonalNotifications = false;
    private Question question = null;
    private Document documentRatingReminderDocument = null;
    private int careerSearchTabToActivate = -1;
    private boolean recommendedDocumentsAvailable = false;
    private String versionForSponsoredPosts = "";
    private Long lastChallengeCheckedDate = null;
    private boolean gamificationOnBoardingStatus = false;
    private boolean addGroupClicked = false;
    private boolean editProfileClicked = false;
    private boolean todoItemStateFinished = false;

    /**
     * Created eagerly when the class is loaded; the private constructor keeps it the only
     * instance.
     */
    private static final AppDataHolder ourInstance = new AppDataHolder();

    public static AppDataHolder getInstance(){ return ourInstance; }

    private AppDataHolder(){
    }

    public RegistrationUser getRegistrationUser(){
        if(registrationUser == null)
        {
            // Filled from storage only on first access or after clearRegistrationUser; later calls
            // return the cached object.
            registrationUser = LocalStorageUtil.getInstance().getStoredRegistrationUser();
        }

        return registrationUser;
    }

    public void storeRegistrationUser(RegistrationUser registrationUser){
        // Memory and storage are updated together so the cached copy and the stored one stay in
        // step; a fresh process reads the stored one back in getRegistrationUser.
        this.registrationUser = registrationUser;
        LocalStorageUtil.getInstance().storeRegistrationUser(this.registrationUser);
    }

    public void clearRegistrationUser(){
        registrationUser = null;
        LocalStorageUtil.getInstance().removeStoredRegistrationUser();
    }

    public String getLastEmailLogin(){
        String lastEmail = LocalStorageUtil.getInstance().getLastEmailLogin();
        // A stored value that Ui_Utils rejects as an email comes back as null, so the result is
        // either null or a value that passed the check.
        if(Ui_Utils.Companion.isEmailValid(lastEmail)) {
            return lastEmail;
        } else {
            return null;
        }
    }

    public void setLastEmailLogin(String lastEmailLogin){
        // Null and empty input leave the stored email unchanged; anything else is trimmed first,
        // so surrounding spaces are never stored and a value of only spaces is stored as an empty
        // string.
        if(lastEmailLogin != null && lastEmailLogin.length() > 0) {
            LocalStorageUtil.getInstance().storeLastEmailLogin(lastEmailLogin.trim());
        }
    }
    @SuppressLint("SimpleDateFormat")
    public Boolean getLastFlashcardSavedStatus(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String lastSetDate = LocalStorageUtil.getInstance().getLastFlashcardDate();
        String currentDate = formatter.format(currentTime);
        // Both strings use the same dd/MM/yyyy HH:mm:ss pattern that setLastFlashcardSetDate
        // writes, so Utils compares like with like.
        int dateDistance = Utils.getDaysBetweenTwoDates(lastSetDate, currentDate);

        // The distance is computed before this check but only counts once lastFlashcardSetDate has
        // been set in memory during this process; until then true is returned whatever storage
        // holds.
        if(lastFlashcardSetDate == null)
            return true;

        // Example: a distance of 2 days gives true and 4 gives false; a result of -1 always gives
        // false.
        return dateDistance <= DAYS_FLASHCARDSET_REMAINS && dateDistance != -1;
    }
    public String getLastFlashcardSetDate(){
        return LocalStorageUtil.getInstance().getLastFlashcardDate();
    }
    @SuppressLint("SimpleDateFormat")
    public void setLastFlashcardSetDate(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Same pattern as getLastFlashcardSavedStatus; the value is kept both in memory and in
        // storage.
        lastFlashcardSetDate = formatter.format(currentTime);
        LocalStorageUtil.getInstance().storeLastFlashcardsetDate(lastFlashcardSetDate);
    }

    public void removeLastFlashcardsetDate(){
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Memory gets the current time while the stored date is removed, so the in-memory field is
        // non-null after this call and getLastFlashcardSavedStatus then decides by the computed
        // distance.
        lastFlashcardSetDate = formatter.format(currentTime);
        LocalStorageUtil.getInstance().removeLastFlashcardsetDate();
    }


    public Boolean showRateAppPopup(){
        try{
            // Read as a point in time in epoch milliseconds; the popup is due once that moment
            // lies before now.
            Long dateLaterShowRatingPopup = LocalStorageUtil.getInstance().getShowRatingPopupLaterDate();
            Date currentTime = Calendar.getInstance().getTime();

            if(currentTime.getTime() > dateLaterShowRatingPopup)
                return true;
            else
                return false;

        }catch (Exception ex){
            // Any exception, including the NullPointerException from unboxing a null stored Long
            // in the comparison, makes the answer false.
            return false;
        }

    }

    public GoogleSignInClient getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    public void setGoogleSignInClient(GoogleSignInClient mGoogleSignInClient) {
        this.mGoogleSignInClient = mGoogleSignInClient;
    }

    public List<Uri> getSharedFileUris() {
        return sharedFileUris;
    }

    public LeftSidebar getLeftSidebar() {
        return leftSidebar;
    }

    public void setLeftSidebar(LeftSidebar leftSidebar) {
        this.leftSidebar = leftSidebar;
    }

    public FlashCardStack getCurrentFlashCardStack() {
        return currentFlashCardStack;
    }

    public void setCurrentFlashCardStack(FlashCardStack currentFlashCardStack) {
        this.currentFlashCardStack = currentFlashCardStack;
    }

    public boolean showsMaintenanceDialog() {
        return showsMaintenanceDialog;
    }

    public void setShowsMaintenanceDialog(boolean showsMaintenanceDialog) {
        this.showsMaintenanceDialog = showsMaintenanceDialog;
    }

    public ArrayList<Attachment> getQaAttachments() {
        return qaAttachments;
    }

    public void setQaAttachments(ArrayList<Attachment> qaAttachments) {
        this.qaAttachments = qaAttachments;
    }

    public ArrayList<Attachment> getQaAttachmentsView() {
        return qaAttachmentsView;
    }

    public void setQaAttachmentsView(ArrayList<Attachment> qaAttachmentsView) {
        this.qaAttachmentsView = qaAttachmentsView;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isFirstAppOpen() {
        return isFirstAppOpen;
    }

    public void setFirstAppOpen(boolean firstAppOpen) {
        isFirstAppOpen = firstAppOpen;
    }

    public CareerSearchFilter getCareerSearchFilter(){
        // Created on demand, so this getter does not return null; setting null makes the next call
        // start from a new empty filter.
        if(careerSearchFilter == null )
            careerSearchFilter = new CareerSearchFilter();
        return careerSearchFilter;
    }

    public void setCareerSearchFilter(CareerSearchFilter careerSearchFilter) {
        this.careerSearchFilter = careerSearchFilter;
    }

    public FeedFilterCollection getFeedFilter(FeedContentType feedContentType, Boolean createNew){
        // The content type is first mapped to its tag, which serves as the key for both lookup and
        // creation.
        FeedContentType filterTag = FeedFilterCollection.Companion.getFilterTagForContentType(feedContentType);

        if(feedFilterCollections.containsKey(filterTag)){
            return feedFilterCollections.get(filterTag);
        } else {
            // Without createNew a missing filter yields null and nothing is stored; with it an
            // empty collection is stored under the tag and returned, so later calls get that same
            // object.
            if(createNew) {
                FeedFilterCollection feedFilterCollection = new FeedFilterCollection();
                feedFilterCollections.put(filterTag, feedFilterCollection);
                return feedFilterCollection;
            }
        }
        return null;
    }

    public void removeFeedFilter(FeedContentType feedContentType){
        FeedContentType filterTag = FeedFilterCollection.Companion.getFilterTagForContentType(feedContentType);
        // A content type without a tag removes nothing.
        if(filterTag != null)
            feedFilterCollections.remove(filterTag);
    }
    @Nullable
    public FlashCardStackFilter getFlashcardStackFilter(Boolean createNew){
        // Only creates when asked; with createNew false a missing filter stays null, the same as
        // the no-argument getFlashCardStackFilter returns.
        if(flashCardStackFilter == null && createNew){
            flashCardStackFilter = new FlashCardStackFilter();
        }

        return flashCardStackFilter;
    }

    public void setFlashCardStackFilter(FlashCardStackFilter flashCardStackFilter){
        this.flashCardStackFilter = flashCardStackFilter;
    }

    public void removeFlashCardStackFilter(){
        this.flashCardStackFilter = null;
    }

    public void storeCoursesCollapsedStatus(Boolean status){
        LocalStorageUtil.getInstance().storeCoursesCollapsedStatus(status);
    }

    public Boolean getCourseCollapsedStatus(){
       return LocalStorageUtil.getInstance().getCourseCollapsedStatus();
    }

    public void storeGroupsCollapsedStatus(Boolean status){
        LocalStorageUtil.getInstance().storeGroupsCollapsedStatus(status);
    }

    public Boolean getGroupsCollapsedStatus(){
        return LocalStorageUtil.getInstance().getGroupsCollapsedStatus();
    }

    public ArrayList<Pair<String, Bundle>> getDelayedFirebaseEvents(){
        return delayedFirebaseEventsList;
    }

    public void storeDelayedFirebaseEvent(String eventName, Bundle bundle){
        if(delayedFirebaseEventsList == null)
            delayedFirebaseEventsList = new ArrayList<>();

        // A missing bundle becomes an empty one, so every stored pair carries a usable Bundle.
        if(bundle == null)
            bundle = new Bundle();

        Pair<String, Bundle> eventPair = new Pair<>(eventName, bundle);
        delayedFirebaseEventsList.add(eventPair);
    }

    public void deleteDelayedFirebaseEvents(){
        // Expects the list to exist, that is at least one event stored since the last delete;
        // afterwards getDelayedFirebaseEvents returns null again.
        delayedFirebaseEventsList.clear();
        delayedFirebaseEventsList = null;
    }

    public ArrayList<String> getDelayedAdjustEventsList(){
        return delayedAdjustEventsList;
    }

    public void deleteDelayedAdjustEvents(){
        // The null check makes this a no-op when there is no list; afterwards the getter returns
        // null.
        if(delayedAdjustEventsList != null){
            delayedAdjustEventsList.clear();
            delayedAdjustEventsList = null;
        }
    }

    public int getChatUnreadCount() {
        return chatUnreadCount;
    }

    public void setChatUnreadCount(int chatUnreadCount) {
        // Negative counts are clamped, e.g. -3 is stored as 0; together with the starting value
        // and resetValues, the count never drops below zero.
        if(chatUnreadCount < 0)
            chatUnreadCount = 0;
        this.chatUnreadCount = chatUnreadCount;
    }

    public UserStats getRightSidebarStats() {
        return rightSidebarStats;
    }

    public void setRightSidebarStats(UserStats rightSidebarStats) {
        this.rightSidebarStats = rightSidebarStats;
    }

    public MyStudydriveContentBottomSheetFragmentProvider.SharingLocation getSharingLocation() {
        return sharingLocation;
    }

    public void setSharingLocation(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation sharingLocation) {
        this.sharingLocation = sharingLocation;
    }

    public void addSelection(String id, ShareItem shareItem){
        // Lazy creation here is what switches multi-select on; an id already present keeps its
        // position and gets the new ShareItem.
        if(multiSelectLinkMap == null)
            multiSelectLinkMap = new LinkedHashMap<>();

        multiSelectLinkMap.put(id, shareItem);
    }

    public void removeSelection(String id){
        // Expects multi-select to be on, since the map is used without a null check; removing the
        // last id sets it to null and so ends multi-select.
        multiSelectLinkMap.remove(id);
        if(multiSelectLinkMap.size() == 0)
            multiSelectLinkMap = null;
    }

    public boolean containsViewHolder(String id){
        // With multi-select off nothing is selected, so every id is reported as absent.
        if(multiSelectLinkMap == null)
            return false;
        return multiSelectLinkMap.containsKey(id);
    }

    public boolean multiSelectEnabled(){
        return multiSelectLinkMap != null;
    }

    public LinkedHashMap<String, ShareItem> getMultiSelectLinkMap(){
        return multiSelectLinkMap;
    }

    public void clearMultiSelectLinkHolder(){
        multiSelectLinkMap = null;
    }

    public LruCache<String, Link> getLinkLruCache(){
        if(linkLruCache == null)
            linkLruCache = new LruCache<String, Link>(cacheSize) { };

        return linkLruCache;
    }

    public long getFutureWakeUpNotificationInMillis(){
        // These wake-up dates are read from and written to storage on every call; nothing is
        // cached in this class.
        return LocalStorageUtil.getInstance().getStoreWakeUpNotification();
    }

    public void setFutureWakeUpNotificationInMillis(long futureDate){
        LocalStorageUtil.getInstance().storeWakeUpNotification(futureDate);
    }

    public long getFutureWakeUpRecommendedDocsNotificationInMillis(){
        return LocalStorageUtil.getInstance().getStoreWakeUpRecommendedDocsNotification();
    }

    public void setFutureWakeUpRecommendedDocsNotificationInMillis(long futureDate){
        LocalStorageUtil.getInstance().storeWakeUpRecommendedDocsNotification(futureDate);
    }

    public int getLastDisplayedKarma() {
        return lastDisplayedKarma;
    }

    public void setLastDisplayedKarma(int lastDisplayedKarma) {
        this.lastDisplayedKarma = lastDisplayedKarma;
    }

    public int getLastDisplayedCredits() {
        return lastDisplayedCredits;
    }

    public void setLastDisplayedCredits(int lastDisplayedCredits) {
        this.lastDisplayedCredits = lastDisplayedCredits;
    }

    public long getFutureAppVersionNotification(){
        return LocalStorageUtil.getInstance().getStoreAppUpdateNotification();
    }

    public void setFutureAppVersionNotification(){
        // Adding one to DAY_OF_WEEK moves the calendar forward by one day, so the stored value is
        // the same time tomorrow in epoch milliseconds.
        Date futureDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(futureDate);
        cal.add(Calendar.DAY_OF_WEEK,1);
        futureDate = cal.getTime();
        long timeInMillsIntoFuture = futureDate.getTime();

        LocalStorageUtil.getInstance().storeAppUpdateNotification(timeInMillsIntoFuture);
    }

    public AppNewVersionStatus getAppHasNewVersion() {
        return appHasNewVersion;
    }

    public long getFutureAppVersionCheck(){
        return LocalStorageUtil.getInstance().getStoreAppCheckLastRequest();
    }

    public void setFutureAppVersionCheck(){
        Date futureDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(futureDate);
        // Stores the moment one hour from now, in epoch milliseconds, for getFutureAppVersionCheck
        // to return.
        cal.add(Calendar.HOUR_OF_DAY, 1);
        futureDate = cal.getTime();
        long timeInMillsIntoFuture = futureDate.getTime();

        LocalStorageUtil.getInstance().storeAppCheckLastRequest(timeInMillsIntoFuture);
    }


    public void setAppHasNewVersion(AppNewVersionStatus appHasNewVersion) {
        this.appHasNewVersion = appHasNewVersion;
    }

    public void addRecentlyJoinedGroup(int groupId){
        // Ids are kept as strings for the CSV join; the list keeps duplicates and insertion order.
        String idStr = String.valueOf(groupId);

        if(recentlyJoinedGroupIds == null)
            recentlyJoinedGroupIds = new ArrayList<>();

        recentlyJoinedGroupIds.add(idStr);
    }

    public String getRecentlyJoinedGroupInCSV(){
        // No list or an empty list gives an empty string rather than null.
        if(recentlyJoinedGroupIds == null || recentlyJoinedGroupIds.size() == 0)
            return "";

        String groupIdCSV = "";
        // The first id starts the string and each later one is appended with a leading comma, e.g.
        // ids 12 then 7 give "12,7" with no spaces.
        for(String groupID : recentlyJoinedGroupIds){
            if(groupIdCSV.equals(""))
                groupIdCSV = groupID;
            else
                groupIdCSV += "," + groupID;
        }

        return groupIdCSV;
    }

    public void deleteRecentlyJoinedGroups(){
        // Clears and drops the list so the next addRecentlyJoinedGroup starts a fresh one and the
        // CSV stays empty until then.
        if(recentlyJoinedGroupIds != null){
            recentlyJoinedGroupIds.clear();
            recentlyJoinedGroupIds = null;
        }
    }

    public void storeContentInHistory(HistoryContent content){
        LocalStorageUtil.getInstance().addHistoryContentMap(content);
    }

    public ArrayList<HistoryContent> getContentByCategory(int category){
        HashMap<Integer, ArrayList<HistoryContent>> historyContentMap = getHistoryContentMap();

        // A missing map and a missing category both give a new empty list instead of null.
        if(historyContentMap == null){
            return new ArrayList<>();
        }

        if(historyContentMap.containsKey(category)){
            return historyContentMap.get(category);
        }else{
            return new ArrayList<>();
        }
    }

    public Boolean isUserBlocked(Integer userId) {
        HashMap<Integer, BlockedUser> blockedUsers = getBlockedUsers();
        // Relies on getBlockedUsers, which loads the map from storage on first use; the Integer id
        // is matched by value as the map key.
        if(blockedUsers.containsKey(userId)) {
            return true;
        }
        else {
            return false;
        }
    }

    public HashMap<Integer, BlockedUser> getBlockedUsers() {
        if(blockedUserIds == null)
            blockedUserIds = LocalStorageUtil.getInstance().getBlockedUsers();

        return blockedUserIds;
    }

    public void addUserToBlockList(User blockedUser) {
        if(blockedUserIds == null) {
            blockedUserIds = LocalStorageUtil.getInstance().getBlockedUsers();
        }
        // Only id, name and profile picture are copied into the BlockedUser; blocking the same id
        // again replaces its entry.
        BlockedUser block = new BlockedUser(blockedUser.getUserId(), blockedUser.getName(), blockedUser.getProfilePicture());
        blockedUserIds.put(blockedUser.getUserId(), block);

        // Memory and storage are both updated before the event is posted, so a subscriber that
        // reads the block list already sees the change.
        LocalStorageUtil.getInstance().storeBlockedUser(blockedUserIds);
        EventBus.getDefault().post(new MessageEvent("USER_BLOCKED", blockedUser.getUserId()));
    }

    public void removeUserFromBlockList(Integer userId) {
        if(blockedUserIds == null) {
            blockedUserIds = LocalStorageUtil.getInstance().getBlockedUsers();
        }

        // Removing an id that is not blocked leaves the map unchanged, yet the map is still
        // written back and the event is still posted.
        blockedUserIds.remove(userId);

        LocalStorageUtil.getInstance().storeBlockedUser(blockedUserIds);
        EventBus.getDefault().post(new MessageEvent("USER_UNBLOCKED", userId.intValue()));
    }

    public boolean removeSingleItemFromHistory(int category, int id){
        return LocalStorageUtil.getInstance().deleteSingleItemHistoryContentByCategory(category, id);
    }

    public HashMap<Integer, ArrayList<HistoryContent>> getHistoryContentMap(){
        return LocalStorageUtil.getInstance().getHistoryContentMap();
    }

    public boolean containsElementInHistory(int category, int id){return LocalStorageUtil.getInstance().containsItemInHistory(category, id);}

    public AutocompleteSessionToken getAutocompleteSessionToken(){
        if(autocompleteSessionToken == null){
            // Made once and reused; nothing in this class replaces it, so every autocomplete
            // request that uses it shares one Places session.
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }

        return autocompleteSessionToken;
    }

    public boolean getReloadDocumentWidget(){
        return reloadDocumentWidget;
    }

    public void setReloadDocumentWidget(boolean reloadDocumentWidget){
        this.reloadDocumentWidget = reloadDocumentWidget;
    }

    public int getDaysWakeUpNotification() {
        return daysWakeUpNotification;
    }

    public void setDaysWakeUpNotification(int daysWakeUpNotification) {
        this.daysWakeUpNotification = daysWakeUpNotification;
    }

    public int getDaysWakeUpRecommendedDocsNotification() {
        return daysWakeUpRecommendedDocsNotification;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }

    public void storeRemovedAnnouncement(int announcementId){
        closedAnnouncement.add(announcementId);
    }

    public boolean isAnnouncementRemoved(int announcementId){
        return closedAnnouncement.contains(announcementId);
    }

    public boolean isShowingBlockedChats() {
        return isShowingBlockedChats;
    }

    public void setShowingBlockedChats(boolean showingBlockedChats) {
        isShowingBlockedChats = showingBlockedChats;
    }

    public void resetValues(){
        // Restores the starting values of these three fields; logoutAccount calls this as part of
        // its reset.
        chatUnreadCount = 0;
        lastDisplayedCredits = -1;
        lastDisplayedKarma = -1;
    }

    public FormJobPreferences getFormJobPreferences() {
        return formJobPreferences;
    }

    public void setFormJobPreferences(FormJobPreferences formJobPreferences) {
        this.formJobPreferences = formJobPreferences;
    }

    public boolean isJobVibeActive(){
        UserDataHolder userDataHolder = UserDataHolder.INSTANCE;
        // The Boolean is checked for null before it is unboxed, so missing preferences and a
        // missing flag both count as inactive.
        if(userDataHolder.getUserJobPreferences() != null && userDataHolder.getUserJobPreferences().getJobVibeActive() != null){
            return userDataHolder.getUserJobPreferences().getJobVibeActive();
        }
        else
            return false;
    }

    public boolean isJobVibeSearchBestMatch() {
        return jobVibeSearchBestMatch;
    }

    public void setJobVibeSearchBestMatch(boolean jobVibeSearchBestMatch) {
        this.jobVibeSearchBestMatch = jobVibeSearchBestMatch;
    }

    public void addJobIdToTrack(int jobId){
        // Lazy creation; adding a job id that is already present leaves the set unchanged.
        if(jobSetIdsToTrack == null)
            jobSetIdsToTrack = new HashSet<>();

        jobSetIdsToTrack.add(jobId);
    }

    public HashSet<Integer> getJobSetIdsToTrack() {
        return jobSetIdsToTrack;
    }

    public void deleteJobIdsToTrack(){
        // Empties the set but keeps it, unlike the delete methods above that set their field to
        // null; it expects addJobIdToTrack to have run at least once.
        jobSetIdsToTrack.clear();
    }

    public Integer getSelectedSchoolTypeId() {
        return selectedSchoolTypeId;
    }

    public void setSelectedSchoolTypeId(Integer selectedSchoolTypeId) {
        this.selectedSchoolTypeId = selectedSchoolTypeId;
    }

    // ---- signed-in user: held by UserDataHolder ----

    public User getSelfUser() {
        // The signed-in user lives in UserDataHolder; this getter and setSelfUser only forward to
        // it.
        return UserDataHolder.INSTANCE.getSelfUser();
    }

    public void setSelfUser(User selfUser) {
        UserDataHolder.INSTANCE.setSelfUser(selfUser);
    }

    // ---- profile editing state, kept in memory and in local storage ----

    /**
     * Lazily read from storage like getRegistrationUser; never null, an empty EditUser is handed
     * out when nothing is stored.
     */
    public EditUser getEditUser() {
        if (editUser == null) {
            // Stays cached after the first read until clearEditUser, which also removes the stored
            // copy.
            editUser = LocalStorageUtil.getInstance().getStoredEditUser();
        }
        return editUser;
    }

    public void storeEditUser(EditUser editUser) {
        this.editUser = editUser;
        // Written through like storeRegistrationUser, so a fresh process gets this value back from
        // getEditUser.
        LocalStorageUtil.getInstance().storeEditUser(editUser);
    }

    public void clearEditUser() {
        editUser = null;
        LocalStorageUtil.getInstance().removeStoredEditUser();
    }

    // ---- global search: the filter lives in AppDataHolderK.searchFilter ----

    public GlobalSearchFilter getGlobalSearchFilter() {
        // The active filter is owned by the search filter of AppDataHolderK; this class keeps no
        // copy of it.
        return AppDataHolderK.INSTANCE.getSearchFilter().getActiveGlobalSearchFilter();
    }

    public void setGlobalSearchFilter(GlobalSearchFilter globalSearchFilter) {
        AppDataHolderK.INSTANCE.getSearchFilter().setActiveGlobalSearchFilter(globalSearchFilter);
    }

    public SearchResult getGlobalSearchResult() {
        return globalSearchResult;
    }

    public void setGlobalSearchResult(SearchResult globalSearchResult) {
        this.globalSearchResult = globalSearchResult;
    }

    /**
     * Adds the materials of a further result page to the held result. Without a held result the
     * page becomes the result.
     */
    public void appendGlobalSearchResult(SearchResult nextPage) {
        if (globalSearchResult == null || globalSearchResult.getStudyMaterialSearchResult() == null
                || globalSearchResult.getStudyMaterialSearchResult().getMaterials() == null) {
            // With no usable held list the next page replaces the result as it is, so a null page
            // here leaves the result null.
            globalSearchResult = nextPage;
            return;
        }
        if (nextPage == null || nextPage.getStudyMaterialSearchResult() == null
                || nextPage.getStudyMaterialSearchResult().getMaterials() == null) {
            // A page without materials changes nothing, not even the pagination.
            return;
        }
        // A new list is built so the held materials list is not modified, while the held
        // SearchResult itself is updated in place; e.g. 20 held materials plus a 10-item page give
        // 30, and the pagination now comes from the appended page.
        ArrayList<StudyMaterial> materials = new ArrayList<>(globalSearchResult.getStudyMaterialSearchResult().getMaterials());
        materials.addAll(nextPage.getStudyMaterialSearchResult().getMaterials());
        globalSearchResult.getStudyMaterialSearchResult().setMaterials(materials);
        globalSearchResult.getStudyMaterialSearchResult().setPagination(nextPage.getStudyMaterialSearchResult().getPagination());
    }

    public ArrayList<String> getGlobalSearchTermHistory() {
        // The term history is owned by AppDataHolderK; this getter, the setter and
        // addGlobalSearchHistoryTerm only forward to it.
        return AppDataHolderK.INSTANCE.getGlobalSearchTermHistory();
    }

    public void setGlobalSearchTermHistory(ArrayList<String> termHistory) {
        AppDataHolderK.INSTANCE.setGlobalSearchTermHistory(termHistory);
    }

    public void addGlobalSearchHistoryTerm(String term) {
        AppDataHolderK.INSTANCE.addGlobalSearchHistoryTerm(term);
    }

    // ---- KE dashboard ----

    public KeDashboardData getKeDashboardData() {
        return keDashboardData;
    }

    public void setKeDashboardData(KeDashboardData keDashboardData) {
        this.keDashboardData = keDashboardData;
    }

    public KeDashboardData getKeDashboardDataMini() {
        return keDashboardDataMini;
    }

    public void setKeDashboardDataMini(KeDashboardData keDashboardDataMini) {
        this.keDashboardDataMini = keDashboardDataMini;
    }

    // ---- "my content" caches; the totals come from the right sidebar stats ----

    public DocumentFeed getMyDocuments() { return myDocuments; }

    public void setMyDocuments(DocumentFeed myDocuments) { this.myDocuments = myDocuments; }

    public DocumentFeed getMyFollowedDocuments() { return myFollowedDocuments; }

    public void setMyFollowedDocuments(DocumentFeed myFollowedDocuments) { this.myFollowedDocuments = myFollowedDocuments; }

    public FlashCardStackFeed getMyFlashcards() { return myFlashcards; }

    public void setMyFlashcards(FlashCardStackFeed myFlashcards) { this.myFlashcards = myFlashcards; }

    public FlashCardStackFeed getMyFollowedFlashcards() { return myFollowedFlashcards; }

    public void setMyFollowedFlashcards(FlashCardStackFeed myFollowedFlashcards) { this.myFollowedFlashcards = myFollowedFlashcards; }

    public DiscussionFeed getMyPosts() { return myPosts; }

    public void setMyPosts(DiscussionFeed myPosts) { this.myPosts = myPosts; }

    public DiscussionFeed getMyAnswers() { return myAnswers; }

    public void setMyAnswers(DiscussionFeed myAnswers) { this.myAnswers = myAnswers; }

    public DiscussionFeed getMyFollowedDiscussions() { return myFollowedDiscussions; }

    public void setMyFollowedDiscussions(DiscussionFeed myFollowedDiscussions) { this.myFollowedDiscussions = myFollowedDiscussions; }

    /**
     * These counts come from rightSidebarStats, not from the size of the cached feeds, and are 0
     * while no stats are held.
     */
    public int getMyDocumentsCount() { return rightSidebarStats != null ? rightSidebarStats.getUploadedDocCount() : 0; }

    public int getMyFollowedDocumentsCount() { return rightSidebarStats != null ? rightSidebarStats.getFollowedFiles() : 0; }

    public int getMyFlashcardsCount() { return rightSidebarStats != null ? rightSidebarStats.getTotalFlashCardSets() : 0; }

    public int getMyFollowedFlashcardsCount() { return rightSidebarStats != null ? rightSidebarStats.getFollowedFlashCards() : 0; }

    public int getMyPostsCount() { return rightSidebarStats != null ? rightSidebarStats.getTotalPosts() : 0; }

    public int getMyAnswersCount() { return rightSidebarStats != null ? rightSidebarStats.getTotalAnswers() : 0; }

    public int getMyFollowedDiscussionsCount() { return rightSidebarStats != null ? rightSidebarStats.getFollowedPosts() : 0; }

    /**
     * Drops the cached followed lists, so they are loaded again after the user follows or
     * unfollows something.
     */
    public void deleteMyFollowedCache() {
        // Only the followed lists are dropped; the user's own documents, flashcards, posts and
        // answers stay cached.
        myFollowedDocuments = null;
        myFollowedFlashcards = null;
        myFollowedDiscussions = null;
    }

    // ---- deeplinks and launch state ----

    public Deeplink getDeeplink() { return deeplink; }

    public void setDeeplink(Deeplink deeplink) { this.deeplink = deeplink; }

    public boolean getDeeplinkShowUpload() { return deeplinkShowUpload; }

    public void setDeeplinkShowUpload(boolean deeplinkShowUpload) { this.deeplinkShowUpload = deeplinkShowUpload; }

    public boolean getDeeplinkShowFlashcards() { return deeplinkShowFlashcards; }

    public void setDeeplinkShowFlashcards(boolean deeplinkShowFlashcards) { this.deeplinkShowFlashcards = deeplinkShowFlashcards; }

    public boolean getLauncherStart() { return launcherStart; }

    public void setLauncherStart(boolean launcherStart) { this.launcherStart = launcherStart; }

    public PushNotification getPushNotification() { return pushNotification; }

    public void setPushNotification(PushNotification pushNotification) { this.pushNotification = pushNotification; }

    public boolean showsOnBoarding() { return showsOnBoarding; }

    public void setShowsOnBoarding(boolean showsOnBoarding) { this.showsOnBoarding = showsOnBoarding; }

    public boolean getReloadUser() { return reloadUser; }

    public void setReloadUser(boolean reloadUser) { this.reloadUser = reloadUser; }

    public boolean getRefreshPersonalNotifications() { return refreshPersonalNotifications; }

    public void setRefreshPersonalNotifications(boolean refreshPersonalNotifications) { this.refreshPersonalNotifications = refreshPersonalNotifications; }

    // ---- content shown between screens ----

    public Question getQuestion() { return question; }

    public void setQuestion(Question question) { this.question = question; }

    public Document getDocumentRatingReminderDocument() { return documentRatingReminderDocument; }

    public void setDocumentRatingReminderDocument(Document documentRatingReminderDocument) { this.documentRatingReminderDocument = documentRatingReminderDocument; }

    public int getCareerSearchTabToActivate() { return careerSearchTabToActivate; }

    public void setCareerSearchTabToActivate(int careerSearchTabToActivate) { this.careerSearchTabToActivate = careerSearchTabToActivate; }

    public boolean recommendedDocumentsAvailable() { return recommendedDocumentsAvailable; }

    public void setRecommendedDocumentsAvailable(boolean recommendedDocumentsAvailable) { this.recommendedDocumentsAvailable = recommendedDocumentsAvailable; }

    public FlashCardStackFilter getFlashCardStackFilter() { return flashCardStackFilter; }

    public ArrayList<Integer> getRemovedFeedItemTypes() {
        return LocalStorageUtil.getInstance().getRemovedFeedItemTypes();
    }

    public String getVersionForSponsoredPosts() { return versionForSponsoredPosts; }

    public void setVersionForSponsoredPosts(String versionForSponsoredPosts) { this.versionForSponsoredPosts = versionForSponsoredPosts; }

    // ---- settings ----

    public boolean getDarkModeStatus() {
        return LocalStorageUtil.getInstance().getDarkModeStatus();
    }

    public void storeDarkModeStatus(boolean darkModeStatus) {
        LocalStorageUtil.getInstance().storeDarkModeStatus(darkModeStatus);
    }

    /**
     * Forgets everything this holder keeps for the signed-out account: in-memory state and the
     * stored editing user.
     */
    public void logoutAccount() {
        // Only the editing and registration users are also removed from storage; everything else
        // here is dropped from memory only. Setting blockedUserIds to null does not clear the
        // stored block list, which getBlockedUsers reads again on next use. Feed, flashcard and
        // career filters, closed announcement ids, selections and the global search filter held by
        // AppDataHolderK are not touched.
        clearEditUser();
        clearRegistrationUser();
        resetValues();
        leftSidebar = null;
        rightSidebarStats = null;
        keDashboardData = null;
        keDashboardDataMini = null;
        myDocuments = null;
        myFlashcards = null;
        myPosts = null;
        myAnswers = null;
        deleteMyFollowedCache();
        globalSearchResult = null;
        question = null;
        documentRatingReminderDocument = null;
        deeplink = null;
        pushNotification = null;
        announcement = null;
        blockedUserIds = null;
        currentFlashCardStack = null;
        addGroupClicked = false;
        editProfileClicked = false;
        todoItemStateFinished = false;
    }

    // ---- gamification ----

    public Long getLastChallengeCheckedDate() { return lastChallengeCheckedDate; }

    public void storeLastChallengeCheckedDate(Date achievedAtDate) {
        // A null date clears the value; otherwise it is kept as epoch milliseconds, in memory
        // only.
        lastChallengeCheckedDate = achievedAtDate != null ? achievedAtDate.getTime() : null;
    }

    public boolean getGamificationOnBoardingStatus() { return gamificationOnBoardingStatus; }

    public void storeGamificationOnBoardingStatus(boolean gamificationOnBoardingStatus) { this.gamificationOnBoardingStatus = gamificationOnBoardingStatus; }

    // ---- to-do card on the feed ----

    public boolean getAddGroupClicked() { return addGroupClicked; }

    public void setAddGroupClicked(boolean addGroupClicked) { this.addGroupClicked = addGroupClicked; }

    public boolean getEditProfileClicked() { return editProfileClicked; }

    public void setEditProfileClicked(boolean editProfileClicked) { this.editProfileClicked = editProfileClicked; }

    /**
     * True when the to-do list was not finished at the last bind, so finishing it now is new and
     * gets the animation.
     */
    public boolean checkNewTodoItemState() { return !todoItemStateFinished; }

    /**
     * logoutAccount sets this back to false, so after the next login a finished list counts as new
     * again.
     */
    public void setCurrentTodoItemStateFinished(boolean finished) { this.todoItemStateFinished = finished; }
}
