/*
 * Final unchecked subtype of NutrientException with no state of its own. Its four constructors
 * forward message and cause unchanged, so only its type tells it apart from sibling exceptions.
 */
package com.pspdfkit.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class NutrientNotInitializedException extends NutrientException {
    public static final int $stable = 0;

    public NutrientNotInitializedException() {
    }

    public NutrientNotInitializedException(@Nullable String str) {
        super(str);
    }

    public NutrientNotInitializedException(@Nullable String str, @Nullable Throwable cause) {
        super(str, cause);
    }

    public NutrientNotInitializedException(@Nullable Throwable cause) {
        super(cause);
    }
}
