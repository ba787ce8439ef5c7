/*
 * Filters a user's uploaded documents by course and by text in the file name. The constructor
 * copies each filter's course ID into a list, and isMatchingItemForDocumentFilters tests a
 * document against that list and the search query.
 */
package de.gallenor.veed.entities.upload;

import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.document.DocumentCourseFilter;

import java.util.ArrayList;
import java.util.List;

public class UserUploadFilterCollection
{
    private List<DocumentCourseFilter> courseFilters;
    private List<Integer> courseIds = new ArrayList<>();
    private String searchQuery;


    /**
     * Neither argument may be null, because the loop reads courseFilters and matching calls
     * searchQuery.length().
     */
    public UserUploadFilterCollection(List<DocumentCourseFilter> courseFilters, String searchQuery) {
        this.courseFilters = courseFilters;
        courseIds.clear();
        for (DocumentCourseFilter filter: courseFilters)
        {
            courseIds.add(filter.getCourseId());
        }
        this.searchQuery = searchQuery;
    }

    public boolean isMatchingItemForDocumentFilters(Document document)
    {
        boolean matchesSearchQuery = true;
        boolean matchesCourse = false;
        // An empty query matches every name; otherwise matching is a case-insensitive substring
        // test, so "Mat" matches "math_notes.pdf".
        if(searchQuery.length() > 0)
        {
            if(!document.getFileName().toLowerCase().contains(searchQuery.toLowerCase()))
                matchesSearchQuery = false;
        }
        // A course ID of -1 anywhere in the list admits documents of every course.
        if(courseIds.contains(-1)) // all courses included
            matchesCourse = true;
        else if(courseIds.contains(document.getCourseId()))
            matchesCourse = true;

        return (matchesSearchQuery && matchesCourse);
    }

    public List<DocumentCourseFilter> getCourseFilters() {
        return courseFilters;
    }

    public List<Integer> getCourseIds() {
        return courseIds;
    }

    public String getSearchQuery() {
        return searchQuery;
    }
}
