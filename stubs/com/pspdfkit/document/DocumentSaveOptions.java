// Stand-in for the PDF SDK's DocumentSaveOptions: not the real SDK; an empty options holder.
package com.pspdfkit.document;

public class DocumentSaveOptions {
}
