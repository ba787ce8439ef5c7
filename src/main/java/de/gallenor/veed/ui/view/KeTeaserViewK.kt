/*
 * A compound LinearLayout that inflates a teaser layout and shows dashboard figures from
 * KeDashboardData. setData fills the texts, then branches on teaserView: in teaser mode a link
 * records a back stack entry and opens KeDashboardActivityK with shared-element transitions,
 * otherwise AGB and FAQ buttons are shown. Button clicks post MessageEvents on the default
 * EventBus instead of acting directly, so a subscriber elsewhere must handle them. setDataLoaded
 * switches between the loading spinner and the first card, and setData always ends by calling it
 * with true. Teaser-mode navigation needs the hosting context to be a NavigationFeedActivityK.
 */
package de.gallenor.veed.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewKeTeaserBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.KeDashboardData
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.activity.c_main.KeDashboardActivityK
import org.greenrobot.eventbus.EventBus

class KeTeaserViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
	/**
	 * Assigned once in init, so every method below can use it without a null check.
	 */
	private lateinit var binding: ViewKeTeaserBinding

	init {
		// With attachToRoot true the layout's views become children of this view, and bind then
		// finds them by id under the returned root.
		val root = LayoutInflater.from(context).inflate(R.layout.view_ke_teaser, this, true)
		binding = ViewKeTeaserBinding.bind(root)
		// The spinner starts hidden; only setData in teaser mode or setDataLoaded(false) shows it.
		binding.loadingProgress.visibility = GONE
	}

	/**
	 * teaserView picks the mode: true for the short teaser with a link to the full dashboard,
	 * false for the full view with AGB and FAQ buttons.
	 */
	fun setData(data: KeDashboardData, teaserView: Boolean) {
		binding.currentStatusTextView.setText(data.keStatus)
		binding.currentPeriodTextView.setText(data.periodEnd)

		if (teaserView) {
			binding.firstCardContraintLayout.visibility = INVISIBLE
			binding.loadingProgress.visibility = VISIBLE
			binding.loadingProgress.startAnimation()
		}

		// The four period counts go through Utils.formatNumber before display.
		binding.postCountTextView.setText(Utils.formatNumber(data.totalPeriodPosts))
		binding.documentUploadCountTextView.setText(
			Utils.formatNumber(
				data.totalPeriodUploads
			)
		)
		binding.downloadsCountTextView.setText(
			Utils.formatNumber(
				data.totalPeriodGeneratedDownloads
			)
		)
		binding.invitedCountTextView.setText(Utils.formatNumber(data.totalPeriodInvites))

		binding.earningsButton.text = data.moneyEarned
		// The event name depends on the mode, so subscribers can tell which screen raised the
		// earnings request.
		binding.earningsButton.setOnClickListener {
			if (teaserView) {
				EventBus.getDefault().post(MessageEvent("OPEN_EARNINGS_BOTTOM_SHEET"))
			} else {
				EventBus.getDefault().post(MessageEvent("OPEN_EARNINGS_BOTTOM_SHEET_KE_ACTIVITY"))
			}
		}

		if (teaserView) {
			binding.showFullDashboardTextView.setOnClickListener {
				// The spinner is stopped and hidden before leaving, so it is not left running on
				// this screen.
				binding.loadingProgress.stopAnimation()
				binding.loadingProgress.visibility = GONE
				// The back stack entry is added before the activity starts; the cast fails if the
				// context is not a NavigationFeedActivityK.
				val intent = Intent(context, KeDashboardActivityK::class.java)
				(context as NavigationFeedActivityK?)!!.backstack.addToBackStack(
					BackStackItem(0, "", KeDashboardActivityK::class.java)
				)
				// Each pair ties a view here to a transition name from string resources; the
				// dashboard activity must use the same names for the views to animate across.
				val p1: Pair<View, String> = Pair.create(
					binding.postCountTextView,
					context.getString(R.string.ke_dashboard_transition_post_number)
				)
				val p2: Pair<View, String> = Pair.create(
					binding.documentUploadCountTextView,
					context.getString(R.string.ke_dashboard_transition_document_count)
				)
				val p3: Pair<View, String> = Pair.create(
					binding.downloadsCountTextView,
					context.getString(R.string.ke_dashboard_transition_downloads_count)
				)
				val p4: Pair<View, String> = Pair.create(
					binding.invitedCountTextView,
					context.getString(R.string.ke_dashboard_transition_invited_count)
				)

				val p5: Pair<View, String> = Pair.create(
					binding.cardview2,
					context.getString(R.string.ke_dashboard_transition_card_stats)
				)
				val p6: Pair<View, String> = Pair.create(
					binding.cardview1,
					context.getString(R.string.ke_dashboard_transition_card_ke_status)
				)
				val p7: Pair<View, String> = Pair.create(
					binding.keStatusTextView,
					context.getString(R.string.ke_dashboard_transition_card_ke_status_current_title)
				)
				val p8: Pair<View, String> = Pair.create(
					binding.currentStatusTextView,
					context.getString(R.string.ke_dashboard_transition_card_ke_status_current_status)
				)

				val p9: Pair<View, String> = Pair.create(
					binding.imageViewPostIcon,
					context.getString(R.string.ke_dashboard_transition_post_icon)
				)
				val p10: Pair<View, String> = Pair.create(
					binding.imageViewDocumentIcon,
					context.getString(R.string.ke_dashboard_transition_document_icon)
				)
				val p11: Pair<View, String> = Pair.create(
					binding.imageViewDownloadsIcon,
					context.getString(R.string.ke_dashboard_transition_downloads_icon)
				)
				val p12: Pair<View, String> = Pair.create(
					binding.imageViewInvitedIcon,
					context.getString(R.string.ke_dashboard_transition_invited_icon)
				)

				val p13: Pair<View, String> = Pair.create(
					binding.textViewSemesterOverview,
					context.getString(R.string.ke_dashboard_transition_ke_semester_overview)
				)
				val p14: Pair<View, String> = Pair.create(
					binding.postsCreatedTextView,
					context.getString(R.string.ke_dashboard_transition_post_text)
				)
				val p15: Pair<View, String> = Pair.create(
					binding.documentsSharedTextView,
					context.getString(R.string.ke_dashboard_transition_document_text)
				)
				val p16: Pair<View, String> = Pair.create(
					binding.downloadsCountTextView,
					context.getString(R.string.ke_dashboard_transition_download_text)
				)
				val p17: Pair<View, String> = Pair.create(
					binding.friendInvitedTextView,
					context.getString(R.string.ke_dashboard_transition_invited_text)
				)

				// The scene transition needs an Activity, so the context is cast here; all
				// seventeen pairs are passed as varargs.
				val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
					context as Activity,
					p1,
					p2,
					p3,
					p4,
					p5,
					p6,
					p7,
					p8,
					p9,
					p10,
					p11,
					p12,
					p13,
					p14,
					p15,
					p16,
					p17
				)
				// The bundle carries the shared-element transition into the started activity.
				context.startActivity(intent, options.toBundle())
			}

			// Teaser mode hides the AGB and FAQ buttons and shows only the dashboard link.
			binding.agbButtonView.visibility = GONE
			binding.faqButtonView.visibility = GONE
			binding.showFullDashboardTextView.setText(R.string.show_full_dashboard)
			binding.showFullDashboardTextView.visibility = VISIBLE
		} else {
			binding.agbButtonView.setOnClickListener {
				EventBus.getDefault().post(MessageEvent("OPEN_AGB_BOTTOM_SHEET"))
			}
			binding.faqButtonView.setOnClickListener {
				// The FAQ event carries the handbook URL from the data, so the subscriber can open
				// it.
				EventBus.getDefault()
					.post(MessageEvent("OPEN_FAQ_BOTTOM_SHEET", data.keHandbookUrl))
			}
			binding.showFullDashboardTextView.visibility = GONE
			binding.agbButtonView.visibility = VISIBLE
			binding.faqButtonView.visibility = VISIBLE
		}

		// This reverses the loading state set in teaser mode above, so after setData the card and
		// spinner always end in the loaded state.
		setDataLoaded(true)
	}

	/**
	 * true stops and hides the spinner and shows the card and status fields; false hides the first
	 * card with INVISIBLE, keeping its space, and starts the spinner, leaving the other fields as
	 * they were.
	 */
	fun setDataLoaded(flag: Boolean) {
		if (flag) {
			binding.loadingProgress.stopAnimation()
			binding.loadingProgress.visibility = GONE

			binding.firstCardContraintLayout.visibility = VISIBLE
			binding.earningsButton.visibility = VISIBLE
			binding.currentPeriodTextView.visibility = VISIBLE
			binding.currentStatusTextView.visibility = VISIBLE
			binding.currentPeriodLabelTextView.visibility = VISIBLE

		} else {
			binding.firstCardContraintLayout.visibility = INVISIBLE
			binding.loadingProgress.startAnimation()
			binding.loadingProgress.visibility = VISIBLE
		}
	}
}
