package com.pspdfkit.undo;

import com.pspdfkit.undo.edit.Edit;

import org.jetbrains.annotations.NotNull;

/**
 * Listener notified when a new undoable edit is added.
 */
public interface OnAddNewEditListener {

    /**
     * Called when a new edit to the document is made.
     */
    boolean onAddNewEdit(@NotNull Edit edit);

}
