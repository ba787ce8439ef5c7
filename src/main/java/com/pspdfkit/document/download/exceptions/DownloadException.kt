package com.pspdfkit.document.download.exceptions

import java.io.IOException

/**
 * The base class for any PSPDF SDK specific network or other I/O exceptions when downloading documents.
 */
sealed class DownloadException : IOException {

    /**
     * The constructors are private, so only the nested subclasses can extend this class, and
     * callers can still catch every case as an IOException.
     */
    private constructor(message: String?) : super(message)

    /**
     * Only NetworkException uses this constructor, and its cause parameter is non-null.
     */
    private constructor(message: String?, cause: Throwable?) : super(message, cause)

    /**
     * Indicates a network error during download phase.
     */
    class NetworkException(message: String?, cause: Throwable) : DownloadException(message, cause)

    /**
     * Indicates error in provided output file during download phase.
     */
    class OutputFileException(message: String?) : DownloadException(message)

    /**
     * Indicates error in provided output folder during download phase.
     */
    class OutputFolderException(message: String?) : DownloadException(message)

    /**
     * Indicates error in downloaded file.
     */
    class DownloadFileException(message: String?) : DownloadException(message)

    /**
     * Indicates not enough disk space for document.
     */
    class NotEnoughDiskSpaceException(message: String?) : DownloadException(message)

    /**
     * Indicates that a download was started on the main thread.
     */
    class DownloadOnMainThreadException : DownloadException("Downloading a document on the main thread is not allowed.")
}
