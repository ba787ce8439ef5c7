/*
 * Handles the result of adding a suggested group from
 * CreateUniDegreeCourseGroupBottomSheetFragment. On success it marks the group as user-suggested,
 * shows a snackbar when the host activity supports one, and stops the button's loading state. It
 * then posts a sticky refresh event and closes the sheet. On failure it shows an error dialog
 * unless a maintenance dialog is already showing; both paths stop the loading state and close the
 * sheet.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class CreateUniDegreeCourseGroupBottomSheetFragmentAddNewGroupObserver constructor(
    private val subscribableGroupAfterSuggestion: Group,
    private val fragment: CreateUniDegreeCourseGroupBottomSheetFragment
) : SingleObserver<Group> {
    override fun onSuccess(t: Group) {
        // The flag is set on the group given to the constructor, not on the group returned in t.
        subscribableGroupAfterSuggestion.setUserSuggestedGroup(true)
        (fragment.requireActivity() as? ExtendedAppCompatActivity)?.showSnackBar(fragment.resources.getString(R.string.add_new_group_success), Snackbar.LENGTH_SHORT)
        fragment.binding?.loadingButtonAddNew?.setLoading(false)
        // A sticky post keeps the event, so subscribers that register later still receive the
        // refresh request.
        EventBus.getDefault().postSticky(
            MessageEvent(
                "REFRESH_LEFTSIDE_BAR"
            )
        )
        fragment.dismissAllowingStateLoss()
    }

    override fun onError(e: Throwable) {
        // This skips the error dialog while a maintenance dialog is showing, so the two dialogs do
        // not stack.
        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
            fragment.showDefaultErrorDialog()
        }
        fragment.binding!!.loadingButtonAddNew.setLoading(false)
        fragment.dismissAllowingStateLoss()
    }

    override fun onSubscribe(d: Disposable) {
    }
}
