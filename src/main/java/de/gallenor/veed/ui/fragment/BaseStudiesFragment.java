/*
 * Maps each step of the study-profile selection flow to the list adapter that serves it, so
 * subclasses get the matching ProfileSetupAdapter from one call. The type and index are passed on
 * unchanged to every adapter, together with the fragment's current context.
 */
package de.gallenor.veed.ui.fragment;

import de.gallenor.veed.ui.adapter.a_registration.CourseSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.DegreeSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.adapter.a_registration.SemesterSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.UniversitySelectionAdapter;

public class BaseStudiesFragment extends ExtendedDialogFragment
{
    /**
     * Steps of the selection and search flows; several values share one adapter, and some have no
     * case of their own in the switch below.
     */
    public enum SelectionType
    {
        UNIVERSITY,
        DEGREE,
        SEMESTER,
        MAJOR_CATEGORY,
        MAJOR,
        GROUP,
        DEGREE_CREATE_NAME,
        DEGREE_CREATE_TYPE,
        DEGREE_CREATE_MAJOR_CATEGORY,
        DEGREE_CREATE_MAJOR,
        UNIVERSITY_GLOBAL_SEARCH,
        COURSE_GLOBAL_SEARCH,
        SEMESTER_GLOBAL_SEARCH,
        ADD_COURSE,
        ADD_GROUP
    }

    /**
     * Builds a new adapter on each call; getContext() is read at call time, so call this while the
     * fragment is attached.
     */
    public ProfileSetupAdapter createRegistrationAdapter(SelectionType type, int index)
    {
        switch (type)
        {
            case UNIVERSITY:
                return new UniversitySelectionAdapter(getContext(), type, index);
            case DEGREE:
                return new DegreeSelectionAdapter(getContext(), type, index);
            case SEMESTER:
            // The semester step and the global semester search share one adapter class; only the
            // passed type differs between them.
            case SEMESTER_GLOBAL_SEARCH:
                return new SemesterSelectionAdapter(getContext(), type, index);
            case GROUP:
                return new GroupSelectionAdapter(getContext(), type, index, "signup_auto");
            case DEGREE_CREATE_TYPE:
                return new DegreeTypeSelectionAdapter(getContext(), type, index);
            case MAJOR_CATEGORY:
            case DEGREE_CREATE_MAJOR_CATEGORY:
                return new MajorCategorySelectionAdapter(getContext(), type, index);
            case MAJOR:
            case DEGREE_CREATE_MAJOR:
                return new MajorSelectionAdapter(getContext(), type, index);
            case COURSE_GLOBAL_SEARCH:
                return new CourseSelectionAdapter(getContext(), type, index, "");
            // DEGREE_CREATE_NAME, UNIVERSITY_GLOBAL_SEARCH, ADD_COURSE and ADD_GROUP have no case
            // and land here, so they get a university adapter.
            default:
                return new UniversitySelectionAdapter(getContext(), type, index);
        }
    }
}
