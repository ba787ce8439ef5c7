/*
 * Binds one job to a feed card, filling the logo, title, company, posted time and location from
 * the Job. Tapping the company name opens a company detail activity through the hosting
 * BackStackActivity, with the name, slug and a no-transition flag in a Bundle. Both listeners are
 * set again on every bind, so a recycled card always acts on its current job.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.app.Activity
import android.os.Bundle
import android.view.View

import de.gallenor.veed.career.databinding.ViewholderJobFeedBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.Job
import de.gallenor.veed.module_provider.career.JobItemViewHolderProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class JobFeedItemViewHolder : JobItemViewHolderProvider {
    private var binding: ViewholderJobFeedBinding

    constructor(itemView: View) : super(itemView) {
        // The binding is created once per holder and reused on every setContent call.
        binding = ViewholderJobFeedBinding.bind(itemView)
    }

    override fun setContent(job: Job, activity: Activity, isHistory: Boolean) {
        binding.companyLogoDraweeView.setImageURI(job.image)
        binding.textViewJobTitle.text = job.title
        binding.textViewCompanyName.text = job.companyName
        binding.textViewPostedAt.text = job.postedTime
        binding.textViewLocation.text = job.location

        // The lambda casts the root view's context to BackStackActivity, so the card must be
        // inflated within such an activity.
        binding.textViewCompanyName.setOnClickListener {
            val args = Bundle()
            args.putString("company_name", job.companyName)
            args.putString("company_slug", job.companySlug)
            args.putBoolean("no_transition", true)

            (binding.root.context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", args))
        }

        // Card clicks are consumed without any action
        binding.cardViewWrapper.setOnClickListener { }
    }
}
