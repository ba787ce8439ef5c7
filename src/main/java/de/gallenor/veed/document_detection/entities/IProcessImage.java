/*
 * Contract for image filters that return a processed bitmap from an input bitmap.
 */
package de.gallenor.veed.document_detection.entities;

public interface IProcessImage {
    FastBitmap ProcessImage(FastBitmap image);
}
