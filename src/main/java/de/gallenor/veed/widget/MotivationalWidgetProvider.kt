/*
 * Shows one quote on a home-screen widget through a list view fed by WidgetService. On every
 * update or resize it turns the widget's minimum height and width into cell counts and stores them
 * in AppDataHolderK, where WidgetService's factory reads them. It then binds the list to
 * WidgetService and sets click launches to LauncherActivityK. Both launch intents carry
 * FROM_WIDGET.
 */
package de.gallenor.veed.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.TaskStackBuilder

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.ui.activity.LauncherActivityK

/**
 * Implementation of App Widget functionality.
 */
class MotivationalWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Runs after a resize, so the cell counts and text size are recomputed; the override takes
     * nullable parameters, and the widget is only redrawn when both are present.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        if (context != null && appWidgetManager != null) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.widget_motivational)

        val widgetSize = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // The options values are in dp; height yields rows and width yields cells.
        val widgetRows = getCellsForSize(widgetSize.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
        val widgetCells = getCellsForSize(widgetSize.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))

        // A single shared pair, not one per id, so with several widgets the factory sees the size
        // stored last. They are set before the notify call below makes the factory rebuild its
        // row.
        AppDataHolderK.widgetRows = widgetRows
        AppDataHolderK.widgetCells = widgetCells

        val clickIntent = Intent(context, WidgetService::class.java)
        // The template is mutable so each row's fill-in intent from WidgetService can merge its
        // extras in; list items cannot use setOnClickPendingIntent directly.
        val clickPendingIntentTemplate = TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, LauncherActivityK::class.java).apply {
                    putExtra(FROM_WIDGET, true)
                })
                .getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        views.setPendingIntentTemplate(R.id.widgetList, clickPendingIntentTemplate)
        views.setRemoteAdapter(R.id.widgetList, clickIntent)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetList)

        // launch the main view when tapping on the widget container
        val intent = Intent(context, LauncherActivityK::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra(FROM_WIDGET, true)
        }
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.root, pendingIntent)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Called when the first instance is placed; the install is also sent to the data lake client.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // log event on Firebase
        AppController.getInstance().logFirebaseEvent(context, "widget_install", Bundle())
        ApiClientDataLake.getInstance().trackWidget("widget_install")
    }

    // This function will help to get the number of cells for widgets in the Horizontal and Vertical Directions
    private fun getCellsForSize(size: Int): Int {
        // Finds the smallest n where 70n - 30 reaches size and returns n - 1, so the result is at
        // least 1. Example: size 250 checks 110, 180, then 250, stops at n = 4 and returns 3; size
        // 110 or less returns 1.
        var n = 2
        while (70 * n - 30 < size) {
            ++n
        }
        return n - 1
    }

    companion object {
        /**
         * Extra key set on both launch intents so LauncherActivityK can tell the widget opened it.
         */
        const val FROM_WIDGET = "FROM_WIDGET"

    }
}
