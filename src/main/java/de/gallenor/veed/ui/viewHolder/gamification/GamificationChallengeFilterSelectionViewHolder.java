/*
 * Renders one row of the challenge filter bottom sheet. The filter group and the row's
 * FilterOption decide its label, its checked state and its click action, and it then hands label,
 * checked and divider to SelectionViewHolder. Each click action toggles one flag on the shared
 * ChallengeFilter and posts GAMIFICATION_FILTER_CHALLENGE on EventBus. The row does not redraw
 * itself, so its checkbox only changes when the list is bound again. Each group has its own "show
 * all" flag. Turning on a specific option clears that flag. Turning an option off, or toggling
 * show-all, leaves the other flags as they are.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.ui.fragment.gamification.GamificationChallengesFilterBottomSheetFragment;
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder;

import org.greenrobot.eventbus.EventBus;

public class GamificationChallengeFilterSelectionViewHolder extends SelectionViewHolder{

    /**
     * The first seven values belong to the challenge-type group and the last four to the
     * availability group. A value from the wrong group hits the default branch.
     */
    public enum FilterOption {
        CHALLENGE_UPLOAD,
        CHALLENGE_INVITE,
        CHALLENGE_LOGIN,
        CHALLENGE_FLASHCARD,
        CHALLENGE_BEST_ANSWER,
        CHALLENGE_ALL,
        CHALLENGE_POST,
        AVAILABLE_NOW,
        AVAILABLE_COOLDOWN,
        AVAILABLE_LOCKED,
        AVAILABLE_ALL
    }

    private FilterOption filterOption;

    /**
     * Passes the checkbox visibility and the initial checked state straight to the base class.
     * setContent later supplies the real checked state.
     */
    public GamificationChallengeFilterSelectionViewHolder(View itemView, boolean showCheckbox, boolean isChecked) {
        super(itemView, showCheckbox, isChecked);
    }

    public void setContent(ChallengeFilter challengeFilter, GamificationChallengesFilterBottomSheetFragment.ChallengeFilterType groupType, FilterOption filterOption) {

        this.filterOption = filterOption;

        // These defaults reach the base class when the option does not match the group: an empty
        // label, unchecked, and no divider, because the default branches clear needsDivider.
        boolean checked = false;
        boolean needsDivider = true;
        String labelText = "";

        // Any group type other than CHALLENGE_FILTER_TYPE is treated as availability. A null
        // groupType throws, because equals is called on it.
        if(groupType.equals(GamificationChallengesFilterBottomSheetFragment.ChallengeFilterType.CHALLENGE_FILTER_TYPE))
        {
            switch (filterOption) {
                // Show-all toggles only its own flag. For example, with upload and login on and
                // show-all off, tapping this row sets show-all to true while upload and login stay
                // true.
                case CHALLENGE_ALL:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_show_all);
                    checked = challengeFilter.isShowAllChallenges();
                    // The listener captures the ChallengeFilter instance passed to this bind, so
                    // the change is visible to every row that is bound with that same instance.
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowAllChallenges())
                            challengeFilter.setShowAllChallenges(false);
                        else
                            challengeFilter.setShowAllChallenges(true);
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                // Turning flashcards on also clears show-all, which narrows the filter. Turning it
                // off does not set show-all again, so every flag can end up off. The challenge
                // options below follow the same pattern.
                case CHALLENGE_FLASHCARD:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_flashcards);
                    checked = challengeFilter.isShowFlashcards();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowFlashcards())
                            challengeFilter.setShowFlashcards(false);
                        else {
                            challengeFilter.setShowFlashcards(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                case CHALLENGE_LOGIN:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_login);
                    checked = challengeFilter.isShowLogin();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowLogin())
                            challengeFilter.setShowLogin(false);
                        else {
                            challengeFilter.setShowLogin(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                case CHALLENGE_POST:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_posts);
                    checked = challengeFilter.isShowPosts();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowPosts())
                            challengeFilter.setShowPosts(false);
                        else {
                            challengeFilter.setShowPosts(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                case CHALLENGE_BEST_ANSWER:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_best_answer);
                    checked = challengeFilter.isShowBestAnswer();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowBestAnswer())
                            challengeFilter.setShowBestAnswer(false);
                        else {
                            challengeFilter.setShowBestAnswer(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                case CHALLENGE_INVITE:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_invite);
                    checked = challengeFilter.isShowInvite();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowInvite())
                            challengeFilter.setShowInvite(false);
                        else {
                            challengeFilter.setShowInvite(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                // Upload is the only challenge-type option that keeps needsDivider true, so only
                // this row asks the base class for a divider.
                case CHALLENGE_UPLOAD:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_upload);
                    checked = challengeFilter.isShowUpload();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowUpload())
                            challengeFilter.setShowUpload(false);
                        else {
                            challengeFilter.setShowUpload(true);
                            challengeFilter.setShowAllChallenges(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });

                    break;

                // Reached by an availability option in the challenge group. The row gets an empty,
                // unchecked label, and this branch sets no click action.
                default:
                    needsDivider = false;
                    break;
            }
        }

        else
        {
            switch (filterOption) {

                // The availability group's show-all toggle. Like the challenge one, it changes
                // only its own flag.
                case AVAILABLE_ALL:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_show_all);
                    checked = challengeFilter.isShowAllAvailability();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowAllAvailability())
                            challengeFilter.setShowAllAvailability(false);
                        else
                            challengeFilter.setShowAllAvailability(true);
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                // Turning this on clears the availability show-all flag. The cooldown and locked
                // rows below work the same way.
                case AVAILABLE_NOW:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_availability_now);
                    checked = challengeFilter.isShowAlreadyAvailable();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowAlreadyAvailable())
                            challengeFilter.setShowAlreadyAvailable(false);
                        else {
                            challengeFilter.setShowAlreadyAvailable(true);
                            challengeFilter.setShowAllAvailability(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                case AVAILABLE_COOLDOWN:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_availability_soon);
                    checked = challengeFilter.isShowCooldown();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowCooldown())
                            challengeFilter.setShowCooldown(false);
                        else {
                            challengeFilter.setShowCooldown(true);
                            challengeFilter.setShowAllAvailability(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });
                    needsDivider = false;

                    break;

                // Locked is the only availability option that keeps needsDivider true, so its row
                // is the one that draws a divider.
                case AVAILABLE_LOCKED:

                    labelText = itemView.getContext().getResources().getString(R.string.gf_filter_availability_locked);
                    checked = challengeFilter.isShowLocked();
                    setWrapperOnClickListener(v -> {
                        if(challengeFilter.isShowLocked())
                            challengeFilter.setShowLocked(false);
                        else {
                            challengeFilter.setShowLocked(true);
                            challengeFilter.setShowAllAvailability(false);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_FILTER_CHALLENGE"));
                    });

                    break;

                // Reached by a challenge-type option in the availability group, with the same
                // empty, unchecked result and no click action.
                default:
                    needsDivider = false;
                    break;
            }
        }

        // Called last, so the base class receives the values computed by whichever branch ran.
        super.setContent(labelText, checked, needsDivider);
    }
}
