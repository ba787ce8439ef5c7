/*
 * Binds a user card showing name, picture, upload, flashcard and karma counts, and a favouring
 * control. In normal mode, a tap opens the user's profile with a shared-element transition and
 * pushes a backstack entry first. In multi-select mode, favouring is disabled, a separate text
 * view opens the profile, a tap shares or toggles selection, and a long press toggles selection.
 * Selection is kept in AppDataHolder under user.getKeyForMultiSelection, and each toggle posts an
 * update event on the EventBus.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderUserItemBinding;
import de.gallenor.veed.entities.ShareItem;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UserViewHolder extends RecyclerView.ViewHolder
{
	private ViewholderUserItemBinding binding;
	private Context context;

	public UserViewHolder(View item)
	{
		super(item);

		binding = ViewholderUserItemBinding.bind(item);
		context = item.getContext();

		binding.cardViewWrapper.setCardElevation(context.getResources().getDimension(R.dimen.card_elevation));
	}

	/**
	 * Listeners and colours are set again on every bind because the holder is recycled for other
	 * users. Each branch sets every property the other branch changes.
	 */
	public void setContent(User user, Boolean multiSelectModeActive)
	{
		binding.textViewUsername.setText(user.getName());
		binding.draweeViewUserImage.setImageURI(user.getProfilePicture());
		binding.textViewUploadsCount.setText(Utils.formatNumber(user.getTotalUploads()));
		binding.textViewFlashCardsCount.setText(Utils.formatNumber(user.getTotalFlashcardSets()));
		binding.customFavoringView.setContent(user, false);

		//disable interaction when in multi select mode and show info text
		if (multiSelectModeActive)
		{
			// Highlight in case that the view holder of the item was already selected before due to dataReload
			if (AppDataHolder.getInstance().containsViewHolder(user.getKeyForMultiSelection()))
			{
				binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
			}
			else
			{
				binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
			}

			binding.customFavoringView.toggleDisabled(true);

			binding.openDetailedViewTextView.setVisibility(View.VISIBLE);
			binding.openDetailedViewTextView.setOnClickListener(v -> {
				Intent openUserIntent = new Intent(context, UserProfileActivityK.class);
				openUserIntent.putExtra("content_source_id", user.getUserId());
				openUserIntent.putExtra("content_source_name", user.getName());
				openUserIntent.putExtra("content_source_image_uri", user.getProfilePicture());
				openUserIntent.putExtra("content_source_follow", user.isFavoured());

				Pair<View, String> p1 = Pair.create((View)binding.draweeViewUserImage, context.getString(R.string.user_image_transition));
				Pair<View, String> p2 = Pair.create((View)binding.textViewUsername, context.getString(R.string.user_name_transition));
				Pair<View, String> p3 = Pair.create((View)binding.customFavoringView, context.getString(R.string.user_follow_transition));

				// The context must be an Activity for the shared-element transition. The image,
				// name and favouring view are paired with transition names used by the profile
				// screen.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, p1, p2, p3);

				// The backstack entry is added before the activity starts, so it is already there
				// when the profile opens.
				Backstack.getInstance().addToBackStack(new BackStackItem(user.getUserId(), "", user.getName(), UserProfileActivityK.class, null));
				context.startActivity(openUserIntent, options.toBundle());

			});

			// share or toggle multi selection when clicked
			binding.cardViewWrapper.setOnClickListener(v -> {
				clickHandler(user);
			});

			// toggle multi selection when long clicked
			binding.cardViewWrapper.setOnLongClickListener(v -> {
				longClickHandler(user);
				return true;
			});
		}
		else
		{
			binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
			binding.customFavoringView.toggleDisabled(false);
			// Clears any long-click left by an earlier multi-select bind of this recycled holder.
			binding.cardViewWrapper.setOnLongClickListener(null);
			binding.openDetailedViewTextView.setVisibility(View.GONE);

			binding.cardViewWrapper.setOnClickListener(v -> {
				Intent openUserIntent = new Intent(context, UserProfileActivityK.class);
				openUserIntent.putExtra("content_source_id", user.getUserId());
				openUserIntent.putExtra("content_source_name", user.getName());
				openUserIntent.putExtra("content_source_image_uri", user.getProfilePicture());
				openUserIntent.putExtra("content_source_follow", user.isFavoured());

				Pair<View, String> p1 = Pair.create((View)binding.draweeViewUserImage, context.getString(R.string.user_image_transition));
				Pair<View, String> p2 = Pair.create((View)binding.textViewUsername, context.getString(R.string.user_name_transition));
				Pair<View, String> p3 = Pair.create((View)binding.customFavoringView, context.getString(R.string.user_follow_transition));

				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, p1, p2, p3);

				Backstack.getInstance().addToBackStack(new BackStackItem(user.getUserId(), "", user.getName(), UserProfileActivityK.class, null));
				context.startActivity(openUserIntent, options.toBundle());
			});
		}

		binding.textViewKarmaPoints.setText(Utils.formatNumber(user.getKarmaPoints()));
	}

	/**
	 * Builds the share link from the lowercased name with spaces turned into hyphens, plus the
	 * user id, choosing the de or en path by device language. For example, "Test User" with id 42
	 * on a German device gives the path de/profile/test-user/42. Other characters are left
	 * unchanged.
	 */
	private String buildLink(User user)
	{
		String urlName = user.getName().toLowerCase().replace(" ", "-");

		String url = "";
		if (Locale.getDefault().getLanguage().equals("de"))
		{
			url = "https://www.sharehub.example/de/profile/" + urlName + "/" + user.getUserId();
		}
		else
		{
			url = "https://www.sharehub.example/en/profile/" + urlName + "/" + user.getUserId();
		}

		return url;
	}

	/**
	 * Reads the current multi-select flag at click time, not the flag passed at bind time. When
	 * multi-select is on, a tap toggles selection like a long press; otherwise it posts a share
	 * event for this one user.
	 */
	private void clickHandler(User user)
	{
		// share or toggle multi selection
		if(AppDataHolder.getInstance().multiSelectEnabled())
		{
			longClickHandler(user);
		}
		else
		{
			EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT", user.getName(), buildLink(user), ShareItem.ShareItemType.USER));
		}
	}

	/**
	 * Toggles this user's selection. When the user is already selected, the highlight is removed
	 * and the entry is dropped; otherwise it is highlighted and stored as a ShareItem with its
	 * link. The update event is posted in both cases so listeners can refresh the selection count.
	 */
	private void longClickHandler(User user)
	{
		if (AppDataHolder.getInstance().containsViewHolder(user.getKeyForMultiSelection()))
		{
			binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
			AppDataHolder.getInstance().removeSelection(user.getKeyForMultiSelection());
		}
		else
		{
			binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
			AppDataHolder.getInstance().addSelection(user.getKeyForMultiSelection(), new ShareItem(user.getName(), buildLink(user), ShareItem.ShareItemType.USER));
		}

		EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"));
	}
}
