/*
 * Lets the user enter an exam date for a course in a sheet that springs up from below and can be
 * dragged down to close. onViewCreated builds the title with an inline icon, wires the close and
 * submit buttons, waits for the first layout to start the entry animation, and installs the drag
 * handling. The date comes from outside through setSelectedDate, which refreshes the labels.
 * Submitting sends the date for the course id held in the arguments; on success it broadcasts an
 * event and closes the sheet. Every destroy posts an orientation-recovery event.
 */
package de.gallenor.veed.ui.fragment.calendar

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.FragmentCalendarBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * The empty primary constructor lets the framework re-create the fragment; all state it needs
 * travels in the arguments.
 */
class CalendarBottomSheetFragmentK() : BottomSheetDialogFragmentK() {

    /**
     * Only fills the arguments bundle, which the courseId getter reads back.
     */
    constructor(courseId: Int) : this() {
        arguments = Bundle().apply { putInt("courseId", courseId) }
    }

    // Read from the arguments, so a sheet the system re-creates enters the date for the same course.
    private val courseId: Int
        get() = arguments?.getInt("courseId") ?: 0

    var binding: FragmentCalendarBottomSheetBinding? = null
    /**
     * Offset between the sheet's top and the finger's raw Y at touch-down, so the sheet follows
     * the finger without jumping.
     */
    private var dY = 0f
    /**
     * Raw Y at touch-down; it is not updated on moves, so each delta is the total distance dragged
     * so far.
     */
    private var oldY = 0f
    /**
     * Downward drag as a fraction of the usable height, clamped at 0; 0.1 or more starts a drag
     * and 0.5 or more dismisses on release.
     */
    private var dragOffset = 0f
    private var selectedDate: Date? = null
    private var recyclerIsTop = true
    private var scrollContainerScrollInProgress = false
    /**
     * While set, touches are no longer forwarded to the root layout, so its children stop reacting
     * once the sheet is being dragged.
     */
    private var sheetDragInProgress = false

    private var springAnim: SpringAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCalendarBottomSheetBinding.inflate(layoutInflater)
        return binding?.root
    }

    private fun showBottomSheet() {
        // Target translationY 0 is the resting position; this entry spring is softer (stiffness
        // 250) than the snap-back spring (400).
        val animation = SpringAnimation(binding?.fragmentRootLayout, SpringAnimation.TRANSLATION_Y, 0f)
        animation.spring.stiffness = 250f
        animation.spring.dampingRatio = 0.65f

        // Starts one full height below, so the spring slides the sheet in from off screen; height
        // is known because this runs from the global layout listener.
        binding?.fragmentRootLayout?.translationY = binding?.fragmentRootLayout?.height!!.toFloat()
        binding?.fragmentRootLayout?.visibility = View.VISIBLE
        // A hardware layer is used only for the animation's duration; the end listener removes it.
        binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())

        animation.addEndListener { dynamicAnimation: DynamicAnimation<*>?, b: Boolean, fl: Float, fl1: Float ->
            binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        animation.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomSheetBehaviour() {
        val animation = SpringAnimation(binding?.fragmentRootLayout, SpringAnimation.TRANSLATION_Y, 0f)
        animation.spring.stiffness = 400f
        animation.spring.dampingRatio = 0.65f

        binding?.dragLayout?.setOnTouchListener { view, motionEvent ->
            if (!sheetDragInProgress) {
                binding?.fragmentRootLayout?.dispatchTouchEvent(motionEvent)
            }

            // Touches are handled when the list is at its top or no scroll is running; otherwise
            // they are consumed without moving the sheet.
            if (recyclerIsTop || !scrollContainerScrollInProgress) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dY = view.y - motionEvent.rawY
                        oldY = motionEvent.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY = motionEvent.rawY + dY

                        val delta = motionEvent.rawY - oldY

                        // Example: dragLayout 1100 px tall, and 100 dp at density 3 is 300 px, so
                        // the divisor is 800; a 400 px pull gives 0.5 and releasing dismisses.
                        // Upward moves give a negative value, which is clamped to 0.
                        dragOffset = delta / (binding?.dragLayout?.height!!.toFloat() - Ui_Utils.convertDpToPixel(100f, requireContext()))
                        if (dragOffset < 0) dragOffset = 0f
                        if (dragOffset >= 0.1f) sheetDragInProgress = true

                        // Only positions below the touch-down point move the sheet, so it cannot
                        // be pushed above its resting place.
                        if (oldY < motionEvent.rawY) {
                            binding?.fragmentRootLayout
                                ?.animate()
                                ?.y(newY)
                                ?.setDuration(0)
                                ?.start()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        sheetDragInProgress = false
                        // Below half the sheet springs back, because the zero-duration y
                        // animations changed translationY and the spring returns it to 0.
                        if (dragOffset >= 0.5f) {
                            this.dismissAllowingStateLoss()
                        } else {
                            animation.start()
                        }
                    }

                    // Cancel only clears the drag flag.
                    MotionEvent.ACTION_CANCEL -> sheetDragInProgress = false

                    else -> return@setOnTouchListener true
                }
            } else {
                return@setOnTouchListener true
            }

            return@setOnTouchListener true
        }
    }

    override fun onDestroy() {
        // Posted on every destroy, whether the sheet closed by drag, by the close button or after
        // a successful save.
        EventBus.getDefault().post(MessageEvent("RECOVER_ORIENTATION"))

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener { this.dismissAllowingStateLoss() }

        binding?.enterDateLoadingButtonView?.setOnClickListener {
            // Loading is shown at once; every path that does not close the sheet turns it off
            // again.
            binding?.enterDateLoadingButtonView?.setLoading(true)

            if (selectedDate != null) {
                addExamDate()
            } else {
                setErrorLabel()
                binding?.enterDateLoadingButtonView?.setLoading(false)
            }
        }

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.calendar_enter_exam_date))
        // The "$" is a placeholder character that the image span below draws over.
        spannableStringBuilder.append(" $")

        // The icon is 28 dp square, converted to pixels for the drawable's bounds.
        val size = Ui_Utils.convertDpToPixel(28f, requireContext()).toInt()
        val unwrapDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_karma)
        unwrapDrawable?.setBounds(0, 0, size, size)
        val imageSpanKarma = ImageSpan(unwrapDrawable!!, ImageSpan.ALIGN_BOTTOM)

        // The span covers exactly the last character, the "$", so the icon follows the title text.
        spannableStringBuilder.setSpan(imageSpanKarma, spannableStringBuilder.length - 1,
            spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.textViewTitle?.setText(spannableStringBuilder)

        // this listener is needed to start animation when the layout is ready to be visible
        binding?.fragmentRootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the sheet animates in only once, on the first layout.
                binding?.fragmentRootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                showBottomSheet()
            }
        })

        setupBottomSheetBehaviour()
    }

    private fun addExamDate() {
        // Reached only after the click handler has checked that selectedDate is set.
        ApiClientOAuthK.addCourseExamDate(courseId, selectedDate!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    if (generalApiResponse.isSuccess) {
                        // The event carries the course id and the date as Date.toString() text.
                        EventBus.getDefault().post(MessageEvent("CALENDAR_EXAM_DATE_ENTERED", courseId, selectedDate.toString()))
                        this@CalendarBottomSheetFragmentK.dismissAllowingStateLoss()
                    } else {
                        // An unsuccessful response only re-enables the button; no error label is
                        // shown.
                        binding?.enterDateLoadingButtonView?.setLoading(false)
                    }
                }

                override fun onError(e: Throwable) {
                    binding?.enterDateLoadingButtonView?.setLoading(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The cast throws if the host is another kind of activity, and the dialog and its window must
     * exist.
     */
    fun showSnackBar() {
        (activity as ExtendedAppCompatActivity?)?.showSnackBar(
            dialog!!.window!!.decorView.findViewById(android.R.id.content),
            Ui_Utils.convertDpToPixel(80f, requireContext()).toInt(),
            getString(R.string.calendar_enter_future_date),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Passing null hides both date labels.
     */
    fun setSelectedDate(date: Date?) {
        selectedDate = date
        setActionLabel()
    }

    private fun setErrorLabel() {
        // The error text reuses the future-date message in red; the next setSelectedDate call
        // replaces it in green.
        binding?.selectedDateLabel?.setText(getString(R.string.calendar_enter_future_date))
        binding?.selectedDateLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_500))

        binding?.selectedDateLabel?.visibility = View.VISIBLE
        binding?.selectedDateTextView?.visibility = View.GONE
    }

    private fun setActionLabel() {
        // The colour is reset on every call, undoing the red set by setErrorLabel.
        binding?.selectedDateLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_600))

        if (selectedDate == null) {
            // INVISIBLE keeps the labels' space, so the layout does not shift when a date is
            // chosen.
            binding?.selectedDateLabel?.visibility = View.INVISIBLE
            binding?.selectedDateTextView?.visibility = View.INVISIBLE
        } else {
            val mCalendar = Calendar.getInstance()
            mCalendar.time = selectedDate!!

            // context!! requires the fragment to be attached when a non-null date is set.
            val dateTextString = UtilsK.getCalendarFullDateWithoutLineBreaks(context!!, mCalendar)

            binding?.selectedDateLabel?.text = getString(R.string.calendar_selected_date)
            binding?.selectedDateTextView?.text = dateTextString

            binding?.selectedDateLabel?.visibility = View.VISIBLE
            binding?.selectedDateTextView?.visibility = View.VISIBLE
        }
    }
}
