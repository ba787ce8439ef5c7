/*
 * Mutable holder of the choices that drive encoding: vendor flag, optional version and segments.
 */
package com.usercentrics.tcf.core.encoder

import com.usercentrics.tcf.core.model.Segment

internal data class EncodingOptions(
    var isForVendors: Boolean?,
    var version: EncodingOptionsVersion?,
    var segments: List<Segment>
)
