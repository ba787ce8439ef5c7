/*
 * Shows one section of a company's detail page (videos, career, or news and events) in a single
 * layout made of a title, a web view, a plain list and a card holding a second list. onCreateView
 * creates the view binding. A caller then picks the section by calling loadVideos, loadCareerData
 * or loadNewsEventsData, and each one sets view visibility and installs its own adapters. Company
 * HTML is wrapped by getStyledHtmlContent into a page that uses the theme colors. Video links are
 * resolved on a short-lived background thread, and job listings come from an RxJava request whose
 * subscription is kept in a CompositeDisposable that is cleared when the view is destroyed.
 */
package de.gallenor.veed.career.ui.fragment.company

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.FragmentCareerCompanyDetailBinding
import de.gallenor.veed.career.ui.adapter.CareerCornerJobsRecyclerViewAdapter
import de.gallenor.veed.career.ui.adapter.CompanyEventRecyclerViewAdapter
import de.gallenor.veed.career.ui.adapter.EntryPositionsRecyclerViewAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.career.JobVibeList
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CompanyDetailFragment : TrackableCompanyFragment() {

    /**
     * Set in onCreateView. Most accesses go through safe calls, so a load method that runs while
     * this is null leaves the views alone.
     */
    var binding: FragmentCareerCompanyDetailBinding?=null

    private var linksAdapter: LinksAdapter? = null

    /**
     * Holds the job request's subscription so that onDestroyView can cancel it before the views go
     * away.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the fragment's own inflater and the single-argument inflate, so the root is not
        // attached to container here; the fragment returns it instead.
        binding = FragmentCareerCompanyDetailBinding.inflate(getLayoutInflater())

        return binding!!.getRoot();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupWebViews()
    }

    override fun onDestroyView() {
        // Disposing the pending job request stops onNext from touching views after destruction;
        // clear, unlike dispose, leaves the composite usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupViews() {
        // Both titles get the extra-bold font face together with the bold style flag.
        binding?.title?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.recyclerTitle?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebViews() {
        binding?.webView?.let {
            // Dark rendering is forced only when the WebView supports it and the system is in
            // night mode; in day mode the setting is left unchanged.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_ON)
                }
            }
            // JavaScript is enabled so that scripts inside the company-supplied HTML can run.
            binding?.webView?.settings?.javaScriptEnabled = true
            binding?.webView?.settings?.defaultFontSize = 16

            binding?.webView?.setVerticalScrollBarEnabled(false);
        }

    }

    /**
     * Switches the layout to the video section: the web view and the job card are hidden and the
     * plain list is shown; with no videos the list stays visible but gets no adapter.
     */
    fun loadVideos(company: Company?) {
        binding?.title?.text = this.getString(de.gallenor.veed.career.R.string.videos);

        binding?.webView?.visibility = View.GONE
        binding?.recyclerCardView?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE

        if(company?.videos == null || company?.videos!!.isEmpty()) {
            return
        }

        // The adapter starts empty and getYoutubeLinks fills it later; items are spaced by a 4dp
        // margin decoration.
        val list : ArrayList<Link> = ArrayList()
        linksAdapter = LinksAdapter(list, LinksAdapter.PostType.COMPANY)
        var margin = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        var linearItemDecoration = MarginItemDecoration(0, margin);
        binding?.recyclerView?.addItemDecoration(linearItemDecoration);

        binding?.recyclerView?.adapter = linksAdapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        getYoutubeLinks(company!!)
    }

    // Resolves the video links off the main thread and shows the complete ones.
    private fun getYoutubeLinks(company: Company) {
        // A new single-thread executor is made for each call; shutdown right after execute still
        // lets the queued task finish, and then the thread ends.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()

        executor.execute {
            kotlin.run {
                val list : ArrayList<Link> = ArrayList()
                for(url in company.videos) {
                    // Checked on every URL, so if the fragment detaches partway through, the
                    // remaining URLs are skipped instead of requireContext throwing.
                    if(context != null) {
                        val link : Link? = ApiDataGetter.getLinkWithDataFromString(requireContext(), url)
                        // Only non-null, complete links are kept; for example, with three URLs
                        // where one fails to resolve, two links are shown.
                        if(link != null && link.isComplete()) {
                            list.add(link)
                        }
                    }
                }

                // Posting through the list's handler moves the result back to the UI thread, where
                // the adapter may be touched; if binding is already null, nothing is posted.
                binding?.recyclerView?.post {
                    kotlin.run {
                        // An empty result makes the list INVISIBLE, so it keeps its space, rather
                        // than GONE.
                        if(list.size > 0) {
                            linksAdapter!!.addLinks(list)
                            binding?.recyclerView?.visibility = View.VISIBLE
                        } else {
                            binding?.recyclerView?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
        executor.shutdown()
    }

    fun loadCareerData(company: Company?){
        binding?.title?.text = this.getString(de.gallenor.veed.career.R.string.career);

        binding?.webView?.loadDataWithBaseURL("file:///android_res/",
                getStyledHtmlContent(company?.career, R.color.surface), "text/html", "UTF-8", "");

        // Entry positions are shown as a vertical list with an 8dp margin decoration; without any,
        // the list is hidden.
        if(company?.entryPositions != null && !company.entryPositions!!.isEmpty()){
            binding?.recyclerView?.visibility = View.VISIBLE
            val adapter = EntryPositionsRecyclerViewAdapter()
            binding?.recyclerView?.adapter = adapter

            binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            val margin = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
            val linearItemDecoration = MarginItemDecoration(0, margin, false)
            binding?.recyclerView?.addItemDecoration(linearItemDecoration)

            adapter.setEntryPositionsData(company.entryPositions!!)
        } else {
            binding?.recyclerView?.visibility = View.GONE
        }

        // Sets the plain heading first; loadCompanyJobs adds the job count once results arrive.
        binding?.recyclerTitle?.text = this.getString(de.gallenor.veed.career.R.string.recent_jobs)
        loadCompanyJobs(company)
    }

    private fun loadCompanyJobs(company : Company?) {
        // With no company, no request is made and the job card is hidden.
        if(company == null) {
            binding?.recyclerCardView?.visibility = View.GONE

            return
        }

        // The request runs on the io scheduler and its results are delivered on the main thread,
        // where the views are updated.
        ApiClientOAuthK.getCompanyJobs(company.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JobVibeList> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(jobVibes: JobVibeList) {
                        // A missing or empty job list hides the card, the same as a failed
                        // request.
                        if(jobVibes.list == null || jobVibes.list!!.isEmpty()) {
                            binding?.recyclerCardView?.visibility = View.GONE

                            return
                        }

                        // For example, five jobs give the recent_jobs text followed by " (5)".
                        binding?.recyclerTitle?.text = this@CompanyDetailFragment.getString(de.gallenor.veed.career.R.string.recent_jobs) + " (" + jobVibes.list!!.size + ")"

                        val adapter = CareerCornerJobsRecyclerViewAdapter(false, this@CompanyDetailFragment);

                        val margin = Ui_Utils.convertDpToPixel(8f, binding!!.root.context).toInt()
                        val linearItemDecoration = MarginItemDecoration(0, margin, 0, true);
                        binding?.cardRecyclerView?.addItemDecoration(linearItemDecoration);

                        binding?.cardRecyclerView?.adapter = adapter
                        binding?.cardRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

                        adapter.setItems(jobVibes.list!!, true);
                    }

                    // Errors are not surfaced; the job card is simply hidden.
                    override fun onError(e: Throwable) {
                        binding?.recyclerCardView?.visibility = View.GONE
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Shows the news HTML in the web view when there is any, otherwise hides the web view; events
     * then fill the card's list, and with no events the card is hidden and the method returns
     * early.
     */
    fun loadNewsEventsData(company:Company?){
        binding?.title?.text = this.getString(de.gallenor.veed.career.R.string.news_events);
        if (company?.news == null || company.news.isEmpty()) {
            binding?.webView?.visibility = View.GONE
        } else {
            binding?.webView?.loadDataWithBaseURL("file:///android_res/", getStyledHtmlContent(company.news, R.color.surface), "text/html", "UTF-8", "");
            binding?.webView?.visibility = View.VISIBLE
        }
        if(company?.events == null || company.events.isEmpty()) {
            binding?.recyclerCardView?.visibility = View.GONE

            return
        }

        binding?.recyclerCardView?.visibility = View.VISIBLE
        // The card's padding is cleared and its background set to the surface color, so the event
        // rows sit flush.
        binding?.recyclerCardView?.setContentPadding(0, 0, 0, 0)
        binding?.recyclerCardView?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.surface));

        binding?.recyclerTitle?.text = this.getString(de.gallenor.veed.career.R.string.events)

        var margin = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        val linearItemDecoration = MarginItemDecoration(0, margin);
        binding?.cardRecyclerView?.addItemDecoration(linearItemDecoration);

        val adapter = CompanyEventRecyclerViewAdapter()

        binding?.cardRecyclerView?.adapter = adapter
        binding?.cardRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        adapter.setCompanyEventsList(company.events!!)
    }

    @SuppressLint("ResourceType")
    private fun getStyledHtmlContent(htmlBody: String?, colorId: Int): String {
        // substring(2) drops the alpha channel of the ARGB color
        val bgColor: String = Integer.toHexString(ContextCompat.getColor(requireContext(), colorId)).substring(2)

        // Text and link colors both come from content_secondary; for example, a color of
        // 0xFF757575 gives "ff757575", and "757575" after substring.
        val textColor = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.content_secondary)).substring(2)
        val linkColor = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.content_secondary)).substring(2)

        // The p and span colors carry !important so that inline colors in the company HTML are
        // overridden; anchors use a fixed blue, and images and iframes are capped at the page
        // width so they do not scroll sideways.
        return "<html><head>" +
                "<style>" +
                "@font-face {" +
                "font-family: 'Roboto';" +
                "src: url('file:///android_res/font/roboto_regular.ttf');" +
                "}" +
                "body {" +
                "font-family: Roboto; " +
                "margin: 0; padding: 0; background-color: #" + bgColor + ";}" +
                "a {color: #0691FB}" +
                "img {display:block;max-width:100% !important}" +
                "iframe {display:block;max-width:100% !important}" +
                "p {line-height:1.28; color: #" + textColor + " !important;}" +
                "span {line-height:1.28; color: #" + linkColor + " !important;}" +
                "</style></head>" +
                "<body>" + htmlBody + "</body></html>"
    }

}
