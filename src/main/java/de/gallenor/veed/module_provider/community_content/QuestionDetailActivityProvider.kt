/*
 * Contract for a question detail activity: report answer-edit mode, refresh post options for a
 * question, supply a nullable attachment click listener, and create a comment.
 */
package de.gallenor.veed.module_provider.community_content

import android.view.View
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.BackStackActivity

abstract class QuestionDetailActivityProvider : BackStackActivity() {

    abstract fun isEditAnswerModeActive() : Boolean

    abstract fun updatePostOptionChooserDialog(question: Question)

    abstract fun getAddAttachmentListener() : View.OnClickListener?

    abstract fun createComment()

}
