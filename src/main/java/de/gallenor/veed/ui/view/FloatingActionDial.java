/*
 * Builds a speed-dial floating button from an inflated MotionLayout. setDialActions styles the
 * main button from the first list entry and fills up to three extended buttons from the entries
 * after it. The main button either runs its own action or toggles the layout between its start
 * (closed) and end (open) states, and any touch on the layout closes the dial. Every action goes
 * through performButtonAction, which posts a MessageEvent on the default EventBus for a verified
 * self user and otherwise shows a snackbar. A transition listener reshapes the buttons at trigger
 * points while the dial animates.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ViewFabSpeedDialBinding;
import de.gallenor.veed.entities.FabDialButton;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloatingActionDial extends FrameLayout {

    /**
     * Created in init and used by every method to reach the child views, including the
     * MotionLayout.
     */
    private ViewFabSpeedDialBinding binding;

    // represents the main FAB button in the menu
    private MaterialCardView fabDialAction;

    // the current FabDialButton on the main FAB button
    private FabDialButton fabDialButton;

    public enum DialType {NONE, GENERAL, GROUP, DOCUMENT_MARKING, DOCUMENT_NO_MARKING}

    /**
     * Stored in init and used for resource lookups and for the host-activity check in
     * setFlashcardState.
     */
    Context context;

    public FloatingActionDial(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatingActionDial(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingActionDial(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With attachToRoot true, the layout is added under this FrameLayout and the call returns
        // this view, so bind finds the children from here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fab_speed_dial, this, true);
        binding = ViewFabSpeedDialBinding.bind(view);

        // Returning false leaves the touch unconsumed, so the MotionLayout and its children still
        // handle it after the dial has been closed.
        binding.fabDialConstraintLayout.setOnTouchListener((v, event) -> {
            closeDialMenu();
            return false;
        });
    }

    /**
     * sets the speed dial actions
     * @param actions list of actions of the speed dial - the first one belongs to the main button
     * @param dialType defines the layout of the fab dial
     */
    public void setDialActions(List<FabDialButton> actions, DialType dialType, boolean isFlashcardFragment){
        //following actions possible: see enum DialType

        //hide all buttons
        binding.extendedFloatingActionButton1.setVisibility(GONE);
        // All three extended buttons are hidden first, so buttons left over from an earlier call
        // stay hidden when fewer actions are passed now.
        binding.extendedFloatingActionButton2.setVisibility(GONE);
        binding.extendedFloatingActionButton3.setVisibility(GONE);

        closeDialMenu();

        // The list must hold at least one entry, because an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        fabDialButton = actions.get(0);
        //setting some of the ui specs
        int mainFabSize = (int) UiUtils.convertDpToPixel(48, context);
        // Each dp size is converted to pixels, and the int cast drops any fraction.
        int extFabIconPadding = (int) UiUtils.convertDpToPixel(12, context);
        int extFabStrokeWidth = (int) UiUtils.convertDpToPixel(2, context);
        int extFabIconSize = (int) UiUtils.convertDpToPixel(20, context);
        int extFabCornerRadiusExpanded = (int) UiUtils.convertDpToPixel(4, context);
        int extFabCornerRadiusRound = (int) UiUtils.convertDpToPixel(24, context);
        int mainFabMarginBottom = (int) UiUtils.convertDpToPixel(65f, context);
        int mainFabMarginEnd = (int) UiUtils.convertDpToPixel(16, context);

        fabDialAction = binding.mainFab;

        binding.mainFabIcon.setImageDrawable(ContextCompat.getDrawable(context, fabDialButton.getDrawableIcon()));
        binding.mainFabIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, fabDialButton.getDrawableTint())));

        // An action that is neither null nor empty makes the main button post it directly, and
        // such a button never opens the dial.
        if(fabDialButton.getAction() != null && !fabDialButton.getAction().equals("")){
            fabDialAction.setOnClickListener(v -> performButtonAction(fabDialButton.getAction()));
        }
        else{
            fabDialAction.setOnClickListener(v -> {
                //only transition back to start if the transition has ended, otherwise open the dial
                if (binding.fabDialConstraintLayout.getProgress() == 1) {
                    binding.fabDialConstraintLayout.transitionToStart();
                } else {
                    binding.fabDialConstraintLayout.transitionToEnd();
                }

                //check for flashcards
                setFlashcardState();
            });
        }

        // ConstraintSet margins are only applied if the Views are within a ConstraintLayout
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applyTo changes only the two
        // connections made below.
        constraintSet.clone(binding.fabDialConstraintLayout);

        // These connections pin the main button 65dp above the bottom edge and 16dp from the right
        // edge of the layout.
        constraintSet.connect(fabDialAction.getId(), ConstraintSet.BOTTOM, binding.fabDialConstraintLayout.getId(), ConstraintSet.BOTTOM, mainFabMarginBottom);
        constraintSet.connect(fabDialAction.getId(), ConstraintSet.RIGHT, binding.fabDialConstraintLayout.getId(), ConstraintSet.RIGHT, mainFabMarginEnd);

        constraintSet.applyTo(binding.fabDialConstraintLayout);

        // This mutates the caller's list, so the list must be modifiable. An unmodifiable list
        // throws UnsupportedOperationException here.
        actions.remove(0);
        if(actions.size() == 0){
            return;
        }
        // i picks the extended button to fill (0 to 2). A fourth or later action hits the break
        // and is ignored.
        int i = 0;
        for (FabDialButton button : actions) {
            ExtendedFloatingActionButton currentFab;

            if(i == 0){
                currentFab = binding.extendedFloatingActionButton1;
            }
            else if (i == 1){
                currentFab = binding.extendedFloatingActionButton2;
            }
            else if (i == 2){
                currentFab = binding.extendedFloatingActionButton3;
            }
            else break;
            currentFab.setStrokeColorResource(button.getBackgroundBorderTint());
            currentFab.setStrokeWidth(extFabStrokeWidth);
            // Half of the 48dp height is a 24dp radius, which makes the collapsed button fully
            // round.
            currentFab.setCornerRadius(mainFabSize/2);
            currentFab.setIcon(ContextCompat.getDrawable(context, button.getDrawableIcon()));
            currentFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, button.getBackgroundTint())));
            currentFab.setIconTintResource(button.getDrawableTint());
            currentFab.setText(button.getHintText());
            currentFab.setTextAppearance(context, R.style.TextAppearance_Fab);
            currentFab.setIconPadding(extFabIconPadding);
            currentFab.setIconSize(extFabIconSize);
            currentFab.setHeight(mainFabSize);
            currentFab.setVisibility(VISIBLE);

            currentFab.setOnClickListener(view -> performButtonAction(button.getAction()));
            // Each button starts collapsed to its icon, and its text is hidden until it is
            // extended.
            currentFab.setExtended(false);

            i++;
        }

        // The main button is brought to the front so it draws above the extended buttons.
        fabDialAction.bringToFront();

        // The listener is replaced on each call and keeps the corner radii computed in that call.
        binding.fabDialConstraintLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(@NonNull MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionChange(@NonNull MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(@NonNull MotionLayout motionLayout, int currentId) {
            }

            @Override
            public void onTransitionTrigger(@NonNull MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
                //this listens to animation events of the constraint layout between the start and end state
                if(triggerId == binding.extendedFloatingActionButton1.getId()){
                    if(positive){
                        binding.extendedFloatingActionButton1.setCornerRadius(extFabCornerRadiusExpanded);
                        binding.extendedFloatingActionButton2.setCornerRadius(extFabCornerRadiusExpanded);
                        binding.extendedFloatingActionButton3.setCornerRadius(extFabCornerRadiusExpanded);
                    }
                    else{
                        binding.extendedFloatingActionButton1.setCornerRadius(extFabCornerRadiusRound);
                        binding.extendedFloatingActionButton2.setCornerRadius(extFabCornerRadiusRound);
                        binding.extendedFloatingActionButton3.setCornerRadius(extFabCornerRadiusRound);
                    }
                }
                else if(triggerId == binding.mainFab.getId()){
                    // Opening the dial gives the main button a 2dp stroke and the primary icon
                    // tint. Closing it removes the stroke and switches the icon to the surface
                    // tint.
                    if(positive){
                        binding.mainFab.setStrokeWidth((int) UiUtils.convertDpToPixel(2, context));
                        binding.mainFabIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary)));
                    }
                    else{
                        binding.mainFab.setStrokeWidth(0);
                        binding.mainFabIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.surface)));
                    }
                }
            }
        });
    }

    /**
     * Acts only when the hosting context is a NavigationFeedActivityK. INVISIBLE hides the
     * indicator but keeps its space in the layout.
     */
    private void setFlashcardState(){
        if(context instanceof NavigationFeedActivityK){
            NavigationFeedActivityK activity = ((NavigationFeedActivityK) context);
            if(activity.checkFlashCardsInProgress()){
                binding.unfinishedFlashcardsImageView.setVisibility(View.VISIBLE);
            }
            else {
                binding.unfinishedFlashcardsImageView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * closes the dial menu
     */
    public void closeDialMenu(){
        // A dial that is closed or still animating is left alone.
        if (binding.fabDialConstraintLayout.getProgress() == 1) {
            binding.fabDialConstraintLayout.transitionToStart();
        }
    }

    /**
     * Posts the fab button action on the event bus, or shows a snackbar if the user is not verified
     * @param action the action to perform
     */
    private void performButtonAction(String action){
        // A missing self user is handled like an unverified one.
        if(AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().isVerified()){
            closeDialMenu();
            EventBus.getDefault().post(new MessageEvent(action));
        }
        else{
            // An action outside these cases leaves the text empty. The cast requires the host
            // context to be an ExtendedAppCompatActivity, and any other context throws
            // ClassCastException.
            String errorText = "";
            switch (action){
                case "FAB_CREATE_QUESTION":
                case "FAB_CREATE_QUESTION_MARKING":
                    errorText = getContext().getString(R.string.verify_user_qa_block);
                    break;
                case "FAB_UPLOAD_DOCUMENT":
                    errorText = getContext().getString(R.string.verify_user_upload_block);
                    break;
                case "FAB_CREATE_FLASH_CARDS":
                case "FAB_CHECK_CREATE_FLASH_CARDS":
                    errorText = getContext().getString(R.string.verify_user_flashcard_block);
                    break;


            }

            ((ExtendedAppCompatActivity) getContext()).showSnackBar(errorText, 0);
        }
    }
}
