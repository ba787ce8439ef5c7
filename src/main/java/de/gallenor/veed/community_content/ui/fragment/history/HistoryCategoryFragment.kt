/*
 * Shows one type of history content in a RecyclerView with sticky day-section headers, and removes
 * entries from it on request. setFeedContentType gives the page its FeedContentType. Setup runs
 * once initialize() has been called and the view exists: it loads the matching HistoryContent list
 * from AppDataHolder, interleaves StickySectionHeader rows through identifyTempCategories, and
 * wraps the type's history adapter in a LoadingStateAdapterK. Deletion requests arrive through
 * EventBus in three ways: directly, as a sticky event read in onResume, or after the user picks an
 * option in a bottom sheet. Every one ends in deleteItemFromHistory, which updates AppDataHolder,
 * the list and the adapter together; category numbers 1 to 5 in events stand for posts, documents,
 * flashcards, users and companies.
 */
package de.gallenor.veed.community_content.ui.fragment.history

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentHistoryBinding
import de.gallenor.veed.community_content.ui.adapter.history.CompanyHistoryAdapter
import de.gallenor.veed.community_content.ui.adapter.history.DiscussionHistoryAdapter
import de.gallenor.veed.community_content.ui.adapter.history.DocumentHistoryAdapter
import de.gallenor.veed.community_content.ui.adapter.history.FlashcardHistoryAdapter
import de.gallenor.veed.community_content.ui.adapter.history.UserHistoryAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryCategoryFragment : Fragment(), StickyHeaderHandler, EmptyFeedViewHandler {
	/**
	 * Set once by initialize(). onViewCreated builds the list only when it is true, so a page that
	 * has not been initialized keeps a RecyclerView without an adapter.
	 */
	private var initialize = false
	private var stickyLayoutManager: StickyLayoutManager? = null
	/**
	 * Null outside the view's lifetime. Every use goes through ?., so calls that arrive without a
	 * view leave the UI untouched.
	 */
	private var binding: FragmentHistoryBinding? = null
	/**
	 * Decides which of the five adapter sets below gets built. It is saved in onSaveInstanceState
	 * and read back in onCreate.
	 */
	private var fragmentType: FeedContentType? = null

	/**
	 * setupRecyclerViewByCategory builds only the adapter, state adapter and list for the current
	 * fragmentType, so the sets for the other four types stay null.
	 */
	private var discussionsAdapter: DiscussionHistoryAdapter? = null
	private var discussionStateAdapter: LoadingStateAdapterK? = null
	/**
	 * Each list holds StickySectionHeader and HistoryContent objects mixed. deleteItemFromHistory
	 * edits it and then notifies the adapter with positions computed in it.
	 */
	private var discussionListWithSeparators: ArrayList<Any>? = null

	private var documentHistoryAdapter: DocumentHistoryAdapter? = null
	private var documentStateAdapter: LoadingStateAdapterK? = null
	private var documentListWithSeparators: ArrayList<Any>? = null

	private var userHistoryAdapter: UserHistoryAdapter? = null
	private var userStateAdapter: LoadingStateAdapterK? = null
	private var userListWithSeparators: ArrayList<Any>? = null

	private var flashcardHistoryAdapter: FlashcardHistoryAdapter? = null
	private var flashcardStateAdapter: LoadingStateAdapterK? = null
	private var flashcardListWithSeparators: ArrayList<Any>? = null

	private var companyHistoryAdapter: CompanyHistoryAdapter? = null
	private var companyStateAdapter: LoadingStateAdapterK? = null
	private var companyListWithSeparators: ArrayList<Any>? = null

	/**
	 * Category number (1 to 5) and second value from the last REMOVE_HISTORY_CATEGORY_ITEM or
	 * SECTION_CLEARED event; -1 until one arrives. For SECTION_CLEARED the second value is a
	 * section class, not an item id.
	 */
	private var selectedCategoryId = -1
	private var selectedItemId = -1

	/**
	 * Day-section classes written into HistoryContent.tempCategory and compared with each header's
	 * sectionIntData2 when a section is removed. They also pick the header text.
	 */
	private val CATEGORY_TODAY = 0
	private val CATEGORY_YESTERDAY = 1
	private val CATEGORY_LAST_SEVEN_DAYS = 2
	private val CATEGORY_OLDER = 3

	/**
	 * Kept so that a second request can see that a sheet is still showing, and so that the result
	 * observer can dismiss it.
	 */
	private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
	private var moreOptionsBuilder: MoreOptionsBuilderK? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A page that the pager restores after a recreation gets back the type it was given.
		(savedInstanceState?.getSerializable("fragment_type") as FeedContentType?)?.let { fragmentType = it }
		// Registered here and unregistered in onDestroy, so events keep arriving across view
		// recreation, including while no view exists.
		EventBus.getDefault().register(this)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The type comes through setFeedContentType rather than arguments, so it is stored here
		// for onCreate to restore.
		outState.putSerializable("fragment_type", fragmentType)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		// Inflated without a parent; the root is returned for the fragment to attach.
		binding = FragmentHistoryBinding.inflate(layoutInflater)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// If initialize() ran before the view existed, its setup found no binding, so the list is
		// built here. This also rebuilds the list, reloading from AppDataHolder, each time the
		// view is recreated.
		if (initialize) {
			setupRecyclerViewByCategory()
		}
	}

	override fun onDestroyView() {
		// Dropping the binding keeps the fragment, which outlives its view, from holding on to the
		// destroyed view hierarchy.
		binding = null
		super.onDestroyView()
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		// Handles a CONTENT_DELETED sticky event posted while this page was not resumed. intData
		// is the category number and intData2 the item id.
		if (EventBus.getDefault().getStickyEvent(MessageEvent::class.java) != null) {
			val stickyMSG = EventBus.getDefault().getStickyEvent(MessageEvent::class.java)
			if (stickyMSG!!.message == "CONTENT_DELETED") {
				// Only the page whose type matches consumes the event, so the sticky event stays
				// available for another page when this one is not targeted.
				if (isThisFragmentTargeted(stickyMSG.intData)) {
					Toast.makeText(context, R.string.in_app_history_previously_deleted, Toast.LENGTH_SHORT).show()
					// With shouldDelete true, only this item is removed unless it is alone in its
					// section, in which case the section header goes with it.
					deleteItemFromHistory(stickyMSG.intData, stickyMSG.intData2, true)
					EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
				}
			}
		}
	}

	// --------------------------------------------------------------------
	// Initialization
	// --------------------------------------------------------------------
	fun initialize() {
		// The guard turns repeated calls into no-ops, so through this method the RecyclerView gets
		// its adapter and decoration once.
		if (!initialize) {
			initialize = true
			setupRecyclerViewByCategory()
		}
	}

	/**
	 * Requires an attached fragment because of requireContext. If binding is null, the layout
	 * manager, adapter and decoration are not attached, but the list and adapters are still built
	 * and stored in the fields.
	 */
	private fun setupRecyclerViewByCategory() {
		// 12 dp and 8 dp are converted to pixels for the current display density before they go to
		// the decoration.
		val margin = Ui_Utils.convertDpToPixel(12f, requireContext()).toInt()
		val marginHorizontal = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
		val dividerItemDecoration = MarginItemDecoration(margin, marginHorizontal, true)

		// Layout manager with sticky section headers
		stickyLayoutManager = StickyLayoutManager(
			requireContext(), this, false
		)
		// The fragment passes itself to the layout manager as its StickyHeaderHandler.
		binding?.recyclerViewContentHistory?.layoutManager = stickyLayoutManager
		// Each branch follows the same steps for its own type. It loads the content by category
		// number, inserts section headers and builds the history adapter. It then wraps that
		// adapter in a LoadingStateAdapterK whose concatAdapter becomes the RecyclerView adapter,
		// and registers the decoration with header rows excluded. Any other type leaves the list
		// without an adapter.
		when (fragmentType) {
			FeedContentType.MY_HISTORY_CONTENT_POSTS -> {
				// Category number 1 matches the number that isThisFragmentTargeted and
				// deleteItemFromHistory use for posts.
				val contentPosts = AppDataHolder.getInstance().getContentByCategory(1)
				discussionListWithSeparators = identifyTempCategories(contentPosts, 1)
				discussionsAdapter = DiscussionHistoryAdapter(discussionListWithSeparators!!)
				discussionStateAdapter = LoadingStateAdapterK(requireContext(), fragmentType!!, discussionsAdapter!!)
				discussionStateAdapter!!.setEmptyFeedViewHandlerInterface(this)
				dividerItemDecoration.setMainAdapter(discussionsAdapter!!)
				// Header rows have the adapter's STICKY_HEADER view type, which is excluded from
				// the decoration.
				dividerItemDecoration.excludeViewType(discussionsAdapter!!.STICKY_HEADER!!)
				binding?.recyclerViewContentHistory?.addItemDecoration(dividerItemDecoration)
				binding?.recyclerViewContentHistory?.adapter = discussionStateAdapter?.concatAdapter

				// The state is chosen from the raw content rather than from the list with headers.
				// Empty content produces no headers, so both give the same answer.
				if (contentPosts.isEmpty()) {
					discussionStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
				} else {
					discussionStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				}
			}
			// Category number 2, with the same steps as the posts branch; here the state is set
			// before the adapter is attached to the RecyclerView.
			FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS -> {
				val contentDocuments = AppDataHolder.getInstance().getContentByCategory(2)
				documentListWithSeparators = identifyTempCategories(contentDocuments, 2)
				documentHistoryAdapter = DocumentHistoryAdapter(documentListWithSeparators!!)
				documentStateAdapter = LoadingStateAdapterK(requireContext(), fragmentType!!, documentHistoryAdapter!!)
				documentStateAdapter!!.setEmptyFeedViewHandlerInterface(this)

				if (contentDocuments.isEmpty()) {
					documentStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
				} else {
					documentStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				}
				binding?.recyclerViewContentHistory?.adapter = documentStateAdapter?.concatAdapter
				dividerItemDecoration.setMainAdapter(documentHistoryAdapter!!)
				dividerItemDecoration.excludeViewType(documentHistoryAdapter!!.STICKY_HEADER!!)
				binding?.recyclerViewContentHistory?.addItemDecoration(dividerItemDecoration)
			}
			// Category number 3, with the same steps as the documents branch.
			FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS -> {
				val contentFlashcards = AppDataHolder.getInstance().getContentByCategory(3)
				flashcardListWithSeparators = identifyTempCategories(contentFlashcards, 3)
				flashcardHistoryAdapter = FlashcardHistoryAdapter(flashcardListWithSeparators!!)
				flashcardStateAdapter = LoadingStateAdapterK(requireContext(), fragmentType!!, flashcardHistoryAdapter!!)
				flashcardStateAdapter!!.setEmptyFeedViewHandlerInterface(this)
				if (contentFlashcards.isEmpty()) {
					flashcardStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
				} else {
					flashcardStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				}
				binding?.recyclerViewContentHistory?.adapter = flashcardStateAdapter?.concatAdapter
				dividerItemDecoration.setMainAdapter(flashcardHistoryAdapter!!)
				dividerItemDecoration.excludeViewType(flashcardHistoryAdapter!!.STICKY_HEADER!!)
				binding?.recyclerViewContentHistory?.addItemDecoration(dividerItemDecoration)
			}
			// Category number 4, with the same steps as the documents branch.
			FeedContentType.MY_HISTORY_CONTENT_USERS -> {
				val contentUsers = AppDataHolder.getInstance().getContentByCategory(4)
				userListWithSeparators = identifyTempCategories(contentUsers, 4)
				userHistoryAdapter = UserHistoryAdapter(userListWithSeparators!!)
				userStateAdapter = LoadingStateAdapterK(requireContext(), fragmentType!!, userHistoryAdapter!!)
				userStateAdapter!!.setEmptyFeedViewHandlerInterface(this)
				if (contentUsers.isEmpty()) {
					userStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
				} else {
					userStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				}
				binding?.recyclerViewContentHistory?.adapter = userStateAdapter?.concatAdapter
				dividerItemDecoration.setMainAdapter(userHistoryAdapter!!)
				dividerItemDecoration.excludeViewType(userHistoryAdapter!!.STICKY_HEADER!!)
				binding?.recyclerViewContentHistory?.addItemDecoration(dividerItemDecoration)
			}
			// Category number 5. This adapter also takes the host context cast to Activity, which
			// needs the fragment to be attached to an Activity.
			FeedContentType.MY_HISTORY_CONTENT_COMPANIES -> {
				val contentCompanies = AppDataHolder.getInstance().getContentByCategory(5)
				companyListWithSeparators = identifyTempCategories(contentCompanies, 5)
				companyHistoryAdapter = CompanyHistoryAdapter(companyListWithSeparators!!, context as Activity)
				companyStateAdapter = LoadingStateAdapterK(requireContext(), fragmentType!!, companyHistoryAdapter!!)
				companyStateAdapter!!.setEmptyFeedViewHandlerInterface(this)
				if (contentCompanies.isEmpty()) {
					companyStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
				} else {
					companyStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				}
				binding?.recyclerViewContentHistory?.adapter = companyStateAdapter?.concatAdapter
				dividerItemDecoration.setMainAdapter(companyHistoryAdapter!!)
				dividerItemDecoration.excludeViewType(companyHistoryAdapter!!.STICKY_HEADER!!)
				binding?.recyclerViewContentHistory?.addItemDecoration(dividerItemDecoration)
			}
			else -> {
			}
		}
	}

	/**
	 * Maps an event's category number to this page's type: 1 posts, 2 documents, 3 flashcards, 4
	 * users, 5 companies. Any other number returns false, so no page acts on it.
	 */
	private fun isThisFragmentTargeted(selectedCategoryId: Int): Boolean {
		when (selectedCategoryId) {
			1 -> {
				// posts
				return fragmentType === FeedContentType.MY_HISTORY_CONTENT_POSTS
			}
			2 -> {
				// documents
				return fragmentType === FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS
			}
			3 -> {
				// flashcards
				return fragmentType === FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS
			}
			4 -> {
				// users
				return fragmentType === FeedContentType.MY_HISTORY_CONTENT_USERS
			}
			5 -> {
				// companies
				return fragmentType === FeedContentType.MY_HISTORY_CONTENT_COMPANIES
			}
		}
		return false
	}

	/**
	 * Walks the content in its given order and classes each entry's dateStored as today,
	 * yesterday, last seven days or older. A StickySectionHeader carrying sectionIntData and the
	 * class is inserted whenever the class differs from the previous entry's. For example, entries
	 * classed 0, 0, 2 give [header 0, entry, entry, header 2, entry]. Classes 0, 2, 0 give three
	 * headers, so one class can then appear under two headers.
	 */
	private fun identifyTempCategories(content: ArrayList<HistoryContent>, sectionIntData: Int): ArrayList<Any> {
		val list = ArrayList<Any>()
		var previousCategory = -1
		for (i in content.indices) {
			var category: Int
			// dateStored!! throws for an entry without a stored date. The checks run in this
			// order, so an entry matching more than one check gets the first class that matches.
			if (UtilsK.isDateToday(content[i].dateStored!!)) {
				// today = 0
				// if no previous category == -1 or C1 != Ci => add header
				category = CATEGORY_TODAY
			} else if (UtilsK.isDateYesterday(content[i].dateStored!!)) {
				// yesterday =  1
				category = CATEGORY_YESTERDAY
			} else if (UtilsK.isDateSevenDaysAgo(content[i].dateStored!!)) {
				// last 7 days = 2
				category = CATEGORY_LAST_SEVEN_DAYS
			} else {
				// older = 3
				category = CATEGORY_OLDER
			}
			// previousCategory starts at -1, which equals no class, so the first entry always gets
			// a header and an empty content list yields an empty list.
			if (previousCategory != category) {
				previousCategory = category
				list.add(StickySectionHeader(getStringForStickyHeader(category), sectionIntData, category))
			}
			// The class is written back into the entry itself; deletion later finds a section's
			// entries through this tempCategory.
			content[i].tempCategory = previousCategory
			list.add(content[i])
		}
		return list
	}

	/**
	 * Any value outside 0 to 3 falls back to the today text. context!! requires the fragment to be
	 * attached.
	 */
	private fun getStringForStickyHeader(category: Int): String {
		val stringResourceId = when (category) {
			CATEGORY_TODAY -> {
				R.string.in_app_history_today
			}
			CATEGORY_YESTERDAY -> {
				R.string.in_app_history_yesterday
			}
			CATEGORY_LAST_SEVEN_DAYS -> {
				R.string.in_app_history_this_week
			}
			CATEGORY_OLDER -> {
				R.string.in_app_history_older
			}
			else -> {
				R.string.in_app_history_today
			}
		}

		return context!!.resources.getString(stringResourceId)
	}

	/**
	 * Removes history entries of one type from AppDataHolder and from that type's list and
	 * adapter. With shouldDelete true, selectedItemId is an item id: the whole section, header
	 * included, is removed if the item is its only entry, and otherwise only that entry. With
	 * shouldDelete false, selectedItemId is taken as the section class and that whole section is
	 * cleared. Each of the five branches repeats these steps with its own fields and category
	 * number. A branch whose list was never built returns at once.
	 */
	private fun deleteItemFromHistory(selectedCategoryId: Int, selectedItemId: Int, shouldDelete: Boolean) {
		when (selectedCategoryId) {
			1 -> {
				// posts
				if (discussionListWithSeparators == null) {
					return
				}
				// Example: for [header 0, A, B, header 3, C], removing C gives (true, 3) and
				// removing A gives (false, 0). An id that is not in the list gives (true, -1); no
				// entry has tempCategory -1, so no id is sent to AppDataHolder.
				val categoryType: Pair<Boolean, Int> =
					if (shouldDelete) checkIfIsSingleElementInCategory(discussionListWithSeparators!!, selectedItemId) else Pair(true, selectedItemId)
				// Whole-section path: each entry whose tempCategory equals the section class is
				// removed from AppDataHolder one by one, and the ids whose removal succeeded are
				// collected.
				if (categoryType.first) {
					// last item in category
					val listOfIdsToBeRemoved: ArrayList<Int> = getListBasedOnTempCategory(discussionListWithSeparators!!, categoryType.second)
					var successfullRemovalIds: ArrayList<Int> = ArrayList()
					for (id in listOfIdsToBeRemoved) {
						val isRemoved = AppDataHolder.getInstance().removeSingleItemFromHistory(1, id)
						if (isRemoved) {
							successfullRemovalIds.add(id)
						}
					}

					// Collects, in list order, the positions and objects of the section's entries
					// and of any header whose sectionIntData2 equals the class.
					var indexesToBeRemoved: ArrayList<Int> = ArrayList()
					var objectsToBeRemoved: ArrayList<Any> = ArrayList()
					for (i in discussionListWithSeparators!!.indices) {
						if (discussionListWithSeparators!![i] is HistoryContent) {
							if (((discussionListWithSeparators!![i]) as HistoryContent).tempCategory == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(discussionListWithSeparators!![i])
							}
						} else if (discussionListWithSeparators!![i] is StickySectionHeader) {
							if (((discussionListWithSeparators!![i]) as StickySectionHeader).sectionIntData2 == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(discussionListWithSeparators!![i])
							}
						}
					}
					// If every AppDataHolder removal succeeded, the header and entries are removed
					// by object. The adapter is then told of one range that starts at the first
					// collected position and spans as many rows as were collected.
					if (listOfIdsToBeRemoved.size == successfullRemovalIds.size) {
						// remove
						for (objectToBeRemoved in objectsToBeRemoved) {
							discussionListWithSeparators?.remove(objectToBeRemoved)
						}

						if (indexesToBeRemoved.isNotEmpty()) {
							discussionsAdapter?.notifyItemRangeRemoved(indexesToBeRemoved.first(), indexesToBeRemoved.size)
						}
					} else {
						// just remove it from history
						for (index in indexesToBeRemoved.reversed()) {
							// Partial success: only entries whose removal succeeded are dropped
							// and the header stays. Positions are walked from the last one back,
							// so each removeAt leaves the earlier collected positions unchanged.
							val item = discussionListWithSeparators!![index]
							if (item is HistoryContent && successfullRemovalIds.contains(item.id)) {
								discussionListWithSeparators!!.removeAt(index)
								discussionsAdapter?.notifyItemRemoved(index)
							}
						}
					}
				} else {
					// not last item in category
					val isRemoved: Boolean = AppDataHolder.getInstance().removeSingleItemFromHistory(1, selectedItemId)
					// Single-entry path: the list changes only if AppDataHolder reports the
					// removal. The first entry with the id is removed and the loop stops before
					// the shifted indices are read.
					if (isRemoved) {
						for (i in discussionListWithSeparators!!.indices) {
							if (discussionListWithSeparators!![i] is HistoryContent) {
								if (((discussionListWithSeparators!![i]) as HistoryContent).id == selectedItemId) {
									// remove from adapter and data source
									discussionListWithSeparators!!.removeAt(i)
									discussionsAdapter?.notifyItemRemoved(i)
									break
								}
							}
						}
					}
				}
				// Headers count toward the size, so the list reaches zero only when every section
				// has been removed with its header. The whole concat adapter is then notified
				// after the EMPTY state is set.
				if (discussionListWithSeparators!!.size > 0) {
					discussionStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				} else {
					discussionStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
					discussionStateAdapter?.concatAdapter?.notifyDataSetChanged()
				}
			}
			// Documents, category number 2: same steps as the posts branch, including the early
			// return when the list was never built.
			2 -> {
				if (documentListWithSeparators == null) {
					return
				}
				// documents
				val categoryType: Pair<Boolean, Int> =
					if (shouldDelete) checkIfIsSingleElementInCategory(documentListWithSeparators!!, selectedItemId) else Pair(true, selectedItemId)
				if (categoryType.first) {
					// last item in category
					val listOfIdsToBeRemoved: ArrayList<Int> = getListBasedOnTempCategory(documentListWithSeparators!!, categoryType.second)
					var successfullRemovalIds: ArrayList<Int> = ArrayList()
					for (id in listOfIdsToBeRemoved) {
						val isRemoved = AppDataHolder.getInstance().removeSingleItemFromHistory(2, id)
						if (isRemoved) {
							successfullRemovalIds.add(id)
						}
					}

					var indexesToBeRemoved: ArrayList<Int> = ArrayList()
					var objectsToBeRemoved: ArrayList<Any> = ArrayList()
					for (i in documentListWithSeparators!!.indices) {
						if (documentListWithSeparators!![i] is HistoryContent) {
							if (((documentListWithSeparators!![i]) as HistoryContent).tempCategory == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(documentListWithSeparators!![i])
							}
						} else if (documentListWithSeparators!![i] is StickySectionHeader) {
							if (((documentListWithSeparators!![i]) as StickySectionHeader).sectionIntData2 == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(documentListWithSeparators!![i])
							}
						}
					}
					// Same check as for posts: the whole section and its header go only when every
					// AppDataHolder removal succeeded, otherwise just the removed entries.
					if (listOfIdsToBeRemoved.size == successfullRemovalIds.size) {
						// remove
						for (objectToBeRemoved in objectsToBeRemoved) {
							documentListWithSeparators?.remove(objectToBeRemoved)
						}

						if (indexesToBeRemoved.isNotEmpty()) {
							documentHistoryAdapter?.notifyItemRangeRemoved(indexesToBeRemoved.first(), indexesToBeRemoved.size)
						}
					} else {
						// just remove it from history
						for (index in indexesToBeRemoved.reversed()) {
							val item = documentListWithSeparators!![index]
							if (item is HistoryContent && successfullRemovalIds.contains(item.id)) {
								documentListWithSeparators!!.removeAt(index)
								documentHistoryAdapter?.notifyItemRemoved(index)
							}
						}
					}
				} else {
					// not last item in category
					val isRemoved: Boolean = AppDataHolder.getInstance().removeSingleItemFromHistory(2, selectedItemId)
					if (isRemoved) {
						for (i in documentListWithSeparators!!.indices) {
							if (documentListWithSeparators!![i] is HistoryContent) {
								if (((documentListWithSeparators!![i]) as HistoryContent).id == selectedItemId) {
									// remove from adapter and data source
									documentListWithSeparators!!.removeAt(i)
									documentHistoryAdapter?.notifyItemRemoved(i)
									break
								}
							}
						}
					}
				}
				if (documentListWithSeparators!!.size > 0) {
					documentStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				} else {
					documentStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
					documentStateAdapter?.concatAdapter?.notifyDataSetChanged()
				}
			}
			// Flashcards, category number 3: same steps as the posts branch.
			3 -> {
				// flashcards
				if (flashcardListWithSeparators == null) {
					return
				}
				val categoryType: Pair<Boolean, Int> =
					if (shouldDelete) checkIfIsSingleElementInCategory(flashcardListWithSeparators!!, selectedItemId) else Pair(true, selectedItemId)
				if (categoryType.first) {
					// last item in category
					val listOfIdsToBeRemoved: ArrayList<Int> = getListBasedOnTempCategory(flashcardListWithSeparators!!, categoryType.second)
					var successfullRemovalIds: ArrayList<Int> = ArrayList()
					for (id in listOfIdsToBeRemoved) {
						val isRemoved = AppDataHolder.getInstance().removeSingleItemFromHistory(3, id)
						if (isRemoved) {
							successfullRemovalIds.add(id)
						}
					}

					var indexesToBeRemoved: ArrayList<Int> = ArrayList()
					var objectsToBeRemoved: ArrayList<Any> = ArrayList()
					for (i in flashcardListWithSeparators!!.indices) {
						if (flashcardListWithSeparators!![i] is HistoryContent) {
							if (((flashcardListWithSeparators!![i]) as HistoryContent).tempCategory == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(flashcardListWithSeparators!![i])
							}
						} else if (flashcardListWithSeparators!![i] is StickySectionHeader) {
							if (((flashcardListWithSeparators!![i]) as StickySectionHeader).sectionIntData2 == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(flashcardListWithSeparators!![i])
							}
						}
					}
					// Same all-or-partial removal as the posts branch, using the flashcard adapter
					// for notifications.
					if (listOfIdsToBeRemoved.size == successfullRemovalIds.size) {
						// remove
						for (objectToBeRemoved in objectsToBeRemoved) {
							flashcardListWithSeparators?.remove(objectToBeRemoved)
						}

						if (indexesToBeRemoved.isNotEmpty()) {
							flashcardHistoryAdapter?.notifyItemRangeRemoved(indexesToBeRemoved.first(), indexesToBeRemoved.size)
						}
					} else {
						// just remove it from history
						for (index in indexesToBeRemoved.reversed()) {
							val item = flashcardListWithSeparators!![index]
							if (item is HistoryContent && successfullRemovalIds.contains(item.id)) {
								flashcardListWithSeparators!!.removeAt(index)
								flashcardHistoryAdapter?.notifyItemRemoved(index)
							}
						}
					}
				} else {
					// not last item in category
					val isRemoved: Boolean = AppDataHolder.getInstance().removeSingleItemFromHistory(3, selectedItemId)
					if (isRemoved) {
						for (i in flashcardListWithSeparators!!.indices) {
							if (flashcardListWithSeparators!![i] is HistoryContent) {
								if (((flashcardListWithSeparators!![i]) as HistoryContent).id == selectedItemId) {
									// remove from adapter and data source
									flashcardListWithSeparators!!.removeAt(i)
									flashcardHistoryAdapter?.notifyItemRemoved(i)
									break
								}
							}
						}
					}
				}
				if (flashcardListWithSeparators!!.size > 0) {
					flashcardStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				} else {
					flashcardStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
					flashcardStateAdapter?.concatAdapter?.notifyDataSetChanged()
				}
			}
			// Users, category number 4: same steps as the posts branch.
			4 -> {
				// users
				if (userListWithSeparators == null) {
					return
				}
				val categoryType: Pair<Boolean, Int> =
					if (shouldDelete) checkIfIsSingleElementInCategory(userListWithSeparators!!, selectedItemId) else Pair(true, selectedItemId)
				if (categoryType.first) {
					// last item in category
					val listOfIdsToBeRemoved: ArrayList<Int> = getListBasedOnTempCategory(userListWithSeparators!!, categoryType.second)
					var successfullRemovalIds: ArrayList<Int> = ArrayList()
					for (id in listOfIdsToBeRemoved) {
						val isRemoved = AppDataHolder.getInstance().removeSingleItemFromHistory(4, id)
						if (isRemoved) {
							successfullRemovalIds.add(id)
						}
					}

					var indexesToBeRemoved: ArrayList<Int> = ArrayList()
					var objectsToBeRemoved: ArrayList<Any> = ArrayList()
					for (i in userListWithSeparators!!.indices) {
						if (userListWithSeparators!![i] is HistoryContent) {
							if (((userListWithSeparators!![i]) as HistoryContent).tempCategory == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(userListWithSeparators!![i])
							}
						} else if (userListWithSeparators!![i] is StickySectionHeader) {
							if (((userListWithSeparators!![i]) as StickySectionHeader).sectionIntData2 == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(userListWithSeparators!![i])
							}
						}
					}
					// Same all-or-partial removal as the posts branch, using the user adapter for
					// notifications.
					if (listOfIdsToBeRemoved.size == successfullRemovalIds.size) {
						// remove
						for (objectToBeRemoved in objectsToBeRemoved) {
							userListWithSeparators?.remove(objectToBeRemoved)
						}

						if (indexesToBeRemoved.isNotEmpty()) {
							userHistoryAdapter?.notifyItemRangeRemoved(indexesToBeRemoved.first(), indexesToBeRemoved.size)
						}
					} else {
						// just remove it from history
						for (index in indexesToBeRemoved.reversed()) {
							val item = userListWithSeparators!![index]
							if (item is HistoryContent && successfullRemovalIds.contains(item.id)) {
								userListWithSeparators!!.removeAt(index)
								userHistoryAdapter?.notifyItemRemoved(index)
							}
						}
					}
				} else {
					// not last item in category
					val isRemoved: Boolean = AppDataHolder.getInstance().removeSingleItemFromHistory(4, selectedItemId)
					if (isRemoved) {
						for (i in userListWithSeparators!!.indices) {
							if (userListWithSeparators!![i] is HistoryContent) {
								if (((userListWithSeparators!![i]) as HistoryContent).id == selectedItemId) {
									// remove from adapter and data source
									userListWithSeparators!!.removeAt(i)
									userHistoryAdapter?.notifyItemRemoved(i)
									break
								}
							}
						}
					}
				}
				if (userListWithSeparators!!.size > 0) {
					userStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				} else {
					userStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
					userStateAdapter?.concatAdapter?.notifyDataSetChanged()
				}
			}
			// Companies, category number 5: same steps as the posts branch.
			5 -> {
				// companies
				if (companyListWithSeparators == null) {
					return
				}
				val categoryType: Pair<Boolean, Int> =
					if (shouldDelete) checkIfIsSingleElementInCategory(companyListWithSeparators!!, selectedItemId) else Pair(true, selectedItemId)
				if (categoryType.first) {
					// last item in category
					val listOfIdsToBeRemoved: ArrayList<Int> = getListBasedOnTempCategory(companyListWithSeparators!!, categoryType.second)
					var successfullRemovalIds: ArrayList<Int> = ArrayList()
					for (id in listOfIdsToBeRemoved) {
						val isRemoved = AppDataHolder.getInstance().removeSingleItemFromHistory(5, id)
						if (isRemoved) {
							successfullRemovalIds.add(id)
						}
					}

					var indexesToBeRemoved: ArrayList<Int> = ArrayList()
					var objectsToBeRemoved: ArrayList<Any> = ArrayList()
					for (i in companyListWithSeparators!!.indices) {
						if (companyListWithSeparators!![i] is HistoryContent) {
							if (((companyListWithSeparators!![i]) as HistoryContent).tempCategory == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(companyListWithSeparators!![i])
							}
						} else if (companyListWithSeparators!![i] is StickySectionHeader) {
							if (((companyListWithSeparators!![i]) as StickySectionHeader).sectionIntData2 == categoryType.second) {
								// remove from adapter
								indexesToBeRemoved.add(i)
								objectsToBeRemoved.add(companyListWithSeparators!![i])
							}
						}
					}
					// Same all-or-partial removal as the posts branch, using the company adapter
					// for notifications.
					if (listOfIdsToBeRemoved.size == successfullRemovalIds.size) {
						// remove
						for (objectToBeRemoved in objectsToBeRemoved) {
							companyListWithSeparators?.remove(objectToBeRemoved)
						}

						if (indexesToBeRemoved.isNotEmpty()) {
							companyHistoryAdapter?.notifyItemRangeRemoved(indexesToBeRemoved.first(), indexesToBeRemoved.size)
						}
					} else {
						// just remove it from history
						for (index in indexesToBeRemoved.reversed()) {
							val item = companyListWithSeparators!![index]
							if (item is HistoryContent && successfullRemovalIds.contains(item.id)) {
								companyListWithSeparators!!.removeAt(index)
								companyHistoryAdapter?.notifyItemRemoved(index)
							}
						}
					}
				} else {
					// not last item in category
					val isRemoved: Boolean = AppDataHolder.getInstance().removeSingleItemFromHistory(5, selectedItemId)
					if (isRemoved) {
						for (i in companyListWithSeparators!!.indices) {
							if (companyListWithSeparators!![i] is HistoryContent) {
								if (((companyListWithSeparators!![i]) as HistoryContent).id == selectedItemId) {
									// remove from adapter and data source
									companyListWithSeparators!!.removeAt(i)
									companyHistoryAdapter?.notifyItemRemoved(i)
									break
								}
							}
						}
					}
				}
				if (companyListWithSeparators!!.size > 0) {
					companyStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
				} else {
					companyStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
					companyStateAdapter?.concatAdapter?.notifyDataSetChanged()
				}
			}
		}
	}

	/**
	 * Returns, in list order, the ids of all HistoryContent rows whose tempCategory equals the
	 * given class; header rows are skipped. An empty result means no AppDataHolder call is made
	 * for that section.
	 */
	private fun getListBasedOnTempCategory(listWithSeparators: ArrayList<Any>, tempCategory: Int): ArrayList<Int> {
		val listOfIds: ArrayList<Int> = ArrayList()
		for (i in listWithSeparators.indices) {
			if (listWithSeparators[i] is HistoryContent) {
				if ((listWithSeparators[i] as HistoryContent).tempCategory == tempCategory) {
					listOfIds.add((listWithSeparators[i] as HistoryContent).id)
				}
			}
		}
		return listOfIds
	}

	/**
	 * Finds the selected item's class, then counts the entries in that class. It returns (false,
	 * class) as soon as a second entry is counted, and (true, class) otherwise. If ids repeat, the
	 * first match decides the class.
	 */
	private fun checkIfIsSingleElementInCategory(listWithSeparators: ArrayList<Any>, selectedItemId: Int): Pair<Boolean, Int> {
		// determine temp category
		var itemCategory: Int = -1
		var result: Pair<Boolean, Int> = Pair(true, -1)
		for (i in listWithSeparators.indices) {
			if (listWithSeparators[i] is HistoryContent) {
				if ((listWithSeparators[i] as HistoryContent).id == selectedItemId) {
					itemCategory = ((listWithSeparators[i]) as HistoryContent).tempCategory
					result = Pair(true, itemCategory)
					break
				}
			}
		}

		var categoryCount: Int = 0
		for (i in listWithSeparators.indices) {
			if (listWithSeparators[i] is HistoryContent) {
				if ((listWithSeparators[i] as HistoryContent).tempCategory == itemCategory) {
					categoryCount++
				}
			}
			// The check runs after each row, so the scan stops as soon as the count reaches 2.
			if (categoryCount > 1) {
				return Pair(false, itemCategory)
			}
		}

		return result
	}

	/**
	 * Shows the history options bottom sheet unless one is already added. Only
	 * REMOVE_ITEM_FROM_HISTORY is acted on, and it uses selectedCategoryId and selectedItemId as
	 * they are when the choice arrives. The sheet is dismissed after any successful choice.
	 */
	private fun createMoreOptionsDialogFragment(builder: MoreOptionsBuilderK) {
		// Single click on more options
		val moreOptionsResponse: SingleObserver<MoreOptionsDataK.MoreOptionsType> = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
			override fun onSubscribe(d: Disposable) {

			}

			override fun onSuccess(selectedTypeResponse: MoreOptionsDataK.MoreOptionsType) {
				when (selectedTypeResponse) {
					MoreOptionsDataK.MoreOptionsType.REMOVE_ITEM_FROM_HISTORY -> {
						if (isThisFragmentTargeted(selectedCategoryId)) {
							deleteItemFromHistory(selectedCategoryId, selectedItemId, true)
						}
					}
					else -> {
					}
				}

				moreOptionsBottomSheetFragment?.let {
					// dismissAllowingStateLoss lets the dismissal go through even if the
					// fragment's state has already been saved. The isRemoving check skips a sheet
					// that is already being dismissed.
					if (!it.isRemoving) {
						it.dismissAllowingStateLoss()
					}
				}
			}

			override fun onError(e: Throwable) {}
		}

		val selectQuestionFragment: Fragment? = moreOptionsBottomSheetFragment
		// A sheet that is still added means an earlier request is on screen, so this request is
		// dropped.
		if (selectQuestionFragment != null && selectQuestionFragment.isAdded) {
			return
		}

		// The sheet gets an empty arguments bundle; its options and result observer come through
		// the constructor.
		val mbundle = Bundle()
		moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(builder.typesToAdd, moreOptionsResponse)
		moreOptionsBottomSheetFragment!!.setArguments(mbundle)
		moreOptionsBottomSheetFragment!!.show(childFragmentManager, moreOptionsBottomSheetFragment!!.getTag())

		// show() only queues a transaction. Running it now makes isAdded true at once, so the
		// guard above sees this sheet if another event arrives right away.
		childFragmentManager.executePendingTransactions()
	}

	/**
	 * MAIN thread mode delivers events on the UI thread, so the list and adapter changes below run
	 * there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(msgEvent: MessageEvent) {
		when (msgEvent.message) {
			"REMOVE_HISTORY_CATEGORY_ITEM" -> {
				// The values are stored on every page before the type check, so each page's fields
				// follow the latest event, whether it was targeted or not.
				selectedCategoryId = msgEvent.intData
				selectedItemId = msgEvent.intData2
				if (isThisFragmentTargeted(selectedCategoryId)) {
					// A new HISTORY builder is made for each request; its typesToAdd supplies the
					// options shown in the sheet.
					moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.HISTORY)
					createMoreOptionsDialogFragment(moreOptionsBuilder!!)
				}
			}
			"SECTION_CLEARED" -> {
				selectedCategoryId = msgEvent.intData
				selectedItemId = msgEvent.intData2
				if (isThisFragmentTargeted(selectedCategoryId)) {
					// shouldDelete false: intData2 is treated as a section class, and that whole
					// section is cleared without asking the user.
					deleteItemFromHistory(selectedCategoryId, selectedItemId, false)
				}
			}
		}
	}

	// --------------------------------------------------------------------
	// Getter & Setter
	// --------------------------------------------------------------------
	fun setFeedContentType(fragmentType: FeedContentType) {
		// Setup reads this value when it runs, so it has to be set before initialize() or view
		// creation takes effect. Changing it later does not rebuild a list that already exists.
		this.fragmentType = fragmentType
	}

	// ---------------------------------------------------------------------
	// EmptyFeedViewHandler
	// ---------------------------------------------------------------------
	override fun getAdapterData(): List<*> {
		// Returns the list held by this type's adapter. That adapter must already exist, since !!
		// throws before setup has built it. An unmatched type falls back to the posts adapter.
		when (fragmentType) {
			FeedContentType.MY_HISTORY_CONTENT_POSTS -> {
				return discussionsAdapter!!.questionList
			}
			FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS -> {
				return documentHistoryAdapter!!.documentList
			}
			FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS -> {
				return flashcardHistoryAdapter!!.flashcardList
			}
			FeedContentType.MY_HISTORY_CONTENT_USERS -> {
				return userHistoryAdapter!!.usersList
			}
			FeedContentType.MY_HISTORY_CONTENT_COMPANIES -> {
				return companyHistoryAdapter!!.companiesList
			}
			else -> {
			}
		}
		return discussionsAdapter!!.questionList
	}

	override fun getEmptyFeedView(): BaseEmptyAdapterView {
		// A new empty view is built on each call and configured from fragmentType.
		val emptyFeedView: EmptyDefaultView = EmptyDefaultView(requireContext())
		emptyFeedView.setGenericEmptyViews(fragmentType)

		return emptyFeedView
	}
}
