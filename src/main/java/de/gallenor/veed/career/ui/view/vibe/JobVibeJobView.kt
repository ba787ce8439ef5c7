/*
 * Shows one job as a swipeable card that flips between a short summary front and a scrollable full
 * description back, and passes the user's verdict to the owning pager. setContent fills the views
 * from a CareerCornerJob and connects the buttons to the pager. The inner swipe view then calls
 * back through SwipeViewInterface: a single tap flips the card with a spring animation, a long
 * press opens a report sheet, and drag translation is turned into a LIKE, DISLIKE or RESET state
 * that is committed or undone on release. The callbacks read careerCornerJob and pager, which only
 * setContent assigns, so it must run first.
 */
package de.gallenor.veed.career.ui.view.vibe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewJobVibeJobBinding
import de.gallenor.veed.career.ui.view.JobPrefChip
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.swipeView.SwipePagerView.RemoveDirection
import de.gallenor.veed.ui.view.swipeView.SwipePagerView.STATE
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.pow

class JobVibeJobView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SwipeViewInterface {

    /**
     * Assigned in init from a layout inflated with attachToRoot true, so every bound view is a
     * child of this FrameLayout.
     */
    val binding: ViewJobVibeJobBinding
    /**
     * Null until setContent runs; the flip tracking, the report sheet and swipe release all read
     * it afterwards.
     */
    var careerCornerJob: CareerCornerJob? = null

    /**
     * Receives state changes, navigation and highlight alpha; stays null until setContent, so the
     * highlightState and onCardReleased calls are skipped before then.
     */
    var pager: JobVibeSwipePagerView? = null
    enum class CardSide {
        FRONT, BACK
    }

    /**
     * Changes twice per flip: when the rotation crosses 90 degrees in the update listener, and
     * again when the spring ends.
     */
    var currentCardSide = CardSide.FRONT

    /**
     * The spring animates a plain float holder, not a view property; the update listener copies
     * each value into flipContainer.rotationY.
     */
    private val floatValue = FloatValueHolder(0f)
    private val springAnimation = SpringAnimation(floatValue)
    /**
     * The side the running flip is heading to; flipCard sets it and both spring listeners read it.
     */
    private var nextSide = CardSide.BACK
    /**
     * Nothing resets this flag, so the "flip available" impression is sent at most once for each
     * view instance.
     */
    private var moreCardImpressionTracked: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_job_vibe_job, this, true)
        binding = ViewJobVibeJobBinding.bind(view)
        // Makes this card receive the swipe view's tap, long press, drag and release callbacks.
        binding.swipeView.swipeViewInterface = this

        // Listeners are added once here, so repeated flips do not stack duplicate listeners.
        setupFlipListener()

        binding.vibeTitle.setTypeface(
            ResourcesCompat.getFont(context, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD
        )

        binding.unvibeTitle.setTypeface(
            ResourcesCompat.getFont(context, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setContent(
        pager: JobVibeSwipePagerView,
        careerCornerJob: CareerCornerJob,
    ) {
        this.careerCornerJob = careerCornerJob
        this.pager = pager

        binding.companyLogoDraweeView.setImageURI(careerCornerJob.logo)

        // The colour shows whether the company name acts as a link; when companySlug is null, the
        // click listener below does nothing.
        if (careerCornerJob.companySlug == null) {
            binding.companyLink.setTextColor(
                ContextCompat.getColor(context, de.gallenor.veed.R.color.content_primary)
            )
        } else {
            binding.companyLink.setTextColor(
                ContextCompat.getColor(context, de.gallenor.veed.R.color.blue_600)
            )
        }

        binding.companyLink.text = careerCornerJob.companyName
        binding.jobTitleTextView.setTypeface(
            ResourcesCompat.getFont(context, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD
        )
        binding.jobTitleTextView.text = careerCornerJob.jobTitle
        binding.descriptionTextViewFront.text = careerCornerJob.description

        // Resets to 3 lines before measuring, so the first ellipsis check runs against a short
        // preview; setFrontTextHeight later widens it to fit the container.
        binding.descriptionTextViewFront.maxLines = 3
        setFrontTextHeight(true)

        // The back face always shows the full description, inside descriptionScrollView.
        binding.descriptionTextView.text = careerCornerJob.description

        // Job Matching
        if (careerCornerJob.isStSt == true) {
            binding.xpBarView.setVisibility(GONE)
            binding.xpBarView.setValue(0, false)
            binding.matchScoreTextView.setText("")
            binding.matchingLabelTextView.setVisibility(INVISIBLE)
        } else {
            binding.xpBarView.setVisibility(VISIBLE)
            // Math.rint rounds halves to the even neighbour, so 66.5 becomes 66 (blue) and 67.5
            // becomes 68 (green); a null score becomes 0.
            val matchScore = careerCornerJob.score.let {
                Math.rint((it ?: 0f).toDouble()).toFloat().toInt()
            }

            // Progressbar.
            when (matchScore) {
                in 67 until 101 -> binding.xpBarView.setBarColor(de.gallenor.veed.R.color.green_600)
                in 34 until 67 -> binding.xpBarView.setBarColor(de.gallenor.veed.R.color.blue_600)
                else -> binding.xpBarView.setBarColor(de.gallenor.veed.R.color.red_500)
            }
            binding.xpBarView.setValue(matchScore, false)

            binding.matchingLabelTextView.visibility = VISIBLE
            binding.matchScoreTextView.text = "$matchScore%"
        }

        // Salary
        if (careerCornerJob.salary == null || careerCornerJob.salary!!.salaryFormatted.isNullOrEmpty()) {
            binding.constraintLayoutSalaryInfo.visibility = GONE
        } else {
            // Bolds the part before the first slash and shrinks the rest. For "50.000 €/year",
            // split[0] is "50.000 €" (length 8): bold spans indices 0 to 6, and normal weight at
            // 0.85 size spans from index 8, the slash, to the end.
            if (careerCornerJob.salary!!.salaryFormatted!!.contains("/")) {
                val split = careerCornerJob.salary!!.salaryFormatted!!.split("/")

                val text = SpannableString(careerCornerJob.salary!!.salaryFormatted!!)

                text.setSpan(
                    StyleSpan(Typeface.BOLD), 0, split[0].length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                text.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    split[0].length,
                    careerCornerJob.salary!!.salaryFormatted!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                text.setSpan(
                    RelativeSizeSpan(0.85f),
                    split[0].length,
                    careerCornerJob.salary!!.salaryFormatted!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.textViewJobSalary.setText(text)
            } else {
                binding.textViewJobSalary.text = careerCornerJob.salary!!.salaryFormatted
            }

            binding.constraintLayoutSalaryInfo.visibility = VISIBLE

            // The info icon appears only when salaryDetails is non-empty, and a tap opens a dialog
            // holding those details.
            if (careerCornerJob.salary!!.salaryDetails == null || careerCornerJob.salary!!.salaryDetails!!.isEmpty()) {
                binding.imageViewExtraInfo.visibility = GONE
            } else {
                binding.imageViewExtraInfo.visibility = VISIBLE
                binding.imageViewExtraInfo.setOnClickListener { v: View ->
                    Ui_Utils.createDefaultInfoDialog(
                        context, careerCornerJob.salary?.salaryDetails
                    ).show()
                }
            }
        }

        // Start Date
        binding.startDateLabel.visibility = VISIBLE
        binding.startDateTextView.visibility = VISIBLE
        // startImmediately true takes precedence over any startDate value.
        if (careerCornerJob.startImmediately == true) {
            binding.startDateTextView.text = context.getString(R.string.start_directly)
        } else if (careerCornerJob.startDate != null) {
            try {
                // Expects a "yyyy-MM-dd" string and shows the short month name in the default
                // locale followed by the year; if parsing throws, the raw string is shown instead.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

                val calendar = Calendar.getInstance()
                calendar.setTime(simpleDateFormat.parse(careerCornerJob.startDate))
                val createdDateString = calendar.getDisplayName(
                    Calendar.MONTH, Calendar.SHORT, Locale.getDefault()
                ) + " " + calendar.get(Calendar.YEAR)
                binding.startDateTextView.text = createdDateString
            } catch (exception: Exception) {
                binding.startDateTextView.text = careerCornerJob.startDate
            }
        } else {
            binding.startDateLabel.visibility = GONE
            binding.startDateTextView.visibility = GONE
        }

        // Like and dislike report the state first and then advance the pager in the matching
        // direction, the same order onCardReleased uses for a swipe.
        binding.likeButton.setOnClickListener {
            pager.doApiCallForChangedState(careerCornerJob, STATE.LIKE)
            pager.nextItem(RemoveDirection.RIGHT)
        }
        setupJobDetails(careerCornerJob)
        binding.dislikeButton.setOnClickListener {
            pager.doApiCallForChangedState(careerCornerJob, STATE.DISLIKE)
            pager.nextItem(RemoveDirection.LEFT)
        }

        // Navigates only when a slug is present, which matches the link colour set earlier.
        binding.companyLink.setOnClickListener {
            if (careerCornerJob.companySlug != null) {
                pager.openCompanyPage(careerCornerJob.companySlug!!)
            }
        }
        binding.ctaButton.setOnClickListener { pager.openUrl(careerCornerJob.url) }
    }

    /**
     * Runs after layout via post. It shows the "more" container if the last visible line is
     * ellipsized, then sets maxLines to the number of whole lines that fit the container. With
     * post true it schedules one more pass 500 ms later with post false, so the re-check stops
     * after that pass.
     */
    private fun setFrontTextHeight(post: Boolean) {
        binding.textContainer.post {
            // Bails out until the text view has a layout to measure.
            if (binding.descriptionTextViewFront?.layout == null || binding.descriptionTextViewFront?.lineCount == null) {
                return@post
            }

            val textLayout = binding.descriptionTextViewFront.layout

            if (binding.descriptionTextViewFront.lineCount > 0) {
                // A non-zero ellipsis count on the last line means the description was cut off, so
                // "more" is offered.
                if (textLayout.getEllipsisCount(binding.descriptionTextViewFront.lineCount - 1) > 0) {
                    binding.moreContainer.visibility = VISIBLE
                } else {
                    binding.moreContainer.visibility = GONE
                }
            } else {
                binding.moreContainer.visibility = GONE
            }

            if (post) {
                binding.textContainer.postDelayed({ setFrontTextHeight(false) }, 500)
            }

            // Integer division floors the result: a 300 px container with 40 px lines gives 7
            // lines. That limit is measured for ellipsis by the next pass, not by this one.
            val lineCount = binding.textContainer.height / binding.descriptionTextViewFront.lineHeight
            binding.descriptionTextViewFront.maxLines = lineCount
        }
    }

    /**
     * Rebuilds the chip row on each call: one 26 dp chip per non-empty category, with the values
     * joined by ", ".
     */
    private fun setupJobDetails(job: CareerCornerJob) {
        binding.jobDetailLayout.removeAllViews()

        if (!job.jobType.isNullOrEmpty()) {
            val text = job.jobType!!.joinToString(", ") { "${it.value}" }
            binding.jobDetailLayout.addView(
                createJobPrefItem(
                    text, de.gallenor.veed.R.drawable.ic_new_jobs
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Ui_Utils.convertDpToPixel(26f, context).toInt()
                )
            )
        }

        if (!job.workEnvironment.isNullOrEmpty()) {
            val text = job.workEnvironment!!.joinToString(", ") { "${it.value}" }
            binding.jobDetailLayout.addView(
                createJobPrefItem(
                    text, de.gallenor.veed.R.drawable.ic_new_laptop
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Ui_Utils.convertDpToPixel(26f, context).toInt()
                )
            )
        }

        if (!job.location.isNullOrEmpty()) {
            for (loc in job.location!!) {
                // Trims each location value to the text before the first comma, so "City, Region"
                // becomes "City". This writes into the job's own objects, and a second call
                // changes nothing more.
                loc.value = loc.value?.substringBefore(",")
            }

            val text = job.location!!.joinToString(", ") { "${it.value}" }
            binding.jobDetailLayout.addView(
                createJobPrefItem(
                    text, de.gallenor.veed.R.drawable.ic_new_location
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Ui_Utils.convertDpToPixel(26f, context).toInt()
                )
            )
        }

        if (!job.employmentType.isNullOrEmpty()) {
            val text = job.employmentType!!.joinToString(", ") { "${it.value}" }
            binding.jobDetailLayout.addView(
                createJobPrefItem(
                    text, de.gallenor.veed.R.drawable.ic_new_clock
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Ui_Utils.convertDpToPixel(26f, context).toInt()
                )
            )
        }

        if (!job.industries.isNullOrEmpty()) {
            val text = job.industries!!.joinToString(", ") { "${it.value}" }
            binding.jobDetailLayout.addView(
                createJobPrefItem(
                    text, de.gallenor.veed.R.drawable.ic_new_company
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Ui_Utils.convertDpToPixel(26f, context).toInt()
                )
            )
        }

        // Hides the whole row when no category produced a chip.
        if (binding.jobDetailLayout.childCount > 0) {
            binding.jobDetailLayout.visibility = VISIBLE
        } else {
            binding.jobDetailLayout.visibility = GONE
        }
    }

    /**
     * The update listener mirrors the spring value into rotationY. When it crosses 90 degrees, it
     * swaps the visible face and sets cardContainer to 0 or -180 so the back's content is not
     * drawn mirrored. On the back it registers descriptionScrollView as the scrollable view; on
     * the front it clears it.
     */
    private fun setupFlipListener() {
        springAnimation.addUpdateListener { animation, value, velocity ->
            binding.flipContainer.rotationY = value

            if (nextSide === CardSide.FRONT) {
                if (value <= 90f) {
                    binding.cardContainer.rotationY = 0f
                    currentCardSide = nextSide
                    binding.innerCardViewBack.visibility = GONE
                    binding.innerCardViewFront.visibility = VISIBLE
                    binding.swipeView.setScrollableView(null)
                }
            }

            if (nextSide === CardSide.BACK) {
                if (value >= 90f) {
                    binding.cardContainer.rotationY = -180f
                    currentCardSide = nextSide
                    binding.innerCardViewFront.visibility = GONE
                    binding.innerCardViewBack.visibility = VISIBLE
                    binding.swipeView.setScrollableView(binding.descriptionScrollView)
                }
            }
        }

        // Fires on both end and cancel, since the canceled flag is not checked, so the side is
        // settled even if the threshold check never ran.
        springAnimation.addEndListener { animation, canceled, value, velocity ->
            currentCardSide = nextSide
        }
    }

    /**
     * Camera distance is density times 19200, for example 38400 at density 2.0, which reduces
     * perspective stretching during the Y rotation. An angle of exactly 0 flips toward the back
     * and tracks the "more" click. Any other angle, including one in the middle of a flip,
     * restarts from 180 toward the front.
     */
    private fun flipCard() {
        val distance = 19200
        val scale = binding.root.context.resources.displayMetrics.density * distance
        binding.flipContainer.cameraDistance = scale

        if (binding.flipContainer.rotationY == 0f) {
            springAnimation.setStartValue(0f)
            nextSide = CardSide.BACK
            ApiClientDataLake.getInstance().trackNewEventStandardized(
                "job_card_flip_more_button_click",
                "career_matching",
                careerCornerJob?.id.toString() + "",
                null
            )
        } else {
            springAnimation.setStartValue(180f)
            nextSide = CardSide.FRONT
            ApiClientDataLake.getInstance().trackNewEventStandardized(
                "job_card_flip_back_button_click",
                "career_matching",
                careerCornerJob?.id.toString() + "",
                null
            )
        }

        // The target is read from the same rotationY as the branch above: 0 gives 180, anything
        // else gives 0.
        springAnimation.spring = SpringForce(if (binding.flipContainer.rotationY == 0f) 180f else 0f)
        // A damping ratio below 1 lets the card overshoot the target slightly and settle, which is
        // why the listeners use 90 degree thresholds rather than the end value.
        springAnimation.spring.stiffness = 75f
        springAnimation.spring.dampingRatio = 0.65f
        springAnimation.start()
    }

    private fun createJobPrefItem(text: String, drawableId: Int): JobPrefChip {
        val item = JobPrefChip(context)

        // Every chip uses the surface_elevation_2 colour, whatever its category.
        item.setContent(text, drawableId, de.gallenor.veed.R.color.surface_elevation_2)

        return item
    }

    override fun onSingleTap() {
        flipCard()
    }

    /**
     * Opens the report sheet for the current job's id.
     */
    override fun onLongPress() {
        reportJob(careerCornerJob?.id!!)
    }

    /**
     * calculatedAlpha equals 1 - tx/width, and newAlpha is abs(tx)/width; translationY is ignored.
     * At width 1000: tx 300 gives LIKE 0.3, tx -400 gives DISLIKE 0.4, and tx 200 gives 0.2, which
     * is at or below 0.25, so RESET 0.
     */
    private fun getNewState(translationX: Float, translationY: Float): Pair<STATE, Float> {
        val calculatedAlpha = (binding.root.width - translationX) / binding.root.width
        val newAlpha = if (calculatedAlpha > 1) calculatedAlpha - 1 else 1 - calculatedAlpha
        return if (newAlpha > 0.25) {
            if (calculatedAlpha < 1f) {
                Pair(STATE.LIKE, newAlpha)
            } else {
                Pair(STATE.DISLIKE, newAlpha)
            }
        } else {
            Pair(STATE.RESET, 0f)
        }
    }

    /**
     * The pager gets smoothstep(0, 0.3, newAlpha/6), while the card's own overlays use a cubic
     * curve that starts after 0.15. For newAlpha 0.4: (0.25*10)^3/10 = 1.5625, which is then
     * passed through smoothstep(0, 1, ...). A null state is still forwarded to the pager but
     * leaves the overlays untouched.
     */
    override fun highlightState(state: STATE?, newAlpha: Float, ) {
        val targetAlphaThis = Ui_Utils.smoothstep(0f, 0.3f, newAlpha / 6)

        val otherAlpha = newAlpha - 0.15f
        val targetAlphaOther = if (otherAlpha > 0) {
            ((otherAlpha * 10).toDouble().pow(3.0)).toFloat() / 10
        } else {
            0f
        }
        val targetAlphaOtherSmooth = Ui_Utils.smoothstep(0f, 1f, targetAlphaOther)

        pager?.highlightState(state, targetAlphaThis)

        when (state) {
            // getNewState returns RESET with alpha 0, so both overlays get smoothstep(0, 1, 0).
            STATE.RESET -> {
                binding.vibeHighlightCardView.alpha = targetAlphaOtherSmooth
                binding.unvibeHighlightCardView.alpha = targetAlphaOtherSmooth
            }

            // LIKE shows only the vibe overlay and hides the unvibe one; DISLIKE below does the
            // reverse.
            STATE.LIKE -> {
                binding.unvibeHighlightCardView.alpha = 0f
                binding.unvibeHighlightCardView.visibility = GONE
                binding.vibeHighlightCardView.visibility = VISIBLE
                binding.vibeHighlightCardView.alpha = targetAlphaOtherSmooth
            }

            STATE.DISLIKE -> {
                binding.vibeHighlightCardView.alpha = 0f
                binding.vibeHighlightCardView.visibility = GONE
                binding.unvibeHighlightCardView.visibility = VISIBLE
                binding.unvibeHighlightCardView.alpha = targetAlphaOtherSmooth
            }

            else -> {}
        }
    }

    /**
     * Lets the swipe view ask for the state while a drag is in progress, using the same thresholds
     * as release.
     */
    override fun getCardStateForTranslation(
        translationX: Float, translationY: Float
    ): Pair<STATE, Float> {
        return getNewState(translationX, translationY)
    }

    /**
     * Recomputes the state from the final translation. RESET snaps the card back, and LIKE or
     * DISLIKE repeat what the buttons do.
     */
    override fun onCardReleased(translationX: Float, translationY: Float, ) {
        val newState = getNewState(translationX, translationY)
        when (newState.first) {
            STATE.RESET -> binding.swipeView.resetCardPosition()
            STATE.LIKE -> {
                pager?.doApiCallForChangedState(careerCornerJob!!, STATE.LIKE)
                pager?.nextItem(RemoveDirection.RIGHT)
            }

            STATE.DISLIKE -> {
                pager?.doApiCallForChangedState(careerCornerJob!!, STATE.DISLIKE)
                pager?.nextItem(RemoveDirection.LEFT)
            }

            else -> {}
        }
    }

    /**
     * Only the active card can be dragged. The impression is tracked the first time the card is
     * active while "more" is visible; because that visibility is set after layout, activation
     * before layout sends nothing.
     */
    override fun setActive(active: Boolean) {
        binding.swipeView.setDraggable(active)
        if (active && binding.moreContainer.visibility == VISIBLE && !moreCardImpressionTracked) {
            moreCardImpressionTracked = true
            ApiClientDataLake.getInstance().trackNewEventStandardized(
                "job_card_flip_isavailable_impression",
                "career_matching",
                careerCornerJob?.id.toString() + "",
                null
            )
        }
    }

    /**
     * Does nothing if no factory is provided. The context must be an ExtendedAppCompatActivity, or
     * the cast throws. On success a "report sent" snackbar appears; the subscribe and error
     * callbacks do nothing.
     */
    private fun reportJob(id: Int) {
        val reportBottomSheetFactory = ReportBottomSheetFactoryProvider.createInstance()

        if (reportBottomSheetFactory != null) {
            reportBottomSheetFactory.showJobReportBottomSheet(
                context as ExtendedAppCompatActivity,
                id,
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(isSuccess: Boolean) {
                        (context as ExtendedAppCompatActivity).showSnackBar(context.getString(de.gallenor.veed.R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                    }

                    override fun onError(e: Throwable) {}
                })
        }
    }
}
