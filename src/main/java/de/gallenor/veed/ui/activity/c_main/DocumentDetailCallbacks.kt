package de.gallenor.veed.ui.activity.c_main

// The document screen names its request callbacks by what they answer; the classes stand in
// this package under their observer names.

internal typealias ReportDocumentCallback = ReportDocumentObserver

internal typealias DeleteDocumentCallback = DeleteDocumentObserver

internal typealias ToggleDocumentMuteCallback = MuteToggleObserver

internal typealias PreviewFileRequestListener = PreviewDownloadListener

internal typealias IncrementDownloadCallback = OpenDocumentSingleObserver
