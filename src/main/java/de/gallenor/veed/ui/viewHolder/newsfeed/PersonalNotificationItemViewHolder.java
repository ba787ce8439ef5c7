/*
 * Binds one personal notification to a card view and wires its taps to the matching screens.
 * setContent picks a case from the notification type: the question-related types 101 to 103, a
 * karma rank-up (104) or a new relevant group suggestion (105). Each case sets the text, the
 * picture source, the card tap action and which location and file labels show. After the switch,
 * the shared tail styles a matched part of the text, fills the time label and attaches the picture
 * tap. Every navigation records a BackStackItem in the Backstack singleton, after calling
 * setDisplayPnpPage, and only then starts the activity.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.databinding.ViewholderPersonalNotificationBinding;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.notification.PersonalNotification;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.PersonalNotificationFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.TextAppearanceClickableSpan;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

public class PersonalNotificationItemViewHolder extends NotificationItemViewHolder {
    private PersonalNotificationFeedRecyclerViewAdapter parentAdapter;
    private ViewholderPersonalNotificationBinding binding;
    /**
     * Rebuilt only for types 101 to 103; for other types the labels using these listeners are
     * hidden instead.
     */
    private View.OnClickListener locationClickListener;
    private View.OnClickListener fileClickListener;
    /**
     * Kept only for type 105, where it turns a drawable resource into a URI string so the profile
     * picture view can load it the same way as a remote picture.
     */
    private ImageRequest drawableImageRequest;

    public PersonalNotificationItemViewHolder(View itemView) {
        super(itemView);
        binding = ViewholderPersonalNotificationBinding.bind(itemView);
    }

    /**
     * Uses the context and cardViewWrapper inherited from the superclass. For a type outside 101
     * to 105 the switch matches nothing, so the card gets an empty text, no click listener and an
     * empty picture URI.
     */
    public void setContent(PersonalNotification notification) {
        String profilePictureURI = "";
        View.OnClickListener cardViewClickListener = null;
        int matchedIndexStart = 0, matchedIndexEnd = 0;
        String eventText = "";

        // Both branches set a colour, so a reused view holder never keeps the highlight from an
        // earlier unread item.
        if(notification.isUnread())
            cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(cardViewWrapper.getContext(), R.color.card_highlight));
        else
            cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(cardViewWrapper.getContext(), R.color.surface));

        switch (notification.getNotificationType()) {
            case 101:
            case 102:
            case 103:
                profilePictureURI = notification.getRelatedUserProfilePicture();

                // Double line breaks collapse to one, then every line break becomes a space,
                // giving a single paragraph; "a\n\nb\nc" becomes "a\nb\nc" and then "a b c".
                eventText =  notification.getText().replace("\n\n", "\n").replace("\n", " ");
                // highlight the quoted part of the displayed text
                matchedIndexStart = eventText.indexOf('"');
                // With `He said "hi"` the indices are 8 and 11; the span end is exclusive, so
                // `"hi` is styled. With one quote or none, start is not below end, or is -1, and
                // no span is applied.
                matchedIndexEnd = eventText.lastIndexOf('"');

                // The type is read again when the card is tapped so the matching question id
                // getter is used for each of the three types.
                cardViewClickListener = view ->
                {
                    int contentID;
                    switch (notification.getNotificationType())
                    {
                        case 101:
                            contentID = notification.getCourseQuestionId();
                            break;
                        case 102:
                            contentID = notification.getGroupQuestionId();
                            break;
                        case 103:
                            contentID = notification.getDocumentQuestionId();
                            break;
                        default:
                            contentID = -1;
                            break;
                    }
                    Intent questionActivity = new Intent(context, QuestionDetailActivityK.class);
                    questionActivity.putExtra("content_source_id", contentID);
                    questionActivity.putExtra("content_source_type", notification.getContext());

                    // The back stack entry is pushed before the activity starts, and it stores the
                    // same id and context as the intent extras.
                    Backstack.getInstance().setDisplayPnpPage();
                    Backstack.getInstance().addToBackStack(new BackStackItem(contentID, notification.getContext(), "", QuestionDetailActivityK.class, null));
                    context.startActivity(questionActivity);
                };

                // One intent per bind, shared by every tap on the location label; REORDER_TO_FRONT
                // brings an existing FeedContentActivity forward instead of stacking a new one.
                // The intent has no extras, so the chosen content source travels only in the
                // BackStackItem built by changeContentSource.
                Intent newsfeedIntent = new Intent(context, FeedContentActivity.class);
                newsfeedIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                locationClickListener = view ->
                {
                    switch (notification.getNotificationType())
                    {
                        case 101:
                            // Subscription state is looked up for the course id in the
                            // notification so the feed source knows whether the user follows that
                            // course.
                            changeContentSource(newsfeedIntent, new NewsfeedContentSource(notification.getContextId(), notification.getContextName(), 0, "", "", NewsfeedContentType.COURSE_DISCUSSION, AppDataHolder.getInstance().getSelfUser().isUserSubscribedToCourse(notification.getContextId())), notification);
                            break;
                        case 102:
                            NewsfeedContentSource newsfeedContentSource = new NewsfeedContentSource(notification.getContextId(), notification.getContextName(), 0, "", "", NewsfeedContentType.GROUP_DISCUSSION, AppDataHolder.getInstance().getSelfUser().isUserSubscribedToGroup(notification.getContextId()));
                            // The group type is set only when the signed-in user, their group list
                            // and the matching group all exist; otherwise the source keeps its
                            // default group type.
                            if(AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().getGroups() != null)
                            {
                                Group group = AppDataHolder.getInstance().getSelfUser().getGroupById(notification.getContextId());
                                if(group != null)
                                    newsfeedContentSource.setGroupType(group.getGroupType());
                            }

                            changeContentSource(newsfeedIntent, newsfeedContentSource, notification);
                            break;
                        case 103:
                            // For type 103 the location is the course that owns the document, so
                            // course id and name are used, while the context id and name refer to
                            // the document.
                            changeContentSource(newsfeedIntent, new NewsfeedContentSource(notification.getCourseId(), notification.getCourseName(), 0, "", "", NewsfeedContentType.COURSE_DISCUSSION, AppDataHolder.getInstance().getSelfUser().isUserSubscribedToCourse(notification.getCourseId())), notification);
                            break;
                    }
                };

                // The same intent is reused on every tap; the putExtra calls overwrite the
                // previous values, so it always carries the current notification's document.
                Intent detailIntent = new Intent(context, DocumentDetailActivityK.class);
                fileClickListener = view ->
                {
                    detailIntent.putExtra("content_source_id", notification.getContextId());
                    detailIntent.putExtra("content_source_name", notification.getContextName());
                    Backstack.getInstance().setDisplayPnpPage();
                    Backstack.getInstance().addToBackStack(new BackStackItem(notification.getContextId(), "", notification.getContextName(), DocumentDetailActivityK.class, null));
                    context.startActivity(detailIntent);
                };

                // Courses and groups allow two-line names with no file row; type 103 shows both
                // the course and the document row, so the course name is kept to one line.
                switch (notification.getNotificationType())
                {
                    case 101:
                        binding.locationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_course));
                        binding.locationName.setOnClickListener(locationClickListener);
                        binding.locationName.setText(notification.getContextName());
                        binding.locationName.setSingleLine(false);
                        binding.locationName.setMaxLines(2);

                        setVisibilityLocation(true);
                        setVisibilityFileInfo(false);

                        break;
                    case 102:
                        binding.locationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_group));
                        binding.locationName.setOnClickListener(locationClickListener);
                        binding.locationName.setText(notification.getContextName());
                        binding.locationName.setSingleLine(false);
                        binding.locationName.setMaxLines(2);

                        setVisibilityLocation(true);
                        setVisibilityFileInfo(false);
                        break;
                    case 103:
                        binding.locationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_course));
                        binding.locationName.setOnClickListener(locationClickListener);
                        binding.locationName.setText(notification.getCourseName());
                        binding.fileName.setOnClickListener(fileClickListener);
                        binding.fileName.setText(notification.getContextName());
                        binding.locationName.setSingleLine(true);
                        binding.locationName.setMaxLines(1);

                        setVisibilityLocation(true);
                        setVisibilityFileInfo(true);
                        break;
                }
                break;

            case 104:
                profilePictureURI = notification.getKarma().getPictureLink();

                // Opens the end-side drawer; this cast requires the holder's context to be a
                // FeedContentActivity and throws ClassCastException otherwise.
                cardViewClickListener = view ->
                        ((FeedContentActivity) context).openDrawer(Gravity.END);

                String karmaName = "";
                // An empty article means no separating space: article "" and name "Expert" give
                // "Expert", while "the" and "Expert" give "the Expert".
                if(notification.getKarma().getArticle().equals(""))
                    karmaName = notification.getKarma().getArticle() + notification.getKarma().getName();
                else
                    karmaName = notification.getKarma().getArticle() + " " + notification.getKarma().getName();

                eventText = context.getString(R.string.karma_rank_up_text, karmaName);
                // If the formatted string does not contain karmaName, start is -1 and the span
                // check below skips styling.
                matchedIndexStart = eventText.indexOf(karmaName);
                matchedIndexEnd = matchedIndexStart + karmaName.length();

                setVisibilityFileInfo(false);
                setVisibilityLocation(false);

                break;

            case 105:
                drawableImageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.emoji_group).build();
                profilePictureURI = drawableImageRequest.getSourceUri().toString();

                // Opens the source picker outside registration and asks it to finish once a source
                // is selected.
                cardViewClickListener = view ->
                {
                    Intent intent = new Intent(context, AddContentSourceActivity.class);
                    intent.putExtra("finish_activity_after_selection", true);
                    intent.putExtra("is_registration_process", false);
                    context.startActivity(intent);
                };

                String lookingFor = context.getString(R.string.new_relevant_group_input);
                eventText = context.getString(R.string.new_relevant_group_text, lookingFor);

                matchedIndexStart = eventText.indexOf(lookingFor);
                matchedIndexEnd =  matchedIndexStart + lookingFor.length();

                setVisibilityFileInfo(false);
                setVisibilityLocation(false);

                break;
        }

        // The span is constructed with the roboto_medium font; its onClick is empty, so a tap on
        // the marked text does nothing extra.
        TextAppearanceClickableSpan clickableSpan = new TextAppearanceClickableSpan(context, ResourcesCompat.getFont(context, R.font.roboto_medium)) {
            @Override
            public void onClick(View widget) {
            }
        };

        SpannableString spannableString = new SpannableString(eventText);

        // A span is applied only to a non-empty, found range; types that leave both indices at 0
        // get plain text.
        if(matchedIndexStart != -1 && matchedIndexEnd != -1 && matchedIndexStart < matchedIndexEnd)
        {
            // setSpan throws if the range runs past the text length; the exception is swallowed
            // and the text stays unstyled.
            try {
                spannableString.setSpan(clickableSpan, matchedIndexStart, matchedIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Exception ignored){

            }
        }


        binding.textViewNotificationItemText.setText(spannableString);
        binding.textViewTimeInfo.setText(context.getString(R.string.notification_time, notification.getCreatedAt()));

        // Passing the null listener from an unmatched type removes any tap action left from a
        // previous binding.
        cardViewWrapper.setOnClickListener(cardViewClickListener);


        binding.posterProfilePictureDraweeView.setImageURI(profilePictureURI);
        binding.posterProfilePictureDraweeView.setOnClickListener(view -> {
            // Only a real related user (id above zero) whose answer is not marked anonymous (value
            // 1) opens a profile; otherwise the tap does nothing.
            if(notification.getRelatedUserId() > 0 && notification.getAnswerAnonymous() != 1)
            {
                Intent intent = new Intent(context, UserProfileActivityK.class);
                intent.putExtra("content_source_id", notification.getRelatedUserId());
                intent.putExtra("content_source_name", notification.getRelatedUserFirstName() + " " + notification.getRelatedUserLastName());
                intent.putExtra("content_source_image_uri", notification.getRelatedUserProfilePicture());

                // The picture and text views are shared elements matched by these transition names
                // in the profile screen; the cast requires the context to be an Activity.
                Pair<View, String> p1 = Pair.create((View)binding.posterProfilePictureDraweeView, context.getString(R.string.user_image_transition));
                Pair<View, String> p2 = Pair.create((View)binding.textViewNotificationItemText, context.getString(R.string.user_name_transition));

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, p1, p2);

                // Unlike the other taps, this path checks the Backstack instance for null and
                // still starts the profile when it is null.
                if(Backstack.getInstance() != null)
                {
                    Backstack.getInstance().setDisplayPnpPage();
                    Backstack.getInstance().addToBackStack(new BackStackItem(notification.getRelatedUserId(), "", notification.getRelatedUserFirstName() + " " + notification.getRelatedUserLastName(), UserProfileActivityK.class, null));
                }
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so hidden labels take no space in the card layout.
     */
    private void setVisibilityLocation(boolean visible)
    {
        if(visible)
        {
            binding.locationName.setVisibility(View.VISIBLE);
            binding.locationIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.locationName.setVisibility(View.GONE);
            binding.locationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Name, document image and extra context icon always change together, since the file row only
     * makes sense as a whole.
     */
    private void setVisibilityFileInfo(boolean visible)
    {
        if(visible)
        {
            binding.fileName.setVisibility(View.VISIBLE);
            binding.imageViewDocument.setVisibility(View.VISIBLE);
            binding.addititionalContextIconView.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.fileName.setVisibility(View.GONE);
            binding.imageViewDocument.setVisibility(View.GONE);
            binding.addititionalContextIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Within a NavigationFeedActivity, it navigates only when
     * checkIfContentSourceAlreadyDisplayOpenFeed returns true and does nothing otherwise. Any
     * other context always pushes the back stack entry and starts the feed. The entry stores the
     * notification's context id, not the id inside the source.
     */
    private void changeContentSource(Intent intent, NewsfeedContentSource newsfeedContentSource, PersonalNotification notification)
    {
        if(context instanceof NavigationFeedActivity)
        {
            if(((NavigationFeedActivity) context).checkIfContentSourceAlreadyDisplayOpenFeed(newsfeedContentSource))
            {
                Backstack.getInstance().setDisplayPnpPage();
                Backstack.getInstance().addToBackStack(new BackStackItem(notification.getContextId(), notification.getContext(), "", FeedContentActivity.class, newsfeedContentSource));
                context.startActivity(intent);
            }
        }
        else
        {
            Backstack.getInstance().setDisplayPnpPage();
            Backstack.getInstance().addToBackStack(new BackStackItem(notification.getContextId(), notification.getContext(), "", FeedContentActivity.class, newsfeedContentSource));
            context.startActivity(intent);
        }
    }
}
