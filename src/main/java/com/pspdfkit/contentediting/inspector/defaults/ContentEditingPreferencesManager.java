package com.pspdfkit.contentediting.inspector.defaults;

import androidx.annotation.ColorInt;

/**
 * Manages the persistence for settings related to content editing preferences.
 */
public interface ContentEditingPreferencesManager {

    /**
     * Retrieves the saved fill color.
     *
     * @return The saved fill color.
     */
    @ColorInt
    int getFillColor();

    /**
     * Sets the fill color.
     *
     * @param fillColor The fill color to save.
     */
    void setFillColor(@ColorInt int fillColor);
}
