/*
 * Models one document-type filter option: Gson fills id, count and name from JSON, while the
 * checked state is kept only in the object. The two label getters turn name and count into display
 * text. clone copies every field, so a selection can be edited on a copy without touching the
 * original.
 */
package de.gallenor.veed.entities.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentTypeFilter implements Serializable {

    @Expose
    @SerializedName("id")
    private int documentTypeId;
    @Expose
    @SerializedName("count")
    private int fileCount;
    @Expose
    @SerializedName("name")
    private String name;

    private boolean isChecked = false;

    public DocumentType getDocumentType() {
        return DocumentType.fromTypeId(documentTypeId);
    }

    public String getName() {
            return name + " ("+ fileCount + ")";
    }



    /**
     * Copies each field into a fresh instance instead of calling super.clone, so the class needs
     * no Cloneable. All four fields are primitives or a String, so the copy shares nothing
     * mutable.
     */
    public DocumentTypeFilter clone() {
        DocumentTypeFilter documentTypeFilter = new DocumentTypeFilter();
        documentTypeFilter.name = this.name;
        documentTypeFilter.isChecked = this.isChecked;
        documentTypeFilter.documentTypeId = this.documentTypeId;
        documentTypeFilter.fileCount = this.fileCount;

        return documentTypeFilter;
    }

    public String getNameForGlobalSearch() {
        // A negative count drops the suffix: name "Notes" with count -1 gives "Notes", and with
        // count 3 gives "Notes (3)". getName has no such check.
        if (fileCount < 0) {
            return name;
        }

        return name + " ("+ fileCount + ")";
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getNameWithoutCount() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
