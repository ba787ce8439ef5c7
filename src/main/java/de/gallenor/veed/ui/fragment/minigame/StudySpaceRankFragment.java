/*
 * Loads and shows the scoreboard. After the view's next layout on each resume, it binds the back
 * button and requests the board from ApiClientOAuth on an io thread. The result arrives on the
 * main thread and fills a header for the current user and a RecyclerView list. On attach the
 * fragment registers with StudySpaceActivity. From its arguments it records whether it was opened
 * from the intro or the game-over screen, which getPreviousFragment exposes next to the two
 * navigate methods. The subscription is kept so that onDestroyView can dispose it.
 */
package de.gallenor.veed.ui.fragment.minigame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentStudySpaceRanksBinding;
import de.gallenor.veed.entities.minigame.ScoreBoardResponse;
import de.gallenor.veed.ui.activity.minigame.StudySpaceActivity;
import de.gallenor.veed.minigame.ui.adapter.ScoreBoardRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StudySpaceRankFragment extends Fragment {
    private StudySpaceActivity studySpaceActivity;
    private FragmentStudySpaceRanksBinding binding;

    /**
     * The decoration is kept as a field so that setData can remove the previous one before adding
     * a new one.
     */
    private MarginItemDecoration listItemDecoration;

    private ScoreBoardResponse scoreBoardResponse;
    private ScoreBoardRecyclerViewAdapter scoreBoardRecyclerViewAdapter;
    private StudySpaceActivity.GameFragment previousFragment;
    /**
     * Only the most recent subscription is held; each resume overwrites it with the new request.
     */
    private Disposable scoreBoardDisposable;

    public StudySpaceRankFragment() {
    }

    public static StudySpaceRankFragment createInstance() {
        StudySpaceRankFragment fragment = new StudySpaceRankFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        studySpaceActivity = (StudySpaceActivity) getContext();
        studySpaceActivity.setRankFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudySpaceRanksBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        studySpaceActivity = (StudySpaceActivity)getActivity();
        // The whole rank screen is drawn into a hardware layer.
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Bundle.getInt returns 0 for a missing key, so any value other than 1, including an
        // absent argument, means the screen came from the intro.
        if(getArguments().getInt("previous_fragment") == 1){
            previousFragment = StudySpaceActivity.GameFragment.GAME_OVER;
        }else{
            previousFragment = StudySpaceActivity.GameFragment.INTRO;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding and fetching wait for the next global layout pass. The listener removes itself
        // at once, so the work runs once per resume even though layout passes repeat.
        ViewTreeObserver viewTreeObserver = getView().getViewTreeObserver();
        if(viewTreeObserver.isAlive()){
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initializeView();
                }
            });
        }
    }

    private void initializeView(){
        binding.backButton.setOnClickListener(view -> {
            // Back is handed to the activity instead of navigating from here.
            studySpaceActivity.onBackPressed();
        });

        getScoreBoard();
    }

    private void getScoreBoard() {
        ApiClientOAuth.getInstance()
                .getScoreBoard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScoreBoardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored as soon as the subscription starts, so
                        // onDestroyView can cancel the request while it is still running.
                        scoreBoardDisposable = d;
                    }

                    @Override
                    public void onNext(ScoreBoardResponse response) {
                        // A null response is ignored, leaving the list in its loading state.
                        if(response != null) {
                            scoreBoardResponse = response;
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the app already shows its maintenance dialog, no second error dialog
                        // is put on top of it.
                        if(AppDataHolder.getInstance().showsMaintenanceDialog())
                            return;
                        UiUtils.createDefaultErrorDialog(studySpaceActivity).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    private void setData() {
        if(scoreBoardResponse != null) {
            // If the response has no current user, the header is left as it was, but the list
            // below is still filled.
            if (scoreBoardResponse.getCurrentUserResponse() != null) {
                binding.textViewUserName.setText(scoreBoardResponse.getCurrentUserResponse().getName());
                binding.textViewUserPoints.setText(getContext().getString(R.string.minigame_personal_best_scoreboard, scoreBoardResponse.getCurrentUserResponse().getScore()));
                binding.textViewUserRank.setText(getContext().getString(R.string.minigame_rank_scoreboard,scoreBoardResponse.getCurrentUserResponse().getRank()));
                binding.draweeViewUserImage.setImageURI(scoreBoardResponse.getCurrentUserResponse().getPicture());
            }

            binding.loadingRecyclerViewBoard.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(getContext()));
            // Each response gets a new adapter and a new layout manager instead of updating the
            // old ones.
            scoreBoardRecyclerViewAdapter = new ScoreBoardRecyclerViewAdapter(scoreBoardResponse.getScoreBoard());
            binding.loadingRecyclerViewBoard.getRecyclerView().setAdapter(scoreBoardRecyclerViewAdapter);
            // Removing the previous decoration before adding the new one stops margins from adding
            // up when setData runs again after another resume.
            binding.loadingRecyclerViewBoard.getRecyclerView().removeItemDecoration(listItemDecoration);
            listItemDecoration = new MarginItemDecoration((int) UiUtils.convertDpToPixel(20, getContext()), (int) UiUtils.convertDpToPixel(4, getContext()), 0, true);
            binding.loadingRecyclerViewBoard.getRecyclerView().addItemDecoration(listItemDecoration);
            scoreBoardRecyclerViewAdapter.notifyDataSetChanged();
            binding.loadingRecyclerViewBoard.contentLoaded(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (scoreBoardDisposable != null) {
            // Disposing stops a late onNext or onError from touching the binding or showing a
            // dialog after the view is gone.
            scoreBoardDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The value is GAME_OVER or INTRO as set in onCreateView, and null before onCreateView has
     * run.
     */
    public StudySpaceActivity.GameFragment getPreviousFragment() {
        return previousFragment;
    }

    public void navigateToIntroFragment(){
        // Both navigate methods need getView to be non-null, so they only work while this
        // fragment's view exists.
        NavController navController = Navigation.findNavController(getView());
        navController.navigate(R.id.action_studySpaceRankFragment_to_studySpaceIntroFragment);
    }

    public void navigateToGameOverFragment(){
        // This follows the action from the rank screen back to the game-over screen, the
        // counterpart of navigateToIntroFragment.
        NavController navController = Navigation.findNavController(getView());
        navController.navigate(R.id.action_studySpaceRankFragment_to_studySpaceGameOverFragment);
    }
}
