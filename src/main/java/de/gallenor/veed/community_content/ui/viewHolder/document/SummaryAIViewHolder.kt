/*
 * Shows one AI summary paragraph: its title, and its content strings joined into one text with a
 * blank line between each pair.
 */
package de.gallenor.veed.community_content.ui.viewHolder.document

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.databinding.ViewholderSummaryAiBinding
import de.gallenor.veed.entities.document.StudyMaterialAIContent

class SummaryAIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderSummaryAiBinding.bind(itemView)

    fun setContent(paragraph: StudyMaterialAIContent.Paragraphs) {

        binding.textViewTitle.text = paragraph.title
        var stringBuilder = ""
        // Null or empty content leaves the body text empty. For example, ["A", "B"] becomes A, two
        // newlines, B. The separator depends on whether any text has been gathered so far, so
        // empty leading entries add no blank lines.
        if (paragraph.content != null && paragraph.content?.size != null && paragraph.content?.size!! > 0){
            for (contentParagraph in paragraph.content!!){
                if (stringBuilder.isEmpty()){
                    stringBuilder = contentParagraph
                }else{
                    stringBuilder += "\n\n$contentParagraph"
                }
            }
        }

        binding.textViewContent.text = stringBuilder
    }
}
