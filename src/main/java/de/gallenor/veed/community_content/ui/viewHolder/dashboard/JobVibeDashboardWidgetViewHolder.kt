/*
 * Binds one job card in a dashboard job widget, or, when the job carries the sentinel id -1, a
 * closing card that opens the career corner instead. For a real job it shows the logo, title,
 * company and locations. A score, if present, is shown as a colored percentage bar. It then wires
 * three gestures on the bound views: tapping the company name opens a company detail screen with
 * shared-element transitions, tapping the card tracks the click and opens the job URL in a web
 * view dialog, and long-pressing opens a report sheet whose success shows a snackbar.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderJobVibeItemBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.WebViewFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Holders are recycled by the RecyclerView, so setContent resets every visibility and listener it
 * may have set for a previous job rather than relying on defaults.
 */
class JobVibeDashboardWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //region attributes
    private val binding: ViewholderJobVibeItemBinding = ViewholderJobVibeItemBinding.bind(itemView)
    //endregion

    //region public methods
    /**
     * Load with the set of data sent by parameter
     * @param job the data for each item for the view holder
     */
    fun setContent(job: CareerCornerJob) {
        // An id of -1 is a sentinel for the closing card, which hides the job content and shows
        // the alternate layout.
        if(job.id != null && job.id == -1){
            binding.contentConstraintLayout.visibility = View.GONE
            binding.lastCardConstraintLayout.visibility = View.VISIBLE

            binding.rootConstraintLayout.setOnClickListener {
                // The -1 values and the localized intro title describe a synthetic source for the
                // career corner rather than a specific content item.
                val source = ContentSource(
                    -1,
                    itemView.context.getString(R.string.career_corner_profile_intro_title),
                    -1,
                    FeedContentType.CAREER_CORNER,
                    true
                )
                // Ui_Utils.getActivity unwraps the view's context to its activity so the
                // BackStackActivity navigation can be called.
                val mActivity = Ui_Utils.getActivity(itemView.context) as AppCompatActivity
                (mActivity as BackStackActivity).navigateTo(Navigation.Destination.CAREER_CORNER, source)
            }
            // Clears any report long-press left by a previous job bound to this recycled holder.
            binding.rootConstraintLayout.setOnLongClickListener(null)
        }else{
            binding.contentConstraintLayout.visibility = View.VISIBLE
            binding.lastCardConstraintLayout.visibility = View.GONE

            binding.companyLogoDraweeView.setImageURI(job.logo)
            binding.textViewJobTitle.text = job.jobTitle
            binding.textViewCompanyName.text = job.companyName

            // The score picks the bar tint by bands: below 34 is red, below 67 is blue, else
            // green. For example, 33 is red, 34 is blue and 67 is green. The label shows the same
            // value as a whole-number percentage.
            if(job.score != null){
                binding.progressBarAffinity.visibility = View.VISIBLE
                binding.textViewAffinity.visibility = View.VISIBLE
                binding.textViewAffinity.text = "${(job.score!!).toInt()}%"
                if(job.score!! < 34){
                    binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.red_500))
                }else if(job.score!! < 67){
                    binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.blue_600))
                }else{
                    binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.green_600))
                }
                binding.progressBarAffinity.progress = job.score!!.toInt()
                binding.progressBarAffinity.isIndeterminate = false
                binding.progressBarAffinity.max = 100
            }else{
                binding.progressBarAffinity.visibility = View.GONE
                binding.textViewAffinity.visibility = View.GONE
            }


            // Each location value is cut at its first comma, so "Berlin, Germany" shows as
            // "Berlin". This writes into the job's own location objects, and repeating it on a
            // rebind leaves an already trimmed value unchanged.
            if(job.location != null && job.location!!.isNotEmpty()){
                for(location in job.location!!){
                    location.value = location.value?.substringBefore(",")
                }

                // Locations are joined with ", ", so two trimmed entries become "Berlin, Hamburg".
                // A null value is rendered by toString() as "null".
                val locationText = job.location!!.joinToString(", ") { it.value.toString() }
                binding.textViewLocation.text = locationText
                binding.textViewLocation.visibility = View.VISIBLE
                binding.imageViewLocation.visibility = View.VISIBLE
            }else{
                binding.textViewLocation.visibility = View.GONE
                binding.imageViewLocation.visibility = View.GONE
            }

            // set company onclick
            if(job.companySlug != null && job.companySlug!!.isNotEmpty()){
                binding.textViewCompanyName.setOnClickListener(View.OnClickListener {
                    // The slug is checked again when the tap happens, not only at bind time.
                    if(job.companySlug?.isNotEmpty()!!){
                        val bundle = Bundle()
                        bundle.putString("company_logo", job.logo)
                        bundle.putString("company_slug", job.companySlug)
                        bundle.putString("company_name", job.companyName)

                        // These pairs link the logo and its container to the transition names that
                        // the company detail screen is expected to use for its shared elements.
                        val transitionPairs = ArrayList<Pair<View, String>>()
                        transitionPairs.add(Pair.create(binding.companyLogoDraweeView, "company_profile_background"))
                        transitionPairs.add(Pair.create(binding.companyLogoContainer, "company_profile_card"))

                        // The target activity is named by its class string and receives logo, slug
                        // and name through the bundle.
                        val source = ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle)
                        (itemView.context as BackStackActivity).navigateToWithTransition(Navigation.Destination.ACTIVITY, source, transitionPairs)
                    }
                })
                binding.textViewCompanyName.setTextColor(binding.root.context.resources.getColor(R.color.blue_600))
            }else{
                // Without a slug, the name loses its click handler and link color, which undoes
                // what an earlier bind may have set.
                binding.textViewCompanyName.setOnClickListener(null)
                binding.textViewCompanyName.isClickable = false
                binding.textViewCompanyName.setTextColor(binding.root.context.resources.getColor(R.color.content_secondary))
            }

            binding.rootConstraintLayout.setOnClickListener {
                // Taps on a job without a URL do nothing, and are not tracked either.
                if(job.url != null && job.url!!.isNotEmpty()){
                    ApiClientDataLake.getInstance().trackDashboardItemCLick("job_vibe_widget_click", job.id.toString())
                    val newFragment = WebViewFragmentK.createInstance(job.url, true)
                    newFragment.show((itemView.context as ExtendedAppCompatActivity).supportFragmentManager, newFragment.tag)
                }
            }

            // Returning true consumes the long press, so it does not also fire the card's click.
            binding.rootConstraintLayout.setOnLongClickListener {
                reportJob(job.id!!)
                true
            }
        }
    }
    //endregion

    //region private methods
    private fun reportJob(id: Int){
        val reportBottomSheetFactoryProvider = ReportBottomSheetFactoryProvider.createInstance()
        // The provider may be null, in which case the safe call skips the report silently. The
        // observer only reacts to success, by confirming with a short snackbar.
        reportBottomSheetFactoryProvider?.showJobReportBottomSheet(itemView.context as ExtendedAppCompatActivity, id, object:
            SingleObserver<Boolean> {
            override fun onSuccess(success: Boolean) {
                (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }
    //endregion
}
