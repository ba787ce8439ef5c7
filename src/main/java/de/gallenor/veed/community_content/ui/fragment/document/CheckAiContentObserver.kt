/*
 * Forwards each AI-content item and any error to the wrapped observer, but swallows the
 * subscription and completion signals, so the wrapped observer never receives either.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.document.StudyMaterialAIContent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CheckAiContentObserver(private val observer: Observer<StudyMaterialAIContent>) : Observer<StudyMaterialAIContent> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(summary: StudyMaterialAIContent) {
        observer.onNext(summary)
    }

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onComplete() {}
}
