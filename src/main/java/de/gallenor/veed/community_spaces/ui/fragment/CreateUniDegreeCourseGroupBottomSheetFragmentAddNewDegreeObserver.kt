/*
 * Observes a Single that yields a list of courses; every callback body is empty, so the result and
 * any error are ignored.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import de.gallenor.veed.entities.course.Course

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CreateUniDegreeCourseGroupBottomSheetFragmentAddNewDegreeObserver : SingleObserver<List<Course>> {
    override fun onSuccess(t: List<Course>) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
