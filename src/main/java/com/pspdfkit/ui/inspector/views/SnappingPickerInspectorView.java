package com.pspdfkit.ui.inspector.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.internal.hl;
import com.pspdfkit.internal.ql;
import com.pspdfkit.ui.LocalizedSwitch;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

/**
 * A custom inspector view allowing the user to toggle
 * snapping.
 */
@SuppressLint("ViewConstructor")
public class SnappingPickerInspectorView extends FrameLayout implements PropertyInspectorView {

    /**
     * Create a new SnappingPickerInspectorView.
     *
     * @param context          The context.
     * @param label            The label which will be used for this view.
     * @param defaultValue     The default value will be used as the selection state.
     * @param snappingListener A listener to listen for selection changes.
     */
    public SnappingPickerInspectorView(@NonNull final Context context, @NonNull String label, boolean defaultValue, @Nullable SnappingPickerListener snappingListener) {
        super(context);
        hl.a((Object) label, "label");
        hl.a(defaultValue, "defaultValue");

        this.label = label;
        this.listener = snappingListener;
        this.isSnappingEnabled = defaultValue;

        // init() reads label and isSnappingEnabled, so it must run only after both fields are
        // assigned.
        init();
    }

    private void init() {
        // The theme supplies the row's minimum height and the label's color and size.
        ql theme = ql.a(getContext());
        View view = View.inflate(getContext(), R.layout.pspdf__view_inspector_snapping_picker, null);
        view.setMinimumHeight(theme.c());

        TextView labelView = view.findViewById(R.id_2.pspdf__label);
        labelView.setText(label);
        labelView.setTextColor(theme.e());
        // The size is in raw pixels (COMPLEX_UNIT_PX), so the theme value is not rescaled as sp.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.f());

        snappingSwitch = view.findViewById(R.id_2.pspdf__snapping_switch);
        // User toggles go through setSnappingEnabled, so the field and the listener stay in step
        // with the switch.
        snappingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setSnappingEnabled(isChecked));

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Applies the starting state to the switch. A non-null listener is already notified here,
        // during construction, with defaultValue.
        setSnappingEnabled(isSnappingEnabled);
    }

    /**
     * No-op: this view keeps its own state and never uses the controller.
     */
    @Override
    public void bindController(@NonNull PropertyInspectorController controller) {
    }

    @Override
    public int getSuggestedHeight() {
        // All three height methods return the measured height, so suggested, minimum and maximum
        // are equal. Before the first measure pass this is 0.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void unbindController() {
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * Update the selection state for the SnappingPickerInspectorView.
     *
     * @param isSnappingEnabled The desired selection state for the SnappingPickerInspectorView.
     */
    public void setSnappingEnabled(boolean isSnappingEnabled) {
        // The field is set first, so the state is current by the time the switch and listener
        // react.
        this.isSnappingEnabled = isSnappingEnabled;

        snappingSwitch.setChecked(isSnappingEnabled);

        // The listener is notified on every call, even when the value is unchanged.
        if (listener != null) {
            listener.onSnappingPicked(isSnappingEnabled);
        }
    }

    /**
     * Listener notified when the selection state for the SnappingPickerInspectorView changes.
     */
    public interface SnappingPickerListener {

        /**
         * Callback notifying when the selection state for the SnappingPickerInspectorView changes.
         *
         * @param isSnappingEnabled The new selection state for the SnappingPickerInspectorView.
         */
        void onSnappingPicked(boolean isSnappingEnabled);
    }

    /**
     * Listener that is called when the snapping selection state changes.
     */
    @Nullable
    SnappingPickerListener listener;

    /**
     * Label for switch-like control
     */
    @NonNull
    private final String label;

    /**
     * Control displaying current state of snapping selection
     */
    @NonNull
    private LocalizedSwitch snappingSwitch;

    /**
     * Current state of snapping selection
     */
    private boolean isSnappingEnabled;
}
