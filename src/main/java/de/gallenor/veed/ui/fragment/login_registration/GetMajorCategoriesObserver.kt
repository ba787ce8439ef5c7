/*
 * Receives a map from study-program category to its programs and shows only the categories, sorted
 * by name, in the major-category selection adapter. It then returns the fragment's loading state
 * to IDLE. When the observer is built with isTemporary set, the whole map is also stored on the
 * fragment, replacing whatever map it held; otherwise the program lists are not kept. Failures
 * show either a generic or a no-internet dialog, and both close the sheet on OK.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.content.DialogInterface
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GetMajorCategoriesObserver(
    private val adapter: ProfileSetupAdapterK<*>,
    private val isTemporary: Boolean,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : SingleObserver<HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>> {

    override fun onSuccess(categoryMajorHashMap: HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>) {
        // Only the keys are kept for display. With keys named Law and Art, the adapter receives
        // Art and then Law.
        val studyProgramCategories = ArrayList<NewStudyPrograms>()
        studyProgramCategories.addAll(categoryMajorHashMap.keys)
        // An empty list or a single category needs no ordering, so sorting is skipped for sizes 0
        // and 1.
        if (studyProgramCategories.size > 1) {
            studyProgramCategories.sortBy { it.name }
        }

        // The adapter must be a MajorCategorySelectionAdapterK, or this cast throws
        // ClassCastException.
        val majorCategories = adapter as MajorCategorySelectionAdapterK
        majorCategories.setItemList(ArrayList<Any>(studyProgramCategories), false)
        // The assignment stores a reference to the received map, not a copy, so later changes to
        // that map are visible through the fragment field.
        if (isTemporary){
            if (fragment.categoryNewStudyProgramsHashMap.isEmpty()){
                fragment.categoryNewStudyProgramsHashMap = HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>()
            }
            fragment.categoryNewStudyProgramsHashMap = categoryMajorHashMap
        }

        fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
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
