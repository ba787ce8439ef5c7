/*
 * Reacts to a mute toggle request: success flips the local muted flag of the activity's document,
 * failure shows the default error dialog unless the maintenance dialog is showing.
 */
package de.gallenor.veed.ui.activity.c_main

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class MuteToggleObserver(private val activity: DocumentDetailActivityK) : SingleObserver<Any>
{
    override fun onSubscribe(d: Disposable)
    {
    }

    override fun onSuccess(o: Any)
    {
        if (activity.document != null)
        {
            activity.document!!.setMuted(!activity.document?.isMuted!!)
        }
    }

    override fun onError(e: Throwable)
    {
        // Posted to the UI thread so the dialog is built there whatever thread delivers the error.
        activity.runOnUiThread {
            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                UiUtils.createDefaultErrorDialog(activity).show()
            }
        }
    }
}
