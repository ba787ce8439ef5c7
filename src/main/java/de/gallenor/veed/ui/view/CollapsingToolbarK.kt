/*
 * A collapsing toolbar that reads a title, a gravity value and a back button drawable from XML
 * attributes, then inflates its own layout containing a title text, a back button and a
 * MotionLayout. The constructor applies those attributes and picks one of two MotionLayout
 * transitions based on gravity. For the centered variant, it copies the title's measured width
 * into the start constraint set after the first layout pass. A transition listener swaps the
 * title's typeface whenever a trigger fires, and public setters change the title, the back
 * button's drawable, its click listener and its visibility after construction.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCollapsingToolbarBinding

class CollapsingToolbarK : CollapsingToolbarLayout {
    private var binding: ViewCollapsingToolbarBinding
    private var title: String = ""
    /**
     * A value of 1 selects the left-to-left transition; any other value read from the attributes,
     * for example 0, selects middle-to-left.
     */
    private var gravityStyle: Int = 1
    private var imageButtonDrawable : Drawable? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        // Attributes are read before inflation because the fields they fill are applied to the
        // bound views right after binding.
        getCustomAttributes(attrs)

        val view = LayoutInflater.from(context).inflate(R.layout.view_collapsing_toolbar, this, true)

        binding = ViewCollapsingToolbarBinding.bind(view)

        // The initial bold font matches the one onTransitionTrigger restores when a trigger fires
        // in the negative direction.
        binding.textViewTitle.setTypeface(ResourcesCompat.getFont(context, R.font.work_sans_extra_bold), Typeface.BOLD)
        binding.textViewTitle.text = title

        if (gravityStyle == 1) {
            binding.motionLayout.setTransition(R.id.leftToLeftTransition)
        } else {
            binding.motionLayout.setTransition(R.id.middleToLeftTransition)

            // Once laid out, give the centered start constraint the title's actual width
            binding.textViewTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.motionLayout.getConstraintSet(R.id.startMiddle).getConstraint(R.id.textViewTitle).layout.mWidth = binding.textViewTitle.width
                    // The listener is removed after its first call, so later layout passes do not
                    // overwrite the width stored in the constraint set.
                    binding.textViewTitle.viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            })
        }

        // Without the attribute, the drawable defined in the inflated layout stays in place.
        imageButtonDrawable?.let {
            binding.backImageButton.setImageDrawable(it)
        }

        addListeners()
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarK, 0, 0)

        // Indices into R.styleable.CollapsingToolbarK: 0 back button drawable, 1 title, 2 gravity
        if (typedArray.hasValue(1))
            title = typedArray.getString(1)!!
        if (typedArray.hasValue(2))
            gravityStyle = typedArray.getInt(2, 0)
        if (typedArray.hasValue(0))
            imageButtonDrawable = typedArray.getDrawable(0)

        typedArray.recycle()
    }

    /**
     * Only the text view changes; the title field keeps the attribute value.
     */
    fun setTitle(title: String?) {
        binding.textViewTitle.text = title
    }

    fun setBackButtonDrawable(drawable: Drawable?) {
        binding.backImageButton.setImageDrawable(drawable)
    }

    fun setBackButtonListener(listener: View.OnClickListener?) {
        binding.backImageButton.setOnClickListener(listener)
    }

    private fun addListeners() {
        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            // Swap the title font between the expanded and collapsed states
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                // A trigger crossed in the negative direction sets the extra-bold font; a positive
                // crossing sets the medium, normal-weight font.
                if (!positive) {
                    binding.textViewTitle.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.work_sans_extra_bold
                        ), Typeface.BOLD)
                } else {
                    binding.textViewTitle.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.roboto_medium
                        ), Typeface.NORMAL)
                }
            }

            // The remaining callbacks are empty, because only trigger events change the toolbar.
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}

            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int, endId: Int
            ) {
            }
        })
    }

    fun visibilityBackButton(visible: Boolean) {
        if (visible) {
            binding.backImageButton.visibility = VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            binding.backImageButton.visibility = GONE
        }
    }
}
