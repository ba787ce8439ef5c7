/*
 * Shows up to five fixed tabs above a ViewPager, one for each adapter page, and moves a card
 * indicator under the selected tab. Binding a pager adds a page-change listener that calls
 * toggleItem on each selection. Tab clicks set the pager's current item, so both paths end in
 * toggleItem, which keeps currentPosition. setContentSource builds a key from the ContentSource,
 * picks labels, icons and strip visibility from its content type, and restores the counters stored
 * for that key in contentSourceCountsMap. Showing and hiding the strip animates the scroll view's
 * height, and only the latest size animator may set it to GONE.
 */
package de.gallenor.veed.ui.view.navigation

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomTabLayoutBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.helper.FeedPagerNavigationTitles
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.navigation.tab_layout.TabLayoutItemView

/**
 * init inflates the layout with this view as parent, then reads the sub-navigation flag before
 * setupAttributes, which depends on it, and only then wires the listeners.
 */
class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding: ViewCustomTabLayoutBinding

    /**
     * -1 means no tab is selected. getTabItemForPosition(-1) is null, so toggleItem has nothing to
     * unselect, and any real position differs, so the next call runs.
     */
    var currentPosition = -1
    private var currentViewPager: ViewPager? = null
    /**
     * These hold the last counter shown for each kind, with -1 meaning unknown. setContentSource
     * resets them so that setTabCounts, which skips values equal to these, draws the next counts.
     */
    var flashCardsCount = -1
    var documentCount = -1
    var discussionCount = -1
    /**
     * This holder is replaced on each animated toggle, and the spring drives it from 0 towards
     * 100, read as percent progress.
     */
    private var floatValue = FloatValueHolder(0F)
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var pagerAdapterChangeListener: ViewPager.OnAdapterChangeListener? = null
    private var isSubNavigation = false
    private var springAnimation: SpringAnimation? = null
    /**
     * This is the most recent height animator. animateViewSize compares against it so that an
     * older, cancelled animator cannot hide the strip after a newer one has started.
     */
    private var sizeAnimator: ValueAnimator? = null
    /**
     * Counters are stored per source key, so returning to a source shows its last counts before
     * setTabCounts is called again.
     */
    private val contentSourceCountsMap: HashMap<String, ContentSourceCounts> =
        HashMap<String, ContentSourceCounts>()
    /**
     * The key is empty when the content source is null, and empty keys never get a map entry.
     */
    private var sourceKey = ""

    init {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.view_custom_tab_layout, this, true)
        binding = ViewCustomTabLayoutBinding.bind(view)

        getCustomAttributes(attrs)

        setupAttributes()

        initializeListeners()
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val customTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout)

        // Index 0 is the first attribute of the CustomTabLayout styleable. Without a value,
        // isSubNavigation stays false.
        if (customTypedArray.hasValue(0)) {
            isSubNavigation = customTypedArray.getBoolean(
                0,
                false
            )
        }

        customTypedArray.recycle()
    }

    private fun setupAttributes() {
        if (isSubNavigation) {
            binding.tabIndicator.cardElevation = 0F
            binding.tabIndicator.radius =
                Ui_Utils.convertDpToPixel(8F, context)
            binding.tabIndicator.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.primary_new_10))
            // Unqualified LayoutParams here is FrameLayout.LayoutParams, so the cast needs the
            // indicator to sit in a FrameLayout. Its gravity centres the 40dp card vertically.
            val indicatorLayoutParams = binding.tabIndicator.layoutParams as LayoutParams
            indicatorLayoutParams.height = Ui_Utils.convertDpToPixel(40F, context).toInt()
            indicatorLayoutParams.gravity = Gravity.CENTER_VERTICAL
            binding.tabIndicator.layoutParams = indicatorLayoutParams
        }
    }

    private fun initializeListeners() {
        onPageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state : Int) {}
            override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {}

            // This also fires when a tab click calls setCurrentItem, so the highlighted tab
            // follows the pager either way.
            override fun onPageSelected(position: Int) {
                toggleItem(position, true)
            }
        }

        // When a different pager reports the adapter change, both listeners are removed from the
        // pager held until now, and the reporting pager becomes the held one.
        pagerAdapterChangeListener = ViewPager.OnAdapterChangeListener {
            viewPager: ViewPager, oldAdapter: androidx.viewpager.widget.PagerAdapter?, newAdapter: androidx.viewpager.widget.PagerAdapter? ->
            if (currentViewPager != viewPager) {
                if (pagerAdapterChangeListener != null) {
                    currentViewPager?.removeOnAdapterChangeListener(pagerAdapterChangeListener!!)
                }
                if (onPageChangeListener != null) {
                    currentViewPager?.removeOnPageChangeListener(onPageChangeListener!!)
                }
            }
            currentViewPager = viewPager
        }

        binding.tab1.setOnClickListener { v: View? -> onClickTab(0) }
        binding.tab2.setOnClickListener { v: View? -> onClickTab(1) }
        binding.tab3.setOnClickListener { v: View? -> onClickTab(2) }
        binding.tab4.setOnClickListener { v: View? -> onClickTab(3) }
        binding.tab5.setOnClickListener { v: View? -> onClickTab(4) }
    }

    private fun onClickTab(position: Int) {
        // Clicks on tabs at or beyond the adapter's page count are ignored. With no pager the
        // count is 0, so every click is ignored.
        if ((currentViewPager?.adapter?.count ?: 0) > position) {
            currentViewPager?.setCurrentItem(position, true)
        }
    }

    /**
     * Listeners are added only when the pager differs from the held one, so binding the same pager
     * twice does not register them twice.
     */
    fun bindViewPager(viewPager: ViewPager?) {
        if (viewPager == null) {
            return
        }
        if (currentViewPager != viewPager) {
            currentViewPager = viewPager
            viewPager.addOnPageChangeListener(onPageChangeListener!!)
            viewPager.addOnAdapterChangeListener(pagerAdapterChangeListener!!)
        }
    }

    /**
     * The held pager is cleared even if a different pager is passed in. The !! calls rely on
     * initializeListeners having run, which init ensures.
     */
    fun unbindViewPager(viewPager: ViewPager?) {
        currentViewPager = null
        viewPager?.removeOnPageChangeListener(onPageChangeListener!!)
        viewPager?.removeOnAdapterChangeListener(pagerAdapterChangeListener!!)
    }

    /**
     * Unlike the one-argument overload, this adds the listeners without comparing with the held
     * pager, then applies the content source.
     */
    fun bindViewPager(viewPager: ViewPager?, contentSource: ContentSource?) {
        if (viewPager == null) {
            return
        }
        currentViewPager = viewPager
        viewPager.addOnPageChangeListener(onPageChangeListener!!)
        viewPager.addOnAdapterChangeListener(pagerAdapterChangeListener!!)
        setContentSource(contentSource)
    }

    /**
     * Example: with oldTabCount 2 and a new adapter count of 4, labels are redrawn and positions 2
     * and 3 are shown through animateAddedTabVisibility.
     */
    fun updateViewPager(contentSource: ContentSource?, oldTabCount: Int) {
        if (currentViewPager != null && contentSource != null) {
            // Labels are reapplied only when the adapter now has more pages than oldTabCount.
            if ((currentViewPager?.adapter?.count ?: 0) > oldTabCount) {
                changeTabLabels(contentSource)
                animateAddedTabVisibility(oldTabCount)
            }
        }
    }

    /**
     * Listeners are added without checking the held pager, then titles are filled from the
     * adapter.
     */
    fun setupWithViewPager(viewPager: ViewPager?) {
        currentViewPager = viewPager
        viewPager?.addOnPageChangeListener(onPageChangeListener!!)
        viewPager?.addOnAdapterChangeListener(pagerAdapterChangeListener!!)

        updateTitles()
    }

    /**
     * This acts only for a FragmentListPagerAdapterK. Labels come from its page titles, counters
     * and icons are cleared, and sub-navigation tabs get primary and faded text colours. It then
     * forces the strip visible and selects tab 0 without animation, even if 0 is already current.
     */
    fun updateTitles() {
        if (currentViewPager?.adapter is FragmentListPagerAdapterK) {
            var i = 0
            val pageCount = (currentViewPager?.adapter?.count ?: 0)
            // Positions above 4 have no tab item and are skipped by the safe calls.
            while (i < pageCount) {
                getTabItemForPosition(i)?.setLabelText(
                    (currentViewPager?.adapter as FragmentListPagerAdapterK)
                        .getPageTitle(i)
                        .toString()
                )
                getTabItemForPosition(i)?.hideCounter()
                getTabItemForPosition(i)?.setIcon(null)

                if (isSubNavigation) {
                    getTabItemForPosition(i)?.setTextColors(
                        ContextCompat.getColor(context, R.color.primary),
                        ContextCompat.getColor(context, R.color.black_700_40_opacity)
                    )
                }
                i++
            }

            setTabs(currentViewPager)
            changeTabLayoutVisibility(true, true)
            toggleItem(0, false, true)
        }
    }

    /**
     * The key joins the content type and source id as text. When the type is NONE, the class path
     * takes the place of the type, so distinct sources get distinct keys.
     */
    private fun generateSourceKey(value: ContentSource?): String {
        if (value == null) {
            return ""
        }
        return if (value.contentType != FeedContentType.NONE) {
            "" + value.contentType + value.contentSourceId
        } else value.aClassPath + value.contentSourceId // for documents
    }

    /**
     * The counters are reset to -1 so the next setTabCounts call redraws them. Course and personal
     * content types get labels and a visible strip. Followed users and group discussion hide the
     * strip, and career corner uses the adapter's titles. Any other type shows labels only when
     * aClassPath matches the one fixed class path.
     */
    fun setContentSource(value: ContentSource?) {
        sourceKey = generateSourceKey(value)
        flashCardsCount = -1
        documentCount = -1
        discussionCount = -1
        when (value?.contentType) {
            FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION,
            FeedContentType.COURSE_FLASH_CARDS, FeedContentType.MY_DISCUSSIONS,
            FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FLASH_CARDS -> {
                // The entry is created once per key, and existing counts are kept so that
                // changeTabLabels can restore them.
                if (sourceKey != "" && !contentSourceCountsMap.containsKey(sourceKey)) {
                    contentSourceCountsMap[sourceKey] = ContentSourceCounts()
                }
                changeTabLabels(value)
                changeTabLayoutVisibility(true)
            }
            FeedContentType.MY_FOLLOWED_USERS, FeedContentType.GROUP_DISCUSSION -> {
                changeTabLayoutVisibility(false)
            }
            FeedContentType.CAREER_CORNER -> {
                updateTitles()
                changeTabLayoutVisibility(true)
            }
            else -> {
                if (!value?.aClassPath.equals("de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment")) {
                    changeTabLayoutVisibility(false)
                } else {
                    if (sourceKey != "" && !contentSourceCountsMap.containsKey(sourceKey)) {
                        contentSourceCountsMap[sourceKey] = ContentSourceCounts()
                    }
                    changeTabLabels(value)
                    changeTabLayoutVisibility(true)
                }
            }
        }
        // Setting currentPosition to -1 makes the toggleItem below run even when the pager's item
        // has not changed.
        currentPosition = -1
        setTabs(currentViewPager)
        toggleItem(currentViewPager?.currentItem ?: 0, false)
    }

    /**
     * Only CAREER_CORNER changes labels, using the career-corner job titles with fixed colours.
     * Every destination still updates tab visibility for the adapter count and forces the strip
     * visible.
     */
    fun setTabLabels(destination: Navigation.Destination) {
        when (destination) {
            Navigation.Destination.CAREER_CORNER -> {
                val max = currentViewPager?.adapter?.count ?: 0
                // 0..max is inclusive, so one index past the adapter count is visited. Indices
                // above 4 resolve to null and are skipped.
                for (i in 0..max) {
                    getTabItemForPosition(i)
                        ?.setLabelText(
                            FeedPagerNavigationTitles.getJobTabsForCareerCorner(
                                context,
                                i
                            ).toString()
                        )
                    getTabItemForPosition(i)
                        ?.hideCounter()
                    getTabItemForPosition(i)
                        ?.setIcon(null)

                    getTabItemForPosition(i)
                        ?.setTextColors(
                            ContextCompat.getColor(context, R.color.primary),
                            ContextCompat.getColor(context, R.color.black_700_40_opacity)
                        )
                }
            }
            else -> {}
        }

        setTabs(currentViewPager)
        changeTabLayoutVisibility(true, true)
    }

    /**
     * Example: an adapter count of 3 shows tabs 0 to 2 and sets tabs 3 and 4 to GONE. With no
     * pager, all five are hidden.
     */
    private fun setTabs(viewPager: ViewPager?) {
        for (i in 0 until 5) {
            if ((viewPager?.adapter?.count ?: 0) > i) {
                getTabForPosition(i)?.visibility = VISIBLE
            } else {
                getTabForPosition(i)?.visibility = GONE
            }
        }
    }

    /**
     * Tabs below oldTabCount keep their visibility. Only later tabs change, and the
     * LayoutTransition animates them.
     */
    private fun animateAddedTabVisibility(oldTabCount: Int) {
        // Initialize the LayoutTransition
        binding.tabContainer.layoutTransition = LayoutTransition()

        for (i in oldTabCount until 5) {
            if ((currentViewPager?.adapter?.count ?: 0) > i) {
                getTabForPosition(i)?.visibility = VISIBLE
            } else {
                getTabForPosition(i)?.visibility = GONE
            }
        }

        // Reset the LayoutTransition
        binding.root.postDelayed({
            binding.tabContainer.layoutTransition = null
            toggleItem(currentPosition, true, true)
        }, 500)
    }

    /**
     * Unless force is set, reselecting the current position does nothing. Item states switch at
     * once, but indicator placement is posted to the tab so that it reads laid-out left and width
     * values. currentPosition is updated before the posted work runs.
     */
    fun toggleItem(position: Int, animate: Boolean, force: Boolean = false) {
        if (currentPosition == position && !force) {
            return
        }
        getTabItemForPosition(currentPosition)?.setUnselected()
        getTabItemForPosition(position)?.setSelected()

        val tab = getTabForPosition(position)
        if (tab != null) {
            tab.post(Runnable {
                scrollTabToCenter(tab, animate)

                if (!animate) {
                    binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply { width = tab.width }
                    binding.tabIndicator.translationX = tab.left.toFloat()
                    binding.tabIndicator.visibility = View.VISIBLE
                } else {
                    // The spring runs from 0 to a final position of 100, so value/100 is the
                    // fraction of the move. A damping ratio of 0.65 is below 1, so the indicator
                    // slightly overshoots the target before settling.
                    floatValue = FloatValueHolder(0F)
                    springAnimation = SpringAnimation(floatValue).apply {
                        setSpring(SpringForce(100F))
                    }

                    springAnimation?.spring?.setStiffness(250F)
                    springAnimation?.spring?.setDampingRatio(0.65F)

                    // Start values and deltas are captured once, so each frame interpolates from
                    // where the indicator was. Example: indicator at x 0 with width 100 and a
                    // target tab at x 200 with width 120; at value 50 it sits at x 100 with width
                    // 110.
                    val positionDeltaX = (tab.left - binding.tabIndicator.translationX)
                    val sizeDeltaX = tab.width - binding.tabIndicator.width
                    val initialTranslation = binding.tabIndicator.translationX
                    val initialWidth = binding.tabIndicator.width

                    springAnimation?.addUpdateListener { animation, value, velocity ->
                        val progress = (value / 100F)

                        binding.tabIndicator.translationX =
                            initialTranslation + (positionDeltaX * progress)
                        binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply { width = (initialWidth + (sizeDeltaX * progress)).toInt() }
                    }

                    springAnimation?.addEndListener { animation, canceled, value, velocity ->
                        binding.root.setLayerType(LAYER_TYPE_NONE, null)
                    }
                    // The hardware layer lasts only while the spring runs; the end listener
                    // removes it again.
                    binding.root.post {
                        binding.root.setLayerType(LAYER_TYPE_HARDWARE, Paint())
                        springAnimation?.start()
                    }
                }
            })
        }

        currentPosition = position
    }

    /**
     * The scroll x puts the tab's centre at the scroll view's centre. Example: tab.left 400, tab
     * width 100 and view width 300 give 400 - 150 + 50 = 300.
     */
    private fun scrollTabToCenter(tab: FrameLayout, animate: Boolean) {
        if (animate)
            binding.scrollView.smoothScrollTo(
                ((tab.left - (binding.scrollView.width / 2)) + (tab.width / 2)),
                0
            )
        else
            binding.scrollView.scrollTo(
                ((tab.left - (binding.scrollView.width / 2)) + (tab.width / 2)),
                0
            )
    }

    /**
     * Every tab is reset to unselected with no counter, and then the counts stored for sourceKey
     * are restored without animation.
     */
    private fun changeTabLabels(contentSource: ContentSource?) {
        val max = currentViewPager?.adapter?.count ?: 0
        for (i in 0..max) {
            getTabItemForPosition(i)
                ?.setLabelText(
                    FeedPagerNavigationTitles.getPageTitle(
                        context,
                        contentSource,
                        i
                    ).toString()
                )
            getTabItemForPosition(i)
                ?.setIcon(contentSource?.let { FeedPagerNavigationTitles.getPageIcons(context, it, i) })
            getTabItemForPosition(i)
                ?.setUnselected()
            getTabItemForPosition(i)
                ?.hideCounter()
        }
        if (contentSourceCountsMap.containsKey(sourceKey)) {
            val discussionsCount: Int = contentSourceCountsMap[sourceKey]!!.discussionCount
            val documentsCount: Int = contentSourceCountsMap[sourceKey]!!.documentCount
            val flashCardsCount: Int = contentSourceCountsMap[sourceKey]!!.flashcardCount
            setTabCounts(discussionsCount, documentsCount, flashCardsCount, false)
        }
    }

    /**
     * Negative values and values equal to the last shown count are ignored. A changed value is
     * written to its field and to the current key's map entry if one exists. After 300 ms the
     * indicator is then refitted to the current tab with force.
     */
    fun setTabCounts(
        discussions: Int,
        documents: Int,
        flashCards: Int,
        animate: Boolean = true
    ) {
        var animateLayout = false

        if (discussions > -1 && discussions != this.discussionCount) {
            this.discussionCount = discussions
            binding.tabItem2.setCounter(discussions, animate)
            if (contentSourceCountsMap.containsKey(sourceKey)) {
                contentSourceCountsMap[sourceKey]!!.discussionCount = discussions
            }
            animateLayout = true
        }
        if (documents > -1 && documents != this.documentCount) {
            this.documentCount = documents
            binding.tabItem2.setCounter(documents, animate)
            if (contentSourceCountsMap.containsKey(sourceKey)) {
                contentSourceCountsMap[sourceKey]!!.documentCount = documents
            }
            animateLayout = true
        }
        if (flashCards > -1 && flashCards != this.flashCardsCount) {
            this.flashCardsCount = flashCards
            binding.tabItem3.setCounter(flashCards, animate)
            if (contentSourceCountsMap.containsKey(sourceKey)) {
                contentSourceCountsMap[sourceKey]!!.flashcardCount = flashCards
            }
            animateLayout = true
        }
        if (!animateLayout) {
            return
        }

        binding.tabIndicator.postDelayed({ toggleItem(currentPosition, true, true) }, 300)
    }

    /**
     * Without force, nothing happens when the scroll view's visibility already matches the
     * request. Showing sets the height to 0 and grows it. Hiding makes both views INVISIBLE at
     * once and shrinks the height to 0.
     */
    private fun changeTabLayoutVisibility(visible: Boolean, force: Boolean = false) {
        if ((binding.scrollView.visibility == View.VISIBLE) == visible && !force) {
            return
        }
        if (visible) {
            val scrollView = binding.scrollView
            val params: ViewGroup.LayoutParams = scrollView.layoutParams
            params.height = 0
            binding.scrollView.layoutParams = params

            binding.scrollView.visibility = View.VISIBLE
            binding.tabIndicator.visibility = View.VISIBLE

            animateViewSize(binding.scrollView, Ui_Utils.convertDpToPixel(48F, binding.root.context).toInt()) // 48dp is the height of the tabs
        } else {
            binding.scrollView.visibility = View.INVISIBLE
            binding.tabIndicator.visibility = View.INVISIBLE

            animateViewSize(binding.scrollView, 0)
        }
    }

    /**
     * The animation starts from measuredHeight, so an interrupted one continues from the last
     * measured height. The new animator is recorded before the old one is cancelled. Cancelling
     * also runs the old one's end action, which then sees it is no longer current and does not set
     * GONE.
     */
    private fun animateViewSize(viewToAnimate: View, newSize: Int) {
        val previousAnimator = sizeAnimator
        val animator = ValueAnimator.ofInt(viewToAnimate.measuredHeight, newSize)
        sizeAnimator = animator
        previousAnimator?.cancel()
        animator.setDuration(250)
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val params: ViewGroup.LayoutParams = viewToAnimate.layoutParams
            params.height = value
            viewToAnimate.layoutParams = params
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        animator.doOnEnd {
            if (newSize == 0 && sizeAnimator === animator) {
                binding.scrollView.visibility = View.GONE
            }
        }
    }

    /**
     * Positions outside 0..4, including -1, return null, and callers treat null as no tab.
     */
    private fun getTabForPosition(position: Int): FrameLayout? {
        return when (position) {
            0 -> binding.tab1
            1 -> binding.tab2
            2 -> binding.tab3
            3 -> binding.tab4
            4 -> binding.tab5
            else -> null
        }
    }

    private fun getTabItemForPosition(position: Int): TabLayoutItemView? {
        return when (position) {
            0 -> binding.tabItem1
            1 -> binding.tabItem2
            2 -> binding.tabItem3
            3 -> binding.tabItem4
            4 -> binding.tabItem5
            else -> null
        }
    }

    /**
     * Resetting currentPosition makes toggleItem run again without animation, so the indicator is
     * re-measured from the tab after the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        val pos = currentPosition
        currentPosition = -1
        toggleItem(pos, false)
    }

    /**
     * Counts start at -1, which setTabCounts treats as unknown and skips.
     */
    inner class ContentSourceCounts {
        var discussionCount = -1
        var documentCount = -1
        var flashcardCount = -1
    }
}
