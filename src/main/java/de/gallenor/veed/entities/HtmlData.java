/*
 * Carries a title and an HTML body that Gson reads from the JSON keys title and body.
 */
package de.gallenor.veed.entities;

import com.google.gson.annotations.SerializedName;

public class HtmlData {
    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String htmlBody;

    public String getTitle() {
        return title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }
}
