// Stand-in for the PDF SDK's PdfFragment: not the real SDK; an empty fragment; it is never shown, since no document can be opened to hand to newInstance.
package com.pspdfkit.ui;

import android.graphics.RectF;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.scrolling.DocumentScrollListener;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;

import java.util.EnumSet;

/**
 * Most methods here have empty bodies: nothing is drawn, scrolled, zoomed or edited, and added
 * listeners are neither kept nor called, unlike the SDK's fragment.
 */
public class PdfFragment extends Fragment {
    private PdfDocument document;
    private PdfConfiguration configuration;
    private int pageIndex;

    public static PdfFragment newInstance(PdfDocument document, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        fragment.document = document;
        fragment.configuration = configuration;
        return fragment;
    }

    @Nullable
    public PdfDocument getDocument() {
        return document;
    }

    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Only stores the index and ignores animated, unlike the SDK, which also moves the view to
     * that page.
     */
    public void setPageIndex(int pageIndex, boolean animated) {
        this.pageIndex = pageIndex;
    }

    public void zoomTo(int x, int y, int pageIndex, float scale, long duration) {
    }

    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
    }

    public void addAnnotationToPage(Annotation annotation, boolean selectAnnotation) {
    }

    public void notifyAnnotationHasChanged(Annotation annotation) {
    }

    public void enterAnnotationCreationMode(AnnotationTool tool) {
    }

    public void enterAnnotationEditingMode(Annotation annotation) {
    }

    public void exitCurrentlyActiveMode() {
    }

    public void setSelectedAnnotation(Annotation annotation) {
    }

    public void setOverlaidAnnotationTypes(EnumSet<AnnotationType> types) {
    }

    public void addDrawableProvider(PdfDrawableProvider provider) {
    }

    public void addDocumentListener(DocumentListener listener) {
    }

    public void removeDocumentListener(DocumentListener listener) {
    }

    public void addDocumentScrollListener(DocumentScrollListener listener) {
    }

    public void addOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
    }

    public void removeOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
    }

    public void addOnAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
    }
}
