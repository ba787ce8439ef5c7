/*
 * Binds the single CustomEditTextViewK of the view_searchbar layout, which inflate places straight
 * into a caller-supplied parent rather than into a root of its own. Both inflate and bind use the
 * view they are given as the binding's root, so after inflate getRoot returns that parent. bind
 * throws a NullPointerException naming the id when the child cannot be found.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public final class ViewSearchbarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final CustomEditTextViewK customEditTextViewSearchBar;

    private ViewSearchbarBinding(
        @NonNull View rootView,
        @NonNull CustomEditTextViewK customEditTextViewSearchBar
    ) {
        this.rootView = rootView;
        this.customEditTextViewSearchBar = customEditTextViewSearchBar;
    }

    @Override    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchbarBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Turns a null parent into a NullPointerException with the message "parent" before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches to parent because parent is non-null, so the layout's
        // views become children of parent, which is why parent itself is then bound.
        inflater.inflate(R.layout.view_searchbar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewSearchbarBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.customEditTextViewSearchBar;
            @Nullable CustomEditTextViewK customEditTextViewSearchBar = ViewBindings.findChildViewById(root, id);
            if (customEditTextViewSearchBar == null) {
                break missingId;
            }

            // No cast is needed, since the root is kept as a plain View.
            return new ViewSearchbarBinding(root, customEditTextViewSearchBar);
        }
        @NonNull String message = "Missing required view with ID: ";
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName));
    }
}
