/*
 * Shows a loading animation as the drawable of an inflated image view, optionally tinted and
 * started as soon as the view is built. The attribute constructors store the context, read tint
 * and startAnimation, then run init, which needs both values already set. init gives the drawable
 * its own mutable copy and tints it. When asked, it starts the drawable as a platform
 * AnimatedVectorDrawable, falling back to an AnimatedVectorDrawableCompat built from anim_loading
 * when that cast fails. startAnimation and stopAnimation swallow any exception.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewLoadingProgressBinding;

public class LoadingProgress extends FrameLayout {

    private ViewLoadingProgressBinding binding;

    /**
     * An ARGB colour value, not a resource id; 0 means no tint, so fully transparent black cannot
     * be requested.
     */
    private int tint;
    private boolean startAnimation = false;
    private Context context;

    public LoadingProgress(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public LoadingProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    public LoadingProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    public LoadingProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    /**
     * Expects a resolved colour value; LoadingButtonView resolves its resource ids with
     * ContextCompat.getColor before calling this.
     */
    public void setImageTint(int color) {
        binding.loadingImage.getDrawable().setTint(color);
    }

    private void getCustomAttributes(AttributeSet attrs) {
        // Index 1 holds the tint and index 0 the auto-start flag in the LoadingProgress styleable
        // array.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgress);

        if(array.hasValue(1))
            tint = array.getColor(1, 0);
        if(array.hasValue(0))
            startAnimation = array.getBoolean(0, false);

        array.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_loading_progress, this, true);
        binding = ViewLoadingProgressBinding.bind(view);

        // mutate gives this view its own drawable state, so tinting it does not change other views
        // that show the same resource.
        Drawable drawable = DrawableCompat.wrap(binding.loadingImage.getDrawable()).mutate();

        if (tint != 0) {
            DrawableCompat.setTint(drawable, tint);
        }

        binding.loadingImage.setImageDrawable(drawable);

        if(startAnimation) {

            try {
                // Throws ClassCastException when the drawable is not a platform
                // AnimatedVectorDrawable. The catch then builds a compat drawable from
                // anim_loading, which must be tinted again because it is a new object.
                AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) binding.loadingImage.getDrawable();
                animatedVectorDrawable.start();
            } catch (Exception e) {
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_loading);

                if (tint != 0) {
                    animatedVectorDrawableCompat.setTint(tint);
                }

                binding.loadingImage.setImageDrawable(animatedVectorDrawableCompat);
                animatedVectorDrawableCompat.start();
            }
        }
    }

    /**
     * Any drawable that is not a platform AnimatedVectorDrawable makes this a silent no-op, while
     * stopAnimation stops any Animatable drawable, including the compat one.
     */
    public void startAnimation() {
        try {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) binding.loadingImage.getDrawable();
            animatedVectorDrawable.start();
        } catch (Exception e) {}
    }

    public void stopAnimation() {
        try {
            // Casting to Animatable covers both the platform and the compat animated drawables.
            Animatable animatable = (Animatable) binding.loadingImage.getDrawable();
            animatable.stop();
        } catch (Exception e) {}
    }
}
