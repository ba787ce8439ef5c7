/*
 * Abstract fragment base type for document details, with shared message keys, download types and a
 * data-map builder.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BaseActivityFragment

import java.io.Serializable
import java.util.HashMap

abstract class DocumentDetailFragmentProvider: BaseActivityFragment() {

    companion object {
        const val MESSAGE_PROGRESS = "message_progress"
        const val DOWNLOAD_FAILED = "download_failed"
        const val DOWNLOAD_FAILED_QUOTA = "download_failed_quota"
        /**
         * Builds a new map on each call; for questionId 7 it holds only "question_id_for_mark"
         * mapped to 7, and for null it stays empty.
         */
        fun getDataMap(questionId: Int? = null): HashMap<String, Serializable> {
            val dataMap = HashMap<String, Serializable>()
            if(questionId != null) {
                dataMap["question_id_for_mark"] = questionId
            }
            return dataMap
        }
    }

    enum class DownloadType {
        PDF,
        ORIGINAL,
        CONVERTED_PDF,
        PDF_WITH_INK
    }

}
