/*
 * Declares an abstract StateAdapterK subtype that adds no members of its own.
 */
package de.gallenor.veed.module_provider.career

import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class CareerOptionSelectionAdapterProvider : StateAdapterK() {
}
