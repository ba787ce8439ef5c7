// Stand-in for the Usercentrics consent SDK's TCFFeature: not the real SDK; the fields the app reads.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFFeature(
    val id: Int,
    val name: String,
    val purposeDescription: String,
    val illustrations: List<String>
)
