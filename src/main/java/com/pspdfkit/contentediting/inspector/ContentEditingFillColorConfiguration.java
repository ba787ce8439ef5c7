package com.pspdfkit.contentediting.inspector;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Configuration for fill colors used in the content editing inspector.
 */
public interface ContentEditingFillColorConfiguration {
    /**
     * Gets the list of available fill colors in the content editing inspector.
     *
     * @return The available fill colors as {@link ColorInt}s.
     */
    @NonNull
    List<Integer> getAvailableFillColors();

    /**
     * Returns whether custom color picker is enabled or not.
     *
     * @return True if custom color picker is enabled, false otherwise.
     */
    boolean customColorPickerEnabled();

    /**
     * Gets the default fill color in the content editing inspector.
     *
     * @return The default fill color.
     */
    @ColorInt
    int getDefaultFillColor();
}
