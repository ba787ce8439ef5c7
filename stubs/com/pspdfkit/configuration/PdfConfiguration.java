// Stand-in for the PDF SDK's PdfConfiguration: not the real SDK; the builder records nothing.
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;

/**
 * Each builder method ignores its argument and build gives an empty configuration, unlike the SDK,
 * whose builder keeps every setting.
 */
public final class PdfConfiguration {
    private PdfConfiguration() {
    }

    public static final class Builder {
        public Builder scrollDirection(PageScrollDirection direction) {
            return this;
        }

        public Builder scrollMode(PageScrollMode mode) {
            return this;
        }

        public Builder fitMode(PageFitMode mode) {
            return this;
        }

        public Builder textSelectionEnabled(boolean enabled) {
            return this;
        }

        public Builder disableCopyPaste() {
            return this;
        }

        public Builder invertColors(boolean invert) {
            return this;
        }

        public PdfConfiguration build() {
            return new PdfConfiguration();
        }
    }
}
