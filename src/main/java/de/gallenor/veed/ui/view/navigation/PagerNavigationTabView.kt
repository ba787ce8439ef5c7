/*
 * Shows a collapsible tab bar whose visibility, labels and counters follow the content source on
 * screen. setContentSource picks, from the root page selection type and the content type, whether
 * the bar animates open to 56dp or collapses to zero height and then GONE. For tab-capable types
 * it rebuilds the three tabs' TabLayoutView custom views, but only when the source differs from
 * the one last recorded. setTabCounts then pushes document and flash-card counts into tabs 1 and
 * 2, skipping values equal to the cached ones, which each rebuild resets to -1. A listener
 * installed at construction recolours the custom views as selection moves.
 */
package de.gallenor.veed.ui.view.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import com.google.android.material.tabs.TabLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewPagerNavigationTabBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.helper.FeedPagerNavigationTitles
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class PagerNavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Source last recorded; changeTabLabels compares against it, so repeated calls with the same
     * source keep the existing tab views and counters.
     */
    private var currentLabelContentSource: ContentSource? = null
    /**
     * Last count shown on tab 1; -1 means none yet, so after a rebuild any count of zero or more
     * gets drawn.
     */
    var documentCount = -1
    var flashCardsCount = -1

    internal lateinit var binding: ViewPagerNavigationTabBinding

    var isInitialized = false

    /**
     * Running height animation, cancelled before a new one starts so two animators never drive the
     * height at once.
     */
    private var sizeAnimator: ValueAnimator? = null

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.view_pager_navigation_tab, this, true)
        binding = ViewPagerNavigationTabBinding.bind(view)

        // The listener reads tab.customView at callback time, so views created later by
        // changeTabLabels still get recoloured.
        setTabListener()
    }

    fun getPagerNavigationTabLayout(): TabLayout {
        return binding.pagerNavigationTabLayout
    }

    fun setContentSource(contentSource: ContentSource?) {
        // Search, career search and PNP root pages hide the bar whatever the content type.
        if (contentSource?.rootPageSelectionType == ContentSource.RootPageSelectionType.SEARCH
            || contentSource?.rootPageSelectionType == ContentSource.RootPageSelectionType.CAREER_SEARCH
            || contentSource?.rootPageSelectionType == ContentSource.RootPageSelectionType.PNP
        ) {
            changeTabLayoutVisibility(false)
        } else {
            when (contentSource?.contentType) {
                FeedContentType.COURSE_FLASH_CARDS,
                FeedContentType.MY_FLASH_CARDS,
                FeedContentType.MY_DOCUMENTS,
                FeedContentType.MY_DISCUSSIONS,
                FeedContentType.COURSE_DISCUSSION,
                FeedContentType.COURSE_DOCUMENTS -> {
                    changeTabLabels(contentSource)
                    changeTabLayoutVisibility(true)
                }
                FeedContentType.MY_FOLLOWED_USERS,
                FeedContentType.CHAT_CONVERSATIONS,
                FeedContentType.GROUP_DISCUSSION -> {
                    changeTabLayoutVisibility(false)
                    // Recording the source here means a later tab-capable source is compared
                    // against this one rather than against the last labelled one.
                    currentLabelContentSource = contentSource
                }
                else -> changeTabLayoutVisibility(false)
            }
        }
    }

    private fun changeTabLabels(contentSource: ContentSource?) {
        // Rebuild only on first use or when isSameContentSource reports a different source;
        // otherwise labels and counters stay as they are.
        if (currentLabelContentSource == null || !currentLabelContentSource!!.isSameContentSource(contentSource)) {
            currentLabelContentSource = contentSource
            // Resetting the caches makes the next setTabCounts redraw even if the counts match the
            // previous source's.
            documentCount = -1
            flashCardsCount = -1

            // getTabAt returns null for positions that don't exist, so a layout with fewer than
            // three tabs is skipped rather than failing.
            binding.pagerNavigationTabLayout.getTabAt(0)?.view?.removeAllViews()
            binding.pagerNavigationTabLayout.getTabAt(1)?.view?.removeAllViews()
            binding.pagerNavigationTabLayout.getTabAt(2)?.view?.removeAllViews()

            binding.pagerNavigationTabLayout.getTabAt(0)
                ?.setCustomView(TabLayoutView(context))
            binding.pagerNavigationTabLayout.getTabAt(1)
                ?.setCustomView(TabLayoutView(context))
            binding.pagerNavigationTabLayout.getTabAt(2)
                ?.setCustomView(TabLayoutView(context))

            // New views start uncoloured, and the selection listener won't fire for a tab that is
            // already selected, so the current one is marked here.
            if (binding.pagerNavigationTabLayout.getTabAt(binding.pagerNavigationTabLayout.selectedTabPosition)?.customView != null) {
                (binding.pagerNavigationTabLayout.getTabAt(binding.pagerNavigationTabLayout.selectedTabPosition)?.customView as TabLayoutView).setSelected()
            }

            setTabLabelText(contentSource?.contentType, 0)
            setTabLabelText(contentSource?.contentType, 1)
            setTabLabelText(contentSource?.contentType, 2)
        }
    }

    private fun setTabListener() {
        binding.pagerNavigationTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as TabLayoutView?)?.setSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TabLayoutView?)?.setUnselected()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun setTabCounts(documents: Int, flashCards: Int) {
        // Negative input is ignored and unchanged values skip the redraw, so the counter doesn't
        // replay its animation. Example after a rebuild: setTabCounts(5, -1) shows "(5)" on tab 1
        // and leaves tab 2 alone; a second setTabCounts(5, -1) does nothing.
        if (documents > -1 && documents != documentCount) {
            documentCount = documents
            setTabCounterText(1, documents)
        }
        if (flashCards > -1 && flashCards != flashCardsCount) {
            flashCardsCount = flashCards
            setTabCounterText(2, flashCards)
        }
    }

    /**
     * The title comes from FeedPagerNavigationTitles for the content type and tab position;
     * nothing happens when the tab or its custom view is missing.
     */
    private fun setTabLabelText(contentType: FeedContentType?, tabNumber: Int) {
        if (binding.pagerNavigationTabLayout.getTabAt(tabNumber) != null) {
            val tabLabel =
                FeedPagerNavigationTitles.getPageTitle(context, contentType, tabNumber)

            if (binding.pagerNavigationTabLayout.getTabAt(tabNumber)?.customView != null) {
                (binding.pagerNavigationTabLayout.getTabAt(tabNumber)?.customView as TabLayoutView?)?.setLabelText(
                    tabLabel.toString()
                )
            }
        }
    }

    /**
     * animate defaults to true, so every counter change from setTabCounts plays the width reveal.
     */
    private fun setTabCounterText(tabNumber: Int, count: Int, animate: Boolean = true) {
        if (binding.pagerNavigationTabLayout.getTabAt(tabNumber) != null) {
            (binding.pagerNavigationTabLayout.getTabAt(tabNumber)!!.customView as TabLayoutView).setCounter(
                count,
                animate
            )
        }
    }

    private fun changeTabLayoutVisibility(isVisible: Boolean) {
        // Only VISIBLE counts as shown; INVISIBLE during a collapse and GONE after it both count
        // as hidden, so a second hide returns here.
        if ((binding.pagerNavigationTabLayout.visibility == View.VISIBLE) == isVisible) {
            //already in the correct state
            return
        }

        // Cancelling also runs the old animator's end action, which may set GONE; the show branch
        // sets VISIBLE afterwards, overriding it.
        sizeAnimator?.cancel()

        if (isVisible) {
            binding.pagerNavigationTabLayout.layoutParams = binding.pagerNavigationTabLayout.layoutParams.apply {
                // Zero height before becoming visible keeps the bar from flashing at its old size
                // before the expansion starts.
                height = 0
            }
            binding.pagerNavigationTabLayout.visibility = View.VISIBLE

            // The target is 56dp converted to pixels for the screen density, e.g. 168 px at
            // density 3.
            animateViewSize(binding.pagerNavigationTabLayout, Ui_Utils.convertDpToPixel(56f, binding.root.context).toInt())
        } else {
            // INVISIBLE keeps the bar in layout while its height shrinks; GONE is applied only
            // when the collapse finishes.
            binding.pagerNavigationTabLayout.visibility = View.INVISIBLE
            animateViewSize(binding.pagerNavigationTabLayout, 0)
        }
    }

    private fun animateViewSize(view: View, newValue: Int) {
        // Starting from the measured height lets an interrupted animation continue from the bar's
        // current size.
        val width = view.measuredHeight

        val valueAnimator = ValueAnimator.ofInt(width, newValue)
        sizeAnimator = valueAnimator
        valueAnimator.duration = 250
        valueAnimator.addUpdateListener {
            val layoutParams = view.layoutParams
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.start()
        // Added after start() but before the animation can end, so it still fires; only a collapse
        // to zero switches to GONE.
        valueAnimator.doOnEnd {
            if (newValue == 0) {
                binding.pagerNavigationTabLayout.visibility = View.GONE
            }
        }
    }
}
