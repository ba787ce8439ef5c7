/*
 * Binds one SelectableSpinner entry as a selection row without checkmarks. A tap on a non-header
 * row marks it selected. After a short delay it hands the entry to the observer and posts a
 * CLOSE_BOTTOMSHEET event on the EventBus.
 */
package de.gallenor.veed.ui.viewHolder

import android.os.Handler
import android.os.Looper
import android.view.View
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.selectable.SelectableSpinner
import io.reactivex.SingleObserver
import org.greenrobot.eventbus.EventBus

class SelectItemViewHolderK(itemView: View) : SelectionViewHolderK(itemView, false,false) {
    fun setContent(selectableSpinner: SelectableSpinner, singleObserver: SingleObserver<SelectableSpinner>?, hasParcels: Boolean?) {
        val stringToDisplay = selectableSpinner.stringToDisplay
        val subTitle = selectableSpinner.subTitle
        // hasParcels is passed as isLast, so true removes the divider. The !! throws if it is
        // null.
        super.setContent(stringToDisplay, subTitle,false, hasParcels!!, selectableSpinner.isSectionHeader)

        if (selectableSpinner.isSectionHeader) {
            setWrapperOnClickListener { }
        }
        else {
            setWrapperOnClickListener{
                // Swapping in a no-op listener ignores further taps until the next bind, so
                // onSuccess fires once per bind.
                setWrapperOnClickListener { }
                setSubscribeState(true)

                // The 150 ms delay outlasts the 100 ms transition that setSubscribeState starts,
                // so the selected state shows before the sheet closes.
                Handler(Looper.getMainLooper()).postDelayed({
                    singleObserver?.onSuccess(selectableSpinner)
                    EventBus.getDefault().post(MessageEvent("CLOSE_BOTTOMSHEET"))
                }, 150)
            }
        }
    }
}
