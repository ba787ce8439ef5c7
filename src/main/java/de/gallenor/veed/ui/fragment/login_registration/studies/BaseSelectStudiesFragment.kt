/*
 * Drives a sign-up screen where the user picks a university, a semester and one or two study
 * programs through bottom sheets. The continue button is enabled only when the picks form a
 * complete set. Subclasses supply the current university, semester, program list and edit-profile
 * flag, and this class reads them to refresh every view through checkFields. Bottom-sheet
 * selections come back as EventBus messages, which dismiss the sheet and re-run checkFields.
 * Continue locks the form and asks the hosting activity to subscribe the user, and a failure
 * message unlocks it again.
 */
package de.gallenor.veed.ui.fragment.login_registration.studies

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentSelectStudiesNewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.studies.StudiesView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectStudiesFragment : Fragment() {

	/**
	 * Cleared in onDestroyView, so every access uses a safe call and does nothing once the view is
	 * gone, for example when a bus event arrives between onDestroyView and onDestroy.
	 */
	var binding: FragmentSelectStudiesNewBinding? = null

	/**
	 * Blocks a second submit while one is pending; it is set by continue and reset only by
	 * UPDATE_STUDIES_FAILED.
	 */
	private var updateStudiesInProgress = false
	/**
	 * Keeps the last opened sheet so an update event can dismiss it; each new selection replaces
	 * the reference.
	 */
	private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
	var showSecondStudies = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registration spans onCreate to onDestroy, which is longer than the view, so handlers
		// must tolerate a null binding.
		EventBus.getDefault().register(this)
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflated without the container, so the root is not attached here; the fragment manager
		// adds it after this returns.
		binding = FragmentSelectStudiesNewBinding.inflate(layoutInflater)

		if (context is SignUpActivityProvider) {
			(activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
		}

		AppDataHolder.getInstance().setIsLogin(false)
		setInitialData()
		setCLickListener()

		// Shows whatever the subclass already holds, so earlier choices reappear and the button
		// state matches them from the start.
		checkFields()

		return binding?.root
	}

	open fun setInitialData() {
		val displayMetrics = binding?.root?.context?.resources?.displayMetrics
		// Converts 24 dp to pixels, for example 72 px at density 3.0; only the semester row gets
		// an explicit icon size.
		val rightIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, displayMetrics).toInt()

		binding?.universityStudySelectionView?.setContent(
			getString(R.string.select_university),
			"",
			R.drawable.ic_new_search,
			R.drawable.ic_new_university,
			0
		)
		binding?.semesterStudySelectionView?.setContent(
			getString(R.string.select_semester),
			"",
			R.drawable.ic_new_chevron,
			rightIconSize,
			R.drawable.ic_new_semester,
			0
		)
	}

	private fun setCLickListener() {
		binding?.universityStudySelectionView?.setActionListener {
			// Taps are ignored while the row is disabled, such as during a pending submit.
			if (binding?.universityStudySelectionView?.isViewEnabled == true) {
				// The last argument is the slot index: 0 here and for the first program view, 1
				// for the second program view.
				selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
					BaseStudiesFragmentK.SelectionType.UNIVERSITY,
					true,
					isEditProfile,
					0
				)
				selectSignUpBottomSheetFragment?.arguments = Bundle()
				selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
			}
		}

		binding?.firstStudiesView?.listener = object : StudiesView.StudiesViewActionListener {
			override fun programCategoryClicked(selectionType: BaseStudiesFragmentK.SelectionType) {
				selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
					selectionType,
					true,
					isEditProfile,
					0
				)
				selectSignUpBottomSheetFragment?.arguments = Bundle()
				selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
			}

			override fun deleteClicked() {
				// ArrayList removal shifts a second entry down to index 0, and the second slot is
				// hidden in either case.
				if ((studyPrograms?.size ?: 0) > 0) {
					studyPrograms?.removeAt(0)
					showSecondStudies = false
					checkFields()
				}
			}
		}

		binding?.secondStudiesView?.listener = object : StudiesView.StudiesViewActionListener {
			override fun programCategoryClicked(selectionType: BaseStudiesFragmentK.SelectionType) {
				selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
					selectionType,
					true,
					isEditProfile,
					1
				)
				selectSignUpBottomSheetFragment?.arguments = Bundle()
				selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
			}

			override fun deleteClicked() {
				// Acts only when a second entry exists; otherwise the tap does nothing.
				if ((studyPrograms?.size ?: 0) > 1) {
					studyPrograms?.removeAt(1)
					showSecondStudies = false
					checkFields()
				}
			}
		}

		binding?.semesterStudySelectionView?.setActionListener {
			if (binding?.semesterStudySelectionView?.isViewEnabled == true) {
				selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
					BaseStudiesFragmentK.SelectionType.SEMESTER,
					true,
					isEditProfile,
					0
				)
				selectSignUpBottomSheetFragment?.arguments = Bundle()
				selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
			}
		}

		binding?.textViewAddSecondStudies?.setOnClickListener {
			// The second slot can be opened only once at least one program is in the list.
			if ((studyPrograms?.size ?: 0) > 0) {
				showSecondStudies = true
				showSecondStudyView()
			}
		}

		binding?.textViewSecondStudiesInfo?.setOnClickListener {
			showInfoPopup(getString(R.string.info_add_second_studies_message))
		}

		binding?.loadingButtonContinue?.setOnClickListener {
			// Validity is checked again at tap time, so a stale clickable state cannot submit an
			// incomplete form.
			if (!updateStudiesInProgress && checkFormData()) {
				binding?.loadingButtonContinue?.setClickable(false)
				updateStudiesInProgress = true

				// An open but empty second slot is closed before submitting.
				if (showSecondStudies && studyPrograms?.getOrNull(1) == null) {
					showSecondStudies = false
					showSecondStudyView()
				}

				binding?.loadingButtonContinue?.setLoading(true)

				// These rows stay disabled until UPDATE_STUDIES_FAILED re-enables them.
				binding?.universityStudySelectionView?.setViewDisabled()
				binding?.semesterStudySelectionView?.setViewDisabled()
				binding?.firstStudiesView?.setViewDisabled()
				binding?.secondStudiesView?.setViewDisabled()

				if (!UserDataHolder.selfUser?.email.isNullOrEmpty()) {
					AppDataHolder.getInstance().setLastEmailLogin(UserDataHolder.selfUser?.email)
				}

				(activity as? ExtendedAppCompatActivity)?.subscribeUser()
			}
		}
	}

	/**
	 * setUniversity runs first because it may reset showSecondStudies before showSecondStudyView
	 * reads it. The Boolean returned by checkFormData is dropped here; only its effect on the
	 * button matters.
	 */
	private fun checkFields() {
		setUniversity(university)
		setDegreePrograms(university)
		setSemester(semester)
		showSecondStudyView()
		checkFormData()
	}

	/**
	 * -1 means no university has been recorded yet. setUniversity compares against it to detect a
	 * change.
	 */
	private var selectedUniversityId = -1

	/**
	 * A valid form needs a university, a semester and a first program. When hasSpecificPrograms is
	 * false, the first program and any second one also need non-null ids. For example, a second
	 * program with a null id makes validSecondDegreeProgram false, then validSemester false, and
	 * the button stays disabled.
	 */
	private fun checkFormData(): Boolean {
		val validUniversity = university != null
		var validSemester = semester != null && validUniversity
		val validDegreeProgram: Boolean

		// With specific programs, only the presence of a first entry is checked, not its id.
		if (university?.hasSpecificPrograms == true) {
			validDegreeProgram = university?.studyPrograms?.firstOrNull() != null && validSemester
		} else if (university?.hasSpecificPrograms == false) {
			validDegreeProgram = university?.studyPrograms?.firstOrNull()?.id != null && validSemester
			val validSecondDegreeProgram = if ((university?.studyPrograms?.size ?: 0) > 1) {
				university?.studyPrograms?.getOrNull(1)?.id != null && validSemester
			} else {
				true
			}
			validSemester = validDegreeProgram &&  validSecondDegreeProgram
		} else {
			validSemester = false
			validDegreeProgram = false
		}

		if (validSemester && validDegreeProgram) {
			binding?.loadingButtonContinue?.setClickable(true)
			binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.blue_600)
			return validSemester && validDegreeProgram
		} else {
			binding?.loadingButtonContinue?.setClickable(false)
			binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.content_tertiary)
		}

		return validSemester && validDegreeProgram
	}

	private fun setUniversity(selectedUniversity: University?) {
		// A university with id -999 is displayed as empty, the same as null.
		if (selectedUniversity != null && selectedUniversity.id != -999) {
			binding?.universityStudySelectionView?.setDataAdded(selectedUniversity.name)
		} else {
			binding?.universityStudySelectionView?.clearViewData(true)
		}

		// With stored id 5, a new university with id 7 hides the second slot and stores 7, while
		// id 5 again returns early. On the first call the id is only stored.
		if (selectedUniversityId != -1) {
			if (selectedUniversity != null && selectedUniversity.id == selectedUniversityId) {
				return
			}
			showSecondStudies = false
		}
		selectedUniversityId = selectedUniversity?.id ?: -1
	}

	private fun setDegreePrograms(selectedUniversity: University?) {
		binding?.firstStudiesView?.setUniversity(selectedUniversity)
		binding?.secondStudiesView?.setUniversity(selectedUniversity)

		binding?.firstStudiesView?.setStudyPrograms(selectedUniversity?.studyPrograms?.firstOrNull())
		binding?.secondStudiesView?.setStudyPrograms(selectedUniversity?.studyPrograms?.getOrNull(1))
	}

	private fun setSemester(selectedSemester: Semester?) {
		// A semester can be picked only after a university exists.
		binding?.semesterStudySelectionView?.setViewEnabled(university != null)
		if (selectedSemester == null) {
			binding?.semesterStudySelectionView?.clearViewData()
		} else {
			binding?.semesterStudySelectionView?.setDataAdded(selectedSemester.name)
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: MessageEvent) {
		// Message strings must match the senders exactly; any other message is ignored.
		when (event.message) {
			"TRACK_REGISTER_STEP" -> {
				if (context is SignUpActivityProvider) {
					(activity as SignUpActivityProvider?)?.trackRegistrationStep(event.id)
				}
			}
			"UPDATED_REGISTRATION_INFO",
			"UPDATE_EDIT_STUDY" -> {
				// dismissAllowingStateLoss lets the sheet close even if the event arrives after
				// state is saved.
				selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
				checkFields()
			}
			"UPDATE_STUDIES_FAILED" -> {
				// Undoes the lock set by continue so the user can retry.
				updateStudiesInProgress = false
				binding?.loadingButtonContinue?.setClickable(true)
				binding?.loadingButtonContinue?.setLoading(false)

				binding?.universityStudySelectionView?.setViewEnabled(true)
				binding?.semesterStudySelectionView?.setViewEnabled(true)
				binding?.firstStudiesView?.setViewEnabled()
				binding?.secondStudiesView?.setViewEnabled()

				(activity as? ExtendedAppCompatActivity)?.showSnackBar(resources.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
			}
			"STUDY_UNI_ALREADY_ADDED" -> {
				if (activity !is ExtendedAppCompatActivity) {
					// This return leaves onMessageEvent entirely, not just this branch.
					return
				}
				(activity as? ExtendedAppCompatActivity)?.showSnackBar(resources.getString(R.string.toast_university_already_added), Snackbar.LENGTH_SHORT)
			}
			"STUDY_PROGRAM_ALREADY_ADDED" -> {
				if (activity !is ExtendedAppCompatActivity) {
					return
				}
				(activity as? ExtendedAppCompatActivity)?.showSnackBar(resources.getString(R.string.toast_degree_program_already_added), Snackbar.LENGTH_SHORT)
			}
			"SIGN_UP_MULTI_CALL_FAILED" -> {
				val dialogForDelete = Ui_Utils.createDefaultErrorDialog(context)
				// The dialog is nullable, so nothing is shown when none is returned.
				dialogForDelete?.show()
			}
		}
	}

	/**
	 * Invoked whenever showSecondStudies may have changed, so the subclass can update the second
	 * slot.
	 */
	abstract fun showSecondStudyView()

	abstract val isEditProfile: Boolean

	/**
	 * Delete taps edit this list, and its size gates the delete and add-second actions.
	 */
	abstract val studyPrograms: ArrayList<StudyPrograms>?

	abstract val semester: Semester?

	abstract val university: University?

	open fun showInfoPopup(text: String) { }
}
