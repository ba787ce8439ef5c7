/*
 * Builds the answer composer behaviour that a CommentView delegates to: drafting a new answer on
 * the server, adding attachments, creating the answer and editing an existing one. Attachments
 * need a server-side answer id first, so initComment fetches a draft id into commentView.commentId
 * and sets commentInitialized, and later createComment or editComment submit against that id.
 * Results flow back as ContentCUDEvent posts on the default EventBus and through CommentView reset
 * or error calls. Anonymity is read on every submit from the identity the hosting
 * NavigationFeedActivityK's fragment reports.
 */
package de.gallenor.veed.community_content.entities

import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.ui.view.CommentView
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

interface CreateEditAnswerCommentInterface : CommentView.CommentInterface {
    override fun addAttachment(commentView: CommentView) {
        commentView.clearFocusHideKeyboard()
        // At 5 or more attachments only the limit dialog opens. For example, count 4 goes on to
        // the media chooser, and count 5 stops here.
        if (commentView.attachmentCount >= 5) {
            commentView.moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.ANSWER_MAX_ATTACHMENTS_REACHED)
            (commentView.context as NavigationFeedActivityK).fragmentInterface?.createMoreOptionsDialogFragment(commentView.moreOptionsBuilder!!)
        } else {
            // The first attachment needs a draft answer id, so initComment opens the chooser
            // itself once the server replies (startMediaChooser = true).
            if (!commentView.commentInitialized) {
                initComment(commentView, true, false)
            } else {
                commentView.moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.ANSWER_MEDIA)
                (commentView.context as NavigationFeedActivityK).fragmentInterface?.createMoreOptionsDialogFragment(commentView.moreOptionsBuilder!!)
            }
        }
    }

    override fun createComment(commentView: CommentView) {
        // Defaults to a named post. The selected identity is read only for users allowed to post
        // anonymously, and anything that is not a ContributionIdentity counts as not anonymous.
        var isAnonymous = false
        if (UserDataHolder.getSelfUser()?.canUserPostAnonymously() == true) {
            val contributionIdentity = (commentView.parentActivity as NavigationFeedActivityK).fragmentInterface
            val anonymousData =
                contributionIdentity?.getFragmentData(ActivityFragmentInterface.DataType.SELECTED_IDENTITY)
            isAnonymous = (anonymousData as? ContributionIdentity)?.isAnonymous ?: false
        }

        // commentView.commentId is the draft id from initComment when attachments were added, so
        // files uploaded to that draft belong to the new answer.
        ApiClientOAuth.getInstance().createAnswer(
            commentView.questionType,
            commentView.commentId,
            isAnonymous,
            commentView.editTextFromView.text.toString(),
            object : SingleObserver<Answer> {
                override fun onSubscribe(disposable: Disposable) {}

                override fun onSuccess(answer: Answer) {
                    // Marks the answer as new and sets its admin flag from the current user before
                    // listeners receive the CREATE event.
                    answer.isNewlyCreated = true
                    answer.isAdmin = UserDataHolder.getSelfUser()?.isAdmin() ?: false
                    EventBus.getDefault().post(
                        ContentCUDEvent(
                            ContentCUDEvent.OperationType.CREATE,
                            commentView.questionId,
                            commentView.questionType,
                            answer
                        )
                    )

                    val params = Bundle()
                    params.putString("University", commentView.getUniversityName())
                    AppController.getInstance().logFirebaseEvent(commentView.context, "create_post", params)

                    AppController.getInstance().logAdjustEvent("n1h60p")
                    // A null questionType becomes "", which matches no branch, so no type-specific
                    // event is logged.
                    logAdjustCreateCommentEvent(commentView.questionType ?: "")
                    commentView.loadContentAndResetInputsAfterComposing()
                }

                override fun onError(e: Throwable) {
                    commentView.onCreateCommentError(e)
                }
            }
        )
    }

    /**
     * Only the "course", "group" and "document" types log an extra event with a fixed token, and
     * any other value logs nothing.
     */
    private fun logAdjustCreateCommentEvent(questionType: String) {
        when (questionType) {
            "course" -> AppController.getInstance().logAdjustEvent("tk4bon")
            "group" -> AppController.getInstance().logAdjustEvent("owgb1n")
            "document" -> AppController.getInstance().logAdjustEvent("o034fa")
        }
    }

    override fun editComment(commentView: CommentView, commentId: Int) {
        var isAnonymous = false
        if (UserDataHolder.getSelfUser()?.canUserPostAnonymously() == true) {
            val contributionIdentity = (commentView.parentActivity as NavigationFeedActivityK).fragmentInterface
            val anonymousData =
                contributionIdentity?.getFragmentData(ActivityFragmentInterface.DataType.SELECTED_IDENTITY)
            isAnonymous = (anonymousData as? ContributionIdentity)?.isAnonymous ?: false
        }

        // Sends the adapter's current attachment ids with the text. With no adapter the argument
        // is null.
        ApiClientOAuth.getInstance().editAnswer(
            commentView.questionType,
            commentId,
            isAnonymous,
            commentView.editTextFromView.text.toString(),
            commentView.commentMediaAttachmentRecyclerViewAdapter?.attachmentIds,
            object : SingleObserver<Answer> {
                override fun onSubscribe(disposable: Disposable) {}

                override fun onSuccess(answer: Answer) {
                    // Restores the create listener that setupCommentEdit replaced, so the next
                    // send makes a new answer. The !! throws if no create listener was stored.
                    commentView.setSendClickListener(commentView.createCommentListener!!)
                    answer.isAdmin = UserDataHolder.getSelfUser()?.isAdmin() ?: false
                    // Reloads and clears the inputs for the edited id before the UPDATE event is
                    // posted, which is the reverse of the order used after a create.
                    commentView.loadContentAndResetInputsAfterComposing(commentId)
                    EventBus.getDefault().post(
                        ContentCUDEvent(
                            ContentCUDEvent.OperationType.UPDATE,
                            commentView.questionId,
                            commentView.questionType,
                            answer
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    commentView.onCreateCommentError(e)
                }
            }
        )
    }

    override fun setupCommentEdit(
        commentView: CommentView,
        commentId: Int,
        commentText: String,
        attachments: MutableList<Attachment>
    ) {
        // Both ids are set so that the send path and attachment calls target the existing answer,
        // not a new draft.
        commentView.currentEditCommentId = commentId
        commentView.commentId = commentId

        commentView.editTextFromView.setText(commentText)

        Linkify.addLinks(
            commentView.editTextFromView,
            Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
        )
        // CustomLinkMovement is a single shared object. Setting disabled here changes it for every
        // view that uses it.
        val link = CustomLinkMovement
        link.disabled = true
        commentView.editTextFromView.movementMethod = link

        // Clears the old media first, so the edit shows exactly the answer's attachments.
        // attachmentCount feeds the limit check in addAttachment.
        commentView.commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjects()
        if (attachments.isNotEmpty()) {
            commentView.attachmentCount = attachments.size
            for (attachment in attachments) {
                commentView.commentMediaAttachmentRecyclerViewAdapter?.addMediaObject(MediaObject(attachment))
            }
            commentView.commentMediaAttachmentRecyclerViewAdapter?.notifyDataSetChanged()
            commentView.setAttachmentFrameLayoutVisibility(true)
        } else {
            commentView.attachmentCount = 0
            commentView.commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjectsAndHideRecyclerView()
            commentView.setAttachmentFrameLayoutVisibility(false)
        }

        // Points the adapter at the edited answer, so attachment actions during the edit apply to
        // it.
        commentView.commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(commentId)
        commentView.commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = commentView.questionType


        // Replaces the create listener until an edit succeeds. Empty text does nothing, and
        // otherwise the button shows progress and the edit is sent.
        commentView.setSendClickListener(View.OnClickListener {
            if (commentView.editTextFromView.text.toString().isNotEmpty()) {
                commentView.sendInProgress(true)
                editComment(commentView, commentId)
            }
        })

        commentView.animateExpand()
        commentView.setSendButtonClickability()
    }

    /**
     * Answers have no reply mode, so this does nothing.
     */
    override fun setupReplyComment(commentView: CommentView, commentId: Int, parentCommentText: String) {}

    override fun initComment(
        commentView: CommentView,
        startMediaChooser: Boolean,
        sendComment: Boolean
    ) {
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the view is updated.
        ApiClientOAuth.getInstance().initAnswer(commentView.questionType, commentView.questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<Answer> {
                    override fun onSubscribe(disposable: Disposable) {

                    }

                    override fun onNext(answerInitialization: Answer) {
                        // Stores the server's draft id, and commentInitialized stops addAttachment
                        // from requesting another draft.
                        commentView.commentId = answerInitialization.id
                        commentView.commentInitialized = true

                        commentView.commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(commentView.commentId)
                        commentView.commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = commentView.questionType

                        // Then opens the media chooser, submits the answer, or both, as the caller
                        // asked.
                        if (startMediaChooser) {
                            commentView.moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.ANSWER_MEDIA)
                            (commentView.context as NavigationFeedActivityK).fragmentInterface?.createMoreOptionsDialogFragment(commentView.moreOptionsBuilder!!)
                        }
                        if (sendComment) {
                            createComment(commentView)
                        }
                    }

                    // Errors are ignored, so commentInitialized stays false and the next
                    // addAttachment requests a draft again.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                }
            )
    }
}
