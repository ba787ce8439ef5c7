package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.Languages.Language
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer for the language list loaded at start. AppDataHolderK keeps the list in its cache, so
 * the result needs no further handling here.
 */
internal class LanguagesObserver : Observer<ArrayList<Language>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(languages: ArrayList<Language>) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
