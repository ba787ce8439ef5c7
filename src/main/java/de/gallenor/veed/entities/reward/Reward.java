/*
 * Describes a reward entry read by Gson from the server: ids, product data, images, point values,
 * ordering flags and a nested RewardType whose address, size and model flags come from the JSON.
 * RewardResponse wraps the rewards array of a list response. isPremiumSubscriptionReward has no
 * JSON key, so it stays false after parsing until setPremiumSubscriptionReward changes it locally.
 */
package de.gallenor.veed.entities.reward;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Reward implements Serializable {

    @SerializedName("active")
    private boolean active;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("id")
    private int id;
    @SerializedName("pricing_id")
    private int pricingId;
    @SerializedName("product_code")
    private String productCode;
    @SerializedName("image")
    private String image;
    @SerializedName("image_top")
    private String imageTop;
    /**
     * The JSON key is toporder, all lower case, unlike the snake_case keys around it.
     */
    @SerializedName("toporder")
    private boolean topOrder;
    @SerializedName("link")
    private String link;
    @SerializedName("points")
    private int points;
    @SerializedName("reward_type")
    private int rewardTypeId;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("value")
    private int value;
    /**
     * Package-private, unlike the other fields; its key is camelCase, as is remainingPoints below.
     */
    @SerializedName("canOrder")
    boolean canOrder;
    @SerializedName("remainingPoints")
    private int remainingPoints;
    @SerializedName("name")
    private String name;
    @SerializedName("text")
    private String text;
    @SerializedName("is_reward")
    private boolean isReward;
    /**
     * A nested object, while reward_type above holds only the numeric type id.
     */
    @SerializedName("type")
    private RewardType rewardType;
    @SerializedName("is_sustainable")
    private boolean isSustainable;

    private boolean isPremiumSubscriptionReward = false;

    /**
     * Non-static inner class; its three flags are plain booleans read from the address, size and
     * model keys.
     */
    public class RewardType implements Serializable{
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String typeName;
        @SerializedName("address")
        private boolean address;
        @SerializedName("size")
        private boolean size;
        @SerializedName("model")
        private boolean model;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isAddress() {
            return address;
        }

        public boolean isSize() {
            return size;
        }

        public boolean isModel() {
            return model;
        }
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getPricingId() {
        return pricingId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getImage() {
        return image;
    }

    public String getImageTop() {
        return imageTop;
    }

    public boolean isTopOrder() {
        return topOrder;
    }

    public boolean isActive() {
        return active;
    }

    public String getLink() {
        return link;
    }

    public int getRewardTypeId() {
        return rewardTypeId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getValue() {
        return value;
    }

    public boolean isCanOrder() {
        return canOrder;
    }

    public int getRemainingPoints() {
        return remainingPoints;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isReward() {
        return isReward;
    }

    public RewardType getRewardType() {
        return rewardType;
    }

    public boolean isSustainable()
    {
        return isSustainable;
    }

    public boolean isPremiumSubscriptionReward() {
        return isPremiumSubscriptionReward;
    }

    public void setPremiumSubscriptionReward(boolean premiumSubscriptionReward) {
        isPremiumSubscriptionReward = premiumSubscriptionReward;
    }

    /**
     * Envelope for a list response: the rewards key holds the array of Reward objects. getRewards
     * returns the list itself, which Gson leaves null if the key is missing.
     */
    public class RewardResponse
    {
        @SerializedName("rewards")
        ArrayList<Reward> rewards;

        public ArrayList<Reward> getRewards() {
            return rewards;
        }
    }
}
