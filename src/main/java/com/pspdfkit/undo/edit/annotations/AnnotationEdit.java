package com.pspdfkit.undo.edit.annotations;

import androidx.annotation.IntRange;
import androidx.compose.runtime.internal.StabilityInferred;

import com.pspdfkit.undo.edit.PageEdit;

/**
 * An edit done to an annotation.
 */
@StabilityInferred(parameters = 1)
public abstract class AnnotationEdit extends PageEdit {
    private final int objectNumber;

    /**
     * Both values are fixed at construction; unlike the page index, the object number has no range
     * annotation.
     */
    protected AnnotationEdit(@IntRange(from = 0) int pageIndex, int objectNumber) {
        super(pageIndex);
        this.objectNumber = objectNumber;
    }

    /**
     * The object number of the annotation this edit applies to.
     */
    public final int getObjectNumber() {
        return objectNumber;
    }
}
