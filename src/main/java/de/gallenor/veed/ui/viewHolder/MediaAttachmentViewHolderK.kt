/*
 * Binds one row of an attachment list, either as an add button or as a media object drawn by the
 * item view. For an object still waiting to upload, setMediaObject builds an upload Observable
 * through the API client, choosing the question or answer variant from the parent adapter.
 * performUploadRequest then subscribes to it, and because the holder passes itself as the callback
 * argument, onProgressUpdate and onProgressFinish drive the progress bar. For an already uploaded
 * object, a detach action sends a delete request and, on success, mediaObjectDetached removes the
 * object from the parent adapter. All these callbacks act on the shared mediaObject field, so
 * rebinding the holder changes what later callbacks touch.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.ViewholderMediaAttachmentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.entities.question.Attachement
import de.gallenor.veed.network.ProgressRequestBody
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

class MediaAttachmentViewHolderK: RecyclerView.ViewHolder, ProgressRequestBody.UploadCallbacks
{
    // Replaced on every setMediaObject call and read later by the upload, progress and detach
    // callbacks, so those callbacks act on whatever object is bound when they fire.
    var mediaObject: MediaObject? = null
    val binding: ViewholderMediaAttachmentBinding
    // Stays null with the one-argument constructor; the upload path and the detach listener
    // dereference it with !!, so they throw unless the two-argument constructor was used.
    private var parentAdapter: MediaAttachmentRecyclerViewAdapterK? = null

    constructor(pItemView: View): super(pItemView){
        this.binding = ViewholderMediaAttachmentBinding.bind(pItemView)
    }

    constructor(pItemView: View, mediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapterK): this(pItemView){
        parentAdapter = mediaAttachmentRecyclerViewAdapter
    }

    fun setAddAttachmentButton(pOnClickListener: View.OnClickListener?)
    {
        binding.imageButtonAddAtachement.setOnClickListener(pOnClickListener)
        // Hiding the media view leaves only the add button visible in this row.
        binding.itemMediaObjectView.visibility = View.GONE
    }

    // The three parent arguments feed only the upload requests; the detach branch reads the
    // matching values from the parent adapter instead.
    fun setMediaObject(pMediaObject: MediaObject?, parentObjectType: String?, parentObjectId: Int, uploadIsInEditProcess: Boolean)
    {
        binding.itemMediaObjectView.visibility = View.VISIBLE
        // Hidden on each bind so a recycled holder does not keep a status label from its previous
        // object.
        binding.itemMediaObjectView.binding.textViewStatusLabel.visibility = View.INVISIBLE
        mediaObject = pMediaObject
        binding.itemMediaObjectView.setMediaObject(mediaObject)

        // A null pMediaObject makes this check throw, because the safe call yields null and !!
        // rejects it.
        if (mediaObject?.isWaitingForUploadRequestStart!!)
        {
            // pending upload: start it and allow retrying
            val observable: Observable<Attachement> = if(parentAdapter!!.isParentObjectIsQuestion()) {
                ApiClient.getInstance().createUploadAttachementToQuestionRequest(
                    parentObjectType,
                    parentObjectId,
                    uploadIsInEditProcess,
                    mediaObject?.mediaFileWaitingForUpload,
                    this
                )
            } else {
                ApiClient.getInstance().createUploadAttachementToAnswerRequest(
                    parentObjectType,
                    parentObjectId,
                    uploadIsInEditProcess,
                    mediaObject?.mediaFileWaitingForUpload,
                    this
                )
            }
            // The request is subscribed first, then the object records the Observable and the view
            // switches to its running state.
            performUploadRequest(observable, mediaObject!!)
            mediaObject?.uploadStarted(observable)
            binding.itemMediaObjectView.setUploadIsRunning(parentAdapter!!)

            // Each retry builds a fresh request Observable from the arguments captured at bind
            // time and repeats the same three steps as the first attempt.
            binding.itemMediaObjectView.setOnRetryActionMediaObjectListener {
                val retryObservable: Observable<Attachement> = if(parentAdapter!!.isParentObjectIsQuestion()) {
                    ApiClient.getInstance().createUploadAttachementToQuestionRequest(
                        parentObjectType,
                        parentObjectId,
                        uploadIsInEditProcess,
                        mediaObject?.mediaFileWaitingForUpload,
                        this
                    )
                } else {
                    ApiClient.getInstance().createUploadAttachementToAnswerRequest(
                        parentObjectType,
                        parentObjectId,
                        uploadIsInEditProcess,
                        mediaObject?.mediaFileWaitingForUpload,
                        this
                    )
                }
                performUploadRequest(retryObservable, mediaObject!!)
                mediaObject?.uploadStarted(retryObservable)
                binding.itemMediaObjectView.setUploadIsRunning(parentAdapter!!)
            }
        }
        else
        {
            // already uploaded media objects.
            binding.itemMediaObjectView.setOnDetachMediaObjectListener { mediaObjectToDetach ->
                if (parentAdapter!!.isParentObjectIsQuestion()) {
                    // Unlike the upload, this request takes the parent type, id and edit flag from
                    // the adapter, and parentObjectId!! throws if the adapter has no id.
                    ApiClient.getInstance().deleteUploadedAttachementFromQuestion(
                        parentAdapter!!.parentObjectType,
                        parentAdapter!!.parentObjectId!!,
                        parentAdapter!!.isMediaCollectionIsInEditProcess,
                        mediaObjectToDetach.getMediaObjectDummyId(), object : SingleObserver<Any?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(o: Any) {
                                mediaObjectDetached()
                            }

                            // Clears the running detach state and redraws the row. The error
                            // dialog appears only for HTTP errors whose code is not 403: a 500
                            // shows it, while a 403 or a non-HTTP failure stays silent.
                            override fun onError(e: Throwable) {
                                mediaObject?.detachRequestResponseReceived()
                                parentAdapter?.notifyItemChanged(getAdapterPosition())
                                if (e is HttpException) {
                                    if (e.code() != 403)
                                    {
                                        UiUtils.createDefaultErrorDialog(binding.root.context)
                                            .show()
                                    }
                                }
                            }
                        })
                } else {
                    // Mirrors the question branch against the answer endpoint, with the same
                    // success and error handling.
                    ApiClient.getInstance().deleteUploadedAttachementFromAnswer(
                        parentAdapter!!.parentObjectType,
                        parentAdapter!!.parentObjectId!!,
                        parentAdapter!!.isMediaCollectionIsInEditProcess,
                        mediaObjectToDetach.getMediaObjectDummyId(), object : SingleObserver<Any?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(o: Any) {
                                mediaObjectDetached()
                            }

                            override fun onError(e: Throwable) {
                                mediaObject?.detachRequestResponseReceived()
                                parentAdapter?.notifyItemChanged(getAdapterPosition())
                                if (e is HttpException) {
                                    if (e.code() != 403)
                                    {
                                        UiUtils.createDefaultErrorDialog(binding.root.context)
                                            .show()
                                    }
                                }
                            }
                        })
                }

                // The detaching state is set right after the request call returns, not when the
                // response arrives.
                mediaObject?.detachRequestStarted()
                binding.itemMediaObjectView.setDetachRequestIsRunning()
            }
        }
    }

    // Indeterminate mode is turned off so that the percentage sent by the upload body is shown as
    // determinate progress.
    override fun onProgressUpdate(pPercentage: Int)
    {
        binding.itemMediaObjectView.binding.itemProgressBar.visibility = View.VISIBLE
        binding.itemMediaObjectView.binding.itemProgressBar.isIndeterminate = false
        binding.itemMediaObjectView.binding.itemProgressBar.progress = pPercentage
    }

    // Once the body has been sent, the bar returns to indeterminate while the view shows that the
    // server is processing the upload.
    override fun onProgressFinish()
    {
        mediaObject?.uploadFinished()
        binding.itemMediaObjectView.binding.itemProgressBar.isIndeterminate = true
        binding.itemMediaObjectView.setUploadedAndProcessing()
    }

    // Removes the currently bound mediaObject, not the listener's argument, and only if the
    // adapter still holds it. When the list ends up empty, it posts an EventBus message so that
    // subscribers can hide the attachment list.
    fun mediaObjectDetached() {
        if(parentAdapter?.mediaObjects?.contains(mediaObject) ?: false)
            parentAdapter?.removeMediaObject(mediaObject)

        if(parentAdapter?.mediaObjects!!.isEmpty())
            EventBus.getDefault().post(MessageEvent("HIDE_RECYCLERVIEW_QA_ATTACHMENT"))
    }

    private fun performUploadRequest(uploadRequest: Observable<Attachement>, dummyMediaObjectWaitingForUpload: MediaObject)
    {
        // The upload runs on the IO scheduler while results are delivered on the main thread, so
        // these callbacks can change views; the Disposable is not kept.
        uploadRequest.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Attachement> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(attachment: Attachement) {
                // The dummy that stood in during the upload is swapped in the adapter for an
                // object built from the server's Attachement.
                val uploadedObject = MediaObject(attachment)
                parentAdapter!!.removeMediaObjectDummy(dummyMediaObjectWaitingForUpload)
                parentAdapter!!.addMediaObject(uploadedObject)

                // For questions, only the emptiness check follows. For answers, the currently
                // bound object has its failed flag cleared and the progress bar is hidden.
                if(parentAdapter!!.isParentObjectIsQuestion()) {
                    // hide the question attachment list when it is empty
                    if (parentAdapter?.mediaObjects!!.isEmpty()) {
                        EventBus.getDefault().post(MessageEvent("HIDE_RECYCLERVIEW_QA_ATTACHMENT"));
                    }
                } else {
                    mediaObject?.uploadRequestFailed(false)
                    binding.itemMediaObjectView.binding.itemProgressBar.visibility = View.INVISIBLE
                }
            }

            override fun onError(pE: Throwable)
            {
                // The dummy is marked failed even if the holder has been rebound since, while the
                // view is updated only when it still shows that same dummy instance.
                dummyMediaObjectWaitingForUpload.uploadRequestFailed(true)
                if (mediaObject === dummyMediaObjectWaitingForUpload) {
                    binding.itemMediaObjectView.setUploadRequestFailed()
                    // A failed upload has nothing on the server, so detaching it here only removes
                    // it locally without a delete request.
                    binding.itemMediaObjectView.setOnDetachMediaObjectListener {
                        mediaObjectDetached()
                    }
                }
            }

            override fun onComplete() {}
        })
    }
}
