/*
 * Builds the newsfeed card of onboarding to-dos (add course, add group, edit profile for
 * email/password sign-ins, verify email) and marks each row done from state held in AppDataHolder.
 * Tapping a row opens the matching activity, posts an event on the EventBus, or shows a
 * verify-email bottom sheet. When the course, group and email rows are all done, the card switches
 * to its finished face, either at once or through a two-stage Y-axis flip: animateTodosOut turns
 * 0→90 and swaps faces, then animateFinishedIn turns 90→180. setContent must run on each bind; it
 * stores the result through setCurrentTodoItemStateFinished, and the flip runs only when
 * checkNewTodoItemState returns true.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemUserTodosBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.ui.activity.b_profile_set_up.select_courses_and_groups.SelectCoursesActivity;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.DiscussionFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserTodosViewHolder extends RecyclerView.ViewHolder
{
	private ViewholderNewsfeedNotificationItemUserTodosBinding binding;
	private Context context;



	public UserTodosViewHolder(DiscussionFeedRecyclerViewAdapter discussionFeedRecyclerViewAdapter, View view)
	{
		super(view);

		binding = ViewholderNewsfeedNotificationItemUserTodosBinding.bind(view);
		context = view.getContext();

		// The camera distance is scaled by screen density so the flip keeps the same perspective
		// on every device; at density 2.0 it is 38400. A small distance would strongly distort the
		// card while it is rotated.
		float scale = context.getResources().getDisplayMetrics().density;
		binding.cardViewWrapper.setCameraDistance(19200 * scale);

		// This is the button on the finished face. The adapter may be null, and then the button
		// does nothing.
		binding.loadingButtonView.setOnClickListener(v -> {
            if(discussionFeedRecyclerViewAdapter != null)
			{
				// 54 is the notification type of the user todos item
				discussionFeedRecyclerViewAdapter.removeNotificationTypeFromFeed(54);
				discussionFeedRecyclerViewAdapter.reloadFeedFragment();
			}
        });
		binding.loadingButtonView.setButtonText(context.getString(R.string.user_todo_success_button_title));
	}

	/**
	 * Rebinds every row from the current shared state and numbers the visible rows consecutively.
	 * It then chooses the finished or unfinished face and records that choice.
	 */
	public void setContent()
	{
		// Basic info setup
		binding.addCourseTodoView.setContent(1, context.getString(R.string.user_todo_add_course_title), context.getString(R.string.user_todo_add_course_subtitle), R.color.blue_200, R.drawable.ic_arrow);
		checkCourseDone();
		binding.addCourseTodoView.setOnClickListener(v -> {
			openAddCourse();
		});
		binding.addCourseTodoView.setLoadingButton(v -> {
			openAddCourse();
		});

		// The row is done only when the user has clicked it and the sidebar has global groups, so
		// checkGroupDone runs again right after the click.
		binding.addGroupTodoView.setContent(2, context.getString(R.string.user_todo_add_groups_title, "$"), context.getString(R.string.user_todo_add_groups_subtitle), R.color.orange_100, R.drawable.ic_arrow, R.drawable.ic_globe);
		checkGroupDone();
		binding.addGroupTodoView.setOnClickListener(v -> {
			// The click flag is set before checkGroupDone runs, so a tap counts only if global
			// groups already exist.
			AppDataHolder.getInstance().setAddGroupClicked(true);
			openAddgroup();
			checkGroupDone();
		});
		binding.addGroupTodoView.setLoadingButton(v -> {
			AppDataHolder.getInstance().setAddGroupClicked(true);
			openAddgroup();
			checkGroupDone();
		});

		// The verify-email row is number 3, or 4 when the edit-profile row is shown, so the
		// numbers have no gap.
		int verifyEmailPosition = 3;

		// The edit-profile row appears only when the stored sign-in method is valid and is
		// email/password; otherwise it is removed from the layout.
		if(LocalStorageUtil.getInstance().getUserSignInMethodIsValid() && LocalStorageUtil.getInstance().getUserSignInMethod() != null && LocalStorageUtil.getInstance().getUserSignInMethod() == Constants.UserCredentialsType.EMAIL_PASSWORD)
		{
			binding.editProfileTodoItemView.setContent(3, context.getString(R.string.user_todo_edit_profile_title), context.getString(R.string.user_todo_edit_profile_subtitle), R.color.green_100, R.drawable.ic_arrow);
			verifyEmailPosition = 4;
		}
		else
		{
			binding.editProfileTodoItemView.setVisibility(View.GONE);
		}

		// The edit-profile done state comes only from the stored click flag. checkIfAllDone does
		// not consider it, so it never blocks completion.
		if(AppDataHolder.getInstance().getEditProfileClicked())
		{
			binding.editProfileTodoItemView.toggleDone(true);
		}
		binding.editProfileTodoItemView.setOnClickListener(v -> {
			AppDataHolder.getInstance().setEditProfileClicked(true);
			EventBus.getDefault().post(new MessageEvent("OPEN_EDIT_PROFILE"));
			binding.editProfileTodoItemView.toggleDone(true);
		});
		binding.editProfileTodoItemView.setLoadingButton(v -> {
			AppDataHolder.getInstance().setEditProfileClicked(true);
			EventBus.getDefault().post(new MessageEvent("OPEN_EDIT_PROFILE"));
			binding.editProfileTodoItemView.toggleDone(true);
		});


		binding.verifyEmailTodoView.setContent(verifyEmailPosition,  context.getString(R.string.user_todo_verify_email_title, "$"), context.getString(R.string.user_todo_verify_email_subtitle), R.color.red_100, R.drawable.ic_post, R.drawable.ic_email);

		// A verified self user gets a done row with no click action. A null self user is treated
		// as not verified.
		if(AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().isVerified())
		{
			binding.verifyEmailTodoView.setOnClickListener(null);
			binding.verifyEmailTodoView.toggleDone(true);
		}
		else
		{
			binding.verifyEmailTodoView.setOnClickListener(v -> {
				openVerifyEmailBottomSheet();
			});
			binding.verifyEmailTodoView.setLoadingButton(v -> {
				openVerifyEmailBottomSheet();
			});
			binding.verifyEmailTodoView.toggleDone(false);
		}

		// Done check
		boolean done = checkIfAllDone();

		// The delay lets the unfinished card show briefly before it flips. Without the new-state
		// flag, the finished face is set with no animation.
		if(done)
		{
			if(AppDataHolder.getInstance().checkNewTodoItemState())
			{
				// animate if in new state
				new Handler().postDelayed(() -> animateTodosOut(), 1000);
			}
			else
			{
				// update layout without animation
				setFinishedState();
			}
		}
		else
		{
			setNotFinishedState();
		}

		AppDataHolder.getInstance().setCurrentTodoItemStateFinished(done);
	}

	/**
	 * The two faces swap visibility, and requestLayout lets the card take the other face's height.
	 */
	private void setFinishedState()
	{
		binding.todoLinearLayout.setVisibility(View.GONE);
		binding.finishedConstraintLayout.setVisibility(View.VISIBLE);
		binding.getRoot().requestLayout();
	}

	private void setNotFinishedState()
	{
		binding.finishedConstraintLayout.setVisibility(View.GONE);
		binding.todoLinearLayout.setVisibility(View.VISIBLE);
		binding.getRoot().requestLayout();
	}

	/**
	 * Course and group are refreshed from shared state. The verify-email row keeps the state
	 * setContent gave it, so setContent must have run first.
	 */
	private boolean checkIfAllDone()
	{
		// update state
		checkGroupDone();
		checkCourseDone();

		return binding.verifyEmailTodoView.isDone() && binding.addCourseTodoView.isDone() && binding.addGroupTodoView.isDone();
	}

	/**
	 * The course row is done when the sidebar has at least one course. A null sidebar, a null list
	 * or an empty list all leave it not done.
	 */
	private void checkCourseDone()
	{
		if(AppDataHolder.getInstance().getLeftSidebar() != null && AppDataHolder.getInstance().getLeftSidebar().getCourses() != null && AppDataHolder.getInstance().getLeftSidebar().getCourses().size() > 0)
		{
			binding.addCourseTodoView.toggleDone(true);
		}
		else
		{
			binding.addCourseTodoView.toggleDone(false);
		}
	}

	private void checkGroupDone()
	{
		boolean clicked = AppDataHolder.getInstance().getAddGroupClicked();
		boolean hasGloablGroups = AppDataHolder.getInstance().getLeftSidebar() != null && AppDataHolder.getInstance().getLeftSidebar().hasGlobalGroups();

		binding.addGroupTodoView.toggleDone(clicked && hasGloablGroups);
	}

	/**
	 * Opens course selection for the self user's first university. The self user must be non-null
	 * and have at least one university.
	 */
	private void openAddCourse()
	{
		Intent openAddActivityIntent = new Intent(context, SelectCoursesActivity.class);
		openAddActivityIntent.putExtra("university_switchable", true);
		openAddActivityIntent.putExtra("finish_activity_after_selection", true);
		// first university of the user is used
		openAddActivityIntent.putExtra("university_id", ((University) AppDataHolder.getInstance().getSelfUser().getUniversites().get(0)).getId());
		openAddActivityIntent.putExtra("is_user_editing", true);
		openAddActivityIntent.putExtra("from_first_steps", true);

		context.startActivity(openAddActivityIntent);
	}

	/**
	 * Uses the same extras as openAddCourse but leaves out university_switchable.
	 */
	private void openAddgroup()
	{
		Intent openAddActivityIntent = new Intent(context, AddContentSourceActivity.class);
		openAddActivityIntent.putExtra("finish_activity_after_selection", true);
		openAddActivityIntent.putExtra("university_id", ((University) AppDataHolder.getInstance().getSelfUser().getUniversites().get(0)).getId());
		openAddActivityIntent.putExtra("is_user_editing", true);
		openAddActivityIntent.putExtra("from_first_steps", true);

		context.startActivity(openAddActivityIntent);
	}

	/**
	 * Works only when the context is an ExtendedAppCompatActivity; otherwise the tap does nothing.
	 * Each of the three buttons carries an action key (resend, change email, close) for the popup
	 * to act on.
	 */
	private void openVerifyEmailBottomSheet()
	{
		if(context instanceof ExtendedAppCompatActivity)
		{
			FragmentManager fragmentManager = ((ExtendedAppCompatActivity)context).getSupportFragmentManager();

			ArrayList<LoadingButtonData> buttonData = new ArrayList<>();
			buttonData.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_resend), R.color.surface, R.color.primary, "GP_SELF_RESEND_EMAIL"));
			buttonData.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_change_email), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_OPEN_CHANGE_EMAIL"));
			buttonData.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_cancel), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"));

			PopupData popupData = new PopupData(true, R.string.gc_verify_email_title, 0, buttonData);
			popupData.setTitleCentered(true);

			// Pass the data as argument to the fragment
			Bundle bundle = new Bundle();
			bundle.putSerializable("popup_data", popupData);

			GenericPopupBottomSheetFragment genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragment();
			genericPopupBottomSheetFragment.setArguments(bundle);
			genericPopupBottomSheetFragment.show(fragmentManager, genericPopupBottomSheetFragment.getTag());

			// Runs the show transaction at once instead of on a later frame.
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * First half of the flip, from 0 to 90 degrees. At 90 the card is edge-on, so swapping faces
	 * is not seen. The finished face is pre-rotated 180 so that, once the card reaches 180, the
	 * two turns add to 360 and the text reads the right way round. Elevation is set to 0 while the
	 * card turns.
	 */
	private void animateTodosOut()
	{
		binding.cardViewWrapper.animate().withLayer().rotationY(90).setDuration(250).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				binding.cardViewWrapper.setCardElevation(0);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				binding.todoLinearLayout.setVisibility(View.GONE);
				binding.finishedConstraintLayout.setRotationY(180);
				binding.finishedConstraintLayout.setVisibility(View.VISIBLE);
				animateFinishedIn();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * Second half, from 90 to 180. At the end both rotations go back to 0, which looks the same as
	 * 180 plus 180, so later binds start from a neutral state. Card elevation is then restored.
	 */
	private void animateFinishedIn()
	{
		binding.cardViewWrapper.animate().withLayer().rotationY(180).setDuration(250).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				binding.cardViewWrapper.setRotationY(0);
				binding.finishedConstraintLayout.setRotationY(0);
				binding.cardViewWrapper.setCardElevation(context.getResources().getDimension(R.dimen.card_elevation));
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
}
