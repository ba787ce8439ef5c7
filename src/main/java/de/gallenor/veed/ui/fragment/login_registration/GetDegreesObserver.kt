/*
 * Receives the single result of a degree-program request for the sign-up bottom sheet. On success
 * the list is loaded into the sheet's adapter, and the fragment's loading state is set back to
 * IDLE. On failure an error dialog is shown, and its OK button closes the sheet.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.content.DialogInterface
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.ui.adapter.a_registration.DegreeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GetDegreesObserver(
    private val adapter: ProfileSetupAdapterK<*>,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : SingleObserver<List<DegreeProgram>> {

    override fun onSuccess(degreePrograms: List<DegreeProgram>) {
        // The adapter passed to the constructor must really be a DegreeSelectionAdapterK; any
        // other ProfileSetupAdapterK subtype makes this cast throw ClassCastException.
        val degreeSelectionAdapter = adapter as DegreeSelectionAdapterK
        // The list is copied into a new ArrayList<Any>, so the adapter holds its own mutable list
        // rather than the received one.
        degreeSelectionAdapter.setItemList(ArrayList<Any>(degreePrograms), true)

        fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) {
        // Nothing is shown while the maintenance dialog is up. Otherwise the connection state
        // picks between the generic error dialog and the no-internet dialog, and both dismiss the
        // sheet with state loss allowed.
        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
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
    }
}
