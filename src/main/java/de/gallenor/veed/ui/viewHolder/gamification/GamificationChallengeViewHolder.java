/*
 * Binds one challenge card: a nested XP-bar list, the title, the rewards, a time label and an
 * action button whose look and behaviour depend on the status string. setContent stores the
 * challenge, then builds the XP bars, styles the card by status, sets the time text and the
 * fields, and finally attaches listeners. The same status values ("not_joined", "in_progress",
 * "achieved", "expired") drive both the styling in setContentByStatus and the click actions in
 * setListeners. Actions leave the card in two ways: as EventBus MessageEvents carrying the adapter
 * position, or as direct calls on the context cast to GamificationActivity. startChallenge runs
 * the API call on an IO thread and posts its event on the main thread.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderGamificationChallengeBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.selectable.SelectableSpinner;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.gamification.Challenge;
import de.gallenor.veed.entities.gamification.ChallengeCriteria;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationChallengeXPBarRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GamificationChallengeViewHolder extends RecyclerView.ViewHolder{
    private ViewholderGamificationChallengeBinding binding;

    /**
     * Set at the start of setContent; every helper and click lambda reads it, so it must be
     * assigned before any of them run.
     */
    private Challenge challenge;
    /**
     * Cast to GamificationActivity by several click handlers, so those clicks need that activity
     * as the context.
     */
    private Context context;
    private List<SelectableSpinner> allAssessments;

    // XP Bar
    private RecyclerView.RecycledViewPool xpBarSharedViewPool;
    /**
     * Recreated on every bind, so no XP-bar data carries over from the previous challenge.
     */
    private GamificationChallengeXPBarRecyclerViewAdapter gamificationChallengeXPBarRecyclerViewAdapter;

    /**
     * Millisecond units: 1,000 per second, 60,000 per minute, 3,600,000 per hour and 86,400,000
     * per day, used by calculateRemainingTime.
     */
    private long secondsInMilli = 1000;
    private long minutesInMilli = secondsInMilli * 60;
    private long hoursInMilli = minutesInMilli * 60;
    private long daysInMilli = hoursInMilli * 24;

    /**
     * The pool comes from the caller so the nested XP-bar lists of all cards can reuse each
     * other's row views.
     */
    public GamificationChallengeViewHolder(Context context, @NonNull View itemView, RecyclerView.RecycledViewPool xpBarSharedViewPool) {
        super(itemView);
        this.xpBarSharedViewPool = xpBarSharedViewPool;
        this.context = context;
        binding = ViewholderGamificationChallengeBinding.bind(itemView);


    }

    public void setContent(Challenge challenge){
        this.challenge = challenge;
        setupXpBars();
        setContentByStatus();
        setTimeViewByStatus();

        // With more than one criterion the type icon is hidden. Otherwise the first criterion's
        // image is used, which requires a non-null, non-empty criteria list.
        if(challenge.getCriteria().size() > 1)
            binding.typeSimpleDraweeView.setVisibility(View.GONE);
        else {
            binding.typeSimpleDraweeView.setImageURI(challenge.getCriteria().get(0).getImageUrl());
            binding.typeSimpleDraweeView.setVisibility(View.VISIBLE);
        }
        binding.titleTextView.setText(challenge.getTitle());
        binding.sectionHeaderTextView.setText(challenge.getContextHeaderStringById(context, challenge.getContextHeaderId()));
        binding.xpEarningTextView.setText(Utils.formatNumber(challenge.getXp()));
        binding.moneyEarningTextView.setText(challenge.getEarning());

        // Visibility is set on both branches because a recycled holder may still show the previous
        // card's header state.
        if(challenge.isShowSectionHeader())
            binding.sectionHeaderTextView.setVisibility(View.VISIBLE);
        else
            binding.sectionHeaderTextView.setVisibility(View.GONE);
        setListeners();
    }

    /**
     * A fresh adapter and layout manager are created on each bind.
     * setRecycleChildrenOnDetach(true) returns the inner rows to the shared pool when the inner
     * list detaches, so other cards can take them.
     */
    private void setupXpBars()
    {
        gamificationChallengeXPBarRecyclerViewAdapter = new GamificationChallengeXPBarRecyclerViewAdapter(context);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        binding.xpBarRecyclerView.setLayoutManager(linearLayoutManager);
        binding.xpBarRecyclerView.setAdapter(gamificationChallengeXPBarRecyclerViewAdapter);
        binding.xpBarRecyclerView.setRecycledViewPool(xpBarSharedViewPool);
        // The data is set last, after the layout manager, adapter and pool are attached.
        gamificationChallengeXPBarRecyclerViewAdapter.setData(challenge);
    }

    private void setTimeViewByStatus(){
        // A cooldown of 0 means no limit. Otherwise, for example, 7 becomes "7" followed directly
        // by the time_days plural for 7; any space must come from the string resource.
        if(challenge.getCooldown()==0){
            binding.timeTextView.setText(context.getString(R.string.no_time_limit));
        }else {
            binding.timeTextView.setText(challenge.getCooldown() +  context.getResources().getQuantityString(R.plurals.time_days,challenge.getCooldown()));
        }
    }

    /**
     * Resets the shared views first because holders are recycled and each branch below sets only
     * what differs. A status that matches no case keeps just this common state.
     */
    private void setContentByStatus(){
        //Common adaptations
        binding.titleTextView.setTextColor(ContextCompat.getColor(context,R.color.black_700));
        binding.rewardConstraintLayout.setVisibility(View.VISIBLE);
        binding.timeTextView.setVisibility(View.VISIBLE);
        binding.timeIconImageView.setVisibility(View.VISIBLE);
        binding.actionChallengeLoadingButton.setVisibility(View.VISIBLE);
        binding.constraintLayoutComeBack.setVisibility(View.GONE);
        binding.actionChallengeLoadingButton.removeLateralMargins();

        //Individual adaptations
        switch (challenge.getChallengeStateData().getStatus()){
            case "not_joined": // Challenge not started yet
                binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_start));
                binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.surface);
                binding.actionImageView.setVisibility(View.GONE);
                binding.infoImageView.setVisibility(View.VISIBLE);
                binding.xpBarRecyclerView.setVisibility(View.GONE);
                binding.actionChallengeLoadingButton.showIcon(false);
                // A null availability is treated as unavailable and gets the grey style.
                if(challenge.getChallengeStateData().getAvailable()!=null && challenge.getChallengeStateData().getAvailable()){
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.primary);
                    binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context), R.color.primary);
                }
                else {
                    binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context), R.color.black_500);
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.black_500);
                    binding.actionChallengeLoadingButton.setVisibility(View.VISIBLE);
                    // Prepares the come-back panel's close action and its reason text. The panel
                    // itself stays hidden until the button is tapped (see setListeners).
                    binding.imageViewCloseComeBack.setOnClickListener( v -> binding.constraintLayoutComeBack.setVisibility(View.GONE));
                    binding.textViewComeBackInfo.setText(challenge.getChallengeStateData().getUnavailabilityReasonMessage());

                }
                break;
            case "in_progress": // Challenge started but not achieved yet
                boolean uploadFiles = false;
                boolean createFlashcards = false;
                boolean sendReferral = false;
                // Only the first criterion matching any of the three titles counts, because each
                // match breaks the loop. "upload_document" must match exactly, while the other two
                // only need to be contained. For example, "Create_Flashcard_Set_2" lowercased
                // matches the flashcard case.
                if(challenge.getCriteria() != null && challenge.getCriteria().size() > 0){
                    for(ChallengeCriteria challengeCriteria: challenge.getCriteria()){
                        String criteriaTitle = challengeCriteria.getTitle().toLowerCase();
                        if(criteriaTitle.equals("upload_document")){
                            uploadFiles = true;
                            break;
                        }else if(criteriaTitle.contains("create_flashcard_set")) {
                            createFlashcards = true;
                            break;
                        }else if(criteriaTitle.contains("user_referred")) {
                            sendReferral = true;
                            break;
                        }
                    }
                }

                // With no recognised criterion there is no action to offer, so the button is
                // hidden.
                if(!uploadFiles && !createFlashcards && !sendReferral) {
                    binding.actionChallengeLoadingButton.setVisibility(View.GONE);
                }else {
                    // Label priority is upload, then create, then share link, which mirrors the
                    // order of the flags.
                    if(uploadFiles)
                        binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_upload));
                    else

                        if(createFlashcards)
                            binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_create));
                        else
                            binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_share_link));
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(android.R.color.transparent);
                    binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.primary);
                    binding.actionChallengeLoadingButton.setVisibility(View.VISIBLE);
                }
                binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context), R.color.primary);
                binding.actionChallengeLoadingButton.showIcon(false);
                binding.actionImageView.setVisibility(View.GONE);
                binding.infoImageView.setVisibility(View.VISIBLE);
                binding.xpBarRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "achieved": // Challenge successfully achieved
                // Both the achieved and the expired cases call equals on the unavailability
                // reason, so it must be non-null for these statuses.
                if(challenge.getChallengeStateData().getUnavailabilityReason().equals("cooldown")){ //challenge is on cooldown -> will be available again
                    binding.infoImageView.setVisibility(View.VISIBLE);
                    binding.actionImageView.setVisibility(View.GONE);
                    binding.actionChallengeLoadingButton.setVisibility(View.VISIBLE);
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.blue_200);
                    binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context),R.color.primary);
                    binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.primary);
                    binding.actionChallengeLoadingButton.setButtonIcon(context.getResources().getDrawable(R.drawable.ic_clock));
                    // The label is the time until availableAt; see calculateRemainingTime.
                    binding.actionChallengeLoadingButton.setButtonText(calculateRemainingTime());
                    binding.actionChallengeLoadingButton.setMarginBetweenIconAndText((int) UiUtils.convertDpToPixel(8f,context));
                }else{ // Challenge achieved but not on cooldown
                    binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_got_it));
                    binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.surface);
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.primary);
                    binding.actionImageView.setVisibility(View.VISIBLE);
                    binding.timeTextView.setVisibility(View.GONE);
                    binding.timeIconImageView.setVisibility(View.GONE);
                    binding.infoImageView.setVisibility(View.GONE);
                    binding.xpBarRecyclerView.setVisibility(View.VISIBLE);
                    binding.actionChallengeLoadingButton.showIcon(false);
                }
                break;
            case "expired": // Challenge failed
                if(challenge.getChallengeStateData().getUnavailabilityReason().equals("cooldown")){ //challenge is on cooldown -> will be available again
                    binding.infoImageView.setVisibility(View.VISIBLE);
                    binding.actionImageView.setVisibility(View.GONE);
                    binding.actionChallengeLoadingButton.setVisibility(View.VISIBLE);
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.blue_200);
                    binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context),R.color.primary);
                    binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.primary);
                    binding.actionChallengeLoadingButton.setButtonIcon(context.getResources().getDrawable(R.drawable.ic_clock));
                    binding.actionChallengeLoadingButton.setButtonText(calculateRemainingTime());
                    binding.actionChallengeLoadingButton.setMarginBetweenIconAndText((int) UiUtils.convertDpToPixel(4f,context));

                }else{ // Challenge expired but not on cooldown
                    // Not on cooldown means a retry is possible, so the button becomes a filled
                    // retry action and the time row is hidden.
                    binding.actionChallengeLoadingButton.setButtonText(context.getString(R.string.gf_retry));
                    binding.actionChallengeLoadingButton.setTextAndIconColor(R.color.surface);
                    binding.actionChallengeLoadingButton.setButtonBackgroundColor(R.color.primary);
                    binding.actionChallengeLoadingButton.setBorderStyle((int) UiUtils.convertDpToPixel(1f,context), R.color.primary);
                    binding.actionChallengeLoadingButton.showIcon(false);
                    binding.timeTextView.setVisibility(View.GONE);
                    binding.timeIconImageView.setVisibility(View.GONE);
                    binding.actionImageView.setVisibility(View.VISIBLE);
                    binding.infoImageView.setVisibility(View.GONE);
                    binding.xpBarRecyclerView.setVisibility(View.VISIBLE);

                }
                break;
        }
        // Runs again after the branch styling, so margins are also cleared after any per-status
        // change.
        binding.actionChallengeLoadingButton.removeLateralMargins();
    }

    /**
     * Whole days are shown when at least one is left, otherwise the whole hours within that day.
     * For example, 108,000,000 ms gives 1 day and "1 " plus the day plural, while 18,000,000 ms
     * gives 0 days, then 5 hours and "5 " plus the hour plural. Anything under an hour gives 0
     * hours. availableAt must be non-null.
     */
    private String calculateRemainingTime(){
        String text;
        Date now = Calendar.getInstance().getTime();
        Date availableAt = challenge.getChallengeStateData().getUnavailabilityReasonData().getAvailableAt();

        long diffMilliSeconds = availableAt.getTime() - now.getTime();
        long daysLeft = diffMilliSeconds / daysInMilli;
        if(daysLeft > 0){
            text = daysLeft + " " + context.getResources().getQuantityString(R.plurals.time_days_full, (int)daysLeft);
        }else {
            long hoursLeft = (diffMilliSeconds % daysInMilli) / hoursInMilli;
            text = hoursLeft + " " + context.getResources().getQuantityString(R.plurals.time_hours_full, (int)hoursLeft);
        }
        return text;
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so the EventBus post in
     * onNext happens on the UI thread.
     */
    private void startChallenge(int challengeId){
        ApiClientOAuth.getInstance().startChallenge(challengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralApiResponse generalApiResponse) {
                        // The position is read when the response arrives, so it reflects where the
                        // card sits at that moment.
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_START_CHALLENGE", getAdapterPosition()));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The lambdas read the status at click time from the challenge field, so they follow the
     * currently bound challenge. Statuses other than the three cases, including "achieved",
     * trigger no button action.
     */
    private void setListeners(){
        //Challenge button
        binding.actionChallengeLoadingButton.setOnClickListener(v -> {
            //Status of the challenge
            switch (challenge.getChallengeStateData().getStatus()){
                case "not_joined":
                    // Boolean.TRUE.equals treats a null availability as unavailable, matching the
                    // grey styling chosen in setContentByStatus.
                    if(Boolean.TRUE.equals(challenge.getChallengeStateData().getAvailable())){ // Start the challenge
                        startChallenge(challenge.getId());
                    }else {   // Challenge is not available
                        // Shows the come-back panel whose reason text was filled in during
                        // styling.
                        binding.constraintLayoutComeBack.setVisibility(View.VISIBLE);
                    }
                    break;
                case "in_progress":
                    boolean uploadFiles = false;
                    boolean createFlashcards = false;
                    boolean sendReferral = false;
                    // The same first-match scan as in setContentByStatus, so the button's action
                    // matches its label.
                    if(challenge.getCriteria() != null && challenge.getCriteria().size() > 0){
                        for(ChallengeCriteria challengeCriteria: challenge.getCriteria()){
                            String criteriaTitle = challengeCriteria.getTitle().toLowerCase();
                            if(criteriaTitle.equals("upload_document")){
                                uploadFiles = true;
                                createFlashcards = false;
                                break;
                            }else if(criteriaTitle.contains("create_flashcard_set")) {
                                createFlashcards = true;
                                uploadFiles = false;
                                break;
                            }else if(criteriaTitle.contains("user_referred")) {
                                sendReferral = true;
                                uploadFiles = false;
                                break;
                            }
                        }
                    }
                    // Each target is opened through the challenges fragment of the hosting
                    // GamificationActivity.
                    if(uploadFiles) {
                        ((GamificationActivity) context).getGamificationChallengesFragment().showLocationSelectorFragment();
                    }else if(createFlashcards){
                        ((GamificationActivity) context).getGamificationChallengesFragment().showCreateFlashcardsFragment();
                    }else if(sendReferral){
                        ((GamificationActivity) context).getGamificationChallengesFragment().showInviteAFriend();

                    }
                    break;
                case "expired":
                    // A challenge on cooldown ignores taps; the button only shows the remaining
                    // time.
                    if(challenge.getChallengeStateData().getUnavailabilityReason().equals("cooldown")) { // challenge is on cooldown
                        // do nothing
                    }else {
                        // Weekly challenges also open the come-back panel, and the retry event is
                        // still posted for them.
                        if(challenge.getType().equals("weekly")) { // weekly challenges show the come back info
                            binding.constraintLayoutComeBack.setVisibility(View.VISIBLE);
                        }
                        EventBus.getDefault().post(new MessageEvent("GAMIFICATION_RETRY_CHALLENGE", getAdapterPosition()));
                    }
                    break;

            }
        });
        // Opens the first criterion's action URL in a web view only when it is non-null and
        // non-empty. This also relies on at least one criterion being present.
        binding.cardViewWrapper.setOnClickListener(v -> {
            if(challenge.getCriteria().get(0).getActionUrl() != null && !challenge.getCriteria().get(0).getActionUrl().equals("")) {
                ((GamificationActivity) context).showWebView(challenge.getCriteria().get(0).getActionUrl());
            }
        });
        binding.infoImageView.setOnClickListener(v ->{
            EventBus.getDefault().post(new MessageEvent("GAMIFICATION_INFO_CHALLENGE", getAdapterPosition()));
        });
        // Replaces the close listener possibly set in the not_joined styling, so the panel can be
        // closed for every status.
        binding.imageViewCloseComeBack.setOnClickListener(v -> binding.constraintLayoutComeBack.setVisibility(View.GONE));

        // The info and action icons only report the card's position; the handling happens in the
        // EventBus subscriber.
        binding.actionImageView.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_ACTION_CHALLENGE", getAdapterPosition()));
        });
    }

}
