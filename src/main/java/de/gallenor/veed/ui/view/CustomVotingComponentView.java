/*
 * Renders a heart upvote button with a score counter and sends vote toggles for answers,
 * questions, documents and flash card stacks. Callers bind a model through one of the setContent
 * overloads, which draws its current state and, for most overloads, attaches a click listener. A
 * click changes the model's counts and the drawing first, then calls the API client; the callbacks
 * either apply the server's counts or reverse the local change. The inProgress flag is shared by
 * every path so only one request runs at a time, and every setContent or setContentAndDisable call
 * clears it. XML attributes, read once at construction, set spacing, icon size, text size, border
 * and inactive tint.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewVotingComponentBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.vote.VoteResponse;
import de.gallenor.veed.entities.vote.Votes;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.viewHolder.QuestionViewHolderK;
import de.gallenor.veed.ui.viewHolder.question_detail.AnswerItemViewHolderK;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CustomVotingComponentView extends LinearLayout
{
	// backend connectivity
	private Boolean inProgress = false;
	/**
	 * Set only through toggleDisabled and checked only by the listener from setVoteClicks; the
	 * flash card listeners ignore it.
	 */
	private boolean disabled = false;
	/**
	 * Turned on by each answer, question or document click before any other check, and turned off
	 * 2 seconds later by a posted callback, so clicks in that window are dropped.
	 */
	private boolean disabledThrottle = false;
	/**
	 * Kept so a failed vote can ask the holder's adapter to rebind its row; each is set only by
	 * the matching setContent overload.
	 */
	private QuestionViewHolderK parentQuestionViewHolder;
	private AnswerItemViewHolderK parentAnswerViewHolder;

	// layout
	private ViewVotingComponentBinding binding;
	/**
	 * Layout values from XML attributes; zero means not set, so setupAttributes and the visibility
	 * logic skip them.
	 */
	private int textMarginStart;
	private int iconSize;
	private int textSize;
	private Boolean hasBorder = false;
	private Boolean alwaysShowText = false;
	/**
	 * A color resource id, not a color value; 0 selects the default black_600 tint.
	 */
	private int colorTintInactive = 0;
	/**
	 * When non-zero, a zero score hides the counter as INVISIBLE instead of GONE, so its reserved
	 * width stays in the layout.
	 */
	private int minWidthForCounter = 0;

	/**
	 * Builds the view without reading attributes, so every layout field keeps its zero or false
	 * default.
	 */
	public CustomVotingComponentView( Context context )
	{
		super( context );
		init( context );
	}

	public CustomVotingComponentView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init( context );
		// Attributes must be read before setupAttributes, which applies the fields they fill.
		getCustomAttributes( attrs );
		setupAttributes();
	}

	public CustomVotingComponentView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
		init( context );
		getCustomAttributes( attrs );
		setupAttributes();
	}

	private void init( Context context )
	{
		LayoutInflater mInflater = LayoutInflater.from( context );
		// With attachToRoot true the returned view is this layout itself, and the binding finds
		// the inflated children inside it.
		View view = mInflater.inflate( R.layout.view_voting_component, this, true );
		binding = ViewVotingComponentBinding.bind( view );
	}

	private void getCustomAttributes( AttributeSet attrs )
	{
		TypedArray attributes = getContext().obtainStyledAttributes( attrs, R.styleable.CustomVotingComponentView );

		// The numbers are positions in the CustomVotingComponentView styleable array, so they must
		// follow that array's order; each value is read only when present, leaving the field
		// default otherwise.
		if( attributes.hasValue( 4 ) )
			textMarginStart = attributes.getDimensionPixelSize( 4, 0 );

		if( attributes.hasValue( 6 ) )
			hasBorder = attributes.getBoolean( 6, false );

		if( attributes.hasValue( 2 ) )
			iconSize = attributes.getDimensionPixelSize( 2, 0 );

		if( attributes.hasValue( 1 ) )
			colorTintInactive = attributes.getResourceId( 1, 0 );

		if( attributes.hasValue( 3 ) )
			minWidthForCounter = attributes.getDimensionPixelSize( 3, 0 );

		if( attributes.hasValue( 5 ) )
			textSize = attributes.getDimensionPixelSize( 5, 0 );

		if( attributes.hasValue( 0 ) )
			alwaysShowText = attributes.getBoolean( 0, false );

		// The TypedArray goes back to the shared pool here and must not be used afterwards.
		attributes.recycle();
	}

	private void setupAttributes()
	{
		// A zero margin means the attribute was absent, so the layout's own constraints stay as
		// they are.
		if( textMarginStart != 0 )
		{
			ConstraintSet set = new ConstraintSet();
			// Cloning the live layout means applying the set back changes only the counter's start
			// margin.
			set.clone( binding.rootConstraintLayout );
			set.setMargin( binding.textViewVoteScore.getId(), ConstraintSet.START, textMarginStart );
			set.applyTo( binding.rootConstraintLayout );
		}

		if( hasBorder )
			binding.rootConstraintLayout.setBackground( getResources().getDrawable( R.drawable.background_black_400_border_rounded ) );

		if( iconSize != 0 )
			binding.imageButtonUpvote.setIconSize( iconSize );

		if( minWidthForCounter != 0 )
			binding.textViewVoteScore.setMinWidth( minWidthForCounter );

		// The size was read in pixels, so it is set in pixels to avoid a second density scaling.
		if( textSize != 0 )
			binding.textViewVoteScore.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );

		if( alwaysShowText )
			binding.textViewVoteScore.setVisibility( View.VISIBLE );
	}

	// answer content
	public void setContent( AnswerItemViewHolderK holderAnswer, Votes voteContainer, Votes parentVoteContainer )
	{
		// With a null container nothing is drawn and no listener is attached, but inProgress is
		// still cleared.
		if( voteContainer != null )
		{
			// Stored for voteUp(Answer, Question), whose error path rebinds this holder's row.
			this.parentAnswerViewHolder = holderAnswer;

			setVoteState( voteContainer.hasVotes(), voteContainer.getVoteScore(), voteContainer.getUservote() );
			setVoteClicks( voteContainer, parentVoteContainer );
		}

		// Clearing here means a rebind while a request is still running lets the next click start
		// another one.
		inProgress = false;
	}

	/**
	 * Draws a read-only score: the listener is removed so clicks do nothing, and with a border the
	 * button's visibility is left as the layout set it. questionVotes must not be null.
	 */
	public void setDisabledContent( QuestionViewHolderK holderQuestion, Votes questionVotes )
	{
		if( !hasBorder )
			binding.imageButtonUpvote.setVisibility( View.VISIBLE );

		setVoteScore( true, questionVotes.getVoteScore() );

		binding.imageButtonUpvote.setOnClickListener( null );
	}

	public void setContent( QuestionViewHolderK holderQuestion, Votes voteContainer, Votes parentVoteContainer )
	{
		if( voteContainer != null )
		{
			// Stored for voteUp(Question), whose error path rebinds this holder's row.
			this.parentQuestionViewHolder = holderQuestion;

			setVoteState( voteContainer.hasVotes(), voteContainer.getVoteScore(), voteContainer.getUservote() );
			setVoteClicks( voteContainer, parentVoteContainer );
		}

		inProgress = false;
	}

	public void setContent( Votes voteContainer, Votes parentVoteContainer )
	{
		// Without a user vote the container is drawn in the inactive style and no listener is
		// attached by this call.
		if( voteContainer != null && voteContainer.getUservote() != null )
		{
			setVoteState( voteContainer.hasVotes(), voteContainer.getVoteScore(), voteContainer.getUservote() );
			setVoteClicks(  voteContainer, parentVoteContainer );
		}
		else if( voteContainer != null )
		{
			setDisabledState( voteContainer.hasVotes(), voteContainer.getVoteScore() );
		}

		inProgress = false;
	}

	/**
	 * Draws the state only; no click listener is attached by this call.
	 */
	public void setContentAndDisable( Votes voteContainer )
	{
		setVoteState( voteContainer.hasVotes(), voteContainer.getVoteScore(), voteContainer.getUservote() );

		inProgress = false;
	}

	public void setContentAndDisable( Notification notification )
	{
		// An empty vote string falls into setColorVote's default branch, giving the inactive heart
		// with a 0 score.
		setVoteState( false, 0, "" );

		inProgress = false;
	}

    public void setContent(FlashCardStack flashCard)
	{
		if(flashCard != null)
		{
			setColorVote( flashCard.getUservote() );
			// The counter shows the upvote count rather than getVoteScore, the same value
			// calculateNewVoteScoreFlashcard shows after a click.
			setVoteScore( flashCard.hasVotes(), flashCard.getUpvotes() );
			setVoteFlashCard( flashCard );
		}

		inProgress = false;
	}

	public void setContent(FlashCardStackFeedItem flashCard)
	{
		if(flashCard != null)
		{
			setColorVote( flashCard.getUservote() );
			setVoteScore( flashCard.hasVotes(), flashCard.getUpvotes() );
			setVoteFlashCard( flashCard );
		}

		inProgress = false;
	}

	/**
	 * Draws the score like setVoteScore, then forces the inactive tint, the outlined heart and the
	 * plain border whatever the user's vote is.
	 */
	private void setDisabledState( boolean hasVotes, int voteScore )
	{
		binding.textViewVoteScore.setText( Utils.formatNumber(voteScore) );

		if(voteScore != 0)
		{
			TransitionManager.endTransitions( binding.rootConstraintLayout );
			TransitionManager.beginDelayedTransition( binding.rootConstraintLayout, new ChangeBounds().setDuration( 100 ) );

			binding.textViewVoteScore.setVisibility( View.VISIBLE );
		}
		else if( alwaysShowText )
			binding.textViewVoteScore.setVisibility( View.VISIBLE );
		else if(minWidthForCounter != 0)
			binding.textViewVoteScore.setVisibility( View.INVISIBLE );
		else
			binding.textViewVoteScore.setVisibility( View.GONE );

		if( colorTintInactive == 0 )
		{
			binding.imageButtonUpvote.setIconTintResource(R.color.black_600);
			binding.textViewVoteScore.setTextColor( ContextCompat.getColor(getContext(), R.color.black_600));

		}
		else
		{
			binding.imageButtonUpvote.setIconTintResource(colorTintInactive);
			binding.textViewVoteScore.setTextColor( ContextCompat.getColor(getContext(), colorTintInactive ));
		}

		binding.imageButtonUpvote.setIconResource(R.drawable.ic_heart_bordered);

		if( hasBorder )
			binding.rootConstraintLayout.setBackground( getResources().getDrawable( R.drawable.background_black_400_border_rounded ) );
	}

	private void setVoteState( boolean hasVotes, int voteScore, String userVote )
	{
		setColorVote( userVote );
		setVoteScore( hasVotes, voteScore );
	}

    /**
     * A click passes four guards, then changes the container's counts and the drawing at once,
     * before any response. uservote itself is left at its old value until the server answers,
     * which is what lets undoVoteChange reverse the step from it.
     */
    private void setVoteClicks( Votes voteContainerItem, Votes parentVoteContainer )
	{
        binding.imageButtonUpvote.setOnClickListener( view ->
		{
			if( disabled )
				return;

			if( disabledThrottle )
				return;

			// The throttle starts before the verification check, so even a refused click blocks
			// further clicks for 2000 ms; the Handler posts to the looper of the thread handling
			// the click.
			disabledThrottle = true;
			new Handler().postDelayed( () -> disabledThrottle = false, 2000 );

			if( !checkAllowedToVote() )
				return;

			if( !inProgress )
			{
				inProgress = true;

				// Example: uservote "false" with 4 upvotes becomes a green heart with 5 upvotes;
				// uservote "up" with 4 turns the heart inactive with 3.
				if ( voteContainerItem.getUservote().equals( "false" ) )
				{
					setColorVote("up");

					voteContainerItem.setUpvotes(voteContainerItem.getUpvotes() + 1);

					setVoteScore(true, voteContainerItem.getVoteScore());
				}
				else if ( voteContainerItem.getUservote().equals( "down" ) )
				{
					setColorVote("up");

					voteContainerItem.setUpvotes(voteContainerItem.getUpvotes() + 1);
					voteContainerItem.setDownvotes(voteContainerItem.getDownvotes() - 1);

					setVoteScore(true, voteContainerItem.getVoteScore());
				}
				else if ( voteContainerItem.getUservote().equals( "up" ) )
				{
					setColorVote("false");

					voteContainerItem.setUpvotes(voteContainerItem.getUpvotes() - 1);

					setVoteScore( voteContainerItem.hasVotes(), voteContainerItem.getVoteScore());
				}

				// Answer is checked first and needs a Question parent. For any other combination
				// no request is sent and inProgress stays true until the next bind clears it.
				if( voteContainerItem instanceof Answer && parentVoteContainer instanceof  Question)
					voteUp((Answer) voteContainerItem, (Question) parentVoteContainer);
				else if( voteContainerItem instanceof Document )
					voteUp( (Document) voteContainerItem );
				else if( voteContainerItem instanceof Question )
					voteUp( (Question) voteContainerItem );
			}
		});
	}

	/**
	 * Returns true only for a verified signed-in user. Otherwise it tries to show a snackbar on
	 * the hosting activity, looking at the context and then one wrapper level down, and returns
	 * false; any exception while doing so is swallowed so the click just ends.
	 */
	private boolean checkAllowedToVote()
	{
		if( AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().isVerified() )
			return true;

		try
		{
			if( getContext() instanceof ExtendedAppCompatActivity )
			{
				( ( ExtendedAppCompatActivity ) getContext() ).showSnackBar( getContext().getResources().getString( R.string.verify_user_vote_block ), Toast.LENGTH_SHORT );
			}
			else if( getContext() instanceof ContextWrapper)
			{
				// A view inflated with a themed context gets a ContextWrapper, whose base may be
				// the activity.
				Context baseContext = ( ( ContextWrapper ) getContext() ).getBaseContext();

				if( baseContext instanceof ExtendedAppCompatActivity )
					( ( ExtendedAppCompatActivity ) baseContext ).showSnackBar( getContext().getResources().getString( R.string.verify_user_vote_block ), Toast.LENGTH_SHORT );
			}
		}
		catch ( Exception e )
		{
		}

		return false;
	}

	/**
	 * Flash card listeners check verification and inProgress only, not disabled or the throttle.
	 * Each click sends "up"; calculateNewVoteScoreFlashcard turns a repeated up into removing the
	 * vote.
	 */
	private void setVoteFlashCard(FlashCardStackFeedItem flashCardStack)
	{
		binding.imageButtonUpvote.setOnClickListener(view -> {
			if( !checkAllowedToVote() )
				return;

			if (!inProgress) {
				inProgress = true;
				voteFlashcard(flashCardStack, "up");
			}
		});
	}

	private void setVoteFlashCard(FlashCardStack flashCardStack)
	{
		binding.imageButtonUpvote.setOnClickListener(view -> {
			if( !checkAllowedToVote() )
				return;

			if (!inProgress) {
				inProgress = true;
				voteFlashcard(flashCardStack, "up");
			}
		});
	}

	private void voteUp( Document documentItem)
	{
		ApiClientOAuth.getInstance().voteDocument( documentItem, true, new SingleObserver<VoteResponse>() {
			@Override
			public void onSubscribe(Disposable disposable) {}

			@Override
			public void onSuccess(VoteResponse voteResponse) {
				// Server values replace the optimistic upvotes and uservote, so the drawing made
				// at click time may no longer match them until the next bind.
				setVoteResponse(documentItem, voteResponse);

				// Posting the changed document lets EventBus subscribers update their copies.
				EventBus.getDefault().post(documentItem);

				Bundle analyticsBundle = new Bundle();

				if( documentItem.getUniversityName() != null )
				{
					analyticsBundle.putString("University", documentItem.getUniversityName());
				}

				AppController.getInstance().logFirebaseEvent(getContext(), "upvote_document", analyticsBundle);

				inProgress = false;
			}

			@Override
			public void onError(Throwable e) {
				// Takes back the optimistic change and redraws this view directly. Answers and
				// questions instead rebind through their adapter.
				undoVoteChange(documentItem);
				resetVoteAction(documentItem);

				setColorVote(documentItem.getUservote());
				setVoteScore(documentItem.hasVotes(), documentItem.getVoteScore());

				inProgress = false;
			}
		});
	}

	private void voteUp(Answer answerItem, Question questionItem)
	{
		// The question's type name is sent along with the answer vote.
		ApiClientOAuth.getInstance().voteAnswer(answerItem, questionItem.getQuestionType().name(), true, new SingleObserver<VoteResponse>() {
			@Override
			public void onSubscribe(Disposable disposable) {}

			@Override
			public void onSuccess(VoteResponse voteResponse) {
				setVoteResponse(answerItem, voteResponse);
				// The rating popup shows only when the vote is now up and the context is the
				// activity itself, not a wrapper.
				if (answerItem.getUservote().equals("up") && getContext() instanceof ExtendedAppCompatActivity)
				{
					( ( ExtendedAppCompatActivity ) getContext() ).showAppRatingPopup();
				}

				// Any exception while building the analytics event is swallowed, so inProgress is
				// still cleared below.
				try
				{
					Bundle analyticsBundle = new Bundle();

					String universityName = "";
					switch (questionItem.getQuestionType())
					{
						case group:
							universityName = questionItem.getGroup().getUniversityName();
							break;
						case course:
							universityName = questionItem.getCourse().getUniversityName();
							break;
						default:
							break;
					}

					analyticsBundle.putString("University", universityName);

					// The event name follows the server's uservote: anything other than "up" is
					// logged as a downvote.
					if (voteResponse.getUservote().equals("up"))
					{
						AppController.getInstance().logFirebaseEvent(getContext(), "upvote_post", analyticsBundle);
					}
					else
					{
						AppController.getInstance().logFirebaseEvent(getContext(), "downvote_post", analyticsBundle);
					}
				}
				catch ( Exception e )
				{

				}
				inProgress = false;
			}

			@Override
			public void onError(Throwable e) {
				// undoVoteChange reads uservote, which the click left at its old value, so it
				// reverses exactly the optimistic step.
				undoVoteChange(answerItem);
				resetVoteAction(answerItem);

				// Rebinding the row redraws this view from the restored model;
				// parentAnswerViewHolder is set only by the answer setContent overload.
				parentAnswerViewHolder.getParentAdapter().notifyItemChanged(parentAnswerViewHolder.getLayoutPosition());
				inProgress = false;
			}
		});
	}

	private void voteUp( Question questionItem)
	{
		ApiClientOAuth.getInstance().voteQuestion( questionItem, true, new SingleObserver<VoteResponse>() {
			@Override
			public void onSubscribe(Disposable disposable) {}

			@Override
			public void onSuccess(VoteResponse voteResponse) {
				setVoteResponse(questionItem, voteResponse);

				EventBus.getDefault().post(questionItem);

				if (questionItem.getUservote().equals("up") && getContext() instanceof ExtendedAppCompatActivity)
				{
					( ( ExtendedAppCompatActivity ) getContext() ).showAppRatingPopup();
				}

				// For questions only a vote that is now up is logged.
				if (questionItem.getUservote().equals("up"))
				{
					Bundle analyticsBundle = new Bundle();

					String universityName = "";
					switch (questionItem.getQuestionType())
					{
						case group:
							universityName = questionItem.getGroup().getUniversityName();
							break;
						case course:
							universityName = questionItem.getCourse().getUniversityName();
							break;
						default:
							break;
					}

					analyticsBundle.putString("University", universityName);
					AppController.getInstance().logFirebaseEvent(getContext(), "upvote_post", analyticsBundle);
				}

				// The feed activity is refreshed on success and on failure alike.
				if (getContext() instanceof FeedContentActivity) {
					((FeedContentActivity) getContext()).refreshMyself(false);
				}

				inProgress = false;
			}

			@Override
			public void onError(Throwable e) {
				undoVoteChange(questionItem);
				resetVoteAction(questionItem);

				// parentQuestionViewHolder is set only by the question setContent overload.
				parentQuestionViewHolder.getParentAdapter().notifyItemChanged(parentQuestionViewHolder.getLayoutPosition());

				if (getContext() instanceof FeedContentActivity) {
					((FeedContentActivity) getContext()).refreshMyself(false);
				}

				inProgress = false;
			}
		});
	}

    /**
     * tempVote keeps the vote from before the optimistic change so a failure can restore it. The
     * request runs on the io scheduler and its result is handled on the main thread, where the
     * view is redrawn.
     */
    private void voteFlashcard(FlashCardStack flashCardStack, String vote)
	{
		String tempVote = flashCardStack.getUservote();

		calculateNewVoteScoreFlashcard(flashCardStack, vote);

		ApiClientOAuth.getInstance().voteFlashCardStack( flashCardStack.getId(), vote ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread()).subscribe( new Observer<GeneralApiResponse>()
		{
			@Override
			public void onSubscribe(Disposable disposable) {	}

			@Override
			public void onNext(GeneralApiResponse generalApiResponse) {
				// On a response with success false, the count added for the current vote is
				// removed, then the old vote is recalculated. Example: "false" with 5 upvotes
				// became "up" with 6; this drops to 5, and since "false" is neither up nor down
				// the recalculation only sets uservote back to "false".
				if(!generalApiResponse.isSuccess() )
				{
					if( flashCardStack.getUservote().equals( "up" ))
						flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1 );
					else if( flashCardStack.getUservote().equals( "down" ))
						flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1 );

					calculateNewVoteScoreFlashcard(flashCardStack, tempVote);
				}

				// inProgress is cleared only in onNext and onError; onComplete does nothing.
				inProgress = false;
			}

			@Override
			public void onError(Throwable e) {
				// Example: "down" with 5 up and 2 down became "up" with 6 up and 1 down; the
				// decrement is skipped for an old down vote, and recalculating "down" from "up"
				// moves one vote back, giving 5 up, 2 down and uservote "down".
				if( "up".equals( flashCardStack.getUservote() ) && !"down".equals( tempVote ) )
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1 );
				calculateNewVoteScoreFlashcard(flashCardStack, tempVote);

				inProgress = false;
			}

			@Override
			public void onComplete() {    }
		});
	}

	/**
	 * Same request and rollback flow as the FlashCardStack overload, for feed items.
	 */
	private void voteFlashcard(FlashCardStackFeedItem flashCardStack, String vote)
	{
		String tempVote = flashCardStack.getUservote();

		calculateNewVoteScoreFlashcard(flashCardStack, vote);

		ApiClientOAuth.getInstance().voteFlashCardStack( flashCardStack.getId(), vote ).subscribeOn( Schedulers.io()).observeOn( AndroidSchedulers.mainThread()).subscribe( new Observer<GeneralApiResponse>()
		{
			@Override
			public void onSubscribe(Disposable disposable) {	}

			@Override
			public void onNext(GeneralApiResponse generalApiResponse) {
				if(!generalApiResponse.isSuccess() )
				{
					if( flashCardStack.getUservote().equals( "up" ))
						flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1 );
					else if( flashCardStack.getUservote().equals( "down" ))
						flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1 );

					calculateNewVoteScoreFlashcard(flashCardStack, tempVote);
				}

				inProgress = false;
			}

			@Override
			public void onError(Throwable e) {
				if( "up".equals( flashCardStack.getUservote() ) && !"down".equals( tempVote ) )
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1 );
				calculateNewVoteScoreFlashcard(flashCardStack, tempVote);

				inProgress = false;
			}

			@Override
			public void onComplete() {    }
		});
	}

    /**
     * Applies vote as a toggle: the same vote as the current one removes it and stores "false",
     * the opposite one moves a count across, and from any other state it adds one. A null uservote
     * leaves the stack, the view and the event bus untouched. Example: "down" with 3 up and 2 down
     * plus vote "up" gives 4 up, 1 down and uservote "up".
     */
    private void calculateNewVoteScoreFlashcard(FlashCardStack flashCardStack, String vote)
	{
		if(flashCardStack.getUservote() == null)
			return;

		switch ( flashCardStack.getUservote())
		{
			case "up":
				if(vote.equals("up"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1);
					vote = "false";
				}
				else if(vote.equals("down"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1);
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() + 1);
				}
				break;
			case "down":
				if(vote.equals("down"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1);
					vote = "false";
				}
				else if(vote.equals("up"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1);
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() + 1);
				}
				break;
			default:
				if(vote.equals("down"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() + 1);
				}
				else if(vote.equals("up"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() + 1);
				}
				break;
		}

		flashCardStack.setUservote(vote);

		setColorVote(vote);
		setVoteScore(flashCardStack.hasVotes(), flashCardStack.getUpvotes());

		// Posting the changed stack lets EventBus subscribers update their copies.
		EventBus.getDefault().post(flashCardStack);
	}

	/**
	 * Same toggle table as the FlashCardStack overload, for feed items.
	 */
	private void calculateNewVoteScoreFlashcard(FlashCardStackFeedItem flashCardStack, String vote)
	{
		if(flashCardStack.getUservote() == null)
			return;

		switch ( flashCardStack.getUservote())
		{
			case "up":
				if(vote.equals("up"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1);
					vote = "false";
				}
				else if(vote.equals("down"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() - 1);
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() + 1);
				}
				break;
			case "down":
				if(vote.equals("down"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1);
					vote = "false";
				}
				else if(vote.equals("up"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() - 1);
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() + 1);
				}
				break;
			default:
				if(vote.equals("down"))
				{
					flashCardStack.setDownvotes(flashCardStack.getDownvotes() + 1);
				}
				else if(vote.equals("up"))
				{
					flashCardStack.setUpvotes(flashCardStack.getUpvotes() + 1);
				}
				break;
		}

		flashCardStack.setUservote(vote);

		setColorVote(vote);
		setVoteScore(flashCardStack.hasVotes(), flashCardStack.getUpvotes());

		EventBus.getDefault().post(flashCardStack);
	}

	// general methods
	private void setVoteScore( boolean hasVotes, int voteScore )
	{
		binding.textViewVoteScore.setText( Utils.formatNumber(voteScore) );

		// A non-zero score shows the counter and animates the bounds change over 100 ms, ending
		// any running transition first so they don't overlap. A zero score shows "0" with
		// alwaysShowText, keeps the space when a minimum width is set, and otherwise collapses the
		// counter.
		if( voteScore != 0 )
		{
			TransitionManager.endTransitions( binding.rootConstraintLayout );
			TransitionManager.beginDelayedTransition( binding.rootConstraintLayout, new ChangeBounds().setDuration( 100 ) );

			binding.textViewVoteScore.setVisibility( View.VISIBLE );
		}
		else if( alwaysShowText )
			binding.textViewVoteScore.setVisibility( View.VISIBLE );
		else if( minWidthForCounter != 0)
			binding.textViewVoteScore.setVisibility( View.INVISIBLE );
		else
			binding.textViewVoteScore.setVisibility( View.GONE );
	}

	/**
	 * Only "up" gets the active look; null keeps the current look, and any other string, including
	 * "down", "false" or an empty one, gets the inactive look.
	 */
	private void setColorVote( String vote )
	{
		if( vote == null )
			return;

		switch (vote)
		{
			case "up":
				binding.imageButtonUpvote.setIconTintResource(R.color.green_like);
				binding.textViewVoteScore.setTextColor( ContextCompat.getColor(getContext(), R.color.green_like ));
				binding.imageButtonUpvote.setIconResource(R.drawable.ic_heart_filled);

				if( hasBorder )
					binding.rootConstraintLayout.setBackground( getResources().getDrawable( R.drawable.background_button_green_only_rounded ) );

				break;
			default:
				if( colorTintInactive == 0 )
				{
					binding.imageButtonUpvote.setIconTintResource(R.color.black_600);
					binding.textViewVoteScore.setTextColor( ContextCompat.getColor(getContext(), R.color.black_600 ));

				}
				else
				{
					binding.imageButtonUpvote.setIconTintResource(colorTintInactive);
					binding.textViewVoteScore.setTextColor( ContextCompat.getColor(getContext(), colorTintInactive ));
				}

				binding.imageButtonUpvote.setIconResource(R.drawable.ic_heart_bordered);

				if( hasBorder )
					binding.rootConstraintLayout.setBackground( getResources().getDrawable( R.drawable.background_black_400_border_rounded ) );
				break;
		}
	}

	/**
	 * Copies upvotes, uservote and rating from the response; downvotes are not copied and keep
	 * their local value.
	 */
	private void setVoteResponse(Votes voteItem, VoteResponse voteResponse)
	{
		voteItem.setUpvotes(voteResponse.getUpvotes());
		voteItem.setUservote(voteResponse.getUservote());
		voteItem.setRating(voteResponse.getRating());
	}

	/**
	 * Writes each of the three fields back with its current value, so the counts stay as
	 * undoVoteChange left them.
	 */
	private void resetVoteAction( Votes votes )
	{
		votes.setUpvotes( votes.getUpvotes() );
		votes.setDownvotes( votes.getDownvotes() );
		votes.setUservote(votes.getUservote());
	}

	/**
	 * Reverses the click's optimistic step by reading the uservote the click left untouched.
	 * Example: "down" with 3 up and 2 down became 4 up and 1 down; this gives back 3 and 2.
	 */
	private void undoVoteChange( Votes votes )
	{
		if( "up".equals( votes.getUservote() ) )
			votes.setUpvotes( votes.getUpvotes() + 1 );
		else if( "down".equals( votes.getUservote() ) )
		{
			votes.setUpvotes( votes.getUpvotes() - 1 );
			votes.setDownvotes( votes.getDownvotes() + 1 );
		}
		else if( "false".equals( votes.getUservote() ) )
			votes.setUpvotes( votes.getUpvotes() - 1 );
	}

	/**
	 * Affects only the listener from setVoteClicks; flash card clicks are not blocked.
	 */
	public void toggleDisabled( boolean disabled )
	{
		this.disabled = disabled;
	}
}
