/*
 * A star button that shows whether an item is favoured and, when tapped, sends a follow or favour
 * request for it, then updates the star, snackbars and hosting screen from the result. Each
 * setContent overload records a parent view holder or the counter mode and then calls
 * setStarClick, which finds the hosting activity, paints the current state and installs the click
 * listener. The listener picks one request method by the item's runtime type. Questions, users and
 * documents are flipped locally before their request and flipped back on error, while flash card
 * stacks take their state from the status in the server's answer. The flashcardUndoTriggered flag
 * links a snackbar undo tap to the next response: it hides the repeated follow snackbar and allows
 * one retry after an unsuccessful answer.
 */
package de.gallenor.veed.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.databinding.ViewFavoringComponentBinding;
import de.gallenor.veed.entities.Favorite;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.BackStackActivity;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK;
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK;
import de.gallenor.veed.ui.viewHolder.QuestionViewHolderK;
import de.gallenor.veed.ui.viewHolder.newsfeed.FlashCardStackViewHolder;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CustomFavoringView extends LinearLayout {

    /**
     * Bound to the inflated layout; imageButtonStar is the only view this class touches.
     */
    private ViewFavoringComponentBinding binding;
    /**
     * Set in setStarClick and cast to ExtendedAppCompatActivity for every snackbar; it stays null
     * until setStarClick runs with a non-null item.
     */
    private Activity activity;
    /**
     * Only used on a failed question request, to redraw this row through its adapter.
     */
    private QuestionViewHolderK parentQuestionViewHolder;
    /**
     * When non-null, flash card taps go through favFlashCardStackViewHolder instead of
     * favFlashCardStack.
     */
    private FlashCardStackViewHolder parentFlashCardStackViewHolder;
    /**
     * When true, every tap goes to favFlashCardStackWithCounter, whatever the item's type.
     */
    private Boolean withCounter = false;
    /**
     * Set to true by an undo tap on a flash card snackbar and read by the response to the request
     * that tap sends.
     */
    private Boolean flashcardUndoTriggered = false;
    /**
     * Checked first in the click listener; while true, taps do nothing.
     */
    private boolean disabled = false;
    /**
     * Color resource id for the empty star; 0 means no attribute was given, so black_600 is used.
     */
    private int colorTintInactive = 0;

    /**
     * Without an AttributeSet, no custom attributes are read, so the inactive tint stays at its
     * default.
     */
    public CustomFavoringView(Context context) {
        super(context);
        init(context);
    }

    public CustomFavoringView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read after init, and they only affect later calls to setFavouredState.
        getCustomAttributes(attrs);
    }

    public CustomFavoringView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        getCustomAttributes(attrs);
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this view and returns
     * this view, so bind finds the star among them.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_favoring_component, this, true);

        binding = ViewFavoringComponentBinding.bind(view);
    }


    private void getCustomAttributes(AttributeSet attrs){
        // Index 0 of the returned array is the first attribute in the CustomFavoringView
        // styleable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFavoringView);
        // index 0: tint resource for the inactive star
        if(typedArray.hasValue(0))
            this.colorTintInactive =  typedArray.getResourceId(0, 0);

        // The TypedArray goes back to the system pool, so every read has to happen before this
        // call.
        typedArray.recycle();
    }

    /**
     * With this holder set, flash card taps cast the item to FlashCardStackFeedItem.
     */
    public void setContent(FlashCardStackViewHolder viewHolderK, Favorite fav){
        parentFlashCardStackViewHolder = viewHolderK;
        setStarClick(fav);
    }

    /**
     * The holder lets a failed favQuestion call ask the adapter to redraw this item.
     */
    public void setContent(QuestionViewHolderK viewHolderK, Favorite fav){
        parentQuestionViewHolder = viewHolderK;
        setStarClick(fav);

    }

    /**
     * With enabled true, each tap casts the item to FlashCardStack, so the item passed here must
     * be one.
     */
    public void setContent(Favorite fav, Boolean enabled){
        withCounter = enabled;
        setStarClick(fav);
    }

    /**
     * This only paints the state; no listener is installed here, and disabled is left as it is.
     */
    public void setContentAndDisable(Favorite favorite){
        setFavouredState(favorite.isFavoured());
    }

    /**
     * The notification is not read; the star is always drawn empty.
     */
    public void setContentAndDisable(Notification notification){
        setFavouredState(false);
    }


    /**
     * A null item returns at once, leaving the star drawing and any earlier listener unchanged.
     */
    protected void setStarClick(Favorite familiar){
        if(familiar == null)
            return;

        // If the context is not an Activity, one getBaseContext step on the ContextWrapper is used
        // to reach it.
        if(getContext() instanceof Activity)
            activity = (Activity)getContext();
        else if(getContext() instanceof ContextWrapper)
            activity = (Activity) ((ContextWrapper)getContext()).getBaseContext();

        // Paints the state the item holds before any tap.
        setFavouredState(familiar.isFavoured());

        // The lambda captures this item, so every tap acts on the same object and reads its
        // current flag.
        binding.imageButtonStar.setOnClickListener(v -> {
            if(disabled)
                return;

            if(withCounter){
                favFlashCardStackWithCounter((FlashCardStack)familiar);
            }
            else{
                // flash card stacks are toggled only after the server answered
                if(!(familiar instanceof FlashCardStack || familiar instanceof FlashCardStackFeedItem))
                    swapFavourAction(familiar);

                // For questions, users and documents this already shows the flipped state before
                // the server answers.
                setFavouredState(familiar.isFavoured());

                // The item's runtime type decides which API call is made; a Favorite of another
                // type only gets the local flip and repaint.
                if(familiar instanceof Question)
                    favQuestion((Question) familiar);
                else if(familiar instanceof User)
                    favUser((User) familiar);
                else if(familiar instanceof Document)
                    favDocument((Document) familiar);
                else if(familiar instanceof FlashCardStack || familiar instanceof FlashCardStackFeedItem){
                    // Flash card stacks have not been flipped, so the star keeps its current
                    // state, or shows filled while an undo is pending.
                    setFavouredState(familiar.isFavoured() || flashcardUndoTriggered);

                    // Whether a holder was passed to setContent decides between the feed-item
                    // endpoint path and the plain stack path.
                    if(parentFlashCardStackViewHolder != null)
                        favFlashCardStackViewHolder((FlashCardStackFeedItem) familiar);
                    else
                        favFlashCardStack((FlashCardStack)familiar);
                }
            }
        });
    }

    /**
     * The user's flag was already flipped by the click listener, so the request sends the new
     * state.
     */
    private void favUser(User curUser){
        ApiClientOAuth.getInstance().followUser(curUser, new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object value) {
                // Posting the user object lets EventBus subscribers refresh their copies.
                EventBus.getDefault().post(curUser);
                if(getContext() instanceof FeedContentActivity) {
                    FeedContentActivity parent = ((FeedContentActivity) getContext());
                    parent.refreshMyself(true);
                }
                // The choice of snackbar reads isFollowed, while the star is painted from
                // isFavoured.
                if(curUser.isFollowed())
                    ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_user_follow_toast), Snackbar.LENGTH_SHORT);
                else{
                    // Undo flips the flag again, repaints, and sends one more request with the
                    // restored state.
                    View.OnClickListener listener = v -> {
                        swapFavourAction(curUser);
                        setFavouredState(curUser.isFavoured());
                        favUser(curUser);
                    };

                    ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                            getResources().getString(R.string.follow_user_unfollow_toast),
                            listener, getResources().getString(R.string.snackbar_action_text),
                            null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The flag was flipped before the request, so flipping again on error restores the
                // state from before the tap.
                swapFavourAction(curUser);
                setFavouredState(curUser.isFavoured());
            }
        });
    }

    /**
     * As with users, the question's flag is already flipped when this request is sent.
     */
    private void favQuestion(Question curQuestion){
        ApiClientOAuth.getInstance().favourQuestion(curQuestion, new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object value) {
                EventBus.getDefault().post(curQuestion);
                // After a favour, the follow snackbar is shown only if showAppRatingPopup returns
                // false.
                if(curQuestion.isFavoured() && activity instanceof ExtendedAppCompatActivity) {
                    if(!((ExtendedAppCompatActivity)activity).showAppRatingPopup())
                        ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_question_follow_toast), Snackbar.LENGTH_SHORT);
                }
                else{
                    View.OnClickListener listener = v -> {
                        swapFavourAction(curQuestion);
                        setFavouredState(curQuestion.isFavoured());
                        favQuestion(curQuestion);
                    };

                    ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                            getResources().getString(R.string.follow_question_unfollow_toast),
                            listener, getResources().getString(R.string.snackbar_action_text),
                            null);
                }

                // Only one of these refreshes runs: the feed reloads itself, or the detail screen
                // updates its options dialog with this question.
                if(getContext() instanceof FeedContentActivity) {
                    FeedContentActivity parent = ((FeedContentActivity) getContext());
                    parent.refreshMyself(true);
                }
                else if (getContext() instanceof QuestionDetailActivityK){
                    QuestionDetailActivityK parent = ((QuestionDetailActivityK) getContext());
                    parent.updatePostOptionChooserDialog(curQuestion);
                }

            }

            @Override
            public void onError(Throwable e) {
                // After restoring the flag, the star is redrawn through the adapter rebinding this
                // row instead of by setFavouredState.
                swapFavourAction(curQuestion);
                if(parentQuestionViewHolder != null)
                    parentQuestionViewHolder.getParentAdapter().notifyItemChanged(parentQuestionViewHolder.getLayoutPosition());
                if(getContext() instanceof FeedContentActivity) {
                    FeedContentActivity parent = ((FeedContentActivity) getContext());
                    parent.refreshMyself(true);
                }
            }
        });
    }

    /**
     * The document's flag is already flipped here, as for questions and users.
     */
    private void favDocument(Document curDocument){
        ApiClientOAuth.getInstance().followDocument(curDocument, new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object value) {
                EventBus.getDefault().post(curDocument);
                if(curDocument.isFollowed()) {
                    ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_document_follow_toast), Snackbar.LENGTH_SHORT);
                } else{
                    View.OnClickListener listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swapFavourAction(curDocument);
                            setFavouredState(curDocument.isFavoured());
                            favDocument(curDocument);
                        }
                    };

                    ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                            getResources().getString(R.string.follow_document_unfollow_toast),
                            listener, getResources().getString(R.string.snackbar_action_text),
                            null);
                }

                // The hosting back-stack screen clears its cache and reloads after both success
                // and error.
                if(getContext() instanceof BackStackActivity) {
                    BackStackActivity parent = ((BackStackActivity) getContext());
                    parent.refreshMyselfClearCache();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reverses the optimistic flip from the click listener and repaints.
                swapFavourAction(curDocument);
                setFavouredState(curDocument.isFavoured());

                if(getContext() instanceof BackStackActivity) {
                    BackStackActivity parent = ((BackStackActivity) getContext());
                    parent.refreshMyselfClearCache();
                }
            }
        });

    }

    //Flashcard
    private void favFlashCardStackViewHolder(FlashCardStackFeedItem flashCardStackFeedItem){

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views.
        ApiClientOAuth.getInstance().followFlashCardStack(flashCardStackFeedItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralApiResponse generalApiResponse) {

                        // An unsuccessful answer changes no local state, and only the feed refresh
                        // below runs.
                        if(generalApiResponse.isSuccess()){

                            // The server's status, not a local flip, becomes the favoured flag.
                            flashCardStackFeedItem.setFavoured(generalApiResponse.getStatus());

                            if(flashCardStackFeedItem.isFavoured()) {
                                // After an undo tap, the follow snackbar was already shown, so it
                                // is not shown again.
                                if(!flashcardUndoTriggered)
                                    ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);
                            }
                            else{
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Undo flips the flag locally, shows the follow snackbar
                                        // at once, and sends the request again with the flag set.
                                        swapFavourAction(flashCardStackFeedItem);
                                        setFavouredState(flashCardStackFeedItem.isFavoured());
                                        ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);
                                        flashcardUndoTriggered = true;

                                        favFlashCardStackViewHolder(flashCardStackFeedItem);
                                    }
                                };

                                ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                                        getResources().getString(R.string.follow_flashcard_unfollow_toast),
                                        listener, getResources().getString(R.string.snackbar_action_text),
                                        null);
                            }

                            EventBus.getDefault().post(flashCardStackFeedItem);

                            setFavouredState(flashCardStackFeedItem.isFavoured());

                            // The flag is cleared after each successful answer, so it covers only
                            // the one response that follows the undo.
                            flashcardUndoTriggered = false;
                        }
                        else if(flashcardUndoTriggered){
                            flashcardUndoTriggered = false;
                            favFlashCardStackViewHolder(flashCardStackFeedItem);
                        }

                        if(getContext() instanceof FeedContentActivity) {
                            FeedContentActivity parent = ((FeedContentActivity) getContext());
                            parent.refreshMyself(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an undo had flipped the flag locally, so only then is it flipped
                        // back.
                        if(flashcardUndoTriggered)
                            swapFavourAction(flashCardStackFeedItem);
                        // This path runs only when parentFlashCardStackViewHolder was non-null at
                        // tap time, so the row can be redrawn.
                        parentFlashCardStackViewHolder.getParentAdapter().notifyItemChanged(parentFlashCardStackViewHolder.getLayoutPosition());
                        if(getContext() instanceof FeedContentActivity) {
                            FeedContentActivity parent = ((FeedContentActivity) getContext());
                            parent.refreshMyself(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Used when no parent holder was set; unlike the feed path, it also keeps userFollow and
     * followCount in step with the server.
     */
    private void favFlashCardStack(FlashCardStack flashCardStack){

        ApiClientOAuth.getInstance().followFlashCardStack(flashCardStack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralApiResponse generalApiResponse) {

                        if(generalApiResponse.isSuccess()){

                            // userFollow and favoured both take the server's status, so onError
                            // can repaint from userFollow.
                            flashCardStack.setUserFollow(generalApiResponse.getStatus());
                            flashCardStack.setFavoured(generalApiResponse.getStatus());

                            if(flashCardStack.isFavoured()) {
                                // Worked example: a count of 5 with status followed becomes 6.
                                flashCardStack.setFollowCount(flashCardStack.getFollowCount() + 1);

                                if(!flashcardUndoTriggered) {
                                    ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);

                                }
                            }
                            else{
                                // Worked example: a count of 5 with status unfollowed becomes 4.
                                flashCardStack.setFollowCount(flashCardStack.getFollowCount() - 1);

                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        swapFavourAction(flashCardStack);
                                        setFavouredState(flashCardStack.isFavoured());
                                        ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);
                                        flashcardUndoTriggered = true;

                                        favFlashCardStack(flashCardStack);
                                    }
                                };

                                ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                                        getResources().getString(R.string.follow_flashcard_unfollow_toast),
                                        listener, getResources().getString(R.string.snackbar_action_text),
                                        null);

                                // The flag is cleared on this unfollow branch; the followed branch
                                // above does not change it.
                                flashcardUndoTriggered = false;
                            }

                            EventBus.getDefault().post(flashCardStack);


                            setFavouredState(flashCardStack.isFavoured());

                            // A study screen hosting this view clears its cache and reloads after
                            // each successful answer.
                            if(getContext() instanceof StudyFlashCardActivityK) {
                                StudyFlashCardActivityK parent = ((StudyFlashCardActivityK) getContext());
                                parent.refreshMyselfClearCache();
                            }
                        }
                        else if(flashcardUndoTriggered){
                            flashcardUndoTriggered = false;
                            favFlashCardStack(flashCardStack);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // userFollow still holds the last status from the server, so the star
                        // returns to that state.
                        setFavouredState(flashCardStack.isUserFollow());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counter mode: the follow count is changed when the undo tap happens, not when the answer
     * arrives, so the count in the UI updates at once.
     */
    private void favFlashCardStackWithCounter(FlashCardStack flashCardStack){

        ApiClientOAuth.getInstance().followFlashCardStack(flashCardStack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralApiResponse generalApiResponse) {

                        if(generalApiResponse.isSuccess()){

                            // userFollow and favoured both take the server status; the branch
                            // below reads isFavoured.
                            flashCardStack.setUserFollow(generalApiResponse.getStatus());
                            flashCardStack.setFavoured(generalApiResponse.getStatus());

                            // The status was just copied into both flags, so this branch follows
                            // the server's answer.
                            if(flashCardStack.isFavoured()) {

                                // Only counts up when the follow did not come from an undo, since
                                // the undo tap already added one; for example, 5 becomes 4 on
                                // unfollow, 5 again on the undo tap, and stays 5 when the follow
                                // answer arrives.
                                if(!flashcardUndoTriggered) {
                                    flashCardStack.setFollowCount(flashCardStack.getFollowCount() + 1);
                                    ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);
                                }
                            }
                            else{
                                flashCardStack.setFollowCount(flashCardStack.getFollowCount() - 1);

                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Adds the follow back before the server answers; the
                                        // answer's branch above then skips the increment because
                                        // the flag is set.
                                        flashCardStack.setFollowCount(flashCardStack.getFollowCount() + 1);
                                        swapFavourAction(flashCardStack);

                                        setFavouredState(flashCardStack.isFavoured());
                                        ((ExtendedAppCompatActivity)activity).showSnackBar(getResources().getString(R.string.follow_flashcard_follow_toast), Snackbar.LENGTH_SHORT);
                                        flashcardUndoTriggered = true;

                                        // The change event and the stack are posted right away, so
                                        // listeners see the restored count before the server
                                        // answers.
                                        EventBus.getDefault().post(new MessageEvent("FC_CARD_SET_FOLLOW_CHANGE"));

                                        EventBus.getDefault().post(flashCardStack);

                                        favFlashCardStackWithCounter(flashCardStack);
                                    }
                                };

                                ((ExtendedAppCompatActivity)activity).showSnackBarWithAction(
                                        getResources().getString(R.string.follow_flashcard_unfollow_toast),
                                        listener, getResources().getString(R.string.snackbar_action_text),
                                        null);

                                // The flag is cleared on the unfollow branch; the follow branch
                                // leaves it as it is.
                                flashcardUndoTriggered = false;
                            }

                            setFavouredState(flashCardStack.isFavoured());

                            // Posts the change event after every successful answer, in either
                            // direction.
                            EventBus.getDefault().post(new MessageEvent("FC_CARD_SET_FOLLOW_CHANGE"));
                        }
                        // The back-stack screen refreshes after every answer, successful or not.
                        if(getContext() instanceof BackStackActivity) {
                            ((BackStackActivity)getContext()).refreshMyselfClearCache();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Repaints from userFollow, the last status the server returned.
                        setFavouredState(flashCardStack.isUserFollow());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only stops taps; setFavouredState still repaints the star while disabled.
     */
    public void toggleDisabled(boolean disabled){
        this.disabled = disabled;
    }

    /**
     * Favoured shows a filled star tinted yellow_favorite; otherwise an outline star tinted with
     * the custom inactive color or black_600.
     */
    public void setFavouredState(boolean isFavoured){
        if(isFavoured) {
            binding.imageButtonStar.setImageResource(R.drawable.ic_star_filled);
            binding.imageButtonStar.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.yellow_favorite)));
        } else {
            binding.imageButtonStar.setImageResource(R.drawable.ic_star);

            // 0 means the inactive-tint attribute was not set.
            if(colorTintInactive == 0)
                binding.imageButtonStar.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.black_600)));
            else
                binding.imageButtonStar.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorTintInactive)));
        }
    }

    /**
     * Only flips the local flag; it sends no request and does not repaint.
     */
    protected void swapFavourAction(Favorite favorite){
        favorite.setFavoured(!favorite.isFavoured());
    }
}
