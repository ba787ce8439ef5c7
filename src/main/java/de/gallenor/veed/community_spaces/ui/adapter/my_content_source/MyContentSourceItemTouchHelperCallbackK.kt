package de.gallenor.veed.community_spaces.ui.adapter.my_content_source

import de.gallenor.veed.ui.adapter.c_main.left_sidebar.LeftSidebarItemTouchHelperCallbackK

// My courses and groups reorder by dragging as the sidebar does; the callback is the sidebar's.
typealias MyContentSourceItemTouchHelperCallbackK = LeftSidebarItemTouchHelperCallbackK
