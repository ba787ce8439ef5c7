/*
 * Supplies the widget's list with a single row showing a quote. The service hands out a
 * TextViewFactory whose getViewAt reads the cell counts MotivationalWidgetProvider stored in
 * AppDataHolderK, fills in the quote from getQuoteForDay and scales the text to the width. Each
 * row gets a fill-in intent that the provider's template turns into an app launch.
 */
package de.gallenor.veed.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.storage.LocalStorageUtilK

class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return TextViewFactory(this.applicationContext)
    }

    /**
     * Returns the stored quote if present; otherwise picks a random entry of R.array.widget_quotes
     * and stores its index, so later calls reuse it. An empty array makes random throw.
     */
    fun getQuoteForDay(context : Context): String {

        // check if a quote is already stored
        val storedQuote = LocalStorageUtilK.getStoredQuote(context)
        if (storedQuote != null) return storedQuote

        // if not, take one at random & store it
        val quotesArray = context.resources.getStringArray(R.array.widget_quotes)
        val selectedQuote = quotesArray.random()
        LocalStorageUtilK.storeQuote(context, quotesArray.indexOf(selectedQuote))
        return selectedQuote
    }


    /**
     * Inner so it can call getQuoteForDay on the service; the lifecycle hooks are empty because
     * the row is built on demand in getViewAt.
     */
    inner class TextViewFactory(var context: Context) : RemoteViewsFactory {

        override fun onCreate() {}
        override fun onDestroy() {}
        override fun onDataSetChanged() {}

        override fun getCount(): Int {
            return 1
        }

        override fun getViewAt(position: Int): RemoteViews {
            val widgetRows = AppDataHolderK.widgetRows
            val widgetCells = AppDataHolderK.widgetCells
            val rv: RemoteViews = if (widgetRows == 1) {
                RemoteViews(context.packageName, R.layout.widget_motivational_row)
            } else {
                RemoteViews(context.packageName, R.layout.widget_motivational_row)
            }
            rv.setTextViewText(R.id.widgetSingleLineTextView, getQuoteForDay(context))
            // Widths of 1 or 2 cells use 14sp, 3 uses 16sp, 4 uses 18sp and anything larger 20sp.
            when (widgetCells) {
                1 -> rv.setTextViewTextSize(R.id.widgetSingleLineTextView, TypedValue.COMPLEX_UNIT_SP, 14f)
                2 -> rv.setTextViewTextSize(R.id.widgetSingleLineTextView, TypedValue.COMPLEX_UNIT_SP, 14f)
                3 -> rv.setTextViewTextSize(R.id.widgetSingleLineTextView, TypedValue.COMPLEX_UNIT_SP, 16f)
                4 -> rv.setTextViewTextSize(R.id.widgetSingleLineTextView, TypedValue.COMPLEX_UNIT_SP, 18f)
                else -> rv.setTextViewTextSize(R.id.widgetSingleLineTextView, TypedValue.COMPLEX_UNIT_SP, 20f)
            }

            // A tap merges EXTRA_ITEM into the provider's template, so LauncherActivityK gets
            // FROM_WIDGET plus position 0.
            val extras = Bundle()
            extras.putInt("EXTRA_ITEM", position)
            val fillInIntent = Intent()
            fillInIntent.putExtras(extras)
            rv.setOnClickFillInIntent(R.id.widgetSingleLineTextView, fillInIntent)

            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }


    }


}
