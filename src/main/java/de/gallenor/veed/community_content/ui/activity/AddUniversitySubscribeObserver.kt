package de.gallenor.veed.community_content.ui.activity

import android.content.Context
import android.widget.Toast
import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.university.University
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer for subscribing to the university of the global search filter.
 */
internal class AddUniversitySubscribeObserver(private val context: Context) : Observer<List<University>> {

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Confirms the subscription and reloads the left sidebar, which lists the user's universities.
     */
    override fun onNext(universities: List<University>) {
        Toast.makeText(context, context.getString(R.string.add_uni_toast), Toast.LENGTH_SHORT).show()
        ApiDataGetter.getLeftSidebarData(false)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
