/*
 * Builds a card-shaped button whose content (a text view and an icon image inside a constraint
 * layout) can be swapped for a LoadingProgress spinner. The attribute constructors run init, then
 * getCustomAttributes, then setupAttributes. init inflates the layout and stores the context the
 * attribute reader needs; the reader copies styled values into fields; setupAttributes pushes
 * those fields onto the child views once. The one-argument constructor stops after init. Later
 * public setters change the child views directly without updating the fields.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewLoadingButtonBinding;
import de.gallenor.veed.ui.helper.UiUtils;

public class LoadingButtonView extends MaterialCardView {

    /**
     * Set in init; every other method reaches the child views through it, so none of them may run
     * before init.
     */
    private ViewLoadingButtonBinding binding;

    //variables
    private String buttonText;
    /**
     * Colour resource ids, not colour values; 0 means the attribute was absent, and
     * setupAttributes then skips that step.
     */
    private int textColor = 0;
    private int progressColor = 0;
    /**
     * Pixel sizes from getDimensionPixelSize; 0 leaves the inflated size.
     */
    private int textSize = 0;
    private int iconSize = 0;
    private Drawable icon;
    private boolean showIcon = false;
    private boolean showText = true;
    private boolean applyTintToIcon = true;
    private int marginIconText = 0;
    private boolean removeLateralMargins = false;
    /**
     * 1 keeps the layout's typeface, 2 selects roboto_medium, and any other value selects
     * roboto_regular.
     */
    private int textFontType = 1;
    private Context context;
    public final int LOADING_DELAY = 250;

    public LoadingButtonView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        getCustomAttributes(attrs);
        setupAttributes();
    }

    public LoadingButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        getCustomAttributes(attrs);
        setupAttributes();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_loading_button, this, true);
        binding = ViewLoadingButtonBinding.bind(view);

        this.context = context;

        // The spinner starts hidden, so the button content shows until setLoading(true) is called.
        binding.progressBarLoading.setVisibility(INVISIBLE);
        // Zero elevation plus no outline provider leaves the card no outline to cast a shadow
        // from, so it draws flat.
        setCardElevation(0f);
        setOutlineProvider(null);
    }

    private void setupAttributes() {
        if(buttonText != null) {
            // An empty string hides the text view and a null one leaves it untouched, but the
            // showText step further down sets the visibility again and so decides it.
            if(buttonText.equals(""))
                binding.textViewButtonIcon.setVisibility(GONE);
            else
                binding.textViewButtonIcon.setVisibility(VISIBLE);
            binding.textViewButtonIcon.setText(buttonText);
        }

        // One text colour also tints the spinner and, unless applyTintToIcon is false, the icon.
        if(textColor > 0) {
            binding.textViewButtonIcon.setTextColor(ContextCompat.getColor(context, textColor));
            if(applyTintToIcon)
                ImageViewCompat.setImageTintList(binding.imageViewButtonIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), textColor)));
            binding.progressBarLoading.setImageTint(ContextCompat.getColor(context, textColor));
        }

        // Runs after the textColor step, so when both attributes are set the spinner ends up in
        // progressColor.
        if(progressColor > 0) {
            binding.progressBarLoading.setImageTint(ContextCompat.getColor(context, progressColor));
        }

        if(textSize > 0) {
            // Uses the pixel unit because the value came from getDimensionPixelSize;
            // setTextSize(int) below uses the TextView default unit instead.
            binding.textViewButtonIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if(iconSize > 0) {
            // The cast requires the icon's parent to be a ConstraintLayout; width and height both
            // get iconSize, so 24 gives a 24px by 24px icon.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.imageViewButtonIcon.getLayoutParams();

            layoutParams.width = iconSize;
            layoutParams.height = iconSize;

            binding.imageViewButtonIcon.setLayoutParams(layoutParams);
        }

        if(icon != null) {
            binding.imageViewButtonIcon.setImageDrawable(icon);
        }

        if(showText)
            binding.textViewButtonIcon.setVisibility(VISIBLE);
        else
            binding.textViewButtonIcon.setVisibility(GONE);

        if(showIcon) {
            binding.imageViewButtonIcon.setVisibility(VISIBLE);

            // An icon shown without text also gets the constraint change in setupWithJustIcon.
            if(!showText)
                setupWithJustIcon();
        }
        else
            binding.imageViewButtonIcon.setVisibility(GONE);

        if(removeLateralMargins)
            removeLateralMargins();

        // Runs after removeLateralMargins, which leaves the icon's right margin alone, so both
        // settings can apply together.
        if(marginIconText > 0)
            setMarginBetweenIconAndText(marginIconText);

        if(textFontType != 1) {
            if (textFontType == 2)
                binding.textViewButtonIcon.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
            else
                binding.textViewButtonIcon.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        }
    }

    /**
     * The Boolean is unboxed, so null throws. The content goes INVISIBLE rather than GONE, keeping
     * its space so the card keeps its size while the spinner shows; false stops the animation and
     * reverses both visibility steps.
     */
    public void setLoading(Boolean loading) {
        if(loading) {
            binding.progressBarLoading.startAnimation();
            binding.buttonConstraintLayout.setVisibility(View.INVISIBLE);
            binding.progressBarLoading.setVisibility(VISIBLE);
        }
        else {
            binding.progressBarLoading.stopAnimation();
            binding.progressBarLoading.setVisibility(View.INVISIBLE);
            binding.buttonConstraintLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The numeric indexes are positions in the LoadingButtonView styleable array. Each read is
     * guarded by hasValue, so fields keep their declared defaults when an attribute is missing.
     * Reads the context field, so it must run after init.
     */
    private void getCustomAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonView);

        if(array.hasValue(4))
            buttonText = array.getString(4);
        if(array.hasValue(5))
            textColor = array.getResourceId(5, 0);
        // black_700 is used only when the attribute is present but is not a resource reference.
        if(array.hasValue(3))
            progressColor = array.getResourceId(3, R.color.black_700);
        if(array.hasValue(7))
            textSize = array.getDimensionPixelSize(7, 0);
        if(array.hasValue(2))
            iconSize = array.getDimensionPixelSize(2, 0);
        if(array.hasValue(10))
            showIcon = array.getBoolean(10, false);
        if(array.hasValue(11))
            showText = array.getBoolean(11, true);
        if(array.hasValue(1))
            icon = array.getDrawable(1);
        if(array.hasValue(0))
            applyTintToIcon = array.getBoolean(0, true);
        if(array.hasValue(8))
            marginIconText = array.getDimensionPixelSize(8, 0);
        if(array.hasValue(9))
            removeLateralMargins = array.getBoolean(9, false);
        if(array.hasValue(6))
            textFontType = array.getInt(6, 1);

        // The TypedArray is recycled after the last read.
        array.recycle();
    }

    /**
     * colorId is a colour resource id. changeIconColor also tints the spinner, and this path
     * ignores applyTintToIcon.
     */
    public void setTextAndIconColor(int colorId){
        changeButtonTextColor(colorId);
        changeIconColor(colorId);
    }

    /**
     * Takes density-independent units, unlike the pixel-based iconSize attribute, passing each
     * value through UiUtils.convertDpToPixel and truncating it to int.
     */
    public void setIconSize(int dp) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.imageViewButtonIcon.getLayoutParams();

        layoutParams.width = (int) UiUtils.convertDpToPixel(dp, context);
        layoutParams.height = (int) UiUtils.convertDpToPixel(dp, context);

        binding.imageViewButtonIcon.setLayoutParams(layoutParams);

    }
    public void setTextColor(int colorId){
        changeButtonTextColor(colorId);
    }

    /**
     * text must not be null because equals is called on it; an empty string hides the text view.
     */
    public void setButtonText(String text) {
        if(text.equals(""))
            binding.textViewButtonIcon.setVisibility(GONE);
        else
            binding.textViewButtonIcon.setVisibility(VISIBLE);
        binding.textViewButtonIcon.setText(text);
    }

    /**
     * margin is in pixels and becomes the icon's right margin; its other margins stay as they are.
     */
    public void setMarginBetweenIconAndText(int margin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.imageViewButtonIcon.getLayoutParams();

        layoutParams.rightMargin = margin;
        binding.imageViewButtonIcon.setLayoutParams(layoutParams);
    }

    /**
     * Zeroes only the icon's left margin and the text's right margin, keeping any margin between
     * icon and text.
     */
    public void removeLateralMargins() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.imageViewButtonIcon.getLayoutParams();
        layoutParams.leftMargin = 0;
        binding.imageViewButtonIcon.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.textViewButtonIcon.getLayoutParams();
        layoutParams2.rightMargin = 0;
        binding.textViewButtonIcon.setLayoutParams(layoutParams2);
    }

    /**
     * null hides the icon without clearing it, so the previous drawable reappears after
     * showIcon(true).
     */
    public void setButtonIcon(Drawable drawable) {
        if(drawable == null){
            binding.imageViewButtonIcon.setVisibility(GONE);
        }else{
            binding.imageViewButtonIcon.setImageDrawable(drawable);
            binding.imageViewButtonIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * colorId is a resource id and is resolved to a colour before use.
     */
    public void setButtonBackgroundColor(int colorId) {
        setCardBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public void changeButtonTextColor(int colorId) {
        binding.textViewButtonIcon.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public void changeIconColor(int colorId) {
        binding.progressBarLoading.setImageTint(ContextCompat.getColor(getContext(), colorId));
        ImageViewCompat.setImageTintList(binding.imageViewButtonIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }

    /**
     * Uses TextView's default unit (scaled sp), so 14 here differs from a 14px textSize attribute.
     */
    public void setTextSize(int textSize) {
        binding.textViewButtonIcon.setTextSize(textSize);
    }

    public void setTextFont(Typeface typeface) {
        binding.textViewButtonIcon.setTypeface(typeface);
    }

    /**
     * Stroke width is fixed at 1dp converted to pixels; the overload below takes pixels directly.
     */
    public void setBorderStyle(int colorId) {
        this.setStrokeWidth((int) UiUtils.convertDpToPixel(1, context));
        setStrokeColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setBorderStyle(int stroke, int colorId) {
        this.setStrokeWidth(stroke);
        setStrokeColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * The Boolean is unboxed here and in showIcon, so null throws.
     */
    public void showText(Boolean show) {
        if(show)
            binding.textViewButtonIcon.setVisibility(VISIBLE);
        else
            binding.textViewButtonIcon.setVisibility(GONE);
    }

    public void showIcon(Boolean show) {
        if(show)
            binding.imageViewButtonIcon.setVisibility(VISIBLE);
        else
            binding.imageViewButtonIcon.setVisibility(GONE);
    }

    /**
     * Copies the content layout's current constraints into a ConstraintSet, sets one icon margin
     * to 0 and applies the set back; every other constraint stays as inflated.
     */
    public void setupWithJustIcon() {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.buttonConstraintLayout);
        set.setMargin(binding.imageViewButtonIcon.getId(), 7, 0);
        set.applyTo(binding.buttonConstraintLayout);
    }
}
