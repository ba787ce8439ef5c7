/*
 * Shows a user's progress toward either the gold or the gold-plus challenge, in one of two layouts
 * chosen from the "challenge_type" argument. The fragment is registered on the EventBus from
 * onCreate to onDestroy. A refresh message hides the card and starts a loading animation. A loaded
 * message fills the matching layout from the dashboard data in AppDataHolder and then reveals it.
 * Each goal row is coloured by comparing the achieved count with its goal, and info icons open a
 * bottom-sheet popup that renders HTML tooltip text.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.FragmentGoldChallengesBinding
import de.gallenor.veed.community_retention.databinding.FragmentGoldPlusChallengesBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.KeDashboardData
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChallengeFragment : Fragment() {
    /**
     * Only the binding that matches type is inflated in onCreateView; the other stays null, so
     * every access goes through safe calls and a write to the unused layout does nothing.
     */
    private var goldBinding: FragmentGoldChallengesBinding? = null
    private var goldPlusBinding: FragmentGoldPlusChallengesBinding? = null
    /**
     * Null until onCreateView reads the argument, so events handled before then match no layout
     * and change nothing.
     */
    private var type: ChallengeType? = null

    enum class ChallengeType {
        GOLD_CHALLENGE,
        GOLD_PLUS_CHALLENGE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering a sticky subscriber delivers the current sticky MessageEvent at once, while
        // type and both bindings are still null; that call has no effect, which is why
        // onCreateView replays the event.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The subscription covers the whole fragment lifetime rather than the view's, and the
        // bindings are never cleared, so an event after onDestroyView still writes to the old
        // views.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Precondition: arguments must hold a non-null ChallengeType under "challenge_type". A
        // missing bundle or a null type makes this non-null cast throw.
        type = arguments?.getSerializable("challenge_type") as ChallengeType

        var view: View? = null
        // Any type other than GOLD_CHALLENGE gets the gold-plus layout. Inflation uses the
        // fragment's own layoutInflater with no parent, not the inflater and container parameters.
        if (type == ChallengeType.GOLD_CHALLENGE) {
            goldBinding = FragmentGoldChallengesBinding.inflate(layoutInflater)
            view =  goldBinding?.root
        } else {
            goldPlusBinding = FragmentGoldPlusChallengesBinding.inflate(layoutInflater)
            view =  goldPlusBinding?.root
        }

        // The latest sticky event is handled again now that type and the binding are set.
        if (AppDataHolder.getInstance().keDashboardData != null)
            EventBus.getDefault().getStickyEvent(MessageEvent::class.java)?.let { onMessageEvent(it) }

        // Exactly one branch above assigned a root, so view is non-null here.
        return view!!
    }


    /**
     * true stops and hides the progress view and shows the card. false makes the card INVISIBLE,
     * which keeps its layout space, and starts the progress view. A null type falls into the
     * gold-plus branch, whose binding is then null, so nothing happens.
     */
    private fun setDataLoaded(state: Boolean) {

        if (state) {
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
     * Precondition: keDashboardData is non-null, since its goldChallenges is read directly. Each
     * call sets the texts again and replaces the click listeners. The tooltip lambdas capture this
     * call's goldChallenges object, so a popup shows the tooltip from the most recent load.
     */
    private fun setGoldData() {
        val goldChallenges: KeDashboardData.GoldChallenges = AppDataHolder.getInstance().keDashboardData.goldChallenges

        goldBinding?.timeLeftTitleTextView?.text = getString(R.string.gold_days_title_for_goal, UtilsK.formatNumber(goldChallenges.daysLeft))
        goldBinding?.timeLeftTextViewSubString?.text = getString(R.string.gold_days_left_for_goal_until, goldChallenges.endDate)

        // A count below its goal is shown in black_600, and an equal or higher count in
        // green_like. For example, 3 shared documents against a goal of 5 stays black, while 5 of
        // 5 turns green. The same rule is applied to every row below.
        if (goldChallenges.sharedDocuments < goldChallenges.sharedDocumentsGoal) {
            goldBinding?.sharedDocuments?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldBinding?.sharedDocuments?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldBinding?.sharedDocumentsImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_document_color))
        goldBinding?.sharedDocuments?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldChallenges.sharedDocuments))
        goldBinding?.sharedDocumentsGoal?.text = UtilsK.formatNumber(goldChallenges.sharedDocumentsGoal)
        goldBinding?.sharedDocumentsSubtitle?.text = getString(R.string.share_x_documents, UtilsK.formatNumber(goldChallenges.sharedDocumentsGoal))
        // Tapping the row only posts "upload_document" to the bus for another subscriber;
        // onMessageEvent here ignores that message.
        goldBinding?.shareDocumentsLinearLayout?.setOnClickListener{
            EventBus.getDefault().post(MessageEvent("upload_document"))
        }

        if (goldChallenges.socialMediaPosts < goldChallenges.socialMediaPostsGoal) {
            goldBinding?.postedSoacialMedia?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldBinding?.postedSoacialMedia?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldBinding?.postedSoacialMediaImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_share_color))
        goldBinding?.postedSoacialMedia?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldChallenges.socialMediaPosts))
        goldBinding?.postedSoacialMediaGoal?.text = UtilsK.formatNumber(goldChallenges.socialMediaPostsGoal)

        if (goldChallenges.posts < goldChallenges.postsGoal) {
            goldBinding?.posts?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldBinding?.posts?.setTextColor(ContextCompat.getColor(goldBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldBinding?.postsImageView?.setImageDrawable(ContextCompat.getDrawable(goldBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_post_color))
        goldBinding?.posts?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldChallenges.posts))
        goldBinding?.postGoal?.text = UtilsK.formatNumber(goldChallenges.postsGoal)
        goldBinding?.postGoalSubtitle?.text = getString(R.string.create_x_posts)
        goldBinding?.imageViewPostsInfo?.setOnClickListener{
            showInfoPopup(goldChallenges.postsTooltip)
        }

        goldBinding?.imageViewSocialPostsInfo?.setOnClickListener{
            showInfoPopup(goldChallenges.socialMediaPostsTooltip)
        }


        // Opens the URL from the ce_posting_bible_url string in whichever app handles ACTION_VIEW
        // for it.
        goldBinding?.socialMediaCard?.setOnClickListener{
            var openLinkIntent = Intent(Intent.ACTION_VIEW)
            var postingBibleUri = Uri.parse(this.getString(R.string.ce_posting_bible_url))
            openLinkIntent.data = postingBibleUri
            startActivity(openLinkIntent)
        }

        // The card is revealed only after every row has been filled.
        setDataLoaded(true)
    }

    /**
     * Fills the gold-plus layout in the same way as setGoldData, with the same non-null
     * precondition on keDashboardData and the same colour rule.
     */
    private fun setGoldPlusData() {
        val goldPlusChallenges: KeDashboardData.GoldPlusChallenges = AppDataHolder.getInstance().keDashboardData.goldPlusChallenges

        goldPlusBinding?.timeLeftTitleTextView?.text = getString(R.string.gold_plus_days_title_for_goal, UtilsK.formatNumber(goldPlusChallenges.daysLeft))
        goldPlusBinding?.timeLeftTextViewSubString?.text = getString(R.string.gold_plus_days_left_for_goal_until, goldPlusChallenges.endDate)

        if (goldPlusChallenges.achievedGoldStatuses < goldPlusChallenges.achievedGoldStatusesGoal) {
            goldPlusBinding?.gold?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldPlusBinding?.gold?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldPlusBinding?.goldImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_gold_color))
        goldPlusBinding?.gold?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldPlusChallenges.achievedGoldStatuses))
        goldPlusBinding?.goldGoal?.text = UtilsK.formatNumber(goldPlusChallenges.achievedGoldStatusesGoal)
        // This goal is passed to achieve_x_gold as a raw value, and the two referral goals below
        // use toString(), while the achieved counts go through UtilsK.formatNumber.
        goldPlusBinding?.goldGoalSubtitle?.text = getString(R.string.achieve_x_gold, goldPlusChallenges.achievedGoldStatusesGoal)


        // The referral row compares referredUsers with referred10UsersGoal.
        if (goldPlusChallenges.referredUsers < goldPlusChallenges.referred10UsersGoal) {
            goldPlusBinding?.ref10?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldPlusBinding?.ref10?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldPlusBinding?.ref10ImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_share_color))
        goldPlusBinding?.ref10?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldPlusChallenges.referredUsers))
        goldPlusBinding?.ref10Goal?.text = goldPlusChallenges.referred10UsersGoal.toString()

        if (goldPlusChallenges.courseExpertsReferred < goldPlusChallenges.referredCourseExpertGoal) {
            goldPlusBinding?.friends?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.black_600))
        } else {
            goldPlusBinding?.friends?.setTextColor(ContextCompat.getColor(goldPlusBinding?.root!!.context, de.gallenor.veed.R.color.green_like))
        }
        goldPlusBinding?.friendsImageView?.setImageDrawable(ContextCompat.getDrawable(goldPlusBinding?.root!!.context, de.gallenor.veed.R.drawable.ic_friend_color))
        goldPlusBinding?.friends?.text = getString(R.string.achieved_slash, UtilsK.formatNumber(goldPlusChallenges.courseExpertsReferred))
        goldPlusBinding?.friendsGoal?.text = goldPlusChallenges.referredCourseExpertGoal.toString()


        goldPlusBinding?.imageViewReachGoldInfo?.setOnClickListener{
            showInfoPopup(goldPlusChallenges.achievedGoldStatusesTooltip)
        }

        goldPlusBinding?.imageViewRef10Info?.setOnClickListener{
            showInfoPopup(goldPlusChallenges.referredUsersTooltip)
        }

        goldPlusBinding?.imageViewRecruitInfo?.setOnClickListener{
            showInfoPopup(goldPlusChallenges.referredCourseExpertsTooltip)
        }

        // Both referral cards build a plain-text ACTION_SEND with the same subject and show a
        // chooser. This card uses the invite_ce_reflink text and the ref10 card uses
        // invite_reflink, each formatted with the user's own userId. UserDataHolder.selfUser must
        // be non-null when the card is tapped.
        goldPlusBinding?.friendsCard?.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(de.gallenor.veed.R.string.invite_share_heading)
            )
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    de.gallenor.veed.R.string.invite_ce_reflink,
                    UserDataHolder.selfUser!!.userId
                )
            )
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(de.gallenor.veed.R.string.share)
                )
            )
        }

        goldPlusBinding?.ref10CardCard?.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(de.gallenor.veed.R.string.invite_share_heading)
            )
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    de.gallenor.veed.R.string.invite_reflink,
                    UserDataHolder.selfUser!!.userId
                )
            )
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(de.gallenor.veed.R.string.share)
                )
            )
        }

        setDataLoaded(true)
    }

    /**
     * Shows a bottom sheet with one OK button whose action key is "GP_SELF_CLOSE" and whose extra
     * view is the CHALLENGE_TEXTVIEW type, then fills that view with the rendered tooltip HTML.
     */
    private fun showInfoPopup(htmlString: String) {
        var loadingButtonList = ArrayList<LoadingButtonData>()
        loadingButtonList.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.ok),
                de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.primary,
                "GP_SELF_CLOSE"
            )
        )
        val popupData = PopupData(
            true,
            true,
            0, 0, 
            PopupData.AdditionViewType.CHALLENGE_TEXTVIEW,
            loadingButtonList
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        val bottomSheetDialog = GenericPopupBottomSheetFragmentK()
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
        // Runs the show transaction at once so that the sheet's view exists before
        // getAdditionalView is read below.
        this.childFragmentManager.executePendingTransactions()

        val spanner: AreTagHandler = AreTagHandler()
        try {
            // The HTML is rendered with AreTagHandler at the text view's current text size, and
            // trailing whitespace is trimmed before it is set. Any exception in this step leaves
            // the popup showing without text.
            val fromHtml: Spanned = Html.fromHtml(htmlString, 1, null, spanner, (bottomSheetDialog.getAdditionalView() as TextView).getTextSize())
            (bottomSheetDialog.getAdditionalView() as TextView).setText(Ui_Utils.trimTrailingWhitespace(fromHtml))
        }catch (e: Exception) {
            // popup text view not available; ignore
        }
    }


    /**
     * Sticky and on the main thread; onCreateView also calls it directly with the latest sticky
     * event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // "KE_DASHBOARD_DATA_REFRESHED" switches to the loading state, and
        // "KE_DASHBOARD_DATA_LOADED" fills the layout for the current type. Any other message is
        // ignored, and a null type fills nothing.
        if (msgEvent.message == "KE_DASHBOARD_DATA_REFRESHED") {
            setDataLoaded(false)
        } else if (msgEvent.message == "KE_DASHBOARD_DATA_LOADED") {
            if (msgEvent.message == "KE_DASHBOARD_DATA_LOADED") {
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
         * A null type can be stored here, but onCreateView's cast then throws, so callers must
         * pass a value.
         */
        fun createInstance(type: ChallengeType?): ChallengeFragment {
            val fragment = ChallengeFragment()
            val bundle = Bundle()
            bundle.putSerializable("challenge_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
