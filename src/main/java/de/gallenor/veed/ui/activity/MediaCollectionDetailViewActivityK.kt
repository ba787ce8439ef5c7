/*
 * Shows a media collection full-screen. It opens by growing a placeholder image from the tapped
 * item's on-screen bounds, which arrive as intent extras, to full size, and then reveals a view
 * pager and a horizontal indicator strip. onCreate applies the start constraints, createTransition
 * schedules the animation to the end constraints, and setupView loads the preview image, builds
 * the collection and wires the pager and the strip together. Page changes move the strip's
 * selection, and strip clicks arrive as event bus messages that set the pager page. The strip
 * hides three seconds after a swipe settles and comes back when dragging starts, and the shared
 * attachment list in AppDataHolder is reset on back and when the activity finishes.
 */
package de.gallenor.veed.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.databinding.ActivityMediaCollectionDetailViewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.media.MediaCollectionRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.media.MediaCollectionViewPagerAdapterK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaCollectionDetailViewActivityK : ExtendedAppCompatActivity() {

    /**
     * Constraints that place the placeholder image over the tapped item; onBackPressed reapplies
     * them to animate the image back. Stays null only when onCreate returns early.
     */
    private var startSet: ConstraintSet? = null
    private lateinit var transitionSet: TransitionSet
    private lateinit var binding: ActivityMediaCollectionDetailViewBinding
    private var mediaCollection: MediaCollection? = null
    private var mediaCollectionRecyclerViewAdapter: MediaCollectionRecyclerViewAdapterK? = null
    private var listItemDecoration: MarginItemDecoration? = null
    /**
     * Tracks whether hideAnimation is in its played-out state, so start and reverse each run once
     * per change of visibility.
     */
    private var indicatorRecyclerViewHidden: Boolean = false
    private var taskHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set when a delayed hide is posted and cleared by the runnable itself once it has run.
     */
    private var indicatorHideTaskIsRunning = false
    private var hideAnimation: ObjectAnimator? = null
    /**
     * Stays -1 until initRecyclerViewHeight first measures the strip.
     */
    private var recyclerViewHeight: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On this path the launcher is started with CLEAR_TOP and the activity finishes before
        // inflating, so binding is never initialised and nothing below runs.
        if (LifecycleHandler.cameFromBackground()) {
            val i = Intent()
            i.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
            return
        }

        binding = ActivityMediaCollectionDetailViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get the application's status bar height
        val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform dimension is not found, so top then equals pos_y
        // unchanged.
        val statusBarHeight = if (resourceId > 0) this.resources.getDimensionPixelSize(resourceId) else 0

        // pos_y is measured from the top of the screen, so the status bar is subtracted to get a
        // margin inside this layout; for example, pos_y 500 with a 72 px status bar gives a top
        // margin of 428.
        val top = intent.getIntExtra("pos_y", 0) - statusBarHeight
        val height = intent.getIntExtra("height", 0)
        val width = intent.getIntExtra("width", 0)

        // Clones the inflated layout and overrides only the placeholder's top margin and size,
        // then applies it at once so the first frame shows the image where the tapped item was.
        startSet = ConstraintSet()
        startSet!!.clone(binding.rootConstraintLayout)
        startSet!!.setMargin(binding.dummyImage.id, ConstraintSet.TOP, top)
        startSet!!.constrainHeight(binding.dummyImage.id, height)
        startSet!!.constrainWidth(binding.dummyImage.id, width)

        startSet!!.applyTo(binding.rootConstraintLayout)

        // Must run after startSet is applied, because createTransition clones the layout as it now
        // stands for its end set.
        createTransition()

        setupView()
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.question_detail_fade_in, R.anim.question_detail_hold)
    }

    private fun setupView() {
        // An id of -1 means no collection should be fetched; the items are then taken from the
        // shared list in AppDataHolder.
        val mediaCollectionId = intent.getIntExtra("media_collection_id", -1)
        val itemPosition = intent.getIntExtra("item_position", 0)
        val imageToPreload = intent.getStringExtra("image_to_preload")

        // Loads the preview into the placeholder at low priority; once the final image is set, the
        // root view is enabled and any postponed enter transition is started.
        if(imageToPreload != null && !imageToPreload.isNullOrEmpty()) {
            val uri = Uri.parse(imageToPreload)

            val request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setRequestPriority(Priority.LOW)
                .build()

            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(binding.dummyImage.controller)
                .setControllerListener(object : BaseControllerListener<Any>() {

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
                        binding.root.isEnabled = true
                        startPostponedEnterTransition()
                    }
                })
                .build()

            binding.dummyImage.controller = controller
        }

        // Only the API lookup can yield null here, since the other branch always constructs a
        // collection.
        mediaCollection = if(mediaCollectionId > -1)
            ApiClientOAuth.getInstance().getMediaCollectionById(mediaCollectionId)
        else{
            // create media collection from static data holder list
            val staticMediaObjectList: ArrayList<Attachment>? = AppDataHolder.getInstance().qaAttachmentsView
            MediaCollection(-1, staticMediaObjectList)
        }

        // if mediaCollection is null finish activity
        if(mediaCollection == null) {
            finish()
            return
        }

        val linearLayoutManager = NpaCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.mediaDetailMediaCollectionRecyclerView.layoutManager = linearLayoutManager
        // itemPosition indexes mediaObjects directly, so it must lie within the list or the lookup
        // throws; mediaObjects is asserted non-null.
        mediaCollectionRecyclerViewAdapter = MediaCollectionRecyclerViewAdapterK(
            mediaCollection?.mediaObjects!!, mediaCollection?.mediaObjects!![itemPosition])
        binding.mediaDetailMediaCollectionRecyclerView.adapter = mediaCollectionRecyclerViewAdapter

        // A single item needs no indicator; onTransitionEnd checks the same count before showing
        // the strip.
        if(mediaCollection?.mediaObjects?.size!! <= 1)
            binding.mediaDetailMediaCollectionRecyclerView.visibility = View.GONE

        // set item decoration for the recycler view
        val marginLeft = Ui_Utils.convertDpToPixel(1f, this).toInt()
        val marginRight = Ui_Utils.convertDpToPixel(1f, this).toInt()

        // Adds a 1 dp gap on each side of every strip item.
        listItemDecoration = MarginItemDecoration(marginLeft, marginRight)
        binding.mediaDetailMediaCollectionRecyclerView.addItemDecoration(listItemDecoration!!)

        val mediaCollectionViewPagerAdapter =
            MediaCollectionViewPagerAdapterK(this, mediaCollection?.mediaObjects!!)
        binding.mediaCollectionViewPager.adapter = mediaCollectionViewPagerAdapter

        // The same runnable instance is posted and removed, so removeCallbacks can cancel a
        // pending hide.
        val hideIndicatorRunnable = Runnable {
            hideIndicatorRecyclerView()
            indicatorHideTaskIsRunning = false
        }

        // add viewpager change listener
        val pagerChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Dragging cancels any pending hide and shows the strip, and settling restarts a 3000
            // ms timer. For example, with a drag at 0 s and a settle at 0.3 s, the strip hides at
            // 3.3 s unless another drag comes first.
            override fun onPageScrollStateChanged(state: Int) {
                when(state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        taskHandler.removeCallbacks(hideIndicatorRunnable)
                        showIndicatorRecyclerView()
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        if (indicatorHideTaskIsRunning)
                            taskHandler.removeCallbacks(hideIndicatorRunnable)
                        taskHandler.postDelayed(hideIndicatorRunnable, 3000)
                        indicatorHideTaskIsRunning = true
                    }
                }
            }
            // Moves the strip's highlight to the new page's item, scrolls the strip to it and
            // forces it visible, whatever the item count.
            override fun onPageSelected(position: Int) {
                if (mediaCollectionRecyclerViewAdapter != null) {
                    mediaCollectionRecyclerViewAdapter!!.setActivePosition(
                        mediaCollection!!.mediaObjects!![position]
                    )
                }
                binding.mediaDetailMediaCollectionRecyclerView.smoothScrollToPosition(position)
                binding.mediaDetailMediaCollectionRecyclerView.visibility = View.VISIBLE
            }
        }
        binding.mediaCollectionViewPager.addOnPageChangeListener(pagerChangeListener)
        binding.mediaCollectionViewPager.currentItem = itemPosition

        // mark the initially shown item as selected and schedule hiding the indicator
        if(mediaCollection?.mediaObjects != null && mediaCollection?.mediaObjects?.size!! >= 1) {
            mediaCollectionRecyclerViewAdapter?.selectedPosition =
                mediaCollection?.mediaObjects!![itemPosition]
            pagerChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING)
        }

    }

    /**
     * All three transitions run together for 2000 ms on the root layout.
     */
    private fun createTransition() {
        val endSet = ConstraintSet()
        endSet.clone(binding.rootConstraintLayout)

        transitionSet = TransitionSet()

            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(
                ChangeBounds().setDuration(2000)
            )
            .addTransition(
                ChangeTransform().setDuration(2000)
            )
            .addTransition(
                ChangeClipBounds().setDuration(2000)
            )

        // Ends any transition still running on the root layout before a new one is scheduled.
        TransitionManager.endTransitions(binding.rootConstraintLayout)

        // Apply end constraints
        endSet.constrainHeight(binding.dummyImage.id, ConstraintSet.WRAP_CONTENT)
        endSet.constrainWidth(binding.dummyImage.id, ConstraintSet.MATCH_CONSTRAINT)
        endSet.setMargin(binding.dummyImage.id, ConstraintSet.START, 0)
        endSet.setMargin(binding.dummyImage.id, ConstraintSet.END, 0)
        endSet.setMargin(binding.dummyImage.id, ConstraintSet.TOP, 0)
        endSet.setMargin(binding.dummyImage.id, ConstraintSet.BOTTOM, 0)
        endSet.setVisibility(binding.rootConstraintLayout.id, View.VISIBLE)

        // Start a new layout transition change when the new view is available
        binding.rootConstraintLayout.post {
            TransitionManager.beginDelayedTransition(binding.rootConstraintLayout, transitionSet)
            endSet.applyTo(binding.rootConstraintLayout)
        }

        // The listener stays on transitionSet, so it also fires when onBackPressed reuses the set
        // for the return animation.
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {

            }

            // Reveals the pager and, for more than one item, the strip, then removes the
            // placeholder.
            override fun onTransitionEnd(transition: Transition) {
                binding.mediaCollectionViewPager.visibility = View.VISIBLE
                if ((mediaCollection?.mediaObjects?.size ?: 0) > 1)
                    binding.mediaDetailMediaCollectionRecyclerView.visibility = View.VISIBLE
                binding.dummyImage.visibility = View.GONE
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        })
    }


    /**
     * Resets the shared attachment list, animates the placeholder back to the start constraints
     * and then lets the default handling finish the activity.
     */
    override fun onBackPressed() {

        // clear data holder
        AppDataHolder.getInstance().qaAttachmentsView = ArrayList()

        TransitionManager.beginDelayedTransition(binding.rootConstraintLayout, transitionSet)
        startSet?.applyTo(binding.rootConstraintLayout)

        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops any pending hide runnable so it cannot touch the views after destroy; the shared
        // list is reset only when finishing, not on a configuration change.
        taskHandler.removeCallbacksAndMessages(null)
        if (isFinishing)
            AppDataHolder.getInstance().qaAttachmentsView = ArrayList()

        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Blurs the root view on request for the fragment with the given UUID.
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * Builds the hide animator once and reuses it afterwards. top minus bottom is the negative
     * height, so the target translation is positive; for example, top 1800 and bottom 2000 give
     * -200, and the strip slides 200 px down out of view.
     */
    private fun initRecyclerViewHeight() {
        // get Height of view programmatically
        if (hideAnimation == null) {
            recyclerViewHeight = binding.mediaDetailMediaCollectionRecyclerView.top - binding.mediaDetailMediaCollectionRecyclerView.bottom

            hideAnimation = ObjectAnimator.ofFloat(
                binding.mediaDetailMediaCollectionRecyclerView, "translationY", -recyclerViewHeight.toFloat()
            )
            hideAnimation?.setDuration(200)
        }
    }

    /**
     * reverse plays the same animator back toward a translation of 0, but only if it was hidden.
     */
    private fun showIndicatorRecyclerView() {

        initRecyclerViewHeight()

        // animate indicator back in
        if (indicatorRecyclerViewHidden) {
            hideAnimation?.reverse()
            indicatorRecyclerViewHidden = false
        }
    }

    // hide recycler view indicator
    private fun hideIndicatorRecyclerView() {

        // Starts the slide-out only when the strip is not already hidden.
        initRecyclerViewHeight()

        // animate indicator out
        if (!indicatorRecyclerViewHidden) {
            hideAnimation?.start()
            indicatorRecyclerViewHidden = true
        }
    }

    /**
     * function that is called by an event from the eventbus
     * @param msgEvent received message from event bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        // A click on a strip item carries its position; setting the pager page triggers
        // onPageSelected when the page changes, which updates the strip's highlight.
        if (msgEvent.message == "MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED") {

            val clickedPosition = msgEvent.getIntData()
            binding.mediaCollectionViewPager.currentItem = clickedPosition

        }
    }

    // not needed in this activity
    override fun onFileReceived(file: File?) {}
    /**
     * No-op here, as is onFileReceived above.
     */
    override fun subscribeUser() {}
}
