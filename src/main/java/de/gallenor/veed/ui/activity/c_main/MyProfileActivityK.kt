package de.gallenor.veed.ui.activity.c_main

/** The profile screen stands in the user_mgmt module; this is its older name. */
typealias MyProfileActivityK = de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity
