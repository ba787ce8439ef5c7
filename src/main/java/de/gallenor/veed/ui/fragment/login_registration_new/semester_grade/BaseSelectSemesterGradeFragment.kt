/*
 * Drives the semester and school-year page: onCreateView, onFragmentSelected and some EventBus
 * messages all redraw the semester row and the four degree-type cards, then run
 * checkFieldsAndContinue. School years come from ApiClientOAuth per university and are cached in
 * degreeTypeList, so a later redraw for the same university reuses them. The fragment listens on
 * EventBus from onCreate to onDestroy, which is longer than its view exists. Subclasses supply the
 * current selections, the initial data and the click handling.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.semester_grade

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentNewSelectSemesterGradeBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectSemesterGradeFragment: BasePagerFragment() {
    /**
     * Set in onCreateView and never cleared here; every view access goes through safe calls on it.
     */
    var binding: FragmentNewSelectSemesterGradeBinding? = null
    /**
     * Only dismissed here, when an edit or registration update message arrives.
     */
    var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    /**
     * Only ever reset to false here, when the studies update fails.
     */
    private var updateStudiesInProgress: Boolean = false

    /**
     * School years per university id, filled by getDegreeTypes on success; kept for the life of
     * this fragment instance.
     */
    var degreeTypeList: HashMap<Int, List<DegreeType>> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows the fragment's lifetime, not the view's, so messages can arrive
        // while binding is still null and the safe calls then do nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater and no parent, not with the passed
        // inflater and container.
        binding = FragmentNewSelectSemesterGradeBinding.inflate(layoutInflater)

        binding?.loadingButton?.setButtonText(getString(R.string.new_signup_finish))
        binding?.loadingButton?.visibility = View.VISIBLE
        // The finish button starts visible but dimmed to half opacity.
        binding?.loadingButton?.alpha = 0.5f

        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }

        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        binding?.root?.disableBottomFadingEdge = true

        AppDataHolder.getInstance().setIsLogin(false);

        // setInitialData runs first because the semester row and the cards read the abstract
        // semester, degreeType and university values; checkFieldsAndContinue runs last, on the
        // refreshed state.
        this.setInitialData()
        this.setSemester()
        this.setGrade()
        this.checkFieldsAndContinue()

        // Listeners are attached once per created view; onFragmentSelected doesn't attach them
        // again.
        this.setClickListener()

        return binding?.root
    }

    /**
     * Runs the same refresh as onCreateView each time the page is shown, and also clears the
     * button's loading state.
     */
    override fun onFragmentSelected() {
        binding?.loadingButton?.setLoading(false)

        this.setInitialData()
        this.setSemester()
        this.setGrade()
        this.checkFieldsAndContinue()
    }

    abstract val degreeType: DegreeType?
    abstract val semester: Semester?
    abstract fun setInitialData()
    abstract fun setClickListener()
    abstract val university: University?
    abstract val isPupil: Boolean?
    abstract val isEditProfile: Boolean

    private fun setSemester() {
        // 24 dp converted to pixels for the current density, e.g. 72 px at density 3.
        val extraSmallMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, binding?.root?.context?.resources?.displayMetrics).toInt()
        binding?.semesterSelectionView?.setContent(getString(R.string.select_semester), "", R.drawable.ic_new_chevron, extraSmallMargin, R.drawable.ic_new_semester, 0)

        // With no semester chosen, the row keeps the placeholder content set just above.
        if (semester != null) {
            binding?.semesterSelectionView?.setDataAdded(semester?.name)
        }
    }

    private fun setGrade() {
        // Errors show a message, and no callback fires when getDegreeTypes returns early, so the
        // cards keep their previous state.
        this.getDegreeTypes(object: SingleObserver<List<DegreeType>> {
            override fun onSuccess(data: List<DegreeType>) {
                this@BaseSelectSemesterGradeFragment.setDegreeTypeUI(data)
            }

            override fun onError(e: Throwable) {
                if (activity is ExtendedAppCompatActivity) {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBar(getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }

    private fun setDegreeTypeUI(data: List<DegreeType>) {
        // There are exactly four cards: entries past the fourth are not shown, and cards without
        // an entry are hidden, e.g. three school years show cards 1 to 3 and hide card 4.
        for(i in 0 until 4) {
            if (data.size > i) {
                this.getCardForPosition(i)?.visibility = View.VISIBLE

                this.getCardTextForPosition(i)?.text = data[i].name

                // The card whose entry has the same id as the chosen degree type gets the darker
                // stroke, and every other card gets the lighter one.
                if (this.degreeType == null || this.degreeType?.id != data[i].id) {
                    this.getCardForPosition(i)?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_200)))
                } else {
                    this.getCardForPosition(i)?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_600)))
                }

            } else {
                // INVISIBLE keeps the card's space in the layout, so the visible cards stay in
                // place.
                this.getCardForPosition(i)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Maps 0 to 3 onto the four bound cards; any other index, or a null binding, gives null.
     */
    private fun getCardForPosition(i: Int): MaterialCardView? {
        return when (i) {
                0 -> binding?.card1
                1 -> binding?.card2
                2 -> binding?.card3
                3 -> binding?.card4
                else -> null
            }
    }

    private fun getCardTextForPosition(i: Int): TextView? {
        return when (i) {
            0 -> binding?.card1Text
            1 -> binding?.card2Text
            2 -> binding?.card3Text
            3 -> binding?.card4Text
            else -> null
        }
    }

    /**
     * Delivered on the main thread, so the view updates below may run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when(event.message) {
            "UPDATE_EDIT_STUDY", "UPDATED_REGISTRATION_INFO" -> {
                // Closes any open picker sheet, then redraws from the updated selections;
                // setInitialData is not called again here.
                selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
                this.setSemester()
                this.setGrade()
                this.checkFieldsAndContinue()
            }

            "UPDATE_STUDIES_FAILED" -> {
                // Clears the in-progress flag and enables the semester row again, so the user can
                // retry.
                this.updateStudiesInProgress = false
                binding?.semesterSelectionView?.setViewEnabled(true)
                if (activity is ExtendedAppCompatActivity) {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBar(resources.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }

            "SIGN_UP_MULTI_CALL_FAILED" -> {
                val dialog: Dialog? = Ui_Utils.createDefaultErrorDialog(context)
                dialog?.show()
            }
            "TRACK_REGISTER_STEP" -> {
                // Passes event.id to the sign-up host as the name of the step.
                if (context is SignUpActivityProvider) {
                    (activity as SignUpActivityProvider?)?.trackRegistrationStep(event.id)
                }
            }
        }

    }

    /**
     * Hands the current university's school years to observer, either from the cache or from the
     * network; on the early return the observer is never called.
     */
    private fun getDegreeTypes(observer: SingleObserver<List<DegreeType>>) {
        // Only load school years when pupil status is unknown or pupil
        if (this.university == null || this.isPupil == false) return

        // The check above has already ruled out a null university, and its id is the cache key.
        val uniId = this.university!!.id

        // A cache hit is answered synchronously, before getDegreeTypes returns.
        if (this.degreeTypeList.containsKey(uniId)) {
            val data = this.degreeTypeList[uniId]
            observer.onSuccess(data!!)
            return
        }

        // On failure nothing is cached and the observer is notified of the error, so the next call
        // requests again.
        ApiClientOAuth.getInstance().getSchoolYears(uniId, object: SingleObserver<List<DegreeType>> {
            override fun onSuccess(data: List<DegreeType>) {
                // Stored under the university id, so the next refresh for the same university
                // skips the request.
                degreeTypeList[uniId] = data
                observer.onSuccess(data)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        })
    }
}
