/*
 * Shows a reward's details in a bottom sheet dialog. It first animates a copy of the reward image
 * from the screen position passed in the arguments to the top or bottom of the sheet, then shows
 * either an order form or a prompt to earn more credits. onCreate reads the arguments, and
 * onCreateView inflates the binding and runs setupView, which wires the sheet behavior, touch and
 * click listeners, text watchers and option pickers before setData fills in the text.
 * onViewCreated schedules the image animation half a second later. Ordering checks the form
 * through shared invalid flags and the validInputs field, sends the order with RxJava and
 * dismisses the sheet on success. The binding, the constraint set and the behavior are shared by
 * every step, so they must exist before any later callback runs.
 */
package de.gallenor.veed.ui.fragment.reward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentRewardDetailBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.reward.Reward
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.RewardStoreActivityK
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider as LocationSelectorBottomSheetFragment
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.view.LoadingButtonView
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Dialog fragment that hosts the sheet. Its arguments must hold a Serializable Reward under
 * "reward_item" and may hold the image offsets under "reward_image_x_pos" and
 * "reward_image_y_pos".
 */
class RewardDetailBottomSheetFragmentK : ExtendedDialogFragment() {
    private var binding: FragmentRewardDetailBottomSheetBinding? = null
    /**
     * Set in setupBottomSheetBehavior during onCreateView. It is read by the delayed transitions,
     * which only start after onViewCreated, so it is assigned before they run.
     */
    lateinit var behavior: CustomBottomSheetBehavior<*>
    private var transition: Transition? = null
    /**
     * Cloned once from the animation layout in setInitialConstraints. The transitions then mutate
     * this same set, so they start from the offset constraints applied there.
     */
    private lateinit var constraintSet: ConstraintSet
    private var reward: Reward? = null
    private var displayMetrics: DisplayMetrics? = null
    /**
     * Pixel offsets of the animated image's start and top edges inside the animation layout. They
     * default to 0 when a key is absent.
     */
    private var imageXPosition = 0
    private var imageYPosition = 0
    /**
     * Reset to true at the start of validateInputs. Each validate helper only ever lowers it to
     * false, so it ends true only when every checked field passed.
     */
    private var validInputs = true
    /**
     * Per-field error flags. validateInputs sets them, and the text watchers re-check a field only
     * while its flag is true, so errors first appear on an order attempt and clear once the field
     * gets non-blank text.
     */
    private var invalidFirstName = false
    private var invalidLastName = false
    private var invalidEmail = false
    private var invalidAddress = false
    private var invalidPostalCode = false
    private var invalidCity = false
    private var invalidModel = false
    private var invalidSize = false
    /**
     * Built by getAllModels from a string array and handed to each new option picker.
     */
    private lateinit var modelList: MutableList<SelectableSpinner>
    private var selectedModel: SelectableSpinner? = null
    private lateinit var sizeList: MutableList<SelectableSpinner>
    private var selectedSize: SelectableSpinner? = null
    /**
     * Replaced with a new picker each time the model or size field is clicked.
     */
    private lateinit var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragment
    /**
     * Created in addKeyboardHelper and replaced with a fresh instance on each configuration
     * change.
     */
    private var keyboardHelper: KeyboardHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle is required: without it the !! throws. A missing key only yields 0.
        imageXPosition = arguments?.getInt("reward_image_x_pos", 0)!!
        imageYPosition = arguments?.getInt("reward_image_y_pos", 0)!!
        // Throws if "reward_item" is missing or is not a Reward, so every caller must supply it.
        reward = arguments?.getSerializable("reward_item") as Reward
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window background transparent, so only the inflated layout is drawn.
        if (dialog != null) {
            val window = dialog!!.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRewardDetailBottomSheetBinding.inflate(getLayoutInflater())

        // Captures the screen size for animateConstraints. Without an activity the metrics stay at
        // their defaults, so heightPixels is 0, half the height is 0, and any non-negative
        // imageYPosition takes the below-half path.
        displayMetrics = DisplayMetrics()
        if (getActivity() != null) {
            getActivity()!!.getWindowManager()?.getDefaultDisplay()?.getMetrics(displayMetrics)
        }

        // Runs before the root is returned, so every binding lookup in the setup steps finds
        // inflated views.
        setupView()
        return binding?.root
    }

    override fun onResume() {
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        super.onResume()
    }

    /**
     * Refreshes the stored screen metrics, then moves focus to the root and hides the keyboard if
     * it is showing, before handing the change to the superclass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Update the screen properties
        displayMetrics = DisplayMetrics()
        if (getActivity() != null) {
            getActivity()!!.getWindowManager()?.getDefaultDisplay()?.getMetrics(displayMetrics)
        }

        // Hide the keyboard
        binding?.fragmentRootLayout?.requestFocus()
        // A fresh helper bound to the current activity.
        keyboardHelper = KeyboardHelper((getActivity() as Activity?))
        keyboardHelper?.let {
            if (it.isShowingKeyboard()) {
                keyboardHelper?.hideKeyboard()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The order matters. Constraints come first so the animated copy sits at the passed offset
     * before layout. The keyboard helper exists before the sheet callback can read it. Each list
     * is built just before its picker is wired. setData runs last because it fills the views the
     * earlier steps prepared.
     */
    private fun setupView() {
        setInitialConstraints()
        addKeyboardHelper()
        setupBottomSheetBehavior()
        setListeners()
        setTextWatchers()
        getAllModels()
        getAllSizes()
        setData()
    }

    /**
     * Both image views load the same top image. The animated copy is pinned to the passed offsets:
     * for x 40 and y 900, its start edge sits 40 px and its top 900 px from the parent.
     */
    private fun setInitialConstraints() {
        binding?.rewardAnimationImageView?.setImageURI(reward?.getImageTop())
        binding?.rewardImageView?.setImageURI(reward?.getImageTop())
        constraintSet = ConstraintSet()
        constraintSet.clone(binding?.animationConstraintLayout)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, imageXPosition)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, imageYPosition)
        constraintSet.applyTo(binding?.animationConstraintLayout)
    }

    private fun setupBottomSheetBehavior() {
        // The cast throws if the root layout carries any other behavior type. The sheet starts
        // collapsed and hideable, and the transitions expand it later.
        behavior = CustomBottomSheetBehavior.from<View>(binding!!.fragmentRootLayout) as CustomBottomSheetBehavior<*>
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        behavior.setHideable(true)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet hides a visible keyboard. Hiding it dismisses the dialog,
                // so dragging the sheet fully down closes it.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (keyboardHelper != null && keyboardHelper?.isShowingKeyboard()!!) {
                            keyboardHelper?.hideKeyboard(binding?.fragmentRootLayout)
                        }
                    }
                    // The allowing-state-loss variant still works if the callback fires after the
                    // host has saved its state.
                    BottomSheetBehavior.STATE_HIDDEN -> dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = Handler(Looper.getMainLooper())
        // Starts the image animation half a second after the view is created, on the main thread.
        handler.postDelayed({ animateConstraints() }, 500)
    }

    /**
     * Chooses the transition by comparing the image top with half the screen height. For
     * heightPixels 2000 the half is 1000: an image at y 400 moves to the top, and one at y 1200
     * moves to the bottom.
     */
    private fun animateConstraints() {
        transition = ChangeBounds()
        transition?.setInterpolator(AccelerateDecelerateInterpolator())
        transition?.setDuration(250)
        // Finishes any running transition on the layout, so the new one starts from settled
        // bounds.
        TransitionManager.endTransitions(binding?.animationConstraintLayout)
        val screenHeight = displayMetrics!!.heightPixels
        val halfScreenHeight = screenHeight / 2
        if (halfScreenHeight > imageYPosition) {
            doAboveHalfTransition()
        } else {
            doBelowHalfTransition()
        }
    }

    /**
     * Pins the copy to the top of the layout, centered between both sides with zero margins. The
     * sheet expands at the same moment, and after 500 ms, longer than the 250 ms move, the static
     * image takes over from the copy.
     */
    private fun doAboveHalfTransition() {
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        TransitionManager.beginDelayedTransition(binding!!.animationConstraintLayout, transition)
        constraintSet.applyTo(binding?.animationConstraintLayout)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding?.rewardImageView?.setVisibility(View.VISIBLE)
            binding?.rewardAnimationImageView?.setVisibility(View.GONE)
        }, 500)
    }

    private fun doBelowHalfTransition() {
        // Clearing the top edge lets the bottom connection alone place the image. With both top
        // and bottom connected, the image would be centered vertically instead.
        constraintSet.clear(binding!!.rewardAnimationImageView.getId(), ConstraintSet.TOP)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(binding!!.rewardAnimationImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        TransitionManager.beginDelayedTransition(binding!!.animationConstraintLayout, transition)
        constraintSet.applyTo(binding?.animationConstraintLayout)
        // The sheet expands only after 300 ms, once the 250 ms move has ended and the static image
        // has replaced the copy.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding?.rewardImageView?.setVisibility(View.VISIBLE)
            binding?.rewardAnimationImageView?.setVisibility(View.GONE)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }, 300)
    }

    /**
     * Pads the bottom of the root by the keyboard height while the keyboard is visible and removes
     * the padding when it hides. With an 800 px keyboard the bottom padding becomes 800, so the
     * inputs stay above it.
     */
    private fun addKeyboardHelper() {
        keyboardHelper = KeyboardHelper((getActivity() as Activity?))
        keyboardHelper?.setOnKeyboardVisibilityListener { keyboardVisible, keyboardHeight ->
            val padding: Int = if (keyboardVisible) {
                keyboardHeight
            } else {
                0
            }
            binding?.fragmentRootLayout?.setPadding(0, 0, 0, padding)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListeners() {
        // A touch that reaches the root, outside the card, dismisses the sheet. Returning false
        // leaves the event unconsumed.
        binding?.fragmentRootLayout?.setOnTouchListener(View.OnTouchListener { v, event ->
            dismissAllowingStateLoss()
            false
        })
        // The card and the image consume every touch, so touches inside them never reach the
        // root's dismiss listener.
        binding?.innerConstraintLayout?.setOnTouchListener(View.OnTouchListener { v, event -> true })
        binding?.rewardImageView?.setOnTouchListener(View.OnTouchListener { v, event -> true })
        // Sets the button to loading, then either sends the order or shows a snackbar asking to
        // fill out all fields.
        binding?.loadingButtonOrder?.setOnClickListener(View.OnClickListener { v ->
            binding?.loadingButtonOrder?.setLoading(true)
            if (validateInputs()) {
                orderReward()
            } else {
                (context as ExtendedAppCompatActivity?)?.showSnackBar(
                    getView(),
                    context?.getResources()?.getString(R.string.error_message_fill_out_all_fields),
                    -1
                )
            }
            val handler = Handler(Looper.getMainLooper())
            // The loading state ends after the button's LOADING_DELAY in milliseconds, whether or
            // not the order request has finished.
            handler.postDelayed({ binding?.loadingButtonOrder?.setLoading(false) }, binding?.loadingButtonOrder?.LOADING_DELAY!!.toLong())
        })
        binding?.imageButtonClose?.setOnClickListener(View.OnClickListener {
            dismissAllowingStateLoss()
        })
        binding?.loadingButtonReferUsers?.setOnClickListener(View.OnClickListener { v ->
            binding?.loadingButtonReferUsers?.setLoading(true)
            // The share link needs the user's id. A cached user is used directly, otherwise it is
            // fetched first.
            if (AppDataHolder.getInstance().getSelfUser() != null) {
                shareReferUsers()
            } else {
                getMySelfUserAndOpenShare()
            }
        })
        binding?.loadingButtonUpload?.setOnClickListener(View.OnClickListener { v ->
            binding?.loadingButtonUpload?.setLoading(true)
            // Opens the location selector limited to courses as a child of this dialog. The
            // button's loading state again ends after its LOADING_DELAY.
            val locationSelectorBottomSheetFragment = LocationSelectorBottomSheetFragment.createInstance(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY)!!
            locationSelectorBottomSheetFragment.show(childFragmentManager, locationSelectorBottomSheetFragment.getTag())
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ binding?.loadingButtonUpload?.setLoading(false) }, binding?.loadingButtonUpload?.LOADING_DELAY!!.toLong())
        })
    }

    /**
     * Fetches the current user, caches it in AppDataHolder and then shares. On failure it shows
     * the default error dialog and ends the button's loading state after the delay.
     */
    private fun getMySelfUserAndOpenShare() {
        ApiClient.getInstance().getMyself(false, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                // Caching the user lets later taps share without another request.
                AppDataHolder.getInstance().setSelfUser(user)
                shareReferUsers()
            }

            override fun onError(e: Throwable) {
                UiUtils.createDefaultErrorDialog(binding?.getRoot()?.getContext())
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ binding?.loadingButtonReferUsers?.setLoading(false) }, binding?.loadingButtonReferUsers?.LOADING_DELAY!!.toLong())
            }
        })
    }

    /**
     * Builds a plain-text send intent with a heading as subject and, as text, the invite string
     * formatted with the cached user's id. It opens a chooser with an empty title. Callers only
     * reach this after a self user is cached.
     */
    private fun shareReferUsers() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getContext()?.getString(R.string.invite_share_heading))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getContext()?.getString(R.string.invite_reflink, AppDataHolder.getInstance().getSelfUser().userId))

        getContext()?.startActivity(Intent.createChooser(sharingIntent, ""))
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ binding?.loadingButtonReferUsers?.setLoading(false) }, binding?.loadingButtonReferUsers?.LOADING_DELAY!!.toLong())
    }

    /**
     * All six text fields follow the same pattern. The clear button shows while the field has
     * text, and the field is checked again after each edit only while it is flagged invalid.
     */
    private fun setTextWatchers() {
        binding?.firstNameCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any character counts here, including spaces, even though validation trims the
                // text.
                if (binding?.firstNameCustomEditText?.getTextFromField() != null && binding?.firstNameCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.firstNameCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.firstNameCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidFirstName) {
                    // The flag stays true until the trimmed text is non-empty. Typing only spaces
                    // keeps the error, while typing "A" clears it.
                    invalidFirstName = validateEditTextField(binding?.firstNameCustomEditText!!)
                }
            }
        })
        binding?.lastNameCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.lastNameCustomEditText?.getTextFromField() != null && binding?.lastNameCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.lastNameCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.lastNameCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidLastName) {
                    invalidLastName = validateEditTextField(binding?.lastNameCustomEditText!!)
                }
            }
        })
        binding?.emailCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.emailCustomEditText?.getTextFromField() != null && binding?.emailCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidEmail) {
                    invalidEmail = validateEditTextField(binding?.emailCustomEditText!!)
                }
            }
        })
        // The address, postal code and city flags are set only for rewards whose type needs an
        // address, so these three watchers stay inactive for other rewards.
        binding?.addressCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.addressCustomEditText?.getTextFromField() != null && binding?.addressCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.addressCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.addressCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidAddress) {
                    invalidAddress = validateEditTextField(binding?.addressCustomEditText!!)
                }
            }
        })
        binding?.postCodeCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.postCodeCustomEditText?.getTextFromField() != null && binding?.postCodeCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.postCodeCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.postCodeCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidPostalCode) {
                    invalidPostalCode = validateEditTextField(binding?.postCodeCustomEditText!!)
                }
            }
        })
        binding?.cityCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.cityCustomEditText?.getTextFromField() != null && binding?.cityCustomEditText?.getTextFromField()!!.length > 0) {
                    // when writing input display the clear button
                    binding?.cityCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.cityCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (invalidCity) {
                    invalidCity = validateEditTextField(binding?.cityCustomEditText!!)
                }
            }
        })
    }

    /**
     * Returns true when the field has an error, meaning it is empty after trimming. On error it
     * also lowers validInputs and shows the field's error state. The !! requires the field to
     * return non-null text.
     */
    private fun validateEditTextField(editText: CustomEditTextView): Boolean {
        var currentError = false
        val inputText = editText.getTextFromField()
        if (inputText!!.trim().length == 0) {
            validInputs = false
            editText.showErrorMessage(true, "")
            currentError = true
        } else {
            editText.showErrorMessage(false, "")
        }
        return currentError
    }

    /**
     * Returns true when nothing was picked. In that case it resets the field to the hint text and
     * shows its error. Otherwise it redisplays the picked option's display string and clears the
     * error.
     */
    private fun validateSpinnerData(spinnerData: SelectableSpinner?, customEditTextView: CustomEditTextView, textHint: String): Boolean {
        var currentError = false
        if (spinnerData == null) {
            validInputs = false
            customEditTextView.setInitialTextAndDisableField(textHint, false)
            customEditTextView.showErrorMessage(true, "")
            currentError = true
        } else {
            customEditTextView.setInitialTextAndDisableField(spinnerData.stringToDisplay, false)
            customEditTextView.showErrorMessage(false, "")
        }
        return currentError
    }

    /**
     * Every applicable field is checked without stopping at the first failure, so all errors show
     * at once. The names and email are always required, while address, model and size are checked
     * only when the reward type asks for them. The email is only checked for being non-blank.
     */
    private fun validateInputs(): Boolean {
        // Must be reset first, because the helpers can only lower it.
        validInputs = true

        // Check for not empty
        invalidFirstName = validateEditTextField(binding?.firstNameCustomEditText!!)
        invalidLastName = validateEditTextField(binding?.lastNameCustomEditText!!)
        invalidEmail = validateEditTextField(binding?.emailCustomEditText!!)
        if (reward?.rewardType?.isAddress() == true) {
            invalidAddress = validateEditTextField(binding?.addressCustomEditText!!)
            invalidPostalCode = validateEditTextField(binding?.postCodeCustomEditText!!)
            invalidCity = validateEditTextField(binding?.cityCustomEditText!!)
        }
        if (reward?.rewardType?.isModel() == true) {
            invalidModel = validateSpinnerData(selectedModel, binding?.modelCustomEditText!!, getString(R.string.hint_model))
        }
        if (reward?.rewardType?.isSize() == true) {
            invalidSize = validateSpinnerData(selectedSize, binding?.sizeCustomEditText!!, getString(R.string.hint_size))
        }
        return validInputs
    }

    /**
     * Each entry of the size array becomes an option whose display text and sent code are the same
     * string.
     */
    private fun getAllSizes() {
        val rewardSizes = resources.getStringArray(R.array.reward_sizes)
        sizeList = ArrayList()
        for (size in rewardSizes) {
            val selectableSpinner = SelectableSpinner(size, size)
            (sizeList as ArrayList<SelectableSpinner>).add(selectableSpinner)
        }
        setupSizesSpinner()
    }

    /**
     * The picker reports the chosen option through this observer, which shows the option in the
     * field and stores it for validation and ordering. Errors are ignored and keep the previous
     * choice.
     */
    private fun setupSizesSpinner() {
        val observable: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                binding?.sizeCustomEditText?.setInitialTextAndDisableField(selectableSpinner.stringToDisplay, false)
                selectedSize = selectableSpinner
            }

            override fun onError(e: Throwable) {}
        }
        val listener = View.OnClickListener {
            // A new picker is built on each click with the current list and the size hint.
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(observable, getString(R.string.hint_size), sizeList)
            selectOptionBottomSheetFragment.show(childFragmentManager, selectOptionBottomSheetFragment.getTag())
        }
        binding?.sizeCustomEditText?.setGeneralOnClickListener(listener)
    }

    /**
     * Maps each model name to the code sent with the order. "male" and "Männlich" give "M", and
     * "female" and "Weiblich" give "F". Matching is exact and case-sensitive, so any other entry
     * gets an empty code.
     */
    private fun getAllModels() {
        val rewardModels = resources.getStringArray(R.array.reward_models)
        modelList = ArrayList()
        for (model in rewardModels) {
            val modelCode: String = when (model) {
                "male",  // english, don't change for translation !!!
                "Männlich" -> "M" // german, don't change for translation !!!

                "female",  // english, don't change for translation !!!
                "Weiblich" -> "F" // german, don't change for translation !!!
                else -> ""
            }
            val selectableSpinner = SelectableSpinner(model, modelCode)
            (modelList as ArrayList<SelectableSpinner>).add(selectableSpinner)
        }
        setupModelSpinner()
    }

    /**
     * Works like the size picker but stores the choice in selectedModel, whose code is the letter
     * mapped in getAllModels.
     */
    private fun setupModelSpinner() {
        val observable: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                binding?.modelCustomEditText?.setInitialTextAndDisableField(selectableSpinner.stringToDisplay, false)
                selectedModel = selectableSpinner
            }

            override fun onError(e: Throwable) {}
        }
        val listener = View.OnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(observable, getString(R.string.hint_model), modelList)
            selectOptionBottomSheetFragment.show(childFragmentManager, selectOptionBottomSheetFragment.getTag())
        }
        binding?.modelCustomEditText?.setGeneralOnClickListener(listener)
    }

    /**
     * Enables or disables all eight inputs together while an order is in flight. Disabling also
     * moves focus to an empty frame and hides the keyboard, so no field keeps focus.
     */
    private fun toggleInputs(enabled: Boolean) {
        binding?.firstNameCustomEditText?.enableField(enabled)
        binding?.lastNameCustomEditText?.enableField(enabled)
        binding?.emailCustomEditText?.enableField(enabled)
        binding?.addressCustomEditText?.enableField(enabled)
        binding?.postCodeCustomEditText?.enableField(enabled)
        binding?.cityCustomEditText?.enableField(enabled)
        binding?.modelCustomEditText?.enableField(enabled)
        binding?.sizeCustomEditText?.enableField(enabled)
        if (!enabled) {
            binding?.focusGetterFramelayout?.requestFocus()
            keyboardHelper?.hideKeyboard()
        }
    }

    /**
     * Fills in the title, description, terms text and credit amount, then chooses which sections
     * to show from the reward's flags and type.
     */
    private fun setData() {
        binding?.rewardTitleTextView?.setText(reward?.getName())
        // Only a non-empty link appends the clickable product text. If the reward text is 10
        // characters, amountText is 11, and the span runs from 11 to the end, covering just the
        // link text.
        if (reward?.getLink() != null && reward?.getLink() != "") {
            val amountText = reward?.getText() + " "
            val linkText = getString(R.string.view_product)
            val spannableString = SpannableString(amountText + linkText)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.setData(Uri.parse(reward?.getLink()))
                    startActivity(i)
                }
            }
            spannableString.setSpan(clickableSpan, amountText.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.rewardDescriptionTextView?.setText(spannableString)
        } else {
            binding?.rewardDescriptionTextView?.setText(reward?.getText())
        }
        // Clickable spans respond to taps only with a link movement method. It is set even when no
        // link span was added.
        binding?.rewardDescriptionTextView?.setMovementMethod(LinkMovementMethod.getInstance())
        val part1 = getString(R.string.order_agb_text_1) + " "
        val part2 = getString(R.string.order_agb_text_2)
        val part3 = " " + getString(R.string.order_agb_text_3)
        val spannableString = SpannableString(part1 + part2 + part3)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Draws the terms link in the link color but without an underline.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.setColor(textPaint.linkColor)
                textPaint.setUnderlineText(false)
            }

            override fun onClick(view: View) {
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse(getString(R.string.order_agb_url)))
                startActivity(i)
            }
        }
        // The span covers only the middle part. If part1 is 4 characters and part2 is 5, it covers
        // positions 4 to 9.
        spannableString.setSpan(clickableSpan, part1.length, part1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.agbsTextView?.setText(spannableString)
        binding?.agbsTextView?.setMovementMethod(LinkMovementMethod.getInstance())
        // The reward's value must be non-null here, or the !! throws.
        binding?.creditsAmountTextView?.setText(getString(R.string.amount_credits, Utils.formatNumber(reward?.getValue()!!)))
        // There are three states. If the item is not a reward, the inputs, the missing-credits
        // text, the call to action and the amount are all hidden. If it can be ordered, the form
        // shows and the amount turns green. Otherwise, the remaining points and the call to action
        // show, and the amount turns black.
        if (!reward?.isReward()!!) {
            binding?.inputsLinearLayout?.setVisibility(View.GONE)
            binding?.creditsMissingTextView?.setVisibility(View.GONE)
            binding?.callToActionLinearLayout?.setVisibility(View.GONE)
            binding?.creditsAmountTextView?.setVisibility(View.GONE)
        } else if (reward?.isCanOrder()==true) {
            binding?.inputsLinearLayout?.setVisibility(View.VISIBLE)
            binding?.creditsMissingTextView?.setVisibility(View.GONE)
            binding?.callToActionLinearLayout?.setVisibility(View.GONE)
            binding?.creditsAmountTextView?.setTextColor(
                ContextCompat.getColor(
                    (binding?.getRoot()?.getContext())!!,
                    R.color.green_like
                )
            )
        } else {
            binding?.inputsLinearLayout?.setVisibility(View.GONE)
            binding?.creditsMissingTextView?.setVisibility(View.VISIBLE)
            binding?.creditsMissingTextView?.setText(
                getString(
                    R.string.amount_credits_missing,
                    Utils.formatNumber(reward?.getRemainingPoints()!!)
                )
            )
            binding?.creditsAmountTextView?.setTextColor(
                ContextCompat.getColor(
                    (binding?.getRoot()?.getContext())!!,
                    R.color.black_600
                )
            )
            binding?.callToActionLinearLayout?.setVisibility(View.VISIBLE)
        }
        // These sections are only ever made visible here. For other reward types, the layout's own
        // visibility decides.
        if (reward?.rewardType?.isAddress()==true) {
            binding?.addressLinearLayout?.setVisibility(View.VISIBLE)
        }
        if (reward?.rewardType?.isModel()==true) {
            binding?.modelLinearLayout?.setVisibility(View.VISIBLE)
        }
        if (reward?.rewardType?.isSize()==true) {
            binding?.sizeLinearLayout?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reads the trimmed field values and the picked codes, disables the inputs and sends the order
     * on an io thread, with results delivered on the main thread. Success closes the sheet and
     * tells the store activity; failure re-enables the inputs and shows an error dialog.
     */
    private fun orderReward() {
        val first_name = binding?.firstNameCustomEditText?.getTextFromField()?.trim()
        val last_name = binding?.lastNameCustomEditText?.getTextFromField()?.trim()
        val email = binding?.emailCustomEditText?.getTextFromField()?.trim()
        val address = binding?.addressCustomEditText?.getTextFromField()?.trim()
        val postal_code = binding?.postCodeCustomEditText?.getTextFromField()?.trim()
        val city = binding?.cityCustomEditText?.getTextFromField()?.trim()
        // When nothing was picked, an empty code is sent. Address fields are sent as they stand
        // even when their section is hidden.
        val model = if (selectedModel != null) selectedModel?.codeToSend else ""
        val size = if (selectedSize != null) selectedSize?.codeToSend else ""

        toggleInputs(false)
        // The reward's id and type id must be non-null, or the !! throws before the request is
        // built.
        de.gallenor.veed.api_clients.ApiClientOAuthK.orderReward(
            reward?.getId()!!,
            reward?.getRewardTypeId()!!,
            first_name,
            last_name,
            email,
            address,
            postal_code,
            city,
            model,
            size
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: GeneralApiResponse) {
                    // Only a RewardStoreActivityK host gets the success notice. Any other non-null
                    // host type makes the cast throw.
                    dismissAllowingStateLoss()
                    val rewardStoreActivity = activity as RewardStoreActivityK?
                    rewardStoreActivity?.openOrderSuccessInfo()
                }

                override fun onError(e: Throwable) {
                    // Re-enabling the inputs lets the user correct the form and order again.
                    toggleInputs(true)
                    context?.let { UiUtils.createDefaultErrorDialog(it).show() }
                }

                // Success is handled only in onNext.
                override fun onComplete() {
                    // not used
                }
            })
    }
}
