// Stand-in for the PDF SDK's PdfDrawableProvider: not the real SDK; the base type of page drawable providers.
package com.pspdfkit.ui.drawable;

public abstract class PdfDrawableProvider {
}
