/*
 * Lets the user enter an email address, asks the API whether it belongs to an account, and
 * switches the hosting WelcomeActivity to the login or registration fragment. The field is
 * prefilled from the stored EditUser email or else the last login email, and whitespace is
 * stripped as it is typed. Each change updates the activity's current email and the isValid flag.
 * A button tap, or the enter or done key, sends the check only when the address is valid and the
 * activity's count of checks is below three. That same count dims the button, both on creation and
 * through numberEmailChecksChanged.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.internal.LinkedTreeMap;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentCheckEmailBinding;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment that is used to check if an account that is linked to the email address exists.
 * If yes - CheckEmailFragment -> login
 * else - CheckEmailFragment -> registration
 */
public class CheckEmailFragment extends Fragment {

    private FragmentCheckEmailBinding binding;
    /**
     * Cast from getActivity in onCreateView and used by the text watcher, the prefill and the
     * request callbacks, so the fragment has to be hosted by a WelcomeActivity.
     */
    private WelcomeActivity welcomeActivity;
    /**
     * Set only by checkEmailValid; false until a valid address has been seen.
     */
    private boolean isValid;


    /**
     * Creates an instance of the {@link CheckEmailFragment}.
     *
     * @return Instance of {@link CheckEmailFragment}.
     */
    public static CheckEmailFragment createInstance() {
        // Attaches an empty arguments bundle, so getArguments returns a bundle instead of null.
        CheckEmailFragment instance = new CheckEmailFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCheckEmailBinding.inflate(getLayoutInflater());
        welcomeActivity = (WelcomeActivity) getActivity();

        // Listeners and the prefill are set up before the view is returned.
        initializeElements();

        return binding.getRoot();
    }

    /**
     * create listeners for the registration elements
     */
    private void initializeElements() {
        binding.emailCustomEditText.setuptextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any shown error on each change, then updates the activity's copy of the
                // email and isValid from the new text.
                binding.emailCustomEditText.showErrorMessage(false, "");
                welcomeActivity.setCurrentEmailValue(s.toString());
                checkEmailValid(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Strip whitespace from user input
        InputFilter imeFilter = (source, start, end, dest, dstart, dend) -> {
            int keepOriginal = 1;
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char character = source.charAt(i);
                if (!Character.isWhitespace(character)) {
                    sb.append(character);
                } else {
                    keepOriginal = 0;
                }
            }
            if (keepOriginal == 1) {
                return null;
            } else {
                return sb.toString();
            }
        };
        // setFilters replaces the whole array, so this whitespace filter is the field's only
        // filter.
        binding.emailCustomEditText.getEditText().setFilters(new InputFilter[]{imeFilter});

        binding.emailCustomEditText.setupEditorActionListener(((v, actionId, event) -> {
            // Because && binds tighter than ||, this reads as (an enter key event) or (the done
            // action). Returning false lets the editor go on with its default handling of the
            // action.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.loadingButtonView.callOnClick();
            }
            return false;
        }));

        binding.loadingButtonView.setOnClickListener(view -> {
            // isAdded ignores taps after the fragment has left its activity. A valid address goes
            // through checkEmailCheckInterval, which counts the attempt, while an invalid one only
            // shows the error and is not counted. A valid address over the limit gets just the
            // snackbar from checkEmailCheckInterval.
            if (isAdded()) {
                if (isValid && checkEmailCheckInterval()) {
                    checkEmail();
                } else if (!isValid) {
                    binding.emailCustomEditText.showErrorMessage(true, getString(R.string.invalid_email_error_message));
                }
            }
        });

        // At three or more checks the button is drawn at half opacity but stays clickable; the
        // limit itself is enforced in checkEmailCheckInterval.
        if (getActivity() instanceof WelcomeActivity) {
            int numberEmails = ((WelcomeActivity) getActivity()).getNumberOfEmailsChecked();
            if (numberEmails >= 3) {
                binding.loadingButtonView.setAlpha(0.5f);
            } else {
                binding.loadingButtonView.setAlpha(1.0f);
            }
        }


        EditUser editUser = AppDataHolder.getInstance().getEditUser();
        String lastLoggedEmail = AppDataHolder.getInstance().getLastEmailLogin();

        // The EditUser email takes priority over the last login email, and an empty string counts
        // as absent for both. The prefilled value is also passed to the activity and validated, so
        // the button works without further typing.
        if (editUser != null && editUser.getUserEmail() != null && !editUser.getUserEmail().equals("")) {
            binding.emailCustomEditText.setText(editUser.getUserEmail());
            welcomeActivity.setCurrentEmailValue(editUser.getUserEmail());
            checkEmailValid(editUser.getUserEmail());
        } else if (lastLoggedEmail != null && !lastLoggedEmail.equals("")) {
            binding.emailCustomEditText.setText(lastLoggedEmail);
            welcomeActivity.setCurrentEmailValue(lastLoggedEmail);
            checkEmailValid(lastLoggedEmail);
        }
    }

    /**
     * Dim the login button if the user has checked his email too many times.
     *
     * @param numberChecks The number the user has checked his email already.
     */
    public void numberEmailChecksChanged(int numberChecks) {
        // Posts to the UI thread, so it can be called from any thread; three or more checks give
        // half opacity.
        welcomeActivity.runOnUiThread(() -> {
            if (numberChecks >= 3) {
                binding.loadingButtonView.setAlpha(0.5f);
            } else {
                binding.loadingButtonView.setAlpha(1.0f);
            }
        });
    }

    /**
     * Checks whether the entered email is of valid format.
     *
     * @param emailValue The string that the user entered into the email field.
     */
    private void checkEmailValid(String emailValue) {
        // Does nothing while the fragment is being removed, so isValid and the field keep their
        // last state.
        if (isRemoving()) {
            return;
        }

        // The field's delete control is visible only while there is text.
        if (emailValue.length() > 0) {
            binding.emailCustomEditText.changeDeleteInputVisibility(true);
        } else {
            binding.emailCustomEditText.changeDeleteInputVisibility(false);
        }
        // An error is only cleared here, never shown; showing it is left to the button tap.
        if (UiUtils.isEmailValid(emailValue)) {
            binding.emailCustomEditText.showErrorMessage(false, "");
            isValid = true;
        } else {
            isValid = false;
        }
    }

    /**
     * Helper method to check if the user may check his email again.
     *
     * @return Boolean if the user can check his email again.
     */
    private boolean checkEmailCheckInterval() {
        // Outside a WelcomeActivity there is no limit. Inside one, a check is allowed while the
        // count is 0, 1 or 2, and it raises the count by one. For example, a count of 2 becomes 3,
        // after which every call returns false and shows the too-many-attempts snackbar.
        if (getActivity() instanceof WelcomeActivity) {
            int emailChecks = ((WelcomeActivity) getActivity()).getNumberOfEmailsChecked();
            if (emailChecks >= 3) {
                ((WelcomeActivity) getActivity()).showSnackBar(getString(R.string.too_many_check_email_attempts), -1);
                return false;
            } else {
                ((WelcomeActivity) getActivity()).setNumberOfEmailsChecked(emailChecks + 1);
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Initiate check email request.
     */
    private void checkEmail() {
        // The loading state lasts until onNext or onError resets it.
        binding.loadingButtonView.setLoading(true);

        welcomeActivity.hideKeyboard();
        binding.emailCustomEditText.showErrorMessage(false, "");
        // The address is read again from the field and trimmed here, rather than taken from the
        // activity's copy.
        ApiClientOAuth.getInstance().checkEmail(binding.emailCustomEditText.getTextFromField().trim())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object response) {
                        binding.loadingButtonView.setLoading(false);

                        // The response arrives as Gson's untyped LinkedTreeMap. Any other type, or
                        // a map without an action key, is ignored once the loading state has been
                        // reset.
                        if (response instanceof LinkedTreeMap) {
                            LinkedTreeMap jsonObject = (LinkedTreeMap) response;
                            if (jsonObject.containsKey("action")) {
                                String action = jsonObject.get("action").toString();
                                EditUser editUser = AppDataHolder.getInstance().getEditUser();
                                // signup and login both store the trimmed address in the persisted
                                // EditUser and mark the email as checked before switching
                                // fragments; they differ only in the new-user flag and the target
                                // fragment. not_available only shows an error, and any other
                                // action value does nothing.
                                switch (action) {
                                    case "signup":
                                        editUser.setUserEmail(binding.emailCustomEditText.getTextFromField().trim());
                                        editUser.setNewUser(true);
                                        AppDataHolder.getInstance().storeEditUser(editUser);

                                        welcomeActivity.setEmailHasBeenChecked(true);
                                        welcomeActivity.setCurrentEmailValue(binding.emailCustomEditText.getTextFromField().trim());
                                        welcomeActivity.replaceFragment(WelcomeActivity.LoginFragmentType.REGISTER_USER);
                                        break;
                                    case "login":
                                        editUser.setNewUser(false);
                                        editUser.setUserEmail(binding.emailCustomEditText.getTextFromField().trim());
                                        AppDataHolder.getInstance().storeEditUser(editUser);

                                        welcomeActivity.setEmailHasBeenChecked(true);
                                        welcomeActivity.setCurrentEmailValue(binding.emailCustomEditText.getTextFromField().trim());
                                        welcomeActivity.replaceFragment(WelcomeActivity.LoginFragmentType.LOGIN_USER);
                                        break;
                                    case "not_available":
                                        binding.emailCustomEditText.showErrorMessage(true, getString(R.string.error_message_email_not_allowed));
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only ends the loading state; no message is shown, and
                        // the attempt remains counted.
                        binding.loadingButtonView.setLoading(false);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
