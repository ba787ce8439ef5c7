// Stand-in for the PDF SDK's TextSearch: not the real SDK; finds nothing.
package com.pspdfkit.document.search;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import java.util.ArrayList;
import java.util.List;

public class TextSearch {
    public TextSearch(PdfDocument document, PdfConfiguration configuration) {
    }

    public List<SearchResult> performSearch(String searchString) {
        return new ArrayList<>();
    }
}
