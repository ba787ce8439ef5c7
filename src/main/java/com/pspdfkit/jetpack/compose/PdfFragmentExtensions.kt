package com.pspdfkit.jetpack.compose

import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfFragment

/**
 * Extension function that allows listening to page change events of a [PdfFragment].
 *
 * @param onPageChanged action to execute each time a page index change occurs.
 */
fun PdfFragment.addPageChangedListener(onPageChanged: (pageIndex: Int) -> Unit) {
    // Only page changes reach the lambda. The document argument is dropped, and the other
    // callbacks keep their default behaviour.
    addDocumentListener(
        object : DocumentListener {
            override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
                onPageChanged(pageIndex)
            }
        }
    )
}
