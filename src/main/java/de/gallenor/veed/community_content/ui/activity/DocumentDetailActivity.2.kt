package de.gallenor.veed.community_content.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.document.search.SearchResult
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import java.util.EnumSet

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    var binding: ActivityDocumentDetailBinding? = null
    private var inDocumentSearchActive: Boolean = false
    private var markedAsRead: Boolean = false
    private var handler: Handler? = null
    var documentId: Int = 0

    private var isTeaserPdf = false
    private var documentFragment: DocumentPreviewFragment? = null
    private var copyOfSearchResults: List<SearchResult>? = null

    private fun createView() {
        setupAds()

        documentFragment = DocumentPreviewFragment.createInstance()
        documentFragment!!.setActivity(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.previewFragmentContainer, documentFragment!!).commitAllowingStateLoss()
        // Runs the replace right away so the preview fragment is attached before the toolbar setup
        // and document loading below use it.
        supportFragmentManager.executePendingTransactions()

        setupDocumentViewTypeToolbarAndTabs()
        loadDocumentDetails(documentId)
        registerReceiver()

        binding?.imageViewChevronNext?.setOnClickListener {
            // The chevrons do nothing until search results have been stored.
            if (copyOfSearchResults != null)
                nextHighlightedPosition()
        }
        binding?.imageViewChevronPrevious?.setOnClickListener {
            if (copyOfSearchResults != null)
                previousHighlightedPosition()
        }
        binding?.imageButtoninvertColors?.setOnClickListener {
            toggleInvertColors()
        }
        binding?.imageButtonMarkings?.setOnClickListener {
            documentFragment?.toggleAnnotations()
        }
        binding?.markAndContinueTextview?.setOnClickListener {
            markAndContinue()
        }
        binding?.cancelMarkingTextView?.setOnClickListener {
            cancelMarkingButtonPressed()
        }

        binding?.viewPagerDocumentDetailContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    // Notifications are marked read only on the first visit to page 1 in this
                    // activity instance.
                    if (!markedAsRead) {
                        if (documentFragment?.pdfFragment != null) {
                            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                        }
                        markNotificationsRead()
                        markedAsRead = true
                        //Stop being able to add new annotations --> exit mode
                    }
                    if (documentFragment?.pdfFragment != null) {
                        documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                        toggleToolBar(false)
                    }
                    binding?.purchaseView?.visibility = View.GONE
                    binding?.floatingActionDial?.visibility = View.VISIBLE
                }

                // reset the selected annotation and clear the selection
                if (documentFragment?.selectedAnnotation != null) {
                    // Restores the selected annotation to the default colour and dims all
                    // annotations to 0.3 opacity, on every page change.
                    documentFragment?.selectedAnnotation?.color = ContextCompat.getColor(this@DocumentDetailActivity, de.gallenor.veed.R.color.orange_300)
                    documentFragment?.selectedAnnotation?.fillColor = ContextCompat.getColor(this@DocumentDetailActivity, de.gallenor.veed.R.color.orange_300)
                    documentFragment?.pdfFragment?.notifyAnnotationHasChanged(documentFragment?.selectedAnnotation!!)
                    documentFragment?.setAllAnnotationsOpacity(0.3f)
                    documentFragment?.selectedAnnotation = null
                }
                // Any marking in progress is cancelled whenever the page changes.
                cancelMarkingAction()

                if (position == 0) {
                    try {
                        // turn annotations non touchable
                        if (isTeaserPdf()) {
                            // A teaser PDF shows the purchase view and hides the action dial on
                            // page 0.
                            binding?.purchaseView?.visibility = View.VISIBLE
                            binding?.floatingActionDial?.visibility = View.INVISIBLE
                        } else {
                            binding?.purchaseView?.visibility = View.GONE
                        }
                        // On page 0 the toolbar shows only while in-document search is active.
                        toggleToolBar(inDocumentSearchActive)
                        documentFragment?.redrawStudydriveAnnotations()

                        // scroll to the target annotation after a short delay
                        if (documentFragment?.scrollToTarget!! > 0) {
                            val runnable = Runnable {
                                // Checked again because the fragment may be cleared during the 150
                                // ms delay.
                                if (documentFragment != null) {
                                    documentFragment?.scrollToAnnotation(documentFragment?.scrollToTarget!!, true)
                                }
                            }
                            Handler(Looper.getMainLooper()).postDelayed(runnable, 150)
                        }

                        if (documentFragment?.pdfFragment != null) {
                            // hide all annotations, then show them read-only again if annotations are on
                            getAnnotationList().forEach { annotation ->
                                annotation.flags = EnumSet.of(AnnotationFlags.NOVIEW, AnnotationFlags.READONLY)
                                (documentFragment?.pdfFragment?.notifyAnnotationHasChanged(annotation))
                            }
                            // Runs 200 ms later, after the hidden state has been applied to the
                            // PDF fragment.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (documentFragment != null && documentFragment?.annotationsOn!!) {
                                    getAnnotationList().forEach { annotation ->
                                        annotation.flags = EnumSet.of(AnnotationFlags.READONLY)
                                        (documentFragment?.pdfFragment?.notifyAnnotationHasChanged(annotation))
                                    }
                                }
                            }, 200)
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // open the discussion tab if the intent asks for it
        val showTab = intent.getStringExtra("show")
        // Page 1 is the discussion tab, so this opens it directly.
        if (showTab != null && showTab == "discussion") {
            binding?.floatingActionDial?.visibility = View.VISIBLE
            binding?.viewPagerDocumentDetailContent?.currentItem = 1
        }
        binding?.downloadDocumentLoadingButtonView?.setOnClickListener {
            // The spinner is cleared after a fixed 250 ms, whenever downloadDocument finishes.
            binding?.downloadDocumentLoadingButtonView?.setLoading(true)
            downloadDocument()
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                binding?.downloadDocumentLoadingButtonView?.setLoading(false)
            }, 250)
        }
    }

}
