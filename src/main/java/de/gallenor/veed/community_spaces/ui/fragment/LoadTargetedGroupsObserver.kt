/*
 * Handles one page of groups for AddContentSourceFragment. It appends the page to the fragment's
 * categoryGroups, or replaces it when reset is set, updates nextPage and hasMore, gives the whole
 * list to the group adapter and lets setState choose IDLE or EMPTY.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import de.gallenor.veed.entities.group.GroupFeed
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapterK
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoadTargetedGroupsObserver(
    private val reset: Boolean,
    private val owner: AddContentSourceFragment
) : Observer<GroupFeed> {
    override fun onNext(groupFeed: GroupFeed) {
        if (reset) owner.categoryGroups.clear()
        owner.categoryGroups.addAll(groupFeed.groups)
        // The next page comes from the page number in the response (page 2 gives 3), not from the
        // page that was requested.
        owner.nextPage = groupFeed.page + 1
        owner.hasMore = groupFeed.isHasMore
        
        (owner.contentSourceSelectionAdapter as GroupSelectionAdapterK).setItemList(owner.categoryGroups as ArrayList<Any>, false)
        owner.setState(owner.categoryGroups.size)
    }

    override fun onError(e: Throwable) {
        // Errors leave the list and paging fields unchanged and only refresh the state.
        owner.setState(owner.categoryGroups.size)
    }

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}
}
