package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.course.Course
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for the refresh of the user's courses. UserDataHolder stores the reloaded list itself.
 */
internal class RefreshMyCoursesObserver : SingleObserver<List<Course>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(courses: List<Course>) {
    }

    override fun onError(e: Throwable) {
    }
}
