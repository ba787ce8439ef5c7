/*
 * Shows a company history in a RecyclerView as a mix of section header rows and company rows. The
 * backing list holds HistoryContent entries and section headers. getItemViewType tells the two
 * apart by type, onCreateViewHolder builds either a career module company holder or a sticky
 * header holder, and onBindViewHolder casts the holder and the list entry to match. The row count
 * depends on the loading state inherited from StateAdapterK, so the list shows no rows while the
 * state is INIT_LOADING or EMPTY.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.module_provider.career.CareerViewHolderFactoryProvider
import de.gallenor.veed.module_provider.career.CompanyItemViewHolderProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolderK

import java.util.ArrayList

class CompanyHistoryAdapter(var companiesList: ArrayList<Any>, var activity: Activity) : StateAdapterK() {
    override fun getData(): ArrayList<*> {
        return companiesList
    }

    private val CONTENT_VIEW = 2
    val STICKY_HEADER = 1
    /**
     * Created once per adapter; if createInstance yields null, the safe call below gives null and
     * the !! throws as soon as the first company row is created.
     */
    private val careerVHFactory: CareerViewHolderFactoryProvider? = CareerViewHolderFactoryProvider.createInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CONTENT_VIEW) {
            return careerVHFactory?.createCompanyItemViewHolder(parent)!!
        }

        // Any view type other than CONTENT_VIEW, including -1, gets a sticky header holder.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_sticky_section_header, parent, false)
        return StickySectionViewHolderK(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= companiesList.size)
            return

        if (getItemViewType(position) == CONTENT_VIEW) {
            val companyItemViewHolder = holder as CompanyItemViewHolderProvider
            val historyList = companiesList[position] as HistoryContent
            // A content row must carry a non-null company, otherwise !! throws; the holder must
            // implement CompanyItemViewHolderProvider for the cast above to succeed.
            companyItemViewHolder.setContent(historyList.company!!, activity, true, false)
        } else {
            val stickySectionViewHolder = holder as StickySectionViewHolderK
            val stickySectionHeader = companiesList[position] as StickySectionHeader
            stickySectionViewHolder.setContent(stickySectionHeader, true)
        }
    }

    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) {
            0
        } else {
            companiesList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end of the list gets -1 instead of an IndexOutOfBoundsException from
        // the lookup below.
        if(position >= companiesList.size) {
            return -1
        }
        return if (companiesList[position] is HistoryContent) {
            CONTENT_VIEW
        } else {
            STICKY_HEADER
        }
    }
}
