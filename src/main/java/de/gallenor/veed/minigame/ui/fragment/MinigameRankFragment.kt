/*
 * Shows the minigame scoreboard: once the view has been laid out on resume, it wires the back and
 * quit buttons and fetches the scoreboard on an IO thread. On the main thread it fills the current
 * user's header (name, points, rank and avatar) and a list of all entries. The host
 * MinigameActivity is captured on attach and given a reference to this fragment, so it can ask
 * which screen came before the ranks and trigger navigation back to it. The pending request is
 * disposed in onDestroyView.
 */
package de.gallenor.veed.minigame.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.minigame.ScoreBoardResponse
import de.gallenor.veed.minigame.databinding.FragmentStudySpaceRanksBinding
import de.gallenor.veed.minigame.ui.activity.MinigameActivity
import de.gallenor.veed.minigame.ui.adapter.ScoreBoardRecyclerViewAdapter
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MinigameRankFragment : Fragment() {
    private var binding: FragmentStudySpaceRanksBinding? = null

    private var studySpaceActivity: MinigameActivity? = null

    private var scoreBoardResponse: ScoreBoardResponse? = null
    private var scoreBoardRecyclerViewAdapter: ScoreBoardRecyclerViewAdapter? = null
    private var listItemDecoration: MarginItemDecoration? = null

    private var previousFragment: MinigameActivity.GameFragment? = null

    private var scoreBoardDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe-cast form still throws ClassCastException if a non-null context is some other
        // activity, so this fragment only works inside MinigameActivity.
        studySpaceActivity = getContext() as MinigameActivity?
        studySpaceActivity?.rankFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStudySpaceRanksBinding.inflate(layoutInflater)
        val view = binding?.root!!
        studySpaceActivity = activity as MinigameActivity?
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 1 marks the game over screen as the previous fragment
        previousFragment = when (arguments?.getInt("previous_fragment")) {
            1 -> {
                MinigameActivity.GameFragment.GAME_OVER
            }
            else -> {
                // Any other value also lands here. A missing key gives getInt's default 0, and a
                // missing arguments bundle gives null.
                MinigameActivity.GameFragment.GAME
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // onResume runs after onCreateView, so the view exists here. Each resume adds a new
        // listener, so every return to this fragment runs initializeView again and requests a
        // fresh scoreboard.
        view?.viewTreeObserver!!.let { observer ->
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first keeps later layout passes from repeating the
                        // button setup and the network request.
                        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        initializeView()
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        // Disposing cancels an in-flight request, so its callbacks no longer run against a view
        // that is gone.
        scoreBoardDisposable?.dispose()
        scoreBoardDisposable = null
        super.onDestroyView()
    }

    private fun initializeView() {
        binding?.backButton?.setOnClickListener {
            studySpaceActivity?.onBackPressed()
        }

        binding?.quitButton?.setOnClickListener {
            studySpaceActivity?.finish()
        }
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        getScoreBoard()
    }

    private fun getScoreBoard() {
        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because setData writes to views.
        ApiClientOAuthK.getScoreBoard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ScoreBoardResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // The handle is kept only so onDestroyView can cancel the request.
                        scoreBoardDisposable = d
                    }
                    override fun onNext(response: ScoreBoardResponse) {
                        scoreBoardResponse = response
                        setData()
                    }

                    override fun onError(e: Throwable) {
                        // No generic error dialog is shown while the maintenance dialog is up, so
                        // two dialogs never stack.
                        if(!AppDataHolder.getInstance().showsMaintenanceDialog()){
                            val dialog = Ui_Utils.createDefaultErrorDialog(studySpaceActivity)
                            dialog?.show()
                        }
                    }

                    override fun onComplete() {}
                })
    }

    private fun setData() {
        // Without a current-user entry, the header keeps its layout defaults, but the list below
        // is still built.
        if (scoreBoardResponse != null) {
            if (scoreBoardResponse?.currentUserResponse != null) {
                var currentUserResponse = scoreBoardResponse?.currentUserResponse!!
                binding?.textViewUserName?.text = currentUserResponse.name
                binding?.textViewUserPoints?.text = binding?.root?.context?.getString(
                        de.gallenor.veed.minigame.R.string.minigame_personal_best_scoreboard, currentUserResponse.score
                )
                binding?.textViewUserRank?.text = binding?.root?.context?.getString(de.gallenor.veed.minigame.R.string.minigame_rank_scoreboard,
                        currentUserResponse.rank)

                if(!currentUserResponse.avatarUrl.isNullOrEmpty())
                    // A non-empty avatarUrl selects the animated avatar, which also receives the
                    // picture. Otherwise only the static picture is set.
                    binding?.avatarView?.setAnimatedAvatar(currentUserResponse.avatarUrl!!, currentUserResponse.picture!!)
                else
                    binding?.avatarView?.setPictureAvatar(currentUserResponse.picture!!)
            }

            // A new layout manager and adapter are created on every call, replacing any from an
            // earlier resume.
            binding?.loadingRecyclerViewBoard?.setLayoutManager(NpaLinearLayoutManager(context))
            scoreBoardRecyclerViewAdapter = ScoreBoardRecyclerViewAdapter(scoreBoardResponse?.scoreBoard!!)
            binding?.loadingRecyclerViewBoard?.setAdapter(scoreBoardRecyclerViewAdapter)
        }
    }

    /**
     * Returns GAME_OVER when the fragment was opened with previous_fragment 1, otherwise GAME. It
     * returns null before onCreateView has run.
     */
    fun getPreviousFragment(): MinigameActivity.GameFragment? {
        return previousFragment
    }

    /**
     * Navigates through an action defined from this rank destination. requireView throws if called
     * before onCreateView or after onDestroyView.
     */
    fun navigateToIntroFragment() {
        Navigation.findNavController(requireView()).navigate(de.gallenor.veed.minigame.R.id.action_studySpaceRankFragment_to_studySpaceGameFragment)
    }

    fun navigateToGameOverFragment() {
        Navigation.findNavController(requireView()).navigate(de.gallenor.veed.minigame.R.id.action_studySpaceRankFragment_to_studySpaceGameOverFragment)
    }
}
