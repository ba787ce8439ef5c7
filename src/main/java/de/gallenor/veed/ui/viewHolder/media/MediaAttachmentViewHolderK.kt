/*
 * A RecyclerView row that shows one attachment of a question or an answer, or, through
 * setAddAttachmentButton, the button for adding one. For a media object still waiting to be
 * uploaded, it builds an upload request for the question or answer endpoint, chosen by the parent
 * adapter, subscribes to it and offers a retry. For an uploaded object, it sends a delete request
 * when the user detaches it. Upload progress comes back through the UploadCallbacks this holder
 * passes to the request builders. Results change the parent adapter's media list, and once that
 * list is empty an EventBus message asks for the attachment list to be hidden.
 */
package de.gallenor.veed.ui.viewHolder.media

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.databinding.ViewholderMediaAttachmentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.network.ProgressRequestBody
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapter
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.listener.OnDetachMediaObjectListener
import de.gallenor.veed.ui.listener.OnRetryActionMediaObjectListener

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Implements UploadCallbacks so the holder itself can be passed to the upload request builders as
 * the receiver of progress events.
 */
class MediaAttachmentViewHolderK : RecyclerView.ViewHolder, ProgressRequestBody.UploadCallbacks {

    /**
     * The object bound to this row right now. Upload errors compare against it by identity because
     * a recycled holder may have been rebound to another item before the request ends.
     */
    var mediaObject: MediaObject? = null
    /**
     * Stays null when the one-argument constructor is used, but setMediaObject and every request
     * callback dereference it with !!. Rows that show media must therefore be built with the
     * two-argument constructor.
     */
    var parentAdapter: MediaAttachmentRecyclerViewAdapter? = null

    /**
     * The property initializer runs after the superclass constructor, so itemView is already set
     * when the binding is created.
     */
    val binding: ViewholderMediaAttachmentBinding = ViewholderMediaAttachmentBinding.bind(itemView)

    constructor(itemView: View) : super(itemView)



    constructor(itemView: View, mediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapter) : super(itemView) {
        parentAdapter = mediaAttachmentRecyclerViewAdapter
    }

    /**
     * The media view is hidden, so the row shows only the add button and the click listener.
     */
    fun setAddAttachmentButton(listener: View.OnClickListener?) {
        binding.imageButtonAddAtachement.setOnClickListener(listener)
        DrawableUtils.tintDrawable(binding.root.context, binding.imageButtonAddAtachement.background, android.R.color.transparent, R.color.dividers)
        binding.itemMediaObjectView.visibility = View.GONE
    }

    fun setMediaObject(mediaObject: MediaObject?, parentObjectType: String?, parentObjectId: Int, uploadIsInEditProcess: Boolean) {
        DrawableUtils.tintDrawable(binding.root.context, binding.imageButtonAddAtachement.background, android.R.color.transparent, R.color.dividers)
        binding.itemMediaObjectView.visibility = View.VISIBLE
        // The status label keeps its space but stays hidden when a row is rebound. The upload and
        // detach states below repaint the row.
        binding.itemMediaObjectView.binding.textViewStatusLabel.visibility = View.INVISIBLE

        this.mediaObject = mediaObject
        binding.itemMediaObjectView.setMediaObject(this.mediaObject)

        // mediaObject must not be null here, because !! throws on a null value before any request
        // is built.
        if (this.mediaObject?.isWaitingForUploadRequestStart!!) {
            // is not uploaded yet

            val observable: Observable<Attachment?>
            // The parent adapter decides which endpoint gets the file. Both calls receive this
            // holder for progress reporting.
            observable = if (parentAdapter?.isParentObjectIsQuestion()!!) {
                ApiClientOAuth.getInstance().createUploadAttachementToQuestionRequest(parentObjectType, parentObjectId, uploadIsInEditProcess, this.mediaObject?.mediaFileWaitingForUpload, this)
            } else {
                ApiClientOAuth.getInstance().createUploadAttachementToAnswerRequest(parentObjectType, parentObjectId, uploadIsInEditProcess, this.mediaObject?.mediaFileWaitingForUpload, this)
            }

            // The subscription starts the request on the IO scheduler. The same observable is then
            // handed to the media object and the row switches to its running state.
            performUploadRequest(observable, this.mediaObject!!)
            this.mediaObject?.uploadStarted(observable)
            binding.itemMediaObjectView.setUploadIsRunning(parentAdapter!!)

            // Retry repeats the same build, subscribe and mark steps. It reads mediaObject when
            // clicked but uses the type, id and edit flag captured at bind time.
            binding.itemMediaObjectView.setOnRetryActionMediaObjectListener(object : OnRetryActionMediaObjectListener {
                override fun onRetryMediaObjectUpload() {

                    val observable1: Observable<Attachment?>
                    observable1 = if (parentAdapter?.isParentObjectIsQuestion()!!) {
                        ApiClientOAuth.getInstance().createUploadAttachementToQuestionRequest(parentObjectType, parentObjectId, uploadIsInEditProcess, this@MediaAttachmentViewHolderK.mediaObject?.mediaFileWaitingForUpload, this@MediaAttachmentViewHolderK)
                    } else {
                        ApiClientOAuth.getInstance().createUploadAttachementToAnswerRequest(parentObjectType, parentObjectId, uploadIsInEditProcess, this@MediaAttachmentViewHolderK.mediaObject?.mediaFileWaitingForUpload, this@MediaAttachmentViewHolderK)
                    }

                    performUploadRequest(observable1, this@MediaAttachmentViewHolderK.mediaObject!!)
                    this@MediaAttachmentViewHolderK.mediaObject?.uploadStarted(observable1)
                    binding.itemMediaObjectView.setUploadIsRunning(parentAdapter!!)
                }
            })
        } else {

            // Already uploaded objects get a listener that deletes them on the server before they
            // are removed from the list.
            binding.itemMediaObjectView.setOnDetachMediaObjectListener(object : OnDetachMediaObjectListener {

                override fun onDetachMediaObject(object_: MediaObject?) {
                    if (parentAdapter?.isParentObjectIsQuestion()!!) {

                        // The parent type, id and edit flag come from the adapter, not from the
                        // bind arguments. object_ must not be null because its dummy id is
                        // unwrapped with !!.
                        ApiClientOAuth.getInstance()
                                .deleteUploadedAttachementFromQuestion(parentAdapter?.parentObjectType, parentAdapter?.parentObjectId!!, parentAdapter?.isMediaCollectionIsInEditProcess()!!, object_?.mediaObjectDummyId!!, object : SingleObserver<Any> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onSuccess(`object`: Any) {
                                        // Removal from the adapter happens only after the server
                                        // confirms the delete.
                                        mediaObjectDetached()
                                    }

                                    // On failure the object leaves its detach state and the row is
                                    // redrawn at its current adapter position. An error dialog
                                    // appears only for HTTP errors other than 403, so network
                                    // errors and 403 responses fail silently.
                                    override fun onError(e: Throwable) {
                                        this@MediaAttachmentViewHolderK.mediaObject?.detachRequestResponseReceived()
                                        parentAdapter?.notifyItemChanged(this@MediaAttachmentViewHolderK.bindingAdapterPosition)
                                        if(e is retrofit2.HttpException && e.code() != 403) {
                                            val builder = Ui_Utils.createDefaultErrorDialog(binding.root.context)
                                            builder?.show()
                                        }
                                    }
                                })

                    } else {
                        ApiClientOAuth.getInstance()
                                .deleteUploadedAttachementFromAnswer(parentAdapter?.parentObjectType, parentAdapter?.parentObjectId!!, parentAdapter?.isMediaCollectionIsInEditProcess()!!, object_?.mediaObjectDummyId!!, object : SingleObserver<Any> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onSuccess(`object`: Any) {
                                        mediaObjectDetached()
                                    }

                                    override fun onError(e: Throwable) {
                                        this@MediaAttachmentViewHolderK.mediaObject?.detachRequestResponseReceived()
                                        parentAdapter?.notifyItemChanged(this@MediaAttachmentViewHolderK.bindingAdapterPosition)
                                        if(e is retrofit2.HttpException && e.code() != 403) {
                                            val builder = Ui_Utils.createDefaultErrorDialog(binding.root.context)
                                            builder?.show()
                                        }
                                    }
                                })
                    }
                    // The row is marked as detaching and shows its running state after the request
                    // call has been made.
                    this@MediaAttachmentViewHolderK.mediaObject?.detachRequestStarted()
                    binding.itemMediaObjectView.setDetachRequestIsRunning()
                }
            })
        }
    }

    override fun onProgressUpdate(percentage: Int) {
        binding.itemMediaObjectView.binding.itemProgressBar.visibility = View.VISIBLE
        binding.itemMediaObjectView.binding.itemProgressBar.isIndeterminate = false
        // The percentage is written directly as progress. For example, 42 gives a progress of 42
        // against the bar's maximum.
        binding.itemMediaObjectView.binding.itemProgressBar.progress = percentage
    }

    /**
     * Once all bytes are sent, the bar turns indeterminate because the server response has not
     * arrived yet. It is delivered later to onNext.
     */
    override fun onProgressFinish() {
        mediaObject?.uploadFinished()
        binding.itemMediaObjectView.binding.itemProgressBar.isIndeterminate = true
        binding.itemMediaObjectView.setUploadedAndProcessing()
    }

    /**
     * Shared by the success path of the server delete and by the local detach for failed uploads.
     * For example, if the list holds only this object, it is removed, the list becomes empty and
     * the hide event is posted.
     */
    internal fun mediaObjectDetached() {
        val containsMediaObject = parentAdapter?.getMediaObjects()?.contains(mediaObject)

        // A null adapter makes the result null, and the !! throws.
        if(containsMediaObject!!) {
            parentAdapter?.removeMediaObject(mediaObject)
        }

        if (parentAdapter?.getMediaObjects()?.isEmpty() == true) {
            EventBus.getDefault().post(MessageEvent("HIDE_RECYCLERVIEW_QA_ATTACHMENT"))
        }
    }

    /**
     * Work runs on the IO scheduler and results are delivered on the Android main thread, so the
     * callbacks below can change views and the adapter.
     */
    private fun performUploadRequest(observable: Observable<Attachment?>, dummyMediaObjectWaitingForUpload: MediaObject) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Attachment?> {
                    override fun onSubscribe(d: Disposable) {}
                    // The server's Attachment becomes a new MediaObject that takes the dummy's
                    // place in the adapter.
                    override fun onNext(attachment: Attachment) {
                        val newMediaObject = MediaObject(attachment)
                        if (parentAdapter?.isParentObjectIsQuestion()!!) {
                            parentAdapter?.removeMediaObjectDummy(dummyMediaObjectWaitingForUpload)
                            parentAdapter?.addMediaObject(newMediaObject)
                            if(parentAdapter?.getMediaObjects()?.isEmpty()!!) {
                                EventBus.getDefault().post(MessageEvent("HIDE_RECYCLERVIEW_QA_ATTACHMENT"))
                            }
                        } else {
                            parentAdapter?.removeMediaObjectDummy(dummyMediaObjectWaitingForUpload)
                            parentAdapter?.addMediaObject(newMediaObject)

                            // Only the answer branch clears the failed flag and hides the bar
                            // here. The flag is cleared on the dummy passed in.
                            dummyMediaObjectWaitingForUpload.uploadRequestFailed(false)
                            binding.itemMediaObjectView.binding.itemProgressBar.visibility = View.INVISIBLE
                        }
                    }

                    // The dummy is flagged as failed in every case. The row is repainted only if
                    // it still shows that dummy, so a recycled row bound to another item is left
                    // alone.
                    override fun onError(e: Throwable) {
                        dummyMediaObjectWaitingForUpload.uploadRequestFailed(true)
                        if (mediaObject === dummyMediaObjectWaitingForUpload) {
                            binding.itemMediaObjectView.setUploadRequestFailed()
                            // The failed file never reached the server, so detaching it only
                            // removes it from the local list.
                            binding.itemMediaObjectView.setOnDetachMediaObjectListener(object : OnDetachMediaObjectListener {
                                override fun onDetachMediaObject(object_: MediaObject?) {
                                    mediaObjectDetached()
                                }
                            })
                        }
                    }

                    // Each result is handled in onNext, so completion needs no action.
                    override fun onComplete() {}
                })
    }

}
