/*
 * A bottom sheet that lists option entries in a RecyclerView and reports the chosen option through
 * a SingleObserver handed to the adapter. The list and observer come only from the two-argument
 * constructor. When callBackOnDismiss is set, the next dismissAllowingStateLoss also reports
 * DISMISS to the observer, once.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.databinding.FragmentMoreOptionsBottomSheetBinding
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.adapter.c_main.MoreOptionsAdapter
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.SingleObserver

class MoreOptionsBottomSheetFragmentK : BottomSheetDialogFragmentK {

    private var adapter: MoreOptionsAdapter? = null
    private var moreOptionsTypeList: ArrayList<MoreOptionsDataK>? = null
    private var pCallbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null
    private var binding: FragmentMoreOptionsBottomSheetBinding? = null
    /**
     * When true, the next dismissAllowingStateLoss sends DISMISS to the observer and resets this
     * flag.
     */
    var callBackOnDismiss = false


    /**
     * Leaves the list and observer null, so onCreateView adds no items.
     */
    constructor(): super()

    constructor(moreOptionsTypeList: ArrayList<MoreOptionsDataK>, pCallbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>): this(){
        this.moreOptionsTypeList = moreOptionsTypeList
        this.pCallbackObserver = pCallbackObserver
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base is discarded; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMoreOptionsBottomSheetBinding.inflate(layoutInflater)

        // Items are bound only when both the list and the observer are present and the list is
        // non-empty.
        if(moreOptionsTypeList != null && pCallbackObserver != null){
            if(moreOptionsTypeList!!.isNotEmpty()){
                addItemsToBottomSheet()
            }
        }
        binding?.let { binding ->
            binding.customBottomSheet?.setRecyclerView(binding.recyclerViewMoreOptions)
        }

        binding?.let { binding ->
            binding.customBottomSheet?.setDialogFragment(this)
        }
        return binding!!.root
    }

    override fun dismissAllowingStateLoss() {
        if(callBackOnDismiss) {
            // The flag is cleared before notifying, so a repeated dismiss does not call onSuccess
            // twice.
            callBackOnDismiss = false
            pCallbackObserver?.onSuccess(MoreOptionsDataK.MoreOptionsType.DISMISS)
        }
        super.dismissAllowingStateLoss()
    }

    fun getBottomSheet(): CustomBottomSheet?{
        return binding?.customBottomSheet
    }

    private fun addItemsToBottomSheet(){
        binding?.let { binding ->
            binding.recyclerViewMoreOptions?.layoutManager = LinearLayoutManager(context)
        }
        // The !! operators rely on the non-null check in onCreateView before this method is
        // called.
        adapter = MoreOptionsAdapter(moreOptionsTypeList!!, pCallbackObserver!!)

        binding?.let { binding ->
            binding.recyclerViewMoreOptions?.adapter = adapter
        }
    }
}
