/*
 * Hosts a one-page studies editor for an existing user and sends the edited studies to the server.
 * onCreate puts a single SelectStudiesFragment into a pager that ignores touch swipes.
 * subscribeUser reads the shared EditUser from AppDataHolder and posts its studies JSON. On a
 * response it flags the user for reload, broadcasts "UPDATED_STUDIES" and closes. Back resets the
 * edit user's current study target and stores it before closing.
 */
package de.gallenor.veed.ui.activity.b_profile_set_up;

import android.os.Bundle;
import android.widget.Toast;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ActivitySignupBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.login_registration.SelectStudiesFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EditStudiesActivity extends ExtendedAppCompatActivity
{
    FragmentListPagerAdapter pagerAdapter;
    private ActivitySignupBinding binding;
    ApiClientOAuth apiClient;

    public EditStudiesActivity()
    {
        // The client is fetched once when the activity is built; getApiClient hands back this
        // instance, and subscribeUser goes through getApiClient.
        apiClient = ApiClientOAuth.getInstance();
    }

    @Override
    public ApiClientOAuth getApiClient()
    {
        return apiClient;
    }

    @Override
    public void onFileReceived(File file)
    {

    }

    @Override
    public void onBackPressed()
    {
        // The EditUser is reset and then written back with storeEditUser before finishing;
        // super.onBackPressed is never called.
        EditUser editUser = AppDataHolder.getInstance().getEditUser();
        editUser.resetCurrentEditStudyTarget();
        AppDataHolder.getInstance().storeEditUser(editUser);

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize adapter
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // SignUpActivity passes its resume-from-database flag as the second argument; here it is
        // always false, and the first argument is true where sign-up passes false.
        pagerAdapter.addFragment(SelectStudiesFragment.createInstance(true, false), getString(R.string.select_studies_title));

        // disable swipe
        binding.viewPagerSignUp.setSaveEnabled(false);
        binding.viewPagerSignUp.setAdapter(pagerAdapter);
        // Returning true consumes every touch, so the user cannot swipe; pages change only from
        // code.
        binding.viewPagerSignUp.setOnTouchListener((arg0, arg1) -> true);
    }

    @Override
    public void subscribeUser()
    {
        // The payload is built from the shared EditUser at the moment of the call, so it reflects
        // edits made in the fragment.
        String payload = AppDataHolder.getInstance().getEditUser().buildStudiesJsonString();

        // The request runs on the io scheduler and its callbacks on the main thread, so the Toast
        // and finish calls below run on the UI thread.
        getApiClient().setUserStudies(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GeneralApiResponse s) {
                // request a user update
                getAppDataHolder().setReloadUser(true);
                // The reload flag is set before the event is posted, so listeners reacting to
                // UPDATED_STUDIES already see it.
                EventBus.getDefault().post(new MessageEvent("UPDATED_STUDIES"));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the activity stays open with its selections, so pressing continue
                // again resends the request.
                Toast.makeText(EditStudiesActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
