// Stand-in for the Usercentrics consent SDK's UsercentricsError: not the real SDK; an error message.
package com.usercentrics.sdk.errors

class UsercentricsError(val message: String)
