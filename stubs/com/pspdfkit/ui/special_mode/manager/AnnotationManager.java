// Stand-in for the PDF SDK's AnnotationManager: not the real SDK; the listener types the app uses.
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Only the nested listener types are here, unlike the SDK's manager, which also declares methods
 * for registering them.
 */
public interface AnnotationManager {
    interface OnAnnotationCreationModeChangeListener {
        void onEnterAnnotationCreationMode(AnnotationCreationController controller);

        void onChangeAnnotationCreationMode(AnnotationCreationController controller);

        void onExitAnnotationCreationMode(AnnotationCreationController controller);
    }

    interface OnAnnotationSelectedListener {
        default boolean onPrepareAnnotationSelection(Annotation annotation, boolean annotationCreated) {
            return true;
        }

        void onAnnotationSelected(Annotation annotation, boolean annotationCreated);
    }

    interface OnAnnotationDeselectedListener {
        void onAnnotationDeselected(Annotation annotation, boolean reselected);
    }
}
