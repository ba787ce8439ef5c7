// Stand-in for the PDF SDK's PageScrollMode: not the real SDK; the value the app names.
package com.pspdfkit.configuration.page;

public enum PageScrollMode {
    PER_PAGE, CONTINUOUS
}
