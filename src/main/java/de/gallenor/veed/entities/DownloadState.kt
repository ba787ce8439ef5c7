/*
 * Download outcome: finished, failed, or in progress with a progress value.
 */
package de.gallenor.veed.entities

sealed class DownloadState {
    data object Finished : DownloadState()
    data object Failed : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
}
