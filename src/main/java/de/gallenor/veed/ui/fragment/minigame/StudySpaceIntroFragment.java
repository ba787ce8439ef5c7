/*
 * Shows the minigame's start screen. It registers with StudySpaceActivity on attach. On every
 * resume it asks the activity for the user's high score and binds buttons to start the game, open
 * the ranks or quit. displayHighscoreinIntro is the public hook that shows or hides the personal
 * best line.
 */
package de.gallenor.veed.ui.fragment.minigame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentStudySpaceIntroBinding;
import de.gallenor.veed.ui.activity.minigame.StudySpaceActivity;

public class StudySpaceIntroFragment extends Fragment {
    private FragmentStudySpaceIntroBinding binding;
    private StudySpaceActivity studySpaceActivity;

    public StudySpaceIntroFragment() {
        // Required empty public constructor
    }

    public static StudySpaceIntroFragment createInstance() {
        StudySpaceIntroFragment fragment = new StudySpaceIntroFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        studySpaceActivity = (StudySpaceActivity) getContext();
        studySpaceActivity.setIntroFragment(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudySpaceIntroBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        studySpaceActivity = (StudySpaceActivity)getActivity();

        return rootView;
    }

    private void initializeView(){
        // The call's return value is not used here. The personal best line is set separately
        // through displayHighscoreinIntro.
        studySpaceActivity.getUserHighScore();

        binding.startGame.setOnClickListener(view -> {
            binding.startGame.setLoading(true);
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_studySpaceIntroFragment_to_studySpaceGameFragment);
        });

        binding.imageViewRanks.setOnClickListener(view -> {
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_studySpaceIntroFragment_to_studySpaceRankFragment);
        });

        binding.quitGame.setOnClickListener(view -> {
            binding.quitGame.setLoading(true);
            // The quit button shows its loading state while the activity finishes.
            studySpaceActivity.finish();
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Binding in onResume rather than onCreateView resets the listeners and requests the high
        // score again each time the screen returns, for example after coming back from the ranks
        // screen.
        initializeView();
    }

    /**
     * The Boolean is unboxed in the if, so a null argument throws NullPointerException. The method
     * also uses the binding, so it only works after onCreateView has run.
     */
    public void displayHighscoreinIntro(Boolean displayHighscore){
        if(displayHighscore) {
            binding.textViewPersonalBest.setVisibility(View.VISIBLE);
            binding.textViewPersonalBest.setText(getContext().getString(R.string.minigame_personal_best, studySpaceActivity.getPersonalBest()));
        }
        else{
            // INVISIBLE keeps the line's space, so the buttons do not move when the personal best
            // is missing.
            binding.textViewPersonalBest.setVisibility(View.INVISIBLE);
        }
    }
}
