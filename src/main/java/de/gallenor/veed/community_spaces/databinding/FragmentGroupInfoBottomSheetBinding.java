/*
 * Holds typed references to the views of the group info bottom sheet layout and offers static ways
 * to get them. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_group_info_bottom_sheet layout id. Every bind overload ends in the library's bind
 * lookup for that same id. A concrete subclass such as FragmentGroupInfoBottomSheetBindingImpl
 * passes the views it found in the tree to the protected constructor. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() before delegating.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract, so callers hold this type while a subclass supplies the actual views through the
 * constructor.
 */
public abstract class FragmentGroupInfoBottomSheetBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once in the constructor and marked non-null, so callers
     * can read it right after inflate or bind without a null check.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutMemberCount;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final CustomBottomSheet customBottomSheet;

    @NonNull
    public final TextView faqTitle;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final ScrollStateNestedScrollViewK nestedScrollView;

    @NonNull
    public final ImageView peopleImageView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView userCountTextView;

    /**
     * Hands the component, root and number of observed local fields to ViewDataBinding before
     * storing the views; the shown subclass passes 0 for that number because this layout observes
     * no fields.
     */
    protected FragmentGroupInfoBottomSheetBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, ConstraintLayout constraintLayoutMemberCount,
                                                  RecyclerView contentRecyclerView, CustomBottomSheet customBottomSheet, TextView faqTitle,
                                                  ImageButton imageButtonClose, ScrollStateNestedScrollViewK nestedScrollView,
                                                  ImageView peopleImageView, TextView subtitleTextView, TextView titleTextView,
                                                  TextView userCountTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutMemberCount = constraintLayoutMemberCount;
        this.contentRecyclerView = contentRecyclerView;
        this.customBottomSheet = customBottomSheet;
        this.faqTitle = faqTitle;
        this.imageButtonClose = imageButtonClose;
        this.nestedScrollView = nestedScrollView;
        this.peopleImageView = peopleImageView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
        this.userCountTextView = userCountTextView;
    }

    @NonNull
    public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                              @Nullable Object component) {
        return ViewDataBinding.<FragmentGroupInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_group_info_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGroupInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_group_info_bottom_sheet, null, false, component);
    }

    /**
     * Meant for a view already inflated from this layout, because the lookup is keyed by the
     * fragment_group_info_bottom_sheet layout id.
     */
    public static FragmentGroupInfoBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGroupInfoBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library's bind returns the general ViewDataBinding type.
        return (FragmentGroupInfoBottomSheetBinding)bind(component, view, R.layout.fragment_group_info_bottom_sheet);
    }
}
