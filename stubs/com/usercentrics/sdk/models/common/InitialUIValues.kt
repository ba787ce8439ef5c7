// Stand-in for the Usercentrics consent SDK's InitialUIValues: not the real SDK; the layer to show first; the first layer, since consent is always asked for.
package com.usercentrics.sdk.models.common

class InitialUIValues(var initialLayer: InitialView = InitialView.FIRST_LAYER)
