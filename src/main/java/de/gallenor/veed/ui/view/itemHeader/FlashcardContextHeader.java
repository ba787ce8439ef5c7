/*
 * Inflates a header layout into this LinearLayout and fills it with uploader name, karma, time and
 * course details for a flashcard stack. Every constructor calls init, which creates the binding
 * that every other method writes through, so the binding exists before either setData overload
 * runs. The feed-item overload sets the uploader block and time, then switches on the content type
 * to a helper that adjusts the course row and visibilities. The stack overload first applies the
 * given text size and colour, then shows the creator. Where the creator has a positive id, it
 * wires clicks to openCreatorProfile, which records a back stack entry and starts the profile
 * screen with a shared-element transition.
 */
package de.gallenor.veed.ui.view.itemHeader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewFlashcardHeaderBinding;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

/**
 * View that represents a header of context information for a flashcard stack.
 * Use setData(FlashCardStackFeedItem item, NewsfeedContentType type) to set the data to display and trigger the display creation
 */
public class FlashcardContextHeader extends LinearLayout
{
	/**
	 * Kept from the constructor and used for the inflater, colour resources and transition-name
	 * strings.
	 */
	private Context context;
	private ViewFlashcardHeaderBinding binding;

	public FlashcardContextHeader(Context context) {
		super(context);
		this.context = context;

		// Must run before setData, because binding is only assigned in init.
		init();
	}

	public FlashcardContextHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public FlashcardContextHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		init();
	}

	public void init()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view itself, so bind looks up the header's
		// children beneath it.
		View view = inflater.inflate(R.layout.view_flashcard_header, this, true);

		binding = ViewFlashcardHeaderBinding.bind(view);
	}

	/**
	 * Fills the header from a feed item. The uploader block is shown only when user data exists.
	 * Content types not handled by the switch leave the course row and its other visibilities as
	 * an earlier call left them.
	 */
	public void setData(FlashCardStackFeedItem item, NewsfeedContentType type)
	{
		if(item.getUserData() != null)
		{
			binding.uploaderLinearLayout.setVisibility(VISIBLE);
			binding.uploaderNameTextView.setText(item.getUserData().getName().trim());
			// Karma is shown only for user ids above zero. Its visibility is set in both branches.
			if(item.getUserData().getUserId() > 0)
			{
				binding.karmaTextView.setVisibility(View.VISIBLE);
				binding.karmaTextView.setText(Utils.formatNumber(item.getUserData().getKarmaPoints()));
			}
			else
			{
				binding.karmaTextView.setVisibility(View.GONE);
			}
		}
		else
		{
			binding.uploaderLinearLayout.setVisibility(GONE);
		}

		// The time is set whether or not uploader data exists.
		binding.timeTextView.setText(item.getTimeString());


		// The helpers run after the uploader block is set, so they can override its visibility. A
		// null type throws NullPointerException here.
		switch (type)
		{
			case COURSE_FLASH_CARDS:
			{
				setupCourseHeader(item);
				break;
			}
			// Uploads of one's own or a given user hide the uploader block that was just shown,
			// since the uploader is implied.
			case MY_FLASH_CARDS:
			case USERS_UPLOADED_FLASHCARDS:
			case MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS:
			{
				setupUserUploadedHeader(item);
				break;
			}
			// Followed stacks keep the uploader block and re-check karma with the same positive-id
			// rule.
			case MY_FOLLOWED_FLASH_CARDS:
			case MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS:
			{
				setupFollowedHeader(item);
				break;
			}
		}
	}

	/**
	 * Styles the text views before filling them. textSize is in sp, so 12f gives 12sp. The karma
	 * view gets the size but keeps its own colour, and the creator name is also made bold on its
	 * current typeface.
	 */
	public void setData(FlashCardStack stack, NewsfeedContentType type, float textSize, @ColorRes int textColor)
	{
                binding.typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.typeTextView.setTextColor(context.getResources().getColor(textColor));
                binding.uploaderNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.uploaderNameTextView.setTypeface(binding.uploaderNameTextView.getTypeface(), Typeface.BOLD);
                binding.uploaderNameTextView.setTextColor(context.getResources().getColor(textColor));
                binding.dotSpacer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.dotSpacer1.setTextColor(context.getResources().getColor(textColor));
                binding.dotSpacer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.dotSpacer2.setTextColor(context.getResources().getColor(textColor));
                binding.dotSpacer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.dotSpacer3.setTextColor(context.getResources().getColor(textColor));
                binding.draweeViewPrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.draweeViewPrefix.setTextColor(context.getResources().getColor(textColor));
                binding.karmaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                binding.timeTextView.setTextColor(context.getResources().getColor(textColor));

                // This overload never shows the course row.
                binding.courseLayout.setVisibility(GONE);

		if(stack.getCreator() != null)
		{
                        binding.uploaderLinearLayout.setVisibility(VISIBLE);
                        // The prefix view is shown for every creator, even when the picture is
                        // hidden below.
                        binding.draweeViewPrefix.setVisibility(VISIBLE);
                        binding.uploaderNameTextView.setText(stack.getCreator().getName().trim());

			// Only a positive creator id gets a picture, karma and clickable profile links.
			// Otherwise the listeners are cleared, so a reused view cannot open an earlier
			// creator's profile.
			if(stack.getCreator().getUserId() > 0)
			{
                                binding.uploaderDraweeView.setVisibility(VISIBLE);
                                binding.uploaderDraweeView.setImageURI(stack.getCreator().getProfilePicture());
                                binding.karmaTextView.setVisibility(VISIBLE);
                                binding.karmaTextView.setText(Utils.formatNumber(stack.getCreator().getKarmaPoints()));

                                // The lambdas read stack.getCreator() again when clicked, not when
                                // bound.
                                binding.uploaderDraweeView.setOnClickListener(view -> openCreatorProfile(stack.getCreator()));
                                binding.uploaderNameTextView.setOnClickListener(view -> openCreatorProfile(stack.getCreator()));
			}
			else
			{
                                binding.uploaderDraweeView.setVisibility(GONE);
                                binding.karmaTextView.setVisibility(GONE);
                                binding.uploaderDraweeView.setOnClickListener(null);
                                binding.uploaderNameTextView.setOnClickListener(null);
			}
		}
		else
		{
                        binding.uploaderLinearLayout.setVisibility(GONE);
		}

                // Shows the stack's upload time, not a feed time.
                binding.timeTextView.setText(stack.getUploadTimeString());
	}

        /**
         * Ignores the item and only hides the course row, so the uploader block stays as setData
         * left it.
         */
        private void setupCourseHeader(FlashCardStackFeedItem item)
        {
                binding.courseLayout.setVisibility(GONE);
        }

        private void setupUserUploadedHeader(FlashCardStackFeedItem item)
        {
                // A name that is null or trims to empty, such as "  ", hides the row. Otherwise
                // the trimmed name is shown.
                if(item.getCourseName() == null || item.getCourseName().trim().equals(""))
                {
                        binding.courseLayout.setVisibility(GONE);
                }
                else
                {
                       binding.courseNameTextView.setText(item.getCourseName().trim());
                       binding.courseLayout.setVisibility(VISIBLE);
                }

                // Hides the uploader even when setData showed it with user data.
                binding.uploaderLinearLayout.setVisibility(GONE);
        }

        private void setupFollowedHeader(FlashCardStackFeedItem item)
        {
                if(item.getCourseName() == null || item.getCourseName().trim().equals(""))
                {
                        binding.courseLayout.setVisibility(GONE);
                }
                else
                {
                       binding.courseNameTextView.setText(item.getCourseName().trim());
                       binding.courseLayout.setVisibility(VISIBLE);
                }

                // User data is checked for null here because this helper runs whatever the first
                // branch of setData decided.
                if(item.getUserData() != null && item.getUserData().getUserId() > 0)
                {
                       binding.karmaTextView.setVisibility(VISIBLE);
                       binding.karmaTextView.setText(Utils.formatNumber(item.getUserData().getKarmaPoints()));
                }
                else
                {
                        binding.karmaTextView.setVisibility(GONE);
                }
        }

        /**
         * Does nothing for a null user. Otherwise it passes id, name and picture as extras and
         * pairs the name and picture views with transition names for the shared-element animation.
         */
        private void openCreatorProfile(User user)
        {
                if(user == null)
                {
                	return;
                }

                Intent intent = new Intent(getContext(), UserProfileActivityK.class);
                intent.putExtra("content_source_id", user.getUserId());
                intent.putExtra("content_source_name", user.getName());
                intent.putExtra("content_source_image_uri", user.getProfilePicture());
                Pair p1 = Pair.create(binding.uploaderNameTextView, context.getString(R.string.user_name_transition));
                Pair p2 = Pair.create(binding.uploaderDraweeView, context.getString(R.string.user_image_transition));

                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(), p1, p2);
                // The back stack entry is pushed before the activity starts, so it is recorded
                // even though the launch happens afterwards.
                Backstack.getInstance().addToBackStack(new BackStackItem(
                        user.getUserId(),
                        "",
                        user.getName(),
                        UserProfileActivityK.class,
                        null));
                getContext().startActivity(intent, options.toBundle());
        }

        /**
         * Unwraps ContextWrapper layers until an Activity is found. For example, a ThemeWrapper
         * around an Activity fails the first check, is unwrapped once, and the Activity is then
         * returned. If the chain ends at a non-wrapper, it returns null.
         */
        private Activity getActivity()
        {
                Context context = getContext();
                while (context instanceof ContextWrapper)
                {
                        if (context instanceof Activity)
                        {
                                return (Activity)context;
                        }
                        context = ((ContextWrapper)context).getBaseContext();
                }
                return null;
        }
}
