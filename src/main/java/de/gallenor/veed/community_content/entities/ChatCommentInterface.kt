/*
 * Supplies chat behaviour for CommentView.CommentInterface: sending a message, editing one, and
 * preparing a reply. Each network call runs on the io scheduler and delivers its result on the
 * main thread. State lives on the CommentView. setupReplyComment stores replyCommentId, which
 * createComment later reads. editComment reads currentEditCommentId and sets it back to -1 once
 * the request ends. Several hooks have empty bodies.
 */
package de.gallenor.veed.community_content.entities

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.ui.view.CommentView
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

interface ChatCommentInterface : CommentView.CommentInterface {
    override fun initComment(commentView: CommentView, initAndUseTags: Boolean, isUserLoggedIn: Boolean) {
        // interface method
    }

    override fun createComment(commentView: CommentView) {
        // Only an empty field is skipped. Text made only of spaces has a length above zero and is
        // still sent.
        if (commentView.editTextFromView.text.toString().length > 0) {
            val messageText = commentView.editTextFromView.text.toString()
            // Zero means no reply target. A replyCommentId of 0 becomes null, while 42 is sent as
            // 42.
            val replyId = if (commentView.replyCommentId == 0) null else commentView.replyCommentId

            ApiClientOAuthK.sendMessage(commentView.chatId, messageText, replyId).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Message> {
                override fun onSubscribe(d: Disposable) {
                    // interface method
                }

                // After the server returns the message, the view reloads and clears its inputs.
                // Then a MESSAGE_SENT event is posted so other subscribers can react.
                override fun onNext(conversations: Message) {
                    commentView.loadContentAndResetInputsAfterComposing()
                    EventBus.getDefault().post(MessageEvent("MESSAGE_SENT"))
                }

                // Send errors are dropped, and the typed text stays in the field.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // interface method
                }
            })

        }
    }

    override fun addAttachment(commentView: CommentView) {
        // interface method
    }

    override fun editComment(
        commentView: CommentView,
        commentId: Int
    ) {
        // The target message is taken from currentEditCommentId and the new text from the field,
        // not from the commentId argument.
        ApiClientOAuthK.updateMessage(commentView.chatId, commentView.currentEditCommentId, commentView.editTextFromView.text.toString()).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
                // interface method
            }

            override fun onNext(conversations: Any) {
                // The value is reset to -1 on both success and error, so no message stays marked
                // as being edited.
                commentView.currentEditCommentId = -1
            }

            override fun onError(e: Throwable) {
                commentView.currentEditCommentId = -1
            }

            override fun onComplete() {
                // interface method
            }
        })
    }

    override fun setupCommentEdit(
        commentView: CommentView,
        commentId: Int,
        commentText: String,
        commentAttachment: MutableList<Attachment>
    ) {
        // interface method
    }

    override fun setupReplyComment(
        commentView: CommentView,
        commentId: Int,
        replyText: String
    ) {
        // This id is read later by createComment as the reply target.
        commentView.replyCommentId = commentId
        commentView.setReplyText(replyText)
        commentView.setReplyContainerVisibility(true)
        // After a 150 ms delay, the keyboard is opened only if it is not already showing, and it
        // targets the comment field.
        commentView.postDelayed({
            if (!KeyboardHelperNew.isKeyboardVisible()) {
                KeyboardHelperNew.showKeyboard(
                    commentView.parentActivity,
                    commentView.editTextFromView
                )
            }
        }, 150)
    }

}
