package de.gallenor.veed.core

/** The Kotlin name under which callers reach [Utils]. */
typealias UtilsK = Utils
