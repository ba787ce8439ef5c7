// Stand-in for the PDF SDK's Annotation: not the real SDK; plain properties only; nothing is drawn.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import org.json.JSONObject;

import java.util.EnumSet;
import java.util.UUID;

/**
 * Holds annotation properties in memory, copying bounding boxes and flag sets in and out.
 */
public abstract class Annotation {
    private final String uuid = UUID.randomUUID().toString();
    private int pageIndex;
    private RectF boundingBox = new RectF();
    private int color;
    private int fillColor;
    private float alpha = 1f;
    private EnumSet<AnnotationFlags> flags = EnumSet.noneOf(AnnotationFlags.class);
    private JSONObject customData;

    protected Annotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public abstract AnnotationType getType();

    public int getPageIndex() {
        return pageIndex;
    }

    /** No annotation is ever stored in a document, so it has no object number. */
    public int getObjectNumber() {
        return Integer.MIN_VALUE;
    }

    public String getUuid() {
        return uuid;
    }

    public RectF getBoundingBox() {
        return new RectF(boundingBox);
    }

    public void setBoundingBox(RectF boundingBox) {
        this.boundingBox = new RectF(boundingBox);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public EnumSet<AnnotationFlags> getFlags() {
        return EnumSet.copyOf(flags);
    }

    public void setFlags(EnumSet<AnnotationFlags> flags) {
        this.flags = EnumSet.noneOf(AnnotationFlags.class);
        this.flags.addAll(flags);
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    /**
     * Always "{}" here; the SDK serializes the annotation.
     */
    public String toInstantJson() {
        return "{}";
    }

    /**
     * Does nothing here, unlike the SDK, which builds the appearance.
     */
    public void generateAppearanceStream() {
    }
}
