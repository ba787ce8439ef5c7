/*
 * Builds a refresh decorator for a scrolling view by wrapping the view in the adapter that matches
 * its type and choosing a vertical or horizontal decorator. ListView, GridView and ScrollView
 * always get the vertical decorator. HorizontalScrollView and ViewPager always get the horizontal
 * one. RecyclerView and the static variant pick the decorator from an orientation constant.
 * Overloads that take a nullable view return null for a null view, and an unknown orientation
 * throws IllegalArgumentException.
 */
package de.gallenor.veed.ui.view.refresh_decoration

import android.view.View
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.ui.view.refresh_decoration.adapters.AbsListViewRefreshDecorAdapter
import de.gallenor.veed.ui.view.refresh_decoration.adapters.HorizontalScrollViewRefreshDecorAdapter
import de.gallenor.veed.ui.view.refresh_decoration.adapters.RecyclerViewRefreshDecorAdapter
import de.gallenor.veed.ui.view.refresh_decoration.adapters.ScrollViewRefreshDecorAdapter
import de.gallenor.veed.ui.view.refresh_decoration.adapters.StaticRefreshDecorAdapter
import de.gallenor.veed.ui.view.refresh_decoration.adapters.ViewPagerRefreshDecorAdapter

object RefreshDecoratorHelper {
    /**
     * These two values are the only orientations the RecyclerView and static overloads accept; any
     * other value reaches the else branch and throws.
     */
    const val ORIENTATION_VERTICAL = 0
    const val ORIENTATION_HORIZONTAL = 1
    fun setUpOverScroll(
        view: RecyclerView?,
        orientation: Int,
        appBar1: AppBarLayout?,
        appBar2: AppBarLayout?
    ): IRefreshDecor? {
        if (view == null) return null
        return when (orientation) {
            ORIENTATION_VERTICAL -> VerticalRefreshEffectDecorator(
                RecyclerViewRefreshDecorAdapter(view)
            ).also {
                // Only the vertical decorator receives the app bars. It reports an expanded state
                // only when both bars are expanded or null.
                it.appBar1 = appBar1
                it.appBar2 = appBar2
            }
            // The horizontal branch never uses appBar1 or appBar2, so bars passed with
            // ORIENTATION_HORIZONTAL are ignored.
            ORIENTATION_HORIZONTAL -> HorizontalRefreshEffectDecorator(
                RecyclerViewRefreshDecorAdapter(
                    view
                )
            )
            else -> throw IllegalArgumentException("orientation")
        }
    }

    fun setUpOverScroll(listView: ListView): IRefreshDecor {
        return VerticalRefreshEffectDecorator(AbsListViewRefreshDecorAdapter(listView))
    }

    fun setUpOverScroll(gridView: GridView): IRefreshDecor {
        return VerticalRefreshEffectDecorator(AbsListViewRefreshDecorAdapter(gridView))
    }

    fun setUpOverScroll(scrollView: ScrollView): IRefreshDecor {
        return VerticalRefreshEffectDecorator(ScrollViewRefreshDecorAdapter(scrollView))
    }

    fun setUpOverScroll(scrollView: HorizontalScrollView): IRefreshDecor {
        return HorizontalRefreshEffectDecorator(HorizontalScrollViewRefreshDecorAdapter(scrollView))
    }

    /**
     * Uses the same orientation dispatch as the RecyclerView overload, but wraps any View in
     * StaticRefreshDecorAdapter and sets no app bars.
     */
    fun setUpStaticOverScroll(view: View?, orientation: Int): IRefreshDecor? {
        if (view == null) return null
        return when (orientation) {
            ORIENTATION_VERTICAL -> VerticalRefreshEffectDecorator(StaticRefreshDecorAdapter(view))
            ORIENTATION_HORIZONTAL -> HorizontalRefreshEffectDecorator(
                StaticRefreshDecorAdapter(
                    view
                )
            )
            else -> throw IllegalArgumentException("orientation")
        }
    }

    /**
     * A pager always gets the horizontal decorator, and a null pager yields null instead of an
     * exception.
     */
    fun setUpOverScroll(pager: ViewPager?): IRefreshDecor? {
        if (pager == null) return null
        return HorizontalRefreshEffectDecorator(ViewPagerRefreshDecorAdapter(pager))
    }
}
