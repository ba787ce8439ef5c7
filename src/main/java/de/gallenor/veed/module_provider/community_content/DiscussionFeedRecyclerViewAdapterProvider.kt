/*
 * Abstract state adapter base type that callers can reference for the discussion feed.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class DiscussionFeedRecyclerViewAdapterProvider: StateAdapterK()
