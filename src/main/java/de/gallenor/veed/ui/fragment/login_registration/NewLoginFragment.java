/*
 * Email and password login screen. The email field is filled read-only from the edited user in
 * AppDataHolder when the email was already checked, otherwise it is editable and filled from the
 * value WelcomeActivity keeps. The screen also wires up text watchers, a password visibility
 * toggle and a forgot-password link. The login button stores the credentials and asks the API
 * client for authorization. On success the email is recorded on the edited user and the activity
 * chooses the next screen. On failure, error messages are shown and the user is signed out of the
 * device again. The password peek flag lives statically on WelcomeActivity and is shared by the
 * watcher, the toggle and onCreateView.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.databinding.FragmentNewLoginBinding;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;
import de.gallenor.veed.ui.activity.b_profile_set_up.forgot_password.ForgotPasswordActivityK;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class NewLoginFragment extends Fragment {

    private FragmentNewLoginBinding binding;
    /**
     * True when the activity has already checked the email. The email field is then read-only,
     * shows no delete icon, and is not marked on login failure.
     */
    private Boolean isEmailChecked = false;
    private String userEmail;
    private WelcomeActivity welcomeActivity;
    /**
     * Assigned only in performEmailLogin, so it stays null until the first login attempt.
     * onDestroy checks for this.
     */
    private ProgressDialog waitingDialog;

    /**
     * Creates an instance of this fragment with all necessary arguments.
     *
     * @return An initialized instance of this class.
     */
    public static NewLoginFragment createInstance() {
        NewLoginFragment fragment = new NewLoginFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentNewLoginBinding.inflate(getLayoutInflater());
        welcomeActivity = (WelcomeActivity) getActivity();
        // Resets the shared peek flag so each new view starts in the hidden state, matching the
        // icon chosen in the password watcher.
        WelcomeActivity.setPasswordPeekStatus(false);

        // A checked email comes from the edited user. Otherwise the last typed value mirrored to
        // the activity is restored, so the text survives view recreation.
        isEmailChecked = welcomeActivity.isEmailHasBeenChecked();
        if (isEmailChecked) {
            userEmail = AppDataHolder.getInstance().getEditUser().getUserEmail();
        } else {
            userEmail = welcomeActivity.getCurrentEmailValue();
        }

        initializeView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps an open progress dialog from outliving the fragment, since a
        // successful login never dismisses it.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }

        super.onDestroy();
    }

    private void initializeView() {
        if (isEmailChecked) {
            binding.emailCustomEditText.setInitialTextAndDisableField(userEmail, false);
        } else {
            binding.emailCustomEditText.setTextInputField(userEmail);
            // Shows the delete icon for restored non-empty text, the same rule the email watcher
            // applies to typed text.
            if (binding.emailCustomEditText.getTextFromField().length() > 0) {
                binding.emailCustomEditText.changeDeleteInputVisibility(true);
            }
            // Strips whitespace from typed or pasted input. For the source " a b", both spaces are
            // skipped, keepOriginal becomes false and "ab" is inserted. Returning null when
            // nothing was removed tells the framework to accept the source unchanged.
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                boolean keepOriginal = true;
                StringBuilder sb = new StringBuilder(end - start);
                for (int i = start; i < end; i++) {
                    char character = source.charAt(i);
                    if (Character.isWhitespace(character)) {
                        keepOriginal = false;
                    } else {
                        sb.append(character);
                    }
                }
                if (keepOriginal) {
                    return null;
                }
                else {
                    return sb.toString();
                }
            };

            // setFilters replaces the whole filter array on the EditText, so this becomes its only
            // filter.
            binding.emailCustomEditText.getEditText().setFilters(new InputFilter[]{filter});
        }

        binding.emailCustomEditText.setuptextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change is mirrored to the activity, which is where onCreateView reads it
                // back after recreation.
                welcomeActivity.setCurrentEmailValue(charSequence.toString());
                // The delete icon appears only for an editable, non-empty field. Each edit also
                // clears any error left by a failed login.
                if (!isEmailChecked && charSequence.toString().length() > 0) {
                    binding.emailCustomEditText.changeDeleteInputVisibility(true);
                } else {
                    binding.emailCustomEditText.changeDeleteInputVisibility(false);
                }
                binding.emailCustomEditText.showErrorMessage(false, "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.passwordCustomEditText.setuptextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the failed-login error on each edit. The icon then shows a lock when the
                // field is empty, otherwise the eye icon that matches the peek flag.
                binding.passwordCustomEditText.showErrorMessage(false, "");

                if (editable.toString().length() > 0) {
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

        binding.framelayoutForgotPassword.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ForgotPasswordActivityK.class);
            // Passes the current field text, even when empty, as the "email" extra.
            intent.putExtra("email", binding.emailCustomEditText.getTextFromField());
            startActivity(intent);
        });

        binding.passwordCustomEditText.setActionListener(view -> {
            // The toggle does nothing on an empty field. It flips the peek flag, passing 1 with
            // the hidden-state icon or 2 with the visible-state icon to changeInputType. It then
            // moves the caret to the end, since the input type change would otherwise leave it
            // elsewhere.
            if (binding.passwordCustomEditText.getTextFromField().length() > 0) {
                if (WelcomeActivity.isPasswordPeekStatus()) {
                    binding.passwordCustomEditText.changeInputType(1);
                    binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility_off);
                    WelcomeActivity.setPasswordPeekStatus(false);
                } else {
                    binding.passwordCustomEditText.changeInputType(2);
                    binding.passwordCustomEditText.changeActionIcon(R.drawable.ic_visibility);
                    WelcomeActivity.setPasswordPeekStatus(true);
                }
                binding.passwordCustomEditText.setCarrotPosition(binding.passwordCustomEditText.getTextFromField().length());
            }

        });

        binding.loadingButton.setOnClickListener(view -> {
            binding.loadingButton.setLoading(true);

            // Hides the keyboard before any dialog appears, but only when the host exposes a
            // keyboard helper that reports it showing.
            if (getActivity() instanceof ExtendedAppCompatActivity && ((ExtendedAppCompatActivity) getActivity()).getKeyboardHelper().isShowingKeyboard()) {
                ((ExtendedAppCompatActivity) getActivity()).getKeyboardHelper().hideKeyboard();
            }

            // When offline, only an info dialog is shown and no credentials are stored.
            if (welcomeActivity.isNetworkAvailable()) {
                performEmailLogin();
            } else {
                UiUtils.createDefaultInfoDialogWithText(getContext(), getString(R.string.offline_title), getString(R.string.offline_text)).show();
            }

            // The main-looper handler clears the spinner after 250 ms regardless of the login
            // outcome.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> binding.loadingButton.setLoading(false), 250L);
        });

    }

    private void performEmailLogin() {
        // Credentials are ordered email then password for the EMAIL_PASSWORD type. The email is
        // trimmed and the password is kept exactly as typed.
        String[] credentials = new String[2];
        credentials[0] = binding.emailCustomEditText.getTextFromField().trim();
        credentials[1] = binding.passwordCustomEditText.getTextFromField();

        // Credentials are stored before the request, whose call receives only the observer.
        // onError signs the user out of the device to undo this.
        welcomeActivity.getLocalStorageUtil().setUserIsSignedInOnDeviceAndStoreCredentials(Constants.UserCredentialsType.EMAIL_PASSWORD, credentials);
        waitingDialog = UiUtils.createDefaultProgressDialog(getContext(), getContext().getString(R.string.waiting_for_email_login));
        waitingDialog.show();
        // Moves focus away from the input fields onto a holder view while the dialog is shown.
        binding.focusGetterFramelayout.requestFocus();
        welcomeActivity.getApiClient().requestAuthorizationAccordingToStoredCredentials(new SingleObserver<OAuthToken>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(OAuthToken oAuthToken) {
                // Saves the same trimmed email on the edited user. The waiting dialog stays open
                // here and is dismissed only in onDestroy.
                AppDataHolder.getInstance().getEditUser().setUserEmail(binding.emailCustomEditText.getTextFromField().trim());
                welcomeActivity.checkMandatoryProfileInputsAndLeadToActivity(welcomeActivity);
            }

            @Override
            public void onError(Throwable e) {
                // The password field carries the message. The email field, when editable, is only
                // marked as an error with an empty message.
                binding.passwordCustomEditText.showErrorMessage(true, welcomeActivity.getString(R.string.wrong_email_password_combo));
                if (!isEmailChecked) {
                    binding.emailCustomEditText.showErrorMessage(true, "");
                }
                welcomeActivity.getLocalStorageUtil().signOutUserFromDevice();
                waitingDialog.dismiss();
            }
        });
    }
}
