/*
 * Hook contract between a screen and its hosted parts, covering navigation, files, annotations,
 * comments, search and dialogs. Every member has a default body, so an implementer overrides only
 * the hooks it uses. The defaults do nothing, report "not handled" or yield null.
 */
package de.gallenor.veed.ui.ui_interface

import android.view.View
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import java.io.File

interface ActivityFragmentInterface {
    /**
     * Returns false by default, so callers should treat false as "this implementer did not consume
     * the back press".
     */
    fun handleBackPressed(): Boolean { return false }

    fun onNavItemToggled(itemNumber: Int, selected: Boolean) {}
    fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {}
    fun onFileReceived(file: File?) {}

    fun  scrollToAnnotation(page: Int, scrollOnTop: Boolean) {}
    fun createAnnotation() {}
    fun finalizeMarkingAction() {}
    fun createComment() {}
    fun setUpCommentEdit(postId: Int, answerText: String, attachments: List<Attachment>) {}

    /**
     * Null by default, meaning no attachment click handler is offered.
     */
    val addAttachmentListener: View.OnClickListener?
        get() = null

    /**
     * Generic lookup keyed by DataType; the caller must cast the result, and gets null when the
     * implementer does not override it.
     */
    fun getFragmentData(dataType: DataType): Any? { return null }
    fun createQuestion() {}
    fun createChangeIdentityDialog() {}
    fun renderMarkedArea() {}

    fun performSearchInDocument(text: String) {}

    fun updatePostOptionChooserDialog(question: Question) {}

    fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {}

    /**
     * Keys for getFragmentData; each constant picks which value the implementer should return.
     */
    enum class DataType {
        LAST_IDENTITY, SELECTED_IDENTITY, QUESTION, EDIT_ANSWER_ACTIVE, QUESTION_MARK, PAGE_RECT, ANNOTATION_RECT, FLASHCARD
    }
}
