/*
 * Runs registration as a two-page pager: page 0 picks studies and page 1 sets up the account.
 * subscribeUser starts a chain of server calls, each begun from the previous call's success:
 * university, then degree program or major depending on the university's degree program count,
 * then semester, then name, gender and photo. That last step moves the pager to page 1 and
 * requests group targeting, which stores the joined groups in the shared EditUser and then either
 * posts ADDED_AUTO_JOINED_GROUPS or finishes registration. Failures show an error dialog; the
 * major, degree, semester and targeting steps also post SIGN_UP_MULTI_CALL_FAILED. Back on page 0
 * either returns to the welcome screen or deletes the new e-mail account.
 */
package de.gallenor.veed.ui.activity.b_profile_set_up;

import android.os.Bundle;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ActivitySignupBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.group.GroupFeed;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;
import de.gallenor.veed.ui.fragment.login_registration.SelectStudiesFragment;
import de.gallenor.veed.ui.fragment.login_registration.SetupRegistrationFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends ExtendedAppCompatActivity
{
    FragmentListPagerAdapter pagerAdapter;
    private ActivitySignupBinding binding;
    ApiClientOAuth apiClient;
    /**
     * Blocks a second delete request while one is running; onError and onComplete clear it, and
     * onNext leaves the screen.
     */
    private boolean deleteAccountInProgress = false;
    /**
     * Read from the "resume_sign_up_from_db" extra; when true, the stored study index is kept and
     * the flag goes to SelectStudiesFragment.createInstance.
     */
    private boolean loadFromDatabase = false;


    public SignUpActivity()
    {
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
        // Only page 0 reacts; on page 1 the press is swallowed because super.onBackPressed is
        // never called.
        if(binding.viewPagerSignUp.getCurrentItem() == 0)
        {
            // user is on first slide
            if(AppDataHolder.getInstance().getEditUser().isSocialRegistration())
            {
                // social registration
                // go back to WelcomeActivity
                startNewActivityAndFinishSelfAndClearStack(WelcomeActivity.class);
            }
            else
            {
                // user signed up via E-Mail and has now a new account and now wants to go back to WelcomeActivity
                // continue account deletion
                deleteAccountOnBackPressed();
            }
        }
    }

    private void deleteAccountOnBackPressed()
    {
        if(deleteAccountInProgress)
        {
            return;
        }

        deleteAccountInProgress = true;

        getApiClient().deleteAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object s) {
                // Once the server confirms deletion, the device session is signed out and the
                // EditUser is restarted from the user profile and stored; then the welcome screen
                // replaces the whole task stack.
                LocalStorageUtil.getInstance().signOutUserFromDeviceWithoutRegisterUser();

                EditUser editUser = AppDataHolder.getInstance().getEditUser();
                editUser.restartFromUserProfile();
                AppDataHolder.getInstance().storeEditUser(editUser);

                startNewActivityAndFinishSelfAndClearStack(WelcomeActivity.class);
            }

            @Override
            public void onError(Throwable e) {
                deleteAccountInProgress = false;
                // The generic dialog is skipped while the maintenance dialog is up, so it does not
                // appear on top of it.
                if(!AppDataHolder.getInstance().showsMaintenanceDialog())
                {
                    UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                }
            }

            @Override
            public void onComplete() {
                deleteAccountInProgress = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        loadFromDatabase = getIntent().getBooleanExtra("resume_sign_up_from_db",false);
        if(!loadFromDatabase) // new sign-up session, not resumed from the database
        {
            EditUser editUser = AppDataHolder.getInstance().getEditUser();
            // A fresh session starts at study index 0 and stores it; a resumed session keeps
            // whatever index was saved.
            editUser.setEditStudyIndex(0);
            AppDataHolder.getInstance().storeEditUser(editUser);
        }

        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize adapter
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // Page order matters: index 0 is studies and 1 is account setup. onBackPressed,
        // continueWithAutoJoinGroups and the group-targeting error handler all rely on these
        // indices.
        pagerAdapter.addFragment(SelectStudiesFragment.createInstance(false, loadFromDatabase), getString(R.string.select_studies_title));
        pagerAdapter.addFragment(SetupRegistrationFragment.createInstance(), getString(R.string.setup_account_title));

        // disable swipe
        binding.viewPagerSignUp.setSaveEnabled(false);
        binding.viewPagerSignUp.setAdapter(pagerAdapter);
        // Touches are consumed so swiping cannot skip a step; pages move only through
        // setCurrentItem.
        binding.viewPagerSignUp.setOnTouchListener((arg0, arg1) -> true);

    }

    /**
     * With false (from trackRegistrationStep) the university subscription is sent but its result
     * and errors are ignored; with true (from subscribeUser) a success starts the rest of the
     * chain.
     */
    public void subscribeUniversity(Boolean isFinalStep)
    {
        University university = AppDataHolder.getInstance().getEditUser().getUniversity();

        apiClient.subscribeToUniversities(university).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<University>>()
        {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<University> universities)
            {
                if(isFinalStep)
                {
                    // Only the first university in the response decides the branch; for example, a
                    // count of 3 leads to subscribeDegrees and a count of 0 to subscribeMajors.
                    if (universities.get(0).getDegreeProgramCount() > 0)
                    {
                        // subscribe to degree program if university has degree programs
                        subscribeDegrees();
                    }
                    else
                    {
                        // otherwise subscribe to major
                        subscribeMajors();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // In the early, non-final call a failure stays silent, because subscribeUser sends
                // the university again later.
                if(isFinalStep)
                {
                    UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void subscribeMajors()
    {
        University university = AppDataHolder.getInstance().getEditUser().getUniversity();
        // Only the first selected major is sent to the server.
        List<Major> majors = AppDataHolder.getInstance().getEditUser().getMajors();

        apiClient.subscribeToMajor(university, majors.get(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Major>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Major> majors) {
                subscribeSemester();
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                EventBus.getDefault().post(new MessageEvent("SIGN_UP_MULTI_CALL_FAILED"));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void subscribeDegrees()
    {
        University university = AppDataHolder.getInstance().getEditUser().getUniversity();
        // Only the first degree program is sent; the list entry is cast to DegreeProgram.
        DegreeProgram degreeProgram = (DegreeProgram) AppDataHolder.getInstance().getEditUser().getDegreePrograms().get(0);

        apiClient.subscribeToDegree(university, degreeProgram).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DegreeProgram>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DegreeProgram> majors) {
                subscribeSemester();
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                EventBus.getDefault().post(new MessageEvent("SIGN_UP_MULTI_CALL_FAILED"));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void subscribeSemester()
    {
        // Both ids are read from the EditUser when the call is made, after the earlier steps
        // succeeded.
        int universityID = AppDataHolder.getInstance().getEditUser().getUniversity().getId();
        int semesterID = AppDataHolder.getInstance().getEditUser().getSemester().getId();

        apiClient.subscribeToSemester(universityID, semesterID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Semester>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Semester semester) {
                subscribeNameAndPhoto();
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                EventBus.getDefault().post(new MessageEvent("SIGN_UP_MULTI_CALL_FAILED"));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Last link of the chain, started after name and photo succeed; it decides whether
     * registration ends here or waits for group handling.
     */
    public void requestGroupTargeting()
    {
            getApiClient().requestGroupTargeting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GroupFeed>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(GroupFeed groupFeed) {

                    // Sorts by user count, descending; counts 5, 12, 7 become 12, 7, 5, and the
                    // joined list below keeps that order.
                    Collections.sort(groupFeed.getGroups(), (group1, group2) -> {
                        if (group1.getUserCount() < group2.getUserCount()) {
                            return 1;
                        } else if (group1.getUserCount() > group2.getUserCount()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    });

                    // Only groups the user is already in are kept and stored on the EditUser.
                    List<Group> joinedGroups = new ArrayList<>();
                    for (Group group : groupFeed.getGroups()) {
                        if (group.userHasJoined()) {
                            joinedGroups.add(group);
                        }
                    }

                    EditUser editUser = AppDataHolder.getInstance().getEditUser();
                    editUser.setGroupList(joinedGroups);
                    AppDataHolder.getInstance().storeEditUser(editUser);

                    // If any group was joined, finishing is left to whoever handles
                    // ADDED_AUTO_JOINED_GROUPS; otherwise registration finishes here.
                    if(joinedGroups.size() > 0)
                    {
                        // notify listeners that groups have been joined
                        EventBus.getDefault().post(new MessageEvent("ADDED_AUTO_JOINED_GROUPS"));
                    }
                    else
                    {
                        // everything is subscribed, finish registration
                        continueWithFinishRegistration();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
                    // On failure the studies page is shown again, where continue restarts the
                    // chain, and listeners are notified that the chain was interrupted.
                    binding.viewPagerSignUp.setCurrentItem(0);
                    EventBus.getDefault().post(new MessageEvent("SIGN_UP_MULTI_CALL_FAILED"));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void subscribeNameAndPhoto()
    {
        String userName = AppDataHolder.getInstance().getEditUser().getUserName();
        String gender = AppDataHolder.getInstance().getEditUser().getGender();
        String profilePath = AppDataHolder.getInstance().getEditUser().profileImagePath();
        // Stays null when the path is null or empty, and null is then passed to the client as the
        // photo.
        File profilePhoto = null;
        if(profilePath != null && !profilePath.equals(""))
        {
            try
            {
                profilePhoto = new File(profilePath);
            }
            catch (Exception e)
            {
                profilePhoto = null;
            }
        }

        // This client method takes the observer directly instead of returning a stream, so the io
        // and main-thread schedulers used elsewhere are not applied here.
        apiClient.setNicknameAndUploadProfilePicture(userName, gender, profilePhoto, new SingleObserver<Boolean>()
        {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean success) {
                // The pager moves to page 1 before targeting is requested; if targeting fails, its
                // error handler moves the pager back to page 0.
                continueWithAutoJoinGroups();
                requestGroupTargeting();
            }

            @Override
            public void onError(Throwable e) {
                // This failure neither posts SIGN_UP_MULTI_CALL_FAILED nor changes the page.
                UiUtils.createDefaultErrorDialog(SignUpActivity.this).show();
            }
        });
    }

    private void continueWithAutoJoinGroups()
    {
        binding.viewPagerSignUp.setCurrentItem(1);
    }

    public void trackRegistrationStep(String step)
    {
        Bundle newBundle = new Bundle();
        // Each step is logged as a Firebase event with an empty bundle; only "register_select_uni"
        // also sends a server call.
        AppController.getInstance().logFirebaseEvent(this, step, newBundle);

        if(step.equals("register_select_uni"))
        {
            subscribeUniversity(false);
        }
    }

    @Override
    public void subscribeUser()
    {
        // The base-class hook starts the full chain here, with the university call in final mode.
        subscribeUniversity(true);
    }
}
