/*
 * Holds search facet counts parsed by Gson. For each of the semester_id and file_content_type keys
 * it keeps a list of buckets, and each bucket pairs an integer key with its doc_count of matching
 * documents.
 */
package de.gallenor.veed.entities.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Aggregation {
    @SerializedName("semester_id")
    ArrayList<AggregationObject> semesterAggregationList;
    @SerializedName("file_content_type")
    ArrayList<AggregationObject> fileTypeAggregationList;

    public ArrayList<AggregationObject> getSemesterAggregationList() {
        return semesterAggregationList;
    }

    public ArrayList<AggregationObject> getFileTypeAggregationList() {
        return fileTypeAggregationList;
    }

    /**
     * One bucket; key is an int, so both facets use numeric ids.
     */
    public class AggregationObject
    {
        @SerializedName("key")
        int key;
        @SerializedName("doc_count")
        int documentCount;

        public int getKey() {
            return key;
        }

        public int getDocumentCount() {
            return documentCount;
        }
    }
}
