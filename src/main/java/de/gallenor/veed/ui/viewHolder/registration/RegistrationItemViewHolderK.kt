/*
 * A list row for selection screens that shows an item's name and, when tapped, writes that item
 * into shared app state chosen by its SelectionType. The targets are the study being edited, the
 * user being registered, the global search filter or the career search filter. Whether the edit or
 * the registration target is used is read when the row is bound, together with the objects it will
 * change, and the tap works on those captured references. After applying, the first setContent
 * writes the changed object back to its holder, and other screens learn of each change through
 * EventBus MessageEvents. The second setContent handles location rows, which either set the career
 * location at once or ask their adapter for details.
 */
package de.gallenor.veed.ui.viewHolder.registration

import android.os.Handler
import android.os.Looper
import android.view.View

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.search.AutocompleteLocation
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.adapter.a_registration.LocationSelectionAdapter
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK.SelectionType
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

import org.greenrobot.eventbus.EventBus

/**
 * Extends SelectionViewHolderK, which supplies the name binding, the wrapper click listener and
 * the subscribe state used below.
 */
class RegistrationItemViewHolderK(itemView: View, index: Int) : SelectionViewHolderK(itemView, false, false) {

    /**
     * Slot of the study's program list that DEGREE, MAJOR_CATEGORY, MAJOR and MAJOR_NEW selections
     * write to. The replace logic below acts only on 0 and 1.
     */
    private val index = index
    /**
     * Binds a row whose tap applies the item after a delay. showDivider must not be null, because
     * it is unwrapped with !!. The registration user, the edited study and the edit flag are read
     * here at bind time, so a later tap changes these same objects even if the holders have been
     * given new ones since.
     */
    fun setContent(
        item: IdentifiableAndComparableObject, type: SelectionType?,
        showDivider: Boolean?
    ) {
        val name = item.name
        setContent(name, false, showDivider!!);

        val registrationUser = AppDataHolder.getInstance().registrationUser
        val editUserStudy = AppDataHolderK.editUserStudy

        // editing an existing study changes the edited study, otherwise the registration user is changed
        val editStudiesActive = AppController.getInstance().isEditStudiesActive
        // Each tap marks the row as subscribed at once. Each tap also posts its own delayed
        // runnable, so two taps within the delay apply the selection twice.
        setWrapperOnClickListener {
            // set subscribe state
            setSubscribeState(true)

            // apply the selection after a short delay
            val handler = Handler(Looper.getMainLooper())
            // Runs on the main looper 150 ms after the tap, so every write to shared state and
            // every EventBus post below happens on the main thread.
            handler.postDelayed({
                // A null type, or a type with no branch, reaches else and changes nothing, but the
                // write-back after this when still runs.
                when (type) {
                    SelectionType.UNIVERSITY -> if (editStudiesActive) {
                        val editStudyList: MutableList<Studies> =
                            AppDataHolderK.editStudies
                        // Rejects a university that already belongs to any study in the edit list.
                        // Studies whose university id is null never match. Example: if a study
                        // there holds university id 7, tapping university 7 posts
                        // STUDY_UNI_ALREADY_ADDED and leaves editUserStudy unchanged.
                        var alreadyAdded = false
                        for (study in editStudyList) {
                            if (study.university?.id != null && study.university?.id == (item as University).id) {
                                EventBus.getDefault().post(MessageEvent("STUDY_UNI_ALREADY_ADDED"))
                                alreadyAdded = true
                                break
                            }
                        }
                        if (!alreadyAdded) {
                            editUserStudy?.university = item as University
                            // Clears programs and semester so that no value chosen under the
                            // earlier university stays attached to the new one.
                            editUserStudy?.university?.studyPrograms = null
                            editUserStudy?.semester = null
                        }
                    } else {
                        // Registration path: there is no duplicate check, and the step is tracked
                        // before the change is announced.
                        registrationUser.setUniversity(item as University)
                        EventBus.getDefault().post(MessageEvent("TRACK_REGISTER_STEP", "register_select_uni"))
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    SelectionType.SEMESTER -> if (editStudiesActive) {
                        editUserStudy?.semester = item as Semester
                    } else {
                        EventBus.getDefault().post(MessageEvent("TRACK_REGISTER_STEP", "register_select_semester"))
                        registrationUser.createUserStudy?.semester = item as Semester
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    SelectionType.SEMESTER_GLOBAL_SEARCH -> {
                        // The filter's semester is a Pair, and both parts are set to the tapped
                        // semester.
                        AppDataHolderK.searchFilter.editSearchFilter.semester = Pair(item as Semester, item)
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    SelectionType.DEGREE -> if (editStudiesActive) {
                        // Builds a program entry from only the degree program's id and name.
                        val studyPrograms = StudyPrograms()
                        studyPrograms.id = (item as DegreeProgram).id
                        studyPrograms.name = item.name
                        // This creates the list only when the study and its university exist.
                        // Otherwise the list stays null and the duplicate check below treats the
                        // selection as already added.
                        if (editUserStudy?.university?.studyPrograms == null) {
                            editUserStudy?.university?.studyPrograms = ArrayList<StudyPrograms>()
                        }
                        val programList = editUserStudy?.university?.studyPrograms
                        // On an empty list, add(index, …) accepts only index 0.
                        if (programList != null && programList.size == 0) {
                            editUserStudy?.university?.studyPrograms?.add(index, studyPrograms)
                        } else {
                            var alreadyExists = false
                            if (editUserStudy?.university?.studyPrograms != null) {
                                for (program in editUserStudy.university?.studyPrograms!!) {
                                    // Duplicates are found by comparing each program's id with the
                                    // degree program's id.
                                    if (program.id == item.id) {
                                        alreadyExists = true
                                        break
                                    }
                                }
                            } else {
                                // a missing program list is reported like an already added program
                                alreadyExists = true
                            }
                            if (alreadyExists) {
                                EventBus.getDefault().post(MessageEvent("STUDY_PROGRAM_ALREADY_ADDED"))
                            } else {
                                // Slot rule: index 0 replaces the first entry. Index 1 replaces
                                // the second entry when two exist, and otherwise inserts at 1.
                                // Example: [A] with index 1 gives [A, B], while [A, B] with index
                                // 1 gives [A, B']. Any other index leaves the list unchanged.
                                when (index) {
                                    0 -> editUserStudy?.university?.studyPrograms!!.set(0, studyPrograms)
                                    1 -> if (editUserStudy?.university?.studyPrograms!!.size == 2) {
                                        editUserStudy?.university?.studyPrograms!!.set(1, studyPrograms)
                                    } else {
                                        editUserStudy?.university?.studyPrograms!!.add(index, studyPrograms)
                                    }
                                }
                            }
                        }
                    } else {
                        EventBus.getDefault().post(MessageEvent("TRACK_REGISTER_STEP", "register_select_study"))
                        val studyPrograms = StudyPrograms()
                        studyPrograms.id = (item as DegreeProgram).id
                        studyPrograms.name = item.name
                        // Starts a fresh list, so earlier program choices of the registration
                        // study are dropped. Adding at index then needs index 0.
                        registrationUser.createUserStudy?.university?.studyPrograms = ArrayList()
                        registrationUser.createUserStudy?.university?.studyPrograms?.add(index, studyPrograms)
                        // The degree type is taken from the chosen degree program, so it always
                        // matches the program.
                        registrationUser.createUserStudy?.degreeType = item.degreeType
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    SelectionType.MAJOR_CATEGORY -> if (editStudiesActive) {
                        // The entry carries only a field of study (the category id and name), with
                        // no program id yet. MAJOR later fills the program into this same slot.
                        val studyPrograms = StudyPrograms()
                        studyPrograms.fieldOfStudy = StudyPrograms.FieldOfStudy()
                        studyPrograms.fieldOfStudy!!.id = (item as NewStudyPrograms).id
                        studyPrograms.fieldOfStudy!!.name = item.name

                        if (editUserStudy?.university?.studyPrograms == null) {
                            editUserStudy?.university?.studyPrograms = ArrayList<StudyPrograms>()
                        }
                        val programList = editUserStudy?.university?.studyPrograms
                        // Unlike DEGREE, there is no duplicate check here. Any existing entry at
                        // the slot is replaced under the same index rule.
                        if (programList != null && programList.size == 0) {
                            editUserStudy?.university?.studyPrograms?.add(index, studyPrograms)
                        } else {
                            when (index) {
                                0 -> editUserStudy?.university?.studyPrograms!!.set(0, studyPrograms)
                                1 -> if (editUserStudy?.university?.studyPrograms!!.size == 2) {
                                    editUserStudy?.university?.studyPrograms!!.set(1, studyPrograms)
                                } else {
                                    editUserStudy?.university?.studyPrograms!!.add(index, studyPrograms)
                                }
                            }
                        }
                    } else {
                        val studyPrograms = StudyPrograms()
                        studyPrograms.fieldOfStudy = StudyPrograms.FieldOfStudy()
                        studyPrograms.fieldOfStudy!!.id = (item as NewStudyPrograms).id
                        studyPrograms.fieldOfStudy!!.name = item.name

                        // As with DEGREE, the registration list is replaced, so index must be 0
                        // for the add to succeed.
                        registrationUser?.createUserStudy?.university?.studyPrograms = ArrayList<StudyPrograms>()
                        registrationUser?.createUserStudy?.university?.studyPrograms?.add(index, studyPrograms)
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    // These types only hand the item on as a temporary choice. They change no
                    // study, and they skip the UPDATE_EDIT_STUDY post after the when.
                    SelectionType.DEGREE_CREATE_MAJOR_CATEGORY, SelectionType.DEGREE_CREATE_TYPE, SelectionType.DEGREE_CREATE_MAJOR, SelectionType.DEGREE_CREATE_NAME -> EventBus.getDefault().post(MessageEvent("TEMPORARY_SELECTION_SIGN_UP", item))
                    // Checks for duplicates by id, then overwrites the id and name of the entry
                    // already at index, which keeps its field of study. get(index) needs that slot
                    // to exist, for example one created by an earlier MAJOR_CATEGORY selection.
                    SelectionType.MAJOR -> if (editStudiesActive) {
                        var alreadyExists = false
                        if (editUserStudy?.university?.studyPrograms != null) {
                            for (program in editUserStudy.university?.studyPrograms!!) {
                                if (program.id == item.id) {
                                    alreadyExists = true
                                    break
                                }
                            }
                        } else {
                            // a missing program list is reported like an already added program
                            alreadyExists = true
                        }
                        if (alreadyExists) {
                            EventBus.getDefault().post(MessageEvent("STUDY_PROGRAM_ALREADY_ADDED"))
                        } else {
                            editUserStudy?.university?.studyPrograms?.get(index)?.id = (item as NewStudyPrograms.Program).id
                            editUserStudy?.university?.studyPrograms?.get(index)?.name = item.name
                        }
                    } else {
                        EventBus.getDefault().post(MessageEvent("TRACK_REGISTER_STEP", "register_select_study"))
                        // Writes into the slot made by the MAJOR_CATEGORY selection. If the
                        // program list is null, the safe calls make this do nothing.
                        registrationUser.createUserStudy?.university?.studyPrograms?.get(index)?.id = (item as NewStudyPrograms.Program).id
                        registrationUser.createUserStudy?.university?.studyPrograms?.get(index)?.name = item.name
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    SelectionType.UNIVERSITY_GLOBAL_SEARCH -> {
                        // Picking a university clears the course filter so that a course chosen
                        // under the earlier university is not kept.
                        AppDataHolderK.searchFilter.editSearchFilter.university = item as University
                        AppDataHolderK.searchFilter.editSearchFilter.course = null
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    SelectionType.COURSE_GLOBAL_SEARCH -> {
                        AppDataHolderK.searchFilter.editSearchFilter.course = item as Course
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    SelectionType.SUBJECT_GLOBAL_SEARCH -> {
                        AppDataHolderK.searchFilter.editSearchFilter.subject = item as Course
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    SelectionType.STUDY_TYPE_GLOBAL_SEARCH -> {
                        // The school type is stored as a University object.
                        AppDataHolderK.searchFilter.editSearchFilter.schoolType = item as University
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    // Unlike UNIVERSITY, there is no duplicate check. Everything that depends on
                    // the university (programs, semester, degree type and school) is cleared.
                    SelectionType.STUDY_TYPE_NEW, SelectionType.STUDY_TYPE -> if (editStudiesActive) {
                        editUserStudy?.university = item as University
                        editUserStudy?.university?.studyPrograms = null
                        editUserStudy?.semester = null
                        editUserStudy?.degreeType = null
                        editUserStudy?.school = null
                    } else {
                        registrationUser.setUniversity(item as University)
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    // In edit mode the school is only set. Registration also announces the update.
                    SelectionType.SCHOOL -> if (editStudiesActive) {
                        editUserStudy?.school = item as School
                    } else {
                        registrationUser.createUserStudy?.school = item as School
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    SelectionType.SCHOOL_GLOBAL_SEARCH -> {
                        // The search filter holds universities, so the school is copied into a new
                        // University with the same name and id and replaces the university filter.
                        val school = item as School
                        val university = University()
                        university.name = school.name
                        university.id = school.id
                        val tmpUniversity = AppDataHolderK.searchFilter.editSearchFilter.university
                        AppDataHolderK.searchFilter.editSearchFilter.university = university
                        EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_FILTER_UPDATE"))
                    }
                    // A school year is stored as the study's degree type.
                    SelectionType.SCHOOL_YEAR -> if (editStudiesActive) {
                        editUserStudy?.degreeType = item as DegreeType
                    } else {
                        registrationUser.createUserStudy?.degreeType = item as DegreeType
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    }
                    // Only items of type NewStudyPrograms.Program are handled. Any other item
                    // leaves the study unchanged.
                    SelectionType.MAJOR_NEW -> if (editStudiesActive) {
                        if (item is NewStudyPrograms.Program) {
                            var alreadyExists = false
                            if (editUserStudy?.university?.studyPrograms != null) {
                                for (program in editUserStudy.university?.studyPrograms!!) {
                                    if (program.id == item.id) {
                                        alreadyExists = true
                                        break
                                    }
                                }
                            } else {
                                // a missing program list is reported like an already added program
                                alreadyExists = true
                            }
                            if (alreadyExists) {
                                EventBus.getDefault().post(MessageEvent("STUDY_PROGRAM_ALREADY_ADDED"))
                            } else {
                                // A missing category id is stored as -1, and the fourth field is
                                // an empty string.
                                val newSelectedStudyProgram = StudyPrograms(item.id, item.name, item.categoryId ?: -1, "")
                                if (editUserStudy?.university?.studyPrograms == null) {
                                    editUserStudy?.university?.studyPrograms = ArrayList()
                                    editUserStudy?.university?.studyPrograms?.add(newSelectedStudyProgram)
                                } else {
                                    // Same slot rule as for DEGREE: 0 replaces, and 1 replaces or
                                    // inserts depending on whether two entries exist.
                                    when (index) {
                                        0 -> editUserStudy?.university?.studyPrograms!!.set(0, newSelectedStudyProgram)
                                        1 -> if (editUserStudy?.university?.studyPrograms!!.size == 2) {
                                            editUserStudy?.university?.studyPrograms!!.set(1, newSelectedStudyProgram)
                                        } else {
                                            editUserStudy?.university?.studyPrograms!!.add(index, newSelectedStudyProgram)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (item is NewStudyPrograms.Program) {
                            EventBus.getDefault().post(MessageEvent("TRACK_REGISTER_STEP", "register_select_study"))
                            // The registration path ignores index. It replaces the list with a
                            // single entry built from the program.
                            val newSelectedStudyProgram = StudyPrograms(item.id, item.name, item.categoryId ?: -1, "")
                            registrationUser.createUserStudy?.university?.studyPrograms = java.util.ArrayList()
                            registrationUser.createUserStudy?.university?.studyPrograms?.add(newSelectedStudyProgram)
                            EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                        }
                    }
                    SelectionType.CAREER_SEARCH_COMPANY_INDUSTRIES -> {
                        // Career filters are updated in place on the shared AppDataHolder, and
                        // each change is followed by an update event.
                        AppDataHolder.getInstance().careerSearchFilter.industry = item as Industry
                        EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
                    }
                    SelectionType.CAREER_SEARCH_MAJOR_CATEGORY -> {
                        // Builds the major category from the item's id and name. Only the company
                        // list is told to update.
                        AppDataHolder.getInstance().careerSearchFilter.setMajorCategory(
                            Major.Category((item as NewStudyPrograms).id, item.name))
                        EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_COMPANY_UPDATE"))
                    }
                    SelectionType.CAREER_SEARCH_MAJOR -> {
                        AppDataHolder.getInstance().careerSearchFilter.setSubMajor(item as NewStudyPrograms.Program)
                        EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_COMPANY_UPDATE"))
                    }
                    else -> {}
                }
                // Write-back step: it runs for every type, including those that changed nothing.
                if (editStudiesActive) {
                    // Stores the study captured at bind time back into AppDataHolderK.
                    AppDataHolderK.editUserStudy = editUserStudy
                    // The degree-create types are left out, because they only posted a temporary
                    // selection.
                    if (type != SelectionType.DEGREE_CREATE_MAJOR_CATEGORY && type != SelectionType.DEGREE_CREATE_TYPE && type != SelectionType.DEGREE_CREATE_MAJOR && type != SelectionType.DEGREE_CREATE_NAME) {
                        EventBus.getDefault().post(MessageEvent("UPDATE_EDIT_STUDY"))
                    }
                } else {
                    // Registration changes are stored through AppDataHolder, even for
                    // search-filter types that did not touch the registration user.
                    AppDataHolder.getInstance().storeRegistrationUser(registrationUser)
                }
            }, 150)
        }
    }

    /**
     * Binds a location row. Unlike the first setContent, the tap acts at once with no delay, and
     * it neither writes back nor stores any user.
     */
    fun setContent(
        adapter: LocationSelectionAdapter,
        item: IdentifiableAndComparableObject,
        type: SelectionType?,
        showDivider: Boolean?
    ) {
        val name = item.name
        setContent(name, false, showDivider!!)
        setWrapperOnClickListener {
            setSubscribeState(true)
            // Only LOCATION rows holding an AutocompleteLocation react. For an enum constant, ===
            // compares the same way as ==.
            if (type === SelectionType.LOCATION && item is AutocompleteLocation) {
                // A location that already has coordinates becomes the career search location. One
                // without coordinates is passed to the adapter to fetch its details.
                if (item.latLng != null) {
                    AppDataHolder.getInstance().careerSearchFilter.location = item
                    EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
                } else {
                    adapter.getLocationDetails(item)
                }
            }
        }
    }
}
