/*
 * Shows the result screen after a round. It registers with StudySpaceActivity in onAttach. When
 * the view is built, it reads the new-high-score flag, the last score and the personal best from
 * the activity, so the texts reflect those values as they stood at that moment. Three buttons let
 * the player play again, open the ranks screen or finish the activity.
 */
package de.gallenor.veed.ui.fragment.minigame;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentStudySpaceGameOverBinding;
import de.gallenor.veed.ui.activity.minigame.StudySpaceActivity;

public class StudySpaceGameOverFragment extends Fragment {
    private FragmentStudySpaceGameOverBinding binding;
    private StudySpaceActivity studySpaceActivity;

    public StudySpaceGameOverFragment() {
        // Required empty public constructor
    }

    public static StudySpaceGameOverFragment createInstance() {
        StudySpaceGameOverFragment fragment = new StudySpaceGameOverFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        studySpaceActivity = (StudySpaceActivity) getContext();
        studySpaceActivity.setGameOverFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudySpaceGameOverBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        studySpaceActivity = (StudySpaceActivity)getActivity();
        initializeView();

        return rootView;
    }

    private void initializeView() {
        // In the new-high-score case, the score label becomes a yellow headline and the second
        // view shows the bare personal best number. Both are bold and sized 24.
        if (studySpaceActivity.isNewHighScore()) {
            binding.textViewLastScore.setText(getContext().getString(R.string.minigame_new_high_score));
            binding.textViewLastScore.setTextColor(getResources().getColor(R.color.yellow_400));
            binding.textViewLastScore.setTextSize(24.0f);
            // Passing the current typeface keeps its family and only adds bold.
            binding.textViewLastScore.setTypeface(binding.textViewLastScore.getTypeface(), Typeface.BOLD);
            binding.textViewNewHighScore.setText(String.valueOf(studySpaceActivity.getPersonalBest()));
            binding.textViewNewHighScore.setTypeface(binding.textViewNewHighScore.getTypeface(), Typeface.BOLD);
            binding.textViewNewHighScore.setTextSize(24.0f);
        } else {
            binding.textViewLastScore.setText(getContext().getString(R.string.minigame_last_score, studySpaceActivity.getLastScore()));
            binding.textViewLastScore.setTextColor(getResources().getColor(android.R.color.white));
            // -1 means no personal best exists yet. INVISIBLE, unlike GONE, keeps the view's
            // space, so the layout does not shift.
            if (studySpaceActivity.getPersonalBest() != -1) {
                binding.textViewNewHighScore.setVisibility(View.VISIBLE);
                binding.textViewNewHighScore.setText(getContext().getString(R.string.minigame_personal_best, studySpaceActivity.getPersonalBest()));
            } else {
                binding.textViewNewHighScore.setVisibility(View.INVISIBLE);
            }
        }

        binding.startGame.setOnClickListener(view -> {
            NavController navController = Navigation.findNavController(view);
            // Playing again navigates straight back to the game fragment, whose onCreateView
            // restarts its animations.
            navController.navigate(R.id.action_studySpaceGameOverFragment_to_studySpaceGameFragment);
        });

        binding.imageViewRanks.setOnClickListener(view -> {
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_studySpaceGameOverFragment_to_studySpaceRankFragment);
        });

        binding.quitGame.setOnClickListener(view -> {
            // Quitting finishes the whole activity instead of popping back through the fragments.
            studySpaceActivity.finish();
        });
    }
}
