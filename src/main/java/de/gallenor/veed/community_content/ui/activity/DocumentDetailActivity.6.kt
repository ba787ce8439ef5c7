package de.gallenor.veed.community_content.ui.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.LinkedTreeMap
import com.krishna.fileloader.FileLoader
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import com.pspdfkit.exceptions.InvalidPasswordException
import com.pspdfkit.ui.search.SearchResultHighlighter
import com.pspdfkit.utils.PdfUtils
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    private var textSearch: TextSearch? = null
    private var highlighter: SearchResultHighlighter? = null
    private var copyOfSearchResults: List<SearchResult>? = null
    private var searchResultsHighlightedPosition = -1
    internal var binding: ActivityDocumentDetailBinding? = null
    private var colorsInverted = false
    private var document: Document? = null
    private var documentFragment: DocumentPreviewFragment? = null
    internal var documentId = 0
    private var isInfected = false
    private var isTeaserPdf = false
    internal var loadedDocumentPreviewFile: File? = null
    private var noPreview = true

    /**
     * Clears the previous results and highlight index before searching, so next and previous never
     * step through stale matches. The search runs on its own background thread, and the results
     * reach the UI through runOnUiThread in setupPickerVisibility.
     */
    override fun performSearchInDocument(text: String) {
        copyOfSearchResults = null
        searchResultsHighlightedPosition = -1
        Executors.newSingleThreadExecutor().execute {
            val searchResults = textSearch?.performSearch(text)!!
            // The copy and the index are set only when something matched. With no match,
            // copyOfSearchResults stays null and zoomToPosition returns without zooming.
            if(searchResults.size > 0) {
                copyOfSearchResults = textSearch?.performSearch(text)
                searchResultsHighlightedPosition = 0
            }
            onSearchFinished(searchResults)
        }
    }

    private fun searchInDocument() {
        toggleToolBar(true)
        // The highlighter only draws once it is added as a drawable provider on the pdf fragment.
        highlighter = SearchResultHighlighter(this).apply {
            setSearchResultPadding(0)
        }

        documentFragment?.pdfFragment?.apply {
            highlighter?.let { addDrawableProvider(it) }
        }

        // TextSearch needs the loaded pdfDocument and the fragment configuration, so this must run
        // after openDocument has set both.
        textSearch = TextSearch(
            documentFragment?.pdfDocument!!, documentFragment?.pdfFragment?.configuration!!
        )

        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.SEARCH_IN_DOCUMENT)
    }

    private fun onSearchFinished(searchResults: List<SearchResult>) {
        highlighter?.setSearchResults(searchResults)
        setupPickerVisibility(searchResults)
    }

    private fun setupPickerVisibility(searchResults: List<SearchResult>) {
        runOnUiThread {
            if (searchResults.isNotEmpty()) {
                if (binding?.linearLayoutPicker?.visibility != View.VISIBLE) {
                    binding?.linearLayoutPicker?.visibility = View.VISIBLE
                }

                zoomToPosition(0)
            } else {
                binding?.linearLayoutPicker?.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Wraps forward: with 3 matches, index 2 goes to 3 and then becomes 0.
     */
    private fun nextHighlightedPosition() {
        searchResultsHighlightedPosition++
        if(searchResultsHighlightedPosition >=  copyOfSearchResults!!.size ) {
            searchResultsHighlightedPosition = 0
        }
        zoomToPosition(searchResultsHighlightedPosition)
    }

    /**
     * Wraps backward: with 3 matches, index 0 goes to -1 and then becomes 2.
     */
    private fun previousHighlightedPosition() {
        searchResultsHighlightedPosition--

        if(searchResultsHighlightedPosition < 0) {
            searchResultsHighlightedPosition = copyOfSearchResults!!.size - 1
        }
        zoomToPosition(searchResultsHighlightedPosition)
    }

    private fun zoomToPosition(zoomTo: Int) {
        var zoomTo = zoomTo
        if (copyOfSearchResults == null) {
            return
        }

        if (copyOfSearchResults?.isEmpty() == true) {
            return
        }

        // Wraps the index the same way as next and previous, so any out-of-range value lands on a
        // valid match.
        if (zoomTo >= copyOfSearchResults!!.size) {
            zoomTo = 0
        } else if (zoomTo < 0) {
            zoomTo = copyOfSearchResults!!.size - 1
        }

        val searchResult = copyOfSearchResults!!.get(zoomTo)

        // A match can span several lines, so its page rects are merged into one rect. The view
        // zooms to that rect's centre at scale 2 over 100 ms.
        val boundingRectUnion = PdfUtils.createPdfRectUnion(
            searchResult.textBlock.pageRects
        )

        if (documentFragment?.pdfFragment != null) {

            documentFragment?.pdfFragment?.zoomTo(
                boundingRectUnion.centerX().roundToInt(),
                boundingRectUnion.centerY().roundToInt(),
                searchResult.pageIndex,
                2F,
                100L
            )
        }
    }

    private fun reportDocument() {
        val reportAlertDialogBuilder: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                binding?.progressbarTop?.visibility = View.VISIBLE
                // The progress bar stays visible until ReportDocumentCallback handles the
                // response.
                ApiClientOAuth.getInstance().reportDocument(
                    getDocument()?.getFileId()!!,
                    reportObject,
                    ReportDocumentCallback(
                        this@DocumentDetailActivity
                    )
                )
            }

            override fun onError(e: Throwable) {}
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilder.Type.REPORT_DOCUMENT, reportAlertDialogBuilder)
        if (!fragment.isAdded){
            val args = Bundle()
            fragment.setArguments(args)
            val fragmentManager = supportFragmentManager
            fragment.show(fragmentManager, fragment.tag)
            fragmentManager.executePendingTransactions()
        }

    }

    private fun documentAlreadyReported() {
        val snackBarText = resources.getString(R.string.report_already_reported)
        showSnackBar(snackBarText, Snackbar.LENGTH_SHORT)
    }

    @Throws(IOException::class)
    fun getFileFromAssets(context: Context, fileName: String): File {
        val file = File(context.cacheDir, fileName)
        // An existing cached copy is reused as is and never overwritten from assets.
        if (!file.exists()) {
            FileOutputStream(file).use { output ->
                context.assets.open(fileName).use { input ->
                    input.copyTo(output)
                }
            }
        }
        return file
    }

    private fun showPreview(reloadFragment: Boolean) {
        binding?.progressbarTop?.visibility = View.VISIBLE

        val loadedFileMapItem: TempFileMap.TempFile? =
            LocalStorageUtil.getInstance().loadTempFileMapItem(documentId)

        // A cached file is reused only if its teaser flag matches the current mode. A teaser copy
        // is never shown as the full document, or the reverse.
        if (loadedFileMapItem == null || loadedFileMapItem.teaser != isTeaserPdf) {
            // call API
            downloadFileFromApi(reloadFragment)
        } else {
            loadedDocumentPreviewFile = File(loadedFileMapItem.filePath)
            if (loadedDocumentPreviewFile!!.exists()) {
                binding?.progressbarTop?.visibility = View.INVISIBLE
                binding?.frameLayoutLoadingLabel?.visibility =
                    View.GONE
                binding?.progressbarTop?.visibility = View.GONE

                trackPreviewFileSource("cache")
                openDocument("", reloadFragment)
            } else {
                // call API
                downloadFileFromApi(reloadFragment)
            }
        }
    }

    internal fun trackPreviewFileSource(source: String) {
        // Analytics failures are swallowed so they cannot interrupt preview loading.
        try {
            val params = Bundle()
            params.putString("Preview_Source", source)
            params.putString("Document_Id", documentId.toString())
            params.putString(
                FirebaseAnalytics.Param.ITEM_ID,
                documentId.toString()
            )
            AppController.getInstance().logFirebaseEvent(
                this,
                "document_preview",
                params
            )
        } catch (ignored: Exception) {

        }
    }

    private fun downloadFileFromApi(reloadFragment: Boolean) {
        ApiClientOAuth.getInstance().getDocumentStorageUrl(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                // The request runs on the io scheduler, and its callbacks run on the main thread.
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    val linkedTreeMap = o as LinkedTreeMap<*, *>
                    // A Boolean "url" instead of a string means the API has no preview for this
                    // document.
                    if (linkedTreeMap["url"] is Boolean) {
                        setNoPreviewUi()
                    } else {
                        FileLoader.with(this@DocumentDetailActivity)
                            .load(linkedTreeMap["url"].toString())
                            .fromDirectory("/temp_preview_downloads", 1)
                            .asFile(FileDownloadCallback(this@DocumentDetailActivity, reloadFragment))
                    }
                }

                override fun onError(e: Throwable) {
                    setNoPreviewUi()
                }

                override fun onComplete() {}
            })
    }


    internal fun setNoPreviewUi() {
        noPreview = true
        binding?.frameLayoutLoadingLabel?.visibility = View.GONE
        binding?.progressbarTop?.visibility = View.GONE

        // For an infected document, the no-preview layout is not shown and the preview container
        // is left as it is.
        if (!isInfected) {
            binding?.noPreviewConstraintLayout?.visibility = View.VISIBLE
            binding?.previewFragmentContainer?.visibility = View.GONE

        }

        // A teaser cannot be downloaded, so the download button is hidden.
        if (isTeaserPdf) {
            binding?.downloadDocumentLoadingButtonView?.visibility =
                View.GONE
        } else {
            binding?.downloadDocumentLoadingButtonView?.visibility =
                View.VISIBLE
        }
        binding?.imageButtonMarkings?.visibility = View.GONE
        binding?.imageButtoninvertColors?.visibility = View.GONE
    }

    private fun setHasPreviewUi() {
        binding?.previewFragmentContainer?.visibility = View.VISIBLE
        binding?.noPreviewConstraintLayout?.visibility = View.GONE
    }

    internal fun openDocument(password: String, reloadFragment: Boolean) {
        try {
            // Switches to the purchased UI only when a full, non-teaser document is reloaded.
            if (reloadFragment && !isTeaserPdf) {
                setPurchasedUi()
            }

            // With no loaded file, nothing is opened and the UI is left as it is.
            if (loadedDocumentPreviewFile != null) {

                try {
                    if (documentFragment != null) {
                        documentFragment?.setPdfDocument(
                            if (password == "") PdfDocumentLoader.openDocument(
                                this,
                                Uri.fromFile(loadedDocumentPreviewFile)
                            ) else PdfDocumentLoader.openDocument(
                                this,
                                Uri.fromFile(loadedDocumentPreviewFile),
                                password
                            )
                        )
                    }

                    noPreview = false

                    // Create the action button.
                    setupActionDial()

                    // On reload, the old pdf fragment is cleared before the configuration with the
                    // current colour inversion is applied.
                    if (reloadFragment) {
                        documentFragment?.setPdfFragment(null)
                    }
                    documentFragment?.addPdfConfiguration(colorsInverted)

                    if (!isTeaserPdf) {
                        addRunnables()
                    }

                    setHasPreviewUi()
                } catch (e: InvalidPasswordException) {
                    createPasswordDialog(reloadFragment).show()
                } catch (e: IOException) {
                    noPreview = true
                    binding?.frameLayoutLoadingLabel?.visibility =
                        View.GONE
                    binding?.progressbarTop?.visibility = View.GONE

                    setNoPreviewUi()
                    setupActionDial()
                }
            }
        } catch (e: Exception) {
            val alertDialog = Ui_Utils.createDefaultErrorDialog(
                this
            )
            alertDialog?.show()
        }
    }
}
