package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import com.pspdfkit.instant.internal.jni.NativeAsset;
import com.pspdfkit.instant.internal.jni.NativeInstantError;
import com.pspdfkit.instant.internal.jni.NativeProgressReporter;
import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;

/**
 * Listener for server document layer callbacks
 */
public interface ServerDocumentLayerListener {

    /**
     * Called when an asset of the server document layer is ready.
     *
     * @param layer The related server document layer
     * @param asset The asset
     */
    void onAssetReady(@NonNull NativeServerDocumentLayer layer, @NonNull NativeAsset asset);

    /**
     * Called when an error was encountered.
     *
     * @param layer The related server document layer
     * @param description     A description to go along with the error.
     * @param error           The instant client error.
     */
    void onError(@NonNull NativeServerDocumentLayer layer, @NonNull String description, @NonNull NativeInstantError error);

    /**
     * Called when progress information is available for this server document layer.
     *
     * @param layer The related server document layer
     * @param description A description of the processing going on.
     * @param reporter        The progress reporter.
     */
    void onProgress(@NonNull NativeServerDocumentLayer layer, @NonNull String description, @NonNull NativeProgressReporter reporter);
}
