/*
 * Holds the fixed display values for one dial button: an icon, its tint, border and background
 * tints as ints, plus a hint text and an action string. The constructor sets every value and the
 * getters only read them back. Serializable lets the whole object pass through Java serialization.
 */
package de.gallenor.veed.entities;

import java.io.Serializable;

public class FabDialButton implements Serializable {

    private int drawableIcon;
    private int drawableTint;
    private int backgroundBorderTint;
    private int backgroundTint;
    private String hintText;
    /**
     * The class never interprets this string; whoever reads getAction decides what each value
     * means.
     */
    private String action;

    public FabDialButton(int drawableIcon, int drawableTint, int backgroundBorderTint, int backgroundTint, String hintText, String action) {
        this.drawableIcon = drawableIcon;
        this.drawableTint = drawableTint;
        this.backgroundBorderTint = backgroundBorderTint;
        this.backgroundTint = backgroundTint;
        this.hintText = hintText;
        this.action = action;
    }

    public String getAction() { return action; }
    public int getBackgroundBorderTint() { return backgroundBorderTint; }
    public int getBackgroundTint() { return backgroundTint; }
    public int getDrawableIcon() { return drawableIcon; }
    public int getDrawableTint() { return drawableTint; }
    public String getHintText() { return hintText; }
}
