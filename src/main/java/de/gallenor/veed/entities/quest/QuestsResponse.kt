/*
 * Gson-mapped quest list response: the quest_list object becomes info and the quests array is
 * parsed into Quest entries.
 */
package de.gallenor.veed.entities.quest

import com.google.gson.annotations.SerializedName

class QuestsResponse {
    @SerializedName("quest_list")
    val info: QuestInfo = QuestInfo()

    @SerializedName("quests")
    val quests: ArrayList<Quest> = arrayListOf()

    inner class QuestInfo {
        @SerializedName("quest_list_id")
        var id: Int = 0

        @SerializedName("name")
        var name: String = ""

        @SerializedName("status")
        var status: String = ""
    }
}
