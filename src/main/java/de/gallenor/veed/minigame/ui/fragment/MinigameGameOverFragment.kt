/*
 * Shows the result screen after a round and offers the next steps. It reads lastScore,
 * personalBest and isNewHighScore from the hosting MinigameActivity and fills the text views from
 * them. Its buttons navigate back to play, open the ranks screen or finish the activity. On attach
 * it registers itself in the activity's gameOverFragment field, so the activity's back handling
 * can tell when this screen is visible.
 */
package de.gallenor.veed.minigame.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import de.gallenor.veed.R
import de.gallenor.veed.minigame.R as MinigameR
import de.gallenor.veed.minigame.databinding.FragmentStudySpaceGameOverBinding
import de.gallenor.veed.minigame.ui.activity.MinigameActivity

class MinigameGameOverFragment : Fragment() {
    private var binding: FragmentStudySpaceGameOverBinding? = null
    private var studySpaceActivity: MinigameActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host is MinigameActivity; registering here lets currentFragment
        // detect this screen and map back presses to finish().
        this.studySpaceActivity = getContext() as MinigameActivity?;
        if (this.studySpaceActivity != null) {
            studySpaceActivity!!.gameOverFragment = this
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the root is returned as the fragment's view.
        binding = FragmentStudySpaceGameOverBinding.inflate(layoutInflater)
        val view: View = binding!!.root

        studySpaceActivity = activity as MinigameActivity?

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
    }

    /**
     * Needs binding from onCreateView, so it runs from onViewCreated. The headline and both points
     * labels get the extra-bold font with bold style.
     */
    private fun initializeView() {
        // set font
        binding!!.textViewGameOver.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding!!.pointsEarned.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding!!.pointsEarned2.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        if (binding!!.scoreTextView != null) binding!!.scoreTextView.setText(getString(MinigameR.string.minigame_last_score, studySpaceActivity?.lastScore));
        if (binding!!.bestScoreTextView != null) binding!!.bestScoreTextView.setText(getString(MinigameR.string.minigame_personal_best, studySpaceActivity?.personalBest));

        // The headline is either the new-high-score text or the two game-over strings joined by a
        // space.
        if (studySpaceActivity!!.isNewHighScore) {
            if (binding!!.textViewGameOver != null) binding!!.textViewGameOver.setText(getString(MinigameR.string.minigame_new_high_score))
        } else {
            if (binding!!.textViewGameOver != null) binding!!.textViewGameOver.setText(getString(MinigameR.string.minigame_game_over_1) + " " + getString(MinigameR.string.minigame_game_over_2))
        }

        if (binding!!.pointsEarned != null) binding!!.pointsEarned.setText(getString(MinigameR.string.minigame_points_to_coins_1, studySpaceActivity?.lastScore))
        // Coins use integer division by 10, so a score of 157 shows 15 and any score below 10
        // shows 0.
        if (binding!!.coinsEarnedTextView != null) binding!!.coinsEarnedTextView.setText((studySpaceActivity!!.lastScore / 10).toString())

        if (binding!!.startGame != null)
            // Starts a new round by following the navigation-graph action from this screen to the
            // play screen.
            binding?.startGame?.setOnClickListener { view ->
                Navigation.findNavController(view).navigate(MinigameR.id.action_studySpaceGameOverFragment_to_studySpaceGameFragment)
            }

        if (binding!!.imageViewRanks != null) {
            // From the ranks screen, the activity's back handling can return here when the rank
            // fragment reports GAME_OVER as its previous screen.
            binding!!.imageViewRanks.setOnClickListener { view ->
                val navController = Navigation.findNavController(view)
                navController.navigate(MinigameR.id.action_studySpaceGameOverFragment_to_studySpaceRankFragment)
            }
        }

        if (binding!!.quitGame != null) {
            // Finishing the host activity leaves the minigame entirely.
            binding!!.quitGame.setOnClickListener {
                if (studySpaceActivity != null) studySpaceActivity!!.finish()
            }
        }
    }
}
