/*
 * Holds study data parsed with Gson and turns it into study program entries on the university.
 * enhanceStudiesData derives the school, institution type, degree type and program list from the
 * parsed arrays. The companion builds a new Studies from onboarding data in a fixed chain:
 * createUserStudiesWithData, then getSemester, then getProgram, with each branch ending in a call
 * to the caller's observer. Results reach the observer only through onNext; lookup errors are
 * swallowed and the partial result is still delivered, and the caller's onError and onComplete are
 * never called.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.studies.major.MajorResponse
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class Studies {
    @SerializedName("university")
    var university: University? = null

    @SerializedName("schools")
    var schools: List<School> = ArrayList()

    @SerializedName("programs")
    var degreePrograms: List<DegreeProgram> = ArrayList()

    @SerializedName("degree_type")
    var degreeType: DegreeType? = null

    @SerializedName("school")
    var school: School? = null

    @SerializedName("semester")
    var semester: Semester? = null

    @SerializedName("semester_id")
    var semesterId: Int? = null

    @SerializedName("degree_program")
    var degreeProgram: DegreeProgram? = null

    @SerializedName(value = "major")
    var major: Major? = null

    //sets most of the studies information
    // gets the school from the schools array
    //gets the degree type from the first available degree program
    //adds all degree programs to the studies in studyPrograms
    fun enhanceStudiesData(){
        university?.studyPrograms = ArrayList()
        // A school matches when its schoolInfo id equals the university id; with a null university
        // both sides can be null, so a school with no schoolInfo id would match.
        val relevantSchool = schools.firstOrNull { it.schoolInfo?.id == university?.id }
        school = relevantSchool
        // Institution type 1 means no matching school and 0 means one was found; degreeType is
        // only taken, from the first program, when a school matched.
        if(school == null) university?.institutionType = 1
        else{
            university?.institutionType = 0
            degreeType = degreePrograms.firstOrNull()?.degreeType
        }
        for(degreeProgram in degreePrograms){
            val studyProgram = StudyPrograms()
            studyProgram.id = degreeProgram.id
            // For example, name "Informatics" with type "Bachelor" gives "Informatics | Bachelor",
            // while a null type name leaves the name alone.
            studyProgram.name = degreeProgram.name + if(degreeProgram.degreeType?.name != null) " | ${degreeProgram.degreeType?.name}" else ""
            studyProgram.type = degreeProgram.degreeType?.name
            // A categoryId of -1 means no category, so fieldOfStudy stays null.
            if(degreeProgram.categoryId != -1) {
                studyProgram.fieldOfStudy = StudyPrograms.FieldOfStudy()
                studyProgram.fieldOfStudy?.id = degreeProgram.categoryId
                studyProgram.fieldOfStudy?.name = degreeProgram.categoryName
            }
            // Without a university nothing is added, because the assignment at the top is
            // skipped when university is null.
            university?.studyPrograms?.add(studyProgram)
        }

    }

    companion object {
        fun createUserStudiesWithData(onBoarding: Studies, observer: Observer<Studies>){
            val studies = Studies()
            // This shares the onboarding university object rather than copying it, so the study
            // program lists set later also change onBoarding.university.
            studies.university = onBoarding.university
            studies.degreeType = onBoarding.degreeType
            studies.school = onBoarding.school
            // Without a university the result carries only these three fields and is delivered at
            // once.
            if(onBoarding.university == null) observer.onNext(studies)
            else getSemester(studies, onBoarding, observer)
        }

        /**
         * A null semesterId skips the stored-semester lookup entirely.
         */
        private fun getSemester(studies: Studies, onBoarding: Studies, observer: Observer<Studies>){
            if(onBoarding.semesterId == null) getProgram(studies, onBoarding, observer)
            else{
                ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(semesterList: List<Semester>) {
                        // Picks the first stored semester with the requested id, or null if none
                        // matches.
                        val relevantSemester = semesterList.firstOrNull { it.id == onBoarding.semesterId }
                        studies.semester = relevantSemester
                        getProgram(studies, onBoarding, observer)
                    }

                    // A failed lookup still continues, just without a semester.
                    override fun onError(e: Throwable) {
                        getProgram(studies, onBoarding, observer)
                    }

                    override fun onComplete() { }

                })
            }
        }

        private fun getProgram(studies: Studies, onBoarding: Studies, observer: Observer<Studies>){
            // A chosen degree program takes priority over a major.
            if(onBoarding.degreeProgram != null){
                var name = onBoarding.degreeProgram?.name
                if(onBoarding.degreeType != null && onBoarding.degreeType?.name?.isNotEmpty() == true) name += (" | "+ onBoarding.degreeType?.name)
                // The university is non-null here, because createUserStudiesWithData only reaches
                // this chain when it is set, so the non-null assertion below holds on this path.
                studies.university?.studyPrograms = ArrayList()
                val studyPrograms = studies.university?.studyPrograms!!
                val studyProgram = StudyPrograms()
                studyProgram.id = onBoarding.degreeProgram?.id
                studyProgram.name = name
                studyPrograms.add(studyProgram)
                observer.onNext(studies)
            }
            else if(onBoarding.major?.id != null){
                // The empty query fetches the major list on the io scheduler, and its callbacks
                // run on the Android main thread, so this branch delivers on the main thread.
                ApiClientOAuthK.searchMajor("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<MajorResponse>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(majorResponse: MajorResponse) {
                        // Both category and id must match.
                        val selectedMajor = majorResponse.majorList.firstOrNull { it.categoryId == onBoarding.major?.categoryId && it.id == onBoarding.major?.id }
                        if(selectedMajor != null) {
                            // Only a match replaces the list; otherwise the university keeps
                            // whatever programs it already had.
                            studies.university?.studyPrograms = arrayListOf(StudyPrograms(selectedMajor.id, selectedMajor.name, selectedMajor.categoryId, selectedMajor.categoryName ?: ""))
                        }
                        observer.onNext(studies)
                    }

                    override fun onError(e: Throwable) {
                        // An error delivers the studies unchanged.
                        observer.onNext(studies)
                    }

                    override fun onComplete() {

                    }
                })
            }
            else {
                // With neither a degree program nor a major id, the studies are delivered without
                // any program.
                observer.onNext(studies)
            }
        }
    }

}
