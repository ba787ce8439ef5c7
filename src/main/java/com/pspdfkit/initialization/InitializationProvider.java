/*
 * Starts library initialization when Android creates this content provider, which happens at
 * process start before Application.onCreate. The provider serves no data, so every data method
 * returns null or zero.
 */
package com.pspdfkit.initialization;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.ExecutorProvider;
import com.pspdfkit.internal.InitializationHelper;

import io.reactivex.rxjava3.core.Completable;

public class InitializationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Initialization is skipped when no context is attached yet or when the helper reports it
        // isn't needed.
        if (context != null && InitializationHelper.shouldInitialize(context)) {
            // subscribeOn moves the work onto the priority scheduler, but nothing runs until the
            // completable is awaited or subscribed below.
            final Completable initialization = InitializationHelper.initialize(context).subscribeOn(ExecutorProvider.getSchedulers().priority(15));

            // Blocking holds this thread until initialization finishes or rethrows its error, so
            // later startup code can rely on it. Otherwise startup continues while the work runs
            // in the background.
            if (InitializationHelper.shouldBlockOnInitialization(context)) {
                // Wait for the initialization to finish before continuing.
                initialization.blockingAwait();
            } else {
                // Subscribe to start the initialization in the background.
                initialization.subscribe();
            }
        }
        // Reports the provider as loaded even when initialization was skipped.
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
