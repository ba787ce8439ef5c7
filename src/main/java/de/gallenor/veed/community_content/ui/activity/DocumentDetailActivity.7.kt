package de.gallenor.veed.community_content.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.appnexus.opensdk.BannerAdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.PdfFragment
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.community_content.ui.view.document.DocumentPurchaseView
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    private var binding: ActivityDocumentDetailBinding? = null
    private var documentFragment: DocumentPreviewFragment? = null
    private var timeStampStart: Long? = null

    private var addRatingReminder: Boolean = false
    private var handler: Handler? = null
    private var downloadRunnable: Runnable? = null
    private var ratingRunnable: Runnable? = null

    private var documentId: Int = 0
    private var document: Document? = null
    private var isTeaserPdf: Boolean = false
    private var adTop: BannerAdView? = null
    private var adBottom: BannerAdView? = null
    private var pdfMaxY: Int = 0
    private var pdfExtendY: Int = 0
    private var pdfCurrY: Int = 0
    private var appBarOffset: Int = 0
    private var actualScrollValue: Int = 0
    private var lazyLoadTopAdVisible: Boolean = false
    private var lazyLoadBottomAdVisible: Boolean = false
    private var isPDFSettled = false
    private val annotationQuestionLookUp = HashMap<Int, Int>()

    // counts a download after 30 seconds and enables the rating reminder after 5 minutes
    private fun addRunnables() {
        // The main looper runs both runnables on the UI thread, so addRatingReminder is only
        // written there.
        handler = Handler(Looper.getMainLooper())
        downloadRunnable = Runnable {
            // The result of the increment call is ignored, including errors.
            ApiClientOAuth.getInstance().incrementDocumentDownload(documentId, object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: GeneralApiResponse) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        }
        handler?.postDelayed(downloadRunnable!!, 30000)
        ratingRunnable = Runnable { addRatingReminder = true }
        handler?.postDelayed(ratingRunnable!!, 300000)
    }

    private fun createPasswordDialog(reloadFragment: Boolean): AlertDialog {
        val input = EditText(this)
        val padding = Ui_Utils.convertDpToPixel(10f, this).toInt()
        input.setPadding(padding, padding, padding, padding)
        input.setHintTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_500))

        return MaterialAlertDialogBuilder(this, de.gallenor.veed.R.style.AppThemeDialog)
                .setTitle(R.string.enter_password)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    openDocument(input.text.toString(), reloadFragment)
                    dialog.dismiss()
                }
                .setNegativeButton(de.gallenor.veed.R.string.cancel_basic) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .create()
    }

    private fun touchWithinBounds(event: MotionEvent?, view: View?): Boolean {
        // A view with zero width or height is not laid out yet, so it never counts as touched.
        if (event == null || view == null || view.width == 0 || view.height == 0) return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        // The bounds are inclusive, hence the -1. For example, x = 100 and width = 50 give right =
        // 149.
        val right = x + view.width - 1
        val bottom = y + view.height - 1

        // Raw coordinates are screen-relative, which matches getLocationOnScreen.
        return event.rawX <= right && event.rawX >= x && event.rawY <= bottom && event.rawY >= y
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addScrollListener() {
        binding?.appBarLayoutDiscussionNewsfeed?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset -> appBarOffset = offset })

        binding?.nestedScrollView?.setOnTouchListener { _, event ->
            binding?.let { bnd ->
                if(documentFragment?.pdfFragment != null) {
                    if (documentFragment?.pdfFragment?.view != null) {
                        // Exceptions from the PDF view are swallowed so a failing forward does not
                        // break the scroll view's own touch handling.
                        try {
                            // forward the touch to the PDF view
                            documentFragment?.pdfFragment?.view?.dispatchTouchEvent(event)
                        } catch (exception: Exception) {}
                    }
                }

                // Touches are forwarded to an ad only when they fall inside its on-screen bounds.
                if(bnd.adBot.visibility == View.VISIBLE && touchWithinBounds(event, adBottom)) {
                    bnd.adBot.dispatchTouchEvent(event)
                }

                if(bnd.adTop.visibility == View.VISIBLE && touchWithinBounds(event, adTop)) {
                    bnd.adTop.dispatchTouchEvent(event)
                }
            }

            // Returning false leaves the touch unconsumed, so the scroll view still scrolls
            // normally.
            false
        }

        // 68 dp is converted to pixels because the scroll values compared against it are in
        // pixels.
        val adSize = Ui_Utils.convertDpToPixel(68f, this).toInt()
        // This throws if the preview fragment or its PdfFragment is not created yet, so it must be
        // called after both exist.
        documentFragment?.pdfFragment!!.addDocumentScrollListener(object : DocumentScrollListener {
            override fun onDocumentScrolled(pdfFragment: PdfFragment, currX: Int, currY: Int, maxX: Int, maxY: Int, extendX: Int, extendY: Int) {
                pdfCurrY = currY
                pdfExtendY = extendY
                pdfMaxY = maxY
                // When the page is shorter than the viewport, maxY - extendY is negative and
                // becomes the start offset; otherwise it is zero. For example, maxY 1000 and
                // extendY 1200 give -200, so currY 0 counts as 200.
                val topMaxScroll = if(pdfMaxY - pdfExtendY > 0) 0 else pdfMaxY- pdfExtendY
                // subtract the app bar offset to get the scrolled amount only
                actualScrollValue = pdfCurrY - topMaxScroll - appBarOffset
                binding?.purchaseView?.setScrollState(actualScrollValue)

                // Ad visibility is only checked after the PDF has first reached IDLE. Scroll
                // events before that only record the positions.
                if (isPDFSettled) checkAdBannerVisibility(adSize)
            }

            override fun onScrollStateChanged(pdfFragment: PdfFragment, scrollState: ScrollState) {
                // The isPDFSettled flag makes this first IDLE check run once. Later checks come
                // from scroll events.
                if (!isPDFSettled && scrollState == ScrollState.IDLE) {
                    isPDFSettled = true
                    checkAdBannerVisibility(adSize)
                }
            }
        })
    }

    override fun purchaseDocument() {
        ApiClientOAuth.getInstance().purchaseDocument(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: GeneralApiResponse) {
                        // Both a failed response and an error lead to the not-enough-coins sheet.
                        if(response.isSuccess) {
                            setTeaserPdf(false)
                            getDocument()?.isPurchased = true
                            ApiDataGetter.getInstance().getVCUserData(false)
                            showPurchaseDownload()
                        } else {
                            showNotEnoughCoins()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showNotEnoughCoins()
                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun showPurchaseBottomSheet(popup: GenericPopupBottomSheetFragmentK) {
        val supportFragmentManager = supportFragmentManager
        popup.show(supportFragmentManager, popup.tag)
        // Runs the show transaction now instead of waiting for the next frame.
        supportFragmentManager.executePendingTransactions()

        // update user data with new vc
        binding?.root?.postDelayed({
            ApiDataGetter.getInstance().getVCUserData(false)
        }, 250)
    }

    override fun getFileId(): Int {
        return documentId
    }

    private fun showNotEnoughCoins() {
        // This throws if timeStampStart was never set.
        ApiClientDataLake.getInstance().trackVCNotEnoughCoinsView(documentId, Date(timeStampStart!!))
        val notEnoughCoinsBottomSheet = VcInfoSheetDataProvider.createInstance()?.getNotEnoughCoinsBottomSheet(this, VcInfoSheetDataProvider.Companion.FakeDoorType.DOCUMENT)
        if(notEnoughCoinsBottomSheet != null){
            val supportFragmentManager = supportFragmentManager
            notEnoughCoinsBottomSheet.show(supportFragmentManager, notEnoughCoinsBottomSheet.tag)
        }
        supportFragmentManager.executePendingTransactions()
    }

    private fun showPurchaseDownload() {
        binding?.purchaseView?.setViewState(DocumentPurchaseView.Companion.ViewState.DOWNLOAD)
        // The 1-second delay keeps the DOWNLOAD state visible before the full preview replaces the
        // teaser.
        binding?.root?.postDelayed({
            isTeaserPdf = false
            showPreview(true)
            setPurchasedUi()
        }, 1000)
    }

    private fun setPurchasedUi() {
        binding?.purchaseView?.setViewState(DocumentPurchaseView.Companion.ViewState.CLOSE)
        binding?.floatingActionDial?.visibility = View.VISIBLE
    }

    private fun checkAdBannerVisibility(adSize: Int) {
        // The top ad is shown while the PDF is within adSize pixels of its top. The lazy-load flag
        // makes its load happen only once.
        if(pdfCurrY - adSize <= 0) {
            if(!lazyLoadTopAdVisible) {
                lazyLoadTopAdVisible = true
                checkTopAdLazyLoad()
            }
            binding?.adTop?.visibility = View.VISIBLE

        } else {
            binding?.adTop?.visibility = View.INVISIBLE
        }
        // The bottom edge of the visible area (currY + extendY) must be within adSize of maxY. The
        // bottom ad also needs the app bar to be at least partly collapsed (offset below zero).
        if( pdfCurrY + pdfExtendY >= pdfMaxY - adSize ) {
            if (appBarOffset >= 0) {
                binding?.adBot?.visibility = View.INVISIBLE
            } else {
                if(!lazyLoadBottomAdVisible) {
                    lazyLoadBottomAdVisible = true
                    checkBottomAdLazyLoad()
                }
                binding?.adBot?.visibility = View.VISIBLE
            }

        } else {
            binding?.adBot?.visibility = View.INVISIBLE
        }
    }

    fun openQuestionByObjectNumber(annotation: Annotation?) {
        if(documentFragment!= null && documentFragment!!.annotationsOn && annotation != null) {
            // Only positive object numbers that have a lookup entry are used. Mapped ids of zero
            // or less open nothing.
            if(annotation.objectNumber > 0 && annotationQuestionLookUp.containsKey(annotation.objectNumber)) {
                if (annotationQuestionLookUp[annotation.objectNumber]!! > 0) {
                    val bundle = Bundle()
                    bundle.putInt("content_source_id", annotationQuestionLookUp[annotation.objectNumber]!!)
                    bundle.putString("content_source_type", "document")
                    navigateTo(
                            Navigation.Destination.ACTIVITY,
                            ContentSource(QuestionDetailActivity::class.java, bundle)
                    )
                }
            }
        }
    }

    private fun openQuestionById(questionId: Int) {
        val bundle = Bundle()
        bundle.putInt("content_source_id", questionId)
        bundle.putString("content_source_type", "document")
        navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource(QuestionDetailActivity::class.java, bundle)
        )
    }
}
