/*
 * Wraps a RecyclerView in an inflated layout that also holds a centred loading overlay and a
 * next-page loading row. The two-argument constructor stores the context, reads styled attributes,
 * inflates, then applies them in setupLayoutParams, which needs both the fields and the binding.
 * The one-argument constructor only inflates, leaving the context field null and no attributes
 * applied. Callers switch between overlay and list with contentLoaded, toggle the bottom row with
 * showNextPageLoading, and reach the inner list through getRecyclerView to attach adapters.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewLoadingRecyclerviewBinding;
import de.gallenor.veed.ui.helper.UiUtils;

public class LoadingRecyclerView extends ConstraintLayout {

    private ViewLoadingRecyclerviewBinding binding;

    //attributes
    int recyclerViewHeight;
    /**
     * 1 enables only the vertical fading edge and 2 only the horizontal one; any other value keeps
     * the list's defaults.
     */
    int recyclerViewFadeEdge;
    int recyclerViewFadeEdgeLenght;
    /**
     * The padding and margin fields are in pixels; 0 means unset.
     */
    int recyclerViewPaddingBottom = 0;
    int recyclerViewLoadingMarginBottom;
    int recyclerViewPaddingStartEnd = 0;
    /**
     * false turns off clipping to padding and clipping of children on the inner list.
     */
    boolean clipChildren = true;
    private Context context;

    public LoadingRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
        setupLayoutParams();
    }

    private void getCustomAttributes(AttributeSet attrs) {
        // The indexes are positions in the LoadingRecyclerView styleable array; a field whose
        // attribute is absent keeps its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingRecyclerView);

        if(array.hasValue(5))
            recyclerViewHeight = array.getInt(5, 0);
        if(array.hasValue(7))
            recyclerViewPaddingBottom = array.getDimensionPixelSize(7, 0);
        if(array.hasValue(6))
            recyclerViewLoadingMarginBottom = array.getDimensionPixelSize(6, 0);
        if(array.hasValue(3))
            recyclerViewFadeEdge = array.getInt(3, 0);
        if(array.hasValue(4))
            recyclerViewFadeEdgeLenght = array.getDimensionPixelSize(4, 0);
        if(array.hasValue(8))
            recyclerViewPaddingStartEnd = array.getDimensionPixelSize(8, 0);
        if(array.hasValue(2))
            clipChildren = array.getBoolean(2, true);

        array.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_loading_recyclerview, this, true);
        binding = ViewLoadingRecyclerviewBinding.bind(view);
    }

    private void setupLayoutParams() {
        // Two sets of params: one for the inner list and one for the root of the inflated layout.
        ViewGroup.LayoutParams layoutParams = binding.loadingRecyclerViewInternal.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsConstraint = binding.rootConstraintLayout.getLayoutParams();

        // Mode 1 matches the parent in both directions, and mode 2 keeps full width but wraps
        // height; any other value leaves the inflated sizes.
        if(recyclerViewHeight == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsConstraint.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsConstraint.height = ViewGroup.LayoutParams.MATCH_PARENT;

            binding.loadingRecyclerViewInternal.setLayoutParams(layoutParams);
            binding.rootConstraintLayout.setLayoutParams(layoutParamsConstraint);
        }
        else if(recyclerViewHeight == 2) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParamsConstraint.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsConstraint.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            binding.loadingRecyclerViewInternal.setLayoutParams(layoutParams);
            binding.rootConstraintLayout.setLayoutParams(layoutParamsConstraint);
        }

        if(recyclerViewFadeEdge == 1) {
            binding.loadingRecyclerViewInternal.setVerticalFadingEdgeEnabled(true);
            binding.loadingRecyclerViewInternal.setHorizontalFadingEdgeEnabled(false);
        }
        else if(recyclerViewFadeEdge == 2) {
            binding.loadingRecyclerViewInternal.setVerticalFadingEdgeEnabled(false);
            binding.loadingRecyclerViewInternal.setHorizontalFadingEdgeEnabled(true);
        }

        if(recyclerViewFadeEdgeLenght > 0) {
            binding.loadingRecyclerViewInternal.setFadingEdgeLength(recyclerViewFadeEdgeLenght);
        }

        // Padding is applied when either value is positive. The start/end value goes to both left
        // and right, the top is always 0, and any padding the layout gave the list is replaced.
        // For example, bottom 48px with start/end 0 gives (0, 0, 0, 48).
        if(recyclerViewPaddingBottom > 0 || recyclerViewPaddingStartEnd > 0)
            binding.loadingRecyclerViewInternal.setPadding(recyclerViewPaddingStartEnd, 0, recyclerViewPaddingStartEnd, recyclerViewPaddingBottom);

        if(!clipChildren) {
            // Without clipping to padding, items scroll through the padded area instead of being
            // cut off at its edge.
            binding.loadingRecyclerViewInternal.setClipToPadding(false);
            binding.loadingRecyclerViewInternal.setClipChildren(false);
        }

        if(recyclerViewLoadingMarginBottom > 0) {
            // The cast requires the next-page row to sit directly in a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.loadingNextLinearLayout.getLayoutParams();
            layoutParams1.bottomMargin = recyclerViewLoadingMarginBottom;
            binding.loadingNextLinearLayout.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Returns early when nothing is inflated yet, and null throws on unboxing. Loaded stops and
     * hides the overlay before showing the list. Not loaded does the reverse, with the list GONE
     * so it takes no space.
     */
    public void contentLoaded(Boolean loaded) {
        if(binding == null)
            return;

        if(loaded) {
            binding.loadingProgressCenter.stopAnimation();
            binding.frameLayoutLoading.setVisibility(GONE);
            binding.loadingRecyclerViewInternal.setVisibility(VISIBLE);
        }
        else {
            binding.loadingProgressCenter.startAnimation();
            binding.loadingRecyclerViewInternal.setVisibility(GONE);
            binding.frameLayoutLoading.setVisibility(VISIBLE);
        }
    }

    /**
     * When hidden, the row goes INVISIBLE rather than GONE, so it keeps its space and the layout
     * does not shift when it comes back.
     */
    public void showNextPageLoading(Boolean show) {
        if(show) {
            binding.loadingProgressNextPage.startAnimation();
            binding.loadingNextLinearLayout.setVisibility(VISIBLE);
        }
        else {
            binding.loadingProgressNextPage.stopAnimation();
            binding.loadingNextLinearLayout.setVisibility(INVISIBLE);
        }
    }

    public void setLoadingText(String text) {
        binding.textViewLoadingLabel.setText(text);
    }

    public RecyclerView getRecyclerView() {
        return binding.loadingRecyclerViewInternal;
    }

    public void addBottomPaddingToLoading(int padding) {
        // padding is in dp. setPadding replaces every side of the overlay's padding, so only the
        // bottom keeps a value.
        int px = (int) UiUtils.convertDpToPixel(padding, getContext());
        binding.frameLayoutLoading.setPadding(0, 0, 0, px);
    }

    /**
     * Colours the inner root instead of this view, so this ConstraintLayout's own background is
     * not changed by the call.
     */
    @Override
    public void setBackgroundColor(int color) {
        binding.rootConstraintLayout.setBackgroundColor(color);
    }
}
