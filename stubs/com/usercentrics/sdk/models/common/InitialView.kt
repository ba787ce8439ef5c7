// Stand-in for the Usercentrics consent SDK's InitialView: not the real SDK; the layers.
package com.usercentrics.sdk.models.common

enum class InitialView {
    FIRST_LAYER,
    SECOND_LAYER,
    NONE
}
