/*
 * Builds the main document toolbar. MainToolbar collects the document's menu configuration, splits
 * its default item ids into toolbar items and overflow items, and passes these along with title
 * and menu-visibility state to MainToolbarContent inside the given colour scheme. Once the
 * document loads, a callback starts observing the document state and links the menu-visible
 * callback to local state. DropDownBox draws the overflow menu, and TitleBar draws a bold title
 * strip.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiColorScheme
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.compose.theme.uiColors
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.MenuConfiguration
import com.pspdfkit.internal.MenuItems
import com.pspdfkit.jetpack.compose.interactors.DocumentState

import io.nutrient.ui.theme.WithUiTheme

import kotlinx.coroutines.launch

@Composable
public fun MainToolbar(
    modifier: Modifier = Modifier,
    documentState: DocumentState,
    scheme: UiColorScheme = uiColors,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    titleContent: @Composable ((title: String) -> Unit)? = null,
    navigationIcon: @Composable (iconTint: Color) -> Unit = {},
    actions: (@Composable RowScope.(iconTint: Color) -> Unit) = {},
    overflowActions: (@Composable ColumnScope.(iconTint: Color) -> Unit)? = null,
    onMenuItemClick: ((itemId: Int) -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Written only by the document's menu-visible callback set up below. The value is read by the
    // toolbar content.
    val isMenuVisible = remember { mutableStateOf(false) }
    val menuConfiguration by documentState.menuConfigurationState.collectAsState()
    val documentTitle = documentState.title
    // Rebuilt whenever the document title changes. The configured activity title wins over the
    // document title, and "" is the last fallback, so this state is never null.
    val activityTitle =
        remember(documentTitle) {
            mutableStateOf(documentState.configuration.activityTitle ?: documentState.title ?: "")
        }
    // Read once from a boolean resource and cached for the lifetime of the composition. It is
    // passed on as didDocumentLoad.
    val displayDocumentTitle =
        remember {
            mutableStateOf(
                context.resources.getBoolean(R.bool.pspdf__display_document_title_in_actionbar),
            )
        }
    // Starts at 0 and is handed down as a mutable holder rather than a plain value.
    val buttonTintColor = remember { mutableIntStateOf(0) }
    // Re-runs whenever customPdfActions changes, which registers the load callback again. Nothing
    // inside runs until the document has loaded.
    LaunchedEffect(documentState.customPdfActions) {
        documentState.setOnDocumentLoadedCallback {
            // Runs in the composition's coroutine scope, so observation is cancelled when the
            // toolbar leaves composition.
            scope.launch {
                observeDocumentState(documentState)
            }
            documentState.setOnMenuVisibleCallback { isMenuVisible.value = it }
        }
    }
    // Both lists are recomputed on each new menuConfiguration. For example, ids [a, b, c] with
    // states 2, 1, 2 give actionMenu [a, c] and hiddenMenu [b]. Both lists keep the original
    // order.
    val actionMenu =
        remember(menuConfiguration) {
            mutableStateOf(menuConfiguration.getActionMenu())
        }
    val hiddenMenu =
        remember(menuConfiguration) {
            mutableStateOf(menuConfiguration.getHiddenMenu())
        }
    WithUiTheme(scheme) {
        MainToolbarContent(
            modifier = modifier,
            documentState = documentState,
            insets = insets,
            titleContent = titleContent,
            navigationIcon = navigationIcon,
            actions = actions,
            overflowActions = overflowActions,
            onMenuItemClick = onMenuItemClick,
            buttonTintColor = buttonTintColor,
            isMenuVisible = isMenuVisible,
            menuConfiguration = menuConfiguration,
            activityTitle = activityTitle,
            didDocumentLoad = displayDocumentTitle,
            actionMenu = actionMenu,
            hiddenMenu = hiddenMenu,
        )
    }
}

// Items in state 2 are shown directly in the toolbar, all others go to the overflow menu.
private fun MenuItems.Source.getActionMenu() =
    defaultMenuItemIds.filter { stateOf(it) == 2 }

/**
 * Exact complement of getActionMenu, so every default id lands in exactly one of the two lists,
 * including ids in state 0.
 */
private fun MenuItems.Source.getHiddenMenu() =
    defaultMenuItemIds.filter { stateOf(it) != 2 }

@Composable
private fun DropDownBox(
    isMainMenuVisible: Boolean,
    hidden: List<Int>,
    overflowActions: (@Composable ColumnScope.(Color) -> Unit),
    onClose: () -> Unit,
    menuConfiguration: MenuConfiguration,
    onMenuItemClick: (Int) -> Unit,
) {
    // Dismissing only calls onClose. Collapsing the menu depends on the caller clearing
    // isMainMenuVisible.
    DropdownMenu(
        expanded = isMainMenuVisible,
        onDismissRequest = { onClose.invoke() },
        modifier = Modifier.background(UiTheme.colors.mainToolbar.popup.backgroundColor),
    ) {
        hidden.forEach {
            DropdownMenuItem(
                text = { DropDownItemText(menuConfiguration, it) },
                onClick = { if (menuConfiguration.isEnabled(it)) onMenuItemClick.invoke(it) },
                leadingIcon = { DropDownItemIcon(menuConfiguration, it) },
            )
        }
        // Caller-supplied overflow actions come after the built-in hidden items, tinted with the
        // toolbar's title text colour.
        overflowActions.invoke(this, UiTheme.colors.mainToolbar.titleTextColor)
    }
}

@Composable
internal fun TitleBar(
    didDocumentLoad: Boolean,
    activityTitle: String?,
    prefs: PdfActivityConfiguration,
) {
    // A null title renders nothing at all.
    activityTitle ?: return
    // The strip appears only while didDocumentLoad is false and the configuration enables the
    // title overlay.
    if (!didDocumentLoad && prefs.isShowDocumentTitleOverlayEnabled) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(UiTheme.colors.mainToolbar.backgroundColor)
                .padding(horizontal = 16.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Long titles are cut off after two lines.
            Text(
                text = activityTitle,
                color = UiTheme.colors.mainToolbar.titleTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
            )
        }
    }
}
