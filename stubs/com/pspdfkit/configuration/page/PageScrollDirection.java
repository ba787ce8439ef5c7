// Stand-in for the PDF SDK's PageScrollDirection: not the real SDK; the value the app names.
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    HORIZONTAL, VERTICAL
}
