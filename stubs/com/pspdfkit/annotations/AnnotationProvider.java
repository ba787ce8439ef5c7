// Stand-in for the PDF SDK's AnnotationProvider: not the real SDK; only the members the app calls.
package com.pspdfkit.annotations;

import java.util.List;

public interface AnnotationProvider {
    void addAnnotationToPage(Annotation annotation);

    void removeAnnotationFromPage(Annotation annotation);

    List<Annotation> getAnnotations(int pageIndex);

    Annotation createAnnotationFromInstantJson(String instantJson);

    interface OnAnnotationUpdatedListener {
        void onAnnotationCreated(Annotation annotation);

        void onAnnotationUpdated(Annotation annotation);

        void onAnnotationRemoved(Annotation annotation);

        void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder);
    }
}
