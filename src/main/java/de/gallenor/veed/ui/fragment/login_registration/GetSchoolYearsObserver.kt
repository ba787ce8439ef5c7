/*
 * Receives a single list of DegreeType values for the sign-up bottom sheet, loads it into the
 * degree type selection adapter and returns the fragment's loading state to IDLE. Errors are
 * ignored while the maintenance dialog is showing. Otherwise the connection state chooses between
 * a generic error dialog and a no-internet dialog, and OK on either dismisses the sheet with state
 * loss allowed.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.content.DialogInterface
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GetSchoolYearsObserver(
    private val adapter: ProfileSetupAdapterK<*>,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : SingleObserver<List<DegreeType>> {

    override fun onSuccess(degreeTypes: List<DegreeType>) {
        // The adapter must be a DegreeTypeSelectionAdapterK; any other ProfileSetupAdapterK
        // subtype makes this cast throw ClassCastException.
        val degreeTypeSelectionAdapter = adapter as DegreeTypeSelectionAdapterK
        // Passing a copy keeps the adapter's list independent of the received one.
        degreeTypeSelectionAdapter.setItemList(ArrayList<Any>(degreeTypes), false)

        fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) {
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
                dialog!!.show()
            }
        }
    }
}
