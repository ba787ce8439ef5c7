package de.gallenor.veed.ui.adapter

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.workers.BrazeWorker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface DashboardTrackingInterface {
    var firstVisible: Int
    var lastVisible: Int

    /**
     * Keeps all widgets and their assigned documentIds/courseIds
     * Is used for the Data Lake
     */
    var widgetDataIds: HashMap<Int, ArrayList<Int>>

    /**
     * Keeps all widgets and their assigned label
     * Is used for the Data Lake
     */
    var widgetLabelIds: HashMap<Int, String>

    /**
     * Keeps all widgets whose data already got loaded
     */
    var widgetsLoaded: HashSet<Int>

    /**
     * Keeps all widgets that already got tracked
     * Used so we don't track them twice
     */
    var trackedNotifications: HashSet<Int>

    /**
     * Keeps if an item got removed.
     * Used to know if all elements need to be re-checked and not only the new ones
     */
    var itemRemoved: Boolean

    /**
     * Returns null for positions that hold no widget; those positions are skipped.
     */
    fun getNotificationIdForPosition(position: Int): Int?


    fun setData(id: Int, idList: ArrayList<Int>, label: String? = null) {
        // Replaces any earlier list for this id. A null label keeps the previously stored label.
        widgetDataIds[id] = idList
        label?.let {
            widgetLabelIds[id] = it
        }
    }

    /**
     * Checks all visible items and shows impressions for them
     */
    fun setVisibleItems(first: Int, last: Int) {
        // Only one branch runs per call. Ranges include the old edge position (e.g. lastVisible 4
        // to last 6 checks 4, 5, 6); trackedNotifications keeps already-counted widgets from being
        // sent again.
        if (itemRemoved) {
            // If an item got removed we need to trigger the impression for all items
            itemRemoved = false

            if (first <= last) {
                for (position in first..last) {
                    getNotificationIdForPosition(position)?.let {
                        trackImpression(it, position, true)
                    }
                }
            }
        } else if (last > lastVisible) {
            // If new items got visible at the bottom we have to track them
            for (position in lastVisible..last) {
                getNotificationIdForPosition(position)?.let {
                    trackImpression(it, position, true)
                }
            }
        } else if (first < firstVisible) {
            // If new items got visible at the top we have to track them
            for (position in first..firstVisible) {
                getNotificationIdForPosition(position)?.let {
                    trackImpression(it, position, true)
                }
            }
        }

        // Updated only after the loops, so the loops compare against the previous range.
        // isViewHolderVisible still sees the old range then, which is why those calls pass
        // forceTracking = true.
        firstVisible = first
        lastVisible = last
    }

    /**
     * This method triggers the impression for the given widget.
     * The given widget will only be tracked if it's not tracked before, if the user is logged in,
     * if the widget has data and if it is visible (unless the tracking is forced).
     */
    fun trackImpression(id: Int, position: Int, forceTracking: Boolean = false) {
        // && binds tighter than ||, so forceTracking skips only the visibility check; the login,
        // already-tracked and has-data checks always apply.
        if (!forceTracking && !isViewHolderVisible(position) || !shouldTrackViewHolder(id)) {
            return
        }

        // Marked before the when, so an id with no branch below is still recorded as tracked and
        // its data still removed.
        trackedNotifications.add(id)

        when(id) {
            Notification.Type.COMPANY_LIST -> {
                trackTopCompaniesImpression(id)
            }
            Notification.Type.NEW_UPLOADS -> {
                trackWidgetImpression(id, "latest_documents_impression")
            }
            Notification.Type.RECOMMENDED_COURSES -> {
                trackWidgetImpression(id, "recommended_course_impression")
            }
            Notification.Type.RECOMMENDED_DOCS -> {
                trackWidgetImpression(id, "recommended_document_impression")
            }
            Notification.Type.RECOMMENDED_FLASHCARDS -> {
                trackWidgetImpression(id, "recommended_flashcards_impression")
            }
            Notification.Type.RECENTLY_VIEWED_DOCS -> {
                trackWidgetImpression(id, "continue_reading_impression")
            }
            Notification.Type.TOP_CONTRIBUTOR_ITEM -> {
                trackWidgetImpression(id, "top_contributors_impression")
            }
            Notification.Type.PODCAST_ITEM -> {
                trackWidgetImpression(id, "podcast_impression")
            }
            Notification.Type.SEARCH_WIDGET_ITEM -> {
                trackWidgetImpression(id, "home_search_impression")
            }
            Notification.Type.BRAZE_CONTENT_CARD -> {
                BrazeWorker.logCardImpression()
            }
            Notification.Type.BECOME_PREMIUM_ITEM -> {
                trackWidgetImpression(id, "home_premium_button_impression")
            }
            Notification.Type.ANNOUNCEMENT -> {
                trackWidgetImpression(id, "announcement_impression")
            }
            Notification.Type.RECOMMENDED_GROUPS -> {
                trackWidgetImpression(id, "recommended_group_impression")
            }
            Notification.Type.JOB_VIBE_ITEM -> {
                trackWidgetImpression(id, "job_vibe_widget_impression")
            }
        }

        // Remove data, so we don't report it twice
        widgetDataIds.remove(id)
    }

    private fun shouldTrackViewHolder(id: Int): Boolean {
        return UserDataHolder.getSelfUser() != null
                && !trackedNotifications.contains(id)
                && widgetHasData(id)
    }

    private fun isViewHolderVisible(position: Int): Boolean {
        return position in firstVisible..lastVisible
    }

    private fun widgetHasData(id: Int): Boolean {
        // If the Braze worker is not COMPLETE, this falls through to the widgetDataIds check. Ids
        // 67 and 70 always count as having data.
        if (id == Notification.Type.BRAZE_CONTENT_CARD) {
            // The Braze card has data once the worker is complete
            if (BrazeWorker.getState() == BrazeWorker.BrazeWorkerState.COMPLETE) {
                return true
            }
        } else if (id == Notification.Type.BECOME_PREMIUM_ITEM) {
            return true
        } else if (id == Notification.Type.SEARCH_WIDGET_ITEM) {
            return true
        }

        return widgetDataIds.containsKey(id)
    }

    private fun trackWidgetImpression(id: Int, eventName: String) {
        // Null when no label was ever set for this id.
        val label = if (widgetLabelIds.containsKey(id)) widgetLabelIds[id] else null
        ApiClientDataLake.getInstance().trackDashboardWidget(id, eventName, widgetDataIds[id], label)
    }

    private fun trackTopCompaniesImpression(id: Int) {
        // Both !! hold here because trackImpression only gets this far when shouldTrackViewHolder
        // found a self user and a data entry for this id. The response and any failure are
        // ignored.
        ApiClientDataLake.getInstance().trackCompanyProfileWidget(UserDataHolder.getSelfUser()!!, widgetDataIds[id]!!).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Doesn't matter
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Doesn't matter
            }
        })
    }
}
