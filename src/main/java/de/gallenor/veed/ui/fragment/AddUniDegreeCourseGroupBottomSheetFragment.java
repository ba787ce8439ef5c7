/*
 * A bottom sheet that lets the user add one of four things: a course, a group suggestion, a
 * university or a degree program. An integer mode passed to the constructor picks which one.
 * onCreateView inflates the binding, and setupBottomSheet shows only the matching form, sets its
 * texts and wires text watchers that enable or grey out the shared loadingButtonAddNew. The
 * button's click handler sends the matching ApiClientOAuth request. Depending on the mode, success
 * updates the host activity, stores the result on AppDataHolder's edit user and posts an EventBus
 * message, or shows a snackbar. The degree form also gathers three picks from chooser dialogs,
 * which reach the fragment through onMessageEvent, so the fragment stays registered on the
 * EventBus from onCreate to onDestroy.
 */
package de.gallenor.veed.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentAddUniDegreeCourseGroupBottomSheetBinding;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.degree_program.DegreeType;
import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.ui.activity.b_profile_set_up.select_courses_and_groups.SelectCoursesActivity;
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.dialogBuilder.ChooseItemFromRecyclerViewDialogBuilder;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUniDegreeCourseGroupBottomSheetFragment extends ExtendedBottomSheetDialogFragment {

    /**
     * Mode codes matched in setupBottomSheet and setupKeyboardListener. Any other value, including
     * the default 0, configures none of the four forms.
     */
    private static final int ADD_COURSE = 1;
    private static final int ADD_GROUP = 2;
    private static final int ADD_UNIVERSITY = 3;
    private static final int ADD_DEGREE = 4;

    /**
     * Assigned in onCreateView. Every setup method and callback reaches the views through it, so
     * none of them may run before that.
     */
    FragmentAddUniDegreeCourseGroupBottomSheetBinding binding;
    private int bottomSheetType;
    private Boolean isRegistration;
    /**
     * Used only as the university of a newly created course. It stays 0 unless the three-argument
     * constructor set it.
     */
    private int universityID;

    //add Degree
    private String chosenDegreeProgramName = "";
    private ChooseItemFromRecyclerViewDialogBuilder chooseDegreeTypeDialog;
    private ChooseItemFromRecyclerViewDialogBuilder chooseMajorCategoryDialog;
    private ChooseItemFromRecyclerViewDialogBuilder chooseMajorDialog;
    /**
     * Passed unchanged to each selection adapter. Nothing shown here assigns it, so it keeps its
     * default of 0.
     */
    private int index;
    /**
     * The three picks are set only in onMessageEvent. The degree button stays disabled while any
     * of them is null.
     */
    private DegreeType chosenDegreeType = null;
    private Major.Category chosenMajorCategory = null;
    private Major chosenMajor = null;
    /**
     * Category-to-majors map from the last successful getMajors response. It starts empty, so
     * before the first fetch it supplies no categories and no majors.
     */
    private HashMap<Major.Category, List<Major>> categoryMajorHashMap = new HashMap<>();
    /**
     * Adapter of the most recently opened degree-type or category dialog. Each click builds a new
     * one.
     */
    private ProfileSetupAdapter profileSetupAdapter;
    /**
     * The most recently shown chooser dialog, kept so onMessageEvent can close it once a pick
     * arrives.
     */
    private AlertDialog parentAlertDialog;

    private KeyboardHelper keyboardHelper;

    /**
     * With this constructor bottomSheetType stays 0, which matches no mode, so setupBottomSheet
     * configures no form.
     */
    public AddUniDegreeCourseGroupBottomSheetFragment(){

    }

    /**
     * Sets only the mode. universityID stays 0 and isRegistration stays null.
     */
    public AddUniDegreeCourseGroupBottomSheetFragment(int state){
        this.bottomSheetType = state;
    }

    public AddUniDegreeCourseGroupBottomSheetFragment(int state, int universityID, Boolean isRegistration){
        this.bottomSheetType = state;
        this.universityID = universityID;
        this.isRegistration = isRegistration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so onMessageEvent receives selection
        // events while the sheet exists, including while a chooser dialog covers it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with the fragment's own inflater and not attached to container. The root is
        // returned so the dialog can host it.
        binding = FragmentAddUniDegreeCourseGroupBottomSheetBinding.inflate(getLayoutInflater());

        // Created before setupBottomSheet because setupKeyboardListener and every click handler
        // use it.
        keyboardHelper = new KeyboardHelper(getActivity());

        setupBottomSheet();

        return binding.getRoot();
    }

    private void setupBottomSheet() {
        // The keyboard listener is attached before the switch, so it is set even when the mode
        // matches no case.
        setupKeyboardListener();

        switch (bottomSheetType){
            case ADD_COURSE:
                setupAddCourse();
                break;
            case ADD_GROUP:
                setupAddGroup();
                break;
            case ADD_UNIVERSITY:
                setupAddUni();
                break;
            case ADD_DEGREE:
                setupAddDegree();
                break;
        }
    }

    /**
     * The click handler here calls addNewDegree, which creates a course and then subscribes the
     * user to it.
     */
    private void setupAddCourse(){
        View.OnClickListener addNewCourseClickListener = view ->
        {
            binding.loadingButtonAddNew.setLoading(true);
            keyboardHelper.hideKeyboard(view);
            addNewDegree();
        };
        binding.loadingButtonAddNew.setOnClickListener(addNewCourseClickListener);
        setupAddCourseEditTextListeners();
        // Run once after wiring so the button matches any text already in the fields, since the
        // watchers fire only on later changes.
        setupAddCourseButtonVisibility();

        // set texts according to ADD_COURSE
        binding.textViewAddTitle.setText(getResources().getString(R.string.add_new_course_title));
        binding.textViewAddSubtitle.setText(getResources().getString(R.string.add_new_course_subtitle));
        binding.loadingButtonAddNew.setButtonText(getResources().getString(R.string.add_new_course_button_label));

        // only show ADD_COURSE view
        binding.constraintLayoutAddGroup.setVisibility(View.GONE);
        binding.constraintLayoutAddUni.setVisibility(View.GONE);
        binding.constraintLayoutAddDegree.setVisibility(View.GONE);
        binding.constraintLayoutAddCourse.setVisibility(View.VISIBLE);
    }

    private void setupAddGroup(){
        // set texts according to ADD_GROUP
        binding.textViewAddTitle.setText(getResources().getString(R.string.add_new_group_title));
        binding.loadingButtonAddNew.setButtonText(getResources().getString(R.string.add_new_group_button_label));

        // Unlike the course mode, the subtitle is hidden rather than given a group text.
        binding.textViewAddSubtitle.setVisibility(View.GONE);
        binding.constraintLayoutAddCourse.setVisibility(View.GONE);
        binding.constraintLayoutAddUni.setVisibility(View.GONE);
        binding.constraintLayoutAddDegree.setVisibility(View.GONE);
        binding.constraintLayoutAddGroup.setVisibility(View.VISIBLE);

        View.OnClickListener addNewGroupClickListener = view ->
        {
            // The group button is never disabled, so validation happens here. If any field is two
            // characters or shorter, each short field shows an error and nothing is sent. Example:
            // a name of " ab " trims to "ab", which has length 2, so it is rejected.
            if(binding.customEditTextViewGroupName.getTextFromField().trim().length() <= 2 ||
                    binding.customEditTextViewGroupMembers.getTextFromField().length() <= 2 ||
                    binding.customEditTextViewGroupReason.getTextFromField().length() <= 2){

                if(binding.customEditTextViewGroupName.getTextFromField().trim().length() <= 2){
                    binding.customEditTextViewGroupName.showErrorMessage(true, getString(R.string.error_message_too_short));
                }
                if(binding.customEditTextViewGroupMembers.getTextFromField().trim().length() <= 2){
                    binding.customEditTextViewGroupMembers.showErrorMessage(true, getString(R.string.error_message_too_short));
                }
                if(binding.customEditTextViewGroupReason.getTextFromField().trim().length() <= 2){
                    binding.customEditTextViewGroupReason.showErrorMessage(true, getString(R.string.error_message_too_short));
                }

                // Returning before setLoading leaves the button idle, so the user can correct the
                // fields and tap again.
                return;
            }

            binding.loadingButtonAddNew.setLoading(true);
            keyboardHelper.hideKeyboard(view);
            addNewGroup();
        };
        binding.loadingButtonAddNew.setOnClickListener(addNewGroupClickListener);
        setupAddGroupEditTextListeners();
        // Only sets the button's colour and visibility; see setAddGroupButtonVisibilty.
        setAddGroupButtonVisibilty();
    }

    private void setupAddUni(){
        // set texts according to ADD_UNIVERSITY
        binding.textViewAddTitle.setText(getResources().getString(R.string.add_new_uni_title));
        binding.loadingButtonAddNew.setButtonText(getResources().getString(R.string.add_new_uni_button_label));

        binding.textViewAddSubtitle.setVisibility(View.GONE);
        binding.constraintLayoutAddCourse.setVisibility(View.GONE);
        binding.constraintLayoutAddDegree.setVisibility(View.GONE);
        binding.constraintLayoutAddGroup.setVisibility(View.GONE);
        binding.constraintLayoutAddUni.setVisibility(View.VISIBLE);

        View.OnClickListener addNewUniClickListener = view ->
        {
            binding.loadingButtonAddNew.setLoading(true);
            keyboardHelper.hideKeyboard(view);
            addNewUni();
        };

        setupAddUniEditTextListeners();

        // Called before the click listener is set, so the button starts disabled until both fields
        // pass the length rule.
        updateAddUniversityButton();

        binding.loadingButtonAddNew.setOnClickListener(addNewUniClickListener);
    }

    private void setupAddDegree(){
        // set texts according to ADD_DEGREE
        binding.textViewAddTitle.setText(getResources().getString(R.string.add_new_degree_title));
        binding.loadingButtonAddNew.setButtonText(getResources().getString(R.string.add_new_degree_program_button_label));

        binding.textViewAddSubtitle.setVisibility(View.GONE);
        binding.constraintLayoutAddCourse.setVisibility(View.GONE);
        binding.constraintLayoutAddGroup.setVisibility(View.GONE);
        binding.constraintLayoutAddUni.setVisibility(View.GONE);
        binding.constraintLayoutAddDegree.setVisibility(View.VISIBLE);

        View.OnClickListener addNewDegreeProgramClickListener = view ->
        {
            binding.loadingButtonAddNew.setLoading(true);
            keyboardHelper.hideKeyboard(view);
            addNewStudyProgram();
        };

        setupAddDegreeEditTextListeners();

        updateAddDegreeButton();
        binding.loadingButtonAddNew.setOnClickListener(addNewDegreeProgramClickListener);
    }

    private void setupAddDegreeEditTextListeners(){
        TextWatcher textWatcherDegreeName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored untrimmed, so the length rule in updateAddDegreeButton counts spaces too.
                // For example, "  a" has length 3 and passes.
                chosenDegreeProgramName = s.toString();

                if (s.length() > 0) {
                    binding.customEditAddDegreeName.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditAddDegreeName.changeDeleteInputVisibility(false);
                }
                // Re-evaluated on every keystroke because the name is one of the four conditions
                // for enabling the button.
                updateAddDegreeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.customEditAddDegreeName.setuptextChangeListener(textWatcherDegreeName);

        View.OnClickListener addDegreeTypeOnClickListener = view -> {
            keyboardHelper.hideKeyboard(view);
            // Degree types come from the edit user's locally stored list, so no request is made.
            // chosenDegreeType is set only in onMessageEvent, not here.
            profileSetupAdapter = new DegreeTypeSelectionAdapter(getContext(), BaseStudiesFragment.SelectionType.DEGREE_CREATE_TYPE, index);
            profileSetupAdapter.setItemList(AppDataHolder.getInstance().getEditUser().getLocallyStoredDegreeTypes(), false);
            chooseDegreeTypeDialog = new ChooseItemFromRecyclerViewDialogBuilder(getContext(), getContext().getString(R.string.add_new_degree_program_hint_field_2), profileSetupAdapter);
            AlertDialog alertDialog = chooseDegreeTypeDialog.create();
            alertDialog.show();

            // Remembered so onMessageEvent can dismiss this dialog after a selection.
            parentAlertDialog = alertDialog;
        };

        binding.customEditAddDegreeProgram.setGeneralOnClickListener(addDegreeTypeOnClickListener);

        View.OnClickListener addAreaOfStudiesOnClickListener = view -> {
            keyboardHelper.hideKeyboard(view);
            profileSetupAdapter = new MajorCategorySelectionAdapter(getContext(), BaseStudiesFragment.SelectionType.DEGREE_CREATE_MAJOR_CATEGORY, index);
            // getMajorCategories gives this adapter the sorted categories from a new request. The
            // lines below also give it the keys of categoryMajorHashMap, unsorted, and that map is
            // empty before the first successful fetch.
            getMajorCategories(profileSetupAdapter);

            List<Major.Category> categories = new ArrayList<>();
            categories.addAll(categoryMajorHashMap.keySet());
            profileSetupAdapter.setItemList(categories, false);
            chooseMajorCategoryDialog = new ChooseItemFromRecyclerViewDialogBuilder(getContext(), getContext().getString(R.string.add_new_degree_program_hint_field_3), profileSetupAdapter);
            AlertDialog alertDialog = chooseMajorCategoryDialog.create();
            alertDialog.show();

            parentAlertDialog = alertDialog;
        };
        binding.customEditAddDegreeAreaStudies.setGeneralOnClickListener(addAreaOfStudiesOnClickListener);

        View.OnClickListener addClosestAreaOnClickListener = view -> {
            // Majors are listed per category, so this dialog opens only after a category is
            // picked. Otherwise the host, cast to ExtendedAppCompatActivity, shows a snackbar, so
            // the host must be of that type.
            if (chosenMajorCategory != null)
            {
                keyboardHelper.hideKeyboard(view);
                ProfileSetupAdapter majorAdapter = new MajorSelectionAdapter(getContext(), BaseStudiesFragment.SelectionType.DEGREE_CREATE_MAJOR, index);
                // Looks up the majors by the chosen category's id in the map stored by the latest
                // category fetch.
                List<Major> majors = Major.getMajorsForCategoryById(categoryMajorHashMap, chosenMajorCategory.getId());
                majorAdapter.setItemList(majors, false);
                chooseMajorDialog = new ChooseItemFromRecyclerViewDialogBuilder(getContext(), getContext().getString(R.string.add_new_degree_program_hint_field_4), majorAdapter);
                AlertDialog alertDialog = chooseMajorDialog.create();
                alertDialog.show();

                parentAlertDialog = alertDialog;
            } else {
                ((ExtendedAppCompatActivity)getContext()).showSnackBar(getString(R.string.select_major_category_first), Snackbar.LENGTH_SHORT);
            }
        };
        binding.customEditAddDegreeAreaClosest.setGeneralOnClickListener(addClosestAreaOnClickListener);

        // Syncs the three picker fields with the current picks. On first setup all picks are null,
        // so the fields start empty and the closest-area field is dimmed.
        updateAddDegreeInfo();
        updateAddDegreeButton();
    }

    /**
     * Requests the full category-to-majors map. On success it feeds the given adapter and stores
     * the map. On failure it shows an error dialog whose OK closes the sheet.
     */
    private void getMajorCategories(ProfileSetupAdapter adapter)
    {
        ApiClientOAuth.getInstance().getMajors(new SingleObserver<HashMap<Major.Category, List<Major>>>()
        {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull HashMap<Major.Category, List<Major>> categoryListHashMap)
            {
                List<Major.Category> categories = new ArrayList<>();
                categories.addAll(categoryListHashMap.keySet());
                // Sorted by Major.Category's natural order before being handed to the adapter.
                Collections.sort(categories);
                adapter.setItemList(categories, false);

                if (categoryMajorHashMap == null)
                    categoryMajorHashMap = new HashMap<>();
                // The whole response map replaces the stored one, so later major lookups use this
                // fetch.
                categoryMajorHashMap = categoryListHashMap;
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e)
            {
                // Picks the generic error dialog when AppController reports a connection,
                // otherwise the no-connection dialog. Both close the sheet when OK is pressed.
                if (AppController.getInstance().hasConnection())
                {
                    UiUtils.createDefaultErrorDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dismissAllowingStateLoss();
                        }
                    }).show();
                } else
                {
                    UiUtils.createNoInternetConnectionDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dismissAllowingStateLoss();
                        }
                    }).show();
                }
            }
        });
    }

    private void addNewStudyProgram(){
        // Requires chosenDegreeType and chosenMajor to be non-null, which the enabled button
        // ensures, and requires the edit user to already have a university, whose id is sent. The
        // chosen category itself is not sent, only the major's id.
        ApiClientOAuth.getInstance().createNewDegreeProgram(AppDataHolder.getInstance().getEditUser().getUniversity().getId(), chosenDegreeProgramName, chosenDegreeType.getId(), chosenMajor.getId(), new SingleObserver<DegreeProgram>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DegreeProgram degreeProgram) {
                // The created program is added to the edit user before UPDATED_REGISTRATION_INFO
                // is posted, so subscribers handling that event see it.
                AppDataHolder.getInstance().getEditUser().addDegreeProgram(degreeProgram, 0);

                EventBus.getDefault().post(new MessageEvent("UPDATED_REGISTRATION_INFO"));
            }

            @Override
            public void onError(Throwable e) {
                // No error dialog is stacked over a maintenance dialog. The button leaves its
                // loading state either way, so the user can retry.
                if (!AppDataHolder.getInstance().showsMaintenanceDialog())
                    UiUtils.createDefaultErrorDialog(getContext()).show();
                binding.loadingButtonAddNew.setLoading(false);
            }
        });
    }

    /**
     * Enables the button only when the name is longer than two characters and a type, a category
     * and a major are all chosen, and returns the same verdict. Example: the name "Law" with all
     * three picks enables it. Picking another category then clears chosenMajor and disables it
     * until a major is chosen again.
     */
    private Boolean updateAddDegreeButton(){
        if (chosenDegreeProgramName.length() > 2 && chosenDegreeType != null && chosenMajorCategory != null && chosenMajor != null)
        {
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.primary);
            binding.loadingButtonAddNew.setClickable(true);
            binding.loadingButtonAddNew.setEnabled(true);
            return true;
        }
        else
        {
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.black_500);
            binding.loadingButtonAddNew.setClickable(false);
            binding.loadingButtonAddNew.setEnabled(false);
            return false;
        }
    }

    /**
     * Rebuilds the three picker fields from the current picks. It runs during setup and after
     * every selection event.
     */
    private void updateAddDegreeInfo(){
        if (chosenDegreeType != null && chosenDegreeType.getName() !=  ""){
            binding.customEditAddDegreeProgram.setTextInputField(chosenDegreeType.getName());
        } else {
            binding.customEditAddDegreeProgram.setTextInputField("");
        }

        if (chosenMajorCategory != null && chosenMajorCategory.getName() !=  "") {
            binding.customEditAddDegreeAreaStudies.setTextInputField(chosenMajorCategory.getName());
            // Full opacity shows that the closest-area field can be opened. The 0.5 alpha matches
            // the click handler's refusal when no category is chosen.
            binding.customEditAddDegreeAreaClosest.setAlpha(1f);
        } else {
            binding.customEditAddDegreeAreaStudies.setTextInputField("");
            binding.customEditAddDegreeAreaClosest.setAlpha(0.5f);
        }

        if (chosenMajor != null && chosenMajor.getName() !=  ""){
            binding.customEditAddDegreeAreaClosest.setTextInputField(chosenMajor.getName());
        } else {
            binding.customEditAddDegreeAreaClosest.setTextInputField("");
        }

        // Keeps the button in step with the picks just displayed.
        updateAddDegreeButton();
    }

    private void addNewUni(){
        // Both values are sent exactly as typed, even though the button rule trims the name before
        // checking it.
        String uniName = binding.customEditAddUniName.getTextFromField();
        String uniCity = binding.customEditAddUniCity.getTextFromField();

        // subscribeOn(io) and observeOn(mainThread) run the request off the UI thread and deliver
        // the callbacks on the main thread, where they touch views and post events.
        ApiClientOAuth.getInstance().createNewUniversity(uniName, uniCity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<University>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(University university) {
                AppDataHolder.getInstance().getEditUser().setUniversity(university);
                EventBus.getDefault().post(new MessageEvent("UPDATED_REGISTRATION_INFO"));
            }

            @Override
            public void onError(Throwable e) {
                if (!AppDataHolder.getInstance().showsMaintenanceDialog())
                    UiUtils.createDefaultErrorDialog(getContext()).show();
            }

            @Override
            public void onComplete() {

            }
        });

        // Runs right after subscribing, not after the response, so it re-checks the fields with
        // their unchanged text.
        updateAddUniversityButton();
    }

    private void setupAddUniEditTextListeners(){
        TextWatcher textWatcherUniName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change in either field re-checks both, since the rule needs both.
                updateAddUniversityButton();
                if (s.length() > 0) {
                    binding.customEditAddUniName.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditAddUniName.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher textWatcherCity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddUniversityButton();
                if (s.length() > 0) {
                    binding.customEditAddUniCity.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditAddUniCity.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.customEditAddUniCity.setuptextChangeListener(textWatcherCity);
        binding.customEditAddUniName.setuptextChangeListener(textWatcherUniName);
    }

    private void updateAddUniversityButton()
    {
        binding.loadingButtonAddNew.setClickable(false);

        // The name is trimmed before its length check; the city is not. Example: a name of "TU "
        // trims to "TU", which has length 2, so the button stays grey even with a valid city.
        if (binding.customEditAddUniName.getTextFromField().trim().length() > 2 &&
                binding.customEditAddUniCity.getTextFromField().length() > 2){
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.primary);
            binding.loadingButtonAddNew.setClickable(true);
            binding.loadingButtonAddNew.setEnabled(true);
        } else {
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.black_500);
            binding.loadingButtonAddNew.setClickable(false);
            binding.loadingButtonAddNew.setEnabled(false);
        }
    }

    private void setupAddCourseEditTextListeners(){
        TextWatcher textWatcherCourseName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The course id watcher calls the same check, but only the course name decides the
                // button, so an empty id is allowed.
                setupAddCourseButtonVisibility();

                if (s.length() > 0) {
                    binding.customEditTextViewCourseName.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditTextViewCourseName.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher textWatcherCourseId = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setupAddCourseButtonVisibility();
                if (s.length() > 0) {
                    binding.customEditTextViewCourseId.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditTextViewCourseId.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.customEditTextViewCourseName.setuptextChangeListener(textWatcherCourseName);
        binding.customEditTextViewCourseId.setuptextChangeListener(textWatcherCourseId);
    }

    /**
     * Enables the button when the trimmed course name is longer than two characters. The course id
     * field plays no part.
     */
    private void setupAddCourseButtonVisibility(){
        if (binding.customEditTextViewCourseName.getTextFromField().trim().length() > 2){
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.primary);
            binding.loadingButtonAddNew.setClickable(true);
            binding.loadingButtonAddNew.setEnabled(true);
        } else {
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.black_500);
            binding.loadingButtonAddNew.setClickable(false);
            binding.loadingButtonAddNew.setEnabled(false);
        }
    }

    /**
     * Unlike the other modes, this only forces the button visible and sets its colour. It never
     * disables the button, which is why the click handler in setupAddGroup does the validation.
     */
    public void setAddGroupButtonVisibilty(){
        binding.loadingButtonAddNew.setVisibility(View.VISIBLE);

        if (binding.customEditTextViewGroupName.getTextFromField().trim().length() > 2 &&
        binding.customEditTextViewGroupMembers.getTextFromField().length() > 2 &&
        binding.customEditTextViewGroupReason.getTextFromField().length() > 2){
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.primary);
        } else {
            binding.loadingButtonAddNew.setButtonBackgroundColor(R.color.black_500);
        }
    }

    /**
     * Each of the three watchers re-checks all three fields, because the colour depends on them
     * together.
     */
    private void setupAddGroupEditTextListeners(){
        TextWatcher textWatcherGroupName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddGroupButtonVisibilty();
                if (s.length() > 0) {
                    binding.customEditTextViewGroupName.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditTextViewGroupName.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher textWatcherGroupMembers = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddGroupButtonVisibilty();
                if (s.length() > 0) {
                    binding.customEditTextViewGroupMembers.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditTextViewGroupMembers.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher textWatcherGroupReason = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddGroupButtonVisibilty();
                if (s.length() > 0) {
                    binding.customEditTextViewGroupReason.changeDeleteInputVisibility(true);
                } else {
                    binding.customEditTextViewGroupReason.changeDeleteInputVisibility(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.customEditTextViewGroupReason.setuptextChangeListener(textWatcherGroupReason);
        binding.customEditTextViewGroupMembers.setuptextChangeListener(textWatcherGroupMembers);
        binding.customEditTextViewGroupName.setuptextChangeListener(textWatcherGroupName);
    }

    /**
     * Creates a course at universityID, then subscribes the user to it. Both outcomes of the
     * subscription add the created course to the host's new-content list, refresh its lists and
     * close the sheet, so this mode needs a SelectCoursesActivity host.
     */
    private void addNewDegree(){
        String courseName = binding.customEditTextViewCourseName.getTextFromField();
        String courseShortName = binding.customEditTextViewCourseId.getTextFromField();

        ApiClientOAuth.getInstance().createCourse(universityID, courseName, courseShortName, new SingleObserver<Course>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Course subscribableCourseAfterCreation) {
                // The subscription request runs on an io thread and reports on the main thread,
                // which the view and activity calls below require.
                ApiClientOAuth.getInstance().subscribeToCourse(subscribableCourseAfterCreation.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    // On a successful join the course is shown in the host, the user's courses are
                    // requested again, a join_course analytics event is logged and the sheet
                    // closes.
                    @Override
                    public void onNext(@NonNull Course localSubscribableCourse) {
                        ((SelectCoursesActivity) getContext()).getRecyclerViewContentAdapterNewContent().addElement(subscribableCourseAfterCreation);
                        ((SelectCoursesActivity) getContext()).checkPopularRecyclerView();
                        ((SelectCoursesActivity) getContext()).checkNewContentRecyclerView();

                        // The user's courses are requested again; the response is not used here.
                        ApiClientOAuth.getInstance().getMyselfCourses(new SingleObserver<User>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull User user) {

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }
                        });

                        // Analytics payload: ids are sent as strings via String.valueOf, and the
                        // source value marks joins made from this sheet.
                        Bundle bundle = new Bundle();
                        bundle.putString("University", localSubscribableCourse.getUniversityName());
                        bundle.putString("university_id", String.valueOf(localSubscribableCourse.getUniversityId()));
                        bundle.putString("course_name", localSubscribableCourse.getName());
                        bundle.putString("course_id", String.valueOf(localSubscribableCourse.getId()));
                        bundle.putString("source", "add_new_course");

                        AppController.getInstance().logFirebaseEvent(getContext(), "join_course", bundle);

                        binding.loadingButtonAddNew.setLoading(false);
                        // dismissAllowingStateLoss avoids the exception a normal dismiss throws
                        // when the host has already saved its state.
                        dismissAllowingStateLoss();
                    }

                    // A failed subscription still lists the new course in the host, because
                    // creating it already succeeded.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((SelectCoursesActivity) getContext()).getRecyclerViewContentAdapterNewContent().addElement(subscribableCourseAfterCreation);
                        ((SelectCoursesActivity) getContext()).checkPopularRecyclerView();
                        ((SelectCoursesActivity) getContext()).checkNewContentRecyclerView();

                        binding.loadingButtonAddNew.setLoading(false);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Shows an error dialog unless a maintenance dialog is already up, then closes the
                // sheet in either case.
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    showDefaultErrorDialog();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void addNewGroup(){
        String groupName = binding.customEditTextViewGroupName.getTextFromField();
        String groupFellows = binding.customEditTextViewGroupMembers.getTextFromField();
        String groupMoreInfo = binding.customEditTextViewGroupReason.getTextFromField();

        // A local Group carrying only the name. On success only this object is flagged as
        // user-suggested; the group returned by the server is not read.
        Group subscribableGroupAfterSuggestion = new Group();
        subscribableGroupAfterSuggestion.setName(groupName);

        ApiClientOAuth.getInstance().suggestGroup(groupName, groupFellows, groupMoreInfo, new SingleObserver<Group>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            // The confirmation snackbar appears only when the host is an AddContentSourceActivity.
            // In other hosts, success just closes the sheet.
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Group group) {
                subscribableGroupAfterSuggestion.setUserSuggestedGroup(true);

                // show confirmation that group was added successfully
                if (getContext() instanceof AddContentSourceActivity){
                    ((AddContentSourceActivity) getContext()).showSnackBar(getResources().getString(R.string.add_new_group_success), Snackbar.LENGTH_SHORT);
                }

                binding.loadingButtonAddNew.setLoading(false);
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    showDefaultErrorDialog();
                }

                binding.loadingButtonAddNew.setLoading(false);
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Pressing OK finishes the host activity, not just the sheet.
     */
    protected void showDefaultErrorDialog()
    {
        final android.app.Activity activity = getActivity();
        if (AppController.getInstance().hasConnection())
        {
            // With a connection, the dialog is skipped entirely if the activity is null or already
            // finishing.
            if (activity != null && !activity.isFinishing())
                UiUtils.createDefaultErrorDialog(getContext(), android.R.string.ok, (DialogInterface dialog, int which) -> activity.finish()).show();
        } else
        {
            // Without a connection, the dialog is always shown, and the null check on the activity
            // moves into the OK handler.
            UiUtils.createNoInternetConnectionDialog(getContext(), android.R.string.ok, (DialogInterface dialog, int which) -> {
                if (activity != null)
                    activity.finish();
            }).show();
        }
    }

    private void setupKeyboardListener()
    {
        // When the keyboard hides, the root returns to wrap-content height. When it shows, the
        // root gets a fixed height that depends on the mode.
        keyboardHelper.setOnKeyboardVisibilityListener((visible, keyboardHeightPx) ->
        {
            // A null getDialog() means the sheet is no longer shown, so no resizing is done.
            if (!visible && getDialog() != null)
            {
                UiUtils.resizeView(binding.constraintLayoutRoot, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            }

            if (visible && getDialog() != null)            {
                if(bottomSheetType == ADD_COURSE){
                    // Each height is given in dp, converted to pixels and rounded: 680 for course,
                    // 700 for group, 600 for university and 800 for degree. Both the minimum
                    // height and the layout height are set to that value.
                    binding.constraintLayoutRoot.setMinimumHeight(Math.round(UiUtils.convertDpToPixel(680, getContext())));
                    UiUtils.resizeView(binding.constraintLayoutRoot, ConstraintLayout.LayoutParams.MATCH_PARENT, Math.round(UiUtils.convertDpToPixel(680, getContext())));
                } else if(bottomSheetType == ADD_GROUP){
                    binding.constraintLayoutRoot.setMinimumHeight(Math.round(UiUtils.convertDpToPixel(700, getContext())));
                    UiUtils.resizeView(binding.constraintLayoutRoot, ConstraintLayout.LayoutParams.MATCH_PARENT, Math.round(UiUtils.convertDpToPixel(700, getContext())));
                } else if(bottomSheetType == ADD_UNIVERSITY){
                    binding.constraintLayoutRoot.setMinimumHeight(Math.round(UiUtils.convertDpToPixel(600, getContext())));
                    UiUtils.resizeView(binding.constraintLayoutRoot, ConstraintLayout.LayoutParams.MATCH_PARENT, Math.round(UiUtils.convertDpToPixel(600, getContext())));
                } else if(bottomSheetType == ADD_DEGREE){
                    binding.constraintLayoutRoot.setMinimumHeight(Math.round(UiUtils.convertDpToPixel(800, getContext())));
                    UiUtils.resizeView(binding.constraintLayoutRoot, ConstraintLayout.LayoutParams.MATCH_PARENT, Math.round(UiUtils.convertDpToPixel(800, getContext())));
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the view updates below are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        // Any message other than TEMPORARY_SELECTION_SIGN_UP is ignored.
        switch(event.message)
        {
            case "TEMPORARY_SELECTION_SIGN_UP":
                // The selected object's runtime type decides which pick it fills. Any other type
                // changes no pick, but the fields are still refreshed and the dialog is closed.
                IdentifiableAndComparableObject selectedObject = event.getIdentifiableAndComparableObject();
                if (selectedObject instanceof DegreeType)
                {
                    DegreeType degreeType = (DegreeType) selectedObject;
                    chosenDegreeType = degreeType;
                } else if (selectedObject instanceof Major.Category)
                {
                    Major.Category majorCategory = (Major.Category) selectedObject;
                    chosenMajorCategory = majorCategory;
                    chosenMajor = null; // Major are only valid within a major category
                } else if (selectedObject instanceof Major)
                {
                    Major major = (Major) selectedObject;
                    chosenMajor = major;
                }

                // Refreshes the fields and the button, then closes the chooser that was open.
                // parentAlertDialog is null if no chooser has been opened yet.
                updateAddDegreeInfo();
                if (parentAlertDialog != null)
                    parentAlertDialog.dismiss();
                break;
        }
    }
}
