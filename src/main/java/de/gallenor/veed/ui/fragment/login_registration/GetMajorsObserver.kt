/*
 * Receives the category-to-programs map and shows only the programs of the category whose id
 * equals majorCategoryId in the major selection adapter. It then returns the fragment's loading
 * state to IDLE. On failure a plain error dialog is shown unless the maintenance dialog is up;
 * there is no connection check and no button handler that closes the sheet.
 */
package de.gallenor.veed.ui.fragment.login_registration

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GetMajorsObserver(
    private val majorCategoryId: Int,
    private val adapter: ProfileSetupAdapterK<*>,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : SingleObserver<HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>> {

    override fun onSuccess(categoryMajorHashMap: HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>) {
        // Stays empty when no key has a matching id, so in that case the adapter is given an empty
        // list.
        var studyProgramCategories : ArrayList<NewStudyPrograms.Program> = ArrayList<NewStudyPrograms.Program>()
        // Programs are read from the key's studyPrograms, not from the map value. If several keys
        // share the id, the last one iterated wins, and the matching key's studyPrograms must be
        // non-null or !! throws NullPointerException.
        for (newStudyPrograms: NewStudyPrograms in categoryMajorHashMap.keys) {
            if(majorCategoryId == newStudyPrograms.id) {
                studyProgramCategories = newStudyPrograms.studyPrograms!!
            }
        }

        val majorsThreeLevel = adapter as MajorSelectionAdapterK
        majorsThreeLevel.setItemList(ArrayList<Any>(studyProgramCategories), true)

        fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
            val dialog = Ui_Utils.createDefaultErrorDialog(fragment.context)
            dialog?.show()
        }
    }
}
