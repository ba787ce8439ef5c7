package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.FragmentState
import com.pspdfkit.internal.DocumentFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState

/**
 * Convenience overload that builds a DocumentState remembered for documentUri and delegates to the
 * state-based overload.
 */
@Composable
public fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    val documentState = rememberDocumentState(documentUri)
    DocumentView(documentState, modifier, manager)
}

/**
 * Default Document View to be used when wanting all customization possible from [DocumentState].
 * @param documentState The current DocumentState.
 * @param modifier An optional Modifier for this view.
 * @param manager The DocumentManager that should handle the Callbacks for this view.
 **/
@Composable
public fun DocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    // Keyed on documentState.state, so a different saved-state holder rebuilds the FragmentState,
    // while recomposing with the same holder keeps the existing one.
    val fragmentState by remember(documentState.state) {
        mutableStateOf(FragmentState(documentState.state))
    }

    // The fragment becomes the state's connection and action target, and its menu-visibility and
    // document-loaded events are forwarded to the state.
    AndroidFragment<DocumentFragment>(
        modifier = modifier,
        fragmentState = fragmentState,
        arguments = documentState.arguments,
        onUpdate = {
            // Setup manager callbacks.
            it.addDocumentListener(manager.documentListener)
            it.addAnnotationListener(manager.annotationListener)
            it.addUiListener(manager.uiListener)
            it.addFormListener(manager.formListener)
            // Attach DocumentConnection.
            documentState.documentConnection = it
            // Allow state to configure the DocumentFragment.
            documentState.customPdfActions = it
            // Setup callbacks to notify state internals.
            it.addOnMenuVisibleListener { isVisible -> documentState.onMenuVisibleCallback(isVisible) }
            it.addOnDocumentLoadedListener { documentState.onDocumentLoadedCallback() }
        }
    )

    // Keyed on documentState, so the previous state's onDispose runs when another state is passed
    // or the view leaves composition.
    DisposableEffect(documentState) {
        onDispose {
            documentState.onDispose()
        }
    }
}
