/*
 * Shows the gamification overview screen. Once the view has first been laid out, it sets up
 * pull-to-refresh, creates the all-badges sheet and requests the challenge overview from the OAuth
 * API client. The request runs on an IO thread and its result is delivered on the main thread.
 * Each response is stored in challengeOverview and rendered by setupContent, which fills the
 * earned-badges grid, minigame card, statistics, level and XP bar, and keeps the full badge list
 * for getBadgeList. Subscriptions are collected in overviewDisposables and disposed when the view
 * is destroyed.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentGamificationOverviewBinding;
import de.gallenor.veed.entities.gamification.ChallengeOverview;
import de.gallenor.veed.entities.gamification.ChallengeResponse;
import de.gallenor.veed.entities.gamification.GamificationBadge;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationBadgeGridRecyclerView;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for displaying the overview of the gamification module.
 */
public class GamificationOverviewFragment extends GamificationBaseFragment {
    /**
     * Adapter for the grid of achieved badges; a new one is built on every response that has at
     * least one achieved badge.
     */
    private GamificationBadgeGridRecyclerView adapterUnlockedBadges;
    /**
     * Created once in setupUi and reused on every tap of the show-all-badges button; it is null
     * until the first layout, which the tap handler checks for.
     */
    private GamificationAllBadgesBottomSheetFragment allBadgesBottomSheet;
    /**
     * Null until setupContent has handled a response; afterwards the response's badges, or an
     * empty list when it had none.
     */
    private List<GamificationBadge> badgeList;
    private FragmentGamificationOverviewBinding binding;
    /**
     * Last overview received; setupContent reads every value it shows from here.
     */
    private ChallengeOverview challengeOverview;
    /**
     * Collects the subscriptions of overview requests so onDestroyView can dispose them; clear
     * leaves the container usable for later requests.
     */
    private final CompositeDisposable overviewDisposables = new CompositeDisposable();


    /**
     * Getter for {@link GamificationOverviewFragment#badgeList}
     *
     * @return {@link GamificationOverviewFragment#badgeList}
     */
    public List<GamificationBadge> getBadgeList() {
        // Null until setupContent has handled the first response.
        return badgeList;
    }


    /**
     * Create a new instance of {@link GamificationOverviewFragment}.
     *
     * @return The created instance.
     */
    public static GamificationOverviewFragment createInstance() {
        // Attaches an empty arguments bundle, so getArguments returns a bundle instead of null.
        GamificationOverviewFragment instance = new GamificationOverviewFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent, so the container argument is
        // not used.
        binding = FragmentGamificationOverviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defers UI setup and the first request until the view has been measured and laid out. The
        // listener removes itself after its first call, so both run once per view rather than on
        // every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                setupUi();
                getData();

                //Remove layout listener
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));
        // Active only until the first layout; setupUi then replaces this listener with an
        // equivalent one.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // Stops the refresh indicator at once instead of keeping it until the request
            // finishes.
            binding.swipeRefreshLayout.setRefreshing(false);

            getData();
        });
    }

    @Override
    public void onDestroyView() {
        // Disposes running requests before the views go away, so onNext and onError are no longer
        // delivered for this view.
        overviewDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Gets the data for the gamification overview.
     */
    private void getData() {
        // Each call starts a new request. Several pulls in a row can leave several requests
        // running, and the response that arrives last is the one shown.
        ApiClientOAuth.getInstance().getChallengesOverview().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChallengeResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the request so onDestroyView can cancel it.
                        overviewDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ChallengeResponse overview) {
                        // A null response is ignored, leaving the previous content and the
                        // wrapper's visibility as they were.
                        if (overview != null) {
                            challengeOverview = overview.getOverview();
                            setupContent();

                            // The card wrapper becomes visible only after a response has been
                            // rendered.
                            binding.cardViewWrapperConstraintLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Skips the generic error dialog while the maintenance dialog is showing,
                        // so the user does not get two dialogs at once.
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            UiUtils.createDefaultErrorDialog(getActivity()).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets up the UI elements.
     */
    private void setupUi() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);

            // Pulling to refresh reloads the data, also after a failed first load.
            getData();
        });

        // Created here rather than in setupContent, so refreshes keep one sheet instance and its
        // isAdded check stays meaningful.
        allBadgesBottomSheet = new GamificationAllBadgesBottomSheetFragment();
    }

    /**
     * Setup the content visually.
     */
    private void setupContent() {
        // Set up badge list
        if (challengeOverview.getBadges() != null && challengeOverview.getBadges().size() > 0) {
            // Only the exact, case-sensitive status "achieved" counts. Example: statuses achieved,
            // open, achieved give a three-item badgeList and a two-item grid.
            badgeList = challengeOverview.getBadges();
            List<GamificationBadge> unlockedBadges = new ArrayList<>();
            for (GamificationBadge badge : challengeOverview.getBadges()) {
                if (badge.getStatus().equals("achieved")) {
                    unlockedBadges.add(badge);
                }
            }

            // With nothing achieved only the grid is hidden; the title's visibility is not changed
            // here.
            if (unlockedBadges.size() > 0) {
                adapterUnlockedBadges = new GamificationBadgeGridRecyclerView(unlockedBadges, getContext(), false);
                // Three columns, so for example seven badges fill two rows and one cell of a
                // third.
                binding.recyclerViewYourBadges.setLayoutManager(new GridLayoutManager(getContext(), 3));
                binding.recyclerViewYourBadges.setAdapter(adapterUnlockedBadges);

                binding.recyclerViewYourBadges.setVisibility(View.VISIBLE);
                binding.textViewYourBadgestTitle.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerViewYourBadges.setVisibility(View.GONE);
            }
        } else {
            // Empty list rather than null, so getBadgeList returns a list once a response has been
            // handled.
            badgeList = new ArrayList<>();
            binding.recyclerViewYourBadges.setVisibility(View.GONE);
        }


        // Minigame play option
        if (challengeOverview.getCanPlay()) {
            binding.cardViewWrapperMinigame.setVisibility(View.VISIBLE);

            // Set again on each render, replacing the previous listener.
            binding.loadingButtonPlayMinigame.setOnClickListener(view -> {
                binding.loadingButtonPlayMinigame.setLoading(true);

                ((ExtendedAppCompatActivity) getActivity()).openMinigame();

                // The Handler is bound to the thread handling the click, and it resets the
                // button's loading state 250 ms after openMinigame was called.
                Handler handler = new Handler();
                handler.postDelayed(() -> binding.loadingButtonPlayMinigame.setLoading(false), 250L);
            });
        } else {
            binding.cardViewWrapperMinigame.setVisibility(View.GONE);
        }


        // Minigame text depending on the level
        if (challengeOverview.getLevel() >= 11) {
            // Levels 11 and above get the high-level text; for example, level 10 shows the regular
            // text and level 11 the high-level one.
            binding.textViewMinigameText.setText(getResources().getString(R.string.gf_overview_minigame_text_high_level));
        } else {
            binding.textViewMinigameText.setText(getResources().getString(R.string.gf_overview_minigame_text));
        }


        // Show all badges button
        binding.loadingButtonShowAllBadges.setOnClickListener(view -> {
            binding.loadingButtonShowAllBadges.setLoading(true);

            // Adds the sheet only when it exists and is not attached yet.
            // executePendingTransactions runs the add at once, so a second quick tap already sees
            // isAdded as true and does not add it twice.
            if (allBadgesBottomSheet != null && !allBadgesBottomSheet.isAdded()) {
                Bundle args = new Bundle();
                allBadgesBottomSheet.setArguments(args);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the add go through even after the state has been
                // saved; the transaction is then not part of that saved state.
                fragmentTransaction.add(allBadgesBottomSheet, allBadgesBottomSheet.getTag())
                        .commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();

            }

            Handler handler = new Handler();
            handler.postDelayed(() -> binding.loadingButtonShowAllBadges.setLoading(false), 250L);
        });


        // Statistics numbers
        binding.textViewChallengeNumber.setText(Utils.formatNumber(challengeOverview.getChallengesAchieved()));
        binding.textViewXPsNumber.setText(Utils.formatNumber(challengeOverview.getTotalXp()));
        // Earnings are shown as the string the response holds, without the number formatting used
        // for the two counts above.
        binding.textViewEarningsNumber.setText(challengeOverview.getEarnings());

        // The level number is inserted into the gamification_level format string.
        binding.textViewLevel.setText(getResources().getString(R.string.gamification_level, challengeOverview.getLevel()));
        binding.textViewCurrentLevelTitle.setText(challengeOverview.getLevelName());
        binding.userLevelPictureDraweeView.setImageURI(challengeOverview.getLevelIconUrl());

        binding.loadingButtonShowAllBadges.setVisibility(View.VISIBLE);

        // Set all the data of the progress bar
        binding.xpBarView.setData(challengeOverview.getCurrentLevelXp(), challengeOverview.getCurrentXpForNextLevel());
    }
}
