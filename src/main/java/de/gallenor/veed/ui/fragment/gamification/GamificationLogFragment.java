/*
 * Shows the user's challenge activity log as one scrolling list with section headers. After the
 * view's first layout pass, a one-shot layout listener sets up swipe-to-refresh and requests the
 * log, and each later pull-to-refresh requests it again. Each response is flattened into
 * challengeLogs, header entries included, and setupContent rebuilds the adapter and item
 * decoration from it on the main thread. Subscriptions go into a shared CompositeDisposable that
 * onDestroyView clears, so no pending response reaches a destroyed view.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentGamificationLogBinding;
import de.gallenor.veed.entities.gamification.ChallengeLog;
import de.gallenor.veed.entities.gamification.ChallengeLogResponse;
import de.gallenor.veed.ui.adapter.g_gamification.GamificationLogChallengeRecyclerView;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GamificationLogFragment extends GamificationBaseFragment {
    private FragmentGamificationLogBinding binding;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private GamificationLogChallengeRecyclerView adapter;
    /**
     * Kept so the previous decoration can be removed before a new one is added on reload.
     */
    private MarginItemDecoration listItemDecoration;
    /**
     * Flat list mixing header entries and log entries, rebuilt from scratch for each response.
     */
    private List<ChallengeLog> challengeLogs;
    /**
     * Collects every log subscription, and the same container is reused when the view is created
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public GamificationLogFragment() {
    }

    /**
     * Factory with an empty argument bundle, since the fragment reads no arguments.
     */
    public static GamificationLogFragment createInstance(){
        GamificationLogFragment fragment = new GamificationLogFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGamificationLogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup and the first request wait for the first global layout pass. Removing the listener
        // inside the callback makes them run once; otherwise every later layout pass would fetch
        // the log again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setupUi();
                getData();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is hidden at once, so the reload below runs without a visible
            // refresh indicator.
            binding.swipeRefreshLayout.setRefreshing(false);

            getData();
        });
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending requests but, unlike dispose, leaves the container usable for
        // subscriptions made when the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @SuppressLint({"NewApi", "CheckResult"})
    private void getData(){
        // The request runs on the I/O scheduler and its callbacks on the main thread, which onNext
        // needs because it touches views.
        ApiClientOAuth.getInstance().getChallengesActivityLog().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.Observer<ChallengeLogResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ChallengeLogResponse response) {
                if(response != null) {
                    challengeLogs = new ArrayList<>();

                    // Today and yesterday get a header only when they have entries, but the
                    // history header is always added, even before an empty list. Example: 2 today,
                    // 0 yesterday and 3 last week give today header, 2 entries, history header, 3
                    // entries, 7 in all.
                    if(response.getChallengeLogsToday().size() > 0){
                        challengeLogs.add(new ChallengeLog(getContext().getString(R.string.gf_log_today)));
                        challengeLogs.addAll(response.getChallengeLogsToday());
                    }
                    if(response.getChallengeLogsYesterday().size() > 0){
                        challengeLogs.add(new ChallengeLog(getContext().getString(R.string.gf_log_yesterday)));
                        challengeLogs.addAll(response.getChallengeLogsYesterday());
                    }

                    challengeLogs.add(new ChallengeLog(getContext().getString(R.string.gf_log_history)));
                    challengeLogs.addAll(response.getChallengeLogsLastWeek());

                    setupContent();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The generic error dialog is skipped while the maintenance dialog is showing, so
                // the two never stack.
                if(AppDataHolder.getInstance().showsMaintenanceDialog() == false){
                    Dialog dialog = UiUtils.createDefaultErrorDialog(getActivity());
                    dialog.show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Applies the same colors and refresh listener as onViewCreated, so the listener set there is
     * replaced by an equivalent one.
     */
    private void setupUi(){
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.surface_elevation_3));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);

            getData();
        });
    }

    private void setupContent(){
        // A fresh adapter over the newly built list replaces whatever the RecyclerView showed
        // before.
        adapter = new GamificationLogChallengeRecyclerView(challengeLogs, getContext());

        binding.loadingRecyclerViewLogFragment.getRecyclerView().setHasFixedSize(true);
        binding.loadingRecyclerViewLogFragment.getRecyclerView().setLayoutManager( new NpaLinearLayoutManager(getContext()));
        binding.loadingRecyclerViewLogFragment.getRecyclerView().setAdapter(adapter);
        // Removing the previous decoration first keeps margins from adding up each time the log is
        // reloaded.
        binding.loadingRecyclerViewLogFragment.getRecyclerView().removeItemDecoration(listItemDecoration);

        // Both margins are given in dp, 16 and 8, and converted to pixels for the screen density
        // before use.
        listItemDecoration = new MarginItemDecoration((int) UiUtils.convertDpToPixel(16, getContext()), (int) UiUtils.convertDpToPixel(8, getContext()));
        binding.loadingRecyclerViewLogFragment.getRecyclerView().addItemDecoration(listItemDecoration);

        binding.loadingRecyclerViewLogFragment.contentLoaded(true);
    }
}
