/*
 * Lets the user pick a university, then either one or two degree programs or one or two major
 * category/major pairs, and finally a semester, during sign-up or profile editing. All selections
 * live in the shared EditUser held by AppDataHolder: each row opens a
 * SelectSignUpBottomSheetFragment, and a picked value is expected to be written into that user,
 * after which an UPDATED_REGISTRATION_INFO event on the EventBus closes the sheet and calls
 * checkFields. checkFields is the single redraw routine: it reads the user top-down, fills every
 * row, clears rows below the first missing step, switches between the degree and major layouts and
 * enables Continue only when the whole chain is complete. Continue re-runs that check and hands
 * the user to the host activity's subscribeUser.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentSelectStudiesBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.login_registration.ui.activity.SignUpActivity;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectStudiesFragment extends Fragment {
    /**
     * View binding inflated in onCreateView; every view access in this class goes through it, so
     * no method touching views may run before onCreateView.
     */
    private FragmentSelectStudiesBinding binding;
    /**
     * Read from the arguments in onCreateView; true adds subtitles and delete buttons to the rows
     * and shows the add-second-studies link instead of the info text.
     */
    private Boolean isEditProfile = false;
    /**
     * Last sheet opened by a row; kept so the UPDATED_REGISTRATION_INFO event can dismiss it once
     * a value has been stored.
     */
    private SelectSignUpBottomSheetFragment selectSignUpBottomSheetFragment;
    /**
     * Written by checkFields: true when the chosen university is shown with degree programs, false
     * when it is shown with major category and major rows.
     */
    private Boolean isShowingDegreePrograms = false;
    /**
     * Taken from the resume_sign_up_from_db argument in onCreateView.
     */
    private Boolean isRegistrationResumed = false;

    public SelectStudiesFragment() {
    }

    /**
     * Packs both flags under the keys that onCreateView reads back, so instances made this way
     * always carry arguments for getArguments() there.
     */
    public static SelectStudiesFragment createInstance(Boolean isEditProfile, Boolean resumeSignUpFromDb) {
        SelectStudiesFragment selectStudiesFragment = new SelectStudiesFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_edit_profile_activity", isEditProfile);
        args.putBoolean("resume_sign_up_from_db", resumeSignUpFromDb);
        selectStudiesFragment.setArguments(args);

        return selectStudiesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, including while its view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after the framework has restored saved view state, so the rows are set up again and
        // refilled from the stored user instead of keeping whatever state was restored.
        initializeStudyElements();
        checkFields();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container and not attached; the returned root is added by the
        // fragment manager.
        binding = FragmentSelectStudiesBinding.inflate(getLayoutInflater());

        // Both flags must be read before initializeElements and initializeStudyElements, which
        // branch on isEditProfile.
        isEditProfile = getArguments().getBoolean("is_edit_profile_activity");
        isRegistrationResumed = getArguments().getBoolean("resume_sign_up_from_db");

        initializeElements();
        initializeStudyElements();
        // First draw from the stored user, which also sets the Continue button's clickable state
        // and colour.
        checkFields();
        // A fragment's context is its host activity, so this check guards the cast of
        // getActivity() below.
        if (getContext() instanceof SignUpActivity) {
            ((SignUpActivity) getActivity()).trackRegistrationStep("register_new_user");
        }

        // Marks the shared holder as being in the registration flow rather than login.
        AppDataHolder.getInstance().setIsLogin(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives each row its title, subtitle, icons and index (0 for first, 1 for second); only the
     * edit-profile branch adds subtitles and delete listeners, so rows on the sign-up path have
     * none.
     */
    private void initializeStudyElements() {
        if (isEditProfile) {
            binding.universityStudySelectionView.setContent(getString(R.string.select_university), "", R.drawable.ic_search, R.drawable.ic_university, 0);

            binding.firstDegreeStudySelectionView.setContent(getString(R.string.select_studies), getString(R.string.first_program_title), R.drawable.ic_search, R.drawable.ic_course, 0);
            // Removing index 0 shifts a former second program to index 0, so checkFields then
            // shows it in the first row. Example: [A, B] becomes [B]; the second row is cleared
            // and the first row is redrawn with B.
            binding.firstDegreeStudySelectionView.setDeleteClickListener(v -> {
                EditUser user = AppDataHolder.getInstance().getEditUser();
                if (user.getDegreePrograms() != null && user.getDegreePrograms().size() > 0) {
                    user.getDegreePrograms().remove(0);
                }

                // With nothing left both rows are cleared; otherwise only the second row is
                // cleared, since the first will be refilled from the shifted list.
                if (user.getDegreePrograms() == null || user.getDegreePrograms().size() <= 0) {
                    binding.secondDegreeStudySelectionView.setDataDeleted();
                    binding.firstDegreeStudySelectionView.setDataDeleted();
                } else {
                    binding.secondDegreeStudySelectionView.setDataDeleted();
                }

                // The changed user is stored before checkFields reads it back from the holder.
                AppDataHolder.getInstance().storeEditUser(user);
                checkFields();
            });
            binding.secondDegreeStudySelectionView.setContent(getString(R.string.select_studies), getString(R.string.second_program_title), R.drawable.ic_search, R.drawable.ic_course, 1);
            binding.secondDegreeStudySelectionView.setDeleteClickListener(v -> {
                EditUser user = AppDataHolder.getInstance().getEditUser();
                // Removes index 1 without a size check, so this listener relies on the list
                // holding at least two programs when the second row is tapped.
                user.getDegreePrograms().remove(1);

                AppDataHolder.getInstance().storeEditUser(user);
                binding.secondDegreeStudySelectionView.setDataDeleted();
                checkFields();
            });

            binding.firstMajorCategoryStudySelectionView.setContent(getString(R.string.select_major_category), getString(R.string.first_program_title), R.drawable.ic_search, R.drawable.ic_major_category, 0);
            // Same shift logic as for degree programs, but each entry covers a category and major
            // row pair, so two rows are cleared at a time.
            binding.firstMajorCategoryStudySelectionView.setDeleteClickListener(v -> {
                EditUser user = AppDataHolder.getInstance().getEditUser();
                if (user != null && user.getMajors() != null && user.getMajors().size() >= 1) {
                    user.getMajors().remove(0);
                }

                // If a major remains it was the second one, now at index 0; only the second pair
                // is cleared and checkFields redraws the first pair with it. If none remain, all
                // four rows are cleared.
                if (user.getMajors().size() > 0) {
                    binding.secondMajorCategoryStudySelectionView.setDataDeleted();
                    binding.secondMajorStudySelectionView.setDataDeleted();
                } else {
                    binding.firstMajorCategoryStudySelectionView.setDataDeleted();
                    binding.firstMajorStudySelectionView.setDataDeleted();
                    binding.secondMajorCategoryStudySelectionView.setDataDeleted();
                    binding.secondMajorStudySelectionView.setDataDeleted();
                }

                AppDataHolder.getInstance().storeEditUser(user);
                checkFields();
            });
            binding.firstMajorStudySelectionView.setContent(getString(R.string.select_major_from_category), "", R.drawable.ic_search, R.drawable.ic_course, 0);

            binding.secondMajorCategoryStudySelectionView.setContent(getString(R.string.select_major_category), getString(R.string.second_program_title), R.drawable.ic_search, R.drawable.ic_major_category, 1);
            // Removes index 1 without a size check, so this relies on a second major being
            // present; both rows of the second pair are cleared.
            binding.secondMajorCategoryStudySelectionView.setDeleteClickListener(v -> {
                EditUser user = AppDataHolder.getInstance().getEditUser();
                user.getMajors().remove(1);

                AppDataHolder.getInstance().storeEditUser(user);
                binding.secondMajorCategoryStudySelectionView.setDataDeleted();
                binding.secondMajorStudySelectionView.setDataDeleted();
                checkFields();
            });
            binding.secondMajorStudySelectionView.setContent(getString(R.string.select_major_from_category), "", R.drawable.ic_search, R.drawable.ic_course, 1);

            // Converts 12 dp into pixels for the chevron icon; on a display with density 3.0 this
            // gives 36 px.
            int iconPlusSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
            binding.semesterStudySelectionView.setContent(getString(R.string.select_semester), "", R.drawable.ic_chevron, iconPlusSize, R.drawable.ic_semester, 0);
        } else {
            binding.universityStudySelectionView.setContent(getString(R.string.select_university), "", R.drawable.ic_search, R.drawable.ic_university, 0);
            binding.firstDegreeStudySelectionView.setContent(getString(R.string.select_studies), "", R.drawable.ic_search, R.drawable.ic_course, 0);
            binding.secondDegreeStudySelectionView.setContent(getString(R.string.select_studies), "", R.drawable.ic_search, R.drawable.ic_course, 1);

            binding.firstMajorCategoryStudySelectionView.setContent(getString(R.string.select_major_category), "", R.drawable.ic_search, R.drawable.ic_major_category, 0);
            binding.firstMajorStudySelectionView.setContent(getString(R.string.select_major_from_category), "", R.drawable.ic_search, R.drawable.ic_course, 0);
            binding.secondMajorCategoryStudySelectionView.setContent(getString(R.string.select_major_category), "", R.drawable.ic_search, R.drawable.ic_major_category, 1);
            binding.secondMajorStudySelectionView.setContent(getString(R.string.select_major_from_category), "", R.drawable.ic_search, R.drawable.ic_course, 1);

            int iconPlusSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
            binding.semesterStudySelectionView.setContent(getString(R.string.select_semester), "", R.drawable.ic_chevron, iconPlusSize, R.drawable.ic_semester, 0);
        }

    }

    /**
     * Reads the chain university, then degrees or majors, then semester, and stops at the first
     * missing step: it clears the rows below that step, greys out Continue and returns false. Only
     * when every step is filled does it enable Continue and return true.
     */
    private Boolean checkFields() {
        EditUser user = AppDataHolder.getInstance().getEditUser();
        // Starts as true so that with no university the degree layout is the one shown.
        isShowingDegreePrograms = true;

        if(user.getUniversity() != null) {
            // Degree rows are used when the university has at least one degree program or hasUsm
            // is true; a null hasUsm counts as false. Example: count 0 and hasUsm null choose the
            // major rows.
            isShowingDegreePrograms = user.getUniversity().getDegreeProgramCount() > 0 || (user.getUniversity().hasUsm() != null && user.getUniversity().hasUsm());
            // Visibility must be set before the rows are filled so that the right layout is on
            // screen.
            toggleUsmMajorViews(isShowingDegreePrograms);

            binding.universityStudySelectionView.setDataAdded(user.getUniversity().getName());
            if(isShowingDegreePrograms) {
                if (user.getDegreePrograms() != null && user.getDegreePrograms().size() > 0) {
                    binding.firstDegreeStudySelectionView.setDataAdded(user.getDegreePrograms().get(0).getName());
                    if (user.getDegreePrograms().size() > 1) {
                        binding.secondDegreeStudySelectionView.setDataAdded(user.getDegreePrograms().get(1).getName());
                    } else {
                        // One program is enough; the second row is cleared rather than failing the
                        // check.
                        binding.secondDegreeStudySelectionView.clearViewData(true);
                    }
                } else {
                    // University chosen but no program yet: every row below the university is
                    // cleared.
                    clearViewDataDown(CurrentSelectionState.UNIVSERSITY);
                    setContinueButtonState(false);
                    return false;
                }
            } else {
                if (user.getMajors() != null && user.getMajors().size() > 0) {
                    binding.firstMajorCategoryStudySelectionView.setDataAdded(user.getMajors().get(0).getCategoryName());
                    // A major id above 0 means a concrete major was picked inside the category;
                    // otherwise only the category is set and the rows after the first category are
                    // cleared.
                    if (user.getMajors().get(0).getId() > 0) {
                        binding.firstMajorStudySelectionView.setDataAdded(user.getMajors().get(0).getName());
                    } else {
                        clearViewDataDown(CurrentSelectionState.FIRST_MAJOR_CATEGORY);
                        setContinueButtonState(false);
                        return false;
                    }

                    if (user.getMajors().size() > 1) {
                        binding.secondMajorCategoryStudySelectionView.setDataAdded(user.getMajors().get(1).getCategoryName());

                        // The second pair is optional: a category without a major clears only the
                        // second major row and the check continues to the semester.
                        if (user.getMajors().get(1).getId() > 0) {
                            binding.secondMajorStudySelectionView.setDataAdded(user.getMajors().get(1).getName());
                        } else {
                            binding.secondMajorStudySelectionView.clearViewData(true);
                        }
                    } else {
                        // Both second-pair rows are cleared, but with different flags, as
                        // clearViewDataDown does for the row after a step and the ones further
                        // down.
                        binding.secondMajorCategoryStudySelectionView.clearViewData(true);
                        binding.secondMajorStudySelectionView.clearViewData(false);
                    }
                } else {
                    clearViewDataDown(CurrentSelectionState.UNIVSERSITY);
                    setContinueButtonState(false);
                    return false;
                }
            }

            // A semester id of -1 is treated the same as no semester.
            if(user.getSemester() != null && user.getSemester().getId() != -1) {
                binding.semesterStudySelectionView.setDataAdded(user.getSemester().getName());
            } else {
                binding.semesterStudySelectionView.clearViewData(true);
                setContinueButtonState(false);
                return false;
            }
        } else {
            // No university: everything is cleared and the layout follows the initial true flag,
            // i.e. the degree rows.
            clearViewDataDown(CurrentSelectionState.NONE);
            toggleUsmMajorViews(isShowingDegreePrograms);
            setContinueButtonState(false);
            return false;
        }

        // Reached only when university, the first program or first complete major pair, and
        // semester are all set.
        setContinueButtonState(true);
        return true;
    }

    /**
     * Clickability and colour always change together, so a grey button never reacts to taps.
     */
    private void setContinueButtonState(boolean selectable) {
        if(selectable) {
            binding.loadingButtonContinue.setClickable(true);
            binding.loadingButtonContinue.setButtonBackgroundColor(R.color.primary);
        } else {
            binding.loadingButtonContinue.setClickable(false);
            binding.loadingButtonContinue.setButtonBackgroundColor(R.color.black_500);
        }
    }

    /**
     * Clears every row below the given step. The row right after the step gets clearViewData(true)
     * and the rows further down get false. States other than the three listed do nothing.
     */
    private void clearViewDataDown(CurrentSelectionState state) {
        switch (state) {
            case NONE:
                binding.universityStudySelectionView.clearViewData(true);
                binding.firstDegreeStudySelectionView.clearViewData(false);
                binding.secondDegreeStudySelectionView.clearViewData(false);
                binding.firstMajorCategoryStudySelectionView.clearViewData(false);
                binding.firstMajorStudySelectionView.clearViewData(false);
                binding.secondMajorCategoryStudySelectionView.clearViewData(false);
                binding.secondMajorStudySelectionView.clearViewData(false);
                binding.semesterStudySelectionView.clearViewData(false);
                break;
            case UNIVSERSITY:
                binding.firstDegreeStudySelectionView.clearViewData(true);
                binding.secondDegreeStudySelectionView.clearViewData(false);
                binding.firstMajorCategoryStudySelectionView.clearViewData(true);
                binding.firstMajorStudySelectionView.clearViewData(false);
                binding.secondMajorCategoryStudySelectionView.clearViewData(false);
                binding.secondMajorStudySelectionView.clearViewData(false);
                binding.semesterStudySelectionView.clearViewData(false);
                break;
            case FIRST_MAJOR_CATEGORY:
                binding.firstMajorStudySelectionView.clearViewData(true);
                binding.secondMajorCategoryStudySelectionView.clearViewData(false);
                binding.secondMajorStudySelectionView.clearViewData(false);
                break;
            default:
                break;
        }
    }

    /**
     * The add-second-studies link appears only in edit-profile mode and the info text only during
     * sign-up; both are hidden once a second program or major is already stored.
     */
    private void toggleUsmMajorViews(boolean isDegreeProgramVisible) {
        if (isEditProfile) {
            binding.textViewSecondStudiesInfo.setVisibility(View.GONE);
            binding.textViewAddSecondStudies.setVisibility(View.VISIBLE);
        } else {
            binding.textViewAddSecondStudies.setVisibility(View.GONE);
            binding.textViewSecondStudiesInfo.setVisibility(View.VISIBLE);
        }

        EditUser user = AppDataHolder.getInstance().getEditUser();
        // Degree layout: the first degree row is always shown and the second only with at least
        // two stored programs; all major rows and the major container are hidden.
        if (isDegreeProgramVisible) {
            binding.firstDegreeStudySelectionView.setVisibility(View.VISIBLE);
            if (user.getDegreePrograms() != null && user.getDegreePrograms().size() > 1) {
                binding.secondDegreeStudySelectionView.setVisibility(View.VISIBLE);
                binding.textViewSecondStudiesInfo.setVisibility(View.GONE);
                binding.textViewAddSecondStudies.setVisibility(View.GONE);
            } else {
                if (isEditProfile) {
                    binding.textViewAddSecondStudies.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewSecondStudiesInfo.setVisibility(View.VISIBLE);
                }

                binding.secondDegreeStudySelectionView.setVisibility(View.GONE);
            }
            binding.firstStudiesLinearLayout.setVisibility(View.GONE);
            binding.firstMajorCategoryStudySelectionView.setVisibility(View.GONE);
            binding.secondMajorStudySelectionView.setVisibility(View.GONE);
            binding.secondMajorHintTextView.setVisibility(View.GONE);
            binding.secondMajorCategoryStudySelectionView.setVisibility(View.GONE);
        } else {
            // Major layout: degree rows are hidden and the second major pair with its hint appears
            // only when two majors are stored.
            binding.firstDegreeStudySelectionView.setVisibility(View.GONE);
            binding.secondDegreeStudySelectionView.setVisibility(View.GONE);
            binding.firstStudiesLinearLayout.setVisibility(View.VISIBLE);
            binding.firstMajorCategoryStudySelectionView.setVisibility(View.VISIBLE);
            if (user.getMajors() != null && user.getMajors().size() > 1) {
                binding.secondMajorStudySelectionView.setVisibility(View.VISIBLE);
                binding.secondMajorHintTextView.setVisibility(View.VISIBLE);
                binding.secondMajorCategoryStudySelectionView.setVisibility(View.VISIBLE);
                binding.textViewSecondStudiesInfo.setVisibility(View.GONE);
                binding.textViewAddSecondStudies.setVisibility(View.GONE);
            } else {
                if (isEditProfile) {
                    binding.textViewAddSecondStudies.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewSecondStudiesInfo.setVisibility(View.VISIBLE);
                }

                binding.secondMajorStudySelectionView.setVisibility(View.GONE);
                binding.secondMajorHintTextView.setVisibility(View.GONE);
                binding.secondMajorCategoryStudySelectionView.setVisibility(View.GONE);
            }
        }
    }

    private void initializeElements() {
        // Back in the toolbar is routed through the activity's back handling.
        binding.collapsingToolbar.setBackButtonListener(view -> getActivity().onBackPressed());
        // One empty Bundle is set as the arguments of every sheet opened below.
        Bundle args = new Bundle();

        // The second-program rows are shown only once a first program or first major exists;
        // otherwise the tap does nothing.
        binding.textViewAddSecondStudies.setOnClickListener(view -> {
            EditUser user = AppDataHolder.getInstance().getEditUser();

            if (user.getDegreePrograms() != null && user.getDegreePrograms().size() > 0) {
                showSecondProgramElements(user);
            } else {
                if (user.getMajors() != null && user.getMajors().size() > 0) {
                    showSecondProgramElements(user);
                }
            }
        });

        binding.textViewSecondStudiesInfo.setOnClickListener(view -> {
            showInfoPopup(getString(R.string.info_add_second_studies_message));
        });

        // Each row opens a new sheet only while it is enabled; the selection type and index 0 or 1
        // tell the sheet which slot of the user to fill. The university and semester sheets also
        // receive isEditProfile.
        binding.universityStudySelectionView.setActionListener(view -> {
            if(binding.universityStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.UNIVERSITY, 0, isEditProfile);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.firstDegreeStudySelectionView.setActionListener(view -> {
            if(binding.firstDegreeStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.DEGREE, 0);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.secondDegreeStudySelectionView.setActionListener(view -> {
            if(binding.secondDegreeStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.DEGREE, 1);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.firstMajorCategoryStudySelectionView.setActionListener(view -> {
            if(binding.firstMajorCategoryStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.MAJOR_CATEGORY, 0);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.firstMajorStudySelectionView.setActionListener(view -> {
            if(binding.firstMajorStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.MAJOR, 0);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.secondMajorCategoryStudySelectionView.setActionListener(view -> {
            if(binding.secondMajorCategoryStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.MAJOR_CATEGORY, 1);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.secondMajorStudySelectionView.setActionListener(view -> {
            if(binding.secondMajorStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.MAJOR, 1);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        binding.semesterStudySelectionView.setActionListener(view -> {
            if(binding.semesterStudySelectionView.isViewEnabled()) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.SEMESTER, 0, isEditProfile);

                selectSignUpBottomSheetFragment.setArguments(args);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            }
        });

        // Stays unclickable until checkFields has found a complete selection.
        binding.loadingButtonContinue.setClickable(false);
        binding.loadingButtonContinue.setOnClickListener(view -> {
            // Blocks repeated taps and shows loading while the selection is checked again.
            binding.loadingButtonContinue.setClickable(false);
            binding.loadingButtonContinue.setLoading(true);

            // checkFields also sets the button state; the explicit calls here settle clickability
            // for this tap.
            if(checkFields()) {
                binding.loadingButtonContinue.setClickable(false);
                EditUser user = AppDataHolder.getInstance().getEditUser();
                if (user != null && user.getUserEmail() != null) {
                    // Remembers the user's email as the last login email before the user is handed
                    // on.
                    AppDataHolder.getInstance().setLastEmailLogin(user.getUserEmail());
                }

                ((ExtendedAppCompatActivity) getActivity()).subscribeUser();
            } else {
                // On an incomplete selection the button is made tappable again.
                binding.loadingButtonContinue.setClickable(true);
            }
        });
    }

    /**
     * Expands the hidden second-program rows with an animation; nothing happens without a
     * university. The degree or major choice uses the same rule as checkFields.
     */
    private void showSecondProgramElements(EditUser user) {
        if (user.getUniversity() != null) {
            Animation.AnimationListener expandListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // The link and info text are hidden because the second rows they lead to are about to
            // be shown.
            binding.textViewSecondStudiesInfo.setVisibility(View.GONE);
            binding.textViewAddSecondStudies.setVisibility(View.GONE);

            if (user.getUniversity() != null && user.getUniversity().getDegreeProgramCount() > 0 || user.getUniversity().hasUsm() != null && user.getUniversity().hasUsm()) {
                UiUtils.expand(binding.secondDegreeStudySelectionView, expandListener);
            } else {
                UiUtils.expand(binding.secondMajorCategoryStudySelectionView, expandListener);
                UiUtils.expand(binding.secondMajorStudySelectionView, expandListener);
            }
        }
    }

    /**
     * Shows a bottom sheet with the given text and a single OK button whose action is
     * GP_SELF_CLOSE.
     */
    private void showInfoPopup(String infoText) {
        ArrayList<LoadingButtonData> buttonData = new ArrayList<>();
        buttonData.add(new LoadingButtonData(getResources().getString(R.string.ok), R.color.surface, R.color.primary, "GP_SELF_CLOSE"));

        PopupData popupData = new PopupData(true, true, 0, 0, PopupData.AdditionViewType.CHALLENGE_TEXTVIEW, buttonData);

        Bundle bundle = new Bundle();
        bundle.putSerializable("popup_data", popupData);
        GenericPopupBottomSheetFragment bottomSheetFragment = new GenericPopupBottomSheetFragment();
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        // Runs the pending show transaction now so the sheet is attached before its additional
        // view is read on the next line.
        getChildFragmentManager().executePendingTransactions();

        ((TextView) bottomSheetFragment.getAdditionalView()).setText(infoText);
    }

    /**
     * Logs the given event name with an empty bundle, only outside edit-profile mode.
     */
    private void trackRegistrationStep(String analyticsLogName) {
        if (!isEditProfile) {
            AppController.getInstance().logFirebaseEvent(getContext(), analyticsLogName, new Bundle());
        }
    }

    // region resetOnErrorInCall

    public void resetAll() {
        // Clearing the university makes checkFields take its no-university path, which clears
        // every row and disables Continue.
        EditUser user = AppDataHolder.getInstance().getEditUser();
        user.setUniversity(null);
        AppDataHolder.getInstance().storeEditUser(user);
        checkFields();
    }

    public void resetFromUniversity() {
        // Sets the university to its current value, stores the user again and redraws from it.
        EditUser user = AppDataHolder.getInstance().getEditUser();
        user.setUniversity(user.getUniversity());
        AppDataHolder.getInstance().storeEditUser(user);
        checkFields();
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so views can be updated directly.
        switch (event.message) {
            case "UPDATED_REGISTRATION_INFO":
                // Uses the sheet kept from the last row tap; a selection must have been opened
                // before this event arrives.
                selectSignUpBottomSheetFragment.dismissAllowingStateLoss();
                checkFields();
                break;
            case "STUDY_PROGRAM_ALREADY_ADDED":
                if(getActivity() instanceof ExtendedAppCompatActivity) {
                    ((ExtendedAppCompatActivity) getActivity()).showSnackBar(getResources().getString(R.string.toast_degree_program_already_added), -1);
                }
                break;
            case "STUDY_UNI_ALREADY_ADDED":
                if(getActivity() instanceof ExtendedAppCompatActivity) {
                    ((ExtendedAppCompatActivity) getActivity()).showSnackBar(getResources().getString(R.string.toast_university_already_added), -1);
                }
                break;
            // Resets through resetFromUniversity and then shows the default error dialog.
            case "SIGN_UP_MULTI_CALL_FAILED":
                resetFromUniversity();
                UiUtils.createDefaultErrorDialog(getContext()).show();
                break;
            case "TRACK_REGISTER_STEP":
                // Forwards the event's id as the step name to the sign-up activity; in other hosts
                // the event is ignored.
                if (getContext() instanceof SignUpActivity) {
                    ((SignUpActivity) getActivity()).trackRegistrationStep(event.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Steps of the selection chain; clearViewDataDown acts on NONE, UNIVSERSITY and
     * FIRST_MAJOR_CATEGORY and treats the rest as its default case.
     */
    private enum CurrentSelectionState {
        NONE,
        UNIVSERSITY,
        FIRST_DEGREE,
        SECOND_DEGREE,
        FIRST_MAJOR_CATEGORY,
        FIRST_MAJOR,
        SECOND_MAJOR_CATEGORY,
        SECOND_MAJOR,
        SEMESTER
    };
}
