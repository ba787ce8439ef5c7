/*
 * Shows one of two challenge dashboards, gold or gold plus, and fills it from shared dashboard
 * data whenever an event bus message says that data has loaded. createInstance stores the chosen
 * type in the arguments; onCreateView reads it back and inflates only the matching binding,
 * leaving the other null. The fragment stays registered with the default EventBus from onCreate to
 * onDestroy, and onViewCreated replays the last sticky message so a view created after the data
 * arrived is still filled. A refresh message swaps the card for a loading animation. Info icons
 * open a bottom-sheet popup with tooltip HTML, and link cards start a browser or a share chooser.
 */
package de.gallenor.veed.ui.fragment.ke

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentGoldChallengesBinding
import de.gallenor.veed.databinding.FragmentGoldPlusChallengesBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChallengeFragmentK : Fragment() {

    /**
     * Picks both the layout and the data set; it travels in the arguments as a Serializable under
     * "challenge_type".
     */
    enum class ChallengeType {
        GOLD_CHALLENGE,
        GOLD_PLUS_CHALLENGE
    }

    /**
     * At most one of the two bindings is non-null, set in onCreateView and cleared in
     * onDestroyView, so the fragment holds no views while it has no view; accesses made through ?.
     * then do nothing.
     */
    private var goldBinding: FragmentGoldChallengesBinding? = null
    private var goldPlusBinding: FragmentGoldPlusChallengesBinding? = null
    /**
     * Null until onCreateView runs; setDataLoaded treats any value other than GOLD_CHALLENGE as
     * gold plus.
     */
    private var type: ChallengeType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before the view exists, and because the subscriber is sticky,
        // EventBus may deliver the last MessageEvent straight away; onMessageEvent drops it while
        // view is null, which is why onViewCreated replays it.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replays the last sticky event into the freshly inflated bindings.
        EventBus.getDefault().getStickyEvent(MessageEvent::class.java)?.let { onMessageEvent(it) }
    }

    override fun onDestroyView() {
        goldBinding = null
        goldPlusBinding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only createInstance sets this argument. Without arguments the non-null cast throws, so
        // the fragment must be built through createInstance.
        type = arguments?.getSerializable("challenge_type") as ChallengeType

        if (type == ChallengeType.GOLD_CHALLENGE) {
            // Inflated with the fragment's own layoutInflater and no parent container.
            goldBinding = FragmentGoldChallengesBinding.inflate(layoutInflater)
            return goldBinding?.root!!
        } else {
            goldPlusBinding = FragmentGoldPlusChallengesBinding.inflate(layoutInflater)
            return goldPlusBinding?.root!!
        }
    }

    /**
     * Toggles between the animated progress view and the content card of whichever layout matches
     * type. The card is made INVISIBLE rather than GONE while loading, so it keeps its place in
     * the layout.
     */
    private fun setDataLoaded(loaded: Boolean) {
        if (loaded) {
            if (type == ChallengeType.GOLD_CHALLENGE) {
                goldBinding?.loadingProgress?.stopAnimation()
                goldBinding?.loadingProgress?.visibility = View.GONE
                goldBinding?.rootCard?.visibility = View.VISIBLE
            } else {
                goldPlusBinding?.loadingProgress?.stopAnimation()
                goldPlusBinding?.loadingProgress?.visibility = View.GONE
                goldPlusBinding?.rootCardPlus?.visibility = View.VISIBLE
            }
        } else {
            if (type == ChallengeType.GOLD_CHALLENGE) {
                goldBinding?.rootCard?.visibility = View.INVISIBLE
                goldBinding?.loadingProgress?.startAnimation()
                goldBinding?.loadingProgress?.visibility = View.VISIBLE
            } else {
                goldPlusBinding?.rootCardPlus?.visibility = View.INVISIBLE
                goldPlusBinding?.loadingProgress?.startAnimation()
                goldPlusBinding?.loadingProgress?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads goldChallenges from the AppDataHolder singleton and fills three metrics that follow
     * the same pattern: text color, icon, the achieved count through the achieved_slash string and
     * the formatted goal. setDataLoaded(true) is called last, so the card shows only after every
     * view is filled.
     */
    private fun setGoldData() {
        val goldChallenges = AppDataHolder.getInstance().keDashboardData.goldChallenges

        // Gold Titles
        goldBinding?.timeLeftTitleTextView?.text = getString(R.string.gold_days_title_for_goal, Utils.formatNumber(goldChallenges.daysLeft))
        goldBinding?.timeLeftTextViewSubString?.text = getString(R.string.gold_days_left_for_goal_until, goldChallenges.endDate)

        // Document challenge
        if (goldChallenges.sharedDocuments < goldChallenges.sharedDocumentsGoal) {
            // A count strictly below its goal keeps black_600, and reaching the goal turns it
            // green_like: 3 of 5 stays black, while 5 of 5 or 6 of 5 goes to the else branch.
            goldBinding?.sharedDocuments?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.black_600))
        } else {
            goldBinding?.sharedDocuments?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.green_like))
        }
        goldBinding?.sharedDocumentsImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding!!.root.context,
            R.drawable.ic_document_color))
        goldBinding?.sharedDocuments?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldChallenges.sharedDocuments))
        goldBinding?.sharedDocumentsGoal?.text = Utils.formatNumber(goldChallenges.sharedDocumentsGoal)
        goldBinding?.sharedDocumentsSubtitle?.text = getString(R.string.share_x_documents, Utils.formatNumber(goldChallenges.sharedDocumentsGoal))
        goldBinding?.shareDocumentsLinearLayout?.setOnClickListener  {
            // Posts "upload_document" on the default bus. This fragment is a subscriber too, but
            // onMessageEvent ignores every message except the two dashboard ones.
            EventBus.getDefault().post(MessageEvent("upload_document"))
        }

        // Social Media challenge
        if (goldChallenges.socialMediaPosts < goldChallenges.socialMediaPostsGoal) {
            goldBinding?.postedSoacialMedia?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.black_600))
        } else {
            goldBinding?.postedSoacialMedia?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.green_like))
        }
        goldBinding?.postedSoacialMediaImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding!!.root.context,
            R.drawable.ic_share_color))
        goldBinding?.postedSoacialMedia?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldChallenges.socialMediaPosts))
        goldBinding?.postedSoacialMediaGoal?.text = Utils.formatNumber(goldChallenges.socialMediaPostsGoal)

        // Post challenge
        if (goldChallenges.posts < goldChallenges.postsGoal) {
            goldBinding?.posts?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.black_600))
        } else {
            goldBinding?.posts?.setTextColor(ContextCompat.getColor(goldBinding!!.root.context,
                R.color.green_like))
        }
        goldBinding?.postsImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding!!.root.context,
            R.drawable.ic_post_color))
        goldBinding?.posts?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldChallenges.posts))
        goldBinding?.postGoal?.text = Utils.formatNumber(goldChallenges.postsGoal)
        goldBinding?.postGoalSubtitle?.text = getString(R.string.create_x_posts)

        // Tooltips
        goldBinding?.imageViewPostsInfo?.setOnClickListener { showInfoPopup(goldChallenges.postsTooltip) }
        // The lambdas capture this goldChallenges object. A later load runs setGoldData again and
        // replaces the listeners with ones bound to the new data.
        goldBinding?.imageViewSocialPostsInfo?.setOnClickListener { showInfoPopup(goldChallenges.socialMediaPostsTooltip) }

        // Link card
        goldBinding?.socialMediaCard?.setOnClickListener {
            // The target URL comes from a string resource and is handed to whatever app handles
            // ACTION_VIEW for it.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ce_posting_bible_url)))
            startActivity(browserIntent)
        }

        setDataLoaded(true)
    }

    /**
     * Fills the gold-plus layout with the same color, count and goal pattern for three metrics.
     * The two referral goals are shown with toString instead of Utils.formatNumber, and
     * achieve_x_gold receives the raw goal number.
     */
    private fun setGoldPlusData() {
        val goldPlusChallenges = AppDataHolder.getInstance().keDashboardData.goldPlusChallenges

        // Gold Titles
        goldPlusBinding?.timeLeftTitleTextView?.text = getString(R.string.gold_plus_days_title_for_goal, Utils.formatNumber(goldPlusChallenges.daysLeft))
        goldPlusBinding?.timeLeftTextViewSubString?.text = getString(R.string.gold_plus_days_left_for_goal_until, goldPlusChallenges.endDate)

        // Gold challenge
        if (goldPlusChallenges.achievedGoldStatuses < goldPlusChallenges.achievedGoldStatusesGoal) {
            goldPlusBinding?.gold?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.black_600))
        } else {
            goldPlusBinding?.gold?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.green_like))
        }
        goldPlusBinding?.goldImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding!!.root.context,
            R.drawable.ic_gold_color))
        goldPlusBinding?.gold?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldPlusChallenges.achievedGoldStatuses))
        goldPlusBinding?.goldGoal?.text = Utils.formatNumber(goldPlusChallenges.achievedGoldStatusesGoal)
        goldPlusBinding?.goldGoalSubtitle?.text = getString(R.string.achieve_x_gold, goldPlusChallenges.achievedGoldStatusesGoal)

        // Ref 10 users challenge
        if (goldPlusChallenges.referredUsers < goldPlusChallenges.referred10UsersGoal) {
            // Equal counts count as reached: with referredUsers 10 and referred10UsersGoal 10 the
            // else branch colors the text green_like.
            goldPlusBinding?.ref10?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.black_600))
        } else {
            goldPlusBinding?.ref10?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.green_like))
        }
        goldPlusBinding?.ref10ImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding!!.root.context,
            R.drawable.ic_share_color))
        goldPlusBinding?.ref10?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldPlusChallenges.referredUsers))
        goldPlusBinding?.ref10Goal?.text = goldPlusChallenges.referred10UsersGoal.toString()

        // Ref friends to become CE
        if (goldPlusChallenges.courseExpertsReferred < goldPlusChallenges.referredCourseExpertGoal) {
            goldPlusBinding?.friends?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.black_600))
        } else {
            goldPlusBinding?.friends?.setTextColor(ContextCompat.getColor(goldPlusBinding!!.root.context,
                R.color.green_like))
        }
        goldPlusBinding?.friendsImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding!!.root.context,
            R.drawable.ic_friend_color))
        goldPlusBinding?.friends?.text = getString(R.string.achieved_slash, Utils.formatNumber(goldPlusChallenges.courseExpertsReferred))
        goldPlusBinding?.friendsGoal?.text = goldPlusChallenges.referredCourseExpertGoal.toString()

        // Tooltips
        goldPlusBinding?.imageViewReachGoldInfo?.setOnClickListener { showInfoPopup(goldPlusChallenges.achievedGoldStatusesTooltip) }
        goldPlusBinding?.imageViewRef10Info?.setOnClickListener { showInfoPopup(goldPlusChallenges.referredUsersTooltip) }
        goldPlusBinding?.imageViewRecruitInfo?.setOnClickListener { showInfoPopup(goldPlusChallenges.referredCourseExpertsTooltip) }

        // Link cards
        goldPlusBinding?.friendsCard?.setOnClickListener {
            // Inside apply, the receiver is the Intent, so action and type here set the Intent's
            // fields, not the fragment's type property. The share text formats the current user's
            // userId into invite_ce_reflink.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"

                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_share_heading))
                putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_ce_reflink, AppDataHolder.getInstance().selfUser.userId))
            }

            // Wrapping the send intent in a chooser makes the system show the app picker on every
            // tap instead of reusing a default target.
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
            startActivity(shareIntent)
        }

        // Same share flow as the friends card, but the text comes from invite_reflink.
        goldPlusBinding?.ref10CardCard?.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"

                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_share_heading))
                putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_reflink, AppDataHolder.getInstance().selfUser.userId))
            }

            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
            startActivity(shareIntent)
        }

        setDataLoaded(true)
    }

    /**
     * Builds a single OK button carrying the action "GP_SELF_CLOSE", wraps it in PopupData that
     * requests the CHALLENGE_TEXTVIEW extra view, and passes it to the bottom sheet under
     * "popup_data". The sheet is shown in the child fragment manager, so it is tied to this
     * fragment's lifecycle.
     */
    private fun showInfoPopup(infoText: String) {
        val loadingButtonData = LoadingButtonData(resources.getString(R.string.ok), R.color.surface, R.color.primary, "GP_SELF_CLOSE")
        val okViewButtons: ArrayList<LoadingButtonData> = ArrayList()
        okViewButtons.add(loadingButtonData)

        val popupData = PopupData(
            true,
            true,
            0,
            0,
            PopupData.AdditionViewType.CHALLENGE_TEXTVIEW,
            okViewButtons)

        val bundle = Bundle().apply { putSerializable("popup_data", popupData)}

        val popup = GenericPopupBottomSheetFragment()
        popup.arguments = bundle
        // show() only commits a transaction. The flush that follows runs it at once, so the popup
        // has been added before additionalView is read below.
        popup.show(childFragmentManager, popup.tag)

        // show additional view
        childFragmentManager.executePendingTransactions()

        // render challenge information html into the popup's text view
        val tagHandler = AreTagHandler()
        // Any exception here, for example additionalView not being a TextView, is swallowed, and
        // the popup stays open without the tooltip text.
        try {
            // The view's current text size is passed into the HTML conversion, and trailing
            // whitespace is trimmed from the result before it is assigned.
            val htmlText = Html.fromHtml(infoText, 1, null, tagHandler, (popup.additionalView as TextView).textSize)
            (popup.additionalView as TextView).text = UiUtils.trimTrailingWhitespace(htmlText)

        } catch (ignored: Exception) { }
    }

    /**
     * Delivered on the main thread, where views may be changed. "KE_DASHBOARD_DATA_REFRESHED"
     * shows the loading state, "KE_DASHBOARD_DATA_LOADED" fills the layout that matches type, and
     * any other message leaves the views unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // Without a view the bindings are null; onViewCreated replays the sticky event.
        if (view == null) return
        if (msgEvent.message == "KE_DASHBOARD_DATA_REFRESHED") {
            setDataLoaded(false)
        } else if (msgEvent.message == "KE_DASHBOARD_DATA_LOADED") {
            if (msgEvent.message == "KE_DASHBOARD_DATA_LOADED") {
                // Each type fills only its own binding, because the other binding was never
                // inflated.
                if (type == ChallengeType.GOLD_CHALLENGE) {
                    setGoldData()
                } else if (type == ChallengeType.GOLD_PLUS_CHALLENGE) {
                    setGoldPlusData()
                }

            }
        }
    }

    companion object {

        /**
         * Builds the fragment and puts the type into its arguments Bundle. Android restores
         * arguments when it re-creates a fragment, so the type read in onCreateView survives
         * re-creation.
         */
        fun createInstance(type: ChallengeType): ChallengeFragmentK {
            val challengeFragmentK = ChallengeFragmentK()
            val bundle = Bundle()
            bundle.putSerializable("challenge_type", type)
            challengeFragmentK.arguments = bundle

            return challengeFragmentK
        }
    }
}
