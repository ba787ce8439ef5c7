/*
 * Shows a pickable course list in two sections, the user's own courses first and then courses
 * found at the user's universities. filterResultsByQuery starts both loads at the same time. The
 * user's courses are filtered on the device. The university courses are searched on the server
 * with the query. Each load stores its own section and then calls updateData, which rebuilds
 * visibleItems from both sections. So the list is correct whichever load finishes first.
 */
package de.gallenor.veed.ui.adapter

import android.content.Context

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.selectable.StickySelectableSpinner

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UploadCourseSelectItemAdapterK(
    private var selectableSpinnerList: List<SelectableSpinner>,
    private var pCallbackObserver: SingleObserver<SelectableSpinner>?,
) : SelectItemAdapterK(
    selectableSpinnerList
    , pCallbackObserver
) {
    /**
     * User courses after filtering, with a section header in front when the list is not empty;
     * each successful load replaces the whole list rather than editing it.
     */
    var userCourses = ArrayList<SelectableSpinner>()
    var uniCourses = ArrayList<SelectableSpinner>()
    /**
     * Handle to the running university search, kept so that a newer search can dispose the older
     * one before its results arrive.
     */
    private var uniCoursesDisposable: Disposable? = null

    /**
     * An empty query skips the local filter and sends an empty search term, so both sections
     * reload without filtering.
     */
    override fun clearSearchQuery(context: Context) {
        filterResultsByQuery("", context)
    }

    /**
     * The two loads run independently and may finish in either order; each one rebuilds the full
     * list on its own.
     */
    override fun filterResultsByQuery(queryText: String, context: Context) {
        getUserCourses(queryText, context.getString(R.string.nu_my_courses))
        getUniCourses(queryText, context.getString(R.string.nu_uni_courses))
    }

    /**
     * Always joins both sections with user courses first, so whichever callback runs last still
     * shows both sections.
     */
    private fun updateData() {
        visibleItems.clear()
        visibleItems.addAll(userCourses)
        visibleItems.addAll(uniCourses)
        notifyDataSetChanged()
    }

    private fun getUserCourses(queryText: String, sectionHeader: String) {
        // Errors are ignored, so the previous userCourses stay shown.
        UserDataHolder.getCourses(true, object : SingleObserver<List<Course>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(courses: List<Course>) {
                var courseList = ArrayList<SelectableSpinner>()
                for (course in courses) {
                    courseList.add(SelectableSpinner(
                        course.name,
                        course.id.toString(),
                    ).apply {
                            subTitle = course.universityName
                        })
                }

                // Matching is a case-insensitive substring test on the display text, e.g. query
                // "bio" keeps "Molecular Biology".
                if (queryText.isNotEmpty()) {
                    courseList = ArrayList(courseList.filter {
                        it.stringToDisplay.contains(queryText, true)
                    })
                }
                userCourses = courseList
                // Section header goes on top of the user's own courses
                if (userCourses.size > 0) {
                    // The header is inserted after filtering, so the filter can never remove it,
                    // and it is skipped for an empty list, so a header never stands alone.
                    userCourses.add(0, StickySelectableSpinner(
                        sectionHeader,
                        "", -10, true
                    ).apply {
                        sectionId = 0
                    })
                }
                updateData()
            }
        })
    }

    private fun getUniCourses(queryText: String, sectionHeader: String) {
        val courseUniversityIds = ArrayList<Int>()
        // With no self user, or a user with no universities, the id list is empty; the method then
        // returns before any request, and uniCourses keeps its current contents.
        val universities = UserDataHolder.getSelfUser()?.universities ?: ArrayList()
        for (university in universities) {
            courseUniversityIds.add(university.id)
        }
        if (courseUniversityIds.isEmpty())
            return

        ApiClientOAuthK.searchCourses(0, queryText, courseUniversityIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchResult> {
                override fun onSubscribe(d: Disposable) {
                    // Disposing the previous subscription stops an older, slower search from
                    // overwriting the results of this one.
                    uniCoursesDisposable?.dispose()
                    uniCoursesDisposable = d
                }

                override fun onNext(searchResult: SearchResult) {
                    // Each result replaces the whole section; a result without courses leaves the
                    // section empty and adds no header.
                    uniCourses.clear()
                    if (searchResult.courseSearchResult?.courses?.isNotEmpty() == true) {
                        uniCourses.add(StickySelectableSpinner(
                            sectionHeader,
                            "", -10, true
                        ).apply {
                            sectionId = 0
                        })
                        val courses = searchResult.courseSearchResult?.courses ?: ArrayList()
                        for (course in courses) {
                            uniCourses.add(SelectableSpinner(
                                course.name,
                                course.id.toString(),
                            ).apply {
                                courseIdentifier = course.courseIdentifier
                                subTitle = course.universityName
                            })
                        }
                    }

                    updateData()
                }

                // On failure the section is emptied, so courses from an earlier query are not
                // shown next to the new user courses.
                override fun onError(e: Throwable) {
                    uniCourses.clear()
                    updateData()
                }
                override fun onComplete() {}
            })
    }
}
