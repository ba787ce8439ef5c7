/*
 * Shows a bell-shaped toggle that follows or unfollows a question, user, document or flash card
 * stack through the OAuth API client. setContent resolves the hosting activity and wires the
 * click. For most types a click flips the local isFavoured flag, repaints the icon and then sends
 * the request. Success callbacks post EventBus updates, show a toast or an undo snackbar and log
 * analytics events, while error callbacks flip the flag back. The disabled flag gates clicks,
 * activity must be resolved before any callback casts it, and flashcardUndoTriggered links the
 * flash card undo snackbar to the next server reply.
 */
package de.gallenor.veed.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.ViewFavoringComponentBinding
import de.gallenor.veed.entities.Favorite
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CustomFavoringViewK @JvmOverloads constructor(
    context: Context, attribute: AttributeSet? = null
) : LinearLayout(context, attribute) {

    /**
     * Inflating with attachToRoot set to true returns this layout itself, so bind looks up the
     * views just added as its children.
     */
    private val binding = ViewFavoringComponentBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_favoring_component, this, true)
    )

    /**
     * Only checked at the top of the star click handler, so snackbar undo actions and callbacks
     * already in flight still run while it is true.
     */
    private var disabled: Boolean = false
    /**
     * Filled in by setStarClick from the context; every success callback casts it to
     * ExtendedAppCompatActivity, so it must be set before a reply arrives.
     */
    var activity: Activity? = null
    /**
     * Colour resource id for the outlined bell; 0 means no attribute was given, and
     * setFavouredState then falls back to content_secondary.
     */
    private var colorTintInactive = 0
    /**
     * Set when the undo action on the flash card unfollow snackbar is tapped, so the next reply
     * skips the follow toast the listener already showed; cleared after an unfollow snackbar and
     * before a retry.
     */
    private var flashcardUndoTriggered = false

    init {
        getCustomAttributes(attribute)
    }

    private fun getCustomAttributes(attribute: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attribute, R.styleable.CustomFavoringViewK)
        // index 0: inactive tint color resource
        if (attributes.hasValue(0)) {
            // A default of 0 keeps colorTintInactive at its "not set" value if the attribute
            // cannot be resolved to a resource.
            val colorInactive = attributes.getResourceId(
                0,
                0
            )
            colorTintInactive = colorInactive
        }

        // The TypedArray is released only after the value is copied into the field, since it must
        // not be read after recycle.
        attributes.recycle()
    }

    /**
     * A null favorite is ignored by setStarClick, so no listener is attached and the icon keeps
     * its previous state.
     */
    fun setContent(favorite: Favorite?) {
        setStarClick(favorite)
    }

    /**
     * Only paints the icon; it attaches no click listener, does not resolve activity and leaves
     * the disabled flag as it is.
     */
    fun setContentAndDisable(element: Favorite) {
        setFavouredState(element.isFavoured)
    }

    private fun setStarClick(favorite: Favorite?) {
        if (favorite == null) return
        // Activity is itself a ContextWrapper, so this check must come first; otherwise only one
        // level of wrapping is unwrapped and its base context is cast to Activity.
        if (context is Activity) activity = context as Activity
        else if (context is ContextWrapper) {
            activity = (context as ContextWrapper).baseContext as Activity
        }
        setFavouredState(favorite.isFavoured)
        // The listener captures this favorite, so a later setContent call replaces it with one
        // bound to the new item.
        binding.imageButtonStar.setOnClickListener {
            if (disabled) return@setOnClickListener
            // Example: a question with isFavoured false is flipped to true, the bell turns filled
            // and blue, and favQuestion sends the request; its onError flips it back to false.
            if (favorite is Question) {
                swapFavourAction(favorite)
                setFavouredState(favorite.isFavoured)
                favQuestion(favorite)
                return@setOnClickListener
            } else if (favorite is User) {
                swapFavourAction(favorite)
                setFavouredState(favorite.isFavoured)
                favUser(favorite)
                return@setOnClickListener
            } else if (favorite is Document) {
                swapFavourAction(favorite)
                setFavouredState(favorite.isFavoured)
                favDocument(favorite)
                return@setOnClickListener
            } else if (favorite is FlashCardStack) {
                setFavouredState(favorite.isFavoured)
                setFavouredState(favorite.isFavoured || flashcardUndoTriggered)
                favFlashCardStack(favorite)
                return@setOnClickListener
            }
            // Any other Favorite type is only toggled and repainted here, with no request sent.
            swapFavourAction(favorite)
            setFavouredState(favorite.isFavoured)
        }
    }


    /**
     * Sends the follow request; the message is chosen by user.isFollowed, not by the isFavoured
     * flag the click flipped.
     */
    fun favUser(user: User) {
        ApiClientOAuth.getInstance().followUser(user, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(favoriteResponse: Any) {
                // The user object itself is posted rather than a ContentCUDEvent, unlike the other
                // content types.
                EventBus.getDefault().post(user)
                if (context is NavigationFeedActivityK) {
                    (context as NavigationFeedActivityK).refreshMyself(true)
                }
                if (user.isFollowed) {
                    (activity as ExtendedAppCompatActivity).showSnackBar(
                        resources.getString(R.string.follow_user_follow_toast),
                        BaseTransientBottomBar.LENGTH_SHORT
                    )
                    return
                }
                // Undo runs the same steps as a click: flip, repaint and send again, so a failure
                // there is reverted by onError as well.
                val listener = View.OnClickListener {
                    swapFavourAction(user)
                    setFavouredState(user.isFavoured)
                    favUser(user)
                }
                (activity as ExtendedAppCompatActivity).showSnackBarWithAction(
                    resources.getString(R.string.follow_user_unfollow_toast),
                    listener,
                    resources.getString(R.string.snackbar_action_text),
                    null
                )
            }

            // Reverts the local flip made by the click or the undo action, so the icon matches the
            // last known state again.
            override fun onError(e: Throwable) {
                swapFavourAction(user)
                setFavouredState(user.isFavoured)
            }
        })
    }

    /**
     * Sends the favour request for a question and reports the result through an EventBus update, a
     * snackbar and an analytics event.
     */
    fun favQuestion(question: Question) {
        ApiClientOAuth.getInstance().favourQuestion(question, object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(questionVoteResponse: Any) {
                    EventBus.getDefault().post(
                        ContentCUDEvent(
                            ContentCUDEvent.OperationType.UPDATE,
                            question
                        )
                    )
                    // The plain toast is shown after a follow, and the undo snackbar after an
                    // unfollow.
                    if (question.isFavoured) {
                        (activity as ExtendedAppCompatActivity).showSnackBar(
                            resources.getString(R.string.follow_question_follow_toast),
                            BaseTransientBottomBar.LENGTH_SHORT
                        )
                        // The follow event is logged only on the follow branch; the unfollow
                        // branch logs its own event before showing its snackbar.
                        AppController.getInstance().logFirebaseEvent(
                            context,
                            "follow_post",
                            Bundle()
                        )
                    } else {
                        val listener = View.OnClickListener {
                            swapFavourAction(question)
                            setFavouredState(question.isFavoured)
                            favQuestion(question)
                        }
                        AppController.getInstance().logFirebaseEvent(
                            context,
                            "unfollow_post",
                            Bundle()
                        )
                        (activity as ExtendedAppCompatActivity).showSnackBarWithAction(
                            resources.getString(R.string.follow_question_unfollow_toast),
                            listener,
                            resources.getString(R.string.snackbar_action_text),
                            null
                        )
                    }
                    // These checks test the view's own context, not the unwrapped activity, so
                    // inside a wrapped context neither the refresh nor the dialog update runs.
                    if (context is NavigationFeedActivityK) {
                        (context as NavigationFeedActivityK).refreshMyself(true)
                    }
                    if (context is NavigationFeedActivityK) {
                        val updatePostOptionChooserInterface =
                            (context as NavigationFeedActivityK).fragmentInterface
                        // The fragment interface may be null, in which case the post option dialog
                        // is not updated.
                        updatePostOptionChooserInterface?.updatePostOptionChooserDialog(question)
                    }
                }

                // Besides reverting the flip, the feed activity is still refreshed when the
                // request fails.
                override fun onError(e: Throwable) {
                    swapFavourAction(question)
                    setFavouredState(question.isFavoured)
                    if (context is NavigationFeedActivityK) {
                        (context as NavigationFeedActivityK).refreshMyself(true)
                    }
                }
            })
    }

    /**
     * Sends the follow request for a document; as with users, isFollowed decides which message and
     * analytics event follow the reply.
     */
    fun favDocument(document: Document) {
        ApiClientOAuth.getInstance().followDocument(document, object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(favoriteResponse: Any) {
                    EventBus.getDefault().post(
                        ContentCUDEvent(
                        ContentCUDEvent.OperationType.UPDATE,
                        document)
                    )
                    if (document.isFollowed) {
                        (activity as ExtendedAppCompatActivity).showSnackBar(
                            resources.getString(R.string.follow_document_follow_toast),
                            BaseTransientBottomBar.LENGTH_SHORT
                        )
                        AppController.getInstance().logFirebaseEvent(
                            context,
                            "follow_document",
                            Bundle()
                        )
                    } else {
                        val listener = View.OnClickListener {
                            swapFavourAction(document)
                            setFavouredState(document.isFavoured)
                            favDocument(document)
                        }
                        (activity as ExtendedAppCompatActivity).showSnackBarWithAction(
                            resources.getString(R.string.follow_document_unfollow_toast),
                            listener,
                            resources.getString(R.string.snackbar_action_text),
                            null
                        )
                        AppController.getInstance().logFirebaseEvent(
                            context,
                            "unfollow_document",
                            Bundle()
                        )
                    }
                    // The sidebar statistics are reloaded after both success and failure, since
                    // either may change the counts it shows.
                    ApiDataGetter.getRightSidebarStatsData(false)
                }

                override fun onError(e: Throwable) {
                    swapFavourAction(document)
                    setFavouredState(document.isFavoured)
                    ApiDataGetter.getRightSidebarStatsData(false)
                }
            }
        )
    }

    /**
     * Unlike the other requests, this one is subscribed here with work on the IO scheduler and
     * callbacks on the main thread, so the handlers can touch views.
     */
    private fun favFlashCardStack(flashCardStack: FlashCardStack) {
        ApiClientOAuth.getInstance().followFlashCardStack(flashCardStack.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(flashCardStackFollowResponse: GeneralApiResponse) {
                    // A failed reply is ignored, except that while an undo is pending the follow
                    // request is sent once more.
                    if (!flashCardStackFollowResponse.isSuccess) {
                        if (flashcardUndoTriggered) {
                            flashcardUndoTriggered = false
                            favFlashCardStack(flashCardStack)
                        }
                        return
                    }
                    // The reply status is the source of truth: both flags are overwritten from it,
                    // whatever the local state was.
                    flashCardStack.isFollowed = flashCardStackFollowResponse.status
                    flashCardStack.isFavoured = flashCardStackFollowResponse.status
                    if (flashCardStack.isFavoured) {
                        // The count is adjusted locally by one instead of being reloaded; example:
                        // a followCount of 4 becomes 5 on follow and 3 on unfollow.
                        flashCardStack.followCount = flashCardStack.followCount + 1
                        // When the reply comes from an undo, the follow toast was already shown by
                        // the undo listener, so it is not shown twice.
                        if (!flashcardUndoTriggered) {
                            (activity as ExtendedAppCompatActivity).showSnackBar(
                                resources.getString(
                                    R.string.follow_flashcard_follow_toast
                                ), BaseTransientBottomBar.LENGTH_SHORT
                            )
                            AppController.getInstance().logFirebaseEvent(
                                context,
                                "follow_flashcard_set",
                                Bundle()
                            )
                        }
                    } else {
                        flashCardStack.followCount = flashCardStack.followCount - 1
                        // Undo flips the flag, repaints, shows the follow toast at once and sets
                        // the undo flag before resending, so the reply handler knows to stay
                        // silent.
                        val listener = View.OnClickListener {
                            swapFavourAction(flashCardStack)
                            setFavouredState(flashCardStack.isFavoured)
                            (activity as ExtendedAppCompatActivity).showSnackBar(
                                resources.getString(
                                    R.string.follow_flashcard_follow_toast
                                ), BaseTransientBottomBar.LENGTH_SHORT
                            )
                            flashcardUndoTriggered = true
                            favFlashCardStack(flashCardStack)
                        }
                        (activity as ExtendedAppCompatActivity).showSnackBarWithAction(
                            resources.getString(R.string.follow_flashcard_unfollow_toast),
                            listener,
                            resources.getString(R.string.snackbar_action_text),
                            null
                        )
                        // Cleared after the unfollow snackbar so a later normal click is not
                        // treated as an undo.
                        flashcardUndoTriggered = false
                        AppController.getInstance().logFirebaseEvent(
                            context,
                            "unfollow_flashcard_set",
                            Bundle()
                        )
                    }
                    EventBus.getDefault().post(
                        ContentCUDEvent(
                            ContentCUDEvent.OperationType.UPDATE,
                            flashCardStack
                        )
                    )

                    // Repaints from the server state, which may differ from what the click showed
                    // while the request was pending.
                    setFavouredState(flashCardStack.isFavoured)
                    ApiDataGetter.getRightSidebarStatsData(false)
                }

                override fun onError(e: Throwable) {
                    // Paints from isFollowed, which is written only by the reply handler here, so
                    // the icon returns to the last state the server confirmed.
                    setFavouredState(flashCardStack.isFollowed)
                }

                override fun onComplete() {}
            })
    }

    fun toggleDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /**
     * Favoured shows the filled bell in blue_600; otherwise the outlined bell uses the custom
     * inactive tint, or content_secondary when none was given.
     */
    fun setFavouredState(isFavoured: Boolean) {
        if (isFavoured) {
            binding.imageButtonStar.setImageResource(R.drawable.ic_new_bell_filled)
            binding.imageButtonStar.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.blue_600)
                )
            )
        } else {
            binding.imageButtonStar.setImageResource(R.drawable.ic_new_bell_outlined)
            if (colorTintInactive == 0) {
                binding.imageButtonStar.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.content_secondary
                        )
                    )
                )
            } else {
                binding.imageButtonStar.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, colorTintInactive)
                    )
                )
            }
        }

    }

    /**
     * Only flips the local flag; callers must repaint and send the request themselves, as every
     * caller here does.
     */
    fun swapFavourAction(favorite: Favorite) {
        favorite.isFavoured = !favorite.isFavoured
    }

}
