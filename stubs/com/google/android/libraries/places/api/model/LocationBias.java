// Stand-in for the Places SDK's LocationBias: not the real SDK; the bias type.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
