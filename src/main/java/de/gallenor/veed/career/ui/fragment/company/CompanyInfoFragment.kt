/*
 * Fills a company profile's contact, short-info and social media sections from a Company and
 * reports taps on its links. onCreateView inflates the binding, onViewCreated styles the section
 * titles, and loadData must then be called to fill the views. Each section hides the views whose
 * data is missing, and each tap is tracked with the time since the fragment was created before the
 * matching intent is started.
 */
package de.gallenor.veed.career.ui.fragment.company

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.databinding.FragmentCareerCompanyInfoBinding
import de.gallenor.veed.career.ui.adapter.SocialMediaRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.company.Company

/**
 * Fragment that shows information about a company.
 * Contact information, short info about the company and the social media rows are shown here.
 */
class CompanyInfoFragment : TrackableCompanyFragment() {

    /**
     * Set in onCreateView; every later view access goes through safe calls, so updates made while
     * it is null are skipped.
     */
    var binding: FragmentCareerCompanyInfoBinding? = null
    /**
     * Taken when the fragment instance is built, not when its view is created, so tracked
     * durations count from construction.
     */
    private val startTime = System.currentTimeMillis()
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without the container; the fragment manager attaches the returned root.
        binding = FragmentCareerCompanyInfoBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same extra-bold font with BOLD style is applied to all three section titles.
        binding?.contactTitleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.infoTitleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.socialMediaTitleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

    }

    /**
     * Needs the fragment attached, since setSocialMediaData calls requireContext; the sections are
     * filled in this fixed order.
     */
    fun loadData(company: Company?){

        setContactData(company)
        setShortInfoData(company)
        setSocialMediaData(company)
    }

    /**
     * Sets the contact data to contactPersonTextView
     * Sets the correct links to phoneTextView and emailTextView and makes them clickable
     * @param company object of the company
     */
    private fun setContactData(company: Company?){

        // True for a null company, a null contact or an empty contact: for a null contact, null !=
        // false gives true, so both contact views are hidden.
        if (company?.companyContact?.isEmpty() != false) {
            binding?.contactPersonTitleTextView?.visibility = View.GONE
            binding?.contactPersonTextView?.visibility = View.GONE
        }
        else{
            binding?.contactPersonTextView?.text = company?.companyContact
        }

        //phone data is only shown if it is set
        if (company?.phone == null || company.phone.isEmpty()) {
            binding?.phoneIcon?.visibility = View.GONE
            binding?.phoneTextView?.visibility = View.GONE
            binding?.phoneTitleTextView?.visibility = View.GONE
        } else {
            val phoneNumber = HtmlCompat.fromHtml("<a href=\"tel:" + "{" + company.phone + "}" + "\">" + company.phone + "</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding?.phoneTextView?.text = phoneNumber
            // The tracked field value is the literal "phone", not the number itself.
            binding?.phoneTextView?.setOnClickListener { v: View? ->
                trackCompanyClick(company, "phone", "contact box")
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val phoneIntent = Intent(Intent.ACTION_DIAL)
                phoneIntent.data = Uri.parse("tel:" + company.phone)
                startActivity(phoneIntent) }
        }

        // The contact icon is hidden under the same empty-contact condition as the contact text
        // above.
        if (company?.companyContact.isNullOrEmpty()) {
            binding?.contactIcon?.visibility = View.GONE
        }

        //email data is only shown if it is set
        if (company?.email == null || company.email.isEmpty()) {
            binding?.emailTextView?.visibility = View.GONE
            binding?.emailIcon?.visibility = View.GONE
            binding?.emailTitleTextView?.visibility = View.GONE
        } else {
            binding?.emailTextView?.text = HtmlCompat.fromHtml("<a href=\"mailto:" + "{" + company.email + "}" + "\">" + company.email + "</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding?.emailTextView?.setOnClickListener { v: View? ->
                try {
                    // Unlike the phone, the email address itself is sent as the tracked field
                    // value.
                    trackCompanyClick(company, company.email!!, "contact box")
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and
                    // the address goes in as EXTRA_EMAIL; any exception, such as no app handling
                    // it, is swallowed, so the tap does nothing.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(company.email!!))
                    startActivity(intent)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    /**
     * Sets the content of the corresponding social media buttons
     * @param company object of the company
     */
    private fun setSocialMediaData(company: Company?){
        val recyclerViewAdapter = SocialMediaRecyclerViewAdapter()
        binding?.socialMediaRecyclerView?.adapter = recyclerViewAdapter
        binding?.socialMediaRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        val socialMediaList = ArrayList<Company.SocialMedia>()
        // Expects a non-null company and social media list; only entries with a non-empty url
        // become rows, so three entries where one url is "" give two rows.
        for (socialMedia in company?.socialMedia!!) {
            if (socialMedia.url != null && socialMedia.url.length > 0) {
                socialMediaList.add(socialMedia)
            }
        }

        recyclerViewAdapter.setCalendarEventList(socialMediaList)
    }

    /**
     *
     * Sets the industries, employees, address, locations and website to the corresponding textViews
     * Makes the address clickable to open google maps and the website clickable to open it
     *
     * @param company object of the company
     */
    private fun setShortInfoData(company: Company?){
        // Industry names are joined with newlines and no trailing one: ["IT", "Retail"] gives
        // "IT\nRetail".
        var industry = SpannableStringBuilder()
        for (i in company?.industries!!.indices) {
            if (i == company.industries!!.size - 1) {
                industry.append(company.industries!![i].name)
            } else {
                industry.append(company.industries!![i].name).append('\n')
            }
        }
        binding?.industryListTextView?.text = industry

        if (company?.employees != null) {
            val employee = company.employees
            // Parsing as HTML and calling toString decodes entities and drops tags, so "<b>50</b>"
            // shows as "50".
            binding?.employeeTextView?.text = HtmlCompat.fromHtml(employee!!, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }

        val address = SpannableStringBuilder()
        address.append(company?.address)
        // The span covers the whole address so it looks like a link; the tap itself is handled by
        // the click listener below.
        val addressSpan: URLSpan = URLSpan(company?.address)
        address.setSpan(addressSpan, 0, address.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        address.setSpan(addressSpan, 0, address.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.addressTextView?.text = address
        binding?.addressTextView?.setOnClickListener { v: View? ->
            try {
                trackCompanyClick(company, "address", "short info box")
                // A geo:0,0 URI with q set to the encoded address asks the maps app to search for
                // that address.
                val intentUri = Uri.parse("geo:0,0?q=" + Uri.encode(company?.address))
                val mapIntent = Intent(Intent.ACTION_VIEW, intentUri)
                // Limiting the intent to the Google Maps package makes startActivity throw when
                // that app is missing; the catch below then ignores the tap.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            } catch (e: Exception) {
                // ignored
            }
        }

        // Locations are joined on one line, so ["Berlin", "Hamburg"] shows as "Berlin, Hamburg".
        binding?.locationListTextView?.text = TextUtils.join(", ", company?.locations!!)

        //show the website as a clickable link, hide it if that fails
        try{
            var links = SpannableStringBuilder()
            links.append(company?.websiteLabel?.trim())
            val linkSpan = URLSpan(company?.website)
            links.setSpan(linkSpan, 0, links.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.websiteTextView?.text = links
            binding?.websiteTextView?.visibility = View.VISIBLE

            binding?.websiteTextView?.setOnClickListener { v: View? ->
                trackCompanyClick(company, company?.websiteLabel!!, "short info box")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(company?.website)))
            }

        } catch (e: Exception){
            binding?.websiteTextView?.visibility = View.GONE
        }

    }

    /**
     * The elapsed time is measured from startTime, so every click in this fragment is timed from
     * its construction.
     */
    private fun trackCompanyClick(company: Company?, fieldValue: String?, targetViewId: String?){
        ApiClientDataLake.getInstance().trackCompanyProfileClick(company?.id!!, fieldValue, targetViewId, UtilsK.getCurrentDurationTime(startTime))
    }
}
