package de.gallenor.veed.ui.helper.item_decoration

/** Callers in this package name the margin decoration that stands in ui.helper. */
typealias MarginItemDecoration = de.gallenor.veed.ui.helper.MarginItemDecoration
