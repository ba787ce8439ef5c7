package de.gallenor.veed.ui.interface_

import android.view.View
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import java.io.File

/**
 * Interface to allow communication between activity and fragment
 */
interface ActivityFragmentInterface {
    /**
     * Call this method to request data from the activity
     * @param dataType the type of data to be returned
     * @return the data or null
     */
    fun getFragmentData(dataType: DataType): Any? {
        // Default is null for every DataType, so callers must handle null even for keys the
        // activity normally supplies.
        return null
    }

    /**
     * Call this method to perform an action in the activity
     */
    fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
    }

    /**
     * Every member has a no-op or null default, so an activity overrides only the callbacks its
     * fragments actually use.
     */
    fun createQuestion() {

    }

    fun createComment() {

    }

    fun createAnnotation() {

    }

    fun renderMarkedArea() {

    }

    fun finalizeMarkingAction() {

    }

    fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {

    }

    fun createChangeIdentityDialog() {

    }

    fun updatePostOptionChooserDialog(question: Question) {

    }

    fun setUpCommentEdit(answerId: Int, answerText: String, attachments: List<Attachment>) {

    }

    fun onNavItemToggled(id: Int, isChecked: Boolean) {

    }

    fun performSearchInDocument(text: String) {

    }

    fun scrollToAnnotation(pageNumber: Int, scrollToTop: Boolean) {

    }

    /**
     * Null means the activity offers no attachment action.
     */
    fun getAddAttachmentListener(): View.OnClickListener? {
        return null
    }

    fun onFileReceived(file: File?) {

    }

    /**
     * Default false: the activity has not consumed the back press.
     */
    fun handleBackPressed(): Boolean {
        return false
    }

    fun hideKeyboard() {

    }

    /**
     * Keys for getFragmentData; the caller must cast the returned Any to the type that fits the
     * key.
     */
    enum class DataType {
        LAST_IDENTITY,
        SELECTED_IDENTITY,
        QUESTION,
        EDIT_ANSWER_ACTIVE,
        QUESTION_MARK,
        PAGE_RECT,
        ANNOTATION_RECT
    }
}
