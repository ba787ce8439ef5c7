package de.gallenor.veed.community_content.ui.activity

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import com.appnexus.opensdk.BannerAdView
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.b2c.VcEventCoinRewards
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class DocumentDetailActivity : DocumentDetailActivityProvider(){
    var documentId: Int = 0
    private var documentName = ""
    var binding: ActivityDocumentDetailBinding? = null
    /**
     * Every document assigned here gets isUserCommented set to true, including the one loaded from
     * the details response.
     */
    var document:Document? = null
        set(value) {
            field = value
            field?.isUserCommented = true
        }
    private var documentQuestions: ArrayList<Notification> = ArrayList()

    private var universityName = ""
    private var isInfected = false

    private var tmpImgDir: File? = null
    private var documentFragment: DocumentPreviewFragment? = null

    /**
     * Stays -1 until a count is stored, and a count is stored only while the pager adapter exists.
     */
    private var currentDiscussionFeedQuestionCount = -1

    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null

    private var adBottom:BannerAdView? = null

    /*
    * Marking
    * */
    private var markCreated = false
    var isTeaserPdf = false

    private fun loadDocumentDetails(documentId: Int) {
        ApiClientOAuth.getInstance().getDocumentDetails(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DocumentDetails> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(documentDetails: DocumentDetails) {
                    document = documentDetails.document
                    // The details response is assumed to always carry a document; a null one
                    // throws here.
                    AppDataHolder.getInstance().storeContentInHistory(HistoryContent(document!!))
                    setDocumentQuestions(ArrayList(documentDetails.documentNotifications))
                    universityName = document?.universityName!!
                    isInfected = document?.isInfected!!
                    virusDetected(isInfected, documentId)
                    binding?.topBarView?.setMoreOnClickListener {
                        openMoreDocumentOptions()
                    }
                    binding?.topBarView?.setInfoOnClickListener {
                        openDocumentInfoOverlay()
                    }
                    binding?.customFavoringView2?.content = document
                    binding?.customVotingComponent?.setContent(document, null)
                    binding?.docIntoTextView?.text = document?.fileName

                    setupAnnotationButton()

                    setCurrentDiscussionFeedQuestionCount(documentDetails.documentNotifications)
                    setupDiscussionNewsfeedToolbarAndViewPager()

                    // setup ui
                    isTeaserPdf = UserDataHolder.isVCBetaUser && !documentDetails.document.isPurchased
                    trackImpression(isTeaserPdf)
                    if(!isTeaserPdf){
                        // adBottom must already be set by the time details arrive, or this throws.
                        adBottom!!.loadAd()
                        binding?.floatingActionDial?.visibility = View.VISIBLE
                    } else {
                        binding?.floatingActionDial?.visibility = View.INVISIBLE
                        binding?.purchaseView?.showView(
                            VcInfoSheetDataProvider.createInstance()?.getDocPurchaseSpannable(
                                this@DocumentDetailActivity,
                                UserDataHolder.vcUserData?.getCoinRewardsForEvent(
                                    VcEventCoinRewards.DOCUMENT_PURCHASE)
                                    .toString()
                            )!!,
                            document?.numberPages ?: 0
                        )
                    }
                    setupActionDial()
                    showPreview(false)
                }

                override fun onError(e: Throwable) {
                    // Skips all dialogs and navigation once the activity is closing.
                    if(this@DocumentDetailActivity.isFinishing) return
                    if(e is HttpException){
                        if(e.code() == 400) {
                            // Content type 2 is the key used for documents in history. The sticky
                            // event reaches subscribers registered later too.
                            if(AppDataHolder.getInstance().containsElementInHistory(2,documentId)) {
                                EventBus.getDefault().postSticky(MessageEvent("CONTENT_DELETED", 2, documentId))
                            }
                            onBackPressed()
                        }
                    }

                    // While the maintenance dialog shows, no other dialog is stacked on top of it.
                    if(AppDataHolder.getInstance().showsMaintenanceDialog()) return
                    // An id of 0 shows a non-cancelable message whose button closes the screen,
                    // instead of the generic error.
                    if (documentId == 0) {
                        Ui_Utils.createDefaultInfoDialogNoCancelable(this@DocumentDetailActivity, resources.getString(R.string.document_processing_message )) { _: DialogInterface?, _: Int -> this@DocumentDetailActivity.onBackPressed() }.show()
                    } else {
                        Ui_Utils.createDefaultErrorDialog(this@DocumentDetailActivity)?.show()
                    }
                }

                override fun onComplete() {
                    //unused
                }
            })
    }

    private fun setupDiscussionNewsfeedToolbarAndViewPager() {
        if (binding == null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val backStackEntry = de.gallenor.veed.entities.backstack.ContentSource(documentId,
            documentName, 0, "","",
            FeedContentType.DOCUMENT_DISCUSSION, true)

        fragmentTransaction.replace(
            binding!!.discussionContainer.id,
            FeedPagerFragmentProvider.createInstance(
                FeedPagerType.DISCUSSION,
                backStackEntry,
                false
            )!!
        )
        // This can run from a network callback after state was saved, where a plain commit would
        // throw.
        fragmentTransaction.commitAllowingStateLoss()
        // The feed fragment is attached at once rather than on a later frame.
        supportFragmentManager.executePendingTransactions()
    }

    fun updateNotificationList(notificationList:List<Notification>){
        documentQuestions.clear()
        documentQuestions.addAll(notificationList)
        // The list is replaced before the redraw, so the page annotations show the new
        // notifications.
        documentFragment?.redrawStudydriveAnnotations()
    }

    fun setCurrentDiscussionFeedQuestionCount(notifications: List<Notification>) {
        var questionNumber = 0

        for (notification in notifications) {
            // Only notifications with id 1 count as questions.
            if (notification.notificationId == 1) {
                questionNumber++
            }
        }

        if (documentViewModePagerAdapter != null) {
            currentDiscussionFeedQuestionCount = questionNumber
            documentViewModePagerAdapter!!.notifyDataSetChanged()
        }
    }
    /*
    * Marking
    * */

    private fun markAndContinue() {
        // Continuing needs a drawn annotation; otherwise only a hint is shown.
        if (documentFragment?.createdAnnotation == null) {
            showSnackBar(
                resources.getString(R.string.mark_area_continue),
                -1
            )
        } else {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
            markCreated = true
            createQuestion()
            binding?.bottomNavigationDocumentLinearLayout?.visibility = View.VISIBLE
            binding?.bottomNavigationMarking?.visibility = View.GONE
            binding?.nestedScrollView?.visibility = View.VISIBLE
            binding?.floatingActionDial?.visibility = View.VISIBLE
        }
    }

    fun renderMarkedArea() {
        val pdfDirec = File(filesDir, "/temp_pdf_pages")
        val isPresent = pdfDirec.exists().also { tmpImgDir = pdfDirec }

        if (!isPresent) {
            tmpImgDir?.mkdirs()
        }

        val createdAnnotation: Annotation? = documentFragment?.createdAnnotation
        // NOVIEW hides the selection rectangle so it is not drawn into the rendered image.
        createdAnnotation?.flags = EnumSet.of(
            AnnotationFlags.NOVIEW, AnnotationFlags.READONLY
        )
        documentFragment?.pdfFragment?.notifyAnnotationHasChanged(
            documentFragment?.createdAnnotation as SquareAnnotation
        )
        documentFragment?.toggleAnnotations(false)
        // Render the marked area after a short delay
        val thisActivity = this
        // The one second delay lets the hidden annotation take effect on the page before
        // rendering.
        binding?.root?.postDelayed({

            // Fetch annotation data if available
            val annotationPage: Int? = documentFragment?.createdAnnotation?.pageIndex
            val annotationBoundingBox: RectF? = documentFragment?.createdAnnotation?.boundingBox

            // Narrow selections are scaled up to at least 220 px wide. Example: width 110 gives
            // desiredWidth 220 and zoomFactor 2.
            val originalAnnotationWidth = Math.abs(annotationBoundingBox?.width()!!).toInt()
            val desiredWidth = if (originalAnnotationWidth < 220) {
                220
            } else { originalAnnotationWidth }
            val zoomFactor = desiredWidth / annotationBoundingBox.width()
            // In PDF coordinates top is above bottom, so the box height is negative and is
            // negated. Example: height -50 at zoom 2 gives 100.
            val desiredHeight = (-annotationBoundingBox.height() * zoomFactor).toInt()

            // The whole page is rendered at the zoom and shifted by negative margins so the box's
            // top-left lands at the bitmap origin.
            val pageSize = documentFragment?.pdfDocument?.getPageSize(annotationPage!!)
            val renderWidth = (pageSize?.width!! * zoomFactor).toInt()
            val marginX =
                (annotationBoundingBox.left * zoomFactor).toInt()
            // PDF y grows upward, so the top offset is page height minus box top. Example: height
            // 842, top 700, zoom 2 gives 284.
            val marginY =
                ((pageSize.height - annotationBoundingBox.top) * zoomFactor).toInt()
            val renderHeight = (pageSize.height * zoomFactor).toInt()

            val renderConfiguration =
                PageRenderConfiguration.Builder()
                    .region(
                        -marginX,
                        -marginY,
                        renderWidth,
                        renderHeight
                    ).build()
            var bitmap = documentFragment?.pdfDocument?.renderPageToBitmap(
                thisActivity, annotationPage!!,
                desiredWidth, desiredHeight, renderConfiguration
            )

            // The attachment is never smaller than 220 by 100.
            if (bitmap?.height!! < 100
                || bitmap.width < 220) {
                bitmap = ExtendedAppCompatActivity.scaleBitmap(
                    bitmap,
                    220,
                    100
                )
            }

            // The name comes from the current millisecond, so two renders in the same millisecond
            // share one file.
            val time = System.currentTimeMillis()
            val fileName = String.format(
                "%d.jpg", time
            )
            val renderedMarkedFile = File(tmpImgDir?.absolutePath, fileName)
            try {
                val fos =
                    FileOutputStream(renderedMarkedFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The image reaches only a create-question sheet found by tag; if there is none, the
            // file is still written.
            val f = thisActivity.supportFragmentManager.findFragmentByTag(
                ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragment?
            f?.onAttachmentFileReceived(renderedMarkedFile)
            // Paging is enabled again once the marked area has been handed over.
            binding?.viewPagerDocumentDetailContent?.pagingEnabled = true
        }, 1000)
    }
}
