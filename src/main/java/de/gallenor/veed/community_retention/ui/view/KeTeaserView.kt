/*
 * Renders a compact dashboard card from a KeDashboardData snapshot in two modes: a teaser mode for
 * embedding elsewhere, and a full mode for the dashboard screen itself. setData fills the status,
 * the period, four formatted counters and the earnings text, then wires the clicks. In teaser mode
 * the show-full-dashboard link opens KeDashboardActivity with shared-element transitions; in full
 * mode the AGB and FAQ buttons post EventBus messages instead. setDataLoaded switches between the
 * spinner and the content card, and setData ends by calling it with true, so a caller can show the
 * spinner before data arrives and rely on setData to hide it.
 */
package de.gallenor.veed.community_retention.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.util.Pair

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.ViewKeTeaserBinding
import de.gallenor.veed.community_retention.ui.activity.KeDashboardActivity
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.KeDashboardData
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import org.greenrobot.eventbus.EventBus

class KeTeaserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * inflate with attachToRoot true adds the layout's views under this LinearLayout and returns
     * this view itself, so the binding finds the layout's children through it.
     */
    private val binding = ViewKeTeaserBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_ke_teaser, this, true))

    init {
        // The spinner starts hidden; only teaser-mode setData or setDataLoaded(false) shows it.
        binding.loadingProgress.visibility = View.GONE
    }

    /**
     * teaserView selects the mode. Calling this again rebinds every listener it sets, because each
     * setOnClickListener replaces the previous one.
     */
    fun setData(data: KeDashboardData, teaserView: Boolean) {

        binding.currentStatusTextView.text = data.keStatus
        binding.currentPeriodTextView.text = data.periodEnd

        // The card is hidden and the spinner started here, but setDataLoaded(true) at the end of
        // this same call reverses both.
        if (teaserView) {
            binding.firstCardContraintLayout.visibility = View.INVISIBLE
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadingProgress.startAnimation()
        }

        binding.postCountTextView.text = UtilsK.formatNumber(data.totalPeriodPosts)
        binding.documentUploadCountTextView.text = UtilsK.formatNumber(data.totalPeriodUploads)
        binding.downloadsCountTextView.text = UtilsK.formatNumber(data.totalPeriodGeneratedDownloads)
        binding.invitedCountTextView.text = UtilsK.formatNumber(data.totalPeriodInvites)

        binding.earningsButton.text = data.moneyEarned
        // The lambda captures the mode, so the teaser posts OPEN_EARNINGS_BOTTOM_SHEET and the
        // full dashboard posts the _KE_ACTIVITY variant; whichever subscriber handles that message
        // opens the sheet.
        binding.earningsButton.setOnClickListener {
            if (teaserView)
                EventBus.getDefault().post(MessageEvent("OPEN_EARNINGS_BOTTOM_SHEET"))
            else EventBus.getDefault().post(MessageEvent("OPEN_EARNINGS_BOTTOM_SHEET_KE_ACTIVITY"))
        }

        if (teaserView) {
            // Only teaser mode wires this link. The cast of context to BackStackActivity below
            // means the view must be hosted in that activity type, otherwise the click throws
            // ClassCastException.
            binding.showFullDashboardTextView.setOnClickListener {
                // Stops and hides the spinner before leaving, so it is not still animating when
                // the user comes back to this view.
                binding.loadingProgress.stopAnimation()
                binding.loadingProgress.visibility = View.GONE

                // shared element transitions into the full dashboard
                val pairs = java.util.ArrayList<Pair<View, String>>()
                // Each pair links a view here to a transition name string; the list goes to
                // navigateToWithTransition, and the platform animates each view into the view on
                // the new screen that carries the same name.
                pairs.add(
                    Pair.create(
                        binding.postCountTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_post_number)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.documentUploadCountTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_document_count)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.downloadsCountTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_downloads_count)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.invitedCountTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_invited_count)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.cardview2,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_card_stats)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.cardview1,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_card_ke_status)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.keStatusTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_card_ke_status_current_title)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.currentStatusTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_card_ke_status_current_status)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.imageViewPostIcon,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_post_icon)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.imageViewDocumentIcon,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_document_icon)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.imageViewDownloadsIcon,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_downloads_icon)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.imageViewInvitedIcon,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_invited_icon)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.textViewSemesterOverview,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_ke_semester_overview)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.postsCreatedTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_post_text)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.documentsSharedTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_document_text)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.downloadsCountTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_download_text)
                    )
                )
                pairs.add(
                    Pair.create(
                        binding.friendInvitedTextView,
                        context.getString(de.gallenor.veed.R.string.ke_dashboard_transition_invited_text)
                    )
                )

                (context as BackStackActivity).navigateToWithTransition(
                    Navigation.Destination.ACTIVITY, ContentSource(
                        KeDashboardActivity::class.java
                    ), pairs
                )
            }
            // Teaser mode hides AGB and FAQ and shows the link; the full-mode branch does the
            // reverse, so each call leaves exactly one of the two sets visible.
            binding.agbButtonView.visibility = GONE
            binding.faqButtonView.visibility = GONE
            binding.showFullDashboardTextView.text =
                context.getString(R.string.show_full_dashboard)
            binding.showFullDashboardTextView.visibility = VISIBLE
        } else {
            binding.agbButtonView.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("OPEN_AGB_BOTTOM_SHEET"))
            }
            binding.faqButtonView.setOnClickListener {
                // The handbook URL rides along as the payload of the FAQ event, so the sheet's
                // handler needs no other lookup.
                EventBus.getDefault().post(
                    MessageEvent(
                        "OPEN_FAQ_BOTTOM_SHEET",
                        data.keHandbookUrl
                    )
                )
            }
            binding.showFullDashboardTextView.visibility = GONE
            binding.agbButtonView.visibility = View.VISIBLE
            binding.faqButtonView.visibility = View.VISIBLE
        }

        // Runs in both modes, so the loading state set above never outlasts this call and the
        // earnings, period and status views become visible.
        setDataLoaded(true)
    }

    /**
     * true stops and hides the spinner and shows the card plus the earnings, period, status and
     * period-label views. false hides the card and starts the spinner, but leaves those four views
     * as they were.
     */
    fun setDataLoaded(flag : Boolean){
        if (flag){
            binding.loadingProgress.stopAnimation()
            binding.loadingProgress.visibility = GONE
            binding.firstCardContraintLayout.visibility = View.VISIBLE

            binding.earningsButton.visibility = VISIBLE
            binding.currentPeriodTextView.visibility = VISIBLE
            binding.currentStatusTextView.visibility = VISIBLE
            binding.currentPeriodLabelTextView.visibility = VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the card's space in the layout while the spinner
            // shows.
            binding.firstCardContraintLayout.visibility = INVISIBLE
            binding.loadingProgress.startAnimation()
            binding.loadingProgress.visibility = View.VISIBLE
        }
    }

}
