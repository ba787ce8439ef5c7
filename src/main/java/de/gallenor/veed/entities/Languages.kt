/*
 * Gson model for a language list, plus a helper that turns the list into spinner entries. Each
 * language becomes a SelectableSpinner with its name, code and id. It goes in section 0 if marked
 * top and in section 1 otherwise, and input order is kept. When headers are requested, a sticky
 * header is inserted before the first entry of each non-empty section.
 */
package de.gallenor.veed.entities

import android.content.Context

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.R
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.selectable.StickySelectableSpinner

import java.io.Serializable

class Languages {
    /**
     * Inner class, so each Language instance holds a reference to an outer Languages.
     */
    inner class Language: Serializable {
        @SerializedName("id")
        var id: Int = 0
        @SerializedName("is_top")
        var isTop: Boolean = false
        @SerializedName("name")
        var name: String = ""
        @SerializedName("code")
        var code: String = ""
    }

    @SerializedName("data")
    var data: ArrayList<Language> = ArrayList()

    companion object {
        fun getSelectableSpinnerList(context: Context, languages: ArrayList<Language>, withHeaders: Boolean): ArrayList<SelectableSpinner> {
            val entityList = ArrayList<SelectableSpinner>()

            for (language in languages) {
                val selectableSpinner = SelectableSpinner(
                    language.name,
                    language.code,
                    language.id
                )

                selectableSpinner.sectionId = if (language.isTop) 0 else 1

                entityList.add(selectableSpinner)
            }

            if (withHeaders) {
                // The top header is inserted first, so the later search for section 1 sees the
                // shifted positions. For example, sections [0, 1, 0] become [H0, 0, 1, 0], then H1
                // goes in at index 2. Headers precede only the first entry of a section; entries
                // are not regrouped.
                var indexTopSection = entityList.indexOfFirst { it.sectionId == 0 }
                if (indexTopSection > -1) {
                    val mostCommonItem =
                        StickySelectableSpinner(context.getString(R.string.most_common), "", -10, true)
                    mostCommonItem.sectionId = 0

                    entityList.add(indexTopSection, mostCommonItem)
                }

                var indexOtherSection = entityList.indexOfFirst { it.sectionId == 1 }
                if (indexOtherSection > -1) {
                    val mostCommonItem =
                        StickySelectableSpinner(context.getString(R.string.all), "", -11, true)
                    mostCommonItem.sectionId = 1

                    entityList.add(indexOtherSection, mostCommonItem)
                }
            }

            return entityList
        }
    }
}
