/*
 * Four composable factories each build a DocumentState from either a Uri or a DataProvider, as a
 * regular or an image document, and keep it with rememberSaveable. The source and configuration
 * are keys, so changing either discards the remembered state and builds a new one. Otherwise the
 * same instance is reused across recompositions and restored through the matching saver after
 * recreation.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider

/**
 * Without an explicit configuration, a default one is built from the composition's current
 * context.
 */
@Composable
fun rememberDocumentState(
  documentUri: Uri,
  configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
  val context = LocalContext.current
  // The saver must match the state type created below; this one pairs with DocumentStateWithUri.
  return rememberSaveable(
    documentUri,
    configuration,
    saver = getDocumentStateSaverWithUri(context),
  ) {
    // The last argument is a fresh Compose state holding null, created only when nothing is
    // remembered or restored.
    DocumentStateWithUri(context, documentUri, configuration, mutableStateOf(null))
  }
}

/**
 * Only able to open an image document.
 */
@Composable
fun rememberImageDocumentState(
  documentUri: Uri,
  configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
  val context = LocalContext.current
  return rememberSaveable(
    documentUri,
    configuration,
    saver = getImageDocumentStateSaverWithUri(context),
  ) {
    ImageDocumentStateWithUri(context, documentUri, configuration, mutableStateOf(null))
  }
}

/**
 * Only able to open an image document.
 */
@Composable
fun rememberImageDocumentState(
  dataProvider: DataProvider,
  configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
  val context = LocalContext.current
  // The saver is chosen to match the ImageDocumentStateWithDataProvider built below.
  val saver = getImageDocumentStateSaverWithDataProvider(context)

  return rememberSaveable(
    dataProvider,
    configuration,
    saver = saver,
  ) {
    ImageDocumentStateWithDataProvider(context, dataProvider, configuration, mutableStateOf(null))
  }
}

@Composable
fun rememberDocumentState(
  dataProvider: DataProvider,
  configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build(),
): DocumentState {
  val context = LocalContext.current
  val saver = getDocumentStateSaverWithDataProvider(context)
  return rememberSaveable(
    dataProvider,
    configuration,
    saver = saver,
  ) {
    DocumentStateWithDataProvider(context, dataProvider, configuration, mutableStateOf(null))
  }
}
