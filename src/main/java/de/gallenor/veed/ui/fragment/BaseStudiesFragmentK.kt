package de.gallenor.veed.ui.fragment

import de.gallenor.veed.ui.adapter.a_registration.CourseSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.DegreeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.adapter.a_registration.SemesterSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.UniversitySelectionAdapterK

/**
 * Kotlin counterpart of [BaseStudiesFragment] for the screens built on the Kotlin adapters: the
 * steps of choosing one's studies ([SelectionType], the legacy steps plus the school, location,
 * study type and career search ones) and the adapter for a step.
 */
open class BaseStudiesFragmentK : ExtendedDialogFragmentK() {

    enum class SelectionType {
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
        ADD_GROUP,
        SCHOOL,
        SCHOOL_GLOBAL_SEARCH,
        SCHOOL_YEAR,
        SCHOOL_YEAR_GLOBAL_SEARCH,
        LOCATION,
        STUDY_TYPE,
        STUDY_TYPE_NEW,
        STUDY_TYPE_GLOBAL_SEARCH,
        SUBJECT_GLOBAL_SEARCH,
        MAJOR_NEW,
        CAREER_SEARCH,
        CAREER_SEARCH_MAJOR,
        CAREER_SEARCH_MAJOR_CATEGORY,
        CAREER_SEARCH_COMPANY_INDUSTRIES,
        FEED,
        PNP,
        SEARCH
    }

    /**
     * Maps a selection step to its adapter, as [BaseStudiesFragment.createRegistrationAdapter]
     * does; steps without an adapter of their own show universities. Needs the fragment attached.
     */
    open fun createRegistrationAdapter(type: SelectionType, index: Int): ProfileSetupAdapterK<*> {
        val context = requireContext()
        return when (type) {
            SelectionType.DEGREE -> DegreeSelectionAdapterK(context, type, index)
            SelectionType.SEMESTER, SelectionType.SEMESTER_GLOBAL_SEARCH -> SemesterSelectionAdapterK(context, type, index)
            SelectionType.GROUP -> GroupSelectionAdapterK(context, type, index, "signup_auto")
            SelectionType.DEGREE_CREATE_TYPE -> DegreeTypeSelectionAdapterK(context, type, index)
            SelectionType.MAJOR_CATEGORY, SelectionType.DEGREE_CREATE_MAJOR_CATEGORY -> MajorCategorySelectionAdapterK(context, type, index)
            SelectionType.MAJOR, SelectionType.DEGREE_CREATE_MAJOR -> MajorSelectionAdapterK(context, type, index)
            SelectionType.COURSE_GLOBAL_SEARCH -> CourseSelectionAdapterK(context, type, index, "")
            else -> UniversitySelectionAdapterK(context, type, index)
        }
    }
}
