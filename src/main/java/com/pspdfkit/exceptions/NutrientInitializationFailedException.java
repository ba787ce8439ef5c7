/*
 * Final unchecked subtype of NutrientException whose constructors pass message and cause straight
 * to the parent. It carries nothing beyond its type, which lets callers catch this case apart from
 * other NutrientException errors.
 */
package com.pspdfkit.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class NutrientInitializationFailedException extends NutrientException {
    public static final int $stable = 0;

    /**
     * Creates the exception with neither a message nor a cause.
     */
    public NutrientInitializationFailedException() {
    }

    public NutrientInitializationFailedException(@Nullable String str) {
        super(str);
    }

    public NutrientInitializationFailedException(@Nullable String str, @Nullable Throwable cause) {
        super(str, cause);
    }

    public NutrientInitializationFailedException(@Nullable Throwable cause) {
        super(cause);
    }
}
