package de.gallenor.veed.ui.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewVotingComponentBinding
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.vote.VoteResponse
import de.gallenor.veed.entities.vote.Votes
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Upvote widget: a bordered card holding an outline icon, a filled icon and a score text, switched
 * between a voted and a not-voted look by two ConstraintSets. The constructor reads styled
 * attributes, applies them to the inflated layout, and only then snapshots the two sets, so the
 * sets carry the customised margins and sizes. A click flips the Votes model right away, animates
 * the new look, and sends the vote; a failed request flips the model and the look back, a
 * successful one copies the server's numbers into the model.
 */
class CustomVotingComponentViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    /**
     * Set on each accepted click and cleared 2000 ms later on the main looper, so taps within that
     * window are ignored.
     */
    private var disabledThrottle = false

    /**
     * When true, clicks are ignored like during the throttle window.
     */
    private var disabled = false
    private val binding: ViewVotingComponentBinding

    /**
     * Snapshots of the layout for the voted and not-voted looks; built once in setupConstraintSet
     * and re-applied whole on every state change, so visibility changes meant to survive must be
     * written into these sets, not onto the views.
     */
    private var userVoted: ConstraintSet? = null
    private var userNotVoted: ConstraintSet? = null

    /**
     * Attribute values stay 0 or false when the attribute is absent, and setupAttributes treats 0
     * as "leave the layout default".
     */
    private var textMarginStart = 0
    private var hasBorder = false
    private var iconSize = 0
    private var colorTintInactive = 0
    private var minWidthForCounter = 0
    private var textSize = 0
    private var alwaysShowText = false
    /**
     * True from a click until the request answers or setContent is called again; a second click
     * meanwhile does nothing, so only one vote request runs at a time.
     */
    internal var inProgress = false

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout to this view before binding, so the bound views are
        // children of this ConstraintLayout.
        val view = inflater.inflate(R.layout.view_voting_component, this, true)
        binding = ViewVotingComponentBinding.bind(view)

        getCustomAttributes(attrs)

        setupAttributes()

        // Must run after setupAttributes: the sets clone the current layout, and applying a set
        // cloned earlier would reset the margin and icon sizes to the XML defaults.
        setupConstraintSet()
    }

    /**
     * Each styleable index is read only when present, so a missing attribute keeps the field's 0
     * or false default.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val votingTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomVotingComponentViewK)
        if (votingTypedArray.hasValue(4))
            textMarginStart = votingTypedArray.getDimensionPixelSize(
                4,
                0
            )
        if (votingTypedArray.hasValue(6))
            hasBorder = votingTypedArray.getBoolean(
                6,
                false
            )
        if (votingTypedArray.hasValue(2))
            iconSize = votingTypedArray.getDimensionPixelSize(
                2,
                0
            )
        if (votingTypedArray.hasValue(1))
            colorTintInactive = votingTypedArray.getResourceId(
                1,
                0
            )
        if (votingTypedArray.hasValue(3))
            minWidthForCounter = votingTypedArray.getDimensionPixelSize(
                3,
                0
            )
        if (votingTypedArray.hasValue(5))
            textSize = votingTypedArray.getDimensionPixelSize(
                5,
                0
            )
        if (votingTypedArray.hasValue(0))
            alwaysShowText = votingTypedArray.getBoolean(
                0,
                false
            )
        // The TypedArray is recycled once all values are copied into fields; it must not be read
        // after this.
        votingTypedArray.recycle()
    }

    private fun setupAttributes() {
        // The start margin of the score text can only be changed through a ConstraintSet, so the
        // current layout is cloned, edited and applied back.
        if (textMarginStart != 0) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root as ConstraintLayout)
            constraintSet.setMargin(
                binding.textViewVoteScore.id,
                ConstraintSet.START,
                textMarginStart
            )
            constraintSet.applyTo(binding.root as ConstraintLayout)
        }
        if (hasBorder) {
            // The 1 dp border is converted to pixels, so a screen with density 3 gets a 3 px
            // stroke.
            binding.card.strokeWidth = Ui_Utils.convertDpToPixel(1f, context).toInt()
        } else {
            binding.card.strokeWidth = 0
        }
        if (iconSize != 0) {
            // Both icons get the same square size so the filled icon lands exactly over the
            // outline icon when the looks swap.
            var layoutParams: ViewGroup.MarginLayoutParams =
                binding.imageButtonUpvoteBordered.layoutParams as LayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.imageButtonUpvoteBordered.layoutParams = layoutParams
            layoutParams = binding.imageButtonUpvoteFilled.layoutParams as LayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.imageButtonUpvoteFilled.layoutParams = layoutParams
        }
        if (minWidthForCounter != 0) {
            binding.textViewVoteScore.minWidth = minWidthForCounter
        }

        if (textSize != 0) {
            binding.textViewVoteScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        // Only forces the text visible here; setDisabledState and setVoteResult repeat the
        // alwaysShowText check because they can hide the text again.
        if (alwaysShowText) {
            binding.textViewVoteScore.visibility = VISIBLE
        }
    }

    private fun setupConstraintSet() {
        // The sets are created non-null here and never reassigned, so the later ?. calls always
        // act on them.
        userVoted = ConstraintSet()
        userVoted!!.clone(binding.root as ConstraintLayout)

        userNotVoted = ConstraintSet()
        userNotVoted!!.clone(binding.root as ConstraintLayout)

        // User voted set
        userVoted?.setColorValue(
            binding.card.id, "StrokeColor", ContextCompat.getColor(
                context,
                R.color.green_600
            )
        )
        // Custom attribute names are turned into setter calls on the view, so "StrokeColor" calls
        // the card's setStrokeColor and "TextColor" the text's setTextColor when the set is
        // applied.
        userVoted?.setColorValue(
            binding.textViewVoteScore.id, "TextColor", ContextCompat.getColor(
                context,
                R.color.green_600
            )
        )
        // The voted look hides the outline icon and shows the filled one; the not-voted look below
        // does the opposite, so exactly one icon is visible in either state.
        userVoted?.setVisibility(binding.imageButtonUpvoteBordered.id, INVISIBLE)
        userVoted?.setVisibility(binding.imageButtonUpvoteFilled.id, VISIBLE)

        // User not voted set
        if (colorTintInactive == 0) {

            // Without a custom tint the text and outline icon use the secondary content colour;
            // with one, both use the tint, while the card stroke is the same in both branches.
            userNotVoted?.setColorValue(
                binding.card.id, "StrokeColor", ContextCompat.getColor(
                    context,
                    R.color.slate_300
                )
            )
            userNotVoted?.setColorValue(
                binding.textViewVoteScore.id, "TextColor", ContextCompat.getColor(
                    context,
                    R.color.content_secondary
                )
            )
            // "ColorFilter" tints the outline icon through its setColorFilter when the set is
            // applied.
            userNotVoted?.setColorValue(
                binding.imageButtonUpvoteBordered.id, "ColorFilter", ContextCompat.getColor(
                    context,
                    R.color.content_secondary
                )
            )
        } else {
            userNotVoted?.setColorValue(
                binding.card.id, "StrokeColor", ContextCompat.getColor(
                    context,
                    R.color.slate_300
                )
            )
            userNotVoted?.setColorValue(
                binding.textViewVoteScore.id, "TextColor",
                ContextCompat.getColor(context, colorTintInactive)
            )
            userNotVoted?.setColorValue(
                binding.imageButtonUpvoteBordered.id, "ColorFilter",
                ContextCompat.getColor(context, colorTintInactive)
            )
        }
        userNotVoted?.setVisibility(binding.imageButtonUpvoteFilled.id, INVISIBLE)
        userNotVoted?.setVisibility(binding.imageButtonUpvoteBordered.id, VISIBLE)
    }

    /**
     * Shows the score in the not-voted look without animation and removes the click listener, so
     * the widget only displays.
     */
    fun setDisabledContent(votes: Votes) {
        if (!hasBorder) {
            binding.card.strokeWidth = 0
        }
        setVoteResult(
            "false",
            votes.voteScore, false
        )

        // Remove click listeners
        binding.card.setOnClickListener(null)
    }

    /**
     * Clickable only when the model has a uservote; otherwise the score (0 for a null model) is
     * shown in the disabled style with no listener.
     */
    fun setContent(votes: Votes?, correspondingQuestion: Votes?) {
        if (votes != null && votes.uservote != null) {
            // An exception while showing the result is dropped so the click listener is still
            // attached.
            try {
                setVoteResult(
                    votes.uservote, votes.voteScore, false
                )
            } catch (e: Exception) {
            }
            setVoteClicks(votes, correspondingQuestion)
        } else {
            setDisabledState(votes?.voteScore ?: 0)
            binding.card.setOnClickListener(null)
        }

        // Clears any pending click guard, because a fresh model means no request for this view is
        // still counted.
        inProgress = false
    }

    /**
     * Shows the model's state without animation and clears inProgress; the click listener is left
     * as it was.
     */
    fun setContentAndDisable(votes: Votes) {
        setVoteResult(
            votes.uservote, votes.voteScore, false
        )

        inProgress = false
    }

    /**
     * Sets the score text directly on the view, without a ConstraintSet, and picks its visibility:
     * shown for a non-zero score or with alwaysShowText, INVISIBLE when a minimum counter width is
     * set so the space stays reserved, otherwise GONE.
     */
    fun setDisabledState(voteCount: Int) {
        binding.textViewVoteScore.text = UtilsK.formatNumber(voteCount)

        if (voteCount != 0) {
            binding.textViewVoteScore.visibility = VISIBLE
        } else if (alwaysShowText) {
            binding.textViewVoteScore.visibility = VISIBLE
        } else if (minWidthForCounter != 0) {
            binding.textViewVoteScore.visibility = INVISIBLE
        } else {
            binding.textViewVoteScore.visibility = GONE
        }

        if (hasBorder) {
            binding.card.strokeWidth = Ui_Utils.convertDpToPixel(1f, context).toInt()
        }
    }

    /**
     * The listener keeps this votes object, so later clicks keep changing the same model until
     * setContent binds a new one.
     */
    private fun setVoteClicks(votes: Votes, correspondingQuestion: Votes?) {
        binding.card.setOnClickListener {

            if (disabled || disabledThrottle) {
                return@setOnClickListener
            }

            // The throttle starts before the verification check, so even a refused click blocks
            // taps for two seconds.
            disabledThrottle = true
            Handler(Looper.getMainLooper()).postDelayed( {disabledThrottle = false}, 2000)

            if (!checkAllowedToVote()) {
                return@setOnClickListener
            }

            if (inProgress) {
                return@setOnClickListener
            }
            inProgress = true
            // Optimistic toggle, e.g. uservote "false" with 4 upvotes becomes "up" with 5 and
            // rating 5; "up" with 5 becomes "false" with 4. Any other uservote value leaves the
            // counts unchanged.
            if (votes.uservote == "false") {
                votes.uservote = "up"
                votes.setUpvotes(votes.upvotes + 1)
                votes.setRating(votes.upvotes)
            } else if (votes.uservote == "up") {
                votes.uservote = "false"
                votes.setUpvotes(votes.upvotes - 1)
                votes.setRating(votes.upvotes)
            }
            // The card shows the new state with animation before the request is sent; voteUp
            // undoes it if the request fails.
            setVoteResult(votes.uservote, votes.upvotes, true)
            voteUp(votes, correspondingQuestion)
        }
    }

    /**
     * Only a verified signed-in user may vote; anyone else gets a snackbar offering to resend the
     * verification email, and the click is refused.
     */
    private fun checkAllowedToVote(): Boolean {
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null && selfUser.isVerified) {
            return true
        }

        try {
            // The activity is found either as the context itself or one ContextWrapper level down;
            // with any other context no snackbar is shown but voting is still refused.
            if (context is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                    context.getString(R.string.verify_user_vote_block), {
                    resendEmail()
                }, context.getString(R.string.gc_verify_resend), null
                )
            } else if (context is ContextWrapper) {
                val baseContext = (context as ContextWrapper).baseContext
                if (baseContext is ExtendedAppCompatActivity) {
                    baseContext.showSnackBarWithAction(
                        baseContext.getString(R.string.verify_user_vote_block), {
                        resendEmail()
                    }, baseContext.getString(R.string.gc_verify_resend), null
                    )
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Questions and answers use separate endpoints; for an answer, correspondingQuestion is
     * expected to be the Question it belongs to, whose type name goes with the request. Other
     * Votes types send nothing.
     */
    private fun voteUp(votes: Votes, correspondingQuestion: Votes?) {
        var observable: Observable<VoteResponse>? = null
        if (votes is Question) {
            observable = ApiClientOAuth.getInstance().voteQuestion(votes)
        } else if (votes is Answer) {
            observable = ApiClientOAuth.getInstance().voteAnswer(
                votes,
                (correspondingQuestion as Question).questionType.name
            )
        } else {
            return
        }
        // The request runs on the IO scheduler and its results are handled on the main thread, so
        // the callbacks may touch views.
        observable!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VoteResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(voteResponse: VoteResponse) {
                    // Only question votes broadcast an update event and refresh the feed activity;
                    // answer votes update just this view's model.
                    if (votes is Question) {
                        EventBus.getDefault().post(
                            ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, votes)
                        )
                        if (getContext() is NavigationFeedActivityK) {
                            (getContext() as NavigationFeedActivityK).refreshMyself(false)
                        }
                    }
                    // The model takes the server's upvotes, uservote and rating; the displayed
                    // score stays as set by the click.
                    setVoteResponse(votes, voteResponse)
                    // An upvote is logged only when the server confirms "up"; an answer's vote is
                    // logged against its question.
                    if (voteResponse.uservote == "up") {
                        if (votes is Answer) {
                            logUpvoteEvent(correspondingQuestion)
                        } else {
                            logUpvoteEvent(votes)
                        }
                    }
                    inProgress = false
                }

                override fun onError(e: Throwable) {
                    // Reverses the optimistic toggle, e.g. "up" with 5 goes back to "false" with
                    // 4, and redraws without animation.
                    resetVoteAction(votes)
                    setVoteResult(
                        votes.uservote, votes.upvotes, false
                    )

                    if (getContext() is NavigationFeedActivityK) {
                        (getContext() as NavigationFeedActivityK).refreshMyself(false)
                    }

                    inProgress = false
                }

                override fun onComplete() {}
            })
    }

    /**
     * Updates the text and stores its visibility in both sets, then applies the set for uservote;
     * a null uservote changes only the text, and the stored visibility takes effect on the next
     * apply.
     */
    internal fun setVoteResult(uservote: String?, voteScore: Int, animation: Boolean) {
        binding.textViewVoteScore.text = UtilsK.formatNumber(voteScore)

        if (voteScore != 0) {
            userVoted?.setVisibility(binding.textViewVoteScore.id, VISIBLE)
            userNotVoted?.setVisibility(binding.textViewVoteScore.id, VISIBLE)
        } else if (alwaysShowText) {
            userVoted?.setVisibility(binding.textViewVoteScore.id, VISIBLE)
            userNotVoted?.setVisibility(binding.textViewVoteScore.id, VISIBLE)
        } else {
            userVoted?.setVisibility(binding.textViewVoteScore.id, GONE)
            userNotVoted?.setVisibility(binding.textViewVoteScore.id, GONE)
        }

        if (uservote != null && binding.root is ConstraintLayout) {
            // Any transition still running on the root is finished first, so a fast second change
            // does not blend with the previous one.
            TransitionManager.endTransitions(binding.root as ConstraintLayout)
            if (animation) {
                // A hardware layer is used during the animation and dropped again in
                // onTransitionEnd.
                binding.root.setLayerType(LAYER_TYPE_HARDWARE, null)
                // Both icons shrink to half size over 200 ms and grow back over 200 ms, 400 ms
                // together, matching the 400 ms fade of the transition.
                val animatorScaleDown = ValueAnimator.ofFloat(1f, 0.5f)
                val animatorScaleUp = ValueAnimator.ofFloat(0.5f, 1f)
                animatorScaleDown.interpolator = DecelerateInterpolator()
                animatorScaleDown.setDuration(200)
                    .addUpdateListener { animation ->
                        binding.imageButtonUpvoteFilled.scaleX = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteFilled.scaleY = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteBordered.scaleX = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteBordered.scaleY = (animation.animatedValue as Float)
                    }
                animatorScaleUp.interpolator = AccelerateInterpolator()
                animatorScaleUp.setDuration(200)
                    .addUpdateListener { animation ->
                        binding.imageButtonUpvoteFilled.scaleX = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteFilled.scaleY = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteBordered.scaleX = (animation.animatedValue as Float)
                        binding.imageButtonUpvoteBordered.scaleY = (animation.animatedValue as Float)
                    }
                val animatorSet = AnimatorSet()
                animatorSet.playSequentially(animatorScaleDown, animatorScaleUp)
                val transitionSet = TransitionSet()
                transitionSet.setDuration(400)
                transitionSet.addListener(object : Transition.TransitionListener {
                    // The scale animation starts with the fade transition and is cancelled if the
                    // transition is cancelled.
                    override fun onTransitionStart(transition: Transition) {
                        animatorSet.start()
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        binding.root.setLayerType(LAYER_TYPE_NONE, null)
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        animatorSet.cancel()
                    }

                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
                transitionSet.addTransition(Fade())
                transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
                // The delayed transition captures the layout now and fades to whatever the
                // following applyTo produces.
                TransitionManager.beginDelayedTransition(
                    binding.root as ConstraintLayout,
                    transitionSet
                )
            }

            // Only "up" gives the voted look; "false" and every other value give the not-voted
            // look.
            if (uservote == "up") {
                userVoted?.applyTo(binding.root as ConstraintLayout)
            } else if (uservote == "false") {
                userNotVoted?.applyTo(binding.root as ConstraintLayout)
            } else {
                userNotVoted?.applyTo(binding.root as ConstraintLayout)
            }
        }
    }

    /**
     * Copies the server's answer into the model; nothing on screen changes here.
     */
    internal fun setVoteResponse(votes: Votes, voteResponse: VoteResponse) {
        votes.setUpvotes(voteResponse.upvotes)
        votes.uservote = voteResponse.uservote
        votes.setRating(voteResponse.rating)
    }

    /**
     * Flips the model opposite to its current uservote and applies the matching set, then
     * setVoteResult refreshes the text and applies the set again without animation.
     */
    internal fun resetVoteAction(votes: Votes) {
        TransitionManager.endTransitions(binding.root as ConstraintLayout)
        if (votes.uservote == "up") {
            votes.uservote = "false"
            votes.setUpvotes(votes.upvotes - 1)
            votes.setRating(votes.upvotes)
            userNotVoted?.applyTo(binding.root as ConstraintLayout)
        } else {
            votes.uservote = "up"
            votes.setUpvotes(votes.upvotes + 1)
            votes.setRating(votes.upvotes)
            userVoted?.applyTo(binding.root as ConstraintLayout)
        }
        votes.setUpvotes(votes.upvotes)
        votes.uservote = votes.uservote
        setVoteResult(votes.uservote, votes.upvotes, false)
    }

    /**
     * Only a Question produces an event, "upvote_post", with the university of its group or
     * course, or an empty name for other types; any other model or null logs nothing, and any
     * exception is dropped.
     */
    internal fun logUpvoteEvent(votes: Votes?) {
        try {
            val bundle = Bundle()
            var universityName = ""
            var event = ""
            if (votes != null) {
                if (votes is Question) {
                    universityName = when (votes.questionType) {
                        Question.Type.group -> votes.group.universityName
                        Question.Type.course -> votes.course.universityName
                        else -> ""
                    }
                    event = "upvote_post"
                }
                if (event != "") {
                    bundle.putString("University", universityName)
                    AppController.getInstance().logFirebaseEvent(context, event, bundle)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Asks the server to send the verification email again and reports success or failure in a
     * snackbar on the hosting activity, found the same way as in checkAllowedToVote.
     */
    private fun resendEmail() {
        ApiClientOAuth.getInstance().resendVerificationEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    // The view may sit in a wrapper context around the activity
                    val activity = context as? ExtendedAppCompatActivity
                        ?: (context as? ContextWrapper)?.baseContext as? ExtendedAppCompatActivity
                    activity?.showSnackBar(
                        context.resources
                            .getString(R.string.verify_email_resend_toast), -1
                    )
                }

                // A failed request only shows the error snackbar; nothing is retried.
                override fun onError(e: Throwable) {
                    val activity = context as? ExtendedAppCompatActivity
                        ?: (context as? ContextWrapper)?.baseContext as? ExtendedAppCompatActivity
                    activity?.showSnackBar(
                        context.resources
                            .getString(R.string.verify_email_resend_error_toast), -1
                    )
                }

                override fun onComplete() {}
            })
    }
}
