package de.gallenor.veed.community_content.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R as CommunityContentR
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.community_content.ui.fragment.document.EditDocumentBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.FabDialButton
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.FloatingActionDialK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    private var documentFragment: DocumentPreviewFragment? = null
    private var tmpImgDir: File? = null
    private var document: Document? = null
    private var inDocumentSearchActive = false

    /**
     * This does nothing while no temp image directory is set.
     */
    fun clearTempImageDir() {
        tmpImgDir?.let { cleanFolder(it) }
    }

    /**
     * Besides cancelling the marking, this also leaves whatever PDF mode is currently active.
     */
    private fun cancelMarkingButtonPressed() {
        cancelMarkingAction()
        if (documentFragment?.pdfFragment != null) {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
        }
    }

    fun cancelMarkingAction() {
        markCreated = false
        // The UI is only restored when an annotation was pending. The unsaved annotation is taken
        // off the page before the dial, bottom navigation, scrolling and paging come back.
        if (documentFragment?.createdAnnotation != null) {
            if (documentFragment?.pdfDocument != null) {
                documentFragment?.pdfDocument?.annotationProvider?.removeAnnotationFromPage(documentFragment?.createdAnnotation!!)
            }
            documentFragment?.createdAnnotation = null

            binding?.floatingActionDial?.setVisibility(View.VISIBLE)
            binding?.bottomNavigationDocumentLinearLayout?.visibility = View.VISIBLE
            binding?.bottomNavigationMarking?.visibility = View.GONE

            binding?.nestedScrollView?.visibility = View.VISIBLE
            binding?.viewPagerDocumentDetailContent?.setPagingEnabled(true)
            documentFragment?.toggleAnnotations(true)
        }
    }

    /**
     * This removes the pending annotation just as cancelling does, but leaves the marking UI as it
     * is, and it always exits the active PDF mode.
     */
    fun finalizeMarkingAction(): Unit {
        markCreated = false
        if (documentFragment?.createdAnnotation != null) {
            if (documentFragment?.pdfDocument != null) {
                documentFragment?.pdfDocument?.annotationProvider?.removeAnnotationFromPage(documentFragment?.createdAnnotation!!)
            }
            documentFragment?.createdAnnotation = null
        }
        if (documentFragment?.pdfFragment != null) {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
        }
    }

    private fun setupActionDial() {
        val fabDialActions = ArrayList<FabDialButton>()
        val type: FloatingActionDialK.DialType

        // Documents with no preview, infected documents and teaser PDFs get a single
        // create-question button and no marking option.
        if ((noPreview == true || isInfected == true || isTeaserPdf == true)) {
            // create question
            fabDialActions.add(
                FabDialButton(
                    R.drawable.ic_discussion,
                    R.color.surface,
                    R.color.primary,
                    R.color.primary,
                    "",
                    "FAB_CREATE_QUESTION"
                )
            )
            type = FloatingActionDialK.DialType.DOCUMENT_NO_MARKING
        } else {
            // open / close dial
            fabDialActions.add(
                FabDialButton(
                    R.drawable.ic_plus,
                    R.color.surface,
                    R.color.primary,
                    R.color.primary,
                    "",
                    null
                )
            )

            // create annotation
            fabDialActions.add(
                FabDialButton(
                    R.drawable.ic_marking,
                    R.color.black_700,
                    R.color.orange_200,
                    R.color.orange_100,
                    getString(CommunityContentR.string.add_mark_text),
                    "FAB_CREATE_QUESTION_MARKING"
                )
            )

            // create question
            fabDialActions.add(
                FabDialButton(
                    R.drawable.ic_discussion,
                    R.color.black_700,
                    R.color.blue_300,
                    R.color.blue_200,
                    getString(CommunityContentR.string.create_a_post_text),
                    "FAB_CREATE_QUESTION"
                )
            )
            type = FloatingActionDialK.DialType.DOCUMENT_MARKING
        }
        binding?.floatingActionDial?.setDialActions(fabDialActions, false)
    }

    private fun createQuestion() {
        val questionLocationBundle = Bundle()
        // Without a loaded document, the question falls back to the id, name and university held
        // by this activity.
        if (document == null) {
            // Document is null - create document question outside document
            questionLocationBundle.putString(
                "QUESTION_TYPE",
                Question.Type.document.name
            )
            questionLocationBundle.putInt("QUESTION_LOCATION_ID", documentId)
            questionLocationBundle.putString("QUESTION_LOCATION_NAME", documentName)
            questionLocationBundle.putString("UNIVERSITY_NAME", universityName)
        } else {
            questionLocationBundle.putString(
                "QUESTION_TYPE",
                Question.Type.document.name
            )
            questionLocationBundle.putInt(
                "QUESTION_LOCATION_ID", document?.fileId!!
            )
            questionLocationBundle.putString(
                "QUESTION_LOCATION_NAME",
                document?.fileName
            )
            questionLocationBundle.putString(
                "UNIVERSITY_NAME",
                document?.universityName
            )
            // The question is tied to the annotation only while a mark is being created and one
            // actually exists.
            if (markCreated && (documentFragment?.createdAnnotation != null)) {
                questionLocationBundle.putBoolean("HAS_ANNOTATION", true)
            }
        }
        // The question sheet can be dismissed by touch and by the back button.
        questionLocationBundle.putSerializable("IS_DISMISSIBLE", true)
        questionLocationBundle.putSerializable("BACK_BUTTON_DISMISS", true)
        val createEditQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragment()
        createEditQuestionBottomSheetFragment.setArguments(questionLocationBundle)
        createEditQuestionBottomSheetFragment.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG
        )
    }

    fun shareDocument(): Unit {
        if (document != null) {
            val bundle = Bundle()
            // A "share" analytics event is logged with the document id before the chooser opens.
            bundle.putString("content_type", "document")
            bundle.putString("item_id", document?.fileId.toString())
            AppController.getInstance().logFirebaseEvent(this, "share", bundle)

            // The share text is the document link with the sharing user's id as referrer, e.g.
            // "<link>?ref=42" for user 42. This requires a self user, because "!!" throws
            // otherwise.
            val sharePostText = document?.link + "?ref=" + UserDataHolder.getSelfUser()!!.userId

            val sharePostIntent = Intent(Intent.ACTION_SEND)
            sharePostIntent.type = "text/plain"
            sharePostIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(CommunityContentR.string.document_share_subject)
            )
            sharePostIntent.putExtra(Intent.EXTRA_TEXT, sharePostText)
            startActivity(
                Intent.createChooser(
                    sharePostIntent,
                    getString(CommunityContentR.string.share_document_heading)
                )
            )
        }
    }

    fun openDocumentInfoOverlay() {
        val args = Bundle()
        val documentDetailsBottomSheetFragment = DocumentDetailsBottomSheetFragment()
        // The details sheet is told whether this is a teaser PDF.
        args.putBoolean("isTeaserPdf", isTeaserPdf)
        documentDetailsBottomSheetFragment.setArguments(args)
        documentDetailsBottomSheetFragment.show(
            supportFragmentManager,
            "documentDetailsBottomSheetFragment"
        )
    }

    fun openMoreDocumentOptions() {
        val subscriber: SingleObserver<MoreOptionsDataK.MoreOptionsType> =
            object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
                override fun onSubscribe(d: Disposable): Unit {
                }

                override fun onSuccess(moreOptionsType: MoreOptionsDataK.MoreOptionsType): Unit {
                    when (moreOptionsType) {
                        MoreOptionsDataK.MoreOptionsType.SHARE -> shareDocument()
                        MoreOptionsDataK.MoreOptionsType.REPORTED -> documentAlreadyReported()
                        MoreOptionsDataK.MoreOptionsType.REPORT -> {
                            // Reporting is limited to verified users; everyone else gets a
                            // snackbar instead.
                            if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!
                                    .isVerified
                            ) {
                                reportDocument()
                            } else {
                                showSnackBar(
                                    getString(de.gallenor.veed.R.string.verify_user_report_block),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.DOWNLOAD -> downloadDocument()
                        MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                            // Activating and deactivating notifications both use the same toggle
                            // call on the document id.
                            ApiClientOAuth.getInstance()
                                .toggleDocumentMute(
                                    getDocument()?.fileId!!,
                                    object : Observer<Any> {
                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onNext(response: Any) {
                                        }

                                        override fun onError(e: Throwable) {
                                        }

                                        override fun onComplete() {
                                        }
                                    }
                                )
                        }
                        MoreOptionsDataK.MoreOptionsType.SEARCH_IN_DOC -> {
                            // The SEARCH_IN_DOC option works as a toggle. Turning it off clears
                            // the query and collapses the toolbar. Turning it on jumps to pager
                            // item 0 and then starts the search.
                            inDocumentSearchActive = if (inDocumentSearchActive) {
                                // Deactivate search
                                binding?.searchBarView?.setSearchBarText("")
                                toggleToolBar(false)
                                false
                            } else {
                                // Activate search
                                binding?.viewPagerDocumentDetailContent?.setCurrentItem(0)
                                searchInDocument()
                                true
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.DELETE -> {
                            var dialogText =
                                getString(CommunityContentR.string.delete_document_text)
                            // Course experts see a different deletion warning.
                            if (UserDataHolder.getSelfUser()!!.isCourseExpert) {
                                dialogText = getString(CommunityContentR.string.delete_document_text_course_expert)
                            }
                            Ui_Utils.createDefaultChoiceDialogDestroyAction(
                                this@DocumentDetailActivity,
                                getString(CommunityContentR.string.delete_document_title),
                                dialogText,
                                getString(CommunityContentR.string.delete_document_positive),
                                getString(CommunityContentR.string.delete_document_negative),
                                { dialog: DialogInterface?, which: Int ->
                                    // delete document
                                    ApiClientOAuth
                                        .getInstance()
                                        .deleteDocument(getDocument()?.fileId!!)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Observer<Any> {
                                            override fun onSubscribe(d: Disposable) {
                                            }

                                            // The activity closes once the delete request returns
                                            // a response.
                                            override fun onNext(response: Any) {
                                                finish()
                                            }

                                            override fun onError(e: Throwable) {
                                            }

                                            override fun onComplete() {
                                            }
                                        })
                                }).show()
                        }
                        MoreOptionsDataK.MoreOptionsType.EDIT -> {
                            val bundle = Bundle()
                            val optionsBottomSheetFragment = EditDocumentBottomSheetFragment()
                            optionsBottomSheetFragment.setArguments(bundle)
                            optionsBottomSheetFragment.show(
                                supportFragmentManager,
                                optionsBottomSheetFragment.tag
                            )
                            // Running the pending show() transaction right away makes sure the
                            // edit sheet is added before its document data is handed over.
                            supportFragmentManager.executePendingTransactions()
                            optionsBottomSheetFragment.setDocumentData(getDocument()!!)
                        }
                        else -> {
                        }
                    }
                    // The more-options sheet is closed after any choice, including unhandled ones.
                    // dismissAllowingStateLoss keeps this from throwing if the activity state has
                    // already been saved.
                    val prev = supportFragmentManager.findFragmentByTag(
                        ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                    ) as MoreOptionsBottomSheetFragmentK?
                    prev?.dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable): Unit {
                }
            }

        // Admin rights count as false when there is no self user.
        val hasAdminRights = UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.hasAdminRights()
        // Whether a PDF view exists is passed on to the options builder.
        val pdfViewVisible = (documentFragment?.pdfFragment != null)
        // Options depend on the loaded document, so nothing is shown while it is still null.
        if (document != null) {
            val moreOptionsBuilder = MoreOptionsBuilderK(
                document!!,
                hasAdminRights,
                pdfViewVisible,
                isTeaserPdf
            )
            val moreOptionsBottomSheetFragment =
                MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.getTypesToAdd(), subscriber)
            moreOptionsBottomSheetFragment.setArguments(Bundle())
            moreOptionsBottomSheetFragment.show(
                supportFragmentManager,
                ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
            )
            // The show() transaction is committed right away, so a lookup by
            // MORE_OPTIONS_FRAGMENT_TAG finds this sheet when an option is chosen.
            supportFragmentManager.executePendingTransactions()
        }
    }

    private fun toggleToolBar(open: Boolean) {
        // When collapsed, the app bar is fixed at 112dp converted to pixels. When opened, it wraps
        // its content so the search bar fits.
        if (!open) {
            binding?.searchBarViewContainer?.visibility = View.GONE
            val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                Ui_Utils.convertDpToPixel(112f, this).toInt()
            )

            binding?.appBarLayoutDiscussionNewsfeed?.layoutParams = params
        } else {
            binding?.searchBarViewContainer?.visibility = View.VISIBLE
            val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            binding?.appBarLayoutDiscussionNewsfeed?.layoutParams = params
        }
    }

    /**
     * noPreview starts as true, so until it is changed the dial only offers question creation.
     */
    private var isInfected = false
    private var noPreview = true
    private var isTeaserPdf = false
    private var markCreated = false
    private var documentId = 0
    private var documentName = ""
    private var universityName = ""

    internal var binding: ActivityDocumentDetailBinding? = null
}
