/*
 * Shows a list of OptionJobPreferences inside a bottom sheet, with behaviour picked by the TYPE
 * passed in. setData swaps in a new list and redraws every row. Binding hands each view holder its
 * item, whether that item's id is in selectedIds, this adapter and the position. updateOption
 * toggles the id in selectedIds for LOCATION and INDUSTRY, posts a MessageEvent on the default
 * EventBus and redraws that one row. For JOB_VIBE_ORDER it records no selection, posts the event
 * and closes the bottom sheet.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.career.ui.fragment.profile_builder.CareerOptionSelectionBottomSheetFragment
import de.gallenor.veed.career.ui.viewHolder.CareerOptionPreferenceViewHolder
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.career.CareerOptionSelectionAdapterProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK

import org.greenrobot.eventbus.EventBus

/**
 * Adapter for the career fragment to manage the list of job industries, locations and job orders to choose from
 */
class CareerOptionStateAdapter(private val type: TYPE, var fragment: CareerOptionSelectionBottomSheetFragment) : CareerOptionSelectionAdapterProvider() {

    // Ids of the selected options
    var selectedIds: HashSet<Int> = HashSet<Int>()

    enum class TYPE {
        LOCATION, INDUSTRY, JOB_VIBE_ORDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CareerOptionPreferenceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        // Every type inflates the same layout. Only the boolean passed to the view holder differs:
        // false for LOCATION, true for INDUSTRY and JOB_VIBE_ORDER.
        return when(type){
            TYPE.LOCATION ->  CareerOptionPreferenceViewHolder(view, false)
            TYPE.INDUSTRY -> CareerOptionPreferenceViewHolder(view, true)
            TYPE.JOB_VIBE_ORDER -> CareerOptionPreferenceViewHolder(view, true)
        }
    }

    /**
     * Expects visibleItems to be set. A row shows as selected only when its item's id is present
     * in selectedIds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as CareerOptionPreferenceViewHolder).setContent(visibleItems!![i], selectedIds.contains(visibleItems!![i].id), this, i)
    }

    /**
     * LOCATION lists show at most 10 rows, so 25 items give an itemCount of 10. Other types show
     * every item, and the null branch gives 0.
     */
    override fun getItemCount() : Int {
        if (type == TYPE.LOCATION && visibleItems!!.size > 10) {
            return 10
        }
        return if (visibleItems != null) {
            visibleItems!!.size
        } else{
            0
        }
    }

    /**
     * setData replaces this reference with the caller's list rather than copying it, so the
     * adapter shares that list.
     */
    var visibleItems: ArrayList<OptionJobPreferences>? = ArrayList()

    /**
     * Returns null instead of an empty list whenever itemCount is 0.
     */
    override fun getData(): ArrayList<*>? {
        return if (itemCount == 0) {
            null
        } else{
            visibleItems!!
        }
    }

    /**
     * Update the option in the adapter and in the fragment
     * @param index The index of the option to be updated
     * @param option The updated option
     */
    fun updateOption(index: Int, option: OptionJobPreferences){
        when(type){
            TYPE.LOCATION, TYPE.INDUSTRY -> {
                // Toggles the selection: an id already held is removed, otherwise it is added, and
                // the option id must be non-null. The fragment is told before the row redraws.
                if (selectedIds.contains(option.id)) selectedIds.remove(option.id) else selectedIds.add(option.id!!)
                notifyFragment(option)
                notifyItemChanged(index)
            }
            TYPE.JOB_VIBE_ORDER -> {
                notifyFragment(option)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Notify the fragment of the change
     * @param option The updated option
     */
    private fun notifyFragment(option: OptionJobPreferences) {

        // Each type posts its own tag together with the option's id and value, and the id must be
        // non-null. Only JOB_VIBE_ORDER also dismisses the bottom sheet after posting.
        when(type) {
            TYPE.LOCATION -> {
                EventBus.getDefault().post(
                    MessageEvent(
                        "PROFILE_BUILDER_UPDATE_LOCATION_FIELD",
                        option.id!!,
                        option.value
                    )
                )
            }
            TYPE.INDUSTRY -> {
                EventBus.getDefault().post(
                    MessageEvent(
                        "PROFILE_BUILDER_UPDATE_INDUSTRIES_FIELD",
                        option.id!!,
                        option.value
                    )
                )
            }
            TYPE.JOB_VIBE_ORDER -> {
                EventBus.getDefault().post(
                    MessageEvent(
                        "JOB_VIBE_JOBS_ORDER_UPDATED",
                        option.id!!,
                        option.value
                    )
                )
                fragment.dismiss()
            }
        }
    }

    /**
     * Set the data of the adapter
     * @param newDataSet The new data set
     */
    fun setData(newDataSet: ArrayList<OptionJobPreferences>) {
        // state passes from INIT_LOADING to IDLE around the swap, and only then are all rows
        // redrawn.
        state = LoadingStateAdapterK.State.INIT_LOADING
        visibleItems = newDataSet
        state = LoadingStateAdapterK.State.IDLE
        notifyDataSetChanged()
    }

}
