package de.gallenor.veed.community_content.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.PagerAdapter
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.ChooseMarkingBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    private var binding: ActivityDocumentDetailBinding? = null

    private var documentFragment: DocumentPreviewFragment? = null
    private var chooseMarkingBottomSheetFragment: ChooseMarkingBottomSheetFragment? = null

    private var document: Document? = null

    /**
     * -1 means the question count is not known yet; the discussions tab title then shows no count.
     */
    private var currentDiscussionFeedQuestionCount = -1

    fun onEnterAnnotationCreationMode() {
        // Paging is locked and the pager jumps to page 0 because markings are drawn on the
        // document preview. This keeps the user from swiping away mid-annotation.
        binding?.viewPagerDocumentDetailContent?.setPagingEnabled(false)
        binding?.viewPagerDocumentDetailContent?.currentItem = 0
        binding?.floatingActionDial?.visibility = View.INVISIBLE
        binding?.bottomNavigationDocumentLinearLayout?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.GONE
        binding?.bottomNavigationMarking?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, de.gallenor.veed.R.anim.fade_in_400ms)
        binding?.createMarkedAreaHintTextView?.animation = animation
        binding?.createMarkedAreaHintTextView?.visibility = View.VISIBLE
    }

    fun onExitAnnotationCreationMode() {
        binding?.createMarkedAreaHintTextView?.visibility = View.GONE
    }

    fun openChooseMarkings(notificationSelectCandidates: ArrayList<Notification>) {
        // Clear any earlier selection so the sheet opens with nothing preselected.
        for (notification in notificationSelectCandidates) {
            notification.isSelected = false
        }

        val args = Bundle()
        args.putBoolean("no_dim", true)
        chooseMarkingBottomSheetFragment = ChooseMarkingBottomSheetFragment()
        chooseMarkingBottomSheetFragment!!.arguments = args
        chooseMarkingBottomSheetFragment!!.setNotifications(notificationSelectCandidates)
        chooseMarkingBottomSheetFragment!!.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CHOOSE_MARKING_FRAGMENT_TAG
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        val type = contentCUDEvent.contentType

        // Only document events are handled. Other content types are ignored.
        if (type == ContentCUDEvent.ContentType.DOCUMENT) {
            val document = contentCUDEvent.document
            updateDocumentData(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        val message = msgEvent.message
        when (message) {
            "FAB_CREATE_QUESTION" -> createQuestion()
            "DOCUMENT_NOTIFICATION_AREA_CLICKED" -> {
                if (chooseMarkingBottomSheetFragment != null) {
                    // The sheet's selection is synced only while it is showing. The PDF highlight
                    // below runs either way.
                    if (chooseMarkingBottomSheetFragment!!.isVisible) {
                        chooseMarkingBottomSheetFragment!!.updateSelection(msgEvent.intData)
                    }
                }

                // Update PDF view to select notification
                documentFragment?.highlightNotification(msgEvent.intData)
            }

            "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL" -> {
                // Open the question by id after a click on the notification
                openQuestionById(msgEvent.intData)

                // Close ChooseMarkingFragment
                if (chooseMarkingBottomSheetFragment != null) {
                    // Dismiss only a sheet that is showing. A created but hidden sheet is left
                    // alone.
                    if (chooseMarkingBottomSheetFragment!!.isVisible) {
                        chooseMarkingBottomSheetFragment!!.dismiss()
                    }
                }
            }

            "DOCUMENT_NOTIFICATION_AREA_SELECTED" -> documentFragment?.highlightNotification(
                msgEvent.intData
            )

            "FAB_CREATE_QUESTION_MARKING" -> {
                val pdfFragment = documentFragment?.pdfFragment
                // The square tool lets the user draw a rectangular area to mark.
                pdfFragment?.enterAnnotationCreationMode(AnnotationTool.SQUARE)
            }
        }
    }

    override fun subscribeUser() {
    }

    /**
     * The two pages are not inflated here. Each page is a view that already exists in the activity
     * layout and is looked up by id. That view is also the page key, so matching is by identity.
     */
    inner class DocumentViewModePagerAdapterK : PagerAdapter() {
        override fun getCount(): Int {
            return 2
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        @SuppressLint("WrongViewCast")
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val layout = when (position) {
                0 -> R.id.documentPreviewFrameLayout
                1 -> R.id.discussionContainer
                else -> 0
            }
            return findViewById<View>(layout)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.documents_tab_title)
                // Any count from 0 up is shown in the title, so an empty discussion reads as zero,
                // not as unknown.
                1 -> if (currentDiscussionFeedQuestionCount > -1) {
                    val formattedString =
                        Utils.formatNumber(currentDiscussionFeedQuestionCount)
                    getString(
                        R.string.discussions_tab_title_with_question_count, formattedString
                    )
                } else {
                    getString(R.string.discussions_tab_title)
                }

                else -> getString(R.string.documents_tab_title)
            }
        }
    }
}
