/*
 * Describes one change to a piece of content: a create, update or delete. Each constructor fills
 * exactly one payload field and sets contentType to match it, leaving the rest null or 0. A
 * receiver should switch on getContentType and then read only the matching getter. Every event
 * carries its operation type.
 */
package de.gallenor.veed.entities.eventbus;

import de.gallenor.veed.entities.career.CareerCornerJob;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.flash_cards.FlashCard;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.study_list.StudyListItem;

public class ContentCUDEvent
{
    /**
     * Tells which single payload field below is filled; only the constructors set it.
     */
    private ContentType contentType;
    private Question question;
    private Answer answer;
    private Document document;
    private FlashCardStack flashCardStack;
    private FlashCard flashCard;
    private StudyListItem studyListItem;

    /**
     * questionId and questionType are filled only by the answer constructor.
     */
    private int questionId;
    private String questionType;

    private CareerCornerJob careerCornerJob;
    /**
     * Only the career corner job constructor sets this; other events leave it at 0.
     */
    private int action;

    public enum ContentType
    {
        QUESTION,
        ANSWER,
        DOCUMENT,
        FLASHCARD_STACK,
        FLASHCARD,
        VIBE_JOB,
        STUDY_LIST_ITEM
    }

    public enum OperationType
    {
        // Operation Types
        CREATE,
        UPDATE,
        DELETE,
        /**
         * CREATE_NSFW is a separate creation variant, so a receiver that checks only CREATE will
         * not match it.
         */
        CREATE_NSFW
    }

    private OperationType operationType;

    public ContentCUDEvent(OperationType operationType, Question question)
    {
        this.contentType = ContentType.QUESTION;
        this.question = question;
        this.operationType = operationType;
    }

    /**
     * Records the id and type of the question the answer belongs to, together with the answer
     * itself.
     */
    public ContentCUDEvent(OperationType operationType, int questionId, String questionType, Answer answer)
    {
        this.contentType = ContentType.ANSWER;
        this.questionId = questionId;
        this.questionType = questionType;
        this.answer = answer;
        this.operationType = operationType;
    }

    public ContentCUDEvent(OperationType operationType, Document document)
    {
        this.contentType = ContentType.DOCUMENT;
        this.document = document;
        this.operationType = operationType;
    }

    /**
     * Stacks and single cards have separate constructors, so a stack change and a card change are
     * told apart by contentType.
     */
    public ContentCUDEvent(OperationType operationType, FlashCardStack flashCardStack)
    {
        this.contentType = ContentType.FLASHCARD_STACK;
        this.flashCardStack = flashCardStack;
        this.operationType = operationType;
    }

    public ContentCUDEvent(OperationType operationType, FlashCard flashCard)
    {
        this.contentType = ContentType.FLASHCARD;
        this.flashCard = flashCard;
        this.operationType = operationType;
    }

    /**
     * For career corner jobs
     */
    public ContentCUDEvent(OperationType operationType, CareerCornerJob careerCornerJob, int action)
    {
        this.contentType = ContentType.VIBE_JOB;
        this.careerCornerJob = careerCornerJob;
        this.operationType = operationType;
        this.action = action;
    }

    public ContentCUDEvent(OperationType operationType, StudyListItem studyListItem)
    {
        this.contentType = ContentType.STUDY_LIST_ITEM;
        this.studyListItem = studyListItem;
        this.operationType = operationType;
    }

    /**
     * Read this first, because the getters for other content types return null or 0 on this event.
     */
    public ContentType getContentType()
    {
        return contentType;
    }

    public Question getQuestion()
    {
        return question;
    }

    public Answer getAnswer()
    {
        return answer;
    }

    public Document getDocument()
    {
        return document;
    }

    public FlashCardStack getFlashCardStack()
    {
        return flashCardStack;
    }

    public FlashCard getFlashCard()
    {
        return flashCard;
    }

    public StudyListItem getStudyListItem() {
        return studyListItem;
    }

    public CareerCornerJob getCareerCornerJob()
    {
        return careerCornerJob;
    }

    public int getAction()
    {
        return action;
    }

    /**
     * Meaningful only on ANSWER events; elsewhere it stays 0.
     */
    public int getQuestionId()
    {
        return questionId;
    }

    public String getQuestionType()
    {
        return questionType;
    }

    public OperationType getOperationType()
    {
        return operationType;
    }
}
