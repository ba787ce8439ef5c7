/*
 * Declares the Retrofit contract the app uses to reach its backend. Each abstract method maps to
 * one HTTP request, and Retrofit builds the implementation from the annotations, so the interface
 * holds no state of its own. Paths are built from the companion's service prefixes and resolve
 * against whatever base URL the Retrofit instance is given. All methods except the suspend
 * downloadDocument return an RxJava Observable, so a request is only sent when someone subscribes.
 * Some parameter and return types line up so one call's result can feed the next, as in the store
 * checkout, credit purchase and document upload calls.
 */
package de.gallenor.veed.network

import de.gallenor.veed.billing.Billing
import de.gallenor.veed.billing.SubscriptionPlans
import de.gallenor.veed.entities.ApiInfo
import de.gallenor.veed.entities.BanDeviceResponse
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Geolocation
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.MaintenanceError
import de.gallenor.veed.entities.b2c.AdjustCampaign
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries
import de.gallenor.veed.entities.b2c.SubscriptionStatus
import de.gallenor.veed.entities.b2c.SubscriptionStatusOld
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
import de.gallenor.veed.entities.b2c.VcUserData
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
import de.gallenor.veed.entities.search.CompanySearchResult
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
import de.gallenor.veed.entities.user.RegistrationUser
import de.gallenor.veed.entities.user.UserCreditDetails
import de.gallenor.veed.entities.vote.VoteResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit's create() only accepts interfaces. Same-named overloads (uploadFile, searchSchools,
 * searchUniversities, searchCourses) are separate Java methods, so each keeps its own annotations
 * and its own set of query parameters.
 */
interface StudydriveApiInterfaceK {

    /**
     * Each value is a const val because annotation arguments must be compile-time constants;
     * templates such as "$GAMIFY_SERVICE/api/quests" stay constant too. None starts with a slash,
     * so Retrofit appends them to the base URL's path; a leading slash would drop any path the
     * base URL carries.
     */
    companion object {
        const val ALCHEMIST_AI_SERVICE = "alchemist/api/v1"
        const val AUTH_SERVICE = "auth/v1"
        const val CAREER_SERVICE = "career/v1"
        /**
         * Only getApiInfoST references this. Its trailing slash lets "app-api-version" be appended
         * directly to it.
         */
        const val DEVELOPMENT_BASE_URL = "https://www.staging-01.learnhub.example/"
        const val GAMIFY_SERVICE = "gamify"
        const val MESSAGE_SERVICE = "messages/v1"
        const val NH_LEGACY = "legacy-api/v1"
        const val NOTIFICATION_SERVICE = "notifications/v1"
        /**
         * Extends PAYMENT_SERVICE_NEW by "/premium/android". So getSubscriptionPlans(1) requests
         * payments/subscription/premium/android/plans?trial=1, while getSubscription uses
         * payments/subscription/status.
         */
        const val PAYMENT_SERVICE = "payments/subscription/premium/android"
        const val PAYMENT_SERVICE_NEW = "payments/subscription"
        /**
         * Not referenced inside this interface; every method here uses a relative path except
         * getApiInfoST.
         */
        const val PRODUCTION_BASE_URL = "https://www.learnhub.example/"
        const val USERS_SERVICE = "users/v1"
    }

    // Quests
    @GET("$GAMIFY_SERVICE/api/quests")
    fun getQuests(): Observable<QuestsResponse>

    @FormUrlEncoded
    @POST("$GAMIFY_SERVICE/api/quests/claim")
    fun claimQuest(@Field("user_quest_id") questId: Int): Observable<GeneralApiResponse>

    // AI
    @GET("$ALCHEMIST_AI_SERVICE/documents/{documentId}/summary")
    @Headers("Cache-Control: no-cache")
    fun getAIGeneratedDocument(@Path("documentId") documentId: Int): Observable<StudyMaterialAIContent>

    /**
     * All four fields have non-null types, so each one is always sent. The Any result leaves the
     * response shape to whatever the configured converter produces.
     */
    @FormUrlEncoded
    @POST("$ALCHEMIST_AI_SERVICE/documents/summary")
    fun generateAiContent(
            @Field("document_id") document_id: Int,
            @Field("document_file_name") document_file_name: String,
            @Field("number_of_pages") number_of_pages: Int,
            @Field("document_description") document_description: String
    ): Observable<Any>

    /**
     * Page-based listing. getAllConversations(20, 2) appends per_page=20 and page=2 as query
     * parameters.
     */
    @GET("$ALCHEMIST_AI_SERVICE/conversations")
    fun getAllConversations(
            @Query("per_page") conversationsPerPage: Int,
            @Query("page") page: Int
    ): Observable<AllAiConversations>

    /**
     * Same endpoint as openConversation but without the oldest_loaded_message_id cursor, so the
     * server alone decides which messages make up the first batch.
     */
    @GET("$ALCHEMIST_AI_SERVICE/conversations/{conversation}/messages")
    fun openNewConversation(@Path("conversation") conversationId: Int): Observable<AiChatBotMessages>

    /**
     * The cursor is a non-null Int here. When nothing has been loaded yet, use openNewConversation
     * instead, since this overload always sends oldest_loaded_message_id.
     */
    @GET("$ALCHEMIST_AI_SERVICE/conversations/{conversation}/messages")
    fun openConversation(
            @Path("conversation") conversationId: Int,
            @Query("oldest_loaded_message_id") messageId: Int
    ): Observable<AiChatBotMessages>

    @DELETE("$ALCHEMIST_AI_SERVICE/conversations/{conversation}")
    fun deleteConversation(@Path("conversation") conversationId: Int): Observable<GeneralApiResponse>

    /**
     * The new name travels as a query parameter on the PUT, not in a body. Retrofit
     * percent-encodes it, so spaces and symbols in the name become part of the URL in encoded
     * form.
     */
    @PUT("$ALCHEMIST_AI_SERVICE/conversations/{conversation}")
    fun updateConversationName(
            @Path("conversation") conversationId: Int,
            @Query("name") name: String
    ): Observable<GeneralApiResponse>

    /**
     * The message id goes in the path. The AiRate object is serialized by the configured converter
     * into the request body.
     */
    @PUT("$ALCHEMIST_AI_SERVICE/messages/{message}/feedback")
    fun rateAIContent(
            @Path("message") message: Int,
            @Body rate: AiRate
    ): Observable<GeneralApiResponse>

    /**
     * Unlike the other AI calls, this one is served under NH_LEGACY rather than
     * ALCHEMIST_AI_SERVICE, so its prefix is legacy-api/v1.
     */
    @GET("$NH_LEGACY/ai/chatbot/prompts")
    fun getAiPrompts(): Observable<AiPrompts>

    /**
     * No conversation id appears in the path, so the whole request is described by the serialized
     * UserPrompt body.
     */
    @POST("$ALCHEMIST_AI_SERVICE/messages/message")
    fun sendPrompt(@Body prompt: UserPrompt): Observable<AiChatBotMessage>

    // Store Billing
    @GET("$NH_LEGACY/users/credits/detail")
    fun getCreditDetails(): Observable<UserCreditDetails>


    // Android store billing
    @GET("$PAYMENT_SERVICE/plans")
    fun getSubscriptionPlans(@Query("trial") trial: Int): Observable<SubscriptionPlans>

    /**
     * Declares no body parameter; Retrofit still sends an empty request body for a POST. It yields
     * the same Billing.SyncIdResponse type that subscribeWithCredits returns.
     */
    @POST("$PAYMENT_SERVICE/checkout/intent")
    fun postCheckoutIntent(): Observable<Billing.SyncIdResponse>

    @FormUrlEncoded
    @POST("$PAYMENT_SERVICE/checkout/success")
    fun postCheckoutSuccess(
            @Field("sync_id") syncId: String,
            @Field("token") productId: String
    ): Observable<Any>

    /**
     * Another POST without a body parameter, so an empty body is sent. The Any result gives
     * callers no typed model.
     */
    @POST("$PAYMENT_SERVICE/update-subscription")
    fun updateSubscriptionStatus(): Observable<Any>

    @GET("$PAYMENT_SERVICE_NEW/status")
    fun getSubscription(): Observable<SubscriptionStatus>

    /**
     * Shares PAYMENT_SERVICE_NEW with getSubscription but parses into SubscriptionStatusOld, so
     * the two responses are not interchangeable models.
     */
    @GET("$PAYMENT_SERVICE_NEW/premium/user/contract/details")
    fun getSubscriptionOld(): Observable<SubscriptionStatusOld>

    // Credit system
    @GET("$GAMIFY_SERVICE/credit/api/config")
    fun getAllowedCountries(): Observable<AllowedSuscriptionCountries>

    /**
     * The returned Billing.ContractIdResponse is also the body type of notifySuccessfulPurchase,
     * so the object received here can be posted there without conversion.
     */
    @POST("$GAMIFY_SERVICE/credit/api/payable")
    fun confirmPurchase(@Body hashId: Billing.CreditsHashSessionID): Observable<Billing.ContractIdResponse>

    /**
     * Returns the same SubscriptionPlans model as getSubscriptionPlans. The difference is the
     * path: credit plan variants under PAYMENT_SERVICE_NEW instead of the Android store path.
     */
    @GET("$PAYMENT_SERVICE_NEW/premium/credit/plans/default/variants")
    fun getSubscriptionPlansForCredits(): Observable<SubscriptionPlans>

    @POST("$PAYMENT_SERVICE_NEW/premium/credit/checkout/success")
    fun notifySuccessfulPurchase(@Body contractDetails: Billing.ContractIdResponse): Observable<GeneralApiResponse>

    /**
     * Takes a Billing.CreditsSubscription as a serialized body and answers with the same
     * SyncIdResponse type as postCheckoutIntent.
     */
    @POST("$PAYMENT_SERVICE_NEW/premium/credit/checkout")
    fun subscribeWithCredits(@Body creditsSubscription: Billing.CreditsSubscription): Observable<Billing.SyncIdResponse>

    // Calendar
    @GET("$NH_LEGACY/calendar/events")
    fun getCalendarEvents(): Observable<CalendarEventsResponse>


    // KE programme: the promo popup has been shown
    @POST("$NH_LEGACY/ke/popup")
    fun updateKEpopUpStatus(): Observable<GeneralApiResponse>

    // Virtual coins
    @GET("$NH_LEGACY/vc/user")
    fun getVcUserData(): Observable<VcUserData>

    // Mini game
    @GET("$NH_LEGACY/game/user/info")
    fun getCoinsLeft(): Observable<UserCoinResponse>

    /**
     * game/score is read here with GET. sendGameScore writes to the same path with a form POST.
     */
    @GET("$NH_LEGACY/game/score")
    fun getUserHighScore(): Observable<ScoreResponseWrapper>

    @GET("$NH_LEGACY/game/score/board/top")
    fun getScoreBoard(): Observable<ScoreBoardResponse>

    /**
     * sendGameScore(1500) posts the form body score=1500.
     */
    @FormUrlEncoded
    @POST("$NH_LEGACY/game/score")
    fun sendGameScore(@Field("score") score: Int): Observable<GeneralApiResponse>

    /**
     * No body parameter, so the POST carries an empty body.
     */
    @POST("$NH_LEGACY/game/unlock")
    fun unlockMinigame(): Observable<GeneralApiResponse>

    /**
     * With the RxJava adapter and a plain model type, a non-2xx reply reaches onError as an
     * HttpException. Only successful replies are parsed into GeneralApiResponse.
     */
    @GET("$NH_LEGACY/game/verify")
    fun verifyMinigame(): Observable<GeneralApiResponse>

    // Rewards
    @GET("$NH_LEGACY/rewards")
    fun getRewards(): Observable<Reward.RewardResponse>

    @FormUrlEncoded
    @POST("$NH_LEGACY/rewards/order")
    fun orderRewards(
            @Field("reward") rewardId: Int,
            @Field("type") type: Int,
            @Field("first_name") firstName: String?,
            @Field("last_name") lastName: String?,
            @Field("email") email: String?,
            @Field("address") address: String?,
            @Field("plz") zipCode: String?,
            @Field("city") city: String?,
            @Field("model") model: String?,
            @Field("size") size: String?
    ): Observable<GeneralApiResponse>

    // Chat
    @GET("$MESSAGE_SERVICE/chats")
    fun getChats(): Observable<ArrayList<Chat>>

    @GET("$MESSAGE_SERVICE/chats/unread")
    fun getUnreadChats(): Observable<UnreadMessages>

    /**
     * Block and unblock share one path under USERS_SERVICE rather than MESSAGE_SERVICE. PUT
     * creates the block and DELETE removes it, and neither sends a model body.
     */
    @PUT("$USERS_SERVICE/blocks/{blockedUserId}")
    fun blockChat(@Path("blockedUserId") blocksedUserId: Int): Observable<Any>

    @DELETE("$USERS_SERVICE/blocks/{blockedUserId}")
    fun unblockChat(@Path("blockedUserId") blocksedUserId: Int): Observable<Any>

    @GET("$MESSAGE_SERVICE/chats/{id}")
    fun getChatById(@Path("id") chatId: Int?): Observable<Chat>

    /**
     * receiver_id is the only field, so a null receiverId leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("$MESSAGE_SERVICE/chats")
    fun storeChats(@Field("receiver_id") receiverId: Int?): Observable<Chat>

    /**
     * As with storeChats, a null name omits the field, and only the path id remains.
     */
    @FormUrlEncoded
    @PUT("$MESSAGE_SERVICE/chats/{id}")
    fun updateChat(@Path("id") threadId: Int, @Field("name") name: String?): Observable<Any>

    /**
     * The default null lets Kotlin callers omit the cursor; Retrofit then drops the parameter. So
     * getMessages(12) and getMessages(12, null) request the same URL.
     */
    @GET("$MESSAGE_SERVICE/chats/{chat}/messages")
    fun getMessages(
            @Path("chat") threadId: Int,
            @Query("oldest_loaded_message_id") oldestLoadedMessageId: Int? = null
    ): Observable<Conversation>

    /**
     * The since value is passed through unchanged apart from URL encoding, so its format is
     * whatever string the caller builds.
     */
    @GET("$MESSAGE_SERVICE/chats/{chat}/messages/updates")
    fun getNewMessages(
            @Path("chat") threadId: Int,
            @Query("since") timestamp: String
    ): Observable<Conversation>

    /**
     * Both form fields are nullable and omitted when null. A call with text and parentId both null
     * posts an empty form.
     */
    @FormUrlEncoded
    @POST("$MESSAGE_SERVICE/chats/{chat}/messages")
    fun sendMessage(
            @Path("chat") threadId: Int,
            @Field("text") text: String?,
            @Field("parent_id") parentId: Int?
    ): Observable<Message>

    /**
     * Both ids go in the path and the non-null text goes in a form body. The PUT returns the
     * updated Message.
     */
    @FormUrlEncoded
    @PUT("$MESSAGE_SERVICE/chats/{chat}/messages/{message}")
    fun updateMessage(
            @Path("chat") threadId: Int,
            @Path("message") messageId: Int,
            @Field("text") text: String
    ): Observable<Message>

    @DELETE("$MESSAGE_SERVICE/chats/{chat}/messages/{message}")
    fun deleteMessage(
            @Path("chat") threadId: Int,
            @Path("message") messageId: Int
    ): Observable<Any>

    @GET("$MESSAGE_SERVICE/settings")
    fun getSettings(): Observable<ChatPreferences>

    /**
     * The write side takes a single plain string under contact_preference, while getSettings reads
     * back a ChatPreferences model.
     */
    @FormUrlEncoded
    @POST("$MESSAGE_SERVICE/settings")
    fun sendSettings(@Field("contact_preference") chatPreferences: String): Observable<Any>

    /**
     * The blocked list comes from MESSAGE_SERVICE, even though blockChat and unblockChat go to
     * USERS_SERVICE.
     */
    @GET("$MESSAGE_SERVICE/chats/blocked")
    fun getBlockedList(): Observable<ArrayList<Chat>>

    // Notifications
    @GET("$NOTIFICATION_SERVICE/headers")
    fun getHeaderNotifications(): Observable<HeaderNotifications>

    @FormUrlEncoded
    @PUT("$NOTIFICATION_SERVICE/headers/read")
    fun markNotificationRead(@Field("notification_id") notificationId: String): Observable<Any>

    @PUT("$NOTIFICATION_SERVICE/headers/read-all")
    fun markPnPNotificationsAsRead(): Observable<GeneralApiResponse>

    /**
     * Unlike markPnPNotificationsAsRead, which sends no fields, this read-all is scoped by a
     * notification_type form field.
     */
    @FormUrlEncoded
    @PUT("$NOTIFICATION_SERVICE/sidebar/read-all")
    fun markLeftSideBarNotificationsAsRead(@Field("notification_type") notificationType: String): Observable<GeneralApiResponse>

    @GET("$NOTIFICATION_SERVICE/settings")
    fun getNotificationSettings(): Observable<ArrayList<NotificationSettingSection>>

    @PUT("$NOTIFICATION_SERVICE/settings/{type}/{channel}/enable")
    fun enableNotificationSetting(
            @Path("type") type: String,
            @Path("channel") channel: String
    ): Observable<Unit>

    @PUT("$NOTIFICATION_SERVICE/settings/{type}/{channel}/disable")
    fun disableNotificationSetting(
            @Path("type") type: String,
            @Path("channel") channel: String
    ): Observable<Unit>

    // Courses
    @FormUrlEncoded
    @POST("$NH_LEGACY/courses/{course_id}/events")
    fun addCourseExamDate(
            @Path("course_id") courseId: Int,
            @Field("date") examDate: String
    ): Observable<GeneralApiResponse>

    /**
     * Same path as addCourseExamDate. GET reads the events; the form POST adds one.
     */
    @GET("$NH_LEGACY/courses/{course_id}/events")
    fun getCourseEvents(@Path("course_id") courseId: Int): Observable<CourseExamDate>

    // Dashboard
    @GET("$NH_LEGACY/dashboard")
    fun getDashboard(): Observable<DashboardFeed>


    // File upload
    @FormUrlEncoded
    @POST("$NH_LEGACY/documents/upload/request-presigned-url")
    fun getUploadUrl(
            @Field("professor") professor: String?,
            @Field("course_id") courseId: Int, @Field("semester_id") semesterId: Int,
            @Field("anonymous") vis: Int, @Field("self_made") selfMade: Int, @Field("type") typeId: Int,
            @Field("description") docDescription: String,
            @Field("file_name") fileDescription: String, @Field("language_id") language: Int,
            @Field("Content-Length") contentLength: Long, @Field("Content-Type") contentType: String,
            @Field("Content-MD5") contentMD5: String
    ): Observable<PresignedUrlData>

    @Multipart
    @Headers("Cache-Control: no-cache, private")
    @PUT
    fun uploadFile(
            @Url url: String,
            @Header("Content-Length") contentLength: Long,
            @Header("Content-MD5") contentMd5: String,
            @Part file: MultipartBody.Part
    ): Observable<Any>

    @Headers("Cache-Control: no-cache, private")
    @Streaming
    @PUT
    fun uploadFile(
            @Url url: String,
            @Header("Content-Length") contentLength: Long,
            @Header("Content-Type") contentType: String,
            @Header("Content-MD5") contentMd5: String,
            @Body fileBody: RequestBody
    ): Observable<Any>

    /**
     * Wrapping the model in Response delivers HTTP error statuses through onNext, as a Response
     * whose isSuccessful is false, so callers must check the code themselves. Network failures
     * still reach onError.
     */
    @FormUrlEncoded
    @POST("$NH_LEGACY/documents/upload/process-temp")
    fun processUpload(@Field("upload_uuid") uploadUuid: String): Observable<Response<ProcessResponseData>>

    // User info
    @GET("$NH_LEGACY/users/terms-conditions")
    fun getTermsAndConditions(): Observable<HtmlData>


    // Announcement
    @GET("$NH_LEGACY/announcement")
    fun getAnnouncement(): Observable<Announcement>

    /**
     * The announcement id goes in the path and no body parameter is declared, so the POST sends an
     * empty body.
     */
    @POST("$NH_LEGACY/announcement/{announcement_id}/read")
    fun setAnnouncementAsRead(
            @Path("announcement_id") announcementId: Int
    ): Observable<GeneralApiResponse>

    // Study lists
    @FormUrlEncoded
    @POST("$NH_LEGACY/study-list/{item_type}")
    fun addStudyListItem(@Path("item_type") itemType: String,
                         @Field("item_id") itemId: Int): Observable<StudyListItem>

    /**
     * The flag is an Int, not a Boolean. For example, updateStudyListItem("x", 5, 1) sends PATCH
     * legacy-api/v1/study-list/x/5 with the form body is_completed=1.
     */
    @FormUrlEncoded
    @PATCH("$NH_LEGACY/study-list/{item_type}/{item_id}")
    fun updateStudyListItem(@Path("item_type") itemType: String,
                            @Path("item_id") itemId: Int,
                            @Field("is_completed") completed: Int): Observable<Any>

    /**
     * Unlike most deletes here, this one parses the response into a StudyListItem model.
     */
    @DELETE("$NH_LEGACY/study-list/{item_type}/{item_id}")
    fun removeStudyListItem(@Path("item_type") itemType: String,
                            @Path("item_id") itemId: Int): Observable<StudyListItem>
    /**
     * The trailing slash is kept as written, so the request URL also ends in study-list/.
     */
    @GET("$NH_LEGACY/study-list/")
    fun getStudyLists(): Observable<StudyLists>

    // Newsfeed
    @GET("$NH_LEGACY/company-detail")
    fun getCompanyProfile(@Query("companySlug") companySlug: String): Observable<Company>

    @GET("$NH_LEGACY/company-feed-item")
    fun getCompanyNewsfeedElementData(): Observable<CompanyFeed>

    // Device identifiers and API versions
    @FormUrlEncoded
    @POST("$NH_LEGACY/user-device-identifiers")
    fun sendDeviceIdentifier(
            @Field("idfa") IDFA: String?,
            @Field("gps_adid") GPS_ADID: String?,
            @Field("oid") CustomOID: String?,
            @Field("adjust_id") AdjustId: String?
    ): Observable<GeneralApiResponse>

    /**
     * No service prefix, so the path resolves directly under the configured base URL.
     */
    @GET("app-api-version")
    fun getApiInfo(): Observable<ApiInfo>

    /**
     * The template puts DEVELOPMENT_BASE_URL in front, producing an absolute URL. Retrofit
     * therefore sends this request there, whatever base URL the instance was built with.
     */
    @GET("${DEVELOPMENT_BASE_URL}app-api-version")
    fun getApiInfoST(): Observable<ApiInfo>

    // Surveys
    @POST("$NH_LEGACY/survey/{survey_id}")
    fun callSurveyAction(
            @Path("survey_id") surveyId: Int,
            @Body postbody: CustomerSurveyAction
    ): Observable<GeneralApiResponse>

    // Tracking
    @GET("$NH_LEGACY/campaigns/{campaign_name}")
    fun sendAdjustCampaign(@Path("campaign_name") campaignName: String): Observable<AdjustCampaign>

    // Documents and flashcards
    @FormUrlEncoded
    @POST("$NH_LEGACY/documents/{file_id}/rate")
    fun rateDocument(
            @Path("file_id") fileId: Int,
            @Field("rate") rate: Int,
            @Field("reasonId") reasonId: Int?,
            @Field("comment") comment: String?
    ): Observable<VoteResponse>

    /**
     * Shares the documents/{file_id}/download prefix with downloadDocument but adds a no-transfer
     * segment, and returns only a GeneralApiResponse.
     */
    @GET("$NH_LEGACY/documents/{file_id}/download/no-transfer")
    fun checkDownloadAvailable(@Path("file_id") fileId: Int): Observable<GeneralApiResponse>

    @GET("$NH_LEGACY/documents/{file_id}/download")
    @Streaming
    suspend fun downloadDocument(
        @Path("file_id") fileId: Int,
        @Query("preview") preview: Boolean?,
        @Query("converted_file") convertedFile: Boolean?,
        @Query("download-token") downloadToken: String
    ): ResponseBody

    @GET("$NH_LEGACY/delete-reasons")
    fun getDocDeleteReasons(): Observable<ArrayList<DeleteReason>>

    /**
     * The reason id and comment go as query parameters and no body is declared. A null comment
     * drops the comment parameter.
     */
    @POST("$NH_LEGACY/documents/{file_id}/delete-reason")
    fun sendDeleteReason(
            @Path("file_id") fileId: Int,
            @Query("delete_reason_id") deleteReasonId: Int,
            @Query("comment") deleteReasonComment: String?
    ): Observable<GeneralApiResponse>

    @GET("$NH_LEGACY/rate-reasons")
    fun getDocRatingReasons(): Observable<ArrayList<DocumentLowRatingReason>>


    /**
     * Same endpoint as getDocRatingReasons. Retrofit accepts the fixed type=flashcard query inside
     * the path string, while the document variant sends no type at all.
     */
    @GET("$NH_LEGACY/rate-reasons?type=flashcard")
    fun getFlashcardRatingReasons(): Observable<ArrayList<DocumentLowRatingReason>>

    /**
     * No body parameter, so this POST sends an empty body; the Any result carries no typed model.
     */
    @POST("$NH_LEGACY/documents/{file_id}/viewed")
    fun updateRecentlyViewedDocs(@Path("file_id") id: Int): Observable<Any>

    /**
     * The reason goes under rate_reason_id here but under reasonId in rateDocument, so the two
     * form keys are not interchangeable.
     */
    @FormUrlEncoded
    @POST("$NH_LEGACY/flashcards/sets/{id}/rate")
    fun rateFlashcard(@Path("id") flashcardSetId: Int,
                      @Field("rate") rating: Int,
                      @Field("rate_reason_id") rateReasonId: Int?,
                      @Field("comment") comment: String?): Observable<VoteResponse>

    // User management
    @FormUrlEncoded
    @POST("$NH_LEGACY/users/nickname")
    fun setNickname(
            @Field("nickname") userName: String?,
            @Field("is_edit") isEdit: Boolean?
    ): Observable<GeneralApiResponse>

    /**
     * GET and deleteUserStudies' DELETE share this path. The GET returns a list of Studies, not a
     * single one.
     */
    @GET("$NH_LEGACY/studies/{user_id}")
    fun geUserStudies(@Path("user_id") userId: Int): Observable<List<Studies>>

    @DELETE("$NH_LEGACY/studies/{user_id}")
    fun deleteUserStudies(@Path("user_id") userId: Int): Observable<Any>

    @GET("$NH_LEGACY/semesters")
    fun getAvailableSemesters(): Observable<ArrayList<Semester>>

    /**
     * Requests the universities list filtered by the institution_type query value.
     */
    @GET("$NH_LEGACY/universities")
    fun getInstitutionTypes(@Query("institution_type") type: Int): Observable<List<University>>

    @GET("$NH_LEGACY/majors/search")
    fun searchMajor(@Query("term") term: String): Observable<MajorResponse>

    @GET("$NH_LEGACY/study-programs")
    fun getNewStudyPrograms(): Observable<ArrayList<NewStudyPrograms>>

    @GET("$NH_LEGACY/studies/onboarding")
    fun getOnBoardingStudies(): Observable<Studies>

    /**
     * Reads and writes the same onboarding path. The PUT serializes
     * RegistrationUser.StudiesUpdateObject as the body and returns a single Studies.
     */
    @PUT("$NH_LEGACY/studies/onboarding")
    fun updateTemporaryStudies(@Body studies: RegistrationUser.StudiesUpdateObject): Observable<Studies>

    /**
     * Writing to the plain studies path returns a list, unlike the onboarding PUT above.
     */
    @PUT("$NH_LEGACY/studies")
    fun updateUserStudies(@Body studies: UpdateUserStudiesRequest): Observable<List<Studies>>

    // Search
    @GET("$NH_LEGACY/search/schools")
    fun searchSchools(@Query("university_id") uniId: Int?): Observable<SchoolData>

    @GET("$NH_LEGACY/schools/generic")
    fun getGenericSchool(@Query("university_id") uniId: Int): Observable<SchoolResponse>

    /**
     * Adds page and term to the searchSchools overload above. In both overloads a null uniId drops
     * university_id from the query.
     */
    @GET("$NH_LEGACY/search/schools")
    fun searchSchools(
            @Query("page") page: Int,
            @Query("term") searchTerm: String,
            @Query("university_id") uniId: Int?
    ): Observable<SchoolData>

    @GET("$NH_LEGACY/search/universities")
    fun searchUniversities(
            @Query("page") page: Int,
            @Query("institution_type") type: Int
    ): Observable<SearchResult>

    /**
     * Same as the previous overload but adds a term, which is always sent because its type is
     * non-null.
     */
    @GET("$NH_LEGACY/search/universities")
    fun searchUniversities(
            @Query("page") page: Int,
            @Query("term") searchTerm: String,
            @Query("institution_type") type: Int
    ): Observable<SearchResult>

    /**
     * Kotlin fills in "students" when callers omit sortType; an explicit argument replaces it. A
     * null uniId drops the university_id[] parameter.
     */
    @GET("$NH_LEGACY/search/courses")
    fun searchCourses(
            @Query("page") page: Int,
            @Query("term") searchTerm: String,
            @Query("university_id[]") uniId: Int?,
            @Query("sort") sortType: String = "students"
    ): Observable<SearchResult>

    @GET("$NH_LEGACY/search/courses")
    fun searchCourses(
            @Query("page") page: Int,
            @Query("term") searchTerm: String,
            @Query("university_id[]") uniIds: ArrayList<Int>,
            @Query("sort") sortType: String = "students"
    ): Observable<SearchResult>

    /**
     * Every nullable argument is dropped when null, and typeIds repeats like uniIds above. A call
     * with only a page and an empty typeIds list sends just the page parameter.
     */
    @GET("$NH_LEGACY/search/study-materials")
    fun searchStudyMaterials(
            @Query("page") page: Int,
            @Query("term") searchTerm: String?,
            @Query("university_id[]") uniId: Int?,
            @Query("course_id[]") courseId: Int?,
            @Query("type_ids[]") typeIds: ArrayList<Int>,
            @Query("has_ai_content") hasAiContent: Boolean?,
            @Query("min_academic_year") minAcademicYear: Int?,
            @Query("max_academic_year") maxAcademicYear: Int?,
            @Query("sort") sortType: String?,
            @Query("reference_time") referenceTime: String?
    ): Observable<SearchResult>

    // Widgets

    @GET("$NH_LEGACY/dashboard/widgets/{widgetType}")
    fun getWidgetUsersData(@Path("widgetType") widgetType: String): Observable<WidgetResponse.WidgetUsers>

    /**
     * Same path as getWidgetUsersData. The model comes from which method is called, not from the
     * response, so the widgetType passed must match what WidgetResponse.WidgetDoc expects.
     */
    @GET("$NH_LEGACY/dashboard/widgets/{widgetType}")
    fun getWidgetDocData(@Path("widgetType") widgetType: String): Observable<WidgetResponse.WidgetDoc>

    // Legacy user tracking
    @FormUrlEncoded
    @POST("$NH_LEGACY/users/channel_tracking")
    fun trackChannel(
            @Field("utm_source") utm_source: String?,
            @Field("utm_medium") utm_medium: String?,
            @Field("utm_term") utm_term: String?,
            @Field("utm_content") utm_content: String?,
            @Field("utm_campaign") utm_campaign: String?
    ): Observable<GeneralApiResponse>

    // Recommendations and system
    @GET("$NH_LEGACY/recommendations/courses")
    @Headers("Cache-Control: no-cache")
    fun getRecommendedCourses(): Observable<List<Course>>

    @GET("$NH_LEGACY/recommendations/documents")
    fun getRecommendedDocuments(): Observable<WidgetResponse.WidgetStudyMaterials>

    @GET("$NH_LEGACY/recommendations/flashcards")
    fun getRecommendedFlashcards(): Observable<WidgetResponse.WidgetFlashcards>

    @GET("$NH_LEGACY/geolocation")
    fun getGeoLocation(): Observable<Geolocation>

    @GET("$NH_LEGACY/languages")
    fun getLanguages(): Observable<Languages>

    @GET("$NH_LEGACY/system/status")
    fun checkMaintenanceStatus(): Observable<MaintenanceError>

    /**
     * The device id goes through path encoding, so characters such as slashes arrive
     * percent-encoded rather than as extra segments.
     */
    @GET("$NH_LEGACY/user-device/check/{device_id}")
    fun checkBannedID(@Path("device_id") deviceId: String): Observable<BanDeviceResponse>

    // Career service APIs
    @GET("$CAREER_SERVICE/company/jobs/{id}")
    fun getCompanyJobs(@Path("id") id : Int): Observable<JobVibeList>

    @GET("$CAREER_SERVICE/jobs/vibed-list-date")
    fun getBestVibeJobs(@Query("page") page: Int): Observable<JobVibeList>

    /**
     * The parameter named style is sent under the query key type, alongside page.
     */
    @GET("$CAREER_SERVICE/jobs/list")
    fun getAllJobs(@Query("page") page: Int, @Query("type") style: Int): Observable<JobVibeList>

    @GET("$CAREER_SERVICE/jobs/vibed-list-score")
    fun getBestScoreJobs(@Query("page") page: Int): Observable<JobVibeList>

    @GET("$CAREER_SERVICE/jobs/swipe-list")
    fun getJobVibeSwipeJobs(@Query("page") page: Int): Observable<JobVibeList>

    @GET("$CAREER_SERVICE/job/getUserNotifications")
    fun getNewJobsNotification(): Observable<UnreadCount>

    /**
     * No body parameter, so the POST sends an empty body.
     */
    @POST("$CAREER_SERVICE/job/markNotificationAsRead")
    fun markNewJobsNotification(): Observable<GeneralApiResponse>

    @GET("$CAREER_SERVICE/profile/job-preferences")
    fun getUserJobPreferences(): Observable<CareerPreferences>

    @DELETE("$CAREER_SERVICE/profile/job-preferences-picture")
    fun deleteCareerProfilePhoto(): Observable<CareerPreferences>

    @Multipart
    @POST("$CAREER_SERVICE/profile/job-preferences-picture")
    fun updateCareerProfilePhoto(@Part file: MultipartBody.Part): Observable<CareerProfilePhoto>

    @POST("$CAREER_SERVICE/profile/job-preferences")
    fun sendUserJobPreferences(@Body userJobPreferences: SendUserJobPreferences): Observable<CareerPreferences>

    /**
     * A null searchValue drops search_value, and the request then carries no query string.
     */
    @GET("$CAREER_SERVICE/location")
    fun getLocations(@Query("search_value") searchValue: String?): Observable<LocationsJobPreferences>

    @POST("$CAREER_SERVICE/jobs/job-action")
    fun updateJobAction(@Body jobAction: JobAction): Observable<JobActionResponse>

    /**
     * Served under NH_LEGACY, although it sits among the CAREER_SERVICE calls.
     */
    @POST("$NH_LEGACY/job-seeker")
    fun updateJobSeekerStatus(): Observable<GeneralApiResponse>

    @GET("$CAREER_SERVICE/dsa/get-xandr-advertiser")
    fun getAdvertiser(@Query("creative_id") creativeId: Int): Observable<AdvertiserResponse>

    /**
     * Annotation order does not matter to Retrofit. All five fields are non-null, so each report
     * always sends every key.
     */
    @POST("$CAREER_SERVICE/dsa/report")
    @FormUrlEncoded
    fun postDsaReport(
            @Field("reason_id") reasonId: Int,
            @Field("report_comment") reportComment: String,
            @Field("reported_item_id") reportedItemId: Int,
            @Field("reported_item_type_id") reportedItemTypeId: Int,
            @Field("reporter_id") reporterId: Int): Observable<Any>

    @GET("$CAREER_SERVICE/dsa/report-reasons")
    fun getReportReasons(): Observable<ReportOptionsResponse>

    /**
     * java.util.ArrayList is the same class as the imported ArrayList used elsewhere in this
     * interface.
     */
    @GET("$NH_LEGACY/podcast")
    fun getPodcasts(@Query("limit") limit: Int): Observable<java.util.ArrayList<Podcast>>

    @GET("$NH_LEGACY/top-companies")
    fun getTopCompanies(@Query("limit") howMany: Int?): Observable<TopCompanies>

    /**
     * All seven filters are nullable and each is dropped when null. The Double coordinates are
     * sent via toString, so a latitude of 52.5 becomes lat=52.5.
     */
    @GET("$NH_LEGACY/career-search/companies")
    fun getCompanySearchResult(
        @Query("query") searchTerm: String?,
        @Query("page") page: Int?,
        @Query("industry") industryId: Int?,
        @Query("major") major: Int?,
        @Query("submajor") submajor: Int?,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?
    ): Observable<CompanySearchResult>

    @GET("$NH_LEGACY/industries")
    fun getIndustries(): Observable<java.util.ArrayList<Industry>>


}
