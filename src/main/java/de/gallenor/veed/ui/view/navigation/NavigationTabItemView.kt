/*
 * A FrameLayout that hosts one navigation tab's fragment and slides the fragment's container
 * sideways with a single spring. The caller puts the fragment in through addFragment inside its
 * own FragmentTransaction, then starts one of the transitions: slide in from the right, slide out
 * to the right, or shift by half the width behind or back on top while a dim overlay fades. All
 * transitions share one SpringAnimation and one end listener. When a run ends, that listener
 * notifies whichever add or remove listener is pending and then clears it, so each registration is
 * notified at most once.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewNavigationTabItemBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.career.CareerSearchFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedNavigationFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.SearchFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.StudyListsFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.MyContentFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.MyContentSourceFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.SettingsFragmentProvider
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.fragment.navigation.MyProfileFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class NavigationTabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var addTabListener: AddTabListener? = null
    private lateinit var binding: ViewNavigationTabItemBinding
    private var floatValue: FloatValueHolder = FloatValueHolder()
    /**
     * The spring drives a plain FloatValueHolder rather than a view property, and
     * onSpringValueUpdate copies each value onto the container's translationX.
     */
    private val springAnimation = SpringAnimation(floatValue)
    private var removeTabListener: RemoveTabListener? = null
    var destination: Navigation.Destination? = null
    var contentSource: ContentSource? = null
    private var animateAlpha = false
    /**
     * Start point of the latest run, used as the alpha divisor when the spring's final position is
     * 0.
     */
    private var startValue = 0F

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_navigation_tab_item, this, true)
        binding = ViewNavigationTabItemBinding.bind(view)
        // A generated id gives each instance its own container id, so replace() calls for several
        // tab items in one hierarchy target different containers.
        binding.fragmentContainer.id = View.generateViewId()

        setupSpring()
    }

    private fun setupSpring() {
        // The damping ratio set here is overwritten on every run by startSpringWithValues.
        springAnimation.spring = SpringForce(0F)
        springAnimation.spring.stiffness = 250F
        springAnimation.spring.dampingRatio = 0.65F
        // Both listeners receive the root's id, not the fragment container's id. They are nulled
        // after the call so that a later run does not notify them again.
        springAnimation.addEndListener { animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float ->
            removeTabListener?.onRemoveFragmentContainer(binding.root.id)
            removeTabListener = null

            addTabListener?.onContainerSettled(binding.root.id)
            addTabListener = null
        }
        springAnimation.addUpdateListener { animation, value, velocity ->
            onSpringValueUpdate(value)
        }
    }

    private fun onSpringValueUpdate(value: Float) {
        binding.fragmentContainer.translationX = value

        if(animateAlpha) {
            // maxValue is the offset end of the run, whichever side it is on. For moveTopAnimation
            // with a width of 800, the run goes from -400 to 0, so maxValue is -400. A value of
            // -200 then gives x = 0.5 and an alpha of 0.3 × smoothstep(0, 0.3, 0.5).
            // moveBehindAnimation ends at -400, so it uses the same divisor.
            val maxValue =
                if (springAnimation.spring.finalPosition == 0F) startValue else springAnimation.spring.finalPosition
            val x = value / maxValue
            val alpha = Ui_Utils.smoothstep(0F, 0.3F, x) * 0.3F
            binding.overlay.alpha = alpha
        }
    }

    /**
     * animateAlpha and startValue are stored before start() because the update listener reads them
     * on every frame.
     */
    private fun startSpringWithValues(startPoint: Float, endPoint: Float, dampingRatio: Float = 0.65F, animateAlpha: Boolean = false) {
        this.animateAlpha = animateAlpha
        this.startValue = startPoint
        springAnimation.spring.dampingRatio = dampingRatio
        springAnimation.setStartValue(startPoint)
        springAnimation.spring.finalPosition = endPoint
        springAnimation.start()
    }

    /**
     * The destination and source are recorded even when no fragment is built. For ACTIVITY,
     * createFragment returns null, and the transaction is left untouched. Committing the
     * transaction is up to the caller.
     */
    fun addFragment(transaction: FragmentTransaction, destination: Navigation.Destination, contentSource: ContentSource?) {
        this.destination = destination
        this.contentSource = contentSource
        val fragment = createFragment(destination, contentSource)
        if(fragment != null)
            transaction.replace(binding.fragmentContainer.id, fragment)
    }

    fun addAnimation(listener: AddTabListener) {
        binding.root.elevation = 2F
        binding.overlay.alpha = 0F
        this.addTabListener = listener
        // Parks the container one full root width to the right. This needs a measured root,
        // because a width of 0 leaves nothing to slide.
        binding.fragmentContainer.translationX = binding.root.width.toFloat()
        // After 200 ms, the spring starts from the container's translationX at that moment and
        // runs to 0. The AddTabListener is notified when it ends.
        binding.root.postDelayed({startSpringWithValues(binding.fragmentContainer.translationX, 0F)}, 200)
    }

    /**
     * Shows the tab without animation. It resets the translation of this view itself, not of the
     * container.
     */
    fun add(source: ContentSource?) {
        binding.root.elevation = 2F
        translationX = 0F

        source?.let {
            val location = IntArray(2)
            binding.root.getLocationInWindow(location)
            // Stores the root's current y position in the window into the source's dataMap under
            // "fragment_y".
            it.dataMap?.put("fragment_y", location[1])
        }
    }

    fun removeAnimation(removeTabListener: RemoveTabListener?) {
        binding.root.elevation = 2F
        binding.overlay.alpha = 0F
        this.removeTabListener = removeTabListener
        // Slides the container out to the right edge. When the spring ends, the RemoveTabListener
        // gets the root id.
        startSpringWithValues(0F, binding.root.width.toFloat())
    }

    fun moveBehind() {
        binding.root.elevation = 1F
        binding.overlay.alpha = 0F
    }

    fun moveBehindAnimation() {
        binding.root.elevation = 1F
        binding.overlay.alpha = 0F
        // A damping ratio of 1 settles at half the width to the left without bouncing back past
        // it, while the overlay darkens toward 0.3.
        startSpringWithValues(0F, - binding.root.width.toFloat() / 2, 1F, true)
    }

    fun moveTopAnimation() {
        binding.root.elevation = 1F
        // The overlay starts at 0.3, the dim this tab had while it sat behind, and fades as the
        // container returns to 0.
        binding.overlay.alpha = 0.3F
        binding.fragmentContainer.translationX = - binding.root.width.toFloat() / 2
        startSpringWithValues(binding.fragmentContainer.translationX, 0F, 0.75F, true)
    }

    fun getFragment(): Fragment? {
        return binding.fragmentContainer.getFragment<Fragment>()
    }

    /** The same as getFragment(), for callers that read it as a property. */
    @get:JvmName("fragmentValue") val fragment: Fragment? get() = getFragment()

    /**
     * Every branch except NEWS_FEED, SEARCH_CAREER, MY_CHATS, PNP_FEED, MY_PROFILE and ACTIVITY
     * forces source with !!, so those destinations need a non-null source. NEWS_FEED ignores the
     * given source and uses ContentSource.defaultContentSource instead.
     */
    private fun createFragment(destination: Navigation.Destination, source: ContentSource?): Fragment? {
        return when(destination) {
            Navigation.Destination.NEWS_FEED -> FeedPagerFragmentProvider.createInstance(FeedPagerType.DISCUSSION, ContentSource.defaultContentSource, true)!!
            Navigation.Destination.CAREER_CORNER -> CareerCornerFeedPagerFragmentProvider.createInstance(source!!)!!
            Navigation.Destination.SEARCH_CONTENT -> SearchFeedPagerFragmentProvider.createInstance(source!!)!!
            Navigation.Destination.SEARCH_CAREER -> CareerSearchFeedPagerFragmentProvider.createInstance()
            Navigation.Destination.MY_USERS,
            Navigation.Destination.GROUP_FEED,
            Navigation.Destination.RECOMMENDED_DOCS,
            Navigation.Destination.COURSE_FEED -> FeedNavigationFragmentProvider.createInstance(source!!)!!
            Navigation.Destination.MY_CHATS -> FeedFragmentProvider.createInstance(0, FeedContentType.CHAT_CONVERSATIONS, FeedContentOrderType.NEWEST, 1, true)
            Navigation.Destination.PNP_FEED -> FeedFragmentProvider.createInstance(0, FeedContentType.PERSONAL_NOTIFICATIONS, FeedContentOrderType.NEWEST, 1, true)
            Navigation.Destination.MY_COURSES,
            Navigation.Destination.MY_GROUPS -> MyContentSourceFragmentProvider.createInstance(source!!)
            Navigation.Destination.MY_PROFILE -> MyProfileFragment()
            Navigation.Destination.ACTIVITY_FRAGMENT -> BaseActivityFragment.createInstance(source!!)!!
            Navigation.Destination.MY_CONTENT -> MyContentFragmentProvider.createInstance(source!!)
            Navigation.Destination.MY_SETTINGS -> SettingsFragmentProvider.createInstance(source!!)
            Navigation.Destination.STUDY_LISTS -> StudyListsFragmentProvider.createInstance(source!!)
            Navigation.Destination.MY_DISCUSSION, Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_DOCUMENTS -> FeedNavigationFragmentProvider.createInstance(source!!)!!
            // ACTIVITY has no fragment here, so addFragment adds nothing for it.
            Navigation.Destination.ACTIVITY -> null
        }
    }


    /**
     * Called once, when the slide-out spring ends, with the root's id.
     */
    interface RemoveTabListener {
        fun onRemoveFragmentContainer(containerId: Int)
    }

    /**
     * Called once, when the slide-in spring ends, with the root's id.
     */
    interface AddTabListener {
        fun onContainerSettled(containerId: Int)
    }

}
