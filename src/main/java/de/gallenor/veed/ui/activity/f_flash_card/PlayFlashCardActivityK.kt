package de.gallenor.veed.ui.activity.f_flash_card

/** The flash card game screen stands in the community_content module; this is its older name. */
typealias PlayFlashCardActivityK = de.gallenor.veed.community_content.ui.activity.PlayFlashCardActivity
