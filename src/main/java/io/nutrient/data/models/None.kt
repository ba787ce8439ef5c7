/*
 * Open, serializable class with no fields that subclasses may extend.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
open class None {

}
