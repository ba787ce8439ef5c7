// Stand-in for the PDF SDK's InitializationOptions: not the real SDK; holds the licence key it is given; the key is never checked or used.
package com.pspdfkit.initialization;

public final class InitializationOptions {
    private final String licenseKey;

    public InitializationOptions(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
