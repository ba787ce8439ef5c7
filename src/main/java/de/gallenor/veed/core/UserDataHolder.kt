/*
 * Process-wide cache of the signed-in user's profile, stats, courses, groups, studies, job
 * preferences, geolocation and coin wallet. Most loaders take a useCache flag. On a cache hit the
 * value goes straight to the SingleObserver. Otherwise the API call runs on the io scheduler, and
 * on the Android main thread the result is stored in its field and then passed on. Fetches also
 * have side effects: premium and pupil flags are written to LocalStorageUtil, the user is reposted
 * as a sticky EventBus event, credit changes post a message, and geolocation sets country flags on
 * AppDataHolderK. getStudies needs selfUser to be loaded first, and reset and clearData each clear
 * a different set of fields.
 */
package de.gallenor.veed.core

import android.content.Context

import com.google.firebase.crashlytics.internal.common.CommonUtils

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.Geolocation
import de.gallenor.veed.entities.b2c.VcUserData
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.career.UserJobPreferences
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.entities.user.UserStats
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.LocalStorageUtilK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus

object UserDataHolder {
    /**
     * Stays true until getSelfUser fetches a user and copies that user's showCredits flag.
     */
    var showCredits = true
    var selfUser: User? = null
        /**
         * The explicit getX() functions below have the same JVM signature as the generated
         * property getters, so each property getter is renamed to avoid a clash.
         */
        @JvmName("selfUserValue") get
    var userStats: UserStats? = null
    var courses: List<Course>? = null
        @JvmName("coursesValue") get
    var groups: List<Group>? = null
        @JvmName("groupsValue") get
    var studies: List<Studies>? = null
        @JvmName("studiesValue") get
    /**
     * Null until the first updateCredits call. After that it holds the last value, which decides
     * whether a change is posted.
     */
    var credits: Int? = null
    /**
     * Makes showRootedDialogInfo return true at most once per process.
     */
    private var isRootedDialogShown = false
    /**
     * Blocks overlapping updateUserAndStats requests. It is set before subscribing and cleared in
     * onNext, onError or reset.
     */
    var updateUserAndStatsInProgress = false
    var userJobPreferences: UserJobPreferences? = null
    private var geolocation: Geolocation? = null
    /**
     * Only ever set to 0 here, by reset.
     */
    var successfulUploads = 0

    /**
     * Rebuilt on every getUserPreferences success. When the server sends no user preferences it
     * wraps an empty UserJobPreferences, so it is non-null after any successful fetch.
     */
    var updatedUserJobPreferences: SendUserJobPreferences? = null

    /**
     * Null means unknown, and isPupil then falls back to storage. clearData clears it, reset does
     * not.
     */
    private var cachedIsPupil: Boolean? = null

    var tmpStoredCredentials: Array<String>? = null

    enum class PreRegUserGroup {
        A, B, C, D, E
    }
    /**
     * Read from LocalStorageUtilK on first use and kept for the process lifetime.
     */
    private var preRegistrationUserGroup:PreRegUserGroup? = null

    /** Virtual-coin wallet of the signed-in user, as last fetched by getVCUserDetails. */
    var vcUserData: VcUserData? = null
        @JvmName("vcUserDataValue") get

    /** Callouts the user has seen in this session, so they are not shown twice. */
    val seenVCCallouts: HashSet<String> = HashSet()
        @JvmName("seenVCCalloutsValue") get

    /** True while the app runs as a preview for a user whose profile is not complete. */
    var isPreviewApp: Boolean = false
        @JvmName("isPreviewAppValue") get

    /** True for users taking part in the virtual-coin programme (their wallet has been loaded). */
    var isVCBetaUser: Boolean = false
        @JvmName("isVCBetaUserValue") get

    /**
     * Plain accessors that keep the getSelfUser()/getCourses() style names for callers.
     */
    fun getSelfUser(): User? = selfUser

    fun getStudies(): List<Studies>? = studies

    fun getCourses(): List<Course>? = courses

    fun getGroups(): List<Group>? = groups

    fun getVcUserData(): VcUserData? = vcUserData

    fun getSeenVCCallouts(): HashSet<String> = seenVCCallouts

    fun isPreviewApp(): Boolean = isPreviewApp

    fun isVCBetaUser(): Boolean = isVCBetaUser

    /**
     * Hands the cached wallet to the observer, or fetches it when useCache is false or nothing is
     * cached. A fetched wallet is kept, marks the user as a coin user and is posted as a sticky
     * event.
     */
    fun getVCUserDetails(useCache: Boolean, observer: SingleObserver<VcUserData>?) {
        // A cache hit answers synchronously, without a request or any side effects.
        if (useCache && vcUserData != null) {
            observer?.onSuccess(vcUserData!!)
            return
        }
        // On error the cached wallet and isVCBetaUser stay unchanged. Only a successful fetch sets
        // the beta flag.
        ApiClientOAuthK.getVcUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<VcUserData> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(data: VcUserData) {
                        vcUserData = data
                        isVCBetaUser = true
                        data.updateStickyEvent()
                        observer?.onSuccess(data)
                    }
                    override fun onError(e: Throwable) {
                        observer?.onError(e)
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Clears profile data and the in-progress guard. It keeps cachedIsPupil, credits, geolocation,
     * the wallet and updatedUserJobPreferences.
     */
    fun reset() {
        selfUser = null
        userStats = null
        courses = null
        groups = null
        studies = null
        updateUserAndStatsInProgress = false
        successfulUploads = 0
        userJobPreferences = null
    }

    /**
     * The in-memory value wins. Storage is read only while nothing has been stored in this
     * process.
     */
    fun isPupil(): Boolean {
        if (cachedIsPupil != null) {
            return cachedIsPupil!!
        }
        return LocalStorageUtil.getInstance().isPupil
    }

    /**
     * Returns true only for the first call on a rooted device. Every later call returns false.
     */
    fun showRootedDialogInfo(): Boolean {
        if (CommonUtils.isRooted() && !isRootedDialogShown) {
            isRootedDialogShown = true
            return true
        }
        return false
    }

    /**
     * A cache miss triggers a fetch. Only a null cached user counts as a miss, and a cache hit
     * calls onSuccess synchronously.
     */
    fun getSelfUser(useCache: Boolean, observer: SingleObserver<User>) {
        if (!useCache || selfUser == null) {
            ApiClientOAuth.getInstance().selfUser
                 .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<User> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(user: User) {
                            // selfUser is assigned first, so storePremiumState and the observer
                            // both see the new user.
                            selfUser = user
                            showCredits = user.showCredits
                            storeIsPupil(user.isPupil)
                            storePremiumState(selfUser)
                            updateUserStickyEvent(user)
                            updateCredits(user.creditPoints)

                            // The caller is answered before the job-preferences refresh starts.
                            // That refresh has no observer, and its result lands only in the
                            // fields.
                            observer.onSuccess(selfUser!!)
                            getUserPreferences(null)
                        }
                        override fun onError(e: Throwable) {
                            observer.onError(e)
                        }
                        override fun onComplete() {}
                    })
        } else {
            observer.onSuccess(selfUser!!)
        }
    }

    /**
     * Has no observer, so results arrive only through the fields, the sticky User event and the
     * credits message.
     */
    fun updateUserAndStats(useCache: Boolean) {
        if (updateUserAndStatsInProgress) {
            return
        }

        // Even with useCache, it refetches when either the stats or the user is missing.
        if (!useCache || userStats == null || selfUser == null) {
            val observable = ApiClientOAuth.getInstance().selfUserWithStats
            updateUserAndStatsInProgress = true
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<User> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(user: User) {
                            selfUser = user
                            userStats = user.stats
                            storePremiumState(selfUser)
                            updateCredits(user.creditPoints)

                            // Copies karma and credit points from the user into the stats, using 0
                            // when the user value is null.
                            userStats?.karmaPoints = selfUser?.karmaPoints ?: 0
                            userStats?.creditPoints = selfUser?.creditPoints ?: 0
                            updateUserStickyEvent(user)

                            updateUserAndStatsInProgress = false
                        }
                        override fun onError(e: Throwable) {
                            updateUserAndStatsInProgress = false
                        }
                        override fun onComplete() {}
                    })
        }
    }

    internal fun storePremiumState(user: User?) {
        LocalStorageUtil.getInstance().storePremiumState(user?.premium ?: false)
    }

    /**
     * The profile request needs the user id, so the call fails at once with a bare Throwable when
     * no user is loaded.
     */
    fun getStudies(useCache: Boolean, observer: SingleObserver<List<Studies>>) {
        if (selfUser == null) {
            observer.onError(Throwable())
            return
        }

        // An empty cached list counts as a miss, so a user with no studies triggers a request on
        // every call.
        if (!useCache || studies == null || studies!!.isEmpty()) {
            ApiClientOAuth.getInstance().getUserProfile(selfUser!!.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<User> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(user: User) {
                            // A null server list becomes an empty list, so the observer always
                            // receives a non-null list.
                            studies = if (user.studies != null) {
                                user.studies
                            } else {
                                ArrayList()
                            }
                            // The profile response also refreshes the share link on the cached
                            // user.
                            selfUser!!.shareLink = user.shareLink
                            observer.onSuccess(studies!!)
                        }
                        override fun onError(e: Throwable) {
                            observer.onError(e)
                        }
                        override fun onComplete() {}
                    })
        } else {
            observer.onSuccess(studies!!)
        }
    }

    /**
     * Always hits the network, because it has no cache check. The form part goes to AppDataHolder
     * and the user part to both preference fields.
     */
    fun getUserPreferences(observer: SingleObserver<CareerPreferences>?) {
        ApiClientOAuthK.getUserJobPreferences()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CareerPreferences> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(careerPreferences: CareerPreferences) {
                        AppDataHolder.getInstance().setFormJobPreferences(careerPreferences.data?.form)
                        userJobPreferences = careerPreferences.data?.user
                        updatedUserJobPreferences = SendUserJobPreferences(careerPreferences.data?.user ?: UserJobPreferences())

                        observer?.onSuccess(careerPreferences)
                    }
                    override fun onError(e: Throwable) {
                        observer?.onError(e)
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Same cache rule as getStudies: null or empty means fetch. A null server list is stored as an
     * empty list.
     */
    fun getCourses(useCache: Boolean, observer: SingleObserver<List<Course>>) {
        if (!useCache || courses == null || courses!!.isEmpty()) {
            ApiClientOAuth.getInstance().selfUserCourses
                 .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<User> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(user: User) {
                            courses = if (user.courses != null) {
                                user.courses
                            } else {
                                ArrayList()
                            }
                            observer.onSuccess(courses!!)
                        }
                        override fun onError(e: Throwable) {
                            observer.onError(e)
                        }
                        override fun onComplete() {}
                    })
        } else {
            observer.onSuccess(courses!!)
        }
    }

    /**
     * Same cache rule as getCourses, applied to groups.
     */
    fun getGroups(useCache: Boolean, observer: SingleObserver<List<Group>>) {
        if (!useCache || groups == null || groups!!.isEmpty()) {
            ApiClientOAuth.getInstance().selfUserGroups
                 .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<User> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(user: User) {
                            groups = if (user.groups != null) {
                                user.groups
                            } else {
                                ArrayList()
                            }
                            observer.onSuccess(groups!!)
                        }
                        override fun onError(e: Throwable) {
                            observer.onError(e)
                        }
                        override fun onComplete() {}
                    })
        } else {
            observer.onSuccess(groups!!)
        }
    }

    /**
     * The observer is optional. Country flags are applied on every path, including errors.
     */
    fun getGeoLocation(useCache: Boolean, observer: SingleObserver<Geolocation>? = null) {
        if (!useCache || geolocation == null) {
            ApiClientOAuthK.geoLocation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Geolocation> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(geolocation: Geolocation) {
                        // The qualifier is needed because the parameter shadows the field of the
                        // same name.
                        this@UserDataHolder.geolocation = geolocation

                        setDataByGeoLocation(geolocation)

                        observer?.onSuccess(geolocation)
                    }
                    override fun onError(e: Throwable) {
                        // Flags are computed as for an unknown location, and the observer gets a
                        // new bare Throwable instead of e.
                        setDataByGeoLocation(null)
                        observer?.onError(Throwable())
                    }
                    override fun onComplete() {}
                })
        } else {
            // The cached path still reapplies the flags, so they stay in step with the stored
            // location.
            setDataByGeoLocation(geolocation)

            observer?.onSuccess(geolocation!!)
        }
    }

    /**
     * supportedPupilCountry is recomputed each time. "DE" or "de" gives true, while null or "at"
     * gives false. isUkPupil is only ever set to true here, so once set it stays true.
     */
    internal fun setDataByGeoLocation(geolocation: Geolocation?) {

        AppDataHolderK.supportedPupilCountry =  (geolocation?.countryCode?.startsWith("de", true) ?: false)

        if (geolocation != null) {
            if (geolocation.countryName.isNotEmpty()) {
                // The name is compared in lower case, so "United Kingdom" matches.
                val countryName = geolocation.countryName.lowercase(Locale.ROOT)

                if (countryName == "united kingdom" || countryName == "ireland") {
                    AppDataHolderK.isUkPupil = true
                }
            }
            if (geolocation.countryCode.isNotEmpty()) {
                // Code checks are case-sensitive: "gb" matches and "GB" does not.
                if (geolocation.countryCode.startsWith("gb")) {
                    AppDataHolderK.isUkPupil = true
                }
                if (geolocation.countryCode.startsWith("ie")) {
                    AppDataHolderK.isUkPupil = true
                }
            }
        }

    }

    /**
     * Posts only on change. Starting from null, a call with 0 posts, and a second call with 0 does
     * nothing.
     */
    fun updateCredits(credits: Int) {
        if (this.credits == null || credits != this.credits) {
            this.credits = credits
            EventBus.getDefault().post(MessageEvent("UPDATE_USER_CREDITS"))
        }
    }

    fun updateUserStickyEvent(user: User) {
        // Any existing sticky User is removed first, so subscribers get the new user as the only
        // sticky one.
        if (EventBus.getDefault().getStickyEvent(User::class.java) != null) {
            EventBus.getDefault().removeStickyEvent(User::class.java)
        }
        EventBus.getDefault().postSticky(user)
    }

    /**
     * Linear scan of the cached courses. Returns false when they are not loaded.
     */
    fun isUserSubscribedToCourse(id: Int): Boolean {
        if (courses == null) {
            return false
        }
        for (course in courses!!) {
            if (course!!.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * Linear scan of the cached groups. Returns false when they are not loaded.
     */
    fun isUserSubscribedToGroup(id: Int): Boolean {
        if (groups == null) {
            return false
        }
        for (group in groups!!) {
            if (group!!.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first course with a matching id. Returns null for an unloaded or empty list, or
     * when no course matches.
     */
    fun getUserCourseById(id: Int): Course? {
        if (courses.isNullOrEmpty()) {
            return null
        }
        for (course in courses!!) {
            if (course!!.id == id) {
                return course
            }
        }
        return null
    }

    /**
     * Returns the first group with a matching id. Returns null for an unloaded or empty list, or
     * when no group matches.
     */
    fun getUserGroupById(id: Int): Group? {
        if (groups.isNullOrEmpty()) {
            return null
        }
        for (group in groups!!) {
            if (group!!.id == id) {
                return group
            }
        }
        return null
    }

    fun storeIsPupil(isPupil: Boolean?) {
        // A null flag is ignored, so a user without the field keeps the earlier value.
        if (isPupil == null) {
            return
        }
        cachedIsPupil = isPupil
        LocalStorageUtil.getInstance().setIsPupil(isPupil)
    }

    fun getPreRegistrationUserGroup(context: Context): PreRegUserGroup {
        if (preRegistrationUserGroup == null) {
            // The context is used only on the first call, and later calls return the cached group.
            preRegistrationUserGroup = LocalStorageUtilK.getPreregistrationUserGroup(context)
        }
        return preRegistrationUserGroup!!
    }

    fun hasFreeTrialAvailable(): Boolean {
        // Returns true only when the user's freeTrialGroup equals "focus". Returns false when no
        // user is loaded.
        return selfUser?.freeTrialGroup == "focus"
    }

    // Users with an odd id don't get the university search preselected
    fun preselectSearchUniversity(): Boolean {
        // With no user id it returns true. Id 7 gives 7 % 2 = 1, so false. Id 8 gives true, and -3
        // gives -1, so true.
        if (selfUser?.userId == null) {
            return true
        }
        return (selfUser?.userId ?: 0) % 2 != 1
    }

    /**
     * Unlike reset, this clears cachedIsPupil. It leaves the in-progress guard, successfulUploads
     * and userJobPreferences untouched.
     */
    fun clearData() {
        selfUser = null
        userStats = null
        courses = null
        groups = null
        studies = null
        cachedIsPupil = null
    }


}
