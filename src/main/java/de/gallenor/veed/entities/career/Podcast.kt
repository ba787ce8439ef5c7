/*
 * Podcast record filled by Gson from snake_case JSON keys, holding plain and HTML descriptions, an
 * image URL and Spotify link data.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class Podcast {
    @SerializedName("id")
    var id: Int? = 0
    @SerializedName("name")
    var name: String? = null
    @SerializedName("description_text")
    var description: String? = null
    @SerializedName("html_description")
    var htmlDescription: String? = null
    @SerializedName("image_url")
    var image: String? = null
    @SerializedName("spotify_url")
    var spotifyUrl: String? = null
    @SerializedName("spotify_id")
    var spotifyId: String? = null
    @SerializedName("release_date")
    var releaseDate: String? = null
}
