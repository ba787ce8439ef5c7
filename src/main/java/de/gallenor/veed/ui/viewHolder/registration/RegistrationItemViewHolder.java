/*
 * Binds one selectable option of a registration or search step, such as a university, semester,
 * degree or course. A tap marks the row selected. About 150 ms later it writes the choice into the
 * edit user or the global search filter, depending on the selection type, stores the edit user,
 * and posts EventBus messages for tracking and screen updates. The index given at construction
 * picks the slot that degree, major category and major choices go into.
 */
package de.gallenor.veed.ui.viewHolder.registration;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder;

import org.greenrobot.eventbus.EventBus;

public class RegistrationItemViewHolder extends SelectionViewHolder {

    private Context context;

    private int index;

    /**
     * index keeps the constructor's position even if the holder is later bound to other rows.
     */
    public RegistrationItemViewHolder(View view, int position) {
        super(view, false, false);

        this.context = view.getContext();
        this.index = position;
    }

    public void setContent(IdentifiableAndComparableObject object, BaseStudiesFragment.SelectionType type, Boolean showNextArrow) {
        // Every row starts unselected; only a tap sets the selected state.
        setContent(object.getName(), false, showNextArrow);

        // The edit user is read at bind time, and the tap applies its changes to this same object.
        EditUser editUser = AppDataHolder.getInstance().getEditUser();

        setWrapperOnClickListener(view -> {
            setSubscribeState(true);
            // new Handler() uses the looper of the thread that handles the click, so the delayed
            // work runs on that thread 150 ms after the row shows as selected.
            new Handler().postDelayed(() -> {

                switch (type)
                {
                    case UNIVERSITY:
                        University university = (University) object;
                        editUser.setUniversity(university);

                        EventBus.getDefault().post(new MessageEvent("TRACK_REGISTER_STEP", "register_select_uni"));

                        // May post the UK wording popup message, depending on locale, country and
                        // whether it was shown before.
                        checkUniversityAndLanguageForPopup(university);
                        break;
                    case SEMESTER:
                        EventBus.getDefault().post(new MessageEvent("TRACK_REGISTER_STEP", "register_select_semester"));
                        editUser.setSemester((Semester)object);
                        break;
                    case SEMESTER_GLOBAL_SEARCH:
                        AppDataHolder.getInstance().getGlobalSearchFilter().setSemester((Semester)object);
                        EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                        break;
                    case DEGREE:
                        EventBus.getDefault().post(new MessageEvent("TRACK_REGISTER_STEP", "register_select_study"));
                        editUser.addDegreeProgram((DegreeProgram)object, index);
                        break;
                    case MAJOR_CATEGORY:
                        editUser.addMajorCategory((Major.Category)object, index);
                        break;
                    case MAJOR:
                        EventBus.getDefault().post(new MessageEvent("TRACK_REGISTER_STEP", "register_select_study"));
                        editUser.addMajor((Major)object, index);
                        break;
                    // The four creation types only post the object as a temporary selection and
                    // leave the edit user unchanged.
                    case DEGREE_CREATE_MAJOR_CATEGORY:
                    case DEGREE_CREATE_TYPE:
                    case DEGREE_CREATE_MAJOR:
                    case DEGREE_CREATE_NAME:
                        EventBus.getDefault().post(new MessageEvent("TEMPORARY_SELECTION_SIGN_UP", object));
                        break;
                    case UNIVERSITY_GLOBAL_SEARCH:
                        AppDataHolder.getInstance().getGlobalSearchFilter().setUniversity((University) object);
                        AppDataHolder.getInstance().getGlobalSearchFilter().setCourse(null);

                        EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                        break;
                    case COURSE_GLOBAL_SEARCH:
                        AppDataHolder.getInstance().getGlobalSearchFilter().setCourse((Course) object);

                        EventBus.getDefault().post(new MessageEvent("GLOBAL_SEARCH_UPDATE"));
                        break;
                }

                // The edit user is stored after every type, including the search and creation
                // types that did not change it.
                AppDataHolder.getInstance().storeEditUser(editUser);

                // Example: a SEMESTER tap posts UPDATED_REGISTRATION_INFO, and so do
                // SEMESTER_GLOBAL_SEARCH and COURSE_GLOBAL_SEARCH; a DEGREE_CREATE_NAME or
                // UNIVERSITY_GLOBAL_SEARCH tap does not.
                switch (type)
                {
                    case DEGREE_CREATE_MAJOR_CATEGORY:
                    case DEGREE_CREATE_TYPE:
                    case DEGREE_CREATE_MAJOR:
                    case DEGREE_CREATE_NAME:
                    case UNIVERSITY_GLOBAL_SEARCH:
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent("UPDATED_REGISTRATION_INFO"));
                        break;
                }

            }, 150L);
        });
    }

    private void checkUniversityAndLanguageForPopup(University university){
        // Once the popup has been shown, the check stops here, whatever the locale or university.
        if(LocalStorageUtil.getInstance().wasUkWordingShown())
            return;

        // show the UK wording popup once when the locale is neither en_GB nor en_IE and the university is in country 184 or 80
        if (!Utils.getCurrentLocaleLanguage(context).equalsIgnoreCase("en_gb")
                && !Utils.getCurrentLocaleLanguage(context).equalsIgnoreCase("en_ie"))
        {
            if(university.getCountryId() == 184 || university.getCountryId() == 80){
                EventBus.getDefault().post(new MessageEvent("SHOW_UK_WORDING_POPUP"));
                LocalStorageUtil.getInstance().setUkWordingPopupShown();
            }
        }
    }
}
