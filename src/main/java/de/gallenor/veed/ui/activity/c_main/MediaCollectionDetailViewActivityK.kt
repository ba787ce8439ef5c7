/*
 * Shows a media collection as a swipeable pager with a horizontal strip of items that tracks the
 * current page. The collection is loaded from apiClient by id, or built from the attachment list
 * held in appDataHolder. Selecting a page marks and scrolls the matching strip item, and strip
 * clicks arrive as event-bus messages that move the pager. Once a swipe settles, a delayed task
 * slides the strip out of view, and starting a drag cancels that task and slides the strip back.
 * The shared attachment list is reset to an empty list on back press and on destroy.
 */
package de.gallenor.veed.ui.activity.c_main

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.databinding.ActivityMediaCollectionDetailViewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.entities.question.Attachement
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity
import de.gallenor.veed.ui.adapter.media.MediaCollectionRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.media.MediaCollectionViewPagerAdapterK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList

class MediaCollectionDetailViewActivityK : ExtendedAppCompatActivity() {
    private lateinit var binding: ActivityMediaCollectionDetailViewBinding
    private var mediaCollectionRecyclerViewAdapter: MediaCollectionRecyclerViewAdapterK? = null
    private var listItemDecoration: MarginItemDecoration? = null
    private var mediaCollection: MediaCollection? = null
    private var indicatorRecyclerViewHidden = false
    private var recyclerViewHeight = -1
    private var hideAnimation: ObjectAnimator? = null
    private var indicatorHideTaskIsRunning = false
    private val taskHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the app returns from the background, it goes back to WelcomeActivity, clearing the
        // activities above it, and finishes before the layout is inflated or set up.
        if (LifecycleHandler.cameFromBackground()) {
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }

        binding = ActivityMediaCollectionDetailViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        // A missing id yields -1, which selects the attachment-list branch below.
        val mediaCollectionId = intent.getIntExtra("media_collection_id", -1)
        val itemPosition = intent.getIntExtra("item_position", 0)

        mediaCollection = if (mediaCollectionId > -1) {
            apiClient.getMediaCollectionById(mediaCollectionId)
        } else {
            MediaCollection(appDataHolder.qaAttachmentsView as MutableList<Attachement>?)
        }

        // A lookup that finds nothing closes the screen before any view is wired.
        if (mediaCollection == null) {
            finish()
            return
        }

        binding.mediaDetailMediaCollectionRecyclerView.layoutManager = NpaCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mediaCollectionRecyclerViewAdapter = MediaCollectionRecyclerViewAdapterK(mediaCollection?.mediaObjects!!)
        binding.mediaDetailMediaCollectionRecyclerView.adapter = mediaCollectionRecyclerViewAdapter

        // With zero or one item the strip starts hidden, because there is nothing to choose
        // between.
        if (mediaCollection?.mediaObjects?.size!! <= 1) {
            binding.mediaDetailMediaCollectionRecyclerView.visibility = View.GONE
        }

        // Uses 1 dp on both margin arguments, converted to whole pixels for the current screen
        // density.
        listItemDecoration = MarginItemDecoration(UiUtils.convertDpToPixel(1f, this).toInt(), UiUtils.convertDpToPixel(1f, this).toInt())
        binding.mediaDetailMediaCollectionRecyclerView.addItemDecoration(listItemDecoration!!)

        val mediaCollectionViewPagerAdapter = MediaCollectionViewPagerAdapterK(this, mediaCollection?.mediaObjects!!)
        binding.mediaCollectionViewPager.adapter = mediaCollectionViewPagerAdapter

        // Clears the flag after hiding, so the next settle knows no hide task is still queued.
        val hideIndicatorRunnable = Runnable {
            hideIndicatorRecyclerView()
            indicatorHideTaskIsRunning = false
        }
        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // A drag cancels any queued hide and brings the strip back. A settle re-queues the
            // hide, so the strip disappears 3 s after the last swipe comes to rest. The idle state
            // is ignored.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        taskHandler.removeCallbacks(hideIndicatorRunnable)
                        showIndicatorRecyclerView()
                    }

                    ViewPager.SCROLL_STATE_SETTLING -> {
                        if (indicatorHideTaskIsRunning) {
                            taskHandler.removeCallbacks(hideIndicatorRunnable)
                        }

                        taskHandler.postDelayed(hideIndicatorRunnable, 3000L)
                        indicatorHideTaskIsRunning = true
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Marks the media object at the new page index in the strip, then scrolls the
                // strip to that same index so the two stay aligned.
                mediaCollectionRecyclerViewAdapter?.setActivePosition(mediaCollection?.mediaObjects?.get(position)!!)
                binding.mediaDetailMediaCollectionRecyclerView.smoothScrollToPosition(position)
                binding.mediaDetailMediaCollectionRecyclerView.visibility = View.VISIBLE
            }
        }
        binding.mediaCollectionViewPager.addOnPageChangeListener(onPageChangeListener)
        // The listener is attached before the start page is set, so the page change it causes goes
        // through the same handling.
        binding.mediaCollectionViewPager.currentItem = itemPosition

        // Marks the start item and simulates one settle, so the strip hides after 3 s even if the
        // user never swipes. Here itemPosition must be a valid index into mediaObjects, or get
        // throws.
        if (mediaCollection?.mediaObjects != null && mediaCollection?.mediaObjects?.size!! >= 1) {
            mediaCollectionRecyclerViewAdapter?.setSelectedPosition(mediaCollection?.mediaObjects?.get(itemPosition)!!)
            onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING)
        }
    }

    override fun onBackPressed() {
        // Empties the shared attachment list so a later opening without an id does not show these
        // attachments again.
        AppDataHolder.getInstance().setQaAttachmentsView(ArrayList())
        super.onBackPressed()
    }

    override fun onDestroy() {
        AppDataHolder.getInstance().setQaAttachmentsView(ArrayList())
        super.onDestroy()
    }

    private fun initRecyclerViewHeight() {
        if (hideAnimation == null) {
            // top minus bottom is the negated height. For example, top 100 and bottom 160 give
            // -60, so the strip slides down by 60 px. This runs only once, on the first show or
            // hide, so it relies on the layout already being measured.
            recyclerViewHeight = binding.mediaDetailMediaCollectionRecyclerView.top - binding.mediaDetailMediaCollectionRecyclerView.bottom
            hideAnimation = ObjectAnimator.ofFloat(binding.mediaDetailMediaCollectionRecyclerView, "translationY", -recyclerViewHeight.toFloat())
            hideAnimation?.duration = 200L
        }
    }

    private fun showIndicatorRecyclerView() {
        initRecyclerViewHeight()
        if (indicatorRecyclerViewHidden) {
            // Reversing plays the slide back to the strip's resting position. The flag keeps
            // repeated drags from replaying it.
            hideAnimation?.reverse()
            indicatorRecyclerViewHidden = false
        }
    }

    private fun hideIndicatorRecyclerView() {
        initRecyclerViewHeight()
        if (!indicatorRecyclerViewHidden) {
            // The hidden flag stops a second settle from restarting the slide while the strip is
            // already out of view.
            hideAnimation?.start()
            indicatorRecyclerViewHidden = true
        }
    }

    override fun subscribeUser() {}

    override fun onFileReceived(file: File) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        // For this message, intData holds the index of the clicked strip item, which is used
        // directly as the pager page.
        if (msgEvent.message == "MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED") {
            binding.mediaCollectionViewPager.currentItem = msgEvent.intData
        }
    }
}
