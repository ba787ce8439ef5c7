package de.gallenor.veed.entities.flash_cards;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.Favorite;
import de.gallenor.veed.entities.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A flashcard set with its cards. Several getters are other names for the same field: title and
 * contentName, semester and semesterName, userData and creator, studiesCount and
 * downloadsAndViews, isFollowed, isUserFollow and isFavoured, userReport and hasReported.
 */
public class FlashCardStack implements Serializable, Favorite
{
    public static final String CONTENT_TYPE = "flashcard";

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("flashcards")
    private ArrayList<FlashCard> flashCardList = new ArrayList<>();

    @SerializedName("cards_count")
    private int cardsCount;

    @SerializedName("tags")
    private ArrayList<String> tags;

    @SerializedName("course_id")
    private Integer courseId;

    @SerializedName("course_name")
    private String courseName = "";

    @SerializedName("university_id")
    private Integer universityId;

    @SerializedName("university_name")
    private String universityName;

    @SerializedName("semester")
    private String semesterName;

    @SerializedName("semester_id")
    private int semesterId;

    @SerializedName("professor")
    private String professor;

    @SerializedName("language_name")
    private String languageName;

    @SerializedName("language_code")
    private String languageCode;

    @SerializedName("user_data")
    private User userData;

    @SerializedName("is_owner")
    private boolean isOwner;

    @SerializedName("is_public")
    private boolean isPublic;

    @SerializedName("is_anon")
    private boolean isAnon;

    @SerializedName("is_followed")
    private boolean isFollowed;

    @SerializedName("followers_count")
    private int followCount;

    @SerializedName("bookmarks_count")
    private int bookmarksCount;

    @SerializedName("studies_count")
    private int downloadsAndViews;

    @SerializedName("time")
    private String time = "";

    @SerializedName("link")
    private String link;

    @SerializedName("up_votes")
    private int upvotes;

    @SerializedName("down_votes")
    private int downvotes;

    @SerializedName("user_vote")
    private String uservote;

    @SerializedName("avg_star_score")
    private float starScore;

    @SerializedName("user_star_vote")
    private float userStarScore;

    @SerializedName("rating")
    private int numberRatings;

    @SerializedName("has_reported")
    private boolean userReport;

    @SerializedName("is_ai_content")
    private boolean isAiContent;

    @SerializedName("user_stats")
    private FlashCardUserStats userStats;

    public FlashCardStack()
    {
    }

    /**
     * Copies the set; the card and tag lists are new lists holding the same items.
     */
    public FlashCardStack(FlashCardStack other)
    {
        id = other.id;
        title = other.title;
        description = other.description;
        flashCardList = other.flashCardList != null ? new ArrayList<>(other.flashCardList) : new ArrayList<>();
        cardsCount = other.cardsCount;
        tags = other.tags != null ? new ArrayList<>(other.tags) : null;
        courseId = other.courseId;
        courseName = other.courseName;
        universityId = other.universityId;
        universityName = other.universityName;
        semesterName = other.semesterName;
        semesterId = other.semesterId;
        professor = other.professor;
        languageName = other.languageName;
        languageCode = other.languageCode;
        userData = other.userData;
        isOwner = other.isOwner;
        isPublic = other.isPublic;
        isAnon = other.isAnon;
        isFollowed = other.isFollowed;
        followCount = other.followCount;
        bookmarksCount = other.bookmarksCount;
        downloadsAndViews = other.downloadsAndViews;
        time = other.time;
        link = other.link;
        upvotes = other.upvotes;
        downvotes = other.downvotes;
        uservote = other.uservote;
        starScore = other.starScore;
        userStarScore = other.userStarScore;
        numberRatings = other.numberRatings;
        userReport = other.userReport;
        isAiContent = other.isAiContent;
        userStats = other.userStats;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContentName() { return title; }

    public void setContentName(String contentName) { this.title = contentName; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public ArrayList<FlashCard> getFlashCardList() { return flashCardList; }

    public void setFlashCardList(ArrayList<FlashCard> flashCardList) { this.flashCardList = flashCardList; }

    public int getCardsCount() { return cardsCount; }

    public void setCardsCount(int cardsCount) { this.cardsCount = cardsCount; }

    public ArrayList<String> getTags() { return tags; }

    public void setTags(ArrayList<String> tags) { this.tags = tags; }

    public Integer getCourseId() { return courseId; }

    public void setCourseId(Integer courseId) { this.courseId = courseId; }

    public String getCourseName() { return courseName; }

    public void setCourseName(String courseName) { this.courseName = courseName; }

    public Integer getUniversityId() { return universityId; }

    public void setUniversityId(Integer universityId) { this.universityId = universityId; }

    public String getUniversityName() { return universityName; }

    public void setUniversityName(String universityName) { this.universityName = universityName; }

    public String getSemesterName() { return semesterName; }

    public void setSemesterName(String semesterName) { this.semesterName = semesterName; }

    public String getSemester() { return semesterName; }

    public void setSemester(String semester) { this.semesterName = semester; }

    public int getSemesterId() { return semesterId; }

    public void setSemesterId(int semesterId) { this.semesterId = semesterId; }

    public String getProfessor() { return professor; }

    public void setProfessor(String professor) { this.professor = professor; }

    public String getLanguageName() { return languageName; }

    public void setLanguageName(String languageName) { this.languageName = languageName; }

    public String getLanguageCode() { return languageCode; }

    public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }

    public User getUserData() { return userData; }

    public void setUserData(User userData) { this.userData = userData; }

    public User getCreator() { return userData; }

    public boolean isOwner() { return isOwner; }

    public void setOwner(boolean owner) { isOwner = owner; }

    public boolean isPublic() { return isPublic; }

    public void setPublic(boolean isPublic) { this.isPublic = isPublic; }

    public boolean isAnon() { return isAnon; }

    public void setAnon(boolean anon) { isAnon = anon; }

    public void setIsAnon(boolean anon) { isAnon = anon; }

    public boolean isFollowed() { return isFollowed; }

    public void setFollowed(boolean followed) { isFollowed = followed; }

    public boolean isUserFollow() { return isFollowed; }

    public void setUserFollow(boolean userFollow) { isFollowed = userFollow; }

    @Override
    public boolean isFavoured() { return isFollowed; }

    @Override
    public void setFavoured(boolean favoured) { isFollowed = favoured; }

    public int getFollowCount() { return followCount; }

    public void setFollowCount(int followCount) { this.followCount = followCount; }

    public int getBookmarksCount() { return bookmarksCount; }

    public void setBookmarksCount(int bookmarksCount) { this.bookmarksCount = bookmarksCount; }

    public int getDownloadsAndViews() { return downloadsAndViews; }

    public int getStudiesCount() { return downloadsAndViews; }

    public void setStudiesCount(int studiesCount) { this.downloadsAndViews = studiesCount; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getUploadTimeString() { return time; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public int getUpvotes() { return upvotes; }

    public void setUpvotes(int upvotes) { this.upvotes = upvotes; }

    public int getDownvotes() { return downvotes; }

    public void setDownvotes(int downvotes) { this.downvotes = downvotes; }

    /**
     * "up", "down" or empty/null when the user has not voted.
     */
    public String getUservote() { return uservote; }

    public void setUservote(String uservote) { this.uservote = uservote; }

    public boolean hasVotes() { return upvotes > 0 || downvotes > 0; }

    public float getStarScore() { return starScore; }

    public void setStarScore(float starScore) { this.starScore = starScore; }

    public float getUserStarScore() { return userStarScore; }

    public void setUserStarScore(float userStarScore) { this.userStarScore = userStarScore; }

    public int getNumberRatings() { return numberRatings; }

    public void setNumberRatings(int numberRatings) { this.numberRatings = numberRatings; }

    public boolean getUserReport() { return userReport; }

    public boolean isUserReport() { return userReport; }

    public void setUserReport(boolean userReport) { this.userReport = userReport; }

    public boolean isHasReported() { return userReport; }

    public void setHasReported(boolean hasReported) { this.userReport = hasReported; }

    public boolean isAiContent() { return isAiContent; }

    public void setAiContent(boolean aiContent) { isAiContent = aiContent; }

    public FlashCardUserStats getUserStats() { return userStats; }

    public void setUserStats(FlashCardUserStats userStats) { this.userStats = userStats; }

    public String getContentType() { return CONTENT_TYPE; }

    /**
     * Key under which a selected set is kept in the multi-selection of AppDataHolder.
     */
    public String getKeyForMultiSelection() { return CONTENT_TYPE + "_" + id; }
}
