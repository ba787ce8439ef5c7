/*
 * Stores the AI content result in a shared reference and passes it, with the document details
 * already held in the other reference, to the fragment's documentDataLoaded.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class LoadDocumentDataObserver(private val studyMaterialAIContent: Ref.ObjectRef<StudyMaterialAIContent>,
                               private val fragment: DocumentDetailFragment,
                               private val documentDetails:  Ref.ObjectRef<DocumentDetails>
): Observer<StudyMaterialAIContent> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: StudyMaterialAIContent) {
        studyMaterialAIContent.element = response
        fragment.documentDataLoaded(response, documentDetails.element)
    }

    /**
     * On error, a fallback content marked NO_AI_CONTENT takes the result's place.
     * documentDataLoaded is still called, so the screen continues without AI content instead of
     * stalling.
     */
    override fun onError(e: Throwable) {
        val content = StudyMaterialAIContent()
        content.setAiContentStatus(StudyMaterialAIContent.AiContentStatus.NO_AI_CONTENT)
        studyMaterialAIContent.element = content
        fragment.documentDataLoaded(studyMaterialAIContent.element, documentDetails.element)
    }

    override fun onComplete() {}
}
