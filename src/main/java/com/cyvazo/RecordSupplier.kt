/*
 * Supplies the web view bridge by reading ServiceLocator on every call instead of keeping a copy.
 */
package com.cyvazo

internal object RecordSupplier : () -> WebViewBridge {
    override fun invoke() = ServiceLocator.webViewBridge
}
