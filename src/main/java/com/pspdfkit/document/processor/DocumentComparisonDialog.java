package com.pspdfkit.document.processor;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.internal.ComparisonDialogHelper;

import java.io.File;

/**
 * Static entry points only. Dialog state lives in ComparisonDialogHelper; this class holds no
 * fields.
 */
public class DocumentComparisonDialog {

    /**
     * Shows comparison dialog with configured documents and activity configuration.
     * The dialog reports its results via {@link ComparisonDialogListener}.
     *
     * @param activity          Activity that will be used for displaying the dialog
     * @param configuration     PdfActivityConfiguration used by the dialog
     * @param leftDocument      First document selected in the comparison
     * @param rightDocument     Second document selected in the comparison
     * @param temporaryFilesDir Directory for temporary files
     * @param listener          Listener for dialog messages
     */
    public static void show(@NonNull final FragmentActivity activity,
                            final @NonNull PdfActivityConfiguration configuration,
                            final @NonNull ComparisonDocument leftDocument, final @NonNull ComparisonDocument rightDocument,
                            final @NonNull File temporaryFilesDir,
                            final @NonNull ComparisonDialogListener listener) {
        // All arguments are passed through unchanged, and results reach the caller only through
        // the listener.
        ComparisonDialogHelper.INSTANCE.showDialog(activity, configuration, leftDocument, rightDocument, temporaryFilesDir, listener);
    }

    /**
     * Restores comparison dialog if it is still available.
     *
     * @param activity Activity that will be used for restoring the dialog
     * @param listener Listener for dialog messages
     */
    public static void restore(final @NonNull FragmentActivity activity,
                               final @NonNull ComparisonDialogListener listener) {
        // A new listener has to be supplied here because nothing in this class keeps the one given
        // to show.
        ComparisonDialogHelper.INSTANCE.restoreDialog(activity, listener);
    }
}
