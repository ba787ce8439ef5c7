/*
 * Shows a bottom sheet with mark-done, mark-incomplete and delete actions for one study list item
 * or for a whole list of them. The caller sets type and items before the view is created, because
 * setView reads both in onCreateView to choose the labels and which containers are visible. Each
 * action runs an API call per matching item on the IO scheduler and dismisses the sheet straight
 * away. Results are handled on the main thread: the local item or document is updated, then a
 * ContentCUDEvent UPDATE is posted on the default EventBus so other screens can refresh.
 */
package de.gallenor.veed.community_content.ui.fragment.study_lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentStudyListOptionsBottomSheetBinding
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.greenrobot.eventbus.EventBus

class StudyListOptionBottomSheet: BottomSheetDialogFragmentK() {

    private var binding: FragmentStudyListOptionsBottomSheetBinding? = null
    var type: Type = Type.SINGLE
    /**
     * For SINGLE, only the first element decides what is shown, but the click handlers still act
     * on every element.
     */
    var items: ArrayList<StudyListItem> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStudyListOptionsBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)

        setCLickListener()
        setView()

        return binding?.root
    }

    private fun setView() {
        // In SINGLE mode exactly one of done or incomplete is offered; an empty list gives a null
        // item, which counts as not completed and shows done.
        if (type == Type.SINGLE ) {
            binding?.incompleteTextView?.text = requireContext().getString(R.string.study_list_incomplete_item)
            binding?.doneTextView?.text = requireContext().getString(R.string.study_list_complete_item)
            binding?.deleteTextView?.text = requireContext().getString(R.string.study_list_delete_item)
            val item = items.firstOrNull()

            if (item?.completedAt == null) {
                binding?.doneContainer?.visibility = View.VISIBLE
                binding?.incompleteContainer?.visibility = View.GONE
            } else {
                binding?.doneContainer?.visibility = View.GONE
                binding?.incompleteContainer?.visibility = View.VISIBLE
            }
        } else if (type == Type.LIST ) {
            binding?.incompleteTextView?.text = requireContext().getString(R.string.study_list_incomplete_all)
            binding?.doneTextView?.text = requireContext().getString(R.string.study_list_complete_all)
            binding?.deleteTextView?.text = requireContext().getString(R.string.study_list_delete_all)

            // In LIST mode each action is hidden only when no item could use it. For example, two
            // incomplete items hide incomplete and leave done, while a mix keeps both; an empty
            // list hides both.
            val containsCompleted = items.any { it.completedAt != null }
            if (!containsCompleted) {
                binding?.incompleteContainer?.visibility = View.GONE
            }

            val containsIncomplete = items.any { it.completedAt == null }
            if (!containsIncomplete) {
                binding?.doneContainer?.visibility = View.GONE
            }
        }
    }

    private fun setCLickListener() {
        binding?.doneContainer?.setOnClickListener {
            // Only items whose state would actually change are sent, so marking a list done skips
            // items that are already completed.
            items.forEach {
                if (it.completedAt == null) {
                    updateStudyListItem(it, true)
                }
            }
            // The sheet closes before the requests finish; their results are handled through the
            // subscriptions, not by this view.
            dismissAllowingStateLoss()
        }

        binding?.incompleteContainer?.setOnClickListener {
            items.forEach {
                if (it.completedAt != null) {
                    updateStudyListItem(it, false)
                }
            }
            dismissAllowingStateLoss()
        }

        binding?.deleteContainer?.setOnClickListener {
            items.forEach {
                // Each item's document is removed separately, so one request is made per item.
                removeFromStudyList(it.document)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun removeFromStudyList(document: Document) {
        ApiClientOAuthK.removeStudyListItem(StudyListItem.StudyListItemType.DOCUMENT, document.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<StudyListItem> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(studyListItem: StudyListItem) {
                    // Clearing studyListId marks the document as no longer in a list before the
                    // update event carries it to listeners.
                    document.studyListId = null
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, document))
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun updateStudyListItem(item: StudyListItem, state: Boolean) {
        // The application context is taken now, while the fragment is still attached, because the
        // error may arrive after the sheet has been dismissed, when requireContext would throw.
        val appContext = requireContext().applicationContext
        ApiClientOAuthK.updateStudyListsItem(StudyListItem.StudyListItemType.DOCUMENT, item.document.id, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(any: Any) {
                    // The completion time is set locally to the current time or cleared, matching
                    // the state sent to the server, before the item is published.
                    item.completedAt = if (state) Date() else null
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, item))
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // Uses the application context captured earlier, so the message can still be
                    // shown after the fragment is gone.
                    Toast.makeText(appContext, de.gallenor.veed.R.string.default_error_message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * SINGLE acts on one item with per-item labels; LIST applies the actions to all items with
     * "all" labels.
     */
    enum class Type {
        SINGLE,
        LIST
    }
}
