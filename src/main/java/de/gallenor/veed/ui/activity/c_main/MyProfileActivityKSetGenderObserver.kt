/*
 * Handles the result of a gender update for MyProfileActivityK. On a value, it writes the gender
 * to the cached self user when one exists. On an error, it shows the default error dialog. Either
 * way it then calls setGenderData to refresh the screen.
 */
package de.gallenor.veed.ui.activity.c_main

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MyProfileActivityKSetGenderObserver(private val gender: String, private val activity: MyProfileActivityK) :
    Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(aBoolean: Boolean) {
        if (AppDataHolder.getInstance().selfUser != null) {
            AppDataHolder.getInstance().selfUser.gender = gender
        }

        activity.setGenderData()
    }

    override fun onError(e: Throwable) {
        UiUtils.createDefaultErrorDialog(activity).show()
        activity.setGenderData()
    }

    override fun onComplete() {

    }
}
