/*
 * Holds a user's profile edits and a list of study entries being built or changed, and turns those
 * entries into the JSON body for saving studies. Callers pick one entry with setEditStudyIndex,
 * and the per-study getters and adders then act on editStudies at that index. Duplicate
 * universities, programs or majors are refused by posting a MessageEvent on the default EventBus,
 * not by a return value. setUniversity resets the chosen entry's later choices and the group list.
 */
package de.gallenor.veed.entities.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.school.School;
import de.gallenor.veed.entities.studies.Studies;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.degree_program.DegreeType;
import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.entities.university.University;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditUser implements Serializable {

    @SerializedName("gender")
    private String gender;

    /**
     * Selects the entry that the per-study methods act on. After a removal or a clear it can point
     * past the end: then the checked methods do nothing or return null, while getMajors, addMajor,
     * addMajorCategory, getSemester and setSemester throw IndexOutOfBoundsException.
     */
    @SerializedName("edit_study_index")
    private int editStudyIndex = 0;

    @SerializedName("new_user")
    private boolean newUser;

    @SerializedName("is_social_registration")
    private boolean isSocialRegistration;

    /**
     * Public and also returned by getEditStudies, so outside code can change the entries directly.
     */
    @SerializedName("edit_studies")
    public List<EditStudy> editStudies = new ArrayList<>();

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_email")
    private String userEmail;

    @SerializedName("profile_image_path")
    private String profileImagePath;

    @SerializedName("is_created")
    private boolean isCreated;

    @SerializedName("is_social_profile_complete")
    private boolean isSocialProfileComplete = false;

    public School school;
    private List<DegreeType> locallyStoredDegreeTypes = new ArrayList<>();

    private String b2sUniversityName;
    private Integer b2sUniId;

    /**
     * Set from outside; restartFromUserProfile and restartFromUniversity set it to null, so
     * callers must load it again after either reset.
     */
    private List<Group> groupList;
    public Boolean isPupil;

    public EditUser() {
    }

    /**
     * Copies name, email and picture path, marks the user as not new, and builds one entry per
     * Studies in the given order. editStudyIndex stays 0, so the first entry becomes current.
     */
    public EditUser(User user, List<Studies> studiesList) {

        userName = user.getName();
        userEmail = user.getEmail();
        profileImagePath = user.getProfilePicture();

        newUser = false;
        editStudies.clear();

        for(Studies studies : studiesList)
            editStudies.add(new EditStudy(studies));
    }


    /**
     * Returns false without change for an index at or past the end; a negative index reaches
     * remove and throws. editStudyIndex is not adjusted, so removing an entry before it shifts
     * which entry is current.
     */
    public boolean deleteStudy(int index) {

        if (index >= editStudies.size())
            return false;

        editStudies.remove(index);
        return true;
    }

    /**
     * A non-static inner class, so each entry refers to its EditUser, and Java serialization of an
     * entry also writes that EditUser.
     */
    public class EditStudy implements Serializable {

        @SerializedName("university")
        private University university;

        @SerializedName("semester")
        private Semester semester;

        @SerializedName("majors")
        private List<Major> majors;

        @SerializedName("degree_programs")
        private List<DegreeProgram> degreePrograms;


        public EditStudy() {
        }

        /**
         * Copies university and semester by reference and fills exactly one list, leaving the
         * other null. degreePrograms is filled when the university has degree programs or reports
         * hasUsm; otherwise majors is built from each of the studies' programs. A null university
         * throws here.
         */
        public EditStudy(Studies studies) {

            this.university = studies.getUniversity();
            this.semester = studies.getSemester();

            if(this.university.getDegreeProgramCount() > 0 || this.university.hasUsm()) {
                // studies with degree programs
                this.degreePrograms = new ArrayList<>();
                this.degreePrograms.addAll(studies.getDegreePrograms());
            } else {
                // studies with majors (no degree programs)
                this.majors = new ArrayList<>();

                for(DegreeProgram major : studies.getDegreePrograms())
                    this.majors.add(new Major(major));
            }

        }

        /**
         * Creates the list on first use, then refuses an id that is already stored by posting
         * STUDY_PROGRAM_ALREADY_ADDED. An index at or past the end appends and a smaller one
         * replaces: with [A, B], index 1 gives [A, X] and index 5 gives [A, B, X].
         */
        public void addDegreeProgram(DegreeProgram degreeProgram, int index) {

            if(degreePrograms == null)
                degreePrograms = new ArrayList<>();

            for(DegreeProgram storedProgram : degreePrograms) {
                if(storedProgram.getId() == degreeProgram.getId()) {

                    EventBus.getDefault().post(new MessageEvent("STUDY_PROGRAM_ALREADY_ADDED"));
                    return;
                }
            }

            if(index >= degreePrograms.size())
                degreePrograms.add(degreeProgram);
            else
                degreePrograms.set(index, degreeProgram);
        }

        /**
         * The empty list returned for a null field is not stored, so adding to it changes nothing;
         * use addMajor instead.
         */
        public List<Major> getMajors() {

            if(majors == null)
                return new ArrayList<>();

            return majors;
        }

        /**
         * Uses the same append-or-replace rule as addDegreeProgram, but the duplicate check only
         * applies to stored majors with a positive id, so a major with id 0 or below can be added
         * again.
         */
        public void addMajor(Major major, int index) {

            if(majors == null)
                majors = new ArrayList<>();

            for(Major storedMajor : majors) {
                if(storedMajor.getId() > 0 && storedMajor.getId() == major.getId()) {
                    EventBus.getDefault().post(new MessageEvent("STUDY_PROGRAM_ALREADY_ADDED"));
                    return;
                }
            }

            if(index >= majors.size())
                majors.add(major);
            else
                majors.set(index, major);
        }

        /**
         * Wraps the category as a Major with the category's id and name, then runs it through
         * addMajor's checks.
         */
        public void addMajorCategory(Major.Category category, int index) {

            addMajor(new Major(category.getId(), category.getName()), index);
        }

        /**
         * Setting the field to null makes getDegreePrograms return null, and
         * buildStudiesJsonString then sends this entry's majors.
         */
        public void clearDegreePrograms() {
            degreePrograms = null;
        }

        public void clearMajors() {
            majors = null;
        }

        /**
         * Getters
         */

        public List<DegreeProgram> getDegreePrograms() {
            return degreePrograms;
        }

        public Semester getSemester() {
            return semester;
        }

        public University getUniversity() {
            return university;
        }

        /**
         * Setters
         */

        public void setSemester(Semester semester) {
            this.semester = semester;
        }

        public void setUniversity(University university) {
            this.university = university;
        }
    }

    /**
     * Setters
     */

    public void setEditStudyIndex(int editStudyIndex) {

        // Appends only one blank entry: with 2 entries, index 2 adds a third and is valid, while
        // index 4 adds one entry and leaves the index past the end.
        if(editStudyIndex >= editStudies.size())
            editStudies.add(new EditStudy());

        this.editStudyIndex = editStudyIndex;
    }

    /**
     * The duplicate check covers every entry, including the current one, so picking the university
     * that entry already has also posts STUDY_UNI_ALREADY_ADDED.
     */
    public void setUniversity(University university) {

        if(university != null) {

            // Always check if uni already added
            for(EditStudy editStudy : getEditStudies()) {

                if(editStudy.getUniversity() != null && editStudy.getUniversity().getId() == university.getId()) {

                    EventBus.getDefault().post(new MessageEvent("STUDY_UNI_ALREADY_ADDED"));
                    return;
                }
            }

            // When the current entry exists, sets its university and then clears its semester,
            // programs, majors and the group list; otherwise nothing changes.
            if(editStudies.size() > editStudyIndex) {
                editStudies.get(editStudyIndex).setUniversity(university);
                restartFromUniversity();
            }
        } else {
            // Clearing first means setEditStudyIndex(0) sees an empty list, so it appends one
            // blank entry and selects it.
            restartFromUserProfile();

            // Reset editStudyIndex
            setEditStudyIndex(0);
        }

    }

    /**
     * Returns null both when there is no current entry and when that entry's programs were never
     * set or were cleared.
     */
    public List<DegreeProgram> getDegreePrograms() {

        if(editStudies.size() > editStudyIndex)
            return editStudies.get(editStudyIndex).getDegreePrograms();

        return null;
    }

    /**
     * Ignored when there is no current entry.
     */
    public void addDegreeProgram(DegreeProgram degreeProgram, int index) {

        if(editStudies.size() > editStudyIndex)
            editStudies.get(editStudyIndex).addDegreeProgram(degreeProgram, index);
    }

    public List<Major> getMajors() {
        return editStudies.get(editStudyIndex).getMajors();
    }

    public void addMajor(Major major, int index) {
        editStudies.get(editStudyIndex).addMajor(major, index);
    }

    public void addMajorCategory(Major.Category category, int index) {
        editStudies.get(editStudyIndex).addMajorCategory(category, index);
    }

    public Semester getSemester() {
        return editStudies.get(editStudyIndex).getSemester();
    }

    public void setSemester(Semester semester) {
        editStudies.get(editStudyIndex).setSemester(semester);
    }

    /**
     * Keeps editStudyIndex unchanged, so it then names the following entry or the end of the list.
     */
    public void resetCurrentEditStudyTarget() {

        if(editStudies.size() > editStudyIndex)
            editStudies.remove(editStudyIndex);
    }

    public void restartFromUserProfile() {

        editStudies.clear();
        groupList = null;
    }

    /**
     * Every line indexes the current entry without a check; its only caller, setUniversity, checks
     * the size first.
     */
    private void restartFromUniversity() {

        editStudies.get(editStudyIndex).setSemester(null);
        editStudies.get(editStudyIndex).clearDegreePrograms();
        editStudies.get(editStudyIndex).clearMajors();
        groupList = null;
    }

    public void setLocallyStoredDegreeTypes(List<DegreeType> locallyStoredDegreeTypes) {
        // Empties the previous list object unless it is null or the given list, which holders of
        // it from getLocallyStoredDegreeTypes will see. Then it keeps the given list by reference;
        // null makes the field null.
        if(this.locallyStoredDegreeTypes != null && this.locallyStoredDegreeTypes != locallyStoredDegreeTypes)
            this.locallyStoredDegreeTypes.clear();
        this.locallyStoredDegreeTypes = locallyStoredDegreeTypes;
    }

    /**
     * Maps the entries in list order, and the first one gets primary 1. An entry without a
     * university or semester throws NullPointerException. Programs go to usms and majors to
     * majors, and in each list only the first item gets is_primary 1.
     */
    public String buildStudiesJsonString() {

        SerializationStudiesObject serializationStudiesObject = new SerializationStudiesObject();
        List<SerializationStudy> studies = new ArrayList<>();

        Boolean first = true;
        for (EditStudy editStudy : getEditStudies()) {

            SerializationStudy serializationStudy = new SerializationStudy();
            serializationStudy.setUniid(editStudy.getUniversity().getId());
            serializationStudy.setPrimary(first ? 1 : 0);
            serializationStudy.setSemester_id(editStudy.getSemester().getId());

            // An empty but non-null program list counts as none, so that entry sends its majors,
            // and an empty array if majors is null.
            serializationStudy.setHas_usm(editStudy.getDegreePrograms() != null && editStudy.getDegreePrograms().size() > 0);

            if (serializationStudy.getHas_usm()) {

                // Iterate Degree Programs
                Boolean primaryProgram = true;
                for (DegreeProgram usm : editStudy.getDegreePrograms()) {

                    SerializationDegreeProgram serializationDegreeProgram = new SerializationDegreeProgram();
                    serializationDegreeProgram.setId(usm.getId());
                    serializationDegreeProgram.setIs_primary(primaryProgram ? 1 : 0);

                    serializationStudy.usms.add(serializationDegreeProgram);

                    primaryProgram = false;
                }
            } else {

                // Iterate Majors
                Boolean primaryMajor = true;
                // Example: majors with ids 3 and 9 in category 8 give (3, 8, 1) and then (9, 8, 0)
                // as id, category_id and is_primary.
                for (Major major : editStudy.getMajors()) {

                    SerializationMajor serializationMajor = new SerializationMajor();

                    serializationMajor.setId(major.getId());
                    serializationMajor.setCategory_id(major.getCategoryId());
                    serializationMajor.setIs_primary(primaryMajor ? 1 : 0);

                    serializationStudy.majors.add(serializationMajor);

                    primaryMajor = false;

                }
            }

            studies.add(serializationStudy);

            first = false;
        }

        serializationStudiesObject.setStudies(studies);

        // Gson names the JSON keys after the Java fields, because these classes have no
        // SerializedName. Both arrays are written, and the one not used stays empty.
        return new Gson().toJson(serializationStudiesObject);
    }

    /**
     * Getters
     */

    public boolean isSocialRegistration() {
        return isSocialRegistration;
    }

    public Integer getB2sUniId() {
        return b2sUniId;
    }

    public String getB2sUniversityName() {
        return b2sUniversityName;
    }


    public List<EditStudy> getEditStudies() {
        return editStudies;
    }

    public int getEditStudyIndex() {
        return editStudyIndex;
    }

    public String getGender() {
        return gender;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public List<DegreeType> getLocallyStoredDegreeTypes() {
        return locallyStoredDegreeTypes;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isSocialProfileComplete() {
        return isSocialProfileComplete;
    }


    public String profileImagePath() {
        return profileImagePath;
    }

    /**
     * Setters
     */

    public void setB2sUniId(Integer b2sUniId) {
        this.b2sUniId = b2sUniId;
    }

    public void setB2sUniversityName(String b2sUniversityName) {
        this.b2sUniversityName = b2sUniversityName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * Stores the string as profileImagePath, which profileImagePath() reads back.
     */
    public void setProfileImageUri(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public void setSocialProfileComplete(boolean socialProfileComplete) {
        isSocialProfileComplete = socialProfileComplete;
    }

    public void setSocialRegistration(boolean socialRegistration) {
        isSocialRegistration = socialRegistration;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Private shapes used only by buildStudiesJsonString.
     */
    private class SerializationStudiesObject {
        private List<SerializationStudy> studies;

        public void setStudies(List<SerializationStudy> studies) {
            this.studies = studies;
        }
    }

    private class SerializationStudy {
        /**
         * buildStudiesJsonString sets all four values, so these defaults never reach its output.
         */
        private int uniid = -1;
        private int primary = 0;
        private int semester_id = -1;
        private Boolean has_usm = false;

        /**
         * buildStudiesJsonString adds to these lists directly; each starts empty.
         */
        public List<SerializationMajor> majors = new ArrayList<>();

        public List<SerializationDegreeProgram> usms = new ArrayList<>();

        public SerializationStudy() {
        }

        /**
         * Getters
         */

        public Boolean getHas_usm() {
            return has_usm;
        }

        public int getPrimary() {
            return primary;
        }

        public int getSemester_id() {
            return semester_id;
        }

        public int getUniid() {
            return uniid;
        }

        /**
         * Setters
         */

        public void setHas_usm(Boolean has_usm) {
            this.has_usm = has_usm;
        }

        public void setPrimary(int primary) {
            this.primary = primary;
        }

        public void setSemester_id(int semester_id) {
            this.semester_id = semester_id;
        }

        public void setUniid(int uniid) {
            this.uniid = uniid;
        }
    }

    private class SerializationDegreeProgram {
        private int id = -1;
        private int is_primary = 0;

        public SerializationDegreeProgram() {
        }

        /**
         * Getters
         */

        public int getId() {
            return id;
        }

        public int getIs_primary() {
            return is_primary;
        }

        /**
         * Setters
         */

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_primary(int is_primary) {
            this.is_primary = is_primary;
        }
    }

    private class SerializationMajor {
        private int id = -1;
        private int category_id = -1;
        private int is_primary = 0;

        public SerializationMajor() {
        }

        /**
         * Getters
         */

        public int getCategory_id() {
            return category_id;
        }

        public int getId() {
            return id;
        }

        public int getIs_primary() {
            return is_primary;
        }

        /**
         * Setters
         */

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_primary(int is_primary) {
            this.is_primary = is_primary;
        }
    }
}
