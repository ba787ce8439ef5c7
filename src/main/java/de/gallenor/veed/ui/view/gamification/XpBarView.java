/*
 * Draws a horizontal progress bar whose filled part is sized through the filled bar's
 * matchConstraintPercentWidth, with the current value and a "/max" label beside or above it. XML
 * attributes are read into fields first. The layout is then inflated, and setupLayout rewires the
 * constraints from those fields once. hasIcon, fixed at that point, later decides whether
 * setData(int, int) re-pins the bars. Each public data setter sets the icon and colours, then
 * passes the numbers to calculateXpBar (animated) or calculateXpBarNoAnimation (immediate), which
 * share the same ratio, capping and label logic.
 */
package de.gallenor.veed.ui.view.gamification;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewXpBarBinding;
import de.gallenor.veed.entities.gamification.ChallengeCriteria;
import de.gallenor.veed.ui.helper.UiUtils;

public class XpBarView extends ConstraintLayout {

    /**
     * Animation length in milliseconds for each width change made by calculateXpBar.
     */
    private static final int DURATION = 500;
    private ViewXpBarBinding binding;

    /**
     * Extra end margin in pixels for the "/max" label, applied only when the numbers sit above the
     * bar and the value is positive.
     */
    private int marginRight = 0;
    private boolean xpIsAbove = false;
    private boolean xpIndicator = false;
    private boolean showXpNumbers = true;


    /**
     * When set, setupLayout pins the bar container's end to the parent's end with a zero margin.
     */
    private boolean isFullXpBar = false;

    private Drawable currentXpIcon;
    /**
     * Becomes true only in setupLayout, when an icon drawable came from XML, so it stays fixed for
     * the view's lifetime and switches setData(int, int) to the re-pinned, 16dp-inset layout.
     */
    private boolean hasIcon = false;
    private boolean hasMultipleEntries = false;
    /**
     * Starts as the constructor context; setData and setDummyData replace it, and setTint resolves
     * the label colours through it.
     */
    private Context context;

    /**
     * Last criteria passed to setData or setDummyData.
     */
    private ChallengeCriteria challengeCriteria;


    public XpBarView(Context context) {
        super(context);
        this.context = context;
        // With no attributes, init lays out from the field defaults: numbers shown below the bar,
        // no icon, bar not forced to full width.
        init(context);
    }

    public XpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context field must be set before getCustomAttributes, which resolves attributes
        // through it, and attributes must be parsed before init, because setupLayout builds the
        // layout from the parsed fields.
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    public XpBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }


    // Indices into R.styleable.XpBarView
    private void getCustomAttributes(AttributeSet attrs)
    {
        // Each value is copied only when present in XML, so absent attributes leave the field
        // initializers in place.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XpBarView);
        if (a.hasValue(5))
        {
            marginRight = a.getDimensionPixelSize(5, 0);
        }
        if (a.hasValue(4))
        {
            xpIsAbove = a.getBoolean(4, true);
        }
        if (a.hasValue(6))
        {
            xpIndicator = a.getBoolean(6, true);
        }
        if (a.hasValue(0))
        {
            currentXpIcon = a.getDrawable(0);
        }
        if (a.hasValue(3))
        {
            showXpNumbers = a.getBoolean(3, true);
        }
        if (a.hasValue(1))
        {
            isFullXpBar = a.getBoolean(1, false);
        }
        // The TypedArray must be recycled once read; every value needed is already stored in a
        // field.
        a.recycle();
    }


    /**
     * Tints both the filled bar and the track behind it with the first colour and gives both
     * number labels the second; both arguments are color resource ids.
     */
    public void setTint(int colorResourceId, int numbersTextResourceId)
    {
        ImageViewCompat.setImageTintList(binding.currentXpBar, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResourceId)));
        ImageViewCompat.setImageTintList(binding.fullXpBar, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResourceId)));
        // Label colours resolve through the context field, which setData may have replaced, while
        // the bar tint uses the view's own context.
        binding.textViewNumbersXp.setTextColor(ContextCompat.getColor(this.context, numbersTextResourceId));
        binding.textViewXp.setTextColor(ContextCompat.getColor(this.context, numbersTextResourceId));
    }

    private void init(Context context) {
        // With attachToRoot true, inflate adds the layout's views under this view and returns this
        // view, which the binding is then bound to.
        View view = LayoutInflater.from(context).inflate(R.layout.view_xp_bar, this, true);
        binding = ViewXpBarBinding.bind(view);

        // Must follow the binding, and depends on getCustomAttributes having already filled the
        // layout fields.
        setupLayout();
    }

    public void setData(int currentXp, int maxXp)
    {
        // This variant never shows the task icon.
        binding.taskIconImageView.setVisibility(View.GONE);

        // With an XP icon, both bars are anchored to the start and end of their container and the
        // filled bar is biased fully to the start, so its percentage width grows from the left
        // edge; the container then gets 16dp insets on both sides.
        if(hasIcon)
        {
            ConstraintSet cstSet = new ConstraintSet();
            cstSet.clone(binding.barConstraintLayout);
            cstSet.connect(binding.currentXpBar.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cstSet.connect(binding.currentXpBar.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cstSet.setHorizontalBias(binding.currentXpBar.getId(), 0.0f);
            cstSet.connect(binding.fullXpBar.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cstSet.connect(binding.fullXpBar.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cstSet.applyTo(binding.barConstraintLayout);

            ConstraintSet cstSetRoot = new ConstraintSet();
            cstSetRoot.clone(binding.rootConstraintLayoutXpBar);
            cstSetRoot.setMargin(binding.barConstraintLayout.getId(), ConstraintSet.START,  (int) UiUtils.convertDpToPixel(16, getContext()));
            cstSetRoot.setMargin(binding.barConstraintLayout.getId(), ConstraintSet.END,  (int) UiUtils.convertDpToPixel(16, getContext()));
            cstSetRoot.applyTo(binding.rootConstraintLayoutXpBar);
        }

        // Example: setData(150, 200) animates the filled bar to 75% of the container width and
        // shows 150 next to "/200".
        calculateXpBar(currentXp,  maxXp);
    }

    public void setData(Context context, ChallengeCriteria challengeCriteria, String taskStatus, boolean showIcon, boolean hasMultipleEntries)
    {
        this.context = context;
        this.challengeCriteria = challengeCriteria;
        this.hasMultipleEntries = hasMultipleEntries;

        // The icon image is loaded from the criteria's image URL.
        if (showIcon) {
            binding.taskIconImageView.setVisibility(View.VISIBLE);
            binding.taskIconImageView.setImageURI(challengeCriteria.getImageUrl());
        }
        else
            binding.taskIconImageView.setVisibility(View.GONE);

        setBarColorByStatus(taskStatus, challengeCriteria.getProgressCount(), challengeCriteria.getTaskCount());
        // The width is set without animation, so the bar appears at its final size at once.
        calculateXpBarNoAnimation(challengeCriteria.getProgressCount(), challengeCriteria.getTaskCount());

        if (hasMultipleEntries) {
            // Sets a 54dp end margin on the bar container in the root layout.
            setMarginBetweenBarAndNumbers(54);
        }
    }

    public void setDummyData(Context context, ChallengeCriteria challengeCriteria, String taskStatus, boolean showIcon) {

        this.context = context;
        this.challengeCriteria = challengeCriteria;

        if (showIcon) {
            binding.taskIconImageView.setVisibility(View.VISIBLE);
            // Unlike setData, the icon comes from a local drawable resource and the bar width is
            // animated.
            binding.taskIconImageView.setActualImageResource(challengeCriteria.getImageDrawable());
        }
        else
            binding.taskIconImageView.setVisibility(View.GONE);

        setBarColorByStatus(taskStatus, challengeCriteria.getProgressCount(), challengeCriteria.getTaskCount());
        calculateXpBar(challengeCriteria.getProgressCount(), challengeCriteria.getTaskCount());
    }

    private void calculateXpBar(int currentXp, int maxXp)
    {
        // Float division gives the filled fraction, capped at 1 so the bar never exceeds its
        // container; 250 of 200 gives 1.25, stored as 1.0. With maxXp 0 the result is Infinity
        // (capped to 1.0) for a positive currentXp and NaN for 0.
        float progressRatio = (float) currentXp / maxXp;
        if (progressRatio > 1.0f)
            progressRatio = 1.0f;

        if (showXpNumbers)
        {
            binding.textViewNumbersXp.setText(Utils.formatNumber(currentXp));
            // With the indicator flag, the maximum is shown unformatted with an XP suffix (200
            // gives "/200 XP"); otherwise it goes through Utils.formatNumber, like the current
            // value.
            if (xpIndicator) {
                String xpIndicator = "/" + maxXp + " XP";
                binding.textViewXp.setText(xpIndicator);
            }
            else {
                String xpIndicator = "/" + Utils.formatNumber(maxXp);
                binding.textViewXp.setText(xpIndicator);
            }
        }
        else
        {
            // The labels are only hidden here; the shown branch sets text without touching
            // visibility.
            binding.textViewNumbersXp.setVisibility(View.GONE);
            binding.textViewXp.setVisibility(View.GONE);
        }

        if (hasIcon) {
            // Both branches animate from the filled bar's current percentage width to the new
            // ratio over DURATION with ease-in-out, so a later call starts from wherever the bar
            // currently is.
            ValueAnimator animator = ValueAnimator.ofFloat(((ConstraintLayout.LayoutParams) binding.currentXpBar.getLayoutParams()).matchConstraintPercentWidth, progressRatio);
            animator.setDuration(DURATION);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.currentXpBar.getLayoutParams();
                // Each frame writes the animated fraction back into the layout params;
                // setLayoutParams is what triggers the relayout.
                params.matchConstraintPercentWidth = (float) animation.getAnimatedValue();
                binding.currentXpBar.setLayoutParams(params);
            });
            animator.start();
        }
        else
        {
            ValueAnimator animator = ValueAnimator.ofFloat(((ConstraintLayout.LayoutParams) binding.currentXpBar.getLayoutParams()).matchConstraintPercentWidth, progressRatio);
            animator.setDuration(DURATION);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.currentXpBar.getLayoutParams();
                params.matchConstraintPercentWidth = (float) animation.getAnimatedValue();
                binding.currentXpBar.setLayoutParams(params);
            });
            animator.start();
        }
    }

    /**
     * Sets the bar width directly, without animation.
     */
    private void calculateXpBarNoAnimation(int currentXp, int maxXp)
    {
        float progressRatio = (float) currentXp / maxXp;
        if (progressRatio > 1.0f)
            progressRatio = 1.0f;

        if (showXpNumbers)
        {
            binding.textViewNumbersXp.setText(Utils.formatNumber(currentXp));
            if (xpIndicator) {
                String xpIndicator = "/" + maxXp + " XP";
                binding.textViewXp.setText(xpIndicator);
            }
            else {
                String xpIndicator = "/" + Utils.formatNumber(maxXp);
                binding.textViewXp.setText(xpIndicator);
            }
        }
        else
        {
            binding.textViewNumbersXp.setVisibility(View.GONE);
            binding.textViewXp.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.currentXpBar.getLayoutParams();
        // The same capped fraction is written in one step.
        params.matchConstraintPercentWidth = progressRatio;
        binding.currentXpBar.setLayoutParams(params);
    }

    public void setMarginBetweenBarAndNumbers(int margin_dp) {
        ConstraintSet cstSet = new ConstraintSet();
        // Cloning the current root constraints first keeps every other connection; only the bar
        // container's end margin changes, converted from dp to pixels.
        cstSet.clone(binding.rootConstraintLayoutXpBar);
        cstSet.setMargin(binding.barConstraintLayout.getId(), ConstraintSet.END,  (int) UiUtils.convertDpToPixel(margin_dp, getContext()));
        cstSet.applyTo(binding.rootConstraintLayoutXpBar);
    }

    private void setBarColorByStatus(String taskStatus, int currentXp, int maxXp) {
        // Expired tasks are red in both bar and numbers. Any other status keeps a green bar and
        // turns the numbers green only at exact completion, e.g. 5 of 5 but not 3 of 5. A null
        // status throws NullPointerException from the string switch.
        switch (taskStatus) {
            case "expired": {
                setTint(R.color.red_400, R.color.red_400);
                break;
            }
            default: {
                if (currentXp == maxXp) {
                    setTint(R.color.green_like, R.color.green_like);
                } else {
                    setTint(R.color.green_like, R.color.black_700);
                }
                break;
            }
        }
    }

    public void setBarColor(int colorResourceId)
    {
        // Unlike setTint, the labels are untouched and the track behind the fill is drawn at half
        // opacity, so the filled part stands out in the same colour.
        ImageViewCompat.setImageTintList(binding.currentXpBar, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResourceId)));
        ImageViewCompat.setImageTintList(binding.fullXpBar, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResourceId)));
        binding.fullXpBar.setAlpha(0.5F);
    }

    private void setupLayout() {
        ConstraintSet cstSet = new ConstraintSet();
        // Cloning the inflated constraints means only the connections changed below differ from
        // the XML layout.
        cstSet.clone(binding.rootConstraintLayoutXpBar);

        // With the numbers above, both labels lose their bottom anchors and hang from the parent's
        // top, while the bar container sits 8dp below the current-value label and stretches to the
        // parent's end.
        if (xpIsAbove)
        {
            cstSet.connect(binding.barConstraintLayout.getId(), ConstraintSet.TOP, binding.textViewNumbersXp.getId(), ConstraintSet.BOTTOM, (int) UiUtils.convertDpToPixel(8, getContext()));
            cstSet.connect(binding.barConstraintLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            cstSet.connect(binding.barConstraintLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

            cstSet.clear(binding.textViewNumbersXp.getId(), ConstraintSet.BOTTOM);
            cstSet.connect(binding.textViewNumbersXp.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // The current value sits directly left of the "/max" label, which holds the end edge.
            cstSet.connect(binding.textViewNumbersXp.getId(), ConstraintSet.END, binding.textViewXp.getId(), ConstraintSet.START);

            cstSet.clear(binding.textViewXp.getId(), ConstraintSet.BOTTOM);
            cstSet.connect(binding.textViewXp.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cstSet.connect(binding.textViewXp.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            // This connect replaces the one just above, adding marginRight only when it is
            // positive.
            if (marginRight > 0)
                cstSet.connect(binding.textViewXp.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginRight);
            else
                cstSet.connect(binding.textViewXp.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        if (isFullXpBar)
        {
            // use full width
            cstSet.connect(binding.barConstraintLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        }

        cstSet.applyTo(binding.rootConstraintLayoutXpBar);

        // The icon shows only when one came from XML; hasIcon records this for setData(int, int).
        if (currentXpIcon != null) {
            binding.currentXpBarIcon.setImageDrawable(currentXpIcon);
            binding.currentXpBarIcon.setVisibility(VISIBLE);
            hasIcon = true;
        }
        else
        {
            binding.currentXpBarIcon.setVisibility(GONE);
        }

    }
}
