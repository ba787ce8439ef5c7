// Stand-in for the AppNexus/Xandr ads SDK's NativeAdResponse: not the real SDK; the fields the app reads; no response is ever delivered.
package com.appnexus.opensdk;

public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getImageUrl();

    String getIconUrl();

    String getCallToAction();

    String getVastXml();

    ImageSize getImageSize();

    ANAdResponseInfo getAdResponseInfo();

    final class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
