/*
 * Shows a bottom sheet that previews one group's discussion feed before the user joins it. The
 * group ID and name come from the fragment arguments in onCreate. onCreateView then fills the
 * header, starts a request for the subscriber count that labels the join button, and waits for the
 * first layout pass before embedding a DiscussionFeedFragment in preview mode. Pressing join
 * subscribes through ApiClientOAuth; on success it posts the group on EventBus, logs an analytics
 * event, closes the sheet and offers a snackbar to open the group.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFeedPreviewBottomSheetBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FeedPreviewBottomSheetFragment : BottomSheetDialogFragmentK() {

    private var binding: FragmentFeedPreviewBottomSheetBinding? = null

    /**
     * Holds the subscription of the subscriber-count request so that onDestroyView can dispose it.
     */
    private val disposables = CompositeDisposable()

    private var contentSourceId = 0
    private var contentSourceName: String? = null

    /**
     * Argument keys written into the embedded feed fragment's Bundle in addFeedFragment.
     */
    private val FEED_FRAGMENT_CONTENT_TYPE = "newsfeedContentType"
    private val FEED_FRAGMENT_CONTENT_ORDER_TYPE = "newsfeedContentOrderType"
    private val FEED_FRAGMENT_CONTENT_SOURCE_ID = "content_source_id"
    private val FEED_PRIMARY_ITEM = "FEED_PRIMARY_ITEM"
    private val FEED_ON_BOARDING_ITEM = "FEED_ON_BOARDING_ITEM"
    private val FEED_PREVIEW_ITEM = "FEED_PREVIEW_ITEM"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes arguments a precondition: creating this fragment without an arguments
        // Bundle throws here. A missing ID key falls back to 0.
        contentSourceId = arguments?.getInt("content_source_id", 0)!!
        contentSourceName = arguments?.getString("content_source_name")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is set before setContent and the layout listener run, and both of them read
        // it.
        binding = FragmentFeedPreviewBottomSheetBinding.inflate(layoutInflater)

        setContent()

        binding?.customBottomSheet?.setDialogFragment(this)

        // The feed fragment is added after the first global layout. The listener removes itself
        // right away so that later layout passes do not add another fragment.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
        {
            override fun onGlobalLayout()
            {
                addFeedFragment()
                binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })


        return binding?.root
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dismissing resets the app-wide qaAttachments holder to an empty list.
        AppDataHolder.getInstance().qaAttachments = ArrayList()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Disposing here stops a pending subscriber-count callback from writing to a view that no
        // longer exists.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setContent() {
        binding?.contentNameTextView?.text = contentSourceName

        // 0x1F44B lies above 0xFFFF, so Character.toChars returns a surrogate pair, which String
        // joins into one character and passes as the format argument of content_preview_subtitle.
        val handWaveEmoji = String(Character.toChars(0x1F44B))
        binding?.helpText?.text = getString(R.string.content_preview_subtitle, handWaveEmoji)

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.joinContentLoadingButton?.setOnClickListener(View.OnClickListener {
            // The button shows loading until joinGroup's request ends in onComplete or onError.
            binding?.joinContentLoadingButton?.setLoading(true)
            joinGroup()
        })

        // The request runs on the io scheduler and delivers on the main thread, because onNext
        // updates views. Errors are ignored, so the button keeps the text it already has.
        ApiClientOAuth.getInstance().getDeeplinkData("group", contentSourceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<DeeplinkData> {
                override fun onNext(deeplinkData: DeeplinkData) {
                    // getQuantityString picks the plural form from the raw subscriberCount, while
                    // the number shown is the formatted one; for example, a count of 1 selects the
                    // singular form in English.
                    val userCountString = resources.getQuantityString(de.gallenor.veed.R.plurals.user_count, deeplinkData.subscriberCount, Utils.formatNumber(deeplinkData.subscriberCount))

                    binding?.joinContentLoadingButton?.setButtonText(
                        context?.getString(
                            de.gallenor.veed.R.string.join_group_with_subscriber_count,
                            userCountString
                        )
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun addFeedFragment()
    {
        val feedFragment = DiscussionFeedFragment()

        val bundle = Bundle()
        bundle.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, FeedContentType.GROUP_DISCUSSION)
        bundle.putSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE, FeedContentOrderType.NEWEST)
        bundle.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, contentSourceId)
        bundle.putBoolean(FEED_PRIMARY_ITEM, true)
        bundle.putBoolean(FEED_ON_BOARDING_ITEM, false)
        bundle.putBoolean(FEED_PREVIEW_ITEM, true)
        // The feed is set up for this group ID with primary and preview flags on, onboarding off,
        // and newest-first order.
        feedFragment.arguments = bundle

        // executePendingTransactions runs the add at once instead of later, so the fragment is
        // attached before its recycler view is requested just below. binding!! holds because this
        // code runs only from the layout listener registered after inflation.
        childFragmentManager.beginTransaction().add(binding?.feedConentFrameLayout!!.id, feedFragment).commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()

        // The sheet is given the recycler view only when the feed fragment returns one.
        if(feedFragment.getRecyclerView() != null)
            binding?.customBottomSheet?.setRecyclerView(feedFragment.getRecyclerView()!!)
    }

    private fun joinGroup()
    {
        ApiClientOAuth.getInstance().subscribeToGroup(contentSourceId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((object : Observer<Group> {
                // On success the group is broadcast on EventBus and the join area is hidden before
                // the sheet closes.
                override fun onNext(subscribableGroup: Group) {
                    EventBus.getDefault().post(subscribableGroup)
                    binding?.joinContentFrameLayout?.visibility = View.GONE

                    val bundle = Bundle()
                    // Every event parameter is a string, including the numeric group ID.
                    bundle.putString("University", subscribableGroup.universityName)
                    bundle.putString("group_name", subscribableGroup.name)
                    bundle.putString("group_id", subscribableGroup.id.toString())
                    bundle.putString("source", "newsfeed")
                    AppController.getInstance().logFirebaseEvent(context, "join_group", bundle)

                    dismissAllowingStateLoss()

                    // The action posts an OPEN_CONTENT_ITEM_CLICKED MessageEvent with the group's
                    // ID and name. The snackbar itself appears only when context is an
                    // ExtendedAppCompatActivity, because of the safe cast.
                    val actionClickListener = View.OnClickListener {
                        EventBus.getDefault().post(
                            MessageEvent("OPEN_CONTENT_ITEM_CLICKED", subscribableGroup.id, subscribableGroup.name)
                        )
                    }

                    (context as? ExtendedAppCompatActivity)?.showSnackBarWithAction(
                        context?.resources?.getString(de.gallenor.veed.R.string.join_group_element_join_toast),
                        actionClickListener,
                        context?.resources?.getString(R.string.join_group_open),
                        null
                    )
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    // Loading stops, and the default error dialog is shown if the fragment still
                    // has a context.
                    binding?.joinContentLoadingButton?.setLoading(false)
                    context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                }

                override fun onComplete()
                {
                    // Completion after a successful join also ends the loading state.
                    binding?.joinContentLoadingButton?.setLoading(false)
                }
            }))
    }
}
