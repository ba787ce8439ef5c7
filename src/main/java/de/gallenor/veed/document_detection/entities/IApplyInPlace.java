/*
 * Contract for image filters that modify the given bitmap directly.
 */
package de.gallenor.veed.document_detection.entities;

public interface IApplyInPlace {
    void applyInPlace(FastBitmap image);
}
