/*
 * Base unchecked exception for the library's errors. Both subclasses shown extend it, so catching
 * it also catches them. Its four constructors mirror RuntimeException's.
 */
package com.pspdfkit.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public class NutrientException extends RuntimeException {
    public static final int $stable = 0;

    public NutrientException() {
    }

    public NutrientException(@Nullable String str) {
        super(str);
    }

    public NutrientException(@Nullable String str, @Nullable Throwable cause) {
        super(str, cause);
    }

    public NutrientException(@Nullable Throwable cause) {
        super(cause);
    }
}
