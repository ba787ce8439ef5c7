/*
 * Maps the earnings JSON with Gson into a list of title and value string pairs, a hint and a total
 * string. The total is taken as sent and never summed from the items, and all members are
 * read-only.
 */
package de.gallenor.veed.entities.ke;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeEarnings {

    @SerializedName("earnings")
    private List<KeEarningItem> earningItems;
    @SerializedName("hint")
    private String hint;
    @SerializedName("earnings_total")
    private String total;

    public List<KeEarningItem> getEarningItems() {
        return earningItems;
    }

    public String getHint() {
        return hint;
    }

    public String getTotal() {
        return total;
    }

    public class KeEarningItem {
        @SerializedName("title")
        private String title;
        @SerializedName("value")
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

}
