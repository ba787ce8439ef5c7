/*
 * Inflates a reward row with a "don't show" toggle whose state is persisted in local storage. On
 * construction the stored flag is read and mirrored onto the checkbox image. Each tap on the
 * surrounding layout flips the flag, updates the image and writes the new value back under the
 * same key. Callers can hide the whole toggle row with showCheckboxLayout.
 */
package de.gallenor.veed.ui.view.genericPopup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewFcRewardBinding
import de.gallenor.veed.storage.LocalStorageAdapter

class GenericPopupFcRewardViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewFcRewardBinding
    /**
     * In-memory copy of the stored flag, kept equal to storage after every tap.
     */
    private var dontShow: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_fc_reward, this, true)
        binding = ViewFcRewardBinding.bind(view)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The stored value is read before the listener is attached, so the first tap inverts it:
        // stored true means the tap writes false.
        dontShow = LocalStorageAdapter.getInstance().getBooleanFromLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD")
        setDontShowCheckedState(dontShow)
        binding.dontShowLinearLayout.setOnClickListener{
            dontShow = !dontShow
            setDontShowCheckedState(dontShow)
            LocalStorageAdapter.getInstance().writeBooleanToLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD", dontShow)
        }
    }

    fun showCheckboxLayout(show: Boolean){
        if (show){
            binding.dontShowLinearLayout.visibility = View.VISIBLE
        }else{
            // GONE removes the row from layout instead of leaving an empty gap.
            binding.dontShowLinearLayout.visibility = View.GONE
        }
    }

    private fun setDontShowCheckedState(checked: Boolean){
        binding.imageViewDontShowCheckBox.toggleSelection(checked)
    }
}
