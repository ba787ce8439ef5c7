// Stand-in for the Usercentrics consent SDK's TCFSpecialPurpose: not the real SDK; the fields the app reads.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFSpecialPurpose(
    val id: Int,
    val name: String,
    val purposeDescription: String,
    val illustrations: List<String>
)
