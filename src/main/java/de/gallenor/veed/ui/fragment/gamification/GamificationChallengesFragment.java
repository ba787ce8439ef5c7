/*
 * Shows the user's gamification challenges as a list with pull-to-refresh and reacts to EventBus
 * messages from list items, popups and filter sheets. Challenge data is fetched from the API on
 * view creation and on refresh, filtered with a ChallengeFilter that lives as long as the
 * fragment, and handed to the adapter. Events carry an int that is used as an index into that
 * filtered list, to open info or action popups or to change a challenge's status locally; other
 * events open filter sheets or refilter. The fragment stays subscribed from onCreate to onDestroy,
 * while pending requests are dropped when the view is destroyed.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentGamificationChallengesBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.gamification.Challenge;
import de.gallenor.veed.entities.gamification.ChallengeFilter;
import de.gallenor.veed.entities.gamification.ChallengesData;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationChallengeRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK;
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider;
import de.gallenor.veed.community_content.ui.fragment.flash_card.CreateFlashCardsBottomSheetFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamificationChallengesFragment extends GamificationBaseFragment {
    private FragmentGamificationChallengesBinding binding;
    private GamificationChallengeRecyclerViewAdapter gamificationChallengeRecyclerViewAdapter;
    private GenericPopupBottomSheetFragmentK genericPopupBottomSheetFragment;
    private RecyclerView.RecycledViewPool xpBarRecyclerViewPool;
    private LinearLayoutManager linearLayoutManager;
    private ChallengesData challengesData;
    /**
     * Created once per fragment and passed by reference to each filter sheet, so selections
     * survive refreshes and are applied to every new data set.
     */
    private ChallengeFilter challengeFilter = new ChallengeFilter();
    private GamificationChallengesFilterBottomSheetFragment filterBottomSheetFragment;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public GamificationChallengesFragment() {
        // Required empty public constructor
    }


    /**
     * Sets an empty arguments bundle, so getArguments() is non-null for instances made here.
     */
    public static GamificationChallengesFragment createInstance() {
        GamificationChallengesFragment fragment = new GamificationChallengesFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests, so a late response does not write into a binding
        // whose view is gone. Unlike dispose(), it leaves the container usable for the next view.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGamificationChallengesBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before getData runs, because onNext writes straight into it.
        setupChallengesRecyclerView();
        getData();

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once. The reload runs without an indicator and replaces the
            // list when the response arrives.
            binding.swipeRefreshLayout.setRefreshing(false);
            getData();
        });

        binding.challengesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh is allowed only while the first item is fully visible. Further
                // down, a downward drag scrolls the list instead of starting a refresh.
                if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                    binding.swipeRefreshLayout.setEnabled(true);
                else
                    binding.swipeRefreshLayout.setEnabled(false);
            }
        });
    }

    private void getData(){
        ApiClientOAuth.getInstance().getChallenges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChallengesData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ChallengesData challengesData) {
                        GamificationChallengesFragment.this.challengesData = challengesData;
                        // The status update, filter registration and filtering all run before the
                        // adapter gets the data. The stored last-checked date is only replaced
                        // after these steps.
                        GamificationChallengesFragment.this.challengesData.updateDataSetStatusByLastCheckedDate();
                        GamificationChallengesFragment.this.challengesData.addFilter(challengeFilter);
                        GamificationChallengesFragment.this.challengesData.filter(challengeFilter);

                        gamificationChallengeRecyclerViewAdapter.setData(GamificationChallengesFragment.this.challengesData.getChallengesWithFilter());

                        // When the response has no achieved date, nothing is stored and the
                        // earlier stored value stays.
                        Date achievedAtDate = challengesData.getLatestAchievedAtDate();
                        if(achievedAtDate != null) {
                            AppDataHolder.getInstance().storeLastChallengeCheckedDate(achievedAtDate);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the list keeps whatever it showed before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void setupChallengesRecyclerView(){
        ((SimpleItemAnimator) binding.challengesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        xpBarRecyclerViewPool = new RecyclerView.RecycledViewPool();
        gamificationChallengeRecyclerViewAdapter = new GamificationChallengeRecyclerViewAdapter(getContext(), xpBarRecyclerViewPool);
        binding.challengesRecyclerView.setAdapter(gamificationChallengeRecyclerViewAdapter);

        linearLayoutManager = new LinearLayoutManager(getContext());
        binding.challengesRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void showPopup(String type, Integer challengeId){
        // challengeId is a position in the filtered list, not an id. With three filtered
        // challenges, 0 to 2 pass and 3 returns without a popup.
        if(challengesData == null || challengesData.getChallengesWithFilter() == null || challengesData.getChallengesWithFilter().size() <= challengeId)
            return;

        Challenge challenge = (Challenge) challengesData.getChallengesWithFilter().get(challengeId);
        switch (type){
            case "info":
                showInfoPopup(challenge);
                break;
            case "action":
                showActionPopup(challenge, challengeId);
                break;
        }
    }

    private void showInfoPopup(Challenge challenge){
        ArrayList<LoadingButtonData> arrayList = new ArrayList<>();

        arrayList.add(new LoadingButtonData(getString(R.string.got_it), R.color.surface, R.color.primary, "GP_SELF_CLOSE"));

        PopupData popupData = new PopupData(true, false, challenge.getTitle(), challenge.getDescription(), arrayList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("popup_data", popupData);
        genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragmentK();
        genericPopupBottomSheetFragment.setArguments(bundle);
        // Shown on the activity's fragment manager, not this fragment's child manager.
        // executePendingTransactions commits the show at once instead of on a later frame.
        genericPopupBottomSheetFragment.show(getActivity().getSupportFragmentManager(), genericPopupBottomSheetFragment.getTag());
        getActivity().getSupportFragmentManager().executePendingTransactions();

    }

    private void showActionPopup(Challenge challenge, int id){
        ArrayList<LoadingButtonData> arrayList = new ArrayList<>();

        // The detail button always comes first, and every button carries the list position id.
        arrayList.add(new LoadingButtonData(getString(R.string.gf_challenge_detail), R.color.surface, R.color.primary, "GP_OPEN_CHALLENGE_DETAIL", id));
        // Extra buttons by status: achieved gives close; in_progress gives quit; expired gives
        // retry (sent as GP_START_CHALLENGE) plus close. Any other status leaves only the detail
        // button.
        switch (challenge.getChallengeStateData().getStatus()){
            case "achieved":
                arrayList.add(new LoadingButtonData(getString(R.string.gf_challenge_close), R.color.primary, R.color.surface, R.color.blue_300, "GP_CLOSE_CHALLENGE", id));
                break;
            case "in_progress":
                arrayList.add(new LoadingButtonData(getString(R.string.gf_challenge_quit), R.color.red_400, R.color.surface, R.color.red_400, "GP_QUIT_CHALLENGE", id));
                break;
            case "expired":
                arrayList.add(new LoadingButtonData(getString(R.string.gf_challenge_retry), R.color.primary, R.color.surface, R.color.blue_300, "GP_START_CHALLENGE", id));
                arrayList.add(new LoadingButtonData(getString(R.string.gf_challenge_close), R.color.primary, R.color.surface, R.color.blue_300, "GP_CLOSE_CHALLENGE", id));
                break;
        }

        PopupData popupData = new PopupData(true, false, 0, 0, arrayList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("popup_data", popupData);
        genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragmentK();
        genericPopupBottomSheetFragment.setArguments(bundle);
        genericPopupBottomSheetFragment.show(getActivity().getSupportFragmentManager(), genericPopupBottomSheetFragment.getTag());
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Changes a challenge on the client only: it sets the status, optionally resets progress,
     * fills in a cooldown end date, re-sorts and redraws. It uses the same bounds check as
     * showPopup.
     */
    private void updateChallengeStatus(String status, int challengeId, boolean resetChallengeProgress){
        if(challengesData == null || challengesData.getChallengesWithFilter() == null || challengesData.getChallengesWithFilter().size() <= challengeId)
            return;

        Challenge challenge = (Challenge) challengesData.getChallengesWithFilter().get(challengeId);
        challenge.getChallengeStateData().setStatus(status);
        if(resetChallengeProgress) {
            challenge.resetProgress();
        }

        // A missing end date for a cooldown is set to now plus getCooldown() days on the
        // Europe/Paris calendar. For example, a cooldown of 3 set on the 10th at 14:00 Paris time
        // gives the 13th at 14:00.
        if(challenge.getChallengeStateData().getUnavailabilityReason().equals("cooldown") &&
                challenge.getChallengeStateData().getUnavailabilityReasonData().getAvailableAt() == null){
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));
            calendar.add(Calendar.DAY_OF_MONTH, challenge.getCooldown());
            Date date = calendar.getTime();
            challenge.getChallengeStateData().getUnavailabilityReasonData().setAvailableAt(date);
        }

        // Sorting comes after the status and date changes so they are in place when the data is
        // reordered. notifyDataSetChanged then redraws the whole list.
        challengesData.sort();

        gamificationChallengeRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events that arrive before setupChallengesRecyclerView has run are dropped.
        if(gamificationChallengeRecyclerViewAdapter == null)
            return;

        switch (event.message) {
            case "GAMIFICATION_INFO_CHALLENGE":
                showPopup("info", event.getIntData());
                break;
            case "GAMIFICATION_ACTION_CHALLENGE":
                showPopup("action", event.getIntData());
                break;
            // Start and retry both become in_progress, and quit and close both become not_joined.
            // All four reset progress.
            case "GAMIFICATION_START_CHALLENGE":
            case "GAMIFICATION_RETRY_CHALLENGE":
                updateChallengeStatus("in_progress", event.getIntData(), true);
                break;
            case "GAMIFICATION_QUIT_CHALLENGE":
            case "GAMIFICATION_CLOSE_CHALLENGE":
                updateChallengeStatus("not_joined", event.getIntData(), true);
                break;
            case "OPEN_GAMIFICATION_FILTER_CHALLENGE":
                // Both filter cases open a new sheet on the child manager with the shared
                // challengeFilter. This one adds it through a transaction with
                // commitAllowingStateLoss; the availability case uses show().
                filterBottomSheetFragment = new GamificationChallengesFilterBottomSheetFragment(challengeFilter, GamificationChallengesFilterBottomSheetFragment.ChallengeFilterType.CHALLENGE_FILTER_TYPE);
                if(!filterBottomSheetFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().add(filterBottomSheetFragment, filterBottomSheetFragment.getTag()).commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                }
                break;
            case "OPEN_GAMIFICATION_FILTER_AVAILABILITY":
                filterBottomSheetFragment = new GamificationChallengesFilterBottomSheetFragment(challengeFilter, GamificationChallengesFilterBottomSheetFragment.ChallengeFilterType.AVAILABILITY_FILTER_TYPE);
                if(!filterBottomSheetFragment.isAdded()) {
                    filterBottomSheetFragment.show(getChildFragmentManager(), filterBottomSheetFragment.getTag());
                    getChildFragmentManager().executePendingTransactions();
                }
                break;
            case "GAMIFICATION_FILTER_CHALLENGE":
                // Posted by the filter sheets after they change the shared filter. This case
                // refilters the current data in place and redraws.
                challengesData.filter(challengeFilter);
                gamificationChallengeRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case "GAMIFICATION_SURVEY_CLOSE":
                ((GamificationActivity) getContext()).closeWebView();
                break;
        }
    }

    public void showLocationSelectorFragment() {
        // Opens the location selector limited to courses, on the child fragment manager.
        LocationSelectorBottomSheetFragmentProvider bottomSheetFragment = LocationSelectorBottomSheetFragmentProvider.Companion.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY, null);
        if (!bottomSheetFragment.isAdded()) {
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        }
    }

    public void showCreateFlashcardsFragment() {
        // If a flash card set is already in progress, the activity's options are shown instead.
        // Otherwise a fresh empty stack is stored as current before the creation sheet opens.
        if(((ExtendedAppCompatActivity)getContext()).checkFlashCardsInProgress()) {
            ((ExtendedAppCompatActivity)getContext()).showFlashcardOptions();
        }
        else {
            AppDataHolder.getInstance().setCurrentFlashCardStack(new FlashCardStack());
            CreateFlashCardsBottomSheetFragment createFlashCards = new CreateFlashCardsBottomSheetFragment();
            createFlashCards.setArguments(new Bundle());
            createFlashCards.show(getChildFragmentManager(), createFlashCards.getTag());
        }
    }

    public void showInviteAFriend(){
        // Plain-text share whose body is the invite link string formatted with the id from
        // getSelfUser(), sent through a system chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_share_heading));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_reflink, AppDataHolder.getInstance().getSelfUser().getUserId()));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }
}
