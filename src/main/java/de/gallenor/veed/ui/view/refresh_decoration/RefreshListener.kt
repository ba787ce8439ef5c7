package de.gallenor.veed.ui.view.refresh_decoration

/**
 * Receives the side whose refresh was triggered.
 */
interface RefreshListener {
    fun onRefresh(refreshType: RefreshType)

    /**
     * TOP: header is refreshing
     * BOTTOM: footer is refreshing
     */
    enum class RefreshType {
        TOP, BOTTOM
    }
}
