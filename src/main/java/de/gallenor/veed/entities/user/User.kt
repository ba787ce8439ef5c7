/*
 * Holds a user's profile, study data, premium flags and counters as read from JSON keys, several
 * of which accept alternate keys. Getters derive values from the raw fields: picture URLs are
 * optimized once through Ui_Utils and cached, the primary university and degree program are picked
 * from the lists, and semesterId falls back to the first semester. Permission and registration
 * checks combine these flags and lists, and updateStickyEvent republishes the instance on the
 * default EventBus.
 */
package de.gallenor.veed.entities.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.Favorite
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.helper.Ui_Utils

import java.io.Serializable

class User : Serializable, Favorite {
    @SerializedName("anon_posting_allowed")
    private var isAnonPostingAllowed: Boolean = false
    @SerializedName("is_premium")
    var premium: Boolean = false
    @SerializedName("is_premium_system_enabled")
    var isPremiumSystemEnabled: Boolean = false
    @SerializedName("is_android_iap_allowed")
    var isAndroidIAPAllowed: Boolean = false
    @SerializedName("is_usercentrics_disabled")
    var isUserCentricsDisabled: Boolean = false

    @Expose
    @SerializedName("is_followed")
    var isFollowed: Boolean = false
    @Expose
    @SerializedName("hasuploaded")
    private var hasuploaded: Int = 0
    @Expose
    @SerializedName("is_ke")
    val isCourseExpert: Boolean = false
    @SerializedName("is_pupil")
    val isPupil: Boolean = false
    @SerializedName("run_group_targeting")
    private var runGroupTargeting: Boolean = false
    @SerializedName("is_chat_enabled")
    var chatEnabled: Boolean = false
    @SerializedName("is_ai_chatbot_enabled")
    var aiAvailable: Boolean = false

    @SerializedName("uuid")
    @Expose
    var uuid: String = ""

    @SerializedName("uni_img")
    var uniImage: String? = null

    // Returns the optimized URL, computed once when not yet set
    @Expose
    @SerializedName("picture_large")
    var profilePictureLargeUrl: String? = null
        get() {
            // Because of isNullOrEmpty, an empty cached result is recomputed on every read, while
            // profilePicture checks only for null.
            if (optimizedProfilePictureLarge.isNullOrEmpty()) {
                optimizedProfilePictureLarge = Ui_Utils.createOptimizedImageUrl(field)
            }
            return optimizedProfilePictureLarge
        }


    @SerializedName("gamify_avatar_url")
    var avatarUrl: String? = null

    // Returns the optimized URL, computed once when not yet set
    @SerializedName("profile_picture", alternate = ["picture"])
    @Expose
    var profilePicture: String? = ""
        get() {
            // Once a value is cached, later assignments change the backing field, but the getter
            // keeps returning the first optimized URL.
            if (optimizedProfilePicture == null) {
                optimizedProfilePicture = Ui_Utils.createOptimizedImageUrl(field)
            }
            return optimizedProfilePicture
        }

    private var optimizedProfilePicture: String? = null
    private var optimizedProfilePictureLarge: String? = null

    @SerializedName("id", alternate = ["user_id", "userid"])
    @Expose
    var userId: Int = 0

    @Expose
    var gender: String = ""

    @SerializedName("identity_id")
    @Expose
    var identityId: Int? = null

    @SerializedName("name", alternate = ["full_name"])
    @Expose
    var name: String = ""

    @Expose
    @SerializedName("degree_prgrams")
    var degreePrograms: ArrayList<DegreeProgram> = arrayListOf()

    @Expose
    val email: String = ""

    @Expose
    @SerializedName("job_working_hours")
    val jobWorkingHours: Int = 0

    @Expose
    @SerializedName("job_work_environment")
    val jobWorkEnvironment: Int = 0

    @Expose
    @SerializedName("job_seeker_status")
    val jobSeekerStatus: Int = 0

    @Expose
    @SerializedName("job_type")
    val jobType: Int = 0

    @Expose
    @SerializedName("job_company_type")
    val jobCompanyType: Int = 0

    @Expose
    @SerializedName("job_industry")
    val jobIndustry: Int = 0

    @Expose
    @SerializedName("job_intended_start_date")
    val jobIntendedStartDate: String? = null

    @Expose
    @SerializedName("job_location")
    val jobLocation: Int = 0

    @Expose
    @SerializedName("majors")
    var majors: ArrayList<Major> = arrayListOf()

    @Expose
    @SerializedName("universities")
    var universities: ArrayList<University> = arrayListOf()

    @Expose
    @SerializedName("semesters")
    var semesters: ArrayList<Semester> = arrayListOf()

    @Expose
    @SerializedName("time")
    val uploadTimeInfo: String? = null
    @Expose
    @SerializedName("total_uploads")
    val totalUploads: Int = 0
    @Expose
    @SerializedName("total_best_answers")
    val totalBestAnswers: Int = 0
    @Expose
    @SerializedName("total_upvotes")
    val totalUpvotes: Int = 0
    @Expose
    @SerializedName("role_id")
    val roleId: Int = 0
    @Expose
    @SerializedName("local")
    val local: String? = null
    @Expose
    @SerializedName("verified")
    var isVerified: Boolean = false
    @Expose
    @SerializedName("karma_points")
    var karmaPoints: Int = 0
    @Expose
    @SerializedName("karma_rank")
    val karmaRank: String? = null
    @Expose
    @SerializedName("karma_animal")
    val karmaAnimal: String? = null
    @Expose
    @SerializedName("total_flashcard_sets")
    val totalFlashcardSets: Int = 0

    @SerializedName("total_downloads_generated")
    @Expose
    val totalDownloadsGenerated: Int = 0

    @Expose
    @SerializedName("study_location")
    val studyLocation: String? = null

    @Expose
    @SerializedName("follower_count")
    val followerCount: Int = 0

    @Expose
    @SerializedName("share_link")
    var shareLink: String? = null

    @Expose
    @SerializedName("credit_points")
    val creditPoints: Int = 0
    /** Coin balance the top bar shows beside karma and credits. */
    var coins: Int = 0

    val universites: List<University>
        get() = if (universities != null) universities else arrayListOf()
    val primaryUni: University?
        get() {
            // Prefers the first university with isPrimary == 1, so [A(0), B(1)] returns B, [A(0),
            // C(0)] falls back to A, and an empty list returns null.
            for (u in universites)
                if (u.isPrimary == 1)
                    return u
            if (!universites.isEmpty())
                return universites[0]
            return null
        }

    @Expose
    @SerializedName("courses")
    var courses: ArrayList<Course> = arrayListOf()
    fun isUserSubscribedToCourse(courseId: Int): Boolean = courses.any { it.id == courseId }

    @Expose
    @SerializedName("course_expert_status")
    val courseExpertStatus: String = ""

    @SerializedName("has_admin_rights")
    @Expose
    var hasAdminRights: Boolean = false

    @Expose
    @SerializedName("is_deleted")
    var deleted: Boolean = false

    @Expose
    @SerializedName("groups")
    var groups: ArrayList<Group> = arrayListOf()


    @Expose
    @SerializedName("is_admin")
    private var isAdmin: Boolean? = null

    @Expose
    @SerializedName("studies")
    var studies: ArrayList<Studies> = arrayListOf()

    @SerializedName("xandr_max_number_docs_viewed")
    var fullscreenAdCap: Int = 5

    @SerializedName("chat_poll")
    var chatPollCounter: Int = 2

    @SerializedName("chat_overview_poll")
    var chatOverviewPollCounter: Int = 4

    // First degree program that belongs to the primary university
    fun getPrimaryDegreeProgram(): DegreeProgram? {
        // primaryUni is a getter, so it is re-evaluated on each loop pass, and the first degree
        // program whose universityId equals it wins.
        for (dp in degreePrograms) {
            if (dp.universityId == primaryUni?.id) {
                return dp
            }
        }
        return null
    }

    override fun isFavoured(): Boolean {
        return isFollowed
    }

    override fun setFavoured(favoured: Boolean) {
        isFollowed = favoured
    }

    /**
     * Nullable, so callers can tell an absent is_admin key (null) from an explicit false.
     */
    fun isAdmin(): Boolean? {
        return isAdmin
    }

    // Falls back to the first semester when no semester id was sent
    @Expose
    @SerializedName("semester_id")
    val semesterId: Int = -1
        get() = if (field != -1) {
            // For example, semester_id 12 returns 12, -1 with semesters [7, 9] returns 7, and -1
            // with no semesters returns -1.
            field
        } else if (!semesters.isEmpty()){
            // The !! throws if the first semester has a null id.
            semesters[0].id!!
        } else {
            field
        }

    @SerializedName("should_show_credits")
    var showCredits: Boolean = true

    /**
     * True only with at least one university, at least one major or degree program, a semester
     * resolvable through the semesterId fallback, and group targeting off; for example, one
     * university, one degree program and semester -1 with semesters [7] counts as finished.
     */
    fun checkRegistrationFinished() = !(universites.isEmpty() || (majors.isEmpty() && degreePrograms.isEmpty()) || semesterId == -1 || runGroupTargeting)

    @SerializedName("free_trial_group")
    var freeTrialGroup: String = ""

    /**
     * Only exactly 1 counts as uploaded, so any other stored value reads as false.
     */
    fun hasUploaded() = hasuploaded == 1

    fun setHasUploaded(hasUploaded: Boolean) {
        if (hasUploaded) {
            hasuploaded = 1
        } else {
            hasuploaded = 0
        }

    }

    val keyForMultiSelection: String get() {
        // userId 42 gives "user_42".
        return "user_$userId"
    }


    /**
     * True when either the server flag or the premium system flag is set.
     */
    fun checkAnonPostingAllowed(): Boolean = isAnonPostingAllowed || isPremiumSystemEnabled

    /**
     * Also requires premium, so with the premium system on but premium false this returns false.
     */
    fun canUserPostAnonymously(): Boolean = checkAnonPostingAllowed() && premium

    /**
     * Downloads are open to every user while the premium system is off; once it is on, only
     * premium users can download.
     */
    fun canUserDownload(): Boolean = !isPremiumSystemEnabled || premium

    @Expose
    @SerializedName("stats")
    val stats: UserStats? = null

    /** Replaces the stored sticky User so later subscribers get this instance. */
    fun updateStickyEvent() {
        // postSticky also delivers the instance to subscribers registered right now, in addition
        // to storing it for later registrations.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(User::class.java)
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(this)
    }
}
