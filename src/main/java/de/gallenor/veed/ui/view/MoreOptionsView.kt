package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.gallenor.veed.R
import de.gallenor.veed.entities.popup.MoreOptionsData
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import de.gallenor.veed.ui.viewHolder.MoreOptionsViewHolder

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * One row of the more-options sheet of the Java screens: icon and label as the list rows of
 * [MoreOptionsViewHolder] show them (matched by the option's name), and a tap that reports the
 * option to the observer.
 */
@SuppressLint("ViewConstructor")
class MoreOptionsView(
    context: Context,
    moreOptionsData: MoreOptionsData,
    private val callbackObserver: SingleObserver<MoreOptionsType>?
) : FrameLayout(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.viewholder_more_options_item, this, false)
        addView(view)
        val type = moreOptionsData.moreOptionsType
        val dataK = MoreOptionsDataK(type?.let { t -> MoreOptionsDataK.MoreOptionsType.values().firstOrNull { it.name == t.name } })
        dataK.data = moreOptionsData.data
        dataK.courseExamDate = moreOptionsData.courseExamDate
        MoreOptionsViewHolder(view).setContent(dataK, object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: MoreOptionsDataK.MoreOptionsType) {
                type?.let { callbackObserver?.onSuccess(it) }
            }
            override fun onError(e: Throwable) {
                callbackObserver?.onError(e)
            }
        })
        // Options without a counterpart in the list rows still report their tap.
        if (dataK.moreOptionsType == null) {
            view.setOnClickListener { type?.let { callbackObserver?.onSuccess(it) } }
        }
    }
}
