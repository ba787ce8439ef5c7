/*
 * Shows the next and skip buttons for a step-by-step profile setup. Neither button handles its
 * click here; each click posts a MessageEvent with a fixed tag to the default EventBus, and any
 * subscriber decides what happens next. The host must call updateButtons whenever the step
 * changes, because the labels and the skip visibility come only from that call.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewProfileBuilderButtonsBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

class ProfileBuilderButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding: ViewProfileBuilderButtonsBinding

    init {
        // Inflating with attachToRoot true adds the layout's views as children of this view, and
        // the binding is made from the returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_profile_builder_buttons, this, true)
        binding = ViewProfileBuilderButtonsBinding.bind(view)
        initializeUI()
    }

    private fun initializeUI() {
        // Both listeners post plain string tags, so a subscriber has to compare against exactly
        // these strings to tell next from skip.
        binding.nextLoadingButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_BUTTONS_NEXT_CLICKED"))
        }
        binding.skipLoadingButton.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_BUTTONS_SKIP_CLICKED"))
        }
    }

    /**
     * Step 0 hides skip and labels next "next". Step 1 shows skip and labels next "finish". Any
     * other value, including negatives, labels skip and next and shows both; for example, step 3
     * falls into the else branch.
     */
    fun updateButtons(step: Int) {
        when (step) {
            0 -> {
                binding.skipLoadingButton.visibility = View.GONE
                binding.nextLoadingButton.setButtonText(binding.root.context.resources.getString(R.string.career_corner_profile_setup_cta_next))
                binding.nextLoadingButton.showText(true)
            }
            1 -> {
                binding.skipLoadingButton.visibility = View.VISIBLE
                binding.nextLoadingButton.setButtonText(binding.root.context.resources.getString(R.string.career_corner_profile_setup_cta_finish))
                binding.nextLoadingButton.showText(true)
            }
            else -> {
                binding.skipLoadingButton.setButtonText(binding.root.context.resources.getString(R.string.career_corner_profile_setup_cta_skip))
                binding.skipLoadingButton.visibility = View.VISIBLE
                binding.nextLoadingButton.setButtonText(binding.root.context.resources.getString(R.string.career_corner_profile_setup_cta_next))
                binding.nextLoadingButton.showText(true)
            }
        }
    }
}
