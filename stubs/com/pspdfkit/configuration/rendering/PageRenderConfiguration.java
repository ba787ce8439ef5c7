// Stand-in for the PDF SDK's PageRenderConfiguration: not the real SDK; the builder records nothing.
package com.pspdfkit.configuration.rendering;

public final class PageRenderConfiguration {
    private PageRenderConfiguration() {
    }

    public static final class Builder {
        public Builder region(int left, int top, int width, int height) {
            return this;
        }

        public PageRenderConfiguration build() {
            return new PageRenderConfiguration();
        }
    }
}
