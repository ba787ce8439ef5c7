/*
 * Shows a newsfeed notification card that, for the new-uploads type, lists recommended documents
 * in a horizontal list. The constructor builds the adapter, spacing and layout manager once per
 * holder. setContent then drops any pending request, sets the icon and title and, only for
 * NEW_UPLOADS, starts a new fetch. That fetch runs on the io scheduler and delivers the result to
 * the adapter on the main thread. The disposable field ties each request to the current bind, so a
 * recycled holder cancels the previous one.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderNewsfeedNotificationItemStudyMaterialBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StudyMaterialNotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderNewsfeedNotificationItemStudyMaterialBinding = ViewholderNewsfeedNotificationItemStudyMaterialBinding.bind(itemView)

    private var studyMaterialWidgetRecyclerViewAdapter: StudyMaterialWidgetRecyclerViewAdapter? = null
    private var listItemDecoration: MarginItemDecoration? = null
    /**
     * Holds the subscription of the latest recommended-documents request. It is assigned in
     * onSubscribe and cleared at the start of each setContent.
     */
    private var recommendedDocumentsDisposable: Disposable? = null

    init {
        setupRecyclerViewAdapter()
    }

    fun setContent(feedContentType: Int) {

        // Disposing before rebinding stops a response meant for the previous bind from filling
        // this holder's list.
        recommendedDocumentsDisposable?.dispose()
        recommendedDocumentsDisposable = null

        setData(feedContentType)

        // Other types start no request and leave the adapter's items as they were.
        when (feedContentType) {
            Notification.Type.NEW_UPLOADS -> {
                getRecommendedDocuments()
            }
       }

    }

    private fun setData(feedContentType: Int) {
        when (feedContentType) {
            Notification.Type.NEW_UPLOADS -> {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_pages))
                // Pupils get their own headline string; every other user gets the general one.
                binding.title.setText(if(UserDataHolder.isPupil()) itemView.context.getString(de.gallenor.veed.community_content.R.string.upload_notification_headline_general_pupil) else itemView.context.getString(de.gallenor.veed.community_content.R.string.upload_notification_headline_general))
            }
        }
    }

    /**
     * This runs only from init, so the adapter, decoration and layout manager exist before the
     * first bind.
     */
    private fun setupRecyclerViewAdapter() {
        studyMaterialWidgetRecyclerViewAdapter = StudyMaterialWidgetRecyclerViewAdapter()
        binding.recyclerView.setAdapter(studyMaterialWidgetRecyclerViewAdapter)
        binding.recyclerView.setHasFixedSize(true)
        //remove existing item decoration if present
        if (listItemDecoration != null) {
            binding.recyclerView.removeItemDecoration(listItemDecoration!!)
        }
        // The 4 dp spacing is converted to pixels and truncated to a whole number by toInt.
        val spacingInPixels = Ui_Utils.convertDpToPixel(
            4.0f,
            itemView.context
        ).toInt()
        listItemDecoration =
            MarginItemDecoration(spacingInPixels, 0)
        binding.recyclerView.addItemDecoration((listItemDecoration)!!)
        // The list scrolls horizontally and is not reversed.
        binding.recyclerView.setLayoutManager(
            VisibilityAwareLinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
    }

    private fun getRecommendedDocuments() {
        ApiClientOAuthK.getRecommendedDocuments().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WidgetResponse.WidgetStudyMaterials> {
                override fun onSubscribe(d: Disposable) {
                    recommendedDocumentsDisposable = d
                }
                override fun onNext(recommendedDocs: WidgetResponse.WidgetStudyMaterials) {
                    // A null list is replaced by an empty one, so the adapter always receives a
                    // non-null list.
                    studyMaterialWidgetRecyclerViewAdapter?.setDocumentUploads((recommendedDocs.list ?: ArrayList()), true)
                }

                // Errors and completion are ignored, so a failed request leaves the list as it
                // was.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }
}
