package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of users (followed users, top contributors).
 */
public class UserFeed {
    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("users")
    private List<User> users = new ArrayList<>();

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Never null: a missing list reads as empty.
     */
    public List<User> getUsers() {
        return users != null ? users : new ArrayList<>();
    }
}
