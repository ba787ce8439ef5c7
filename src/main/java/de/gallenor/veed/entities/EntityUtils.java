/*
 * Sorts the list in place by Semester's natural order, reverses it, and trims it to start one
 * entry before the first semester of the current calendar year.
 */
package de.gallenor.veed.entities;

import de.gallenor.veed.entities.studies.semester.Semester;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *	Contains custom useful functions for entities
 */
public class EntityUtils {

    public static List<Semester> getPastSemestersFromNow(List<Semester> semesters) {
        Collections.sort(semesters);
        Collections.reverse(semesters);
        int calendarYear = Calendar.getInstance().get(Calendar.YEAR);
        int index = 0;
        Iterator<Semester> iterator = semesters.iterator();
        while (iterator.hasNext()) {
            Semester sem = iterator.next();
            if (sem.getYear().intValue() == calendarYear) {
                index = semesters.indexOf(sem) - 1;
                break;
            }
        }
        // A match at position 3 gives index 2, which keeps entries 2 onward; a match at position 0
        // or 1, or no match, returns the whole list.
        return index > 0 ? semesters.subList(index, semesters.size()) : semesters;

    }
}
