/*
 * Gives composable code the current UI color and icon schemes through one shared instance. Each
 * getter reads the scheme provided to the composition at its call site and returns one part of it,
 * so the result follows whichever scheme an enclosing provider supplies. Both getters wrap the
 * read in a replaceable group, with optional trace events, and close that group before returning.
 */
package com.pspdfkit.compose.theme;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class UiTheme {
    public static final int $stable = 0;
    @NotNull
    public static final UiTheme INSTANCE = new UiTheme();

    /**
     * Private so that INSTANCE remains the only instance.
     */
    private UiTheme() {
    }

    @Composable
    @JvmName(name = "getColors")
    @NotNull
    public final UiColorScheme getColors(@Nullable Composer $composer, int $changed) {
        // Opens a group that must be closed by endReplaceGroup below before returning, or the
        // composer's group stack would be unbalanced.
        $composer.startReplaceGroup(1957035902);
        // Trace events are only emitted while a composition trace is recording, and start and end
        // are always paired around the read.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1957035902, $changed, -1, "com.pspdfkit.compose.theme.UiTheme.<get-colors> (UiTheme.kt:25)");
        }
        // Consuming the local ties this call site to the provided scheme, so it recomposes when
        // that scheme changes.
        UiColorScheme value = $composer.consume(UiThemeKt.getLocalPdfUiScheme()).getColors();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return value;
    }

    @Composable
    @JvmName(name = "getIcons")
    @NotNull
    public final UiIconScheme getIcons(@Nullable Composer $composer, int $changed) {
        $composer.startReplaceGroup(617713670);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(617713670, $changed, -1, "com.pspdfkit.compose.theme.UiTheme.<get-icons> (UiTheme.kt:28)");
        }
        // Reads the same scheme as getColors but returns its icon part.
        UiIconScheme value = $composer.consume(UiThemeKt.getLocalPdfUiScheme()).getIcons();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return value;
    }
}
