/*
 * Decides which entries a "more options" menu offers, as a list of MoreOptionsData built in the
 * constructor and read back through getTypesToAdd. Each constructor takes a different kind of
 * content: a fixed Type, a document, a flash card stack, an exam date, a question, an answer or a
 * newsfeed content type. Each appends entries in a fixed order, chosen by ownership, report, mute
 * and infection flags. The list is created fresh per instance, and within this class only the
 * constructors add to it.
 */
package de.gallenor.veed.ui.dialogBuilder;

import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.popup.MoreOptionsData;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionsBuilder {
    /**
     * Selects a preset entry list for the Type constructor; DOCUMENT, FLASHCARD, NEWSFEED, POST
     * and REPORT map to no entries there.
     */
    public enum Type {
        DOCUMENT,
        FLASHCARD,
        MEDIA,
        NEWSFEED,
        POST,
        REPORT,
        USER_STUDY,
        PROFILE_PICTURE,
        QUESTION_MEDIA,
        ANSWER_MEDIA,
        QUESTION_LIMITED,
        QUESTION_MAX_ATTACHMENTS_REACHED,
        ANSWER_MAX_ATTACHMENTS_REACHED
    }

    /**
     * Every constructor assigns a new list first; getTypesToAdd returns this same list, so callers
     * that modify it change the builder's result.
     */
    private List<MoreOptionsData> typesToAdd;

    public List<MoreOptionsData> getTypesToAdd() {
        return typesToAdd;
    }

    public MoreOptionsBuilder(Type type) {
        typesToAdd = new ArrayList<>();

        // Example: PROFILE_PICTURE yields OPEN_GALLERY, TAKE_PICTURE, DELETE_PHOTO, while MEDIA
        // yields only the first two. A null type throws NullPointerException from the switch.
        switch (type) {
            case DOCUMENT: {
                break;
            }
            case FLASHCARD: {
                break;
            }
            case MEDIA: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.OPEN_GALLERY));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.TAKE_PICTURE));
                break;
            }
            case NEWSFEED: {
                break;
            }
            case POST: {
                break;
            }
            case REPORT: {
                break;
            }
            case USER_STUDY: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
                break;
            }
            case PROFILE_PICTURE: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.OPEN_GALLERY));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.TAKE_PICTURE));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE_PHOTO));
                break;
            }
            // QUESTION_MEDIA and QUESTION_LIMITED share one list. The MAX_ATTACHMENTS_REACHED
            // cases below keep the same content entry but swap camera and library for their
            // disabled variants.
            case QUESTION_MEDIA:
            case QUESTION_LIMITED: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.CAMERA_MEDIA));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.LIBRARY_MEDIA));
                break;
            }
            case ANSWER_MEDIA: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.CAMERA_MEDIA));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.LIBRARY_MEDIA));
                break;
            }
            case QUESTION_MAX_ATTACHMENTS_REACHED: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.CAMERA_MEDIA_DISABLED));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.LIBRARY_MEDIA_DISABLED));
                break;
            }
            case ANSWER_MAX_ATTACHMENTS_REACHED: {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.CAMERA_MEDIA_DISABLED));
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.LIBRARY_MEDIA_DISABLED));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Three branches by ownership and showEdit. Both Boolean arguments are unboxed, so a null
     * throws NullPointerException when its condition is evaluated; for an owner, showEdit is never
     * evaluated.
     */
    public MoreOptionsBuilder(Document document, Boolean showEdit, Boolean isSearchEnabled) {
        typesToAdd = new ArrayList<>();

        // Non-owner with edit rights. For example, a clean, unmuted, unreported document with
        // search on gives DOWNLOAD, SEARCH_IN_DOC, EDIT, SHARE, DEACTIVATE_NOTIFICATIONS, REPORT,
        // DELETE, which is seven entries.
        if(!document.isOwner() && showEdit) {
            // In every branch an infected document gets neither DOWNLOAD nor SEARCH_IN_DOC;
            // SEARCH_IN_DOC also needs isSearchEnabled.
            if(!document.isInfected()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DOWNLOAD));
                if (isSearchEnabled)
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SEARCH_IN_DOC));
            }
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

            // The notification entry is the opposite of the current state: a muted document offers
            // activation, an unmuted one deactivation.
            if(document.isMuted())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.ACTIVATE_NOTIFICATIONS));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DEACTIVATE_NOTIFICATIONS));

            if(document.isUserReport())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));

            typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
        }
        else if(!document.isOwner() && !showEdit) {
            if(!document.isInfected()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DOWNLOAD));
                if (isSearchEnabled)
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SEARCH_IN_DOC));
            }
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

            if(document.isMuted())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.ACTIVATE_NOTIFICATIONS));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DEACTIVATE_NOTIFICATIONS));

            if(document.isUserReport())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
        }
        else {
            // Reached for every owner whatever showEdit is; owners get EDIT and DELETE but no
            // report entry.
            if(!document.isInfected()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DOWNLOAD));
                if (isSearchEnabled)
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SEARCH_IN_DOC));
            }
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

            if(document.isMuted())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.ACTIVATE_NOTIFICATIONS));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.DEACTIVATE_NOTIFICATIONS));

            typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
        }
    }

    /**
     * Owners get EDIT then DELETE. Any non-owner gets exactly one entry, REPORTED if the stack was
     * already reported and REPORT otherwise. Both non-owner branches add the same thing, so
     * isInStudy does not change the result.
     */
    public MoreOptionsBuilder(FlashCardStack flashCardSet, Boolean isInStudy) {
        typesToAdd = new ArrayList<>();

        if(flashCardSet.isOwner()) {
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
        }
        else if(!flashCardSet.isOwner() && isInStudy) {
            if(flashCardSet.isHasReported()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
            } else {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
            }
        } else {
            if(flashCardSet.isHasReported()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
            } else {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
            }
        }
    }



    /**
     * A null date or a null status is tolerated and only skips the exam-date entry.
     */
    public MoreOptionsBuilder(CourseExamDate courseExamDate) {
        typesToAdd = new ArrayList<>();

        // Any status other than "approved" puts COURSE_EXAM_DATE first, carrying the date object.
        // A non-approved date therefore yields three entries, while an approved or missing one
        // yields only SHARE and LEAVE_COURSE.
        if(courseExamDate != null && courseExamDate.getStatus() != null && !courseExamDate.getStatus().equals("approved")) {
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.COURSE_EXAM_DATE, courseExamDate));
        }
        typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));
        typesToAdd.add(new MoreOptionsData(MoreOptionsType.LEAVE_COURSE));
    }



    /**
     * SHARE always comes first. Outside the detail view, owners see only SHARE and everyone else
     * sees SHARE plus REPORT or REPORTED.
     */
    public MoreOptionsBuilder(Question question, Boolean isDetailView) {
        typesToAdd = new ArrayList<>();

        if(isDetailView) {
            // In the detail view, owners get SHARE, then EDIT (or EDIT_NOT_POSSIBLE when the
            // question has a poll), then DELETE. The notification toggle is inserted before DELETE
            // only when the question is mutable.
            if (question.isOwner()) {
                if (question.isMutable()) {
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

                    if(question.hasPoll()) {
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT_NOT_POSSIBLE));
                    } else {
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
                    }

                    if(question.isMuted())
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.ACTIVATE_NOTIFICATIONS));
                    else
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.DEACTIVATE_NOTIFICATIONS));

                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
                } else {
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

                    if(question.hasPoll()) {
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT_NOT_POSSIBLE));
                    } else {
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
                    }

                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
                }
            } else {
                // Non-owners get SHARE and REPORT or REPORTED; a mutable question adds the
                // notification toggle between the two.
                if (question.isMutable()) {
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

                    if(question.isMuted())
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.ACTIVATE_NOTIFICATIONS));
                    else
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.DEACTIVATE_NOTIFICATIONS));

                    if(question.isUserReported())
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
                    else
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
                } else {
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));

                    if(question.isUserReported())
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
                    else
                        typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
                }
            }
        } else {
            if (question.isOwner()) {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));
            } else {
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));
                if(question.isUserReported())
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
                else
                    typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
            }
        }
    }



    /**
     * Owners get EDIT then DELETE; others get one entry, REPORTED if they already reported the
     * answer, otherwise REPORT.
     */
    public MoreOptionsBuilder(Answer answer) {
        typesToAdd = new ArrayList<>();

        if(answer.isOwner()) {
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.EDIT));
            typesToAdd.add(new MoreOptionsData(MoreOptionsType.DELETE));
        } else {
            if(answer.isUserReported())
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORTED));
            else
                typesToAdd.add(new MoreOptionsData(MoreOptionsType.REPORT));
        }
    }



    /**
     * The result is always SHARE then LEAVE_GROUP, whatever the arguments; contentType must be
     * non-null because ordinal() is invoked on it.
     */
    public MoreOptionsBuilder(NewsfeedContentType contentType, int size) {
        typesToAdd = new ArrayList<>();

        contentType.ordinal();
        typesToAdd.add(new MoreOptionsData(MoreOptionsType.SHARE));
        typesToAdd.add(new MoreOptionsData(MoreOptionsType.LEAVE_GROUP));
    }


}
