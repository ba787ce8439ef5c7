/*
 * Binds one editable poll-choice field for a question being created or edited, writing every
 * keystroke back into the shared options list at the row's position and then asking the hosting
 * fragment to re-check its send button. Each holder keeps only one TextWatcher, and setContent
 * detaches the previous one before loading new text, so a recycled holder does not write into
 * another row's entry.
 */
package de.gallenor.veed.community_content.ui.viewHolder.question

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderPollOptionItemBinding
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

class PollOptionItemViewHolder : RecyclerView.ViewHolder {
    private val binding: ViewholderPollOptionItemBinding
    /**
     * These are compared against itemViewType in setContent, so the adapter's view-type values
     * must match them for either branch to be taken.
     */
    val MANDATORY = 1
    val OPTIONAL = 2
    private var fragment: BottomSheetDialogFragmentK? = null
    private var pollOptions: ArrayList<String>? = null
    private var textWatcher: TextWatcher? = null


    constructor(itemView: View) : super(itemView) {
        this.binding = ViewholderPollOptionItemBinding.bind(itemView)
    }

    constructor(contextFragment: BottomSheetDialogFragmentK, itemView: View) : this(itemView) {
        fragment = contextFragment
    }


    fun setContent(pPollOptions: ArrayList<String>, position: Int) {
        pollOptions = pPollOptions
        // The old watcher is removed before setText, so loading the text does not fire it and
        // overwrite a list entry.
        textWatcher?.let { binding.editTextPollOption.removeTextChangedListener(it) }
        binding.editTextPollOption.setText(pPollOptions[position])

        if (itemViewType == MANDATORY) {
            // The hint numbers rows from one, so position 0 shows 1.
            binding.editTextPollOption.hint = fragment?.getString(R.string.poll_option_item_numbered,"${position + 1}")
        } else if (itemViewType == OPTIONAL) {
            binding.editTextPollOption.hint = fragment?.getString(R.string.poll_option_item_numbered,"${position + 1}")
        } else {
            binding.editTextPollOption.hint = fragment?.getString(R.string.poll_option_item_numbered,"${position + 1}")
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This reads layoutPosition when the edit happens, not the position captured at
                // bind time.
                pollOptions?.set(layoutPosition, s.toString())
                (fragment as CreateEditQuestionBottomSheetFragment).setSendButtonClickability()
            }

            override fun afterTextChanged(s: Editable) {}
        }
        textWatcher = watcher
        binding.editTextPollOption.addTextChangedListener(watcher)
    }
}
