/*
 * Receives progress as a whole percentage, as derived from drawable levels.
 */
package uk.co.senab.photoview.utils;

public interface ImageDownloadListener {
    public void onUpdate(int percent);
}
