/*
 * Loads the user's challenge overview from the API and fills a newsfeed dashboard card with it: an
 * XP bar, the level text and one ChallengeFab per active challenge. getContent starts the request,
 * and on success it stores the response and calls setContent, which reads that stored response. So
 * setContent needs a response to have arrived first. The card is only made visible after a
 * successful bind. Both click targets open GamificationActivity, each on a different tab.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.gamification.Challenge;
import de.gallenor.veed.entities.gamification.ChallengeResponse;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;
import de.gallenor.veed.ui.view.gamification.ChallengeFab;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GamificationDashboardViewHolder extends RecyclerView.ViewHolder
{
    private ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding binding;
    private Context context;
    /**
     * Assigned only in onNext. setContent and setActiveChallenges read it without a null check, so
     * they need a response to have arrived first.
     */
    private ChallengeResponse dashboardData;

    public GamificationDashboardViewHolder(View view)
    {
        super(view);


        binding = ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding.bind(view);
        this.context = view.getContext();

    }

    public void getContent()
    {
        // The request runs on the io scheduler and results come back on the main thread, which
        // lets onNext touch the views directly.
        ApiClientOAuth.getInstance().getChallengesOverview().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ChallengeResponse>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ChallengeResponse response)
            {
                // Stored before setContent runs, because setContent and setActiveChallenges read
                // this field rather than taking the response as an argument.
                dashboardData = response;
                setContent();
                // Shown only after the data is bound. onError does nothing, so a failed request
                // leaves the card in its previous visibility state.
                binding.cardViewWrapperConstraintLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    public void setContent()
    {
        binding.xpBarView.setData(dashboardData.getOverview().getCurrentLevelXp(),
                dashboardData.getOverview().getCurrentXpForNextLevel());
        binding.levelTextView.setText("Level " + Utils.formatNumber(dashboardData.getOverview().getLevel()));


        binding.addChallengeFab.setOnClickListener(view ->
        {
            Intent intent = new Intent(context, GamificationActivity.class);
            Bundle bundleTab = new Bundle();
            // Tab index 1 is passed here, while the card click below passes 0, so the two targets
            // open different tabs of the same activity.
            bundleTab.putInt("tab_to_open",1);
            intent.putExtras(bundleTab);

            // The backstack entry is pushed before the activity starts.
            Backstack.getInstance().addToBackStack(new BackStackItem(0,"", GamificationActivity.class));
            context.startActivity(intent);

        });

        binding.cardViewWrapper.setOnClickListener(view ->
        {
            Intent intent = new Intent(context, GamificationActivity.class);
            Bundle bundleTab = new Bundle();
            bundleTab.putInt("tab_to_open",0);
            intent.putExtras(bundleTab);

            Backstack.getInstance().addToBackStack(new BackStackItem(0,"", GamificationActivity.class));
            context.startActivity(intent);

        });



        setActiveChallenges();
    }

    private void setActiveChallenges()
    {
        // Clearing first keeps challenges from piling up when setContent runs again for a new
        // response.
        binding.activeChallengeLinearlayout.removeAllViews();
        for(Challenge challenge: dashboardData.getOverview().getChallenges())
        {
            addChallenge(challenge);
        }
    }

    private void addChallenge(Challenge challenge)
    {
        // A fresh view is built for each challenge, using the context taken from the item view.
        ChallengeFab challengeFab = new ChallengeFab(context);
        challengeFab.setContent(challenge);
        binding.activeChallengeLinearlayout.addView(challengeFab);
    }


}
