/*
 * Holds the two views of the fragment_choose_university_bottom_sheet layout: the root
 * CustomBottomSheet and the RecyclerView inside it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in the base
 * bind with the same id. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * The concrete subclass supplies both views to the protected constructor.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

/**
 * Holds the views of R.layout.fragment_choose_university_bottom_sheet: the bottom sheet root and its list.
 */
public abstract class FragmentChooseUniversityBottomSheetBinding extends ViewDataBinding {

    /**
     * Slot 1 in the subclass's bindings array, found through its id.
     */
    @NonNull
    public final RecyclerView concatRecyclerView;

    /**
     * The layout root (slot 0), located by tag rather than by id.
     */
    @NonNull
    public final CustomBottomSheet customBottomSheet;

    /**
     * The subclass passes the list first and the root second; both fields are final and set only
     * here.
     */
    protected FragmentChooseUniversityBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView concatRecyclerView, CustomBottomSheet customBottomSheet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.concatRecyclerView = concatRecyclerView;
        this.customBottomSheet = customBottomSheet;
    }

    @NonNull
    public static FragmentChooseUniversityBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; inflating and attaching happen in the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChooseUniversityBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                @Nullable Object component) {
        // The layout id tells inflateInternal which concrete binding to create.
        return ViewDataBinding.<FragmentChooseUniversityBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_university_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChooseUniversityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChooseUniversityBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the sheet comes back unattached and without layout params
        // from any parent.
        return ViewDataBinding.<FragmentChooseUniversityBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_university_bottom_sheet, null, false, component);
    }

    public static FragmentChooseUniversityBottomSheetBinding bind(@NonNull View view) {
        // Uses the default component to bind a view that was already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChooseUniversityBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id selecting this binding type for the given view.
        return (FragmentChooseUniversityBottomSheetBinding)bind(component, view, R.layout.fragment_choose_university_bottom_sheet);
    }
}
