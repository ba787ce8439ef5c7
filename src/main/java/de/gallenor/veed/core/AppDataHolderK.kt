/*
 * Keeps app-wide state in one singleton object: deeplink, PDF, notification counts, widget sizes,
 * search filters and study-editing data. Network lookups run on the IO scheduler and report back
 * on the Android main thread. Their results are cached in fields here and forwarded to the
 * caller's Observer. Notification changes are also pushed through
 * UnreadNotification.updateStickyEvent. The search term history is cached in memory and written
 * through to LocalStorageUtil. getNewUserStudies fills editStudies, which screens can later pass
 * to convertToUpdateStudiesRequest to build an update request.
 */
package de.gallenor.veed.core

import com.pspdfkit.document.PdfDocument

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.Languages.Language
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.entities.notification.UnreadCount
import de.gallenor.veed.entities.notification.UnreadNotification
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.search.StudyListFilter
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.new_user_study_models.StudyProgramUpdate
import de.gallenor.veed.entities.studies.new_user_study_models.UpdateUserStudiesRequest
import de.gallenor.veed.entities.studies.new_user_study_models.UserStudy
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

object AppDataHolderK {
    var deeplinkNew: DeeplinkNew? = null
    var pdfDocument: PdfDocument? = null
    var headerNotifications: HeaderNotifications? = null
        @JvmName("headerNotificationsValue") get
    var newJobsNotifications: UnreadCount? = null


    var trackQuests: Boolean = false
        @JvmName("trackQuestsValue") get

    var supportedPupilCountry: Boolean? = null

    var isUkPupil: Boolean? = null

    var editUserStudy: Studies? = null
        @JvmName("editUserStudyValue") get

    var showPremiumComparison = false
    var showUpdatedOrdersBottomSheet = false

    var updateAppWidget = false

    var widgetRows = 1
    var widgetCells = 1

    /**
     * Private cache filled by getLanguages. It is already sorted with top languages first, then
     * alphabetically by name ignoring case.
     */
    private var languages = arrayListOf<Language>()

    var adjustId: String? = null
    var adjustCampaignId: String? = null

    //Interface to get the languages from the global cache if they got loaded or load them from the api
    fun getLanguages(observer: Observer<ArrayList<Language>>) {

        // Emptiness is the only cache test, so an API response with no languages leaves the cache
        // empty and triggers a new request on every call. A cache hit calls only onNext, never
        // onComplete.
        if (languages.isNotEmpty()) {
            observer.onNext(languages)
            return
        }

        // The request runs on the IO scheduler, and the callbacks, including the caller's
        // observer, run on the main thread.
        ApiClientOAuthK.languages.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Languages> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(response: Languages) {
                // The sort puts all isTop languages first. For example, top [German] and others
                // [french, Arabic] give German, Arabic, french.
                val languagesLocal = response.data.sortedWith(
                    compareByDescending<Language> { it.isTop }
                        .thenBy { it.name.lowercase(Locale.ROOT) })

                // Replaces the cache with a new list rather than mutating the old one, so lists
                // handed out earlier stay unchanged.
                languages = ArrayList(languagesLocal)

                observer.onNext(languages)
            }

            override fun onError(e: Throwable) {
                // The caller gets a new Throwable with the message "error", not the original
                // exception, so the cause is lost at this point.
                observer.onError(Throwable("error"))
            }

            override fun onComplete() {
            }
        })
    }

    fun getHeaderNotifications(): HeaderNotifications? = headerNotifications

    fun getTrackQuests(): Boolean = trackQuests

    fun getEditUserStudy(): Studies? = editUserStudy

    fun getSearchFilter(): SearchFilter = searchFilter

    fun getEditStudies(): ArrayList<Studies> = editStudies

    fun getLocallyStoredDegreeTypes(): List<DegreeType> = locallyStoredDegreeTypes

    /**
     * Only clears searchFilter; studies, notifications and the other fields keep their values.
     */
    fun reset(){
        searchFilter.reset()
    }

    var searchFilter = SearchFilter()
        @JvmName("searchFilterValue") get

    // Loaded lazily from local storage on first access
    private var cachedGlobalSearchTermHistory: ArrayList<String>? = null
    var globalSearchTermHistory: ArrayList<String>
        get() {
            if (cachedGlobalSearchTermHistory == null) {
                cachedGlobalSearchTermHistory = LocalStorageUtil.getInstance().globalSearchTermHistory
            }
            return cachedGlobalSearchTermHistory!!
        }
        set(termHistory) {
            cachedGlobalSearchTermHistory = termHistory
            // Each assignment updates the memory cache and also persists the list. Changing the
            // returned list in place updates only memory until the property is reassigned.
            LocalStorageUtil.getInstance().storeGlobalSearchTermHistory(termHistory)
        }

    // Moves the term to the front and keeps at most ten entries
    fun addGlobalSearchHistoryTerm(term: String) {
        // Terms shorter than two characters, including the empty string, are never recorded.
        if (term.length < 2) {
            return
        }
        // This is the cached list itself, so the edits below change it directly.
        val termHistory = globalSearchTermHistory
        if (termHistory.contains(term)) {
            termHistory.remove(term)
            termHistory.add(0, term)
        } else if (termHistory.size > 9) {
            termHistory.removeAt(termHistory.size - 1)
            termHistory.add(0, term)
        } else {
            termHistory.add(0, term)
        }
        // Reassigning triggers the setter so the edited list is written to local storage.
        globalSearchTermHistory = termHistory
    }

    var editStudies: ArrayList<Studies> = ArrayList<Studies>()
        @JvmName("editStudiesValue") get

    var selectedUniId = -1
    var selectedDegreeId = -1
    var selectedEditStudyPosition = -1

    var studyListFilter = StudyListFilter()

    var locallyStoredDegreeTypes: List<DegreeType> = ArrayList<DegreeType>()
        @JvmName("locallyStoredDegreeTypesValue") get

    fun markHeaderNotificationsRead(){
        if(headerNotifications != null) {
            // The "mark_as_read" entry is removed only when it is first in the list; an entry with
            // that id elsewhere stays.
            if(headerNotifications!!.notifications.firstOrNull()?.notificationId == "mark_as_read") {
                headerNotifications!!.notifications.removeFirstOrNull()
            }

            for(notification in headerNotifications!!.notifications){
                notification.read = true
            }

            val newCount = UnreadCount()
            newCount.unreadCount = 0

            // Publishes an unread count of zero for PNP without any network call, so only local
            // state changes.
            UnreadNotification.updateStickyEvent(UnreadNotification.UnreadNotificationType.PNP, newCount)
        }
    }

    /**
     * The observer is optional; the fetched count is always cached and published as the JOBS
     * sticky event, even when no observer is given.
     */
    fun getNewJobsNotifications(observer: Observer<UnreadCount>? = null) {
        ApiClientOAuthK.getNewJobsNotification()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UnreadCount> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    observer?.onError(Throwable("error"))
                }

                override fun onComplete() {
                }

                override fun onNext(response: UnreadCount) {
                    newJobsNotifications = response
                    observer?.onNext(response)

                    UnreadNotification.updateStickyEvent(
                        UnreadNotification.UnreadNotificationType.JOBS,
                        response
                    )
                }
            })
    }

    fun markJobNotificationsAsRead() {
        ApiClientOAuthK.markJobsNotificationAsRead()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onNext(response: GeneralApiResponse) {
                    // The count is reset to zero only after a successful response; errors are
                    // swallowed and leave the previous count in place.
                    newJobsNotifications = UnreadCount()
                    newJobsNotifications!!.unreadCount = 0

                    UnreadNotification.updateStickyEvent(
                        UnreadNotification.UnreadNotificationType.JOBS,
                        newJobsNotifications!!
                    )
                }
            })
    }

    fun getNewUserStudies(useCache: Boolean, userId: Int, observer: Observer<in ArrayList<Studies>>) {
        // A cache hit needs both useCache and a non-empty list, so an empty cached list always
        // triggers a profile fetch.
        if (useCache && editStudies.isNotEmpty()) {
            observer.onNext(editStudies)
            return
        }
        ApiClientOAuth.getInstance().getUserProfile(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<User> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(value: User) {
                    // A new list replaces editStudies, so callers holding the old list do not see
                    // the refreshed studies.
                    editStudies = ArrayList<Studies>()
                    for (studies in value.studies) {
                        studies.enhanceStudiesData()
                        editStudies.add(studies)
                    }
                    observer.onNext(editStudies)
                }

                override fun onError(e: Throwable) {
                    observer.onError(Throwable("error"))
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Builds one UserStudy per entry that has a university; entries whose university is null are
     * skipped.
     */
    fun convertToUpdateStudiesRequest(studies: ArrayList<Studies>): UpdateUserStudiesRequest {
        val updateUserStudiesRequest = UpdateUserStudiesRequest()
        updateUserStudiesRequest.studyTypes = arrayListOf()

        for(study in studies) {
            val userStudy = UserStudy()
            val updateStudyObject: ArrayList<StudyProgramUpdate> = arrayListOf()

            if (study.university != null) {
                val selectedUniId = study.university!!.id

                userStudy.uniId = selectedUniId
                // The school branch is used when institutionType is not 1 and the school's
                // schoolInfo id equals the university id. It sends a single primary entry with
                // schoolId and degreeTypeId and sets no semester.
                if (study.university!!.institutionType != 1 && study.school != null
                    && study.school?.schoolInfo?.id == study.university?.id) {
                    val schoolObject = StudyProgramUpdate()
                    schoolObject.schoolId = study.school?.id
                    schoolObject.degreeTypeId = study.degreeType?.id
                    schoolObject.primary = true
                    updateStudyObject.add(schoolObject)
                } else {
                    // In this branch, semester and studyPrograms must be non-null, or the !!
                    // throws a NullPointerException.
                    userStudy.semesterId = study.semester!!.id
                    for (program in study.university?.studyPrograms!!) {
                        val updateStudyProgram = StudyProgramUpdate()
                        updateStudyProgram.degreeId = program.id
                        // Only the first program is marked primary; three programs give primary
                        // values true, false, false.
                        updateStudyProgram.primary = (updateStudyObject.size == 0)
                        updateStudyObject.add(updateStudyProgram) //add the program to the new array
                    }
                }

                userStudy.studyProgramUpdates = updateStudyObject
                updateUserStudiesRequest.studyTypes.add(userStudy)
            }
        }
        return updateUserStudiesRequest
    }
    
    var faceBookLoginStarted = false
}
