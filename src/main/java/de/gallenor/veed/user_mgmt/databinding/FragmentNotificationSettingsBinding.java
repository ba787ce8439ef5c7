/*
 * Declares the typed entry points for the notification settings layout. Every static inflate and
 * bind method resolves to the fragment_notification_settings layout and returns whatever concrete
 * binding the data-binding framework creates for it. The only exposed view is concatRecyclerView,
 * set once by the subclass constructor.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNotificationSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView concatRecyclerView;

    /**
     * The subclass passes the root view here, because this layout's root is the RecyclerView.
     */
    protected FragmentNotificationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView concatRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.concatRecyclerView = concatRecyclerView;
    }

    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the process-wide default component. The deprecated overload lets a caller
        // supply its own.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentNotificationSettingsBinding>inflateInternal(inflater, de.gallenor.veed.user_mgmt.R.layout.fragment_notification_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and gets no layout params derived
        // from a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentNotificationSettingsBinding>inflateInternal(inflater, de.gallenor.veed.user_mgmt.R.layout.fragment_notification_settings, null, false, component);
    }

    /**
     * Binds an already inflated view, again using the default component.
     */
    public static FragmentNotificationSettingsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNotificationSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the framework's bind with this layout's id and casts the result to this
        // type.
        return (FragmentNotificationSettingsBinding)bind(component, view, de.gallenor.veed.user_mgmt.R.layout.fragment_notification_settings);
    }
}
