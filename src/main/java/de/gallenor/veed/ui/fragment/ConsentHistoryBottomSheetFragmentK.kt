/*
 * A bottom sheet that shows consent history entries. It fills the column headings from the given
 * settings' labels and passes a copy of the history list to a recycler adapter.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import de.gallenor.veed.databinding.FragmentConsentHistoryBottomSheetBinding
import de.gallenor.veed.ui.adapter.h_settings.ConsentHistoryRecyclerViewAdapterK
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentHistoryViewHolderK

class ConsentHistoryBottomSheetFragmentK(
    private val historyList: List<UsercentricsConsentHistoryEntry>?,
    private val tcfuiSettings: UsercentricsSettings,
) : BottomSheetDialogFragmentK() {

    /**
     * Used by the framework when it recreates the sheet. The history is not carried over, so the
     * sheet comes back with an empty list and the current settings' labels.
     */
    constructor() : this(emptyList(), Usercentrics.instance.getCMPData().settings)

    private var binding: FragmentConsentHistoryBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called for the base window and back-key setup; the view it returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentConsentHistoryBottomSheetBinding.inflate(layoutInflater)
        // Gives the custom sheet view a reference to this fragment.
        binding?.customBottomSheet?.setDialogFragment(this)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The data already comes in through the constructor, so the loading indicator is stopped
        // and hidden at once.
        binding?.loadingProgress?.stopAnimation()
        binding?.loadingProgress?.visibility = View.GONE

        binding?.consentTextView?.text = tcfuiSettings.labels.decision
        binding?.typeTextView?.text = tcfuiSettings.labels.type
        binding?.dateTextView?.text = tcfuiSettings.labels.date

        // Throws if the sheet was built with a null list. The copy keeps the adapter from sharing
        // the caller's list.
        val historyListDuplicate = ArrayList(historyList!!)

        val adapter: RecyclerView.Adapter<ConsentHistoryViewHolderK> = ConsentHistoryRecyclerViewAdapterK(historyListDuplicate, tcfuiSettings)
        binding?.historyRecyclerView?.adapter = adapter
        binding?.historyRecyclerView?.layoutManager = LinearLayoutManager(context)

        adapter.notifyDataSetChanged()
    }
}
