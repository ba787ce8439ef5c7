/*
 * Declares the data binding type for the blocked-users layout and the factories that create it.
 * Each inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.fragment_blocked_users and returns the result as this type; overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.user_mgmt.R;

/**
 * Base binding for the blocked-users list. Its one view is the list, set once in the constructor.
 */
public abstract class FragmentBlockedUsersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView blockedUsersRecyclerView;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; with the root and
     * component it goes straight to ViewDataBinding.
     */
    protected FragmentBlockedUsersBinding(Object _bindingComponent,
        View _root,
        int _localFieldCount,
        RecyclerView blockedUsersRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockedUsersRecyclerView = blockedUsersRecyclerView;
    }

    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload so callers need not pass a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBlockedUsersBinding>inflateInternal(inflater, R.layout.fragment_blocked_users, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the root is attached nowhere and gets no layout params from a container.
        return ViewDataBinding.<FragmentBlockedUsersBinding>inflateInternal(inflater, R.layout.fragment_blocked_users, null, false, component);
    }

    public static FragmentBlockedUsersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBlockedUsersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding made for this layout id being a subclass of this type.
        return (FragmentBlockedUsersBinding)bind(component, view, R.layout.fragment_blocked_users);
    }
}
