/*
 * A bottom sheet that lists universities for a single choice. onCreateView inflates the binding,
 * onViewCreated builds the adapter and its loading wrapper, and setData must come after that to
 * fill the list, set the current choice and register the observer. The first tap on a row updates
 * chosenUniversityId, redraws the previously chosen row, marks the tapped row, reports the
 * university through the SingleObserver and dismisses the sheet 150 ms later. The inner adapter
 * and view holder read and write the fragment's fields directly.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_spaces.databinding.FragmentChooseUniversityBottomSheetBinding
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.CustomBottomSheet
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

import io.reactivex.SingleObserver

class ChooseUniversityBottomSheetFragment : BottomSheetDialogFragmentK() {
    /**
     * Set in onCreateView and dereferenced with !! in the later lifecycle steps.
     */
    private var binding: FragmentChooseUniversityBottomSheetBinding? = null

    private var subscribedUniversities: List<University>? = null
    private var callbackObserver: SingleObserver<University>? = null
    /**
     * Rows compare their university id against this on every bind to decide whether they are drawn
     * as chosen.
     */
    private var chosenUniversityId: Int = 0
    private lateinit var universityChooseAdapter: UniversityChooseAdapter
    /**
     * Adapter position of the row bound for chosenUniversityId. It stays -1 until such a row has
     * been bound.
     */
    private var selectedViewHolderPosition: Int = -1
    /**
     * Ensures only one tap is handled per setData call.
     */
    private var choiceMade: Boolean = false
    private lateinit var loadingStateAdapter: LoadingStateAdapterK


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater instead of the inflater parameter.
        binding = FragmentChooseUniversityBottomSheetBinding.inflate(layoutInflater)

        binding!!.customBottomSheet.setDialogFragment(this)
        binding!!.customBottomSheet.setRecyclerView(binding!!.concatRecyclerView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        universityChooseAdapter = UniversityChooseAdapter()
        binding!!.concatRecyclerView.layoutManager = NpaLinearLayoutManager(context)
        // The recycler view is attached to the wrapper's concatAdapter, not to
        // universityChooseAdapter directly.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, universityChooseAdapter)
        binding!!.concatRecyclerView.adapter = loadingStateAdapter.concatAdapter

        // Once the sheet settles, the recycler view's current measured height is written into its
        // layout params. This fixes the list at that size, so later data changes do not resize it.
        binding!!.customBottomSheet.setBottomSheetStateListener(object: CustomBottomSheet.BottomSheetStateListener {
            override fun onBottomSheetSettled() {
                // Set fixed height
                binding?.let { // shorthand for binding != null && {...}
                    binding!!.concatRecyclerView.let { recyclerView ->
                        val layoutParams = recyclerView.layoutParams
                        layoutParams.height = binding!!.concatRecyclerView.height
                        recyclerView.layoutParams = layoutParams
                    }
                }

            }
        })
    }

    /**
     * Needs onViewCreated to have run first, because both lateinit adapters are created there.
     * subscribedUniversities must be non-null. Resetting choiceMade lets the next tap count again.
     */
    fun setData(subscribedUniversities: List<University>?, chosenUniversityId: Int, callbackObserver: SingleObserver<University>?) {
        this.chosenUniversityId = chosenUniversityId
        this.subscribedUniversities = subscribedUniversities
        this.callbackObserver = callbackObserver
        this.choiceMade = false

        universityChooseAdapter.addItems(subscribedUniversities!!)
        // The state is switched to IDLE only after the items are in place.
        loadingStateAdapter.state = LoadingStateAdapterK.State.IDLE
    }

    inner class UniversityChooseAdapter : StateAdapterK() {
        private var universities: ArrayList<University> = ArrayList()

        override fun getData(): ArrayList<*>? {
            return universities
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UniversityChooseViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_selection_component, viewGroup, false)
            return UniversityChooseViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // true only for the final row; with 4 universities, that is position 3.
            val isLastItem = position == itemCount - 1
            val viewHolder = holder as UniversityChooseViewHolder
            viewHolder.setContent(universities[position], isLastItem)
        }

        override fun getItemCount(): Int {
            return universities.size
        }

        fun addItems(unis: List<University>) {
            // Despite its name, this replaces the whole list instead of appending to it.
            this.universities.clear()
            this.universities.addAll(unis)
            notifyDataSetChanged()
        }

    }

    inner class UniversityChooseViewHolder(view: View?) : SelectionViewHolderK(view!!, true, false) {
        fun setContent(university: University, isLastItem: Boolean?) {
            // Records this row's position so the click handler can later redraw it as no longer
            // chosen.
            if (university.id == chosenUniversityId)
                selectedViewHolderPosition = bindingAdapterPosition

            val name = university.name.trim().toString()
            // Uses the same test as above, so exactly the rows matching chosenUniversityId are
            // drawn as subscribed.
            val isSubscribed = university.id == this@ChooseUniversityBottomSheetFragment.chosenUniversityId
            this.setContent(name, isSubscribed, isLastItem!!)

            val outerClass = this@ChooseUniversityBottomSheetFragment
            val holder = this
            this.setWrapperOnClickListener{
                // chosenUniversityId is updated before the old row is redrawn, so its rebind sees
                // it as no longer chosen. This row is then marked directly and the callback fires.
                // Only the first tap is handled.
                if (outerClass.choiceMade) return@setWrapperOnClickListener
                outerClass.choiceMade = true
                outerClass.chosenUniversityId = university.id
                outerClass.universityChooseAdapter.notifyItemChanged(outerClass.selectedViewHolderPosition)

                holder.setSubscribeState(true)
                outerClass.callbackObserver?.onSuccess(university)

                // The dismissal runs 150 ms later on the main thread, after the click has
                // returned, so the sheet stays visible while both row changes are drawn.
                Handler(Looper.getMainLooper()).postDelayed({
                    outerClass.dismiss()
                }, 150)
            }
        }
    }
}
