/*
 * Shows one editable poll option from a shared list of strings and writes each edit straight back
 * into that list. Call setContent on every bind. It removes the watcher from the previous bind,
 * loads the stored text and a numbered hint, and then attaches a new watcher. That watcher records
 * each change and asks the host fragment to recheck its send button.
 */
package de.gallenor.veed.ui.viewHolder

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderPollOptionItemBinding
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK

class PollOptionItemViewHolderK : RecyclerView.ViewHolder {

    private val binding: ViewholderPollOptionItemBinding = ViewholderPollOptionItemBinding.bind(itemView)
    val MANDATORY = 1
    val OPTIONAL = 2
    /**
     * Holds a reference to the caller's list, so edits made here change that list directly.
     */
    private var pollOptions: ArrayList<String>? = null
    private var fragment: ExtendedDialogFragment? = null
    private var textWatcher: TextWatcher? = null

    /**
     * The fragment supplies hint strings and the send-button callback; with the one-argument
     * constructor it stays null.
     */
    constructor(contextFragment: ExtendedDialogFragment, itemView: View) : this(itemView) {
        this.fragment = contextFragment
    }

    constructor(itemView: View) : super(itemView)

    fun setContent(pPollOptions: ArrayList<String>, position: Int) {
        pollOptions = pPollOptions
        // Detaching the old watcher first means the setText below cannot write the loaded value
        // back into the list or notify the fragment.
        textWatcher?.let { binding.editTextPollOption.removeTextChangedListener(it) }
        binding.editTextPollOption.setText(pollOptions!!.get(position))

        if (itemViewType == MANDATORY) {
            // The hint numbers from one, so position 0 passes "1" as the format argument.
            binding.editTextPollOption.setHint(fragment?.getString(R.string.poll_option_item_numbered, (position + 1).toString()))
        } else if (itemViewType == OPTIONAL) {
            binding.editTextPollOption.setHint(fragment?.getString(R.string.poll_option_item_numbered, (position + 1).toString()))
        } else {
            binding.editTextPollOption.setHint(fragment?.getString(R.string.poll_option_item_numbered, (position + 1).toString()))
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Store the edited text in the poll option list
                if (pollOptions != null) {
                    // Uses layoutPosition at edit time, not the bind-time position, so the text
                    // lands in the slot the row holds now.
                    pollOptions!!.set(layoutPosition, s.toString())
                }
                (fragment as CreateEditQuestionBottomSheetFragmentK)!!.setSendButtonClickability()
            }

            override fun afterTextChanged(s: Editable) {

            }
        }
        binding.editTextPollOption.addTextChangedListener(textWatcher)
    }
}
