/*
 * Builds the main document toolbar as a column with three parts: an overflow dropdown anchored to
 * the top-end corner, a Material 3 TopAppBar, and a TitleBar below it. The app bar's title,
 * navigation icon and actions are handed to helper composables. The caller owns the mutable state
 * holders. The same expanded, overFlowIcons and menuConfiguration holders reach both the dropdown
 * and the actions content. Picking a dropdown item closes the menu and then calls
 * documentState.toggleView with that item's id.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.internal.wb
import com.pspdfkit.jetpack.compose.interactors.DocumentState

/**
 * Reading each holder's value during composition subscribes this composable to it, so a change in
 * menu state, title or icons triggers recomposition.
 */
@Composable
private fun MainToolbarContent(
    onHeightChanged: ((Int) -> Unit)?,
    toolbarHeight: MutableIntState,
    modifier: Modifier,
    windowInsets: WindowInsets,
    documentState: DocumentState,
    overFlowActions: (@Composable (ColumnScope, Color) -> Unit)?,
    expanded: MutableState<Boolean>,
    overFlowIcons: MutableState<List<Int>>,
    menuConfiguration: State<wb?>,
    customTitle: @Composable ((String) -> Unit),
    titleName: MutableState<String>,
    titleInActionBar: MutableState<Boolean>,
    navigationIcon: (@Composable (Color) -> Unit),
    actions: (@Composable (RowScope, Color) -> Unit),
    actionIcons: MutableState<List<Int>>,
) {
    // The height reported is the whole column, covering the dropdown box, app bar and title bar.
    // If onHeightChanged is null, toolbarHeight is never written. Comparing with the stored height
    // stops repeated layout passes from firing the callback. For example, heights of 0, then 168,
    // then 168 produce one call with 168.
    Column(
        modifier = Modifier
            // Reports the measured toolbar height whenever it changes.
            .onGloballyPositioned { layoutCords ->
                onHeightChanged?.let { callback ->
                    if (toolbarHeight.intValue != layoutCords.size.height) {
                        // The new height is stored before the callback runs, so a layout pass
                        // triggered by the callback sees a matching height and does not report
                        // again.
                        toolbarHeight.intValue = layoutCords.size.height
                        callback.invoke(toolbarHeight.intValue)
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier applies only to this dropdown host, not to the column or the app
        // bar.
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            // wrapContentSize(TopEnd) shrinks this box to its content and pins it to the right
            // edge, so the menu opens from the top-end corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart
            ) {
                // A null overFlowActions becomes an empty lambda. Dismissing only closes the menu,
                // while a selection closes it before toggling the view.
                DropDownBox(
                    expanded = expanded.value,
                    overFlowIcons = overFlowIcons.value,
                    overFlowActions = overFlowActions ?: { _, _ -> },
                    onDismissRequest = {
                        expanded.value = false
                    },
                    menuConfiguration = menuConfiguration.value,
                    onSelected = { id ->
                        expanded.value = false
                        documentState.toggleView(id)
                    }
                )
            }
        }
        // The zIndex of 1 draws the bar above its default-z siblings, so the 4 dp shadow falls
        // over the title bar below.
        val toolbarModifier = Modifier
            .zIndex(1f)
            .shadow(elevation = 4.dp)
        // Only the container color is taken from the theme, and the other app bar colors keep
        // their Material defaults.
        val colors = TopAppBarDefaults.topAppBarColors(
            containerColor = UiTheme.colors.mainToolbar.backgroundColor,
        )
        TopAppBar(
            title = {
                MainToolbarTitleContent(
                    customTitle = customTitle,
                    titleName = titleName,
                    titleInActionBar = titleInActionBar
                )
            },
            modifier = toolbarModifier,
            navigationIcon = {
                MainToolbarNavigationIconContent(
                    navigationIcon = navigationIcon,
                    menuConfiguration = menuConfiguration
                )
            },
            actions = {
                MainToolbarActionsContent(
                    actions = actions,
                    overFlowActions = overFlowActions,
                    actionIcons = actionIcons,
                    menuConfiguration = menuConfiguration,
                    documentState = documentState,
                    overFlowIcons = overFlowIcons,
                    expanded = expanded
                )
            },
            windowInsets = windowInsets,
            colors = colors
        )
        // didDocumentLoad is fed from titleInActionBar, the same flag the app bar title content
        // receives.
        TitleBar(
            didDocumentLoad = titleInActionBar.value,
            activityTitle = titleName.value,
            prefs = documentState.configuration
        )
    }
}
