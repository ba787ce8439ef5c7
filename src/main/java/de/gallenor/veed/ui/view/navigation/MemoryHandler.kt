package de.gallenor.veed.ui.view.navigation

import android.app.ActivityManager
import android.content.Context

import de.gallenor.veed.core.NavigationStack

/**
 * Frees memory held by navigation tabs when the system reports low memory.
 */
interface MemoryHandler {
    /**
     * Trims the largest navigation root tab view if the system reports low memory.
     */
    fun checkMemory(context: Context) {
        // lowMemory is set by the system when available memory falls below its threshold.
        if (getAvailableMemory(context).lowMemory) {
            checkNavRoots()
        }
    }

    /**
     * Returns the largest tab view, or null if there is none to trim.
     */
    fun getLargestTabView(navRootsOnly: Boolean) : NavigationTabView?

    /**
     * Returns the view of the given navigation tab, the current tab by default.
     */
    fun getNavigationTab(tab: NavigationStack.Tab = NavigationStack.getCurrentTab()) : NavigationTabView

    private fun checkNavRoots() {
        // Only navigation root tabs are considered. Nothing happens if there is no candidate.
        val largestViewRoot = getLargestTabView(navRootsOnly = true) ?: return
        largestViewRoot.trimMemory()
        // Only requests a collection after the trim has released references; the VM may ignore it.
        System.gc()
    }

    private fun getAvailableMemory(context: Context) : ActivityManager.MemoryInfo {
        val actManager : ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    companion object {
        const val MIN_NUMBER_ITEMS = 5
    }
}
