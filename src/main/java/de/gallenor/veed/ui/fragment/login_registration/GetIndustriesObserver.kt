/*
 * Receives industry lists for the sign-up bottom sheet, sorts each one by id from highest to
 * lowest, loads it into the industry selection adapter and returns the fragment's loading state to
 * IDLE. Because this is a stream observer, every onNext emission replaces the adapter's items, and
 * onComplete does nothing. Errors show a dialog chosen by connection state, whose OK button
 * dismisses the sheet.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.content.DialogInterface
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.ui.adapter.a_registration.IndustrySelectionAdapter
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GetIndustriesObserver(
    private val adapter: ProfileSetupAdapterK<*>,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : Observer<MutableList<Industry>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(industries: MutableList<Industry>) {
        // sort the industries by id, descending
        industries.sortWith(Comparator { o1: Industry, o2: Industry ->
            if (o1.id < o2.id) 1
            else if (o1.id > o2.id) -1
            else 0
        })


        // Throws ClassCastException unless the adapter given to the constructor is an
        // IndustrySelectionAdapter.
        val industrySelectionAdapter = adapter as IndustrySelectionAdapter
        industrySelectionAdapter.setItemList(ArrayList<Any>(industries), true)

        fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onError(e: Throwable) {
        // There is no maintenance-dialog check here, so a dialog is created even while the
        // maintenance dialog is shown.
        if (AppController.getInstance().hasConnection()) {
            val dialog = Ui_Utils.createDefaultErrorDialog(
                fragment.context,
                android.R.string.ok
            ) { dialog: DialogInterface?, which: Int -> fragment.dismissAllowingStateLoss() }
            dialog?.show()
        } else {
            val dialog = Ui_Utils.createNoInternetConnectionDialog(
                fragment.context,
                android.R.string.ok
            ) { dialog: DialogInterface?, which: Int -> fragment.dismissAllowingStateLoss() }
            dialog?.show()
        }
    }

    override fun onComplete() {}
}
