/*
 * Bundles the text, link and kind of content to share; all three are set once in the constructor
 * and only read afterwards.
 */
package de.gallenor.veed.entities;

public class ShareItem {

    /**
     * Says which kind of content the link points at.
     */
    public enum ShareItemType {
        DOCUMENT, POST, FLASHCARD, USER;
    }

    private String text;
    private String shareLink;
    private ShareItemType shareItemType;

    public ShareItem(String text, String shareLink, ShareItemType shareItemType) {
        this.text = text;
        this.shareLink = shareLink;
        this.shareItemType = shareItemType;
    }

    public String getText() {
        return text;
    }

    public String getShareLink() {
        return shareLink;
    }

    public ShareItemType getShareItemType() {
        return shareItemType;
    }
}
