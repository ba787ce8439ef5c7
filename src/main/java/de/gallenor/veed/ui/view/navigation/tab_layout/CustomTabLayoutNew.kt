/*
 * Draws a row of tabs that follows a pager through BasePagerAdapter, which reports page counts,
 * selections and drags back through the PagerInterface callbacks. The layout builds a
 * TabLayoutItemView child for each page, moves a card indicator under the selected tab and scrolls
 * that tab to the center. currentPosition and tabItems are shared by all of these paths:
 * toggleItem selects a tab and moves the indicator with a spring, and dragItem slides it during a
 * swipe. Counter values are kept per source key, so switching content sources brings back the
 * counts stored for that source. Tabs built before bindAdapter supplies a TabTitleInterface get
 * empty labels and no icons.
 */
package de.gallenor.veed.ui.view.navigation.tab_layout

import android.animation.Animator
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
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomTabLayoutNewBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.backstack.SourceKey
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class CustomTabLayoutNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BasePagerAdapter.PagerInterface {

    /**
     * Assigned in init from the inflated layout; all other members reach the child views through
     * it.
     */
    internal lateinit var binding: ViewCustomTabLayoutNewBinding

    var tabClickListener: TabCLickedListener? = null
    private var tabTitleInterface: TabTitleInterface? = null
    /**
     * Read from the isSubNavigation XML attribute. It switches the card and indicator to the
     * rounded, inset style and gives tabs their own text colors.
     */
    private var isSubNavigation = false

    private val pagerAdapter = BasePagerAdapter()
    /**
     * -1 means no tab is selected yet. getOrNull(-1) returns null, so the first toggle has no old
     * tab to deselect.
     */
    var currentPosition = -1

    /**
     * -1 in any field means that count is not known yet.
     */
    inner class ContentSourceCounts {
        var documentCount = -1
        var flashcardCount = -1
        var discussionCount = -1
    }
    /**
     * Entries are created only by setContentSource, and setTabCounts writes only into entries that
     * already exist.
     */
    private val contentSourceCountsMap = HashMap<String, ContentSourceCounts>()
    private var sourceKey = ""

    private val tabItems = ArrayList<TabLayoutItemView>()

    /**
     * Kept so that a new selection can cancel a spring that is still running before it starts its
     * own.
     */
    private var springAnimation: SpringAnimation? = null
    /**
     * Replaced for every spring so each animation starts again from 0.
     */
    private var floatValue : FloatValueHolder = FloatValueHolder(0f)
    /**
     * Kept so a new show or hide cancels the height animation that is still running.
     */
    private var sizeAnimator: ValueAnimator? = null

    /**
     * Order matters here: binding must exist before the attributes change scrollView padding, and
     * isSubNavigation must be read before setupAttributes applies the styling.
     */
    init{
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_custom_tab_layout_new, this, true)
        binding = ViewCustomTabLayoutNewBinding.bind(view)

        pagerAdapter.adapterInterface = this
        getCustomAttributes(attrs)
        setupAttributes()
    }

    /**
     * The custom end margin is applied as the scroll view's right padding. The typed array is
     * recycled once all attributes have been read.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayoutNew)
        if (typedArray.hasValue(R.styleable.CustomTabLayoutNew_isSubNavigation)) {
            isSubNavigation = typedArray.getBoolean(R.styleable.CustomTabLayoutNew_isSubNavigation, false)
        }
        if (typedArray.hasValue(R.styleable.CustomTabLayoutNew_customEndMargin)) {
            val customEndMarginPixel = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayoutNew_customEndMargin, 0)

            binding.scrollView.setPadding(
                binding.scrollView.paddingLeft,
                binding.scrollView.paddingTop,
                customEndMarginPixel, // Set the custom end padding
                binding.scrollView.paddingBottom)
        }
        // Showing the scroll view here makes changeTabLayoutVisibility treat the tabs as already
        // visible, so a later request to show them does not animate the height.
        if (typedArray.hasValue(R.styleable.CustomTabLayoutNew_hasNavBarColor) && typedArray.getBoolean(R.styleable.CustomTabLayoutNew_hasNavBarColor,false))
        {
            binding.scrollView.visibility = View.VISIBLE
        }
        typedArray.recycle()
    }

    /**
     * In sub-navigation mode the card gets rounded corners, 16dp side margins and 4dp horizontal
     * content padding. The indicator becomes a 36dp, vertically centered rounded shape with no
     * elevation.
     */
    private fun setupAttributes() {
        if (isSubNavigation) {
            binding.outerCard.apply {
                radius = Ui_Utils.convertDpToPixel(12f, context)

                setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface))
                val cardParams = binding.outerCard.layoutParams as MarginLayoutParams
                cardParams.marginStart = Ui_Utils.convertDpToPixel(16f, context).toInt()
                cardParams.marginEnd = Ui_Utils.convertDpToPixel(16f, context).toInt()
                binding.outerCard.layoutParams = cardParams

                val padding = Ui_Utils.convertDpToPixel(4f, context).toInt()
                setContentPadding(padding, 0, padding, 0)
            }

            binding.tabIndicator.apply {
                cardElevation = 0f
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200))
                radius = Ui_Utils.convertDpToPixel(8f, context)

                val tabIndicatorParams = binding.tabIndicator.layoutParams as FrameLayout.LayoutParams
                tabIndicatorParams.height = Ui_Utils.convertDpToPixel(36f, context).toInt()
                tabIndicatorParams.gravity = Gravity.CENTER_VERTICAL
                binding.tabIndicator.layoutParams = tabIndicatorParams
            }
        }
    }

    /**
     * The toggle is forced and not animated, so the indicator jumps to the pager's current item
     * even when currentPosition already holds that value.
     */
    fun bindAdapter(viewPager: ViewGroup?, tabTitleInterface: TabTitleInterface) {
        this.tabTitleInterface = tabTitleInterface
        pagerAdapter.setViewPager(viewPager)
        toggleItem(pagerAdapter.getCurrentItem(), false, true)
    }

    /**
     * Tabs before offset are kept and only the new ones are appended. For example, with 3 tabs, a
     * count of 5 and offset 3, tabs 3 and 4 are added. The current tab is then reselected by
     * force: at once if it is already laid out, otherwise after its next layout through a listener
     * that removes itself.
     */
    fun updateAdapter(offset: Int) {
        pagerAdapter.notifyDataSetChanged()
        setupTabs(pagerAdapter.getItemCount(), offset)

        val currentItem: View? = tabItems.getOrNull(currentPosition)
        if(currentItem != null){
            if(currentItem.isLaidOut && !currentItem.isLayoutRequested)
                toggleItem(currentPosition, true, true)
            else{
                currentItem.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        toggleItem(currentPosition, true, true)
                    }
                })
            }
        }
    }

    /**
     * The title interface is cleared only when the adapter reports that it unbound the given
     * pager.
     */
    fun unbindAdapter(viewPager: ViewPager?) {
        if(pagerAdapter.unbindViewPager(viewPager)) {
            tabTitleInterface = null
        }
    }

    /**
     * For content types that carry counters, each tab is given the counts stored under the new
     * key, which may be null if none are stored. An empty entry is created so that later
     * setTabCounts calls have somewhere to store values.
     */
    fun setContentSource(source: ContentSource?){
        sourceKey = SourceKey.generateSourceKey(source)

        when(source?.contentType){
            FeedContentType.MY_DOCUMENTS, FeedContentType.MY_DISCUSSIONS, FeedContentType.MY_FLASH_CARDS,
            FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS -> {
                tabItems.forEachIndexed { index, tabItem -> tabItem.setCounter(index, contentSourceCountsMap[sourceKey]) }

                // The entry is created only when missing, so counts already stored for this source
                // are kept.
                if(sourceKey != "" && !contentSourceCountsMap.containsKey(sourceKey))
                    contentSourceCountsMap[sourceKey] = ContentSourceCounts()

                changeTabLayoutVisibility(true)
            }
            FeedContentType.CAREER_CORNER -> {
                changeTabLayoutVisibility(true)
            }
            FeedContentType.MY_FOLLOWED_USERS, FeedContentType.GROUP_DISCUSSION -> changeTabLayoutVisibility(false)
            FeedContentType.RECOMMENDED_DOCUMENTS -> changeTabLayoutVisibility(false)
            else -> {
                // Any other type shows the tabs, with counters, only when the source's aClassPath
                // equals this fixed class name; otherwise the tabs are hidden.
                if(source?.aClassPath.equals("de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment")){
                    tabItems.forEachIndexed { index, tabItem -> tabItem.setCounter(index, contentSourceCountsMap[sourceKey]) }

                    if(sourceKey != "" && !contentSourceCountsMap.containsKey(sourceKey))
                        contentSourceCountsMap[sourceKey] = ContentSourceCounts()

                    changeTabLayoutVisibility(true)
                }
                else
                    changeTabLayoutVisibility(false)
            }
        }
    }

    fun setTabCounts(sourceKey: String?, discussionCount: Int, documentCount: Int, flashcardCount: Int, animate: Boolean = true){
        var toggleCurrentItem = false

        // A count of -1 or lower means "not given" and leaves that counter alone. Visible tabs
        // change only when the key matches the shown source, and the stored value goes under the
        // given key, or the current key when none is given. It is stored only if that entry exists.
        if(discussionCount > -1){
            if(sourceKey == this.sourceKey) {
                tabItems.getOrNull(1)?.setCounter(discussionCount, animate)
                toggleCurrentItem = true
            }
            contentSourceCountsMap[sourceKey ?: this.sourceKey]?.discussionCount = discussionCount
        }
        if(documentCount > -1){
            if(sourceKey == this.sourceKey) {
                tabItems.getOrNull(1)?.setCounter(documentCount, animate)
                toggleCurrentItem = true
            }
            contentSourceCountsMap[sourceKey ?: this.sourceKey]?.documentCount = documentCount
        }
        if(flashcardCount > -1){
            if(sourceKey == this.sourceKey) {
                tabItems.getOrNull(2)?.setCounter(flashcardCount, animate)
                toggleCurrentItem = true
            }
            contentSourceCountsMap[sourceKey ?: this.sourceKey]?.flashcardCount = flashcardCount
        }

        // After counters change, the current tab is reselected by force after a 300 ms delay. This
        // refits the indicator to the tab's size once the counters have updated.
        if(toggleCurrentItem) binding.tabIndicator.postDelayed({ toggleItem(currentPosition, true, true) }, 300)
    }

    /**
     * A count reported by the adapter leads to a full rebuild, because the offset is 0.
     */
    override fun onAdapterChanged(count: Int) {
        setupTabs(count)
    }

    /**
     * An offset of 0 clears every tab and starts again; any other offset appends tabs from that
     * position onward. Each tab is wrap-content with weight 1, so free space is shared equally
     * between tabs.
     */
    private fun setupTabs(tabCount: Int, offset: Int = 0) {
        if(offset == 0){
            tabItems.clear()
            binding.tabContainer.removeAllViews()
        }

        for (position in offset until tabCount) {
            val tabItem = TabLayoutItemView(context).apply {
                setLabelText(tabTitleInterface?.getTabTitle(position) ?: "")
                setIcon(tabTitleInterface?.getTabIcon(position))
                setCounter(position, contentSourceCountsMap[sourceKey])

                if(isSubNavigation)
                    setTextColors(ContextCompat.getColor(context, R.color.blue_600), ContextCompat.getColor(context, R.color.black_40))

                // Each listener keeps the position of its own loop pass.
                setOnClickListener { onTabClick(position) }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1f
            }

            tabItems.add(tabItem)
            binding.tabContainer.addView(tabItem, layoutParams)
        }
    }

    /**
     * Moves the pager with a smooth scroll, then tells the outside listener which tab was clicked.
     */
    private fun onTabClick(position: Int) {
        pagerAdapter.setCurrentItem(position, true)
        tabClickListener?.onClick(position)
    }

    /**
     * Not forced, so this does nothing when the tab is already current, for example right after
     * setCurrentItem.
     */
    override fun onPageChange(position: Int) {
        toggleItem(position, true)
    }

    override fun onPageDrag(position: Int, offset: Float) {
        dragItem(position, offset)
    }

    /**
     * The tab is toggled before the pager moves. If the adapter then reports the same position
     * through onPageChange, toggleItem returns early.
     */
    fun setCurrentItem(position: Int){
        toggleItem(position, false, true)
        pagerAdapter.setCurrentItem(position, false)
    }

    /**
     * Tab widths can change with a new configuration, so the indicator is placed again after a 250
     * ms delay. Setting currentPosition to -1 stops the early return in toggleItem and leaves no
     * old tab to deselect.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        binding.root.postDelayed({
            if (tabItems.size > 0) {
                val tempCurrentPosition = currentPosition
                currentPosition = -1
                toggleItem(tempCurrentPosition, false)
            }
        }, 250)
    }

    /**
     * INVISIBLE and GONE both count as hidden. Showing resets the height to 0 and animates it to
     * 48dp. Hiding makes the views invisible at once and animates the height down to 0.
     */
    private fun changeTabLayoutVisibility(isVisible: Boolean, force: Boolean = false) {
        val tabsCurrentlyVisible = (binding.scrollView.visibility == View.VISIBLE)
        if (isVisible == tabsCurrentlyVisible && !force) return
        if (isVisible) {
            binding.scrollView.apply {
                val layoutParams = layoutParams
                layoutParams.height = 0
                this.layoutParams = layoutParams
            }
            binding.scrollView.visibility = View.VISIBLE
            binding.tabIndicator.visibility = View.VISIBLE

            animateViewSize(binding.scrollView, Ui_Utils.convertDpToPixel(48f, binding.root.context).toInt())
        } else {
            binding.scrollView.visibility = View.INVISIBLE
            binding.tabIndicator.visibility = View.INVISIBLE

            animateViewSize(binding.scrollView, 0)
        }
    }

    /**
     * The height starts from the view's measured height and runs for 250 ms. A hide animation
     * finishes by setting the scroll view to GONE.
     */
    private fun animateViewSize(view: View, newHeight: Int) {
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd. Without
        // this, a cancelled hide could set the view to GONE while a show is running.
        sizeAnimator?.removeAllListeners()
        sizeAnimator?.cancel()
        val animator = ValueAnimator.ofInt(view.measuredHeight, newHeight)
        sizeAnimator = animator
        animator.duration = 250
        animator.addUpdateListener {
            val value = animator.animatedValue as Int
            view.layoutParams.also { lp ->
                lp.height = value
                view.layoutParams = lp
            }
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (newHeight == 0) binding.scrollView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
    }

    /**
     * Unless forced, selecting the current position again does nothing. The indicator work is
     * posted so it runs after the selection change has been laid out. Without animation the
     * indicator is placed directly; with animation a spring moves it toward the tab.
     */
    private fun toggleItem(position: Int, animate: Boolean, force: Boolean = false) {
        if(currentPosition == position && !force) return

        tabItems.getOrNull(currentPosition)?.setUnselected()
        tabItems.getOrNull(position)?.setSelected()

        val selectedView = tabItems.getOrNull(position) ?: return
        selectedView.post {
            scrollTabToCenter(selectedView, animate)

            if (!animate)
                updateIndicator(selectedView)
            else{
                springAnimation?.cancel()
                floatValue = FloatValueHolder(0f)
                springAnimation = SpringAnimation(floatValue).apply {
                    // The final position is 100. A damping ratio of 0.65 is below 1, so the value
                    // can overshoot 100 and settle back, and the indicator overshoots its target
                    // in the same way.
                    spring = SpringForce(100f)
                    spring.apply {
                        stiffness = 250f
                        dampingRatio = 0.65f
                    }
                }

                // The gaps are measured once at the start, so every frame interpolates from the
                // starting point. For example, from x 0 and width 100 toward a tab at left 200
                // with width 140, a spring value of 50 gives x 100 and width 120.
                val diffX = selectedView.left - binding.tabIndicator.translationX
                val diffWidth = selectedView.width - binding.tabIndicator.width

                val animateX = binding.tabIndicator.translationX
                val animateW = binding.tabIndicator.width

                // the spring runs from 0 to 100, used as percentage of the way to the selected tab
                springAnimation?.addUpdateListener { _, value, _ ->
                    val percentage = value / 100

                    binding.tabIndicator.translationX = animateX + diffX * percentage
                    val params = binding.tabIndicator.layoutParams.apply {
                        width = (animateW + diffWidth * percentage).toInt()
                    }
                    binding.tabIndicator.layoutParams = params
                }
                springAnimation?.addEndListener { _, _, _, _ ->
                    binding.root.setLayerType(View.LAYER_TYPE_NONE, null)
                }
                // A hardware layer is used while the spring runs and is removed again by the end
                // listener.
                binding.root.post {
                    binding.root.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
                    springAnimation?.start()
                }
            }
        }

        // Set at once, not in the posted block, so dragItem and later toggles see the new position
        // before the indicator has moved.
        currentPosition = position
    }

    /**
     * When position equals the current tab, the swipe goes toward the next tab; otherwise it goes
     * toward the tab at position. Only translationX changes, not the width. For example, with
     * current tab 1 at left 300, position 0 at left 0 and offset 0.25, the indicator moves to 300
     * - 300 * 0.75 = 75.
     */
    private fun dragItem(position: Int, offset: Float) {
        val currentTab = tabItems.getOrNull(currentPosition) ?: return
        val nextTab = (if (currentPosition == position) tabItems.getOrNull(position + 1) else tabItems.getOrNull(position)) ?: return
        if (currentPosition == position) {
            binding.tabIndicator.translationX = currentTab.left + (nextTab.left - currentTab.left) * offset
        } else {
            binding.tabIndicator.translationX = currentTab.left - (currentTab.left - nextTab.left) * (1 - offset)
        }
    }

    /**
     * The indicator is placed at once if the tab is already laid out, otherwise after the tab's
     * next layout.
     */
    private fun updateIndicator(tab: TabLayoutItemView) {
        if(tab.isLaidOut && !tab.isLayoutRequested) {
            binding.tabIndicator.apply {
                val layoutParams = layoutParams
                layoutParams.width = tab.width
                this.layoutParams = layoutParams
                translationX = tab.left.toFloat()
                visibility = View.VISIBLE
            }
        }
        else{
            tab.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    binding.tabIndicator.apply {
                        val layoutParams = layoutParams
                        layoutParams.width = tab.width
                        this.layoutParams = layoutParams
                        translationX = tab.left.toFloat()
                        visibility = View.VISIBLE
                    }
                }
            })
        }

        // This one-shot listener is always added, so the indicator follows the tab's next layout
        // change while the tab is still selected, even when it was placed above.
        tab.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                // Does nothing if another tab has been selected since this listener was added.
                if (tabItems.getOrNull(currentPosition) !== tab) return

                binding.tabIndicator.apply {
                    val layoutParams = layoutParams
                    layoutParams.width = tab.width
                    this.layoutParams = layoutParams
                    translationX = tab.left.toFloat()
                    visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Scrolls so the tab's center meets the scroll view's center. For example, with a view width
     * of 400 and a tab at left 500 with width 100, scrollX is 500 - (200 - 50) = 350.
     */
    private fun scrollTabToCenter(layout: FrameLayout, animate: Boolean) {
        val scrollX = layout.left - (binding.scrollView.width / 2 - layout.width / 2)
        if (animate) {
            binding.scrollView.smoothScrollTo(scrollX, 0)
        } else {
            binding.scrollView.scrollTo(scrollX, 0)
        }
    }

    /**
     * Called after a tab click, once the pager has been asked to move to that position.
     */
    interface TabCLickedListener {
        fun onClick(position: Int)
    }

    interface TabTitleInterface {
        fun getTabTitle(position: Int): String
        /**
         * The default is null, meaning the tab shows no icon.
         */
        fun getTabIcon(position: Int): Int? = null
    }
}
