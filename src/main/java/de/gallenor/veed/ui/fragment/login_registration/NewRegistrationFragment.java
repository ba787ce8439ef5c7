/*
 * Runs the sign-up form: email, username and password for a plain email sign-up, or, for a social
 * sign-up, only username and profile picture, plus an email when the social account gave none.
 * onCreate reads the mode from the arguments and the shared EditUser in AppDataHolder.
 * onCreateView wires the listeners, sets which fields show for that mode and fills the fields from
 * the stored EditUser and the hosting WelcomeActivity. On submit the inputs are checked, copied
 * into the stored EditUser and sent one of three ways: an email-change call, a direct move to the
 * sign-up step, or a register call. Picture updates and deletions arrive as EventBus messages, so
 * the fragment stays registered from onCreate to onDestroy.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentNewRegistrationBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class NewRegistrationFragment extends Fragment {

    private FragmentNewRegistrationBinding binding;

    /**
     * Argument key under which createInstance stores the social flag and onCreate reads it back.
     */
    private static final String SOCIAL_REGISTRATION = "SOCIAL_REGISTRATION";
    private WelcomeActivity welcomeActivity;
    private boolean isSocialRegistration;
    /**
     * True only for a social sign-up whose stored email is blank after trimming; it is set once in
     * onCreate and stays false for email sign-up.
     */
    private boolean isSocialRegistrationWithoutEmail = false;

    /**
     * The mode goes into the arguments Bundle rather than a field, so a fragment re-created
     * through the empty constructor still finds it in onCreate.
     */
    public static NewRegistrationFragment createInstance(boolean isSocialRegistration) {
        NewRegistrationFragment newRegistrationFragment = new NewRegistrationFragment();
        Bundle args = new Bundle();

        args.putBoolean(SOCIAL_REGISTRATION, isSocialRegistration);

        newRegistrationFragment.setArguments(args);
        return newRegistrationFragment;
    }

    public NewRegistrationFragment() { }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before the view exists and is undone in onDestroy, so messages are
        // received for the whole fragment lifetime, not only while the view is shown.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        // getArguments() must not be null, so the fragment has to be built through createInstance.
        isSocialRegistration = getArguments().getBoolean(SOCIAL_REGISTRATION);
        if(isSocialRegistration) {
            // A social email of only spaces, for example "  ", trims to empty and switches the
            // form to the mode that shows the email field; getUserEmail() must not return null on
            // this path, unlike in prefillData, which checks it.
            isSocialRegistrationWithoutEmail = AppDataHolder.getInstance().getEditUser().getUserEmail().trim().isEmpty();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentNewRegistrationBinding.inflate(getLayoutInflater());
        // The cast requires the host to be a WelcomeActivity; every later call on welcomeActivity
        // depends on it.
        welcomeActivity = (WelcomeActivity) getActivity();
        // Resets the shared static peek flag, so the password icons start from the same state each
        // time the view is built.
        WelcomeActivity.setPasswordPeekStatus(false);

        // initializeElements reads welcomeActivity, so it must run after the assignment above, and
        // it reads isSocialRegistrationWithoutEmail, which onCreate has already set.
        this.initializeElements();
        this.setUiForRegistrationType();
        this.prefillData();

        return binding.getRoot();
    }

    private void setUiForRegistrationType() {
        // Social mode always hides the password field; the email field shows only when the social
        // account gave no email.
        if(isSocialRegistration) {
            if(isSocialRegistrationWithoutEmail) {
                binding.emailCustomEditText.setVisibility(View.VISIBLE);
            } else {
                binding.emailCustomEditText.setVisibility(View.GONE);
            }
            binding.passwordCustomEditText.setVisibility(View.GONE);
            binding.textViewRegistrationTitle.setText(R.string.social_registration_title);
        } else {
            // Email sign-up has no picture picker.
            binding.userProfilePictureLinearLayout.setVisibility(View.GONE);
        }

        binding.loadingButton.setOnClickListener((View view) -> {
            // The spinner starts before the checks; each failing or offline branch of
            // performRegistration turns it off again, while the network paths leave that to their
            // callbacks or to the screen change.
            binding.loadingButton.setLoading(true);
            this.performRegistration();
        });
    }

    private void performRegistration() {
        boolean inputsValid = this.validateInputs();
        if (inputsValid) {
            // Changes the shared EditUser and saves it with storeEditUser, so the later sign-up
            // step reads these values; the email is trimmed here, the username is not.
            EditUser editUser = AppDataHolder.getInstance().getEditUser();
            editUser.setUserEmail(binding.emailCustomEditText.getTextFromField().trim());
            editUser.setUserName(binding.userNameCustomEditText.getTextFromField());
            editUser.setGender(AppDataHolder.getInstance().getEditUser().getGender());

            File file = welcomeActivity.getImageFile();
            // The picture path is only overwritten when the activity's file exists on disk, so an
            // earlier stored path is kept otherwise.
            if (file != null && file.exists()) {
                editUser.setProfileImageUri(file.getPath());
            }

            AppDataHolder.getInstance().storeEditUser(editUser);

            // The email-less check comes first because that flag implies isSocialRegistration;
            // with the order swapped, email-less social users would skip the email-change call.
            if(welcomeActivity.isNetworkAvailable()) {
                if (isSocialRegistrationWithoutEmail) {
                    performSocialRegistrationWithoutEmail(editUser.getUserEmail());
                } else if (isSocialRegistration) {
                    welcomeActivity.gotoSignUpActivity();
                } else {
                    performEmailRegistration();
                }
            } else {
                // Offline: an info dialog is shown, the spinner stops and nothing is sent, though
                // the EditUser has already been saved above.
                UiUtils.createDefaultInfoDialogWithText(getContext(), getString(R.string.offline_title), getString(R.string.offline_text)).show();
                binding.loadingButton.setLoading(false);
            }
        } else {
            binding.loadingButton.setLoading(false);
        }
    }

    /**
     * A stored non-empty email wins; otherwise the email last typed on this screen, which
     * afterTextChanged keeps in the activity, is restored.
     */
    private void prefillData() {
        if (AppDataHolder.getInstance().getEditUser() == null) {
            return;
        }

        EditUser user = AppDataHolder.getInstance().getEditUser();

        if (user.getUserEmail() != null && user.getUserEmail().length() > 0) {
            binding.emailCustomEditText.setTextInputField(user.getUserEmail());
        } else if(welcomeActivity.getCurrentEmailValue() != null) {
            binding.emailCustomEditText.setTextInputField(welcomeActivity.getCurrentEmailValue());
        }

        if (user.getUserName() != null) {
            binding.userNameCustomEditText.setTextInputField(AppDataHolder.getInstance().getEditUser().getUserName());
        }

        if (user.profileImagePath() != null) {
            String path = user.profileImagePath();
            binding.userProfilePictureDraweeView.setImageURI(path);
        }
    }

    private void initializeElements() {
        // The email field can be edited for email-less social sign-up or while the activity has
        // not checked the email; otherwise it is locked, and prefillData still writes the email
        // text into it.
        if(isSocialRegistrationWithoutEmail || !welcomeActivity.isEmailHasBeenChecked()) {
            binding.emailCustomEditText.setuptextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit first clears any earlier email error, then updates the delete
                    // icon.
                    binding.emailCustomEditText.showErrorMessage(false, "");

                    checkEmailInput(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the typed email in the activity so prefillData can restore it when the
                    // view is built again.
                    welcomeActivity.setCurrentEmailValue(s.toString());
                }
            });
        } else {
            binding.emailCustomEditText.setInitialTextAndDisableField("", false);
        }

        binding.passwordCustomEditText.setuptextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.passwordCustomEditText.showErrorMessage(false, "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Icon rule: a lock while empty, otherwise an eye icon chosen by the shared static
                // peek flag.
                if (s.toString().length() > 0) {
                    if (WelcomeActivity.isPasswordPeekStatus()) {
                        binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility);
                    } else {
                        binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility_off);
                    }
                } else {
                    binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_lock);
                }
            }
        });
        // Tapping the icon does nothing on an empty field; otherwise it switches the input type
        // and icon and flips the shared peek flag.
        binding.passwordCustomEditText.setActionListener((View v) -> {
            if (binding.passwordCustomEditText.getTextFromField().length() > 0) {
                if (WelcomeActivity.isPasswordPeekStatus()) {
                    binding.passwordCustomEditText.changeInputType(InputType.TYPE_CLASS_TEXT);
                    binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility_off);
                    WelcomeActivity.setPasswordPeekStatus(false);
                } else {
                    binding.passwordCustomEditText.changeInputType(2);
                    binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility);
                    WelcomeActivity.setPasswordPeekStatus(true);
                }

                // Puts the caret back at the end of the text after the input type changes.
                binding.passwordCustomEditText.setCarrotPosition(binding.passwordCustomEditText.getTextFromField().length());
            }
        });

        binding.userNameCustomEditText.setuptextChangeListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clears the error while the fragment is attached to a context.
                if (getContext() != null) {
                    binding.userNameCustomEditText.showErrorMessage(false, "");
                }
            }
        });

        binding.tocPrivacyTextView.setText(getText(R.string.terms_and_privacy_policy_sentence));
        // LinkMovementMethod makes the links in the terms sentence respond to taps.
        binding.tocPrivacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        binding.userProfilePictureLinearLayout.setOnClickListener((view) -> {
            // The keyboard is hidden before the activity opens its image picker.
            welcomeActivity.getKeyboardHelper().hideKeyboard();
            welcomeActivity.addImage();
        });
    }

    /**
     * Asks the server to remove the picture; on success it resets the view to the placeholder,
     * clears the activity's file and the stored URI, and empties the Fresco memory and disk caches
     * so a cached copy of the old image is not shown again.
     */
    private void deleteProfilePicture() {
        ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
        apiClient.deleteProfilePicture()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { }

                    @Override
                    public void onNext(@NonNull GeneralApiResponse generalApiResponse) {
                        if (generalApiResponse.isSuccess()) {
                            binding.userProfilePictureDraweeView.setActualImageResource(R.drawable.profile_image_placeholder);
                            welcomeActivity.setImageFile(null);

                            EditUser editUser = AppDataHolder.getInstance().getEditUser();
                            editUser.setProfileImageUri(null);
                            AppDataHolder.getInstance().storeEditUser(editUser);

                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                        } else {
                            UiUtils.createDefaultErrorDialog(welcomeActivity).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        UiUtils.createDefaultErrorDialog(welcomeActivity).show();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time; for example "ab" fails the length rule (2 < 3) before the link rule runs.
     */
    private boolean validateInputs() {
        if(!this.isSocialRegistration) {
            // The email format is checked only for email sign-up when the activity has not already
            // checked the address.
            if(!isSocialRegistrationWithoutEmail && !welcomeActivity.isEmailHasBeenChecked()) {
                if(!isEmailValid(binding.emailCustomEditText.getTextFromField())) {
                    binding.emailCustomEditText.showErrorMessage(true, getString(R.string.invalid_email_error_message));

                    return false;
                }
            }
        }

        if (binding.userNameCustomEditText.getTextFromField().length() < 3) {
            binding.userNameCustomEditText.showErrorMessage(true, getString(R.string.error_message_username_too_short));

            return false;
        }

        if (!validateUsername(binding.userNameCustomEditText.getTextFromField())) {
            binding.userNameCustomEditText.showErrorMessage(true, getString(R.string.error_message_username_link));

            return false;
        }

        if (!this.isSocialRegistration) {
            // Passwords need at least 6 characters; social sign-up has no password field, so it
            // skips this rule.
            if (binding.passwordCustomEditText.getTextFromField().length() < 6) {
                binding.passwordCustomEditText.showErrorMessage(true, getString(R.string.error_message_password_too_short));

                return false;
            }
        }

        // The email-less social case checks the email last, and isEmailValid shows the error
        // message itself.
        if(isSocialRegistrationWithoutEmail) {
            if(!isEmailValid(binding.emailCustomEditText.getTextFromField())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the delete icon only while the field has text; it returns early while the fragment is
     * being removed.
     */
    private void checkEmailInput(String emailInput) {
        if (isRemoving()) {
            return;
        }

        if (emailInput.length() > 0) {
            binding.emailCustomEditText.changeDeleteInputVisibility(true);
        } else {
            binding.emailCustomEditText.changeDeleteInputVisibility(false);
        }
    }

    /**
     * Also sets or clears the error on the email field, so calling it changes the UI as well as
     * returning a result.
     */
    private boolean isEmailValid(String email) {
        if (UiUtils.isEmailValid(email)) {
            binding.emailCustomEditText.showErrorMessage(false, "");
            return true;
        } else {
            binding.emailCustomEditText.showErrorMessage(true, getString(R.string.invalid_email_error_message));
            return false;
        }
    }

    /**
     * Rejects names that match the link pattern, form a valid URL or email, contain both "<" and
     * ">", or contain "://"; for example "a<b>" is rejected but "a<b" passes. The pattern is
     * compiled again on each call.
     */
    private boolean validateUsername(String username) {
        Pattern urlPattern = Pattern.compile(
                "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                        + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                        + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        boolean containsLink = urlPattern.matcher(username).find();
        if (containsLink) {
            return false;
        }

        if (URLUtil.isValidUrl(username)) {
            return false;
        }

        if (UiUtils.isEmailValid(username)) {
            return false;
        }

        if (username.contains("<") && username.contains(">")) {
            return false;
        }

        if (username.contains("://")) {
            return false;
        }

        return true;
    }

    private void performSocialRegistrationWithoutEmail(String email) {
        ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
        // The entered address is passed as both string arguments; a successful response goes on to
        // the sign-up step, and an unsuccessful one marks the email field invalid.
        apiClient.changeEmailAddress(email, email, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { }

                    @Override
                    public void onNext(@NonNull GeneralApiResponse generalApiResponse) {
                        Log.v("veedlog", "error!");
                        if(generalApiResponse.isSuccess()) {
                            welcomeActivity.gotoSignUpActivity();
                        } else {
                            binding.loadingButton.setLoading(false);
                            binding.emailCustomEditText.showErrorMessage(true, getString(R.string.invalid_email_error_message));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.v("veedlog", "error!");
                        binding.loadingButton.setLoading(false);
                        UiUtils.createDefaultErrorDialog(welcomeActivity).show();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void performEmailRegistration() {
        // The waiting dialog opens before the request; onError closes it, while on success the
        // activity's authorization request takes over.
        welcomeActivity.showWaitingDialog(getContext().getString(R.string.waiting_for_email_registration));
        ApiClientOAuth apiClient = welcomeActivity.getApiClient();
        // Uses the activity's API client, whereas the other calls here use
        // ApiClientOAuth.getInstance().
        apiClient.registerNewUser(binding.emailCustomEditText.getTextFromField(), binding.passwordCustomEditText.getTextFromField(), new SingleObserver<OAuthToken>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) { }

            @Override
            public void onSuccess(@NonNull OAuthToken oAuthToken) {
                Bundle params = new Bundle();
                params.putString("sign_up_method", "email");
                // Logs a sign_up event with method email before authorization starts.
                AppController.getInstance().logFirebaseEvent(getContext(), "sign_up", params);

                welcomeActivity.startAuthorizationRequest();
                binding.loadingButton.setLoading(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                welcomeActivity.dismissWaitingDialog();

                // Status mapping: 401 shows "email taken", 406 shows "email not allowed", and any
                // other failure shows the default error dialog.
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                    binding.emailCustomEditText.showErrorMessage(true,  getString(R.string.error_message_email_taken));
                } else if (e instanceof HttpException && ((HttpException) e).code() == 406) {
                    binding.emailCustomEditText.showErrorMessage(true,  getString(R.string.error_message_email_not_allowed));
                } else {
                    UiUtils.createDefaultErrorDialog(getContext()).show();
                }

                binding.loadingButton.setLoading(false);
            }
        });
    }

    /**
     * Clears the Fresco caches first, so a new picture saved under the same file path is not
     * served from cache; any exception, such as Uri.fromFile on a null file, becomes a snackbar.
     */
    private void setProfileImage(){
        try {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
            imagePipeline.clearDiskCaches();
            binding.userProfilePictureDraweeView.setImageURI(Uri.fromFile(welcomeActivity.getImageFile()));
        } catch (Exception ex) {
            welcomeActivity.showSnackBar(getString(R.string.upload_qa_error), Snackbar.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "UPDATE_IMAGE" and "DELETE_IMAGE" are handled; other messages are ignored.
        switch (event.message) {
            case "UPDATE_IMAGE":
                setProfileImage();
                break;
            case "DELETE_IMAGE":
                deleteProfilePicture();
                break;
        }
    }
}
