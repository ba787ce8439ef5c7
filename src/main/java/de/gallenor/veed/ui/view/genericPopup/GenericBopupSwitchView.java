/*
 * Shows a labelled switch inside a popup and reports each toggle on the default EventBus. setData
 * sets the label from a string resource and installs the listener. The listener writes the new
 * state into the event carried by the given data and posts that same event object.
 */
package de.gallenor.veed.ui.view.genericPopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewGenericPopupSwitchBinding;
import de.gallenor.veed.entities.popup.PopUpButtonData;

import org.greenrobot.eventbus.EventBus;

public class GenericBopupSwitchView extends LinearLayout {

    private ViewGenericPopupSwitchBinding binding;
    private Context context;

    public GenericBopupSwitchView(Context context) {
        super(context);
        init(context);
    }

    public GenericBopupSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenericBopupSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_generic_popup_switch, this, true);
        binding = ViewGenericPopupSwitchBinding.bind(view);

        // Kept so setData can resolve the label string.
        this.context = context;
    }

    public void setData(PopUpButtonData data) {

        binding.switchTextView.setText(context.getString(data.getTextResourceId()));
        // Calling setData again replaces the listener; it fires only on changes, so the initial
        // checked state is never posted.
        binding.popupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            data.getGenericPopupEvent().setSwitchState(isChecked);
            EventBus.getDefault().post(data.getGenericPopupEvent());
        });
    }
}
