/*
 * Holds career search criteria: place, text, industry and a major that is set in two steps,
 * category first and then a specific program.
 */
package de.gallenor.veed.entities.search

import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms

class CareerSearchFilter {
    var location: AutocompleteLocation? = null
    var searchTerm: String = ""

    var industry: Industry? = null
    var major: Major? = null


    fun setMajorCategory(studiesCategory: Major.Category){
        major = Major(studiesCategory.id, studiesCategory.name)
        major!!.categoryId = studiesCategory.id
        major!!.categoryName = studiesCategory.name
    }

    /**
     * Only renames an existing major and keeps its category fields; called before setMajorCategory
     * it does nothing.
     */
    fun setSubMajor(studyProgram: NewStudyPrograms.Program){
        if(major != null){
            major!!.setId(studyProgram.id)
            major!!.setName(studyProgram.name)
        }
    }
}
