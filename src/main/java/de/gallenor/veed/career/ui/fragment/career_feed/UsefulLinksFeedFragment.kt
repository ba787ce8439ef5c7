/*
 * Shows a fixed career card screen with two call-to-action texts and no list adapter: one opens a
 * bottom sheet for adding career groups, and the other navigates to the podcasts activity. Both
 * log analytics events before acting. It plugs into CareerFeedFragment by inflating its own
 * binding in onCreateView and running initialize only when isPrimary is set. It stays registered
 * on the default EventBus from onCreate to onDestroy, and its subscriber and feed hooks have empty
 * bodies.
 */
package de.gallenor.veed.career.ui.fragment.career_feed

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.databinding.FragmentCareerLinksBinding
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class UsefulLinksFeedFragment : CareerFeedFragment() {

    private var binding: FragmentCareerLinksBinding? = null
    /**
     * Count handed to the plural lookup in getResultCountText; starts at -1.
     */
    private var totalResults: Int = -1

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(layoutInflater, container, savedInstanceState)
        // Inflates with the fragment's own inflater and no parent, so the root is not attached to
        // container here; the returned root is what the fragment shows.
        binding = FragmentCareerLinksBinding.inflate(getLayoutInflater())
        if (isPrimary) {
            initialize()
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate and is undone in onDestroy, so the
        // subscription spans the fragment's whole lifecycle, not just the time its view exists.
        // EventBus rejects a subscriber with no @Subscribe method, and the annotated
        // onMessageEvent below supplies one.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun setupRecyclerViewAdapter() {
        // Loading the font uses requireContext, so this must run while the fragment is attached.
        binding?.usefulLinksTitle?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.textViewCTA?.setOnClickListener {
            ApiClientDataLake.getInstance().trackJobVibeEvent("Card group", null)
            ApiClientDataLake.getInstance().trackCareerCornerClick(
                "Cards",
                "Career groups",
                Date(System.currentTimeMillis()),
                UtilsK.getCurrentDurationTime(AppController.getInstance().careerCornerProfileOpened)
            )
            // The provider may return null; then no arguments are set and the safe call below
            // shows nothing.
            val addContentSourceBottomSheetFragmentProvider =
                AddContentSourceBottomSheetFragmentProvider.createInstance()
            if (addContentSourceBottomSheetFragmentProvider != null) {
                val args = Bundle()
                args.putString("source", "groups")
                args.putString("type", "career")
                addContentSourceBottomSheetFragmentProvider.arguments = args
            }
            // The host context must be a BackStackActivity; otherwise the safe cast yields null
            // and the !! throws.
            addContentSourceBottomSheetFragmentProvider?.show(
                (context as? BackStackActivity)?.supportFragmentManager!!,
                addContentSourceBottomSheetFragmentProvider.tag
            )
        }
        // Logs the podcast click, then opens the podcasts activity by its class name wrapped in a
        // ContentSource; the host activity must be a NavigationFeedActivityK or the cast throws.
        binding?.textViewCTA2?.setOnClickListener {
            ApiClientDataLake.getInstance().trackJobVibeEvent("Card podcast", null)
            ApiClientDataLake.getInstance().trackCareerCornerClick(
                "Cards",
                "Podcast",
                Date(System.currentTimeMillis()),
                UtilsK.getCurrentDurationTime(AppController.getInstance().careerCornerProfileOpened)
            )
            (requireActivity() as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.ACTIVITY, ContentSource(
                    "de.gallenor.veed.career.ui.activity.PodcastsActivity"
                )
            )
        }
    }

    /**
     * Chooses the plural form by totalResults and fills it with the same value formatted by
     * UtilsK.formatNumber, so the wording and the number come from one count.
     */
    override fun getResultCountText(): String {
        return resources.getQuantityString(
            de.gallenor.veed.career.R.plurals.job_search_result_count,
            totalResults,
            UtilsK.formatNumber(totalResults)
        )
    }

    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun loadNewContent(
        isRefresher: Boolean,
        loadingType: LoadingStateAdapterK.State?
    ) {
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Events are delivered on the main thread, but the empty body means events posted to this
     * fragment change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
    }

}
