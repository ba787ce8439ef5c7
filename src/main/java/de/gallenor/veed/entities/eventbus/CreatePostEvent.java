/*
 * Event carrying a post id and type together with a question flag and an edit flag, all set once
 * in the constructor and read through getters.
 */
package de.gallenor.veed.entities.eventbus;

public class CreatePostEvent {
    private int postId;
    private boolean isQuestion;
    private String type;
    private boolean isEdit;

    public CreatePostEvent(int postId, String type, boolean isQuestion, boolean isEdit) {
        this.postId = postId;
        this.isQuestion = isQuestion;
        this.type = type;
        this.isEdit = isEdit;
    }

    public int getPostId() {
        return postId;
    }

    public String getType() {
        return type;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isQuestion() {
        return isQuestion;
    }
}
