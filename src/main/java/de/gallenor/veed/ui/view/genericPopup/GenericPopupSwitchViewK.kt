/*
 * Popup row with a label and a switch that reports its state through EventBus. setData sets the
 * label from the given string resource id and installs a change listener. On each toggle the
 * listener writes the new state into the button data's event object and posts that object on the
 * default bus.
 */
package de.gallenor.veed.ui.view.genericPopup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewGenericPopupSwitchBinding
import de.gallenor.veed.entities.popup.PopUpButtonData
import org.greenrobot.eventbus.EventBus

class GenericPopupSwitchViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var binding: ViewGenericPopupSwitchBinding

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_generic_popup_switch, this, true)
        binding = ViewGenericPopupSwitchBinding.bind(view)
    }

    fun setData(buttonData: PopUpButtonData) {
        binding.switchTextView.text = context.getString(buttonData.textResourceId)
        binding.popupSwitch.setOnCheckedChangeListener {_, isChecked ->
            run {
                // The same event instance is mutated and reposted on every toggle, so a subscriber
                // that keeps it will see later states.
                buttonData.genericPopupEvent.isSwitchState = isChecked
                EventBus.getDefault().post(buttonData.genericPopupEvent)
            }
        }
    }
}
