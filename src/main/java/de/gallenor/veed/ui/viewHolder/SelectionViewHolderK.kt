/*
 * Row holder for a title, an optional subtitle, checkmarks on the left, on the right or none, and
 * a selection background. setSubscribeState switches that background by editing a ConstraintSet
 * snapshot inside a delayed transition. Only the three-argument constructor creates the snapshot.
 * With the one-argument constructor constraintSet stays null, and setSubscribeState only changes
 * view visibility, font and checkmarks. Both setContent overloads finish by calling
 * setSubscribeState. showStartIcon refreshes the snapshot so that later applyTo calls keep the
 * icon.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderSelectionComponentBinding
import de.gallenor.veed.ui.helper.Ui_Utils

open class SelectionViewHolderK : RecyclerView.ViewHolder
{
    // Set in both constructors. The three-argument one binds the same view a second time after
    // delegating.
    private var binding: ViewholderSelectionComponentBinding
    private var constraintSet: ConstraintSet? = null
    // Stays true with the one-argument constructor, so toggleSelection then runs on both checkmark
    // views.
    private var withCheckmark = true

    constructor(itemView: View) : super(itemView) {
        binding = ViewholderSelectionComponentBinding.bind(itemView)
    }

    constructor(itemView: View, withCheckmark: Boolean, leftSideCheckmark: Boolean) : this(itemView) {
        this.withCheckmark = withCheckmark
        binding = ViewholderSelectionComponentBinding.bind(itemView)

        if (!withCheckmark)
        {
            binding.checkMarkImageViewRight.visibility = View.GONE
            binding.checkMarkImageViewLeft.visibility = View.GONE
        }
        else if (leftSideCheckmark)
        {
            binding.checkMarkImageViewLeft.visibility = View.VISIBLE
            binding.checkMarkImageViewRight.visibility = View.GONE
        }
        else
        {
            binding.checkMarkImageViewLeft.visibility = View.GONE
            binding.checkMarkImageViewRight.visibility = View.VISIBLE
        }

        // The snapshot is taken after the checkmark visibility is set, so applyTo keeps those
        // visibilities later.
        val set = ConstraintSet()
        set.clone(binding.selectionWrapperConstraintLayout)
        constraintSet = set
    }

    // This overload does not touch the subtitle, header colour or elevation, so a recycled holder
    // keeps whatever the other overload set.
    fun setContent(title: String?, subscribeState:Boolean, isLast: Boolean) {
        binding.titleTextView.text = title
        if (isLast)
            binding.selectionWrapperConstraintLayout.background = null
        else
            binding.selectionWrapperConstraintLayout.background = ContextCompat.getDrawable(itemView.context, R.drawable.b_divider_bottom)

        setSubscribeState(subscribeState)
    }

    fun setContent(title: String?, subtitle: String?, subscribeState:Boolean, isLast: Boolean, isHeader: Boolean) {
        // Headers get the raised surface colour and 1 dp elevation. Other rows reset both, so a
        // recycled header does not leak its look.
        if (isHeader){
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface_elevation_1))
            binding.root.elevation = Ui_Utils.convertDpToPixel(1f, itemView.context)
        }
        else{
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            binding.root.elevation = 0f
        }

        if (subtitle.isNullOrEmpty()) {
            binding.subtitleTextView.visibility = View.GONE
        }
        else {
            binding.subtitleTextView.visibility = View.VISIBLE
            binding.subtitleTextView.text = subtitle
        }

        binding.titleTextView.text = title

        // Headers also drop the bottom divider, like the last row.
        if (isLast || isHeader)
            binding.selectionWrapperConstraintLayout.background = null
        else
            binding.selectionWrapperConstraintLayout.background = ContextCompat.getDrawable(itemView.context, R.drawable.b_divider_bottom)

        setSubscribeState(subscribeState)
    }

    fun showStartIcon(icon: Int){
        binding.startIconMaterialButton.setIconResource(icon)
        binding.startIconMaterialButton.visibility = View.VISIBLE

        // The layout is cloned again so the snapshot holds the now-visible icon. Otherwise the
        // next applyTo would restore the icon's earlier visibility.
        constraintSet?.clone(binding.selectionWrapperConstraintLayout)
    }

    fun setSubscribeState(subscribeState: Boolean){
        try {
            // The live layout is cloned first, so changes made since the last snapshot are not
            // undone by applyTo.
            constraintSet?.clone(binding.selectionWrapperConstraintLayout)

            val transition: Transition = TransitionSet().apply {
                addTransition(ChangeBounds().setDuration(100).setInterpolator(AccelerateInterpolator()))
                addTransition(Fade().setDuration(100))
                ordering = TransitionSet.ORDERING_TOGETHER
            }
            // Transitions still running are ended first, so quick toggles do not stack animations
            // on the same layout.
            TransitionManager.endTransitions(binding.selectionWrapperConstraintLayout)
            TransitionManager.beginDelayedTransition(binding.selectionWrapperConstraintLayout, transition)

            if (withCheckmark) {
                binding.checkMarkImageViewRight.toggleSelection(subscribeState)
                binding.checkMarkImageViewLeft.toggleSelection(subscribeState)
            }

            if (subscribeState) {
                constraintSet?.setVisibility(binding.selectionBackgroundFrameLayout.id, ConstraintSet.VISIBLE)
                // A max width of 0 lifts the limit, while 1 in the other branch caps the
                // background at one pixel. ChangeBounds then animates the width between the two
                // states.
                constraintSet?.constrainMaxWidth(binding.selectionBackgroundFrameLayout.id, 0)
                binding.selectionBackgroundFrameLayout.visibility = View.VISIBLE
                // Selected rows use the medium font and unselected rows the regular one, so the
                // title weight follows the state.
                binding.titleTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
            }
            else {
                // In the unselected branch the view is set to INVISIBLE directly, and applyTo sets
                // it to INVISIBLE as well.
                constraintSet?.setVisibility(binding.selectionBackgroundFrameLayout.id, ConstraintSet.INVISIBLE)
                binding.selectionBackgroundFrameLayout.visibility = View.INVISIBLE
                constraintSet?.constrainMaxWidth(binding.selectionBackgroundFrameLayout.id, 1)
                binding.titleTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_regular)
            }
            // Applied after beginDelayedTransition, so the visibility and width changes animate
            // together over 100 ms.
            constraintSet?.applyTo(binding.selectionWrapperConstraintLayout)
        }
        catch (ex:Exception){
            // selection animation is best effort, failures are ignored
        }
    }

    // Passing null removes the listener.
    fun setWrapperOnClickListener(listener: View.OnClickListener?) {
        binding.selectionWrapperConstraintLayout.setOnClickListener(listener)
    }
}
