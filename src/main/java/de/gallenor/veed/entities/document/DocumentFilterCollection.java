/*
 * Holds the document filter state for one source: a search query, the file-type filters, the
 * semesters, a selected semester range and an active flag. Gson fills the file_types and semesters
 * lists from JSON. getSelectedFileTypesString turns the checked file types into a comma string,
 * and resetFilters returns the query, range, flag and checkboxes to the unfiltered state.
 */
package de.gallenor.veed.entities.document;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.studies.semester.Semester;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentFilterCollection implements Serializable {
    /**
     * Starts false; only setFilterActive and resetFilters change it.
     */
    private boolean filterActive = false;

    private String searchQuery;
    @SerializedName("file_types")
    private List<DocumentTypeFilter> fileTypes = new ArrayList<>();
    @SerializedName("semesters")
    private List<Semester> semesters = new ArrayList<>();

    /**
     * Both range bounds are semester ids, and resetFilters sets both to zero.
     */
    private int selectedSemesterRangeStartId;
    private int selectedSemesterRangeEndId;

    private int sourceId;


    public List<DocumentTypeFilter> getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(List<DocumentTypeFilter> fileTypes) {
        this.fileTypes = fileTypes;
    }

    /**
     * Appends the id of each checked filter followed by a comma, so with ids 3 and 7 checked the
     * result is "3,7,". A null or empty list, or a list with nothing checked, yields "0".
     */
    public String getSelectedFileTypesString(){
        if(fileTypes == null || fileTypes.size() == 0)
            return "0";

        String fileTypesString = "";
        for(DocumentTypeFilter documentTypeFilter : fileTypes)
        {
            if(documentTypeFilter.isChecked())
                fileTypesString += documentTypeFilter.getDocumentType().getId() + ",";
        }

        if(fileTypesString.equals(""))
            return "0";
        return fileTypesString;
    }

    public List<Semester> getSemesters() {
        return semesters;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public int getSelectedSemesterRangeStartId() {
        return selectedSemesterRangeStartId;
    }

    public void setSelectedSemesterRangeStartId(int selectedSemesterRangeStartId) {
        this.selectedSemesterRangeStartId = selectedSemesterRangeStartId;
    }

    public int getSelectedSemesterRangeEndId() {
        return selectedSemesterRangeEndId;
    }

    public void setSelectedSemesterRangeEndId(int selectedSemesterRangeEndId) {
        this.selectedSemesterRangeEndId = selectedSemesterRangeEndId;
    }

    public boolean isFilterActive() {
        return filterActive;
    }

    public void setFilterActive(boolean filterActive) {
        this.filterActive = filterActive;
    }


    public void setSemesters(List<Semester> semesters){
        this.semesters = semesters;
    }

    public void resetFilters(){
        filterActive = false;
        // The query becomes an empty string, not null.
        searchQuery = "";
        selectedSemesterRangeStartId = 0;
        selectedSemesterRangeEndId = 0;

        // Leaves only the DocumentType.All entry checked and unchecks every other file type; the
        // list itself is kept.
        for (DocumentTypeFilter filter:fileTypes) {
            if(filter.getDocumentType() == DocumentType.All)
                filter.setChecked(true);
            else
                filter.setChecked(false);
        }
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
