/*
 * Carries the selection made in a more-options popup: a MoreOptionsType plus either an int payload
 * or a CourseExamDate. The constructor used decides which payload has meaning. The other payload
 * keeps its default, either data 0 or courseExamDate null.
 */
package de.gallenor.veed.entities.popup;

import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType;

public class MoreOptionsData {
    private MoreOptionsType moreOptionsType;
    /**
     * Int payload whose meaning depends on moreOptionsType; it is 0 when none was given, including
     * after the CourseExamDate constructor.
     */
    private int data;
    private CourseExamDate courseExamDate;

    public MoreOptionsData(MoreOptionsType moreOptionsType) {
        this.moreOptionsType = moreOptionsType;
        this.data = 0;
    }

    public MoreOptionsData(MoreOptionsType moreOptionsType, int data) {
        this.moreOptionsType = moreOptionsType;
        this.data = data;
    }

    public MoreOptionsData(MoreOptionsType moreOptionsType, CourseExamDate courseExamDate) {
        this.moreOptionsType = moreOptionsType;
        this.courseExamDate = courseExamDate;
    }

    public MoreOptionsType getMoreOptionsType() {
        return moreOptionsType;
    }

    public void setMoreOptionsType(MoreOptionsType moreOptionsType) {
        this.moreOptionsType = moreOptionsType;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public CourseExamDate getCourseExamDate() {
        return courseExamDate;
    }
}
