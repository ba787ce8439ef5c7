/*
 * Represents one entry of a study list, pointing to a document, with a completion time that is
 * null while the entry is incomplete. The init block copies the constructor arguments over the
 * field defaults, and filter checks an entry against a StudyListFilter, criterion by criterion.
 */
package de.gallenor.veed.entities.study_list

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.search.StudyListFilter
import java.util.Date

class StudyListItem(id: Int, studyListId: Int, document: Document) {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("study_list_id")
    var studyListId: Int = 0

    @SerializedName("completed_at")
    var completedAt: Date? = null

    @SerializedName("item_type")
    var itemType: String = ""

    @SerializedName("relationship")
    var document: Document = Document()

    init {
        this.id = id
        this.studyListId = studyListId
        this.document = document
    }

    /**
     * Returns false at the first failed check. The doc type check is skipped when Alldocs is
     * selected. The semester check keeps semesterId inside the pair's ids inclusively, so a range
     * of 3 to 5 keeps 4 and drops 6. It throws if either end of a non-null pair is null.
     */
    fun filter(filter: StudyListFilter): Boolean {
        // search term
        if (filter.searchTerm?.isNotEmpty() == true && !this.document.contentName.contains(filter.searchTerm!!, ignoreCase = true)) return false

        // ai enhanced content
        if (filter.aiEnhancedContent && !this.document.hasAiContent) return false

        // doc type
        if (!filter.selectedContentTypes.contains(StudyListFilter.ContentTypeFilter.Alldocs) && !filter.docTypeIds.contains(this.document.fileType)) return false

        // semester
        if (filter.getSemesters() != null && !(filter.getSemesters()?.first?.id!! <= this.document.semesterId && this.document.semesterId <= filter.getSemesters()?.second?.id!!)) return false

        //status type
        if (filter.statusType() == StudyListFilter.StatusTypeFilter.INCOMPLETE && this.completedAt != null) return false
        // A null completedAt counts as incomplete, and any other status type passes this step.
        if (filter.statusType() == StudyListFilter.StatusTypeFilter.COMPLETED && this.completedAt == null) return false

        return true
    }

    enum class StudyListItemType{
        DOCUMENT
    }
}
