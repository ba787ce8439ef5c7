/*
 * Feeds the shared study-selection screen from the registration user held in the AppDataHolder
 * singleton. It marks the screen as not being edit mode. After the base setup, it turns off the
 * second-study feature and hides the back button. showInfoPopup shows messages in a bottom sheet
 * with a single OK button and puts the text into the sheet's extra view.
 */
package de.gallenor.veed.ui.fragment.login_registration.studies

import android.os.Bundle
import android.view.View
import android.widget.TextView

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK

class RegisterStudiesFragment : BaseSelectStudiesFragment() {

    override val university: University? get() {
        return AppDataHolder.getInstance().registrationUser?.createUserStudy?.university

    }

    override val studyPrograms: ArrayList<StudyPrograms>? get() {
        return AppDataHolder.getInstance().registrationUser?.createUserStudy?.university?.studyPrograms
    }

    override val semester: Semester? get() {
        return AppDataHolder.getInstance().registrationUser?.createUserStudy?.semester
    }

    /**
     * During registration both the second-study section and its "add" entry are hidden, whatever
     * value showSecondStudies has.
     */
    override fun showSecondStudyView() {
        binding?.textViewAddSecondStudies?.visibility = View.GONE
        binding?.secondStudiesView?.visibility = View.GONE
    }

    override fun setInitialData() {
        super.setInitialData()
        // Set after super so it replaces any value the base setup gave it.
        showSecondStudies = false
        binding?.textViewSecondStudiesInfo?.visibility = View.VISIBLE
        binding?.collapsingToolbar?.visibilityBackButton(false)
    }

    override fun showInfoPopup(string: String) {

        val popupButtonData = ArrayList<LoadingButtonData>()
        popupButtonData.add(
            LoadingButtonData(
                resources.getString(R.string.ok),
                R.color.surface, R.color.blue_600,
                "GP_SELF_CLOSE"
            )
        )
        // The cast near the end of this method assumes that this addition view type produces a
        // TextView; any other view type throws ClassCastException.
        val popupData = PopupData(
            true,
            true,
            0,
            0,
            PopupData.AdditionViewType.CHALLENGE_TEXTVIEW,
            popupButtonData
        )

        val args = Bundle()
        // The popup receives its configuration as a Serializable stored in its arguments bundle.
        args.putSerializable("popup_data", popupData)
        val fragment = GenericPopupBottomSheetFragmentK()
        fragment.arguments = args
        fragment.show(childFragmentManager, fragment.tag)
        // Runs the show transaction right away, so the popup's views can exist before the text is
        // set on the next line.
        childFragmentManager.executePendingTransactions()
        (fragment.additionalView as TextView).text = string
    }

    override val isEditProfile: Boolean get() {
        return false
    }
}
