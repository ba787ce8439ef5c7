/*
 * Shows a bottom-sheet preview of one group's discussion feed and lets the user join that group
 * from it. onCreate reads the group's id and name from the arguments. onCreateView then builds the
 * sheet in a fixed order: bottom-sheet behavior, then height, then header content. After the first
 * layout pass it embeds a DiscussionFeedFragment for the same id. setContent fetches the
 * subscriber count to label the join button, and joinGroup subscribes the user, announces the
 * joined Group over EventBus, dismisses the sheet and offers a snackbar action to open the group.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentFeedPreviewBottomSheetBinding;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior;
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FeedPreviewBottomSheetFragment extends ExtendedDialogFragment {
    private FragmentFeedPreviewBottomSheetBinding binding;

    /**
     * Argument keys that the embedded DiscussionFeedFragment is given; the content-source-id key
     * is also the one this fragment reads its own id from in onCreate.
     */
    private static final String FEED_FRAGMENT_CONTENT_TYPE = "newsfeedContentType";
    private static final String FEED_FRAGMENT_CONTENT_ORDER_TYPE = "newsfeedContentOrderType";
    private static final String FEED_FRAGMENT_CONTENT_SOURCE_ID = "content_source_id";

    /**
     * Flag keys for the embedded feed, set in addFeedFragment to mark it as a primary preview item
     * rather than an onboarding item.
     */
    private static final String FEED_PRIMARY_ITEM = "FEED_PRIMARY_ITEM";
    private static final String FEED_ON_BOARDING_ITEM = "FEED_ON_BOARDING_ITEM";
    private static final String FEED_PREVIEW_ITEM = "FEED_PREVIEW_ITEM";

    private int contentSourceId;
    private String contentSourceName;

    private KeyboardHelper keyboardHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing id falls back to 0, and the name has no
        // fallback.
        contentSourceId = getArguments().getInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, 0);
        contentSourceName = getArguments().getString("content_source_name");
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates with the fragment's own inflater and no parent, so the returned root is
        // attached by the dialog machinery rather than by container.
        binding = FragmentFeedPreviewBottomSheetBinding.inflate(getLayoutInflater());

        // setupBottomSheetBehavior must run first because it assigns the inherited behavior field
        // that setMinimumHeight uses both in its delayed runnable and in its fallback path.
        setupBottomSheetBehavior();
        setMinimumHeight();
        setContent();

        // Defers adding the child feed until the hierarchy has been laid out; the listener removes
        // itself, so only one DiscussionFeedFragment is added per created view.
        binding.getRoot().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        addFeedFragment();
                        binding.getRoot().getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }

                });

        return binding.getRoot();
    }

    private void setupBottomSheetBehavior() {
        behavior = (CustomBottomSheetBehavior) CustomBottomSheetBehavior.from(binding.fragmentRootLayout);

        // Making the sheet hideable lets a drag reach STATE_HIDDEN, which the callback below turns
        // into a dismissal.
        behavior.setHideable(true);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch(newState) {
                    case (BottomSheetBehavior.STATE_COLLAPSED) :
                        // On collapse, an open keyboard is hidden, but only when a KeyboardHelper
                        // is set and reports that it is showing.
                        if(keyboardHelper != null && keyboardHelper.isShowingKeyboard()) {
                            keyboardHelper.hideKeyboard(binding.fragmentRootLayout);
                        }
                        break;

                    case (BottomSheetBehavior.STATE_HIDDEN) :
                        // The state-loss variant lets the sheet close even if the host has already
                        // saved its instance state.
                        dismissAllowingStateLoss();
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

        });
    }

    private void setContent() {
        binding.contentNameTextView.setText(contentSourceName);

        binding.helpText.setText(getString(R.string.content_preview_subtitle,
                new StringBuilder().appendCodePoint(0x1F44B).toString()));   // 0x1F44B = waving hand emoji

        binding.imageButtonClose.setOnClickListener(view -> dismissAllowingStateLoss());
        // The button stays in its loading state until joinGroup's onError or onComplete clears it.
        binding.joinContentLoadingButton.setOnClickListener(view -> {
            binding.joinContentLoadingButton.setLoading(true);
            joinGroup();
        });

        // Looks up the group's deeplink data on the io scheduler and handles the result on the
        // main thread; errors are ignored, so the button keeps its layout-defined text.
        ApiClientOAuth.getInstance().getDeeplinkData("group", contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeeplinkData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DeeplinkData deeplinkData) {
                        // The request can finish after the fragment is detached, in which case
                        // there is no context to format strings with, and the update is skipped.
                        if (getContext() == null) {
                            return;
                        }

                        // The subscriber count serves both as the plural selector and as the
                        // formatted argument. For example, a count of 1200 picks the user_count
                        // plural form for 1200, inserts Utils.formatNumber(1200) into it, and
                        // embeds that phrase in join_group_with_subscriber_count.
                        binding.joinContentLoadingButton.setButtonText(
                                getContext().getString(
                                        R.string.join_group_with_subscriber_count,
                                        getResources().getQuantityString(
                                                R.plurals.user_count,
                                                deeplinkData.getSubscriberCount(),
                                                Utils.formatNumber(deeplinkData.getSubscriberCount())
                                        )
                                )
                        );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addFeedFragment() {
        DiscussionFeedFragment fragment = new DiscussionFeedFragment();
        Bundle bundle = new Bundle();

        // The embedded feed shows this group's discussion, newest first, for the same source id
        // this sheet was opened with.
        bundle.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, NewsfeedContentType.GROUP_DISCUSSION);
        bundle.putSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE, NewsfeedContentOrderType.NEWEST);
        bundle.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, contentSourceId);

        bundle.putBoolean(FEED_PRIMARY_ITEM, true);
        bundle.putBoolean(FEED_ON_BOARDING_ITEM, false);
        bundle.putBoolean(FEED_PREVIEW_ITEM, true);

        fragment.setArguments(bundle);

        // Using the child fragment manager ties the feed's lifecycle to this sheet, so the feed
        // goes away when the sheet is dismissed.
        getChildFragmentManager().beginTransaction().add(binding.feedConentFrameLayout.getId(), fragment).commit();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onResume() {
        // The root layout is set up again on every resume, before the superclass resume runs.
        setupBottomSheetRootLayout(binding.fragmentRootLayout);
        super.onResume();
    }

    @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Display height changes on rotation, so the minimum and peek heights are recomputed
        // before the superclass handles the new configuration.
        setMinimumHeight();
        super.onConfigurationChanged(newConfig);
    }

    private void setMinimumHeight() {
        try {
            // Uses the full display height in pixels as both minimum height and peek height, so
            // the sheet fills the screen. On a 1920-pixel-tall display, both become 1920.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            binding.fragmentRootLayout.setMinimumHeight(height);

            // After a 250 ms delay, the peek height is applied with animation and the sheet is
            // forced to expanded; the Handler posts to the looper of the thread creating it.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                behavior.setPeekHeight(height, true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }, 250);
        }catch(Exception ex) {
            binding.fragmentRootLayout.setMinimumHeight(500);
            behavior.setPeekHeight(500, true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal, whether by close button, hide, or join, resets the shared QA attachment
        // list to a new empty list before the superclass dismissal.
        AppDataHolder.getInstance().setQaAttachments(new ArrayList<>());

        super.onDismiss(dialog);
    }

    /**
     * Subscribes the current user to the group on the io scheduler and handles the result on the
     * main thread; the click handler puts the button into its loading state before calling this.
     */
    public void joinGroup() {
        ApiClientOAuth.getInstance().subscribeToGroup(contentSourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Group subscribableGroup) {
                        // The joined Group is posted on the default EventBus for any subscriber
                        // that tracks group membership.
                        EventBus.getDefault().post(subscribableGroup);

                        binding.joinContentFrameLayout.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putString("University", subscribableGroup.getUniversityName());
                        bundle.putString("group_name", subscribableGroup.getName());
                        bundle.putString("group_id", String.valueOf(subscribableGroup.getId()));
                        bundle.putString("source", "newsfeed");
                        // Logs a join_group analytics event with the group's university, name, id,
                        // and a fixed newsfeed source.
                        AppController.getInstance().logFirebaseEvent(getContext(), "join_group", bundle);

                        // The sheet is dismissed before the snackbar is shown, so the snackbar
                        // appears on the host activity. The cast below requires the host to be an
                        // ExtendedAppCompatActivity.
                        dismissAllowingStateLoss();

                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The snackbar action posts an OPEN_CONTENT_ITEM_CLICKED event
                                // carrying the group's id and name.
                                EventBus.getDefault().post(new MessageEvent("OPEN_CONTENT_ITEM_CLICKED",
                                        subscribableGroup.getId(),
                                        subscribableGroup.getName()));
                            }
                        };

                        ((ExtendedAppCompatActivity) getContext()).showSnackBarWithAction(getContext().getResources().getString(R.string.join_group_element_join_toast),
                                clickListener,
                                getContext().getResources().getString(R.string.join_group_open),
                                null);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, the loading state is cleared, and an error dialog is shown
                        // only while the fragment still has a context.
                        binding.joinContentLoadingButton.setLoading(false);
                        if (getContext() != null)
                            UiUtils.createDefaultErrorDialog(getContext()).show();
                    }

                    @Override
                    public void onComplete() {
                        binding.joinContentLoadingButton.setLoading(false);
                    }
                });
    }
}
