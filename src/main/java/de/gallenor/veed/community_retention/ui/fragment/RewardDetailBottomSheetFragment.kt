/*
 * Shows one reward from the arguments in a bottom sheet and, for orderable rewards, collects
 * contact, address, model and size data and sends an order. onCreateView starts a spring animation
 * that moves the reward image from its passed screen position to the sheet header, then setupView
 * wires buttons, text watchers and the model and size pickers before setData sets texts and
 * section visibility. Pressing order runs validateInputs, whose invalid flags and the shared
 * validInputs switch the text watchers into re-validating as the user types. orderReward then
 * locks the fields while the request runs and either notifies rewardFragment and dismisses, or
 * unlocks them again on failure.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.databinding.FragmentRewardDetailBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RewardDetailBottomSheetFragment : BottomSheetDialogFragmentK() {
    /**
     * Set in onCreateView and read with safe calls everywhere else, so delayed callbacks that run
     * while it is null do nothing.
     */
    internal var binding: FragmentRewardDetailBottomSheetBinding? = null

    /**
     * Assigned by whoever shows this sheet; only used after a successful order to open the success
     * info, and skipped when null.
     */
    var rewardFragment: RewardStoreFragment? = null

    private var reward: Reward? = null

    /**
     * Starting translation of the animated image, read from the arguments in onCreate (0 when
     * absent) and applied by calculateRewardPosition.
     */
    private var imageXPosition: Int = 0
    private var imageYPosition: Int = 0

    // Validation data
    private var invalidFirstName: Boolean = false
    private var invalidLastName: Boolean = false
    private var invalidEmail: Boolean = false
    private var invalidAddress: Boolean = false
    private var invalidCity: Boolean = false
    private var invalidPostalCode: Boolean = false
    private var invalidModel: Boolean = false
    private var invalidSize: Boolean = false

    // Model Data
    private var modelList: MutableList<SelectableSpinner>? = null
    /**
     * Null until the user picks an entry from the model sheet; validateSpinnerData treats null as
     * missing, and orderReward sends its codeToSend or an empty string.
     */
    private var selectedModel: SelectableSpinner? = null
    /**
     * Shared result of one validation pass: validateInputs sets it to true, and every failing call
     * of validateEditTextField or validateSpinnerData clears it.
     */
    private var validInputs: Boolean = true

    /**
     * Holds the picker sheet created by the most recent click on the model or size field; each
     * click replaces it with a new instance.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null

    // Size Data
    private var sizeList: MutableList<SelectableSpinner>? = null
    /**
     * Null until a size is picked; handled the same way as selectedModel.
     */
    private var selectedSize: SelectableSpinner? = null

    // True while an order request is pending.
    private var orderInProgress: Boolean = false
    /**
     * Both image coordinates default to 0, but the arguments bundle itself and the "reward_item"
     * entry must be present, because the non-null assertion and the cast to a non-null Reward fail
     * otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageXPosition = arguments!!.getInt("reward_image_x_pos", 0)
        imageYPosition = arguments!!.getInt("reward_image_y_pos", 0)
        reward = arguments?.getSerializable("reward_item") as Reward
    }

    /**
     * The window background is made transparent before anything is inflated; the reward must carry
     * a non-null isSustainable flag, and the image position is applied before animateReward, so
     * the image starts where the caller reported it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRewardDetailBottomSheetBinding.inflate(layoutInflater)
        val isSustainable = reward?.isSustainable!!
        if (isSustainable) {
            binding?.animRewardSustainableImageView?.visibility = View.VISIBLE
            binding?.rewardSustainableImageView?.visibility = View.VISIBLE
        }
        else {
            binding?.animRewardSustainableImageView?.visibility = View.GONE
            binding?.rewardSustainableImageView?.visibility = View.GONE
        }

        binding?.sheetRewardImageView?.setImageURI(reward?.imageTop)
        binding?.animRewardImageView?.setImageURI(reward?.imageTop)
        calculateRewardPosition()
        animateReward()

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.orderRewardNestedScrollView!!)
        setupView()
        return binding?.root
    }

    /**
     * Places the animated container at the coordinates passed in the arguments, which is where the
     * springs in animateReward start from.
     */
    private fun calculateRewardPosition() {
        binding?.animationRewardContainer?.translationX = imageXPosition.toFloat()
        binding?.animationRewardContainer?.translationY = imageYPosition.toFloat()
    }

    /**
     * The Y spring goes to 0 with damping 0.5, so it overshoots and bounces; the X spring is
     * critically damped at 1 and settles without overshoot. Target X is half the screen width
     * minus 54dp in pixels: on a 1080 px wide screen at density 3 that is 540 - 162 = 378.
     */
    private fun animateReward() {
        val windowManager = requireActivity().windowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val finalPositionY = 0f
        val yAnimator = SpringAnimation(binding?.animationRewardContainer, DynamicAnimation.TRANSLATION_Y, finalPositionY)
        yAnimator.spring.stiffness = 400f
        yAnimator.spring.dampingRatio = 0.5f

        val finalPositionX = displayMetrics.widthPixels/2 - Ui_Utils.convertDpToPixel(54f, requireContext())
        val xAnimator = SpringAnimation(binding?.animationRewardContainer, DynamicAnimation.TRANSLATION_X, finalPositionX)
        xAnimator.spring.stiffness = 400f
        xAnimator.spring.dampingRatio = 1f

        // Each end listener swaps the animated copy for the static reward container only when the
        // other spring is no longer running, so the swap happens once both motions have settled.
        yAnimator.addEndListener { _, _, _, _ ->
            if (!xAnimator.isRunning) {
                binding?.rewardContainer?.visibility = View.VISIBLE
                binding?.animationRewardContainer?.visibility = View.GONE
            }
        }
        xAnimator.addEndListener { _, _, _, _ ->
            if (!yAnimator.isRunning) {
                binding?.rewardContainer?.visibility = View.VISIBLE
                binding?.animationRewardContainer?.visibility = View.GONE
            }
        }

        // After a 500 ms delay both springs start and the sheet is opened manually in the same
        // step, so the image and the sheet move together.
        Handler(Looper.getMainLooper()).postDelayed({
            yAnimator.start()
            xAnimator.start()
            binding?.customBottomSheet?.showBottomSheetManually()
        }, 500)
    }

    /**
     * Setup view data
     */
    private fun setupView() {
        // setData runs last because it decides which input sections are shown; the listeners and
        // pickers are attached to every field whether or not it ends up visible.
        setListeners()
        setTextWatchers()
        getAllModels()
        getAllSizes()
        setData()
    }

    /**
     * Setup button listeners
     */
    private fun setListeners() {
        // A click while orderInProgress is true is ignored. The loading state is switched off
        // again after 250 ms whatever the outcome, so the button does not wait for the request;
        // during the request, toggleInputs disables the fields instead.
        binding?.loadingButtonOrder?.setOnClickListener {
            if (orderInProgress) return@setOnClickListener
            binding?.loadingButtonOrder?.setLoading(true)

            if (validateInputs())
                orderReward()
            else
                (context as ExtendedAppCompatActivity?)?.showSnackBar(view, context?.resources?.getString(R.string.error_message_fill_out_all_fields), Snackbar.LENGTH_SHORT)

            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButtonOrder?.setLoading(false)
            }, 250)
        }

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The button label is built from a string resource filled with the back-to-school wording
        // for the fellow-student type.
        binding?.loadingButtonReferUsers?.setButtonText(getString(de.gallenor.veed.community_retention.R.string.get_credits_call_to_action_invite, Ui_Utils.getBackToSchoolString(requireContext(),
            Ui_Utils.Companion.BtsType.FELLOW_STUDENT, true)))

        // The self user is loaded first; only on success does shareReferUsers build the share
        // text. On error the default error dialog is created and the loading state is cleared
        // after 250 ms.
        binding?.loadingButtonReferUsers?.setOnClickListener {
            binding?.loadingButtonReferUsers?.setLoading(true)
            UserDataHolder.getSelfUser(true, object: SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: User) {
                    shareReferUsers()
                }

                override fun onError(e: Throwable) {
                    Ui_Utils.createDefaultErrorDialog(binding?.root?.context)

                    Handler(Looper.getMainLooper()).postDelayed({
                        binding?.loadingButtonReferUsers?.setLoading(false)
                    }, 250)
                }

            })

        }

        // Opens the location selector limited to courses as a child sheet when the provider
        // returns an instance; the button's loading state is cleared after 250 ms either way.
        binding?.loadingButtonUpload?.setOnClickListener {
            binding?.loadingButtonUpload?.setLoading(true)
            val locationSelectorBottomSheetFragmentProvider = LocationSelectorBottomSheetFragmentProvider.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY)
            if (locationSelectorBottomSheetFragmentProvider != null) {
                locationSelectorBottomSheetFragmentProvider.show(childFragmentManager, locationSelectorBottomSheetFragmentProvider.tag)
            }

            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButtonUpload?.setLoading(false)
            }, 250)
        }
    }

    /**
     * The referral text is filled with the userId from the no-argument getSelfUser, which must
     * return a user here because of the non-null assertion. The chooser is started through the
     * context, so nothing is shared once the fragment is detached.
     */
    private fun shareReferUsers() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareSub: String? = context?.getString(R.string.invite_share_heading)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context?.getString(R.string.invite_reflink, UserDataHolder.getSelfUser()!!.userId))
        context?.startActivity(Intent.createChooser(sharingIntent, ""))

        Handler(Looper.getMainLooper()).postDelayed({
            binding?.loadingButtonReferUsers?.setLoading(false)
        }, 250)
    }

    /**
     * Setup all listeners to the text views
     */
    private fun setTextWatchers() {
        // Each of the six text fields gets the same pattern: onTextChanged shows the delete
        // control only while the field has text, and afterTextChanged re-validates only once the
        // field has been flagged invalid, so the error clears as soon as something is typed.
        binding?.firstNameCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.firstNameCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.firstNameCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.firstNameCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidFirstName)
                    // Re-validation can also clear validInputs, but that has no effect on the next
                    // order attempt because validateInputs starts again from true.
                    invalidFirstName = validateEditTextField(binding?.firstNameCustomEditText!!)
            }
        })

        binding?.lastNameCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.lastNameCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.lastNameCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.lastNameCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidLastName)
                    invalidLastName = validateEditTextField(binding?.lastNameCustomEditText!!)
            }
        })

        binding?.emailCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.emailCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidEmail)
                    invalidEmail = validateEditTextField(binding?.emailCustomEditText!!)
            }
        })

        binding?.addressCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.addressCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.addressCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.addressCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidAddress)
                    invalidAddress = validateEditTextField(binding?.addressCustomEditText!!)
            }
        })

        binding?.postCodeCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.postCodeCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.postCodeCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.postCodeCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidPostalCode)
                    invalidPostalCode = validateEditTextField(binding?.postCodeCustomEditText!!)
            }
        })

        binding?.cityCustomEditText?.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!binding?.cityCustomEditText?.textFromField.isNullOrEmpty()) {
                    binding?.cityCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.cityCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (invalidCity)
                    invalidCity = validateEditTextField(binding?.cityCustomEditText!!)
            }
        })
    }

    /**
     * Validate inputs from inputFields and set errorMessage visibility
     * @param data EditText input
     * @return Boolean entry is empty
     */
    private fun validateEditTextField(data: CustomEditTextViewK): Boolean {
        // Text made only of whitespace counts as empty. The return value is the new invalid flag,
        // so true means the field failed and its error is shown.
        return if (data.textFromField.trim().isEmpty()) {
            validInputs = false
            data.showErrorMessage(true, "")
            true
        } else {
            data.showErrorMessage(false, "")
            false
        }
    }

    /**
     * Returns true when nothing was picked; in that case the field text is reset to the given hint
     * name and its error is shown. Otherwise the picked entry's display text is written back and
     * the error is hidden.
     */
    private fun validateSpinnerData(data: SelectableSpinner?, customEditTextView: CustomEditTextViewK, spinnerName: String): Boolean {
        return if (data == null) {
            validInputs = false
            customEditTextView.setInitialTextAndDisableField(spinnerName, false)
            customEditTextView.showErrorMessage(true, "")
            true
        } else {
            customEditTextView.setInitialTextAndDisableField(data.stringToDisplay, false)
            customEditTextView.showErrorMessage(false, "")
            false
        }
    }

    /**
     * Validate all inputs from all fields and set validInputs boolean
     * @return Boolean all fields are valid
     */
    private fun validateInputs(): Boolean {
        // Every field is checked, not just up to the first failure, so all errors show at once;
        // address, model and size are only checked when the reward type asks for them, so sections
        // that stay hidden never block an order.
        validInputs = true

        invalidFirstName = validateEditTextField(binding?.firstNameCustomEditText!!)
        invalidLastName = validateEditTextField(binding?.lastNameCustomEditText!!)
        invalidEmail = validateEditTextField(binding?.emailCustomEditText!!)

        if (reward?.rewardType?.isAddress == true) {
            invalidAddress = validateEditTextField(binding?.addressCustomEditText!!)
            invalidPostalCode = validateEditTextField(binding?.postCodeCustomEditText!!)
            invalidCity = validateEditTextField(binding?.cityCustomEditText!!)
        }

        if (reward?.rewardType?.isModel == true) {
            invalidModel = validateSpinnerData(selectedModel, binding?.modelCustomEditText!!, getString(de.gallenor.veed.community_retention.R.string.hint_model))
        }

        if (reward?.rewardType?.isSize == true) {
            invalidSize = validateSpinnerData(selectedSize, binding?.sizeCustomEditText!!, getString(de.gallenor.veed.community_retention.R.string.hint_size))
        }

        return validInputs
    }

    /**
     * Load all Sizes
     */
    private fun getAllSizes() {
        // The same string is passed as both constructor arguments, so each size is sent exactly as
        // it is shown.
        val sizesArray = resources.getStringArray(de.gallenor.veed.community_retention.R.array.reward_sizes)

        sizeList = ArrayList()

        for (size in sizesArray) {
            val sizeSpinner = SelectableSpinner(size, size)
            sizeList?.add(sizeSpinner)
        }
        setupSizesSpinner()
    }

    /**
     * One observer is shared by every picker opened from the size field; its onSuccess fills the
     * field with the chosen entry and stores it in selectedSize, and errors are ignored.
     */
    private fun setupSizesSpinner() {
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(data: SelectableSpinner) {
                binding?.sizeCustomEditText?.setInitialTextAndDisableField(data.stringToDisplay, false)
                selectedSize = data
            }

            override fun onError(e: Throwable) {}
        }

        binding?.sizeCustomEditText?.setGeneralOnClickListener(View.OnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observer,
                getString(de.gallenor.veed.community_retention.R.string.hint_size),
                sizeList)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        })
    }

    /**
     * Get all models to order
     */
    private fun getAllModels() {
        // The display text is kept as it is, but the code is mapped: "Männlich" or "male" become
        // "M", "Weiblich" or "female" become "F", and any other entry gets an empty code.
        val modelsArray = resources.getStringArray(de.gallenor.veed.community_retention.R.array.reward_models)
        modelList = ArrayList()

        for (model in modelsArray) {
            var representation: String = "";
            when (model) {
                "Männlich", "male" -> representation = "M"
                "Weiblich", "female" -> representation = "F"
            }
            val modelSpinner = SelectableSpinner(model, representation)
            modelList?.add(modelSpinner)
        }
        setupModelSpinner()
    }

    /**
     * Works like setupSizesSpinner but with the model list and hint, writing its result to
     * selectedModel.
     */
    private fun setupModelSpinner() {
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(data: SelectableSpinner) {
                binding?.modelCustomEditText?.setInitialTextAndDisableField(data.stringToDisplay, false)
                selectedModel = data
            }

            override fun onError(e: Throwable) {}
        }

        binding?.modelCustomEditText?.setGeneralOnClickListener(View.OnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observer,
                getString(de.gallenor.veed.community_retention.R.string.hint_model),
                modelList)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        })
    }

    /**
     * All eight fields are switched together, including those in sections that setData keeps
     * hidden.
     */
    private fun toggleInputs(enable: Boolean) {
        binding?.firstNameCustomEditText?.enableField(enable)
        binding?.lastNameCustomEditText?.enableField(enable)
        binding?.emailCustomEditText?.enableField(enable)
        binding?.addressCustomEditText?.enableField(enable)
        binding?.postCodeCustomEditText?.enableField(enable)
        binding?.cityCustomEditText?.enableField(enable)
        binding?.modelCustomEditText?.enableField(enable)
        binding?.sizeCustomEditText?.enableField(enable)
    }

    /**
     * setData only sets content and visibility; its branches depend on isReward, isCanOrder and
     * the rewardType flags.
     */
    private fun setData() {
        binding?.rewardTitleTextView?.text = reward?.name

        // Setup description
        if (reward?.link != null && reward?.link != "") {
            val descriptionString: String = reward?.text + " "
            val linkString: String = getString(de.gallenor.veed.community_retention.R.string.view_product)

            val spannableStringBuilder = SpannableString(descriptionString + linkString)

            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(reward?.link))
                    startActivity(browserIntent)
                }
            }, descriptionString.length, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding?.rewardDescriptionTextView?.text = spannableStringBuilder
        } else {
            binding?.rewardDescriptionTextView?.text = reward?.text
        }

        // LinkMovementMethod is needed for a TextView to pass clicks to its ClickableSpans; it is
        // set even when the description has no link.
        binding?.rewardDescriptionTextView?.setMovementMethod(LinkMovementMethod.getInstance())

        // Setup agbs text view
        val initialString = getString(de.gallenor.veed.community_retention.R.string.order_agb_text_1) + " "
        // The AGB text is built as first part, space, link part, space, last part, and the span
        // covers only the link part: from the length of the first part plus its space to that
        // index plus the length of the link part.
        val linkString = getString(de.gallenor.veed.community_retention.R.string.order_agb_text_2)
        val trailingString = " " + getString(de.gallenor.veed.community_retention.R.string.order_agb_text_3)
        val agbsSpannableString = SpannableString(initialString + linkString + trailingString)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Keeps the theme's link color but removes the underline that ClickableSpan draws by
            // default.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(de.gallenor.veed.community_retention.R.string.order_agb_url)))
                startActivity(browserIntent)
            }
        }

        // Setting the span on the link text
        agbsSpannableString.setSpan(clickableSpan, initialString.length, initialString.length + linkString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.agbsTextView?.text = agbsSpannableString
        binding?.agbsTextView?.movementMethod = LinkMovementMethod.getInstance()

        // Requires a non-null reward value, since it is asserted before formatting.
        binding?.creditsAmountTextView?.text = getString(de.gallenor.veed.community_retention.R.string.amount_credits, UtilsK.formatNumber(reward?.value!!))

        // Only setup input fields when is a reward
        if (!reward?.isReward!!) {
            binding?.inputsLinearLayout?.visibility = View.GONE
            binding?.creditsMissingTextView?.visibility = View.GONE
            binding?.callToActionLinearLayout?.visibility = View.GONE
            binding?.creditsAmountTextView?.visibility = View.GONE
        } else {
            when {
                reward?.isCanOrder == true -> {
                    binding?.inputsLinearLayout?.visibility = View.VISIBLE
                    binding?.creditsMissingTextView?.visibility = View.GONE
                    binding?.callToActionLinearLayout?.visibility = View.GONE
                }
                else -> {
                    binding?.creditsMissingLayout?.visibility = View.VISIBLE
                    binding?.inputsLinearLayout?.visibility = View.GONE
                    binding?.creditsMissingTextView?.visibility = View.VISIBLE
                    binding?.creditsMissingTextView?.text = getString(de.gallenor.veed.community_retention.R.string.amount_credits_missing, UtilsK.formatNumber(reward?.remainingPoints!!))
                    binding?.callToActionLinearLayout?.visibility = View.VISIBLE
                }
            }
        }

        // These three sections are only ever made visible here, never hidden, and validateInputs
        // checks them under the same rewardType flags.
        if (reward?.rewardType?.isAddress == true) {
            binding?.addressLinearLayout?.visibility = View.VISIBLE
        }

        if (reward?.rewardType?.isModel == true) {
            binding?.modelLinearLayout?.visibility = View.VISIBLE
        }

        if (reward?.rewardType?.isSize == true) {
            binding?.sizeLinearLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Address fields are read even when their section is hidden and are sent as whatever they
     * contain; model and size fall back to an empty string when nothing was picked. The reward's
     * id and rewardTypeId must be non-null.
     */
    private fun orderReward() {
        val firstName: String? = binding?.firstNameCustomEditText?.textFromField?.trim()
        val lastName: String? = binding?.lastNameCustomEditText?.textFromField?.trim()
        val email: String? = binding?.emailCustomEditText?.textFromField?.trim()
        val address: String? = binding?.addressCustomEditText?.textFromField?.trim()
        val postCode: String? = binding?.postCodeCustomEditText?.textFromField?.trim()
        val city: String? = binding?.cityCustomEditText?.textFromField?.trim()
        val model: String? = if (selectedModel != null) selectedModel!!.codeToSend else ""
        val size: String? = if (selectedSize != null) selectedSize!!.codeToSend else ""

        // orderInProgress and the disabled fields keep a second tap or an edit from overlapping
        // the running request; the request runs on the io scheduler and its results come back on
        // the main thread.
        orderInProgress = true
        toggleInputs(false);

        ApiClientOAuthK.orderReward(reward?.id!!, reward?.rewardTypeId!!, firstName, lastName, email, address, postCode, city, model, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                // On success the flag is left set, because the sheet is dismissed straight away.
                override fun onNext(orderInfo: GeneralApiResponse) {
                    rewardFragment?.openOrderSuccessInfo()
                    dismissAllowingStateLoss()
                }

                // On failure the inputs are re-enabled and an error dialog is shown.
                override fun onError(e: Throwable) {
                    orderInProgress = false
                    toggleInputs(true);
                    Ui_Utils.createDefaultErrorDialog(binding?.root?.context)?.show()
                }

                override fun onComplete() {}
            })
    }
}
