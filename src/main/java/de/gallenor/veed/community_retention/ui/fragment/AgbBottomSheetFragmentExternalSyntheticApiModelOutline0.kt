package de.gallenor.veed.community_retention.ui.fragment
