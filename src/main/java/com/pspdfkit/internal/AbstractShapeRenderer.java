package com.pspdfkit.internal;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.fonts.Font;

/**
 * Contains shared implementation details of {@link ShapeRenderer}s.
 */
public abstract class AbstractShapeRenderer implements ShapeRenderer {

    /** Default size for text that may be drawn next to the shape. */
    private final static float DEFAULT_TEXT_SIZE = 18;

    // guarded by 'this'
    @NonNull private RenderState state = RenderState.IN_PROGRESS;

    /** Color of the drawn shape. */
    @ColorInt private int color;

    /**
     * Color of the shape background. For most shapes this will be white or transparent.
     */
    @ColorInt private int secondaryColor;

    /** Opacity of the shape. */
    @FloatRange(from = 0.0d, to = 1.0d) private float opacity;

    /**
     * Opacity of the secondary colour.
     */
    @FloatRange(from = 0.0d, to = 1.0d) private float secondaryOpacity;

    /** Width of the drawn shape line. */
    @FloatRange(from = 0f) private float strokeWidth;

    /** Current scale of the shape. */
    protected float scale = -1.0f;

    /**
     * Starts false so the first updateMatrix call always applies, even when the given matrix
     * equals this identity default.
     */
    @NonNull protected Matrix matrix = new Matrix();
    private boolean matrixApplied = false;

    @Nullable protected Paint textPaint = null;
    @Nullable protected FontSpec font = null;
    private boolean textVisible = true;
    @Nullable protected String label = null;

    /**
     * Secondary opacity starts equal to the shape opacity, and stays that way until setOpacities
     * changes it.
     */
    AbstractShapeRenderer(@ColorInt int color, @ColorInt int secondaryColor, @FloatRange(from = 0f) float strokeWidth, @FloatRange(from = 0d, to = 1d) float opacity) {
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.opacity = opacity;
        this.secondaryOpacity = opacity;
        this.strokeWidth = strokeWidth;
    }

    /**
     * Returns an empty Paint object with presets that works for the API and annotation styles we
     * support.
     */
    @NonNull
    public static Paint createFillPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Returns an empty Paint object with presets that works for the API and annotation styles we
     * support.
     */
    @NonNull
    public static Paint createStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /** Changes the state of the shape renderer to given value. */
    @Override
    public void setState(@NonNull RenderState state) {
        // Only state is guarded by the lock; all other fields are read and written without
        // synchronization.
        synchronized (this) {
            this.state = state;
        }
    }

    /**
     * Draws the renderer shape.
     *
     * @param canvas Canvas to draw onto.
     * @param paint Paint to draw the shape with.
     * @param secondaryColorPaint Optional Paint to draw the background of the shape. Mostly white or transparent.
     */
    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Paint paint, @Nullable Paint secondaryColorPaint) {
        if (!shouldDraw()) {
            return;
        }
        // The stroke is divided by the current scale here and the shape is drawn at 1. For
        // example, a view width of 4 at scale 2 gives a paint width of 2.
        applyPaintStyle(paint, secondaryColorPaint, this.scale);

        // Draw the shape using the specified paint.
        drawShape(canvas, paint, secondaryColorPaint, 1f);
    }

    /**
     * Draws the renderer shape, applying the current scale to the shape instead of the paint style.
     *
     * @param canvas Canvas to draw onto.
     * @param paint Paint to draw the shape with.
     * @param secondaryColorPaint Optional Paint to draw the background of the shape.
     */
    @Override
    public final void drawScaled(@NonNull Canvas canvas, @NonNull Paint paint, @Nullable Paint secondaryColorPaint) {
        if (!shouldDraw()) {
            return;
        }
        // drawScaled does the reverse: the paint is not divided and the shape itself is scaled.
        applyPaintStyle(paint, secondaryColorPaint, 1f);

        drawShape(canvas, paint, secondaryColorPaint, this.scale);
    }

    /** Returns state of the shape renderer. */
    @Override
    @NonNull
    public RenderState getState() {
        synchronized (this) {
            return state;
        }
    }

    /** Returns the color that the shape will be drawn to the canvas. */
    @ColorInt
    public int getColor() {
        return color;
    }

    /** Override this to add additional requirements like matrix checks or other optional settings. */
    protected boolean shouldDraw() {
        return true;
    }

    /**
     * Draws the shape to the given canvas using the given paint for the actual shape drawing and the
     * secondary paint for any additional canvas drawing.
     */
    protected abstract void drawShape(@NonNull Canvas canvas, @NonNull Paint paint, @Nullable Paint secondaryPaint, float scale);

    /** Makes this shape renderer hidden by setting its {@link #getOpacity()} to <code>0.0</code>. */
    @Override
    public void hide() {
        // The boolean result of setOpacities is dropped here.
        setOpacities(0.0f, 0.0f);
    }

    /** Returns the opacity used for the secondary color. */
    @FloatRange(from = 0.0d, to = 1.0d) public float getSecondaryOpacity() {
        return secondaryOpacity;
    }

    /** @see #setSecondaryColor(int) */
    @ColorInt public int getSecondaryColor() {
        return secondaryColor;
    }

    /**
     * Returns the current {@link FontSpec} for this Renderer.
     *
     * @return The font for this Renderer, null if no font is being used.
     * @see #setFont(FontSpec)
     */
    @Nullable
    public FontSpec getFont() {
        return font;
    }

    /**
     * Returns the caption text shown for this shape.
     *
     * @see #setLabel(String)
     */
    @Nullable
    public String getLabel() {
        return label;
    }

    /** Returns the opacity of this shape. */
    @FloatRange(from = 0.0d, to = 1.0d)
    public float getOpacity() {
        return opacity;
    }

    /**
     * Returns whether the shape or its secondary color is drawn translucent.
     *
     * @return true if this shape is rendered as translucent.
     */
    public boolean isTranslucent() {
        // True if either opacity is below 1, so a shape with an opaque stroke and a translucent
        // fill still counts as translucent.
        return opacity < 1f || secondaryOpacity < 1f;
    }

    /**
     * Sets the color of the secondary paint for the shape.
     * Can be set to transparent for shape types without fill support.
     *
     * @param secondaryColor The new secondary color.
     */
    public void setSecondaryColor(@ColorInt int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    @Override
    public boolean updateMatrix(float scale, @NonNull Matrix matrix) {
        boolean needsViewRefresh = false;

        // scale starts at -1, so the first call always flags a refresh.
        if (this.scale != scale) {
            this.scale = scale;
            needsViewRefresh = true;
        }

        // Check if we already applied a matrix and if we can skip it.
        if (matrixApplied && this.matrix.equals(matrix)) {
            return needsViewRefresh;
        }

        matrixApplied = true;
        this.matrix.set(matrix);

        // Subclasses recompute geometry before the text size is updated, and both use the new
        // matrix.
        onGeometryChanged();
        updateTextSize();

        return true;
    }

    /** Applies the specified paint style to the shape. */
    protected void applyPaintStyle(@NonNull Paint paint, @Nullable Paint secondaryPaint, float scale) {
        // Apply main shape colors.
        paint.setColor(color);
        // setColor replaces the alpha as well, so alpha must be set after it. For example, opacity
        // 0.5 gives round(127.5) = 128.
        paint.setAlpha(Math.round(opacity * 255f));

        if (secondaryPaint != null) {
            // Apply shape background colors.
            secondaryPaint.setColor(secondaryColor);
            // A color value of 0 keeps its zero alpha, so a transparent fill stays invisible
            // whatever the secondary opacity is.
            if (secondaryColor != 0) {
                // The secondary opacity is only applied to non-transparent colors.
                secondaryPaint.setAlpha(Math.round(secondaryOpacity * 255f));
            }
        }

        // Apply stroke with to the shape.
        paint.setStrokeWidth(ScaleUtils.toViewSize(getStrokeWidth(), matrix) / scale);

        // Runs after the main paint is set, so the text copies its final color and alpha.
        if (textPaint != null) {
            textPaint.setColor(paint.getColor());
            if (textVisible) {
                textPaint.setAlpha(paint.getAlpha());
            } else {
                textPaint.setAlpha(0);
            }
        }
    }

    /** Updates the main shape color used for drawing drawing the shape. */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    /** @see #getStrokeWidth() */
    public void setStrokeWidth(float width) {
        // Uses exact float equality, so only a real change triggers onGeometryChanged.
        if (this.strokeWidth != width) {
            this.strokeWidth = width;

            // If the strokeWidth changes we notify any class that extends this one.
            onGeometryChanged();
        }
    }

    /**
     * Changes the opacity with which the shape is drawn onto the canvas.
     * Returns true, if any of them has been changed (comparing the previous values).
     *
     * @see #getOpacity()
     */
    public boolean setOpacities(@FloatRange(from = 0d, to = 1d) float shapeOpacity, @FloatRange(from = 0d, to = 1d) float secondaryOpacity) {
        // Exact comparison of both values; a change to either one returns true.
        if (this.opacity == shapeOpacity && this.secondaryOpacity == secondaryOpacity) {
            return false;
        }

        this.opacity = shapeOpacity;
        this.secondaryOpacity = secondaryOpacity;

        return true;
    }

    /**
     * Called when the matrix or the stroke width of the shape changed.
     */
    protected void onGeometryChanged() {

    }

    /**
     * Called when the font or the text visibility of the shape changed.
     */
    public void onStyleChanged() {

    }

    /** Updates the font of the label shown with the annotation shape. */
    public void setFont(@NonNull FontSpec font) {
        if (textPaint == null) {
            // Lazy paint setup
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // blockingGet blocks the calling thread until the default font is available. This
            // happens only the first time a font is set.
            textPaint.setTypeface(((Font) ExecutorProvider.getSystemFontManager().getDefaultFont().blockingGet()).getDefaultTypeface());
        }

        // Compares references, so an equal but distinct FontSpec still triggers onStyleChanged.
        if (this.font != font) {
            this.font = font;

            onStyleChanged();
        }
    }

    protected void updateTextSize() {
        // Has no effect until setFont has created the text paint.
        if (textPaint == null) {
            return;
        }

        // Update the text size with computed scale.
        double desiredSize = DEFAULT_TEXT_SIZE;
        // The base size of 18 is converted through the matrix and the current scale, so the label
        // follows the zoom level.
        float size = ScaleUtils.toScaledViewSize((float) desiredSize, matrix, scale);

        textPaint.setTextSize(size);
    }

    /** Updates the caption text drawn next to the shape. */
    public void setLabel(@NonNull String text) {
        this.label = text;
    }

    /** Sets whether the text will get rendered or not. Returns true if the visibility was changed, false otherwise. */
    public boolean setTextVisible(boolean visible) {
        if (visible != textVisible) {
            onStyleChanged();
            this.textVisible = visible;

            return true;
        }
        return false;
    }

    /** Returns the current width of the shape outline. */
    public float getStrokeWidth() {
        return strokeWidth;
    }

}
