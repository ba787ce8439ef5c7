/*
 * Declares the data binding type for the change-nickname sheet layout with four view fields, and
 * static factories that inflate or bind that layout. Each factory ends in a ViewDataBinding call
 * with R.layout.fragment_change_nickname_bottom_sheet and casts the result to this type; overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

/**
 * Base binding for the change-nickname sheet: the sheet itself, the name field and the two
 * buttons.
 */
public abstract class FragmentChangeNicknameBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonViewK cancelButton;

    @NonNull
    public final CustomBottomSheet customBottomSheet;

    @NonNull
    public final CustomEditTextViewK editTextUserName;

    @NonNull
    public final LoadingButtonViewK saveButton;

    /**
     * The subclass passes the four views in the order of these parameters, not of their slot
     * numbers; the fields are final, so they point at the same views for the binding's life.
     */
    protected FragmentChangeNicknameBottomSheetBinding(Object _bindingComponent,
        View _root,
        int _localFieldCount,
        LoadingButtonViewK cancelButton,
        CustomBottomSheet customBottomSheet,
        CustomEditTextViewK editTextUserName,
        LoadingButtonViewK saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.customBottomSheet = customBottomSheet;
        this.editTextUserName = editTextUserName;
        this.saveButton = saveButton;
    }

    @NonNull
    public static FragmentChangeNicknameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; root is used for attaching only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChangeNicknameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChangeNicknameBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_change_nickname_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChangeNicknameBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChangeNicknameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the sheet is neither attached nor given layout params from a container.
        return ViewDataBinding.<FragmentChangeNicknameBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_change_nickname_bottom_sheet, null, false, component);
    }

    public static FragmentChangeNicknameBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChangeNicknameBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated view; the cast needs that view to be this
        // layout's root.
        return (FragmentChangeNicknameBottomSheetBinding)bind(component, view, R.layout.fragment_change_nickname_bottom_sheet);
    }
}
