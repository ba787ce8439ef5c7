/*
 * Supplies the shared sign-up page for choosing a school as a pupil or a degree program as a
 * student. Subclasses provide the current choices, the titles and the click handling. The view is
 * built and filled in onCreateView, then refilled from the abstract properties whenever the pager
 * selects the page, while click listeners are attached only once. The fragment stays registered on
 * the EventBus from onCreate to onDestroy. Through onMessageEvent it refreshes the inputs, reports
 * failures or forwards tracking ids as events arrive on the main thread.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.studies_school

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentNewSelectStudiesSchoolBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectStudiesSchoolFragment: BasePagerFragment() {

    /**
     * Only ever cleared here, when a studies update fails.
     */
    private var updateStudiesInProgress = false
    var binding: FragmentNewSelectStudiesSchoolBinding? = null
    var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts longer than the view, so events can arrive while binding is null;
        // every view access uses a safe call, so such events change nothing on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewSelectStudiesSchoolBinding.inflate(layoutInflater)

        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep(
                "register_new_user"
            )
        }
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(
            requireContext(), R.font.work_sans_extra_bold
        ), Typeface.BOLD)
        binding?.root?.disableBottomFadingEdge = true
        // Opening this page marks the shared app state as not being in a login.
        AppDataHolder.getInstance().setIsLogin(false)

        // setInitialData runs first so the subclass's title and input visibility are set before
        // the content and button state are filled, and listeners are attached last.
        setInitialData()
        setDegreePrograms()
        setSchool()
        setButtonVisibility()

        setClickListener()

        return binding?.root
    }

    /**
     * Refreshes the same content as onCreateView without reattaching listeners, so choices made
     * while the page was off screen show up.
     */
    override fun onFragmentSelected() {
        setInitialData()
        setDegreePrograms()
        setSchool()
        setButtonVisibility()
    }

    abstract fun setClickListener()

    abstract fun setInitialData()

    private fun setDegreePrograms() {
        binding?.firstStudiesView?.setUniversity(university)
        // Only the first entry of studyPrograms is shown; a null or empty list passes null to the
        // view.
        val programs = studyPrograms?.getOrNull(0)
        binding?.firstStudiesView?.setStudyPrograms(programs)
    }

    private fun setSchool() {
        // The content is reset on each call, and the chosen school name is added back only when
        // school is not null.
        binding?.schoolSelectionView?.setContent(
            getString(R.string.select_school), "",
            R.drawable.ic_new_search,
            R.drawable.ic_new_university, 0)
        if (school != null) {
            binding?.schoolSelectionView?.setDataAdded(school?.name)
        }
    }

    private fun setButtonVisibility() {
        // Pupils need a school and students need the studies view to report all data added; an
        // unknown isPupil hides the button.
        if (isPupil == true && school != null) {
            toggleButtonVisibility(binding?.loadingButton, true)
        } else if (isPupil == false
            && binding?.firstStudiesView?.allDataAdded == true) {
            toggleButtonVisibility(binding?.loadingButton, true)
        } else {
            toggleButtonVisibility(binding?.loadingButton, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "UPDATE_STUDIES_FAILED" -> {
                updateStudiesInProgress = false
                binding?.schoolSelectionView?.setViewEnabled(true)
                binding?.firstStudiesView?.setViewEnabled()
                if (activity is ExtendedAppCompatActivity) {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBar(
                        resources.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }
            "SIGN_UP_MULTI_CALL_FAILED" -> {
                // If no dialog can be built, the event is ignored.
                val dialog = Ui_Utils.createDefaultErrorDialog(context) ?: return
                dialog.show()
            }
            "UPDATED_REGISTRATION_INFO",
            "UPDATE_EDIT_STUDY" -> {
                // Closes any open selection sheet before redrawing from the updated data.
                selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
                setDegreePrograms()
                setSchool()
                setButtonVisibility()
            }
            "TRACK_REGISTER_STEP" -> {
                // Tracking happens only when the page is hosted by a sign-up activity provider,
                // using the id carried by the event.
                if (context !is SignUpActivityProvider) {
                    return
                }
                (activity as SignUpActivityProvider?)?.trackRegistrationStep(messageEvent.getId())
            }
            else -> return
        }
    }

    abstract val isPupil: Boolean?

    abstract val isEditProfile: Boolean

    abstract val university: University?

    abstract val studyPrograms: ArrayList<StudyPrograms>?

    abstract val school: School?
}
