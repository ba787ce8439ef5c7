/*
 * Shows a toggle that adds a document to the user's study list or removes it. initialize must run
 * first. It stores the item type and id used by the API calls, sets the starting state from
 * whether the document already has a studyListId, and wires the click listener. A click flips the
 * icons at once and then sends the request. On success the new studyListId is written back to the
 * document and an UPDATE event is posted on the default EventBus; on error the icons are flipped
 * back.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.databinding.ViewStudyListComponentBinding
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.entities.study_list.StudyListItem.StudyListItemType
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CustomStudyListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ViewStudyListComponentBinding
    /**
     * The click listener reads this to choose between add and remove, so it follows the shown
     * icons rather than the server's reply.
     */
    var itemToggled: Boolean = false
    /**
     * Set by initialize; the add and remove calls dereference it with !!, so initialize must have
     * run before the first click.
     */
    var type: StudyListItemType? = null
    var itemId: Int = 0
    /**
     * A non-null value means the document is on a study list.
     */
    var studyListId: Int? = null

    init {
        binding =
            ViewStudyListComponentBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.view_study_list_component, this, true)
            )
    }

    fun initialize(type: StudyListItemType, document: Document) {
        this.type = type
        this.itemId = document.id
        this.studyListId = document.studyListId

        // A document already on a list starts out selected.
        toggleItemSelectionHideUnselected(studyListId != null)

        binding.root.isClickable = true
        binding.root.isFocusable = true
        binding.root.setOnClickListener {
            // The choice uses the state before the toggle. The toggle that follows is optimistic
            // and happens before any response arrives.
            if (!itemToggled) addToStudyList(document)
            else removeFromStudyList(document)
            toggleItemSelectionHideUnselected(!itemToggled)
        }
    }

    /**
     * Sets alpha directly, without animation, and leaves type, itemId, studyListId and the click
     * listener unchanged.
     */
    fun clear() {
        itemToggled = false
        binding.navImageViewSelected.alpha = 0.0f
        binding.navImageViewUnselected.alpha = 1.0f
    }

    /**
     * Cross-fades the two icons over 300 ms, while itemToggled changes immediately.
     */
    fun toggleItemSelectionHideUnselected(toggled: Boolean) {
        this.itemToggled = toggled
        if (toggled) {
            binding.navImageViewSelected.animate().alpha(1f).setDuration(300)
            binding.navImageViewUnselected.animate().alpha(0f).setDuration(300)
        } else {
            binding.navImageViewSelected.animate().alpha(0f).setDuration(300)
            binding.navImageViewUnselected.animate().alpha(1f).setDuration(300)
        }
    }

    private fun addToStudyList(document: Document) {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can change views directly.
        ApiClientOAuthK
            .addStudyListItem(type!!, itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StudyListItem> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(content: StudyListItem) {
                    // Copies the list id returned by the server onto the document, so the posted
                    // ContentCUDEvent carries the new membership.
                    studyListId = content.studyListId
                    document.studyListId = studyListId
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, document))

                    (context as ExtendedAppCompatActivity).showSnackBar(
                        context.getString(R.string.study_lists_toast),
                        Snackbar.LENGTH_SHORT
                    )
                    (context as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp("study_list_creation")
                }

                override fun onError(e: Throwable) {
                    // Undoes the optimistic selection made in the click listener.
                    toggleItemSelectionHideUnselected(false)
                }

                override fun onComplete() {
                }
            })
    }

    private fun removeFromStudyList(document: Document) {
        ApiClientOAuthK
            .removeStudyListItem(type!!, itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StudyListItem> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(content: StudyListItem) {
                    // Removal clears the id on both this view and the document before the update
                    // event is posted.
                    studyListId = null
                    document.studyListId = studyListId
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, document))
                }

                override fun onError(e: Throwable) {
                    // Restores the selected state that the click had optimistically cleared.
                    toggleItemSelectionHideUnselected(true)
                }

                override fun onComplete() {
                }
            })
    }
}
