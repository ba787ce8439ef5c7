/*
 * Gson-mapped bonus package with an availability flag, a title and its item list; it has getters
 * only, and bonusItems stays null when the JSON has no items key.
 */
package de.gallenor.veed.entities.ke;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BonusPackage {

    @SerializedName("available")
    private boolean available;
    @SerializedName("items")
    private List<BonusItem> bonusItems;
    @SerializedName("title")
    private String title;



    public List<BonusItem> getBonusItems() {
        return bonusItems;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return available;
    }
}
