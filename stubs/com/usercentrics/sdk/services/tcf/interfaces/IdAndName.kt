// Stand-in for the Usercentrics consent SDK's IdAndName: not the real SDK; an id with a name, as a vendor lists its purposes.
package com.usercentrics.sdk.services.tcf.interfaces

class IdAndName(val id: Int, val name: String)
