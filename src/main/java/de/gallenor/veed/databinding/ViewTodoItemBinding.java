package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewTodoItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView bubbleTextView;

    @NonNull
    public final FrameLayout frameLayout3;

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Parameters follow bind's lookup order. The first and the last two are TextViews, so
     * misordering those still compiles.
     */
    private ViewTodoItemBinding(@NonNull View rootView, @NonNull TextView bubbleTextView,
            @NonNull FrameLayout frameLayout3, @NonNull MaterialButton materialButton,
            @NonNull MaterialCardView materialCardView, @NonNull TextView subtitleTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.bubbleTextView = bubbleTextView;
        this.frameLayout3 = frameLayout3;
        this.materialButton = materialButton;
        this.materialCardView = materialCardView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Because parent becomes the binding root, the search covers its earlier children too, and for
     * a repeated ID the first match reached is bound.
     */
    @NonNull
    public static ViewTodoItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_todo_item, parent);
        return ViewTodoItemBinding.bind(parent);
    }

    /**
     * id is updated before every search, so leaving the labeled block on null keeps the missing
     * ID. Example: without materialCardView, three lookups succeed, the fourth breaks, and the
     * message ends in <package>:id/materialCardView.
     */
    @NonNull
    public static ViewTodoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bubbleTextView;
            TextView bubbleTextView = rootView.findViewById(id);
            if (bubbleTextView == null) {
                break missingId;
            }

            id = R.id.frameLayout3;
            FrameLayout frameLayout3 = rootView.findViewById(id);
            if (frameLayout3 == null) {
                break missingId;
            }

            id = R.id.materialButton;
            MaterialButton materialButton = rootView.findViewById(id);
            if (materialButton == null) {
                break missingId;
            }

            id = R.id.materialCardView;
            MaterialCardView materialCardView = rootView.findViewById(id);
            if (materialCardView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = rootView.findViewById(id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only after all six views were found.
            return new ViewTodoItemBinding(rootView, bubbleTextView, frameLayout3, materialButton,
                    materialCardView, subtitleTextView, titleTextView);
        }
        // getResourceName supplies the readable ID name used in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
