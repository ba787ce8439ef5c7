/*
 * Sticky header row for search results that shows the result count, a clear-filters action, and
 * styling taken from a StickySearchHeader, with its visibility driven by the adapter's loading
 * state. On construction it spans all grid columns and pads its top by the system bar and display
 * cutout inset. Clearing posts an event bus message whose name depends on whether the parent
 * fragment is the feed. Outside the feed it first replaces the stored career filter.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderSearchResultBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CareerSearchFilter
import de.gallenor.veed.entities.search.StickySearchHeader
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils

import org.greenrobot.eventbus.EventBus

class SearchResultViewHolder(val parentFragment: Fragment, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderSearchResultBinding.bind(itemView)
    init {
        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true

        val activity = Ui_Utils.Companion.getActivity(itemView.context)
        if (activity != null) {
            val rootView = activity.window.decorView
            // Insets are read from the root window; if none are available yet, for example before
            // the view is attached, the top padding falls back to 0.
            val insets = ViewCompat.getRootWindowInsets(rootView)
                    ?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Push the content below the status bar / display cutout
            binding.root.setPadding(binding.root.paddingLeft, insets?.top ?: 0, binding.root.paddingRight, binding.root.paddingBottom)
        }
    }

    fun setContent(header: StickySearchHeader?, state: LoadingStateAdapterK.State) {
        binding.resultCountTextView.text = header?.resultString

        if (header?.showClearButton == true) {
            binding.textViewClearFilters.visibility = View.VISIBLE
        } else {
            binding.textViewClearFilters.visibility = View.GONE
        }

        // IDLE and LOADING_NEXT_PAGE show the whole row. REFRESH hides only the count text but
        // keeps its space, and leaves rootConstraintLayout as an earlier bind set it. Any other
        // state hides the row while keeping its height.
        when (state) {
            LoadingStateAdapterK.State.IDLE, LoadingStateAdapterK.State.LOADING_NEXT_PAGE -> {
                binding.rootConstraintLayout.visibility = View.VISIBLE
                binding.resultCountTextView.visibility = View.VISIBLE
            }
            LoadingStateAdapterK.State.REFRESH -> {
                binding.resultCountTextView.visibility = View.INVISIBLE
            }
            else -> {
                binding.rootConstraintLayout.visibility = View.INVISIBLE
            }
        }

        binding.resultCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, header?.textSize!!)
        binding.resultCountTextView.setTypeface(ResourcesCompat.getFont(binding.root.context, R.font.roboto), header!!.typeFace)
        binding.resultCountTextView.setTextColor(ContextCompat.getColor(binding.root.context, header.textColorResId))
        binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, header.backgroundResId))

        binding.rootConstraintLayout.setOnClickListener { }
        binding.textViewClearFilters.setOnClickListener {
            if (parentFragment is FeedFragmentProvider) {
                EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            } else {
                // A new CareerSearchFilter that receives only the previous searchTerm replaces the
                // stored one, so the typed term survives while every other field takes the new
                // object's defaults.
                val filter = CareerSearchFilter()
                filter.searchTerm = AppDataHolder.getInstance().getCareerSearchFilter().searchTerm
                AppDataHolder.getInstance().setCareerSearchFilter(filter)
                EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
            }
        }
    }
}
