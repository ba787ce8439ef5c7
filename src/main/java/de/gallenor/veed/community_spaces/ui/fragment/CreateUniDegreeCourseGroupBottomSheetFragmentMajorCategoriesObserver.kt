/*
 * Loads the major categories into the selection adapter of
 * CreateUniDegreeCourseGroupBottomSheetFragment. The result maps each category to its list of
 * programs. On success the keys are sorted and shown, and the whole map is stored on the fragment
 * so the programs of a chosen category can be looked up later. On failure a dialog is shown whose
 * OK button closes the sheet.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.content.DialogInterface

import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CreateUniDegreeCourseGroupBottomSheetFragmentMajorCategoriesObserver constructor(
    private val adapter: ProfileSetupAdapterK<*>,
    private val fragment: CreateUniDegreeCourseGroupBottomSheetFragment
) : SingleObserver<HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>> {
    override fun onSuccess(t: HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>) {
        val keysList: MutableList<NewStudyPrograms> = mutableListOf()
        keysList.addAll(t.keys)
        // HashMap keys have no fixed order, so sorting them by the natural ordering of
        // NewStudyPrograms keeps the displayed list stable.
        keysList.sort()

        (adapter as MajorCategorySelectionAdapterK).setItemList(ArrayList(keysList), false)
        fragment.categoryNewStudyProgramsHashMap = t
    }

    override fun onError(e: Throwable) {
        // Uses the general error dialog when a connection exists and the no-internet dialog
        // otherwise; either way, OK dismisses the fragment.
        if (AppController.getInstance().hasConnection()) {
            val dialog = Ui_Utils.createDefaultErrorDialog(
                fragment.context,
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    fragment.dismissAllowingStateLoss()
                })
            dialog?.show()
        } else {
            val dialog = Ui_Utils.createNoInternetConnectionDialog(
                fragment.context,
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    fragment.dismissAllowingStateLoss()
                })
            dialog?.show()
        }
    }

    override fun onSubscribe(d: Disposable) {
    }
}
