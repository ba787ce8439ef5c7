/*
 * Maps the dashboard JSON response with Gson: status and earnings strings, bonus packages,
 * per-contract and per-period activity counters, and two nested challenge sections. Every member
 * is read-only from outside, so values come only from deserialization, and getGroupFaqId is the
 * one getter that alters what it returns. The nested GoldChallenges and GoldPlusChallenges pair
 * each current count with a goal field, and some with a tooltip string. Their completed flags are
 * read from the JSON, not computed from those pairs.
 */
package de.gallenor.veed.entities.ke;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeDashboardData {
    @SerializedName("2nd_bonus_condition")
    private String bonusCondition;
    @SerializedName("bonuses")
    private List<BonusPackage> bonusPackages;
    @SerializedName("current_period")
    private String currentPeriodString;
    @SerializedName("first_upload_bonus")
    private String firstUploadCurrencyString;
    @SerializedName("gold_challenges")
    private GoldChallenges goldChallenges;
    @SerializedName("gold+_challenges")
    private GoldPlusChallenges goldPlusChallenges;
    /**
     * If the key is missing, this stays 0 and getGroupFaqId turns it into 10; a value of -3 also
     * yields 10, while 7 is returned as 7.
     */
    @SerializedName("ke_group_faq_id")
    private int groupFaqId;
    @SerializedName("ke_handbook_url")
    private String keHandbookUrl;
    @SerializedName("ke_status")
    private String keStatus;
    /**
     * Money and period values are kept as the strings that were sent; nothing here parses them or
     * does arithmetic on them.
     */
    @SerializedName("money_earned")
    private String moneyEarned;
    @SerializedName("period_end")
    private String periodEnd;
    /**
     * Read straight from the response; nothing in this class checks it before the other getters
     * return their values.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * The counters come in pairs over two scopes: the four contract totals here and the four
     * period totals below. Each is mapped from its own key and never derived from another.
     */
    @SerializedName("downloads_generated_for_contract_files")
    private int totalContractGeneratedDownloads;
    @SerializedName("people_invited_during_contract")
    private int totalContractInvites;
    @SerializedName("number_of_posts_per_contract")
    private int totalContractPosts;
    @SerializedName("number_of_shared_documents_per_contract")
    private int totalContractUploads;
    @SerializedName("downloads_generated_per_period")
    private int totalPeriodGeneratedDownloads;
    @SerializedName("people_invited_during_period")
    private int totalPeriodInvites;
    @SerializedName("number_of_posts_per_period")
    private int totalPeriodPosts;
    @SerializedName("number_of_shared_documents_per_period")
    private int totalPeriodUploads;

    /**
     * The initializer keeps false when the key is absent, because Gson leaves fields the JSON does
     * not mention at their constructed value.
     */
    @SerializedName("has_contract_upload")
    private boolean hasContractUploads = false;

    public String getBonusCondition() {
        return bonusCondition;
    }

    public List<BonusPackage> getBonusPackages() {
        return bonusPackages;
    }

    public String getCurrentPeriodString() {
        return currentPeriodString;
    }

    public String getFirstUploadCurrencyString() {
        return firstUploadCurrencyString;
    }

    public GoldChallenges getGoldChallenges() {
        return goldChallenges;
    }

    public GoldPlusChallenges getGoldPlusChallenges() {
        return goldPlusChallenges;
    }

    public int getGroupFaqId() {
        // Falls back to group 10 when no valid id is set
        if(this.groupFaqId <= 0){
            return 10;
        } else {
            return  this.groupFaqId;
        }
    }

    public String getKeHandbookUrl() {
        return keHandbookUrl;
    }

    public String getKeStatus() {
        return keStatus;
    }

    public String getMoneyEarned() {
        return moneyEarned;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public int getTotalContractGeneratedDownloads() {
        return totalContractGeneratedDownloads;
    }

    public int getTotalContractInvites() {
        return totalContractInvites;
    }

    public int getTotalContractPosts() {
        return totalContractPosts;
    }

    public int getTotalContractUploads() {
        return totalContractUploads;
    }

    public int getTotalPeriodGeneratedDownloads() {
        return totalPeriodGeneratedDownloads;
    }

    public int getTotalPeriodInvites() {
        return totalPeriodInvites;
    }

    public int getTotalPeriodPosts() {
        return totalPeriodPosts;
    }

    public int getTotalPeriodUploads() {
        return totalPeriodUploads;
    }

    public boolean hasContractUploads() {
        return hasContractUploads;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * A non-static inner class, so code outside Gson can only create one through an enclosing
     * KeDashboardData instance. It has exactly one getter per field.
     */
    public class GoldChallenges {
        @SerializedName("completed")
        private boolean completed;
        /**
         * daysGoal and daysLeft are separate counts from the JSON; daysLeft is not derived from
         * endDate in this class.
         */
        @SerializedName("days_goal")
        private int daysGoal;
        @SerializedName("days_left")
        private int daysLeft;
        @SerializedName("end_date")
        private String endDate;
        @SerializedName("google_drive_url")
        private String googleDriveUrl;

        /**
         * Each metric is followed by its goal, so progress such as 3 of 5 posts comes from posts
         * and postsGoal; no ratio is stored here.
         */
        @SerializedName("posts")
        private int posts;
        @SerializedName("posts_goal")
        private int postsGoal;
        @SerializedName("posts_tooltip")
        private String postsTooltip;

        /**
         * Shared documents have no tooltip field, unlike the two post metrics.
         */
        @SerializedName("shared_documents")
        private int sharedDocuments;
        @SerializedName("shared_documents_goal")
        private int sharedDocumentsGoal;

        @SerializedName("socialmedia_posts")
        private int socialMediaPosts;
        @SerializedName("socialmedia_posts_goal")
        private int socialMediaPostsGoal;
        @SerializedName("socialmedia_posts_tooltip")
        private String socialMediaPostsTooltip;

        public int getDaysGoal() {
            return daysGoal;
        }

        public int getDaysLeft() {
            return daysLeft;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getGoogleDriveUrl() {
            return googleDriveUrl;
        }

        public int getPosts() {
            return posts;
        }

        public int getPostsGoal() {
            return postsGoal;
        }

        public String getPostsTooltip() {
            return postsTooltip;
        }

        public int getSharedDocuments() {
            return sharedDocuments;
        }

        public int getSharedDocumentsGoal() {
            return sharedDocumentsGoal;
        }

        public int getSocialMediaPosts() {
            return socialMediaPosts;
        }

        public int getSocialMediaPostsGoal() {
            return socialMediaPostsGoal;
        }

        public String getSocialMediaPostsTooltip() {
            return socialMediaPostsTooltip;
        }

        public boolean isCompleted() {
            return completed;
        }
    }

    /**
     * Same inner-class layout as GoldChallenges, but with referral, promotion and gold-status
     * metrics; it also adds two accessors at the end that repeat existing getters.
     */
    public class GoldPlusChallenges {
        @SerializedName("achieved_gold_statuses")
        private int achievedGoldStatuses;
        /**
         * The Java name adds an achieved prefix that the key gold_statuses_goal lacks. Renaming
         * the field does not affect mapping, but changing the annotation value would stop it being
         * filled.
         */
        @SerializedName("gold_statuses_goal")
        private int achievedGoldStatusesGoal;
        @SerializedName("achieved_gold_statuses_tooltip")
        private String achievedGoldStatusesTooltip;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("course_experts_referred")
        private int courseExpertsReferred;
        @SerializedName("days_goal")
        private int daysGoal;
        @SerializedName("days_left")
        private int daysLeft;
        @SerializedName("end_date")
        private String endDate;
        @SerializedName("promotion_tooltip")
        private String promotionTooltip;
        /**
         * Maps the singular key promotion to a plural field name, and promotionsGoal likewise maps
         * promotion_goal.
         */
        @SerializedName("promotion")
        private int promotions;
        @SerializedName("promotion_goal")
        private int promotionsGoal;
        /**
         * Unlike most counts here, quizzes has no goal or tooltip field beside it.
         */
        @SerializedName("quizzes_created")
        private int quizzes;
        /**
         * A goal separate from referredUsersGoal, mapped from its own key; nothing here ties the
         * two together.
         */
        @SerializedName("referred_10_users_goal")
        private int referred10UsersGoal;
        @SerializedName("referred_course_expert_goal")
        private int referredCourseExpertGoal;
        @SerializedName("referred_course_expert_tooltip")
        private String referredCourseExpertsTooltip;
        @SerializedName("referred_users")
        private int referredUsers;
        @SerializedName("referred_users_goal")
        private int referredUsersGoal;
        @SerializedName("referred_users_tooltip")
        private String referredUsersTooltip;

        public int getAchievedGoldStatuses() {
            return achievedGoldStatuses;
        }

        public int getAchievedGoldStatusesGoal() {
            return achievedGoldStatusesGoal;
        }

        public String getAchievedGoldStatusesTooltip() {
            return achievedGoldStatusesTooltip;
        }

        public int getCourseExpertsReferred() {
            return courseExpertsReferred;
        }

        public int getDaysGoal() {
            return daysGoal;
        }

        public int getDaysLeft() {
            return daysLeft;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPromotionTooltip() {
            return promotionTooltip;
        }

        public int getPromotions() {
            return promotions;
        }

        public int getPromotionsGoal() {
            return promotionsGoal;
        }

        public int getQuizzes() {
            return quizzes;
        }

        public int getReferred10UsersGoal() {
            return referred10UsersGoal;
        }

        public int getReferredCourseExpertGoal() {
            return referredCourseExpertGoal;
        }

        public String getReferredCourseExpertsTooltip() {
            return referredCourseExpertsTooltip;
        }

        public int getReferredUsers() {
            return referredUsers;
        }

        public int getReferredUsersGoal() {
            return referredUsersGoal;
        }

        public String getReferredUsersTooltip() {
            return referredUsersTooltip;
        }

        public boolean isCompleted() {
            return completed;
        }

        /**
         * Returns the same field as getReferredUsers, and referredUsersGoal below mirrors
         * getReferredUsersGoal, so each pair of accessors reads one value.
         */
        public int referredUsers() {
            return referredUsers;
        }

        public int referredUsersGoal() {
            return referredUsersGoal;
        }
    }

}
