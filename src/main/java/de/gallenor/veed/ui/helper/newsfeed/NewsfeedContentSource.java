/*
 * A Serializable holder for what a newsfeed source is: its id, name, content type, subscription
 * state, subscriber count, share data and UI selection. The constructors set the core fields. The
 * group type, root page selection, subscription, subscriber count and share data can be changed
 * later through setters. isShareable and containsDocuments derive answers only from the stored
 * fields.
 */
package de.gallenor.veed.ui.helper.newsfeed;

import de.gallenor.veed.entities.group.Group;

import java.io.Serializable;

/**
 * Describes the source that newsfeed content belongs to.
 */
public class NewsfeedContentSource implements Serializable {

    public enum RootPageSelectionType {
        FEED,
        PNP,
        SEARCH
    }

    public enum ContentSection {
        DEFAULT,
        DOCUMENTS,
        FLASHCARDS
    }

    /**
     * One shared, mutable static instance with id -1, empty name and share strings, GENERAL type
     * and subscribed; setters called on it change it for every holder, and it is never shareable
     * because its share strings are empty.
     */
    public static NewsfeedContentSource defaultContentSource = new NewsfeedContentSource(-1, "", -1, "", "", NewsfeedContentType.GENERAL, true);

    private int contentSourceId;
    /**
     * Null until setGroupType is called, since no constructor sets it.
     */
    private Group.GroupType groupType;
    private String contentSourceName;
    private NewsfeedContentType newsfeedContentType;
    /**
     * These defaults are overwritten by every constructor, which always assigns both fields.
     */
    private boolean userSubscribed = true;
    private int subscriberCount = -1;
    private String shareLink;
    private String shareSubject;
    /**
     * No constructor sets this, so every instance starts at FEED until the setter is called.
     */
    private RootPageSelectionType rootPageSelectionType = RootPageSelectionType.FEED;
    /**
     * Null unless the eight-argument constructor is used.
     */
    private ContentSection contentSection;

    /**
     * Delegates with empty share strings, so isShareable stays false until both setters supply
     * non-empty values.
     */
    public NewsfeedContentSource(int id, String name, int subscriberCount, NewsfeedContentType newsfeedContentType, boolean subscribed) {
        this(id, name, subscriberCount, "", "", newsfeedContentType, subscribed);
    }

    public NewsfeedContentSource(int id, String name, int subscriberCount, String shareLink, String shareSubject, NewsfeedContentType newsfeedContentType, boolean subscribed) {
        this.contentSourceId = id;
        this.contentSourceName = name;
        this.newsfeedContentType = newsfeedContentType;
        this.userSubscribed = subscribed;
        this.subscriberCount = subscriberCount;
        this.shareLink = shareLink;
        this.shareSubject = shareSubject;
    }

    /**
     * Repeats the seven-argument body instead of delegating, so a field added to one constructor
     * must be added to the other by hand.
     */
    public NewsfeedContentSource(int id, String name, int subscriberCount, String shareLink, String shareSubject, NewsfeedContentType newsfeedContentType, boolean subscribed, ContentSection contentSection) {
        this.contentSourceId = id;
        this.contentSourceName = name;
        this.newsfeedContentType = newsfeedContentType;
        this.userSubscribed = subscribed;
        this.subscriberCount = subscriberCount;
        this.shareLink = shareLink;
        this.shareSubject = shareSubject;
        this.contentSection = contentSection;
    }

    public int getContentSourceId() {
        return contentSourceId;
    }

    public Group.GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(Group.GroupType groupType) {
        this.groupType = groupType;
    }

    public String getContentSourceName() {
        return contentSourceName;
    }

    public NewsfeedContentType getNewsfeedContentType() {
        return newsfeedContentType;
    }

    public boolean isUserSubscribed() {
        return userSubscribed;
    }

    public void setUserSubscribed(boolean userSubscribed) {
        this.userSubscribed = userSubscribed;
    }

    public int getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(int subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public boolean isShareable(){
        // The null checks come first so length is never called on null; both strings must be
        // non-empty, e.g. a link with an empty subject gives false.
        return shareLink != null && shareSubject != null && shareLink.length() > 0 && shareSubject.length() > 0;
    }

    public boolean containsDocuments() {
        // Only these three document types return true; every other type, and a null type, gives
        // false.
        return newsfeedContentType == NewsfeedContentType.COURSE_DOCUMENTS || newsfeedContentType == NewsfeedContentType.MY_DOCUMENTS
                || newsfeedContentType == NewsfeedContentType.MY_FOLLOWED_DOCUMENTS;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public ContentSection getContentSection() {
        return contentSection;
    }

    public RootPageSelectionType getRootPageSelectionType(){
        return rootPageSelectionType;
    }

    public void setRootPageSelectionType(RootPageSelectionType rootPageSelectionType) {
        this.rootPageSelectionType = rootPageSelectionType;
    }
}
