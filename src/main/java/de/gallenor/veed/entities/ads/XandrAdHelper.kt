/*
 * Builds key-value targeting pairs for ad requests from the signed-in user's profile, the left
 * sidebar's courses and groups, and the user's stats, but only once ad consent is accepted.
 * getTargeting creates a new list on every call. targetingWithCourseID extends that list with the
 * course page id held in this singleton, which updateCurrentCourseID sets, so the course must be
 * set before targeting is requested. The helper also sends a job-seeker status update through the
 * API client and checks whether a native ad response has usable creative content.
 */
package de.gallenor.veed.entities.ads

import com.appnexus.opensdk.NativeAdResponse

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder

import de.gallenor.veed.entities.GeneralApiResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

import kotlin.Pair

/**
 * Singleton, so currentCourseId is shared by every caller in the process.
 */
object XandrAdHelper {
    var isNewUser: Boolean = false

    const val FULLSCREEN_AD_CAP_DEFAULT : Int = 5
    private var fullScreenAdCounter : Int = 0

    /**
     * Zero means no course page; targetingWithCourseID adds the id only while this is above zero.
     */
    private var currentCourseId : Int = 0

    /**
     * Returns an empty list unless consent is ACCEPTED and a self user exists. Keys repeat, with
     * one pair per university, degree program, semester, major, course and group, so a map keyed
     * by name could not hold the result.
     */
    fun getTargeting(): ArrayList<Pair<String, String>> {
        val returnList = ArrayList<Pair<String, String>>()

        if (AppController.getInstance().xandrConsentStatus == AppController.ConsentStatus.ACCEPTED &&
                UserDataHolder.getSelfUser() != null) {

            val prefix = getPrefix()
            val selfUser = UserDataHolder.getSelfUser()!!

            var karmaPoints = selfUser.karmaPoints
            returnList.add(Pair(prefix + "karma_points", karmaPoints.toString()))

            var creditpoints = selfUser.creditPoints
            returnList.add(Pair(prefix + "credits", creditpoints.toString()))

            val defaultLocale = Locale.getDefault()

            // Only German gets its own value; any other language, such as fr, is sent as en.
            if (defaultLocale.language == "de") {
                returnList.add(Pair(prefix + "language", "de"))
            }
            else {
                returnList.add(Pair(prefix + "language", "en"))
            }

            // Any value other than true is sent as false.
            if (selfUser.isCourseExpert == true) {
                returnList.add(Pair(prefix + "course_expert", "true"))
            }
            else {
                returnList.add(Pair(prefix + "course_expert", "false"))
            }

            // Each university adds two pairs, so a user with two universities yields two
            // university entries and two university_country entries.
            for (univ in selfUser.universities)
            {
                returnList.add(Pair(prefix + "university", univ.id.toString()))
                returnList.add(Pair(prefix + "university_country", univ.countryId.toString()))
            }

            for (degreeProgram in selfUser.degreePrograms)
            {
                returnList.add(Pair(prefix + "degree_type", degreeProgram.degreeTypeId.toString()))
                returnList.add(Pair(prefix + "uni_specific_major", degreeProgram.id.toString()))
            }

            for (semester in selfUser.semesters)
            {
                returnList.add(Pair(prefix + "uni_start_semester", semester.id.toString()))
            }

            for (major in selfUser.majors)
            {
                returnList.add(Pair(prefix + "uni_majors", major.id.toString()))
            }

            // Both the sidebar and its course list are checked, because either may be null; the
            // groups check below follows the same rule.
            if (AppDataHolder.getInstance().leftSidebar != null && AppDataHolder.getInstance().leftSidebar.courses != null) {
                for (course in AppDataHolder.getInstance().leftSidebar.courses)
                {
                    returnList.add(Pair(prefix + "courses", course.id.toString()))
                }
            }

            if (AppDataHolder.getInstance().leftSidebar != null && AppDataHolder.getInstance().leftSidebar.groups != null) {
                for (group in AppDataHolder.getInstance().leftSidebar.groups)
                {
                    returnList.add(Pair(prefix + "groups", group.id.toString()))
                }
            }

            // A null or empty study location is left out entirely.
            if (selfUser.studyLocation != null && selfUser.studyLocation != "") {
                returnList.add(Pair(prefix + "study_location", selfUser.studyLocation.toString()))
            }

            if (UserDataHolder.userStats != null) {
                returnList.add(Pair(prefix + "uploaded_doc_count", UserDataHolder.userStats!!.uploadedDocCount.toString()))
            }

            val gender = selfUser.gender
            returnList.add(Pair(prefix + "gender", gender))

            // Only 0 maps to false; any other value, such as 2, maps to true.
            if (selfUser.jobSeekerStatus == 0) {
                returnList.add(Pair(prefix + "job_seeker_status", "false"))
            }
            else {
                returnList.add(Pair(prefix + "job_seeker_status", "true"))
            }

            // Zero counts as unset for this field and the job fields after it, so their keys are
            // left out.
            if (selfUser.jobWorkingHours != 0) {
                returnList.add(Pair(prefix + "job_working_hours", selfUser.jobWorkingHours.toString()))
            }

            if (selfUser.jobCompanyType != 0) {
                returnList.add(Pair(prefix + "job_company_type", selfUser.jobCompanyType.toString()))
            }

            if (selfUser.jobIndustry != 0) {
                returnList.add(Pair(prefix + "job_industry", selfUser.jobIndustry.toString()))
            }

            if (selfUser.jobType != 0) {
                returnList.add(Pair(prefix + "job_type", selfUser.jobType.toString()))
            }

            if (selfUser.jobWorkEnvironment != 0) {
                returnList.add(Pair(prefix + "job_work_environment", selfUser.jobWorkEnvironment.toString()))
            }

            // The start date is sent as is and is skipped only when null.
            if (selfUser.jobIntendedStartDate != null) {
                returnList.add(Pair(prefix + "job_intended_start_date", selfUser.jobIntendedStartDate))
            }

            if (selfUser.jobLocation != 0) {
                returnList.add(Pair(prefix + "job_location", selfUser.jobLocation.toString()))
            }
        }

        return returnList
    }

    /**
     * Builds on a new getTargeting list, so the course pair is never added twice. For example,
     * after updateCurrentCourseID(42) the list ends with course_page_id = 42, and after
     * updateCurrentCourseID(0) that pair is left out.
     */
    fun targetingWithCourseID() : ArrayList<Pair<String, String>> {
        val targeting = getTargeting()

        if (currentCourseId > 0) {
            var prefix = getPrefix()
            targeting.add(Pair(prefix + "course_page_id", currentCourseId.toString()))
        }

        return targeting
    }

    /**
     * Sends the request on the io scheduler and delivers callbacks on the main thread; the
     * observer takes no action for any event, so the response is not read here.
     */
    fun updateJobSeekerStatus () {
        ApiClientOAuthK.updateJobSeekerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun updateCurrentCourseID(courseId: Int) {
        currentCourseId = courseId
    }

    private fun getPrefix () : String {
        return ""
    }

    fun resetFullScreenAd() {
        fullScreenAdCounter = 0
    }

    fun showFullScreenAd () : Boolean {
        return false;
    }

    /**
     * && binds tighter than ||, so this is true when either the VAST XML or the image URL is
     * non-empty. For example, a null vastXml with a non-empty imageUrl passes.
     */
    fun isNativeResponseValid(response: NativeAdResponse) : Boolean {
        return response.vastXml != null && response.vastXml.length > 0 || response.imageUrl != null && response.imageUrl.length > 0
    }
}
