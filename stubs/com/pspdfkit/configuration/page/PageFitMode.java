// Stand-in for the PDF SDK's PageFitMode: not the real SDK; the value the app names.
package com.pspdfkit.configuration.page;

public enum PageFitMode {
    FIT_TO_SCREEN, FIT_TO_WIDTH
}
