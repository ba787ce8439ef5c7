/*
 * Builds a bottom sheet from the serialized PopupData stored under "popup_data" in the arguments:
 * a title, a description, an optional extra view chosen by type, switch rows, loading buttons and
 * a close button. Buttons never act directly. Each click posts a GenericPopupEvent on the default
 * EventBus. Every instance is subscribed from onCreate to onDestroy and receives these events in
 * onMessageEvent on the main thread. There it dismisses, forwards a MessageEvent, writes rating
 * preferences or starts the resend-email request. Because EventBus delivers to every registered
 * subscriber, one event reaches all open instances of this sheet.
 */
package de.gallenor.veed.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.databinding.FragmentGenericPopupBottomSheetBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.eventbus.GenericPopupEvent;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopUpButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.settings.ChangeEmailActivityK;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.genericPopup.GenericBopupSwitchView;
import de.gallenor.veed.ui.view.genericPopup.GenericPopupFcRewardView;
import de.gallenor.veed.ui.view.genericPopup.GenericPopupHtmlTextView;
import de.gallenor.veed.ui.view.genericPopup.GenericPopupOrderSuccessView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GenericPopupBottomSheetFragment extends ExtendedBottomSheetDialogFragment {
    /**
     * Built once in onViewCreated by getAdditionalViewByType and returned as-is by
     * getAdditionalView; the CHALLENGE_TEXTVIEW TextView gets no text in this class, so its
     * content has to come through that getter.
     */
    private View additionalView;
    private FragmentGenericPopupBottomSheetBinding binding;
    private PopupData popupData;
    /**
     * Captured in onSubscribe of the resend request and disposed in onDestroy, so the observer
     * callbacks, which call getContext and dismiss, are not run after the fragment is destroyed;
     * stays null until a resend starts.
     */
    private Disposable resendDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so button events are received for the whole lifetime;
        // this must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // If the arguments Bundle is missing this throws at once; if only the key is missing
        // popupData stays null and onCreateView fails on isDismissible.
        popupData = (PopupData) getArguments().getSerializable("popup_data");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (resendDisposable != null) {
            resendDisposable.dispose();
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Cancelable only governs back press and outside taps; the close button and event handlers
        // still call dismiss when this is false.
        setCancelable(popupData.isDismissible());

        // The binding is kept in a field because onViewCreated fills every section through it.
        binding = FragmentGenericPopupBottomSheetBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title defaults to bold, start-aligned text; the isTitleCentered check below overrides
        // only the alignment.
        binding.titleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold), Typeface.BOLD);
        binding.titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        // A non-zero string resource id wins over the literal title; with neither a resource id
        // nor a non-empty title, the title view is removed from layout.
        if (popupData.getTitleResourceId() != 0) {
            binding.titleTextView.setText(getString(popupData.getTitleResourceId()));
        } else if (popupData.getTitle() != null && !popupData.getTitle().equals("")) {
            binding.titleTextView.setText(popupData.getTitle());
        } else {
            binding.titleTextView.setVisibility(View.GONE);
        }

        if (popupData.isTitleCentered()) {
            binding.titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        // Same precedence for the description; when there is no text at all, auxView is hidden
        // too.
        if (popupData.getTextResourceId() != 0) {
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(getString(popupData.getTextResourceId()));
        } else if (popupData.getText() != null && !popupData.getText().equals("")) {
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(popupData.getText());
        } else {
            binding.descriptionTextView.setVisibility(View.GONE);
            binding.auxView.setVisibility(View.GONE);
        }


        // The container is hidden, the view added and UiUtils.expand started; after 500 ms the
        // container is made visible.
        if (popupData.getAdditionViewType() != null) {
            binding.popupAdditionalViewContentLinearLayout.setVisibility(View.GONE);
            additionalView = getAdditionalViewByType();
            binding.popupAdditionalViewContentLinearLayout.addView(additionalView);
            UiUtils.expand(binding.popupAdditionalViewContentLinearLayout, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Handler() without arguments binds to the current thread's looper, the main thread
            // here, so the delayed visibility change runs on the UI thread.
            new Handler().postDelayed(() -> binding.popupAdditionalViewContentLinearLayout.setVisibility(View.VISIBLE), 500);
        } else {
            binding.popupAdditionalViewContentLinearLayout.setVisibility(View.GONE);
        }


        // Any non-null list hides auxView, even an empty one; only SWITCH entries produce a view,
        // so other button types add nothing.
        if (popupData.getButtonDataList() != null) {
            binding.auxView.setVisibility(View.GONE);
            for (PopUpButtonData popUpButtonData : popupData.getButtonDataList()) {
                GenericBopupSwitchView genericBopupSwitchView;
                switch (popUpButtonData.getGenericButtonType()) {
                    case SWITCH:
                        binding.popupSwitchContentLinearlayout.setVisibility(View.VISIBLE);
                        // getButtonView must return a GenericBopupSwitchView for SWITCH entries or
                        // this cast throws; setData runs after the view is attached.
                        genericBopupSwitchView = (GenericBopupSwitchView) popUpButtonData.getButtonView(getContext());
                        binding.popupSwitchContentLinearlayout.addView(genericBopupSwitchView);
                        genericBopupSwitchView.setData(popUpButtonData);
                        break;
                }
            }
        }

        // Each entry becomes a LoadingButtonView; ids above zero count as set, so 0 or negative
        // icon and color ids leave the button defaults.
        if (popupData.getLoadingButtonData() != null) {
            for (LoadingButtonData popUpButtonData : popupData.getLoadingButtonData()) {
                LoadingButtonView button = new LoadingButtonView(getContext());

                // Text with icon, text only, or icon only; an entry with neither keeps the
                // LoadingButtonView defaults.
                if (popUpButtonData.getButtonText() != null && popUpButtonData.getButtonIconId() > 0) {
                    button.setButtonText(popUpButtonData.getButtonText());
                    button.setButtonIcon(ContextCompat.getDrawable(getContext(), popUpButtonData.getButtonIconId()));
                    button.showText(true);
                    button.showIcon(true);
                } else if (popUpButtonData.getButtonText() != null) {
                    button.setButtonText(popUpButtonData.getButtonText());
                    button.showIcon(false);
                    button.showText(true);
                } else if (popUpButtonData.getButtonIconId() > 0) {
                    button.setButtonIcon(ContextCompat.getDrawable(getContext(), popUpButtonData.getButtonIconId()));
                    button.showText(false);
                    button.showIcon(true);
                    button.setupWithJustIcon();
                }

                if (popUpButtonData.getTextAndIconColorId() > 0) {
                    button.setTextAndIconColor(popUpButtonData.getTextAndIconColorId());
                }

                if (popUpButtonData.getBackgroundColorId() > 0) {
                    button.setButtonBackgroundColor(popUpButtonData.getBackgroundColorId());
                }

                if (popUpButtonData.getBorderColorId() > 0) {
                    button.setBorderStyle(popUpButtonData.getBorderColorId());
                }

                // A click shows the loading state, posts the event and clears loading after 250
                // ms. Posting from the main thread delivers to MAIN-mode subscribers during post,
                // so onMessageEvent may already have dismissed the sheet when the reset runs.
                button.setOnClickListener(v -> {
                    button.setLoading(true);
                    EventBus.getDefault().post(new GenericPopupEvent(popUpButtonData.getOnClickMessageEventName(), popUpButtonData.getOnCLickMessageId()));
                    new Handler().postDelayed(() -> button.setLoading(false), 250);
                });

                binding.popupButtonContentLinearlayout.setVisibility(View.VISIBLE);
                // Each button gets its own LayoutParams with 6 dp top and bottom margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For example, with 2 buttons, each one gets 6 dp above and 6 dp below, so the gap
                // between them is 12 dp.
                layoutParams.setMargins(0, (int) UiUtils.convertDpToPixel(6, getContext()), 0, (int) UiUtils.convertDpToPixel(6, getContext()));

                button.setLayoutParams(layoutParams);
                binding.popupButtonContentLinearlayout.addView(button);
            }
        }

        // The close button dismisses regardless of isDismissible.
        if (popupData.isHasCloseButton()) {
            binding.closeButtonLinearLayout.setVisibility(View.VISIBLE);
            binding.imageButtonClose.setOnClickListener(v -> dismiss());
        } else {
            binding.closeButtonLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a new view for the configured AdditionViewType and returns null for any type not
     * handled in this switch.
     */
    private View getAdditionalViewByType() {
        switch (popupData.getAdditionViewType()) {
            case FC_REWARD:
                return new GenericPopupFcRewardView(getContext());
            case FC_REWARD_NO_CHECKBOX:
                GenericPopupFcRewardView additionView = new GenericPopupFcRewardView(getContext());
                additionView.showCheckboxLayout(false);
                return additionView;
            case CHALLENGE_TEXTVIEW:
                TextView additionalTextview = new TextView(getContext());
                // 16 dp of horizontal padding, converted to pixels for setPadding, with no
                // vertical padding.
                int pixelPadding = (int) UiUtils.convertDpToPixel(16, getContext());
                additionalTextview.setPadding(pixelPadding, 0, pixelPadding, 0);
                additionalTextview.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
                additionalTextview.setTextColor(ContextCompat.getColor(getContext(), R.color.black_600));
                additionalTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                return additionalTextview;
            case HTML_TEXTVIEW:
                GenericPopupHtmlTextView genericPopupHtmlTextView = new GenericPopupHtmlTextView(getContext());
                // Only this type reads getWebViewAction from popupData.
                genericPopupHtmlTextView.setData(popupData.getWebViewAction());
                return genericPopupHtmlTextView;
            case ORDER_SUCCESS:
                return new GenericPopupOrderSuccessView(getContext());
        }

        return null;
    }

    /**
     * Returns null before onViewCreated has run and when no additional view type is set.
     */
    public View getAdditionalView() {
        return additionalView;
    }

    /**
     * Dispatches on the event's message string; names not listed are ignored. Most cases dismiss
     * immediately, but GP_SELF_RESEND_EMAIL leaves the sheet open until the request finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericPopupEvent genericPopupEvent) {
        switch (genericPopupEvent.getMessage()) {
            case "GP_SELF_CLOSE":
                dismiss();
                break;
            case "GP_DELETE_FLASHCARD_CONFIRM":
                dismiss();
                break;
            case "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT":
                dismiss();
                break;
            case "GP_SELF_OPEN_CHANGE_EMAIL":
                // The activity is started before dismiss, while the fragment still has a context.
                startActivity(new Intent(getContext(), ChangeEmailActivityK.class));
                dismiss();
                break;
            case "GP_SELF_RESEND_EMAIL":
                resendEmailCall();

                break;
            case "GP_SELF_RATE_APP":
                // The never-show flag is stored first, so it is saved even when the host is not an
                // ExtendedAppCompatActivity and no in-app review opens.
                LocalStorageUtil.getInstance().storeNeverShowRatingPopup(true);
                if (getContext() instanceof ExtendedAppCompatActivity) {
                    ((ExtendedAppCompatActivity) getContext()).performOpenInAppReview("");
                }

                dismiss();
                break;
            case "GP_SELF_RATE_APP_LATER":
                // Stores a later date for the rating prompt instead of suppressing it.
                LocalStorageUtil.getInstance().storeShowRatingPopupLaterDate();
                dismiss();
                break;
            case "GP_SELF_RATE_APP_NEVER":
                LocalStorageUtil.getInstance().storeNeverShowRatingPopup(true);
                dismiss();
                break;
            case "GP_QUIT_CHALLENGE":
                // The challenge and survey cases turn a GP_ name into the matching GAMIFICATION_
                // MessageEvent and pass on the clicked button's id.
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_QUIT_CHALLENGE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_CLOSE_CHALLENGE":
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_CLOSE_CHALLENGE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_RETRY_CHALLENGE":
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_RETRY_CHALLENGE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_START_CHALLENGE":
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_START_CHALLENGE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_OPEN_CHALLENGE_DETAIL":
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_INFO_CHALLENGE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_CLOSE_SURVEY":
                EventBus.getDefault().post(new MessageEvent("GAMIFICATION_SURVEY_CLOSE", genericPopupEvent.getId()));
                dismiss();
                break;
            case "GP_CREATE_NEW_FLASHCARD_SET":
                // The flashcard cases forward a MessageEvent without an id.
                EventBus.getDefault().post(new MessageEvent("FAB_CREATE_FLASH_CARDS"));
                dismiss();
                break;
            case "GP_CONTINUE_FLASHCARD_SET":
                EventBus.getDefault().post(new MessageEvent("FAB_CONTINUE_FLASH_CARDS"));
                dismiss();
                break;

        }

    }

    /**
     * Sends the resend-verification request on the io scheduler and handles the result on the main
     * thread. Success, failure and error each show a snackbar through the host activity and then
     * dismiss. The host must be an ExtendedAppCompatActivity for the casts to hold.
     */
    private void resendEmailCall() {
        ApiClientOAuth.getInstance().resendVerificationEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        resendDisposable = d;
                    }

                    @Override
                    public void onNext(GeneralApiResponse result) {
                        // A response with isSuccess false shows the same error text as a transport
                        // error.
                        if (result.isSuccess()) {
                            ((ExtendedAppCompatActivity) getContext()).showSnackBar(getContext().getResources().getString(R.string.verify_email_resend_toast), BaseTransientBottomBar.LENGTH_SHORT);
                        } else {
                            ((ExtendedAppCompatActivity) getContext()).showSnackBar(getContext().getResources().getString(R.string.verify_email_resend_error_toast), BaseTransientBottomBar.LENGTH_SHORT);
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((ExtendedAppCompatActivity) getContext()).showSnackBar(getContext().getResources().getString(R.string.verify_email_resend_error_toast), BaseTransientBottomBar.LENGTH_SHORT);
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
