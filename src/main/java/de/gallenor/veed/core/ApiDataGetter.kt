/*
 * Loads app data from the backend and throttles repeated requests per call name. Each throttled
 * method asks checkDataTime, which reads and writes the shared callMap of last start times. Inside
 * the window it either serves held data or does nothing. Otherwise it records the time and
 * subscribes on the io scheduler, with callbacks delivered on the main thread. Results go into
 * AppDataHolder, AppDataHolderK or UserDataHolder and are often posted as sticky EventBus events,
 * and a false bypassNetworkCheck clears the timestamp first so the request runs at once. The
 * object also refreshes OAuth tokens, builds link previews, and looks up names in the locally
 * stored study program and semester lists.
 */
package de.gallenor.veed.core

import android.content.Context
import android.util.Log

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.entities.YoutubeData
import de.gallenor.veed.entities.left_sidebar.LeftSidebar
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor
import de.gallenor.veed.storage.SecureStorageUtil

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.jsoup.Jsoup

import de.gallenor.veed.entities.notification.UnreadCount
import de.gallenor.veed.entities.notification.UnreadNotification
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.entities.user.UserStats
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import org.greenrobot.eventbus.EventBus

object ApiDataGetter {
    /**
     * Keys of callMap: each constant names one request whose last start time is recorded for
     * throttling.
     */
    enum class CallName {
        RIGHT_SIDEBAR_STATS, LEFT_SIDEBAR, VERIFY_EMAIL, REFRESH_OAUTH_TOKEN, HEADER_NOTIFICATIONS, MY_SELF, VC_USER_DATA
    }

    /** Java-style access to this object, for callers written against a singleton. */
    @JvmStatic
    fun getInstance(): ApiDataGetter = this

    /**
     * Public and writable, so callers can fill or replace these study data tables directly.
     */
    var locallyStoredMajorCategoryMajorMap: HashMap<Major.Category, List<Major>> = HashMap()
    var locallyStoredDegreeTypes: List<DegreeType> = ArrayList()
    /**
     * Maps each category to its program list; getMajorCategoryNameById and getMajorNameById search
     * it by id.
     */
    var locallyStoredNewStudyPrograms: HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>> = HashMap()
    /**
     * An empty list means the semesters have not been loaded yet; getLocallyStoredSemesters fills
     * it and getSemesterNameById reads it.
     */
    private var locallyStoredSemesters: List<Semester> = ArrayList()

    /**
     * Throttle windows in milliseconds: 5000 (five seconds) by default, 60000 (one minute) for the
     * left sidebar, and 600000 (ten minutes) for the token check.
     */
    private const val DEFAULT_DATA_TIMER = 5 * 1000
    private const val LEFT_SIDEBAR_DATA_TIMER = 60000
    private const val REFRESH_OAUTH_DATA_TIMER = 10 * 60 * 1000



    /**
     * Holds the last token obtained by refreshOAuthTokenBlocking.
     */
    private var newToken: OAuthToken? = null
    /**
     * Call name mapped to the System.currentTimeMillis() value at which that call last passed the
     * throttle.
     */
    private val callMap = HashMap<CallName, Long>()

    @JvmOverloads
    fun getRightSidebarStatsData(bypassNetworkCheck: Boolean? = true) {
        if (!bypassNetworkCheck!!) {
            callMap.remove(CallName.RIGHT_SIDEBAR_STATS)
        }
        // When the window has not expired, nothing is fetched or posted, and the earlier sticky
        // UserStats stays as it was.
        if (checkDataTime(CallName.RIGHT_SIDEBAR_STATS)) {
            ApiClientOAuth.getInstance()
                .getUserStats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserStats> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(userStats: UserStats) {
                        // Removing the old sticky event first leaves only the newest stats for
                        // subscribers that register later.
                        if (EventBus.getDefault().getStickyEvent(UserStats::class.java) != null) {
                            EventBus.getDefault().removeStickyEvent(UserStats::class.java)
                        }
                        EventBus.getDefault().postSticky(userStats)
                        AppDataHolder.getInstance().rightSidebarStats = userStats
                    }

                    override fun onError(e: Throwable) {
                        // Dropping the timestamp lets the next call retry at once instead of
                        // waiting out the window.
                        callMap.remove(CallName.RIGHT_SIDEBAR_STATS)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * The observer is optional. It receives either the held sidebar or the freshly loaded one, and
     * the sticky LeftSidebar event is updated only on a real fetch.
     */
    @JvmOverloads
    fun getLeftSidebarData(bypassNetworkCheck: Boolean? = true, forceRefresh: Boolean? = false, observer: SingleObserver<LeftSidebar>? = null) {
        if (!bypassNetworkCheck!!) {
            callMap.remove(CallName.LEFT_SIDEBAR)
        }

        // The order of evaluation matters. With no held sidebar, checkDataTime is not evaluated
        // and no time is recorded. With a held sidebar, checkDataTime runs before forceRefresh is
        // checked, so a forced refresh still records the time. For example, if the last call was
        // 30 s ago the cache is served, and at 90 s a fetch starts.
        if(AppDataHolder.getInstance().leftSidebar != null && !checkDataTime(CallName.LEFT_SIDEBAR, LEFT_SIDEBAR_DATA_TIMER) && forceRefresh != true){
            observer?.onSuccess(AppDataHolder.getInstance().leftSidebar)
            return
        }

        ApiClientOAuth.getInstance()
            .getLeftSidebar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LeftSidebar> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(leftSidebar: LeftSidebar) {
                    AppDataHolder.getInstance().leftSidebar = leftSidebar

                    // The courses and groups are copied into new ArrayLists, so the user's lists
                    // are separate objects from the sidebar's.
                    if (UserDataHolder.getSelfUser() != null) {
                        UserDataHolder.getSelfUser()?.courses = ArrayList(leftSidebar.courses)
                        UserDataHolder.getSelfUser()?.groups = ArrayList(leftSidebar.groups)
                    }

                    // The observer is told before the sticky event is replaced.
                    observer?.onSuccess(leftSidebar)
                    if (EventBus.getDefault().getStickyEvent(LeftSidebar::class.java) != null) {
                        EventBus.getDefault().removeStickyEvent(LeftSidebar::class.java)
                    }
                    EventBus.getDefault().postSticky(leftSidebar)
                }

                // The error is forwarded, and the timestamp is cleared so a retry is not blocked.
                override fun onError(e: Throwable) {
                    observer?.onError(e)
                    callMap.remove(CallName.LEFT_SIDEBAR)
                }

                override fun onComplete() {}
            })
    }

    /**
     * bypassNetworkCheck has no default here. A held result that is less than five seconds old is
     * handed to the observer through onNext alone.
     */
    fun getHeaderNotifications(bypassNetworkCheck: Boolean, observer: Observer<HeaderNotifications>? = null) {
        if (!bypassNetworkCheck) {
            callMap.remove(CallName.HEADER_NOTIFICATIONS)
        }
        if (AppDataHolderK.headerNotifications != null && !checkDataTime(CallName.HEADER_NOTIFICATIONS, DEFAULT_DATA_TIMER)) {
            observer?.onNext(AppDataHolderK.headerNotifications!!)
            return
        }
        ApiClientOAuthK.getHeaderNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HeaderNotifications> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    // The observer gets a new generic Throwable instead of the original error.
                    observer?.onError(Throwable("error"))
                }

                override fun onNext(headerNotifications: HeaderNotifications) {
                    // When there are unread items, a synthetic "mark_as_read" entry is put at
                    // index 0. For example, unread = 3 makes the list one item longer with that
                    // entry first. The stored copy keeps this entry, so cached deliveries include
                    // it too.
                    if (headerNotifications.unread > 0) {
                        headerNotifications.notifications.add(0, headerNotifications.createNotification("mark_as_read"))
                    }

                    AppDataHolderK.headerNotifications = headerNotifications

                    observer?.onNext(headerNotifications)

                    // Publishes the unread count as a sticky PNP UnreadNotification, so badge
                    // views update without holding an observer.
                    UnreadNotification.updateStickyEvent(
                        UnreadNotification.UnreadNotificationType.PNP,
                        UnreadCount().also {
                            it.unreadCount = headerNotifications.unread
                        }
                    )
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Throttled through the five-second wrapper. The context is cast to ExtendedAppCompatActivity
     * in every callback, so any other Context type throws ClassCastException when the reply
     * arrives.
     */
    fun verifyEmail(context: Context, userId: Int, verificationToken: String?) {
        if (checkDataTime(CallName.VERIFY_EMAIL)) {
            ApiClientOAuth.getInstance()
                .verifyEmail(userId, verificationToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(generalApiResponse: GeneralApiResponse) {
                        // The sticky VerifyEmailEvent carries the user id and the server's success
                        // flag, whatever the outcome.
                        EventBus.getDefault().postSticky(VerifyEmailEvent(userId, generalApiResponse.isSuccess))
                        AppController.getInstance().logAdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                        // Only on success is a USER_VERIFIED MessageEvent posted and the held self
                        // user marked verified.
                        if (generalApiResponse.isSuccess) {
                            EventBus.getDefault().postSticky(MessageEvent("USER_VERIFIED"))
                            (context as ExtendedAppCompatActivity).showSnackBar(context.getResources().getString(R.string.verify_email_toast), Snackbar.LENGTH_SHORT)
                            if (UserDataHolder.getSelfUser() != null) {
                                UserDataHolder.getSelfUser()?.isVerified = true
                            }
                        } else {
                            (context as ExtendedAppCompatActivity).showSnackBar(context.getResources().getString(R.string.verify_email_toast), Snackbar.LENGTH_SHORT)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The timestamp is cleared so the user can retry verification within the
                        // window.
                        callMap.remove(CallName.VERIFY_EMAIL)
                        (context as ExtendedAppCompatActivity).showSnackBar(context.getResources().getString(R.string.verify_email_toast), Snackbar.LENGTH_SHORT)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Not throttled. blockingSingle waits on the calling thread until the refresh emits, and it
     * rethrows any error. A null argument throws at the !!.
     */
    fun refreshOAuthTokenBlocking(oAuthToken: OAuthToken?) {
        val refreshedToken = ApiClientSeed
            .refreshOAuthToken(oAuthToken!!)
            .blockingSingle()
        if (refreshedToken != null) {
            newToken = refreshedToken
            // The interceptor gets the new token before the self user is reloaded, so that reload
            // is sent with the refreshed token.
            OAuthHttpInterceptor.setOAuthToken(newToken!!)
            // Passing false skips the held user; the result is ignored here, and UserDataHolder
            // keeps it.
            UserDataHolder.getSelfUser(false, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(user: User) {
                }

                override fun onError(e: Throwable) {}
            })
        }
    }

    /**
     * A missing stored token reports onError. Within the ten-minute window, the observer gets no
     * callback at all. For example, a check at t = 0 records the time, and a second check at t = 5
     * min returns silently unless bypassNetworkCheck is false.
     */
    fun checkOAuthTokenTTL(bypassNetworkCheck: Boolean, oAuthTokenSingleObserver: SingleObserver<OAuthToken>) {
        if (!bypassNetworkCheck) {
            callMap.remove(CallName.REFRESH_OAUTH_TOKEN)
        }
        val oAuthToken = SecureStorageUtil.getStoredOAuthToken()
        if (oAuthToken != null) {
            if (checkDataTime(CallName.REFRESH_OAUTH_TOKEN, REFRESH_OAUTH_DATA_TIMER)) {
                // Only an expiring token is refreshed over the network. Otherwise the stored token
                // is returned as it is.
                if (oAuthToken.isExpiring()) {
                    refreshOAuthToken(oAuthToken, oAuthTokenSingleObserver)
                } else {
                    oAuthTokenSingleObserver.onSuccess(oAuthToken)
                }
            }
        } else {
            oAuthTokenSingleObserver.onError(Throwable())
        }
    }

    private fun refreshOAuthToken(oAuthToken: OAuthToken, observer: SingleObserver<OAuthToken>) {
        ApiClientSeed
            .refreshOAuthToken(oAuthToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<OAuthToken> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(newOAuthToken: OAuthToken) {
                    // Setting the interceptor before onSuccess means requests started from the
                    // observer already use the new token.
                    OAuthHttpInterceptor.setOAuthToken(newOAuthToken)
                    observer.onSuccess(newOAuthToken)
                }

                override fun onError(e: Throwable) {
                    observer.onError(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Any exception during the check is treated as "do not call".
     */
    private fun checkDataTime(callName: CallName): Boolean {
        return try {
            checkDataTime(callName, DEFAULT_DATA_TIMER)
        } catch (e: Exception) {
            false
        }
    }

    // Returns false while the last recorded call is within the given span; otherwise records now and returns true
    private fun checkDataTime(callName: CallName, allowedTimerSpan: Int): Boolean {
        if (callMap.containsKey(callName)) {
            // The Int span is widened to Long for the sum. For example, with a recorded time of
            // 10_000 and a span of 5000, a call at 14_000 or exactly 15_000 is refused, and one at
            // 15_001 passes and records 15_001.
            if (callMap[callName]!! + allowedTimerSpan >= System.currentTimeMillis()) {
                return false
            }
        }
        callMap[callName] = System.currentTimeMillis()
        return true
    }

    /**
     * Runs network I/O (URL.openStream, Jsoup get) on the calling thread. It returns a cached or
     * newly built Link, a bare Link for unrecognised hosts, or null when loading the preview
     * failed.
     */
    fun getLinkWithDataFromString(context: Context, linkString: String): Link? {
        var stringLinkProcessed = linkString
        val patternHttp = Pattern.compile(
            Pattern.quote("http://"),
            Pattern.CASE_INSENSITIVE
        )
        val matcherHttp: Matcher = patternHttp.matcher(stringLinkProcessed)
        if (matcherHttp.find()) {
            stringLinkProcessed = stringLinkProcessed.replace("http://", "https://")
                .replace("Http://", "https://").replace("HTTP://", "https://")
        }
        val patternHttps = Pattern.compile(
            Pattern.quote("https://"),
            Pattern.CASE_INSENSITIVE
        )
        val matcherHttps: Matcher = patternHttps.matcher(stringLinkProcessed)
        if (!matcherHttps.find()) {
            stringLinkProcessed = "https://$stringLinkProcessed"
        }
        if (AppDataHolder.getInstance().linkLruCache[stringLinkProcessed] != null) {
            return AppDataHolder.getInstance()
                .linkLruCache[stringLinkProcessed]
        }
        val link = Link()
        link.completeUrl = stringLinkProcessed
        // The first two checks choose a typed link with a default source string from resources.
        // Google and all other links are returned with only completeUrl set, and they are not
        // cached.
        if (UtilsK.isStudydriveLink(stringLinkProcessed)) {
            link.linkType = Link.LinkType.STUDYDRIVE
            link.source = context.resources.getString(R.string.studydrive_source)
        } else if (UtilsK.isYoutubeLink(stringLinkProcessed)) {
            link.linkType = Link.LinkType.YOUTUBE
            link.source = context.resources.getString(R.string.youtube_source)
        } else if (UtilsK.isGoogleLink(stringLinkProcessed)) {
            return link
        } else {
            // Other links are returned without loading preview data
            return link
        }
        if (link.linkType == Link.LinkType.YOUTUBE) {
            try {
                // The video id is put into the public YouTube oEmbed endpoint, and the JSON reply
                // is parsed by Gson into YoutubeData.
                val linkLoad = "https://www.youtube.com/oembed?url=https://youtube.com/watch?v=" + UtilsK.getSingleYoutubeVideoId(stringLinkProcessed) + "&format=json"
                val url = URL(linkLoad)
                val urlConnection: InputStream = url.openStream()
                // use closes the stream even when parsing throws.
                val youtubeObject: YoutubeData = urlConnection.use {
                    val reader = InputStreamReader(urlConnection, "UTF-8")
                    Gson().fromJson(reader, YoutubeData::class.java)
                }
                link.title = youtubeObject.title
                link.source = youtubeObject.providerName
                link.imageUrl = youtubeObject.thumbnailUrl
                // Only a complete preview is cached.
                AppDataHolder.getInstance().linkLruCache.put(stringLinkProcessed, link)
                return link
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the entry is removed and execution falls through to return null.
                AppDataHolder.getInstance().linkLruCache.remove(stringLinkProcessed)
            }
        } else {
            try {
                // The user agent "Mozilla" is sent. The select keeps only meta tags whose property
                // starts with "og:", the Open Graph tags.
                val link_doc = Jsoup.connect(stringLinkProcessed).userAgent("Mozilla").get()
                val link_doc_el = link_doc.select("meta[property^=og:]")
                for (link_doc_el_cur in link_doc_el) {
                    val property = link_doc_el_cur.attr("property") ?: continue
                    when (property) {
                        "og:site_name" -> {
                            // og:site_name replaces the source only for EXTERNAL links, so typed
                            // links keep their resource string.
                            if (link.linkType === Link.LinkType.EXTERNAL) {
                                val content = link_doc_el_cur.attr("content")
                                link.source = content
                            }
                        }
                        "og:title" -> {
                            val content = link_doc_el_cur.attr("content")
                            link.title = content
                        }
                        "og:image" -> {
                            val content = link_doc_el_cur.attr("content")
                            link.imageUrl = content
                        }
                    }
                }
                // The link is cached before the fallbacks below are applied. Because it is the
                // same object, those later edits also appear in the cache.
                AppDataHolder.getInstance().linkLruCache.put(stringLinkProcessed, link)
                // When the page gave no source or title, the full URL is shown instead.
                if (link.linkType === Link.LinkType.EXTERNAL && link.source.isEmpty()) {
                    link.source = stringLinkProcessed
                }
                if (link.linkType === Link.LinkType.EXTERNAL && link.title.isEmpty()) {
                    link.title = stringLinkProcessed
                }
                return link
            } catch (e: Exception) {
                e.printStackTrace()
                AppDataHolder.getInstance().linkLruCache.remove(stringLinkProcessed)
            }
        }
        return null
    }

    /**
     * Not throttled. Until a non-empty list arrives, each call fetches again. The observer only
     * ever receives onNext or onError, never onComplete.
     */
    fun getLocallyStoredSemesters(observer: Observer<List<Semester>>) {
        if (locallyStoredSemesters.isEmpty()) {
            ApiClientOAuthK.getAvailableSemesters().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Semester>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(semesters: List<Semester>) {
                        locallyStoredSemesters = semesters
                        observer.onNext(semesters)
                    }

                    override fun onError(e: Throwable) {
                        observer.onError(e)
                    }

                    override fun onComplete() {}
                })
        } else {
            observer.onNext(locallyStoredSemesters)
        }
    }

    fun getMajorCategoryNameById(degreeTypeId: Int): String? {
        // A linear scan over the category keys, matched by id. It returns null when the map is
        // empty or no key matches.
        if (ApiDataGetter.locallyStoredNewStudyPrograms.size > 0) {
            for (category in ApiDataGetter.locallyStoredNewStudyPrograms.keys) {
                if (degreeTypeId == category.id) {
                    return category.name
                }
            }
        }
        return null
    }

    fun getMajorNameById(degreeTypeId: Int, majorId: Int): String? {
        // First the program list is found under the category whose id equals degreeTypeId, then it
        // is searched for majorId. For example, (2, 7) returns the name of program 7 in category
        // 2, or null if either is missing.
        if (ApiDataGetter.locallyStoredNewStudyPrograms.size > 0) {
            var programs: ArrayList<NewStudyPrograms.Program>? = null
            for (category in ApiDataGetter.locallyStoredNewStudyPrograms.entries) {
                if (degreeTypeId == category.key.id) {
                    programs = category.value
                    break
                }
            }
            if (programs != null) {
                for (program in programs) {
                    if (majorId == program.id) {
                        return program.name
                    }
                }
            }
        }
        return null
    }

    /** Same as clearCache: the next throttled call for this name runs at once. */
    fun resetCallData(callName: CallName) {
        clearCache(callName)
    }

    /** Refreshes the signed-in user (throttled); the result lands in UserDataHolder and its sticky event. */
    fun getMyselfData() {
        if (checkDataTime(CallName.MY_SELF)) {
            UserDataHolder.getSelfUser(false, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(user: User) {}
                override fun onError(e: Throwable) {
                    callMap.remove(CallName.MY_SELF)
                }
            })
        }
    }

    /** Property form of getMyselfData for Kotlin callers; reading it starts the refresh. */
    val myselfData: Unit
        @JvmName("myselfDataValue") get() = getMyselfData()

    /** Hands the cached signed-in user to the observer, fetching it when none is held. */
    fun getUser(observer: SingleObserver<User>) {
        UserDataHolder.getSelfUser(true, observer)
    }

    /** Fetches the unread notification counts now, without the throttle window. */
    fun getUnreadData() {
        // No observer is passed, so the result reaches only AppDataHolderK and the sticky unread
        // count.
        getHeaderNotifications(false)
    }

    /** Property form of getUnreadData for Kotlin callers; reading it starts the fetch. */
    val unreadData: Unit
        /**
         * The JVM name is renamed for the same reason as myselfData, since the default would clash
         * with getUnreadData.
         */
        @JvmName("unreadDataValue") get() = getUnreadData()

    /** Marks the held notifications read and sets the badge count to zero locally. */
    fun forceUnreadCountZero() {
        AppDataHolderK.markHeaderNotificationsRead()
    }

    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        // Returns the instance held by AppController.
        return AppController.getInstance().firebaseRemoteConfig
    }

    /**
     * Refreshes the virtual-coin wallet through UserDataHolder; with useCache false it is always
     * fetched. The result is posted as a sticky VcUserData event.
     */
    fun getVCUserData(useCache: Boolean) {
        // A null observer means the caller learns of the result only through the sticky event.
        UserDataHolder.getVCUserDetails(useCache, null)
    }

    /** The display name of a semester from the locally stored list, or null when unknown. */
    fun getSemesterNameById(semesterId: Int): String? {
        return locallyStoredSemesters.firstOrNull { it.id == semesterId }?.displayName
    }

    /**
     * Only the throttle timestamp is dropped, and data held in the holders stays. The next
     * checkDataTime for this name passes and refetches.
     */
    fun clearCache(callName: CallName) {
        Log.v("veedlog", "clear cache $callName")
        callMap.remove(callName)
    }
}
