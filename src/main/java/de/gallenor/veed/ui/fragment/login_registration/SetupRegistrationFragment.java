/*
 * Runs the final account-setup screen: it waits for an "ADDED_AUTO_JOINED_GROUPS" EventBus
 * message, then either hands straight back to the activity or plays a short animation of the
 * groups the user was joined to automatically. The groups come from the shared EditUser in
 * AppDataHolder. In the animation the title fades out, changes and fades in, then groups are added
 * one every 500 ms and the list fades out. After a further 300 ms the hosting
 * ExtendedAppCompatActivity's continueWithFinishRegistration is called.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentSetupAccountBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetupRegistrationFragment extends BaseStudiesFragment {

    FragmentSetupAccountBinding binding;
    private MarginItemDecoration listItemDecoration;
    private ProfileSetupAdapter profileSetupAdapter;

    public static SetupRegistrationFragment createInstance() {
        SetupRegistrationFragment setupRegistrationFragment = new SetupRegistrationFragment();
        Bundle args = new Bundle();

        setupRegistrationFragment.setArguments(args);
        return setupRegistrationFragment;
    }

    public SetupRegistrationFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered from onCreate until onDestroy, so the group message is received even if it
        // arrives before the view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentSetupAccountBinding.inflate(getLayoutInflater());
        // The adapter comes from the base-class helper; setupRecyclerView casts it to
        // GroupSelectionAdapter, so that helper must return that type for GROUP.
        profileSetupAdapter = createRegistrationAdapter(SelectionType.GROUP, 0);

        initializeView();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    private void initializeView(){
        binding.textViewSetupAccountTitle.setText(getString(R.string.setup_account_title));
        binding.textViewSetupAccountTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        // Vertical scrolling is turned off, so the user cannot scroll the list while the groups
        // animate in.
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getContext().getApplicationContext()){
            @Override
            public  boolean canScrollVertically() {
                return false;
            }
        };
        binding.recyclerViewJoinedGroups.contentLoaded(true);
        binding.recyclerViewJoinedGroups.getRecyclerView().setLayoutManager(linearLayoutManager);
        binding.recyclerViewJoinedGroups.getRecyclerView().setAdapter(profileSetupAdapter);
        // A 12 dp margin is converted to pixels for the item spacing.
        listItemDecoration = new MarginItemDecoration((int) UiUtils.convertDpToPixel(12f, getContext()),
                (int) UiUtils.convertDpToPixel(12, getContext()));
        binding.recyclerViewJoinedGroups.getRecyclerView().addItemDecoration(listItemDecoration);
        ((GroupSelectionAdapter) profileSetupAdapter).setAnimateItems(true);
        // With child clipping off, items can draw past the list bounds.
        binding.recyclerViewJoinedGroups.setClipChildren(false);
    }

    private void addAutoJoinedGroups() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        Bundle params = new Bundle();
        // For each group its picture is prefetched into the bitmap cache and a join_group event is
        // logged; one Bundle is reused, so each event's keys overwrite the previous ones.
        for (Group group : AppDataHolder.getInstance().getEditUser().getGroupList()) {
            imagePipeline.prefetchToBitmapCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(group.getPicture())).build(), getContext());

            params.putString("University", group.getUniversityName());
            params.putString("group_name", group.getName());
            params.putString("group_id", String.valueOf(group.getId()));
            params.putString("source", "signup_auto");
            AppController.getInstance().logFirebaseEvent(getContext(), "join_group", params);
        }

        // The title fades out over 1000 ms; when it ends, the text changes, fades in again, and
        // addGroups starts at once.
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);

        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                binding.textViewSetupAccountTitle.setText(getString(R.string.auto_join_groups_title));
                binding.textViewSetupAccountTitle.startAnimation(fadeInAnimation);
                addGroups();
            }
            public void onAnimationRepeat(Animation animation) { }
            public void onAnimationStart(Animation animation) { }
        });

        binding.textViewSetupAccountTitle.startAnimation(fadeOutAnimation);
    }

    private void addGroups() {
        // Starting at 1 makes the first group appear after 500 ms; with three groups they appear
        // at 500, 1000 and 1500 ms, and counter ends at 4.
        int counter = 1;
        for (Group group : AppDataHolder.getInstance().getEditUser().getGroupList()) {
            new Handler().postDelayed(() -> {
                profileSetupAdapter.addElement(group);
            }, counter * 500); // 0.5 second between each group

            counter++;
        }

        // The list fade starts 2500 ms after this call, or 500 ms after the last group if that is later.
        new Handler().postDelayed(() -> {
            // If the fragment has been detached during the delay, the fade and the hand-off are
            // skipped.
            if (getContext() == null) {
                return;
            }

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_300ms);
            binding.recyclerViewJoinedGroups.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.recyclerViewJoinedGroups.setVisibility(View.INVISIBLE);
                    // Once the list is hidden, the memory cache is cleared and registration
                    // continues after another 300 ms.
                    Fresco.getImagePipeline().clearMemoryCaches();
                    new Handler().postDelayed(() -> {
                        continueWithFinishRegistration();
                    }, 300);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        }, Math.max(2500, counter * 500));
    }

    /**
     * The cast requires the host to extend ExtendedAppCompatActivity.
     */
    final void continueWithFinishRegistration() {
        ((ExtendedAppCompatActivity) getActivity()).continueWithFinishRegistration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            case "ADDED_AUTO_JOINED_GROUPS":
                // With a null or empty group list the animation is skipped and registration
                // continues at once, leaving the progress bar shown.
                if (AppDataHolder.getInstance().getEditUser().getGroupList() != null && AppDataHolder.getInstance().getEditUser().getGroupList().size() > 0) {
                    binding.progressBar.setVisibility(View.GONE);
                    addAutoJoinedGroups();
                } else {
                    continueWithFinishRegistration();
                }
                break;
        }
    }
}
