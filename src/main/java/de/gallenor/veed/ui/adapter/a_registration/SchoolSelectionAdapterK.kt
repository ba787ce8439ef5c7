/*
 * Loads schools page by page from ApiClientOAuthK.searchSchools and shows them in the shared
 * profile-setup list. Searching, clearing and paging all call the server through loadSchools
 * instead of filtering locally. Page 0 replaces the list through the base first-load path. Later
 * pages are appended, and the change is announced through a DiffUtil result.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.school.SchoolData
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.AddItemAdapter
import de.gallenor.veed.ui.adapter.diffutil_callback.SchoolDiffCallback
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SchoolSelectionAdapterK(
    context: Context,
    type: BaseStudiesFragmentK.SelectionType?,
    index: Int,
    var schoolId: Int?
) : ProfileSetupAdapterK<Any>(context, type, index) {

    var addItemAdapter: AddItemAdapter? = null
    var parent: SelectSignUpBottomSheetFragmentK? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val schoolSelectionComponent = getVisibleItems()[position] as School
        // Marks the final row so the view holder can draw it differently.
        val lastItem = position == itemCount - 1

        val registrationItemViewHolder = holder as RegistrationItemViewHolderK
        registrationItemViewHolder.setContent(schoolSelectionComponent, getSelectionType(), lastItem)
    }

    override fun filterResultsByQuery(query: String) {
        loadSchools(0, query)
    }

    override fun clearSearchResults() {
        loadSchools(0, null)
    }

    /**
     * The request runs on the io scheduler and is observed on the main thread, so the list and
     * sheet updates below happen on the UI thread.
     */
    private fun loadSchools(pageIndex: Int, query: String?) {
        ApiClientOAuthK.searchSchools(pageIndex, query, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SchoolData> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(data: SchoolData) {
                        // Check if there might be more items (if we got a full page of results)
                        val hasMore = data.schools.size >= 20
                        addItemAdapter?.setHasMore(hasMore)

                        // Convert List<School> to ArrayList<Any> for setItems
                        val schoolList = ArrayList<Any>(data.schools)
                        // A page index of 0 means a new query, so the list is replaced rather than
                        // extended.
                        setItems(schoolList, pageIndex == 0)
                        // Both the parent reference and the inherited parentFragment are told that
                        // loading has finished.
                        parent?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                        parent?.setHasMore(hasMore)
                        parentFragment?.setLoadingData(false)
                    }

                    override fun onError(e: Throwable) {
                        // On failure the list is left unchanged, but the idle state and loading
                        // flag are still reset so the sheet does not stay stuck loading.
                        parent?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                        parentFragment?.setLoadingData(false)
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun getNextPage(filterText: String, page: Int) {
        loadSchools(page, filterText)
    }

    override fun setItems(items: ArrayList<Any>, firstTimeSet: Boolean) {
        if (firstTimeSet) {
            super.setItems(items, true)
        } else {
            // Snapshots the rows before appending, so the diff compares the old list with the
            // extended one and reports the new rows as insertions.
            val oldItems = ArrayList<School>(getVisibleItems() as ArrayList<School>)
            getVisibleItems().addAll(items)
            getItemList().addAll(items)

            val diffResult = DiffUtil.calculateDiff(
                SchoolDiffCallback(
                    oldItems,
                    getVisibleItems() as ArrayList<School>
                )
            )
            diffResult.dispatchUpdatesTo(this)
            oldItems.clear()
        }
    }
}
