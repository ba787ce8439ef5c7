// Stand-in for the Usercentrics consent SDK's TCFDecisionUILayer: not the real SDK; the layers a TCF decision comes from.
package com.usercentrics.sdk.services.tcf

enum class TCFDecisionUILayer {
    FIRST_LAYER,
    SECOND_LAYER
}
