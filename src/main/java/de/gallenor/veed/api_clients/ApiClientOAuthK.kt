/*
 * Exposes the app's HTTP API as one shared object whose members mostly forward to a
 * Retrofit-generated interface and return RxJava Observables for the caller to schedule and
 * subscribe. The init block builds that interface once, with a customised Gson converter, the
 * OAuth-aware OkHttp client and the RxJava2 call adapter, so every member shares one client and
 * one base URL. Some members do more than forward. They flatten search filter objects into plain
 * query values, pick an endpoint overload based on which arguments are present, format dates or
 * booleans into wire values, or wrap arguments in request body objects. getNewStudyPrograms is the
 * one member that subscribes by itself, serving a cache held by ApiDataGetter before it falls back
 * to the network, and getDocument is a suspend call rather than an Observable.
 */
package de.gallenor.veed.api_clients

import com.google.gson.GsonBuilder

import de.gallenor.veed.billing.Billing
import de.gallenor.veed.billing.SubscriptionPlans
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.BanDeviceResponse
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Geolocation
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.MaintenanceError
import de.gallenor.veed.entities.b2c.AdjustCampaign
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries
import de.gallenor.veed.entities.b2c.SubscriptionStatus
import de.gallenor.veed.entities.b2c.VcUserData
import de.gallenor.veed.entities.calendar.CalendarEventsResponse
import de.gallenor.veed.entities.career.AdvertiserResponse
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.CareerProfilePhoto
import de.gallenor.veed.entities.career.JobAction
import de.gallenor.veed.entities.career.JobActionResponse
import de.gallenor.veed.entities.career.JobVibeList
import de.gallenor.veed.entities.career.LocationsJobPreferences
import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.chat.AiChatBotMessage
import de.gallenor.veed.entities.chat.AiChatBotMessages
import de.gallenor.veed.entities.chat.AiPrompts
import de.gallenor.veed.entities.chat.AiRate
import de.gallenor.veed.entities.chat.AllAiConversations
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.chat.ChatPreferences
import de.gallenor.veed.entities.chat.Conversation
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.chat.UnreadMessages
import de.gallenor.veed.entities.chat.UserPrompt
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.entities.company.TopCompanies
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.course.CourseExamDate
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.entities.document.DeleteReason
import de.gallenor.veed.entities.document.DocumentLowRatingReason
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter
import de.gallenor.veed.entities.helper.gson.DateDeserializer
import de.gallenor.veed.entities.minigame.ScoreBoardResponse
import de.gallenor.veed.entities.minigame.ScoreResponseWrapper
import de.gallenor.veed.entities.minigame.UserCoinResponse
import de.gallenor.veed.entities.newsfeed.Announcement
import de.gallenor.veed.entities.newsfeed.CompanyFeed
import de.gallenor.veed.entities.newsfeed.CustomerSurveyAction
import de.gallenor.veed.entities.newsfeed.DashboardFeed
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.entities.notification.UnreadCount
import de.gallenor.veed.entities.quest.QuestsResponse
import de.gallenor.veed.entities.report.ReportOptionsResponse
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.school.SchoolData
import de.gallenor.veed.entities.school.SchoolResponse
import de.gallenor.veed.entities.search.CareerSearchFilter
import de.gallenor.veed.entities.search.CompanySearchResult
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.major.MajorResponse
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.entities.studies.new_user_study_models.UpdateUserStudiesRequest
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.entities.study_list.StudyLists
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.entities.upload.PresignedUrlData
import de.gallenor.veed.entities.upload.ProcessResponseData
import de.gallenor.veed.entities.upload.UploadItemData
import de.gallenor.veed.entities.user.RegistrationUser
import de.gallenor.veed.entities.user.UserCreditDetails
import de.gallenor.veed.entities.vote.VoteResponse
import de.gallenor.veed.network.StudydriveApiInterfaceK
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Kotlin object is initialised on its first access, and that initialisation is thread-safe. The
 * first use of any member therefore builds Gson and Retrofit, and anything read during init must
 * be ready before that moment.
 */
object ApiClientOAuthK {
    /**
     * Read once, when the object initialises, so setting the system property later has no effect.
     * Retrofit rejects a base URL whose path does not end in a slash, so an override must keep the
     * trailing slash. Property initialisers and init blocks run in textual order, which is why
     * this declaration must stay above init.
     */
    val apiBaseUrl: String = System.getProperty("veed.api.baseUrl", "https://gateway.production-01.studydrive.net/")

    /**
     * Has no initialiser because the init block below assigns it exactly once; every API member
     * reads it.
     */
    private val apiInterface: StudydriveApiInterfaceK

    init {
        // Gson matches adapters by exact type, so BooleanAsIntAdapter is registered for both the
        // primitive boolean and the boxed java.lang.Boolean. Kotlin Boolean fields compile to
        // either one depending on nullability. setLenient makes the parser accept JSON that strict
        // mode would reject.
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanAsIntAdapter())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .setLenient()
            .create()

        // The call adapter factory lets interface methods return Observable. No request is made
        // when a method is called; each subscription to the returned Observable executes the HTTP
        // call.
        val retrofit = Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(OAuthNetworkAdapter.getHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // Creates the proxy that implements the interface; creating it sends nothing over the
        // network.
        apiInterface = retrofit.create(StudydriveApiInterfaceK::class.java)
    }

    /**
     * Getter properties like this one call the interface on every access and return a new cold
     * Observable, so nothing is cached here. Requests run on the subscribing thread unless the
     * caller adds subscribeOn.
     */
    val chats: Observable<ArrayList<Chat>>
        get() = apiInterface.getChats()

    /**
     * The nullable id is forwarded unchanged; this layer adds no null check.
     */
    fun storeChats(id: Int?): Observable<Chat> {
        return apiInterface.storeChats(id)
    }

    val unreadChats: Observable<UnreadMessages>
        get() = apiInterface.getUnreadChats()

    fun getChatById(id: Int): Observable<Chat> {
        return apiInterface.getChatById(id)
    }

    fun updateChat(id: Int, content: String?): Observable<Any> {
        return apiInterface.updateChat(id, content)
    }

    /**
     * lastMessage defaults to null, so a caller can ask for the first batch without a cursor; any
     * given value is passed through as it is.
     */
    fun getMessages(id: Int, lastMessage: Int? = null): Observable<Conversation> {
        return apiInterface.getMessages(id, lastMessage)
    }

    fun sendMessage(id: Int, message: String?, idReplyTo: Int?): Observable<Message> {
        return apiInterface.sendMessage(id, message, idReplyTo)
    }

    /**
     * The timestamp is sent as text exactly as the caller formatted it; no parsing or formatting
     * happens here.
     */
    fun getNewMessages(id: Int, lastTimeStamp: String): Observable<Conversation> {
        return apiInterface.getNewMessages(id, lastTimeStamp)
    }

    fun updateMessage(chatId: Int, messageId: Int, text: String): Observable<Message> {
        return apiInterface.updateMessage(chatId, messageId, text)
    }

    fun deleteMessage(chatId: Int, messageId: Int): Observable<Any> {
        return apiInterface.deleteMessage(chatId, messageId)
    }

    val blockedUsersList: Observable<ArrayList<Chat>>
        get() = apiInterface.getBlockedList()

    fun blockChat(chatId: Int): Observable<Any> {
        return apiInterface.blockChat(chatId)
    }

    fun unblockChat(chatId: Int): Observable<Any> {
        return apiInterface.unblockChat(chatId)
    }

    val preferences: Observable<ChatPreferences>
        get() = apiInterface.getSettings()

    fun updatePreferences(contactPreference: String): Observable<Any> {
        return apiInterface.sendSettings(contactPreference)
    }

    fun checkAnnouncement(): Observable<Announcement> {
        return apiInterface.getAnnouncement()
    }

    fun markAnnouncementRead(id: Int): Observable<GeneralApiResponse> {
        return apiInterface.setAnnouncementAsRead(id)
    }

    val termsAndConditions: Observable<HtmlData>
        get() = apiInterface.getTermsAndConditions()

    fun updateJobSeekerStatus(): Observable<GeneralApiResponse> {
        return apiInterface.updateJobSeekerStatus()
    }

    val companyNewsfeedElementData: Observable<CompanyFeed>
        get() = apiInterface.getCompanyNewsfeedElementData()

    fun getCompanyProfile(slug: String): Observable<Company> {
        return apiInterface.getCompanyProfile(slug)
    }

    fun getPodcasts(page: Int): Observable<ArrayList<Podcast>> {
        return apiInterface.getPodcasts(page)
    }

    /**
     * All five tracking values are nullable and forwarded positionally. Because they are all
     * String?, swapping two of them still compiles but sends the wrong fields.
     */
    fun trackChannel(
        id: String?,
        adName: String?,
        source: String?,
        action: String?,
        label: String?
    ): Observable<GeneralApiResponse> {
        return apiInterface.trackChannel(id, adName, source, action, label)
    }

    val calendarEvents: Observable<CalendarEventsResponse>
        get() = apiInterface.getCalendarEvents()

    fun getCourseExamDate(courseId: Int): Observable<CourseExamDate> {
        return apiInterface.getCourseEvents(courseId)
    }

    fun addCourseExamDate(courseId: Int, date: Date): Observable<GeneralApiResponse> {
        // A new SimpleDateFormat is made for each call because the class is not thread-safe.
        // Locale.US keeps the digits ASCII on any device, and the calendar day comes from the
        // default time zone. Month and day are zero-padded, so the ninth day of month two ends in
        // "-02-09".
        val selectedTime = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        return apiInterface.addCourseExamDate(courseId, selectedTime)
    }



    val industries: Observable<ArrayList<Industry>>
        get() = apiInterface.getIndustries()

    /**
     * Turns a CareerSearchFilter into seven scalar query values: search term, page, industry,
     * category, major, latitude and longitude.
     */
    fun getCompanySearchResult(
        page: Int,
        careerSearchFilter: CareerSearchFilter
    ): Observable<CompanySearchResult> {
        // Latitude and longitude stay null unless the filter has both a location and coordinates
        // for it.
        var latitude: Double? = null
        var longitude: Double? = null
        val category: Int?
        val major: Int?
        val industry: Int?

        if (careerSearchFilter.location != null) {
            // The inner check is needed because a location can be present without latLng. In that
            // case no coordinates are sent.
            if (careerSearchFilter.location?.latLng != null) {
                latitude = careerSearchFilter.location!!.latLng!!.latitude
                longitude = careerSearchFilter.location!!.latLng!!.longitude
            }
        }

        if (careerSearchFilter.major != null) {
            category = careerSearchFilter.major!!.categoryId
            // An id of -1 marks "no specific major". For a major with categoryId 4 and id -1,
            // category becomes 4 and major becomes null, so only the category narrows the search.
            major = if (careerSearchFilter.major!!.id != -1) {
                careerSearchFilter.major!!.id
            } else {
                null
            }
        } else {
            category = null
            major = null
        }

        // Without an industry on the filter, the industry parameter is null.
        if (careerSearchFilter.industry != null) {
            industry = careerSearchFilter.industry!!.id
        } else {
            industry = null
        }

        // A null search term and an empty one both become null, so "" is never sent as a term.
        val searchTerm = if (careerSearchFilter.searchTerm != null && careerSearchFilter.searchTerm!!.isNotEmpty()) {
            careerSearchFilter.searchTerm
        } else {
            null
        }

        // The argument order must match the interface method exactly. Several of these values
        // share a type, Int? or Double?, so a swap would compile and silently filter on the wrong
        // field.
        return apiInterface.getCompanySearchResult(searchTerm, page, industry, category, major, latitude, longitude)
    }

    val topCompanies: Observable<TopCompanies>
        get() = apiInterface.getTopCompanies(10)

    fun callSurveyAction(surveyId: Int, action: CustomerSurveyAction): Observable<GeneralApiResponse> {
        return apiInterface.callSurveyAction(surveyId, action)
    }

    val rewards: Observable<Reward.RewardResponse>
        get() = apiInterface.getRewards()

    val creditDetails: Observable<UserCreditDetails>
        get() = apiInterface.getCreditDetails()

    fun orderReward(
        rewardId: Int,
        amount: Int,
        name: String?,
        mail: String?,
        phone: String?,
        street: String?,
        postcode: String?,
        city: String?,
        country: String?,
        note: String?
    ): Observable<GeneralApiResponse> {
        // Ten values are forwarded positionally, and most are String?. Keep the order in step with
        // the interface, because a reordering compiles and would put address parts into the wrong
        // fields.
        return apiInterface.orderRewards(
            rewardId,
            amount,
            name,
            mail,
            phone,
            street,
            postcode,
            city,
            country,
            note
        )
    }

    fun getUserHighScore(): Observable<ScoreResponseWrapper> {
        return apiInterface.getUserHighScore()
    }

    fun sendGameScore(score: Int): Observable<GeneralApiResponse> {
        return apiInterface.sendGameScore(score)
    }

    fun getScoreBoard(): Observable<ScoreBoardResponse> {
        return apiInterface.getScoreBoard()
    }

    fun unlockMinigame(): Observable<GeneralApiResponse> {
        return apiInterface.unlockMinigame()
    }

    fun verifyMinigame(): Observable<GeneralApiResponse> {
        return apiInterface.verifyMinigame()
    }

    /** Tells the server the KE promo popup has been shown. */
    fun updateKEpopUpStatus(): Observable<GeneralApiResponse> {
        return apiInterface.updateKEpopUpStatus()
    }

    fun getHeaderNotifications(): Observable<HeaderNotifications> {
        return apiInterface.getHeaderNotifications()
    }

    fun getVcUserData(): Observable<VcUserData> {
        return apiInterface.getVcUserData()
    }

    val coinsLeft: Observable<UserCoinResponse>
        get() = apiInterface.getCoinsLeft()

    fun getStudyLists(): Observable<StudyLists> {
        return apiInterface.getStudyLists()
    }

    fun updateStudyListsItem(
        itemType: StudyListItem.StudyListItemType,
        id: Int,
        checked: Boolean
    ): Observable<Any> {
        // The enum constant's name is lowercased to form the wire value, and checked is converted
        // with UtilsK.boolAsInt. addStudyListItem and removeStudyListItem use the same
        // lowercasing, so all three send matching type strings.
        return apiInterface.updateStudyListItem(
            itemType.name.lowercase(),
            id,
            UtilsK.boolAsInt(checked)
        )
    }

    fun addStudyListItem(itemType: StudyListItem.StudyListItemType, id: Int): Observable<StudyListItem> {
        return apiInterface.addStudyListItem(itemType.name.lowercase(), id)
    }

    fun removeStudyListItem(itemType: StudyListItem.StudyListItemType, id: Int): Observable<StudyListItem> {
        return apiInterface.removeStudyListItem(itemType.name.lowercase(), id)
    }

    val notificationSettings: Observable<ArrayList<NotificationSettingSection>>
        get() = apiInterface.getNotificationSettings()

    fun enableNotificationSetting(type: String, channel: NotificationSettingSection.Channel): Observable<Unit> {
        // Unlike the study list members, the channel enum name is sent as it is, without
        // lowercasing. Renaming a constant changes what the server receives.
        return apiInterface.enableNotificationSetting(type, channel.name)
    }

    fun disableNotificationSetting(type: String, channel: NotificationSettingSection.Channel): Observable<Unit> {
        return apiInterface.disableNotificationSetting(type, channel.name)
    }

    val subscription: Observable<SubscriptionStatus>
        get() = apiInterface.getSubscription()

    fun getUserJobPreferences(): Observable<CareerPreferences> {
        return apiInterface.getUserJobPreferences()
    }

    fun sendUserJobPreferences(jobPreferences: SendUserJobPreferences): Observable<CareerPreferences> {
        return apiInterface.sendUserJobPreferences(jobPreferences)
    }

    fun getLocations(searchTerm: String): Observable<LocationsJobPreferences> {
        return apiInterface.getLocations(searchTerm)
    }

    fun updateCareerProfilePhoto(body: MultipartBody.Part): Observable<CareerProfilePhoto> {
        return apiInterface.updateCareerProfilePhoto(body)
    }

    fun deleteCareerProfilePhoto(): Observable<CareerPreferences> {
        return apiInterface.deleteCareerProfilePhoto()
    }

    fun rateDocument(
        documentId: Int,
        rating: Int,
        reasonId: Int?,
        customReason: String?
    ): Observable<VoteResponse> {
        // Both the reason id and the free-text reason are nullable, so a rating can go out with
        // either, both or neither. The server decides which combination is valid.
        return apiInterface.rateDocument(documentId, rating, reasonId, customReason)
    }

    val docRatingReasons: Observable<ArrayList<DocumentLowRatingReason>>
        get() = apiInterface.getDocRatingReasons()

    fun rateFlashcard(
        documentId: Int,
        rating: Int,
        rateReasonId: Int?,
        customReason: String?
    ): Observable<VoteResponse> {
        // Same rules as rateDocument, but for flashcards; the reason id parameter has a different
        // name and the same meaning.
        return apiInterface.rateFlashcard(documentId, rating, rateReasonId, customReason)
    }

    val flashcardRatingReasons: Observable<ArrayList<DocumentLowRatingReason>>
        get() = apiInterface.getFlashcardRatingReasons()

    //Job Vibe
    fun getBestVibeJobs(page: Int): Observable<JobVibeList> {
        return apiInterface.getBestVibeJobs(page)
    }

    fun getAllJobs(page: Int, perPage: Int): Observable<JobVibeList> {
        return apiInterface.getAllJobs(page, perPage)
    }

    fun getBestScoreJobs(page: Int): Observable<JobVibeList> {
        return apiInterface.getBestScoreJobs(page)
    }

    fun getJobVibeSwipeJobs(page: Int): Observable<JobVibeList> {
        return apiInterface.getJobVibeSwipeJobs(page)
    }

    fun updateJobAction(updateJobAction: JobAction): Observable<JobActionResponse> {
        return apiInterface.updateJobAction(updateJobAction)
    }

    fun getNewJobsNotification(): Observable<UnreadCount> {
        return apiInterface.getNewJobsNotification()
    }

    fun markJobsNotificationAsRead(): Observable<GeneralApiResponse> {
        return apiInterface.markNewJobsNotification()
    }

    fun getCompanyJobs(companyId: Int): Observable<JobVibeList> {
        return apiInterface.getCompanyJobs(companyId)
    }

    fun getSubscriptionPlans(countryId: Int): Observable<SubscriptionPlans> {
        return apiInterface.getSubscriptionPlans(countryId)
    }

    fun postCheckoutIntent(): Observable<Billing.SyncIdResponse> {
        return apiInterface.postCheckoutIntent()
    }

    fun updateSubscriptionStatus(): Observable<Any> {
        return apiInterface.updateSubscriptionStatus()
    }

    fun subscribeWithCredits(
        planId: String,
        countryCode: String
    ): Observable<Billing.SyncIdResponse> {
        // The two strings are wrapped into a Billing.CreditsSubscription request body instead of
        // being sent as separate parameters.
        return apiInterface.subscribeWithCredits(Billing.CreditsSubscription(planId, countryCode))
    }

    fun postCheckoutSuccess(
        syncId: String,
        token: String
    ): Observable<Any> {
        return apiInterface.postCheckoutSuccess(syncId, token)
    }

    fun getRecommendedCourses(): Observable<List<Course>> {
        return apiInterface.getRecommendedCourses()
    }

    fun getSubscriptionPlansForCredits(): Observable<SubscriptionPlans> {
        return apiInterface.getSubscriptionPlansForCredits()
    }

    fun getAllowedCountries(): Observable<AllowedSuscriptionCountries> {
        return apiInterface.getAllowedCountries()
    }

    fun confirmPurchaseWithCredits(hashCode: String): Observable<Billing.ContractIdResponse> {
        // The hash is wrapped in a Billing.CreditsHashSessionID body. The reply is a
        // ContractIdResponse, the same type that notifySuccessfulPurchase builds for its own
        // request.
        return apiInterface.confirmPurchase(Billing.CreditsHashSessionID(hashCode))
    }

    fun notifySuccessfulPurchase(contractId: Int): Observable<GeneralApiResponse> {
        // The object is built with its no-argument constructor and then filled in, so contractId
        // is the only field this method sets before the object goes out as the request body.
        val obj = Billing.ContractIdResponse()
        obj.contractId = contractId
        return apiInterface.notifySuccessfulPurchase(obj)
    }

    fun getReportReasons(): Observable<ReportOptionsResponse> {
        return apiInterface.getReportReasons()
    }

    fun postDsaReport(
        contentId: Int,
        reportComment: String,
        reasonId: Int,
        subReasonId: Int,
        type: Int
    ): Observable<Any> {
        // The five values are forwarded positionally; four of them are Int, so their order must
        // match the interface.
        return apiInterface.postDsaReport(contentId, reportComment, reasonId, subReasonId, type)
    }

    fun getAdvertiser(id: Int): Observable<AdvertiserResponse> {
        return apiInterface.getAdvertiser(id)
    }

    fun sendDeviceIdentifier(
        installId: String?,
        adjustId: String?,
        inferredDate: String?,
        store: String?
    ): Observable<GeneralApiResponse> {
        // All four identifiers are nullable and passed through unchanged.
        return apiInterface.sendDeviceIdentifier(installId, adjustId, inferredDate, store)
    }

    fun checkBannedID(adjustId: String): Observable<BanDeviceResponse> {
        return apiInterface.checkBannedID(adjustId)
    }

    fun sendAdjustCampaign(campaignId: String): Observable<AdjustCampaign> {
        return apiInterface.sendAdjustCampaign(campaignId)
    }

    fun searchSchools(
        typeId: Int? = null,
        term: String? = null,
        page: Int?
    ): Observable<SchoolData> {
        // Only a null term picks the overload that takes just the page. Any non-null term,
        // including an empty one, picks the second overload, unlike searchUniversities, which
        // checks for emptiness. When a term is given, a missing typeId is sent as 0.
        return if (term == null) {
            apiInterface.searchSchools(page)
        } else {
            apiInterface.searchSchools(typeId ?: 0, term, page)
        }
    }

    val institutionTypes: Observable<List<University>>
        get() = apiInterface.getInstitutionTypes(0)

    fun getGenericSchool(id: Int): Observable<SchoolResponse> {
        return apiInterface.getGenericSchool(id)
    }

    val universities: Observable<List<University>>
        get() = apiInterface.getInstitutionTypes(1)

    fun updateUserStudies(updateUserStudies: UpdateUserStudiesRequest): Observable<List<Studies>> {
        return apiInterface.updateUserStudies(updateUserStudies)
    }

    fun deleteUserStudies(id: Int): Observable<Any> {
        return apiInterface.deleteUserStudies(id)
    }

    fun updateTemporaryStudies(updateObject: RegistrationUser.StudiesUpdateObject): Observable<Studies> {
        return apiInterface.updateTemporaryStudies(updateObject)
    }

    val onBoardingStudies: Observable<Studies>
        get() = apiInterface.getOnBoardingStudies()

    val geoLocation: Observable<Geolocation>
        get() = apiInterface.getGeoLocation()

    fun getUserStudies(userId: Int): Observable<List<Studies>> {
        // Forwards to the interface method named geUserStudies; the difference in name is only on
        // the interface side.
        return apiInterface.geUserStudies(userId)
    }

    /**
     * Delivers its result through the given SingleObserver instead of returning it. A cache hit
     * calls back at once on the caller's thread, while a network result arrives later on the main
     * thread.
     */
    fun getNewStudyPrograms(subscriberAfterRequestCompleted: SingleObserver<HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>>) {
        // The map held by ApiDataGetter is read first. When it has any entries, it is delivered
        // directly and no request is made.
        val newStudyProgramsLocallyStored = ApiDataGetter.locallyStoredNewStudyPrograms
        // An empty cache always triggers a request. This includes a cache left empty by an earlier
        // response that had no programs, so that case fetches again on every call.
        if (!newStudyProgramsLocallyStored.isEmpty()) {
            subscriberAfterRequestCompleted.onSuccess(newStudyProgramsLocallyStored)
            return
        }

        // The request runs on the IO scheduler, and its callbacks are moved to the Android main
        // thread. In the network case, the SingleObserver is therefore always called on the main
        // thread.
        apiInterface.getNewStudyPrograms()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<NewStudyPrograms>> {
                override fun onNext(majors: ArrayList<NewStudyPrograms>) {
                    // Each returned program group becomes a map key whose value is its list of
                    // programs. Keys that are equal overwrite one another, so the last one in the
                    // response wins.
                    for (newStudyProgram in majors) {
                        val programs = newStudyProgram.studyPrograms as ArrayList<NewStudyPrograms.Program>
                        newStudyProgramsLocallyStored[newStudyProgram] = programs
                    }
                    // The filled map is written back to ApiDataGetter so that later calls take the
                    // cached branch above.
                    ApiDataGetter.locallyStoredNewStudyPrograms = newStudyProgramsLocallyStored
                    subscriberAfterRequestCompleted.onSuccess(newStudyProgramsLocallyStored)
                }

                // Errors are passed to the SingleObserver unchanged, and the cache stays as it
                // was, so the next call tries the network again.
                override fun onError(e: Throwable) {
                    subscriberAfterRequestCompleted.onError(e)
                }

                // Left empty because the result is already delivered from onNext. The Disposable
                // in onSubscribe is not stored either.
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    fun getAvailableSemesters(): Observable<ArrayList<Semester>> {
        return apiInterface.getAvailableSemesters()
    }

    val teaserQuests: Observable<QuestsResponse>
        get() = apiInterface.getQuests()

    fun claimQuest(questId: Int): Observable<GeneralApiResponse> {
        return apiInterface.claimQuest(questId)
    }

    val headerNotifications: Observable<HeaderNotifications>
        /**
         * JvmName is required because the default getter would compile to
         * getHeaderNotifications(), the same JVM signature as the function of that name above.
         * Without it the two would clash at the platform level.
         */
        @JvmName("headerNotificationsValue") get() = apiInterface.getHeaderNotifications()

    fun markNotificationRead(notificationId: String): Observable<Any> {
        return apiInterface.markNotificationRead(notificationId)
    }

    val languages: Observable<Languages>
        get() = apiInterface.getLanguages()

    fun searchUniversities(page: Int, term: String, perPage: Int): Observable<SearchResult> {
        // An empty term picks the overload that sends only page and perPage. Any other term, even
        // whitespace, is sent as it is.
        return if (term.isEmpty()) {
            apiInterface.searchUniversities(page, perPage)
        } else {
            apiInterface.searchUniversities(page, term, perPage)
        }
    }

    fun searchCourses(
        page: Int, term: String, university: Int?
    ): Observable<SearchResult> {
        // This overload takes one nullable university id. The one below takes a list of ids; the
        // third parameter's type decides which one Kotlin calls.
        return apiInterface.searchCourses(page, term, university)
    }

    fun searchCourses(page: Int, term: String, universityIds: ArrayList<Int>): Observable<SearchResult> {
        return apiInterface.searchCourses(page, term, universityIds)
    }

    fun searchMajor(term: String): Observable<MajorResponse> {
        return apiInterface.searchMajor(term)
    }

    fun getAIGeneratedSummary(documentId: Int): Observable<StudyMaterialAIContent> {
        return apiInterface.getAIGeneratedDocument(documentId)
    }

    fun generateAiContent(
        id: Int,
        fileName: String,
        contentType: Int,
        description: String
    ): Observable<Any> {
        return apiInterface.generateAiContent(id, fileName, contentType, description)
    }

    fun searchStudyMaterials(
        page: Int,
        filter: GlobalSearchFilter,
        searchTarget: String?
    ): Observable<SearchResult> {
        // Both ids stay null unless the filter supplies the matching object.
        var universityId: Int? = null
        var courseId: Int? = null

        // Education type 0 fills the two slots from university and course. Any other value fills
        // the same two slots from schoolType and subject. With educationType 1 and a school type
        // whose id is 7, universityId is sent as 7.
        if (filter.educationType == 0) {
            if (filter.university != null) {
                universityId = filter.university?.id
            }
            if (filter.course != null) {
                courseId = filter.course?.id
            }
        } else {
            if (filter.schoolType != null) {
                universityId = filter.schoolType?.id
            }
            if (filter.subject != null) {
                courseId = filter.subject?.id
            }
        }

        // For an enum, identity comparison gives the same answer as equality. POPULARITY is mapped
        // to the server's field name; every other constant is sent as its lowercased name.
        val sort: String = if (filter.selectedSortFilter === SearchFilter.SortFilter.POPULARITY) {
            "rating_avg_vote"
        } else {
            filter.selectedSortFilter.name.lowercase(Locale.getDefault())
        }

        // The semester filter is a pair, and only the year of each end is sent. A null semester
        // makes both years null.
        val startingYear: Int? = filter.semester?.first?.year
        val endingYear: Int? = filter.semester?.second?.year

        // Ten arguments are forwarded positionally; several share the types Int? or String?, so
        // keep the order in step with the interface.
        return apiInterface.searchStudyMaterials(
            page,
            filter.searchTerm,
            universityId,
            courseId,
            filter.docTypeIds,
            filter.aiEnhancedContent,
            startingYear,
            endingYear,
            sort,
            searchTarget
        )
    }


    val dashboard: Observable<DashboardFeed>
        get() = apiInterface.getDashboard()


    fun getWidgetDocData(widgetType: String): Observable<WidgetResponse.WidgetDoc> {
        return apiInterface.getWidgetDocData(widgetType)
    }

    fun getWidgetUsersData(widgetType: String): Observable<WidgetResponse.WidgetUsers> {
        return apiInterface.getWidgetUsersData(widgetType)
    }

    fun getRecommendedFlashcards(): Observable<WidgetResponse.WidgetFlashcards> {
        return apiInterface.getRecommendedFlashcards()
    }

    fun getRecommendedDocuments(): Observable<WidgetResponse.WidgetStudyMaterials> {
        return apiInterface.getRecommendedDocuments()
    }

    fun checkMaintenanceStatus(): Observable<MaintenanceError> {
        return apiInterface.checkMaintenanceStatus()
    }

    fun updateRecentlyViewedDocs(documentID: Int): Observable<Any> {
        return apiInterface.updateRecentlyViewedDocs(documentID)
    }

    val docDeleteReasons: Observable<ArrayList<DeleteReason>>
        get() = apiInterface.getDocDeleteReasons()

    fun checkDownloadAvailable(docId: Int): Observable<GeneralApiResponse> {
        return apiInterface.checkDownloadAvailable(docId)
    }

    fun sendDocDeleteReason(documentId: Int, deleteReason: DeleteReason): Observable<GeneralApiResponse> {
        // The DeleteReason is unpacked into its id and its free text, which are sent as two
        // separate parameters.
        return apiInterface.sendDeleteReason(
            documentId,
            deleteReason.reasonId,
            deleteReason.reasonGiven
        )
    }

    /**
     * A suspend function, so it must be called from a coroutine. A returned OkHttp ResponseBody
     * holds an open connection until the caller closes it.
     */
    suspend fun getDocument(documentId: Int, preview: Boolean, forUpload: Boolean): ResponseBody? {
        // The hash input is a fixed prefix followed by the document id written as decimal text, so
        // id 42 appends "42". Changing either part changes every generated hash.
        val generatedHash = UtilsK.md5("YOUR_DOWNLOAD_HASH_SALT$documentId")

        // If UtilsK.md5 returns null, an empty string is sent in the hash's place.
        return apiInterface.downloadDocument(documentId, preview, forUpload, generatedHash ?: "")
    }

    fun markLeftSideBarNotificationsAsRead(type: String): Observable<GeneralApiResponse> {
        return apiInterface.markLeftSideBarNotificationsAsRead(type)
    }

    fun markPnPNotificationsAsRead(): Observable<GeneralApiResponse> {
        return apiInterface.markPnPNotificationsAsRead()
    }

    fun saveNickname(nickname: String?, showNickname: Boolean): Observable<GeneralApiResponse> {
        return apiInterface.setNickname(nickname, showNickname)
    }

    fun getAllConversations(page: Int, pageR: Int): Observable<AllAiConversations> {
        return apiInterface.getAllConversations(page, pageR)
    }

    fun updateConversationName(
        conversationId: Int,
        newName: String
    ): Observable<GeneralApiResponse> {
        return apiInterface.updateConversationName(conversationId, newName)
    }

    fun deleteConversation(conversationId: Int): Observable<GeneralApiResponse> {
        return apiInterface.deleteConversation(conversationId)
    }

    fun openConversation(
        conversationId: Int,
        currentChatCount: Int? = null
    ): Observable<AiChatBotMessages> {
        // A null count opens the conversation through openNewConversation. Any count, including 0,
        // goes to openConversation together with that count.
        return if (currentChatCount == null) {
            apiInterface.openNewConversation(conversationId)
        } else {
            apiInterface.openConversation(conversationId, currentChatCount)
        }
    }

    fun getAiPrompts(): Observable<AiPrompts> {
        return apiInterface.getAiPrompts()
    }

    fun sendPrompt(userPrompt: UserPrompt): Observable<AiChatBotMessage> {
        return apiInterface.sendPrompt(userPrompt)
    }

    fun rateAIContent(messageId: Int, value: Boolean): Observable<GeneralApiResponse> {
        // The boolean is wrapped in an AiRate object and sent as the request body.
        return apiInterface.rateAIContent(messageId, AiRate(value))
    }

    fun getUploadUrl(
        uploadHash: String,
        fileSize: Long,
        contentType: String,
        mimeType: String,
        data: UploadItemData
    ): Observable<PresignedUrlData> {
        // data.semester and its id are force-unwrapped, so a missing semester throws
        // NullPointerException before any request is built. The two flags become 1 or 0 through
        // asInt. The file name gets contentType as its extension, so "notes" with "pdf" becomes
        // "notes.pdf", while mimeType is sent separately.
        return apiInterface.getUploadUrl(
            data.professor,
            data.courseId,
            data.semester!!.id!!,
            asInt(data.isAnonymous),
            asInt(data.isSelfMade),
            data.fileType.id,
            data.description,
            data.fileName + "." + contentType,
            data.languageId,
            fileSize,
            mimeType,
            uploadHash
        )
    }

    fun processUpload(presignedUUID: String): Observable<Response<ProcessResponseData>> {
        // Returns Retrofit's Response wrapper. With this return type, a non-2xx status does not
        // raise an error, so the caller must check the status code and body itself.
        return apiInterface.processUpload(presignedUUID)
    }

    /**
     * Maps true to 1 and false to 0; getUploadUrl uses it for the anonymous and self-made flags.
     */
    private fun asInt(value: Boolean): Int {
        return if (value) 1 else 0
    }
}
