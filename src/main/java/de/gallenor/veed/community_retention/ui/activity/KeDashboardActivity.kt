package de.gallenor.veed.community_retention.ui.activity

import de.gallenor.veed.ui.activity.c_main.KeDashboardActivityK

/**
 * The dashboard that the teaser and the sidebar open by this name; the screen itself is
 * KeDashboardActivityK.
 */
class KeDashboardActivity : KeDashboardActivityK()
