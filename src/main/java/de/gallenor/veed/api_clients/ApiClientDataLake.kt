/*
 * Builds analytics events and sends them to a tracking backend over Retrofit, through one shared
 * instance reached from the companion object. There are two payload shapes. Legacy
 * TrackingLakeData events are filled with page fields by the public methods and handed to track(),
 * which adds the signed-in user's ids and a UTC timestamp and wraps everything in a TrackingLake
 * under a fixed event name. NewDataLakeTracking events are filled by each method with user,
 * device, category, tracking name and label, and trackNew() posts them unchanged. Both send paths
 * enqueue the call asynchronously and ignore the response and any failure. The signed-in user is
 * read from UserDataHolder.selfUser on each call, and most methods send nothing while it is null.
 */
package de.gallenor.veed.api_clients

import android.os.Build

import com.google.gson.GsonBuilder

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.data_lake.CustomParamsDataLakeTracking
import de.gallenor.veed.entities.data_lake.NewDataLakeTracking
import de.gallenor.veed.entities.data_lake.TrackingLake
import de.gallenor.veed.entities.data_lake.TrackingLakeData
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.network.StudydriveDataLakeApiInterface
import de.gallenor.veed.network.adapter.DataLakeNetworkAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL comes from the veed.tracking.baseUrl system property, with a fixed fallback, and is
 * read once when this file's class is loaded. Retrofit requires a base URL that ends in a slash,
 * so a value without one makes the builder throw when the singleton is created.
 */
private val apiBaseUrl = System.getProperty("veed.tracking.baseUrl", "https://tracking.example/")
/**
 * The constructor is private, so the companion's instance is the only one, and the Retrofit client
 * is built once and shared by every caller.
 */
public class ApiClientDataLake private constructor(){

    // Retrofit proxy for both tracking endpoints. It is assigned once in init and used by track,
    // trackNew and trackCompanyProfileWidget.
    private val apiInterface: StudydriveDataLakeApiInterface

    init {

        // Lenient Gson lets the converter tolerate loosely formed JSON. It is not configured with
        // serializeNulls, so any null field on an event object is left out of the request JSON
        // rather than sent as null.
        val gson = GsonBuilder()
            .setLenient()
            .create();
        // The HTTP client comes from DataLakeNetworkAdapter, so any settings on that client apply
        // to every tracking call. The RxJava2 adapter is registered, but the calls in this class
        // use plain Call objects.
        apiInterface = Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(DataLakeNetworkAdapter.getHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(StudydriveDataLakeApiInterface::class.java)
    }

    // Both page fields are nullable; a null one is simply absent from the JSON. User and role ids
    // are added later by track().
    fun trackCareerLink(pageFieldValue : String?, pageFieldName : String?){
        val data = TrackingLakeData()
        data.pageFieldValue = pageFieldValue
        data.pageFieldName = pageFieldName

        track(data, "CareerClick")
    }

    // Only the group id is set here; user ids and the timestamp come from track().
    fun trackGroupImpression(id : Int){
        val data = TrackingLakeData()
        data.groupId = id

        track(data, "GroupPageImpression");
    }

    // The single company id is wrapped in a one-element list, with arrayName set to company_id
    // next to it. The other company events repeat this pattern.
    fun trackCompanyProfileImpression(idCompany : Int){
        val idCompanies = ArrayList<Int>()
        idCompanies.add(idCompany)
        val data = TrackingLakeData()
        data.arrayName = "company_id"
        data.companyId = idCompanies

        track(data, "CompanyPageImpression");
    }

    // This legacy event differs from the others in three ways. It takes its user and role ids from
    // the given user, it skips the signed-in check, and it returns the call without enqueueing it.
    // The caller must execute or enqueue the call and handle its result.
    fun trackCompanyProfileWidget(user : User, arrayListCompanyIds: ArrayList<Int>): Call<Void> {
        val data = TrackingLakeData()
        data.userId = user.userId
        data.roleId = user.roleId
        data.arrayName = "company_id"
        data.companyId = arrayListCompanyIds

        val currentTime = Calendar.getInstance().time
        val timestampString = getFormattedStringFromDate(currentTime)
        val lake = TrackingLake(timestampString, "CompanyWidgetImpression", data)
        return apiInterface.trackingDataLake(lake)
    }

    fun trackCompanyProfileClick(idCompany : Int, pageFieldValue: String?, pageFieldName: String?, pageSessionDurationSeconds : Int){
        val idCompanies = ArrayList<Int>()
        idCompanies.add(idCompany)
        val data = TrackingLakeData()
        data.arrayName = "company_id"
        data.companyId = idCompanies
        data.pageFieldValue = pageFieldValue
        data.pageFieldName = pageFieldName
        data.pageSessionDurationSecs = pageSessionDurationSeconds

        track(data, "CompanyPageClick");
    }

    // Same single-id list as the other company events, plus the time spent on the page.
    fun trackCompanyWidgetClick(idCompany : Int, pageSessionDurationSeconds : Int){
        val idCompanies = ArrayList<Int>()
        idCompanies.add(idCompany)
        val data = TrackingLakeData()
        data.arrayName = "company_id"
        data.companyId = idCompanies
        data.pageSessionDurationSecs = pageSessionDurationSeconds

        track(data, "CompanyWidgetClick");
    }

    // pageAccessedAt is formatted the same way as the send timestamp, so both strings share one
    // UTC format. A null referralId is omitted from the JSON.
    fun trackDocumentImpression(pageAccessedAt : Date, pageSessionDurationSeconds: Int, idFile : Int, teaser : Boolean, referralId: Int?){
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.fileId = idFile
        data.referralId = referralId
        data.isTeaser = teaser
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "DocumentPageImpression")
    }

    // Sends the pen annotation size as the label text, so 1500 pixels becomes the label "1500". It
    // returns silently when no user is signed in.
    fun trackInkAnnotation(nrOfPixels: Int) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        // selfUser is read again for each field rather than held in a local variable. The early
        // return above is what the !! reads rely on.
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "document_view"
        data.trackingName = "document_annotation"
        data.label = nrOfPixels.toString()

        trackNew(data)
    }

    // Sets no user fields and has no signed-in check, so the event is sent even before anyone is
    // registered.
    fun trackPreRegistration(name: String, trackingLabel: String) {

        val data = NewDataLakeTracking()
        data.deviceModel = getDeviceName()
        data.category = "pre_registration"

        data.trackingName = name
        data.label = trackingLabel


        trackNew(data, true)
    }
    // timedDownload defaults to false but is nullable; passing null leaves the flag out of the
    // JSON.
    fun trackDocumentDownload(pageAccessedAt : Date, pageSessionDurationSeconds: Int, idFile : Int, timedDownload : Boolean? = false){
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.fileId = idFile
        data.isTimedDownload = timedDownload
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "DocumentDownloadClick")
    }

    // scaleAnswer is always set. freeTextAnswer may be null and is then omitted.
    fun trackSurveySent(pageAccessedAt: Date, pageSessionDurationSeconds: Int, surveyID: Int, scaleAnswer: Int, freeTextAnswer: String?){
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.surveyId = surveyID
        data.scaleAnswer = scaleAnswer
        data.freeTextAnswer = freeTextAnswer
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "SurveyAnsweredClick")
    }

    fun trackSurveyClose(pageAccessedAt: Date, pageSessionDurationSeconds: Int, surveyID: Int){
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.surveyId = surveyID
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "SurveyClosedClick")
    }

    fun trackDocumentSearchClick(pageAccessedAt : Date, pageSessionDurationSeconds : Int, searchUuid: String?, elementId: Int) {
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.searchUuid = searchUuid
        data.elementId = elementId
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "SearchResultsClick")
    }

    // New Datalake Track

    fun trackPremiumEvent(tracking: String) {
        // This follows the guard-and-fill pattern of the other new-format events. With no
        // signed-in user, no event is sent. Otherwise user id, role id, course-expert flag and
        // device name are set before the category and tracking name.
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "premium_subscription"
        data.trackingName = tracking

        trackNew(data)
    }

    // Overload for one job. The id goes into the label as text, and a null id leaves the label
    // unset. The category here is the literal CareerMatching, a different string from
    // CATEGORY_CAREER_MATCHING.
    fun trackJobVibeEvent(tracking: String, jobId: Int?) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()
        data.category = "CareerMatching"
        data.trackingName = tracking
        if (jobId != null) {
            data.label = jobId.toString()
        }

        trackNew(data)
    }

    // Overload for many jobs. The ids go into customParams.jobIds instead of the label, and an
    // empty list is still attached.
    fun trackJobVibeEvent(tracking: String, jobIDs: ArrayList<Int>) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val customData = CustomParamsDataLakeTracking()
        customData.jobIds = jobIDs

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()
        data.category = "CareerMatching"
        data.trackingName = tracking
        data.customParams = customData
        trackNew(data)
    }

    // The category is fixed; only the tracking name varies per call.
    fun trackFullScreenAd(tracking: String) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()
        data.category = "xandr_ads"
        data.trackingName = tracking
        trackNew(data)
    }

    // The label is required and always set, unlike methods that set it only when it is non-null.
    fun trackAppFeedback(tracking : String, label : String) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "app_review"
        data.label = label
        data.trackingName = tracking

        trackNew(data)
    }

    // Sends even without a signed-in user, in which case only device, category and name go out.
    // With a user, only the user id is added, not the role or course-expert flag.
    fun trackWidget(name : String) {
        val data = NewDataLakeTracking()
        data.deviceModel = getDeviceName()

        data.category = "app_widget"
        data.trackingName = name
        if (UserDataHolder.selfUser != null) {
            data.userId = UserDataHolder.selfUser!!.userId
        }

        trackNew(data, true)
    }

    // The page time is the current time. That clock read and the one for the send timestamp in
    // track() happen separately, a moment apart.
    fun trackCompanySearchImpression() {
        val data = TrackingLakeData()
        data.pageAccessedAt = getFormattedStringFromDate(Calendar.getInstance().time)

        track(data, "CompanySearchImpression")
    }

    /**
     * A click on the company search page: the filter or company that was chosen, the search term
     * in force and, for a company, its id.
     */
    fun trackCompanySearchClick(pageFieldValue: String?, pageFieldName: String?, pageSessionDurationSeconds: Int, searchTerm: String?, pageAccessedAt: Date, companyId: Int?) {
        val data = TrackingLakeData()
        data.pageFieldValue = pageFieldValue
        data.pageFieldName = pageFieldName
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.companySearchQuery = searchTerm
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)
        // With a null companyId, neither arrayName nor the id list is sent.
        if (companyId != null) {
            data.arrayName = "company_id"
            data.companyId = arrayListOf(companyId)
        }

        track(data, "CompanySearchClick")
    }

    // Delegates with no duration, so the label reaches the backend unchanged.
    fun trackRecommendedCourses(trackingName: String, label: String?) {
        trackNewEvent(trackingName, CATEGORY_RECOMMENDED_COURSES, label, null)
    }

    fun trackVCWalletView(pageAccessedAt: Date) {
        // Views pass the formatted page time as the label and no duration. The click methods below
        // also pass their duration, which gets appended to the label.
        trackNewEvent("vc_wallet_view", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), null)
    }

    fun trackVCFakeDoorWalletClick(pageAccessedAt: Date, pageSessionDurationSeconds: Int) {
        trackNewEvent("vc_fake_door_wallet_click", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), pageSessionDurationSeconds)
    }

    fun trackVCAvatarStoreView(pageAccessedAt: Date) {
        trackNewEvent("vc_avatar_store_view", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), null)
    }

    fun trackVCAvatarStoreClick(pageAccessedAt: Date, pageSessionDurationSeconds: Int) {
        trackNewEvent("vc_avatar_store_click", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), pageSessionDurationSeconds)
    }

    fun trackVCPlayMinigameClick(pageAccessedAt: Date, pageSessionDurationSeconds: Int) {
        trackNewEvent("vc_play_minigame_click", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), pageSessionDurationSeconds)
    }

    fun trackVCUnlockMinigameClick(pageAccessedAt: Date, pageSessionDurationSeconds: Int) {
        trackNewEvent("vc_unlock_minigame_click", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), pageSessionDurationSeconds)
    }

    /**
     * Shown when a document cannot be bought because the wallet has too few coins.
     */
    fun trackVCNotEnoughCoinsView(documentId: Int, pageAccessedAt: Date) {
        // The document id travels in customParams, while the label still carries the page time.
        val customParams = CustomParamsDataLakeTracking()
        customParams.documentId = documentId
        trackNewEvent("vc_not_enough_coins_view", CATEGORY_VIRTUAL_COINS, getFormattedStringFromDate(pageAccessedAt), null, customParams)
    }

    /**
     * A standard event of the signed-in user; the session duration, when given, goes into the
     * label after the page time. Nothing is sent without a signed-in user.
     */
    private fun trackNewEvent(trackingName: String, category: String, label: String?, pageSessionDurationSeconds: Int?, customParams: CustomParamsDataLakeTracking? = null) {
        if (UserDataHolder.selfUser == null) {
            return
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = category
        data.trackingName = trackingName
        // The duration is appended after a semicolon: label x with 12 seconds becomes "x;12". With
        // a null duration, the label is sent as given.
        data.label = if (pageSessionDurationSeconds != null) "$label;$pageSessionDurationSeconds" else label
        data.customParams = customParams

        trackNew(data)
    }

    // The parameters come in the order name then value, the reverse of trackCareerLink and
    // trackCompanySearchClick, so pass them by name when in doubt.
    fun trackCareerCornerClick(pageFieldName: String?, pageFieldValue: String?, pageAccessedAt : Date, pageSessionDurationSeconds: Int) {
        val data = TrackingLakeData()
        data.pageSessionDurationSecs = pageSessionDurationSeconds
        data.pageFieldValue = pageFieldValue
        data.pageFieldName = pageFieldName
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "CareerCornerClick")

    }

    fun trackCareerCornerImpression(pageFieldName: String?, pageAccessedAt : Date) {
        val data = TrackingLakeData()
        data.pageFieldName = pageFieldName
        data.pageAccessedAt = getFormattedStringFromDate(pageAccessedAt)

        track(data, "CareerCornerImpression")
    }

    // itemIds are filed under the custom field that matches the widget type. A widgetId that
    // matches no branch still attaches an empty CustomParamsDataLakeTracking. Null itemIds attach
    // no custom params at all.
    fun trackDashboardWidget(widgetId: Int, tracking: String, itemIds: ArrayList<Int>?, label: String? = null) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "home_dashboard"
        data.trackingName = tracking

        if (itemIds != null) {
            val customData = CustomParamsDataLakeTracking()

            // widget type ids decide which kind of ids the items are
            when(widgetId) {
                // NEW_UPLOADS and RECOMMENDED_DOCS share this branch; RECENTLY_VIEWED_DOCS below
                // fills the same documentIds field.
                Notification.Type.NEW_UPLOADS, Notification.Type.RECOMMENDED_DOCS -> {
                    customData.documentIds = itemIds
                }
                Notification.Type.RECOMMENDED_GROUPS -> {customData.groupIds = itemIds }
                Notification.Type.RECOMMENDED_FLASHCARDS -> { customData.flashcardIds = itemIds }
                Notification.Type.RECOMMENDED_COURSES -> {  customData.courseIds = itemIds}
                Notification.Type.TOP_CONTRIBUTOR_ITEM -> {  customData.userIds = itemIds}
                // This branch sets jobsIds, whereas trackJobVibeEvent sets jobIds; they are two
                // differently named properties of CustomParamsDataLakeTracking.
                Notification.Type.JOB_VIBE_ITEM -> {  customData.jobsIds = itemIds}
                Notification.Type.RECENTLY_VIEWED_DOCS -> {customData.documentIds = itemIds}
            }
            data.customParams = customData
        }

        if (label != null) {
           data.label = label
        }

        trackNew(data)
    }

    // category defaults to home_dashboard but is nullable, so passing null sends the event without
    // a category. A null customParams leaves the field as the new object has it.
    fun trackDashboardItemCLick(tracking: String, label: String? = null, category: String? = "home_dashboard", customParams: CustomParamsDataLakeTracking? = null) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = category
        data.label = label
        data.trackingName = tracking

        if (customParams != null) data.customParams = customParams

        trackNew(data)
    }

    // questIds always go into customParams, even when the list is empty.
    fun trackQuestImpression(tracking: String, questIds: ArrayList<Int>) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val custom = CustomParamsDataLakeTracking()
        custom.questIds = questIds

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "quests"
        data.trackingName = tracking
        data.customParams = custom

        trackNew(data)
    }

    // pageLabel is required and becomes the label; trackingName falls back to
    // homescreen_impression.
    fun trackDashboardNewsfeedImpression(pageLabel: String, trackingName: String = "homescreen_impression") {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "home_dashboard"
        data.trackingName = trackingName
        data.label = pageLabel

        trackNew(data)
    }

    // The flashcard id is sent as label text, so 57 gives "57".
    fun trackFlashcardInteraction(trackingName: String, flashcardId: Int) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "flashcards"
        data.label = flashcardId.toString()
        data.trackingName = trackingName

        trackNew(data)
    }

    // The optional id, named flashcardId, becomes the label when given. Without it, the label
    // stays unset.
    fun trackFollowedDocsInteraction(trackingName: String, flashcardId: Int? = null) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "followed_documents"
        data.trackingName = trackingName
        if (flashcardId != null) {
            data.label = flashcardId.toString()
        }
        trackNew(data)
    }

    // label and documentId are independent, so either, both or neither may be sent. A documentId
    // creates a fresh custom params object that holds only that id.
    fun trackGoPremiumButton(trackingName: String, label: String? = null, documentId: Int? =null) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "premium_subscription"
        data.trackingName = trackingName

        if (label !=null) {
            data.label = label
        }

        if (documentId != null) {
            val customParams = CustomParamsDataLakeTracking()
            customParams.documentId = documentId
            data.customParams = customParams
        }

        trackNew(data)
    }

    // documentId is a String here and is sent verbatim as the label.
    fun trackGenerateAiButton(trackingName: String, documentId: String) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = "ai_content"
        data.label = documentId
        data.trackingName = trackingName

        trackNew(data)
    }

    // General entry point. An empty label is treated like null and left unset, so "" never goes
    // out as a label. A null customParamsTracking is likewise skipped.
    fun trackNewEventStandardized(trackingName: String, eventCategory: String, label: String?, customParamsTracking: CustomParamsDataLakeTracking?) {
        if (UserDataHolder.selfUser == null) {
            return;
        }

        val data = NewDataLakeTracking()
        data.userId = UserDataHolder.selfUser!!.userId
        data.userRoleId = UserDataHolder.selfUser!!.roleId
        data.userIsCE = UserDataHolder.selfUser?.isCourseExpert
        data.deviceModel = getDeviceName()

        data.category = eventCategory
        if (label != null && label.isNotEmpty()) data.label = label
        if (customParamsTracking != null) data.customParams = customParamsTracking
        data.trackingName = trackingName

        trackNew(data)
    }

    // Sends nothing without a signed-in user, and overwrites any user and role ids the caller put
    // on data. The timestamp marks when the event is sent; pageAccessedAt, where a method sets it,
    // carries the page time.
    private fun track(data: TrackingLakeData, trackingName: String) {
        if (UserDataHolder.selfUser != null) {
            data.userId = UserDataHolder.selfUser!!.userId
            data.roleId = UserDataHolder.selfUser!!.roleId

            val currentTime = Calendar.getInstance().time
            val timestampString = getFormattedStringFromDate(currentTime)
            val lake = TrackingLake(timestampString, trackingName, data)

            // Fire and forget: both callbacks are empty, so HTTP error codes and network failures
            // are dropped and nothing is retried.
            apiInterface.trackingDataLake(lake).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {}

                override fun onFailure(call: Call<Void>, t: Throwable) {}
            })
        }
    }

    // Posts the object exactly as the caller filled it. Any signed-in check and the user fields
    // are the calling method's job.
    private fun trackNew(data: NewDataLakeTracking, ignoreNoUser: Boolean = false) {
        apiInterface.newTrackingDataLake(data).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}

            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }

    // A new SimpleDateFormat is made on each call because that class is not thread-safe to share.
    // The pattern writes milliseconds followed by the literal text 000Z, so 09:05:07.042 UTC
    // becomes "09:05:07.042000Z". That gives six fractional digits, and the literal Z is correct
    // only because the zone is set to UTC below.
    private fun getFormattedStringFromDate(date : Date): String{
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    // The singleton is eager: the instance, and with it the Retrofit client, is built when the
    // companion is first accessed.
    companion object {
        val instance: ApiClientDataLake = ApiClientDataLake()
            /**
             * Renaming the property getter keeps it from clashing, for Java callers, with the
             * explicit getInstance() below, which would otherwise have the same JVM signature.
             */
            @JvmName("instanceValue") get

        /**
         * Gives Java callers a static ApiClientDataLake.getInstance().
         */
        @JvmStatic
        fun getInstance(): ApiClientDataLake = instance

        /**
         * Category strings for callers that pass a category in, such as trackNewEventStandardized
         * and trackDashboardItemCLick. Several methods above use string literals instead, some
         * equal to these values and some not.
         */
        const val CATEGORY_SEARCH = "search"
        const val CATEGORY_REGISTRATION = "registration"
        const val CATEGORY_PREMIUM_SUBSCRIPTION = "premium_subscription"
        const val CATEGORY_HEADER_NOTIFICATION = "header_notification"
        const val CATEGORY_APP_REVIEW = "app_review"
        const val CATEGORY_WIDGET = "app_widget"
        const val CATEGORY_RECOMMENDED_DOCUMENTS = "recommended_document"
        const val CATEGORY_CAREER_MATCHING = "career_matching"
        const val CATEGORY_COMPANY_SEARCH = "company_search"
        const val CATEGORY_RECOMMENDED_COURSES = "recommended_courses"
        const val CATEGORY_VIRTUAL_COINS = "virtual_coins"
    }

    // Avoids repeating the maker in the name. With manufacturer "X", model "X 10" is returned as
    // is, while model "Y2" becomes "X Y2". The startsWith check is case-sensitive.
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }
}
