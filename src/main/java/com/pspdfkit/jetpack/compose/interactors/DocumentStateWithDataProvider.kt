/*
 * Describes a PDF document backed by one DataProvider for a Compose host: the title comes from the
 * provider, the saved fragment state is the Compose-held value passed in, and every read of
 * arguments builds a fresh Bundle holding the provider's descriptor and the configuration.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.exceptions.NutrientException
import com.pspdfkit.ui.DocumentDescriptor

class DocumentStateWithDataProvider(
    context: Context,
    val dataProvider: DataProvider,
    configuration: PdfActivityConfiguration,
    state: MutableState<Fragment.SavedState?>
) : DocumentState(context, configuration) {
    override val title: String?
        get() = dataProvider.title

    override var state: MutableState<Fragment.SavedState?> = state

    override val arguments: Bundle
        get() {
        val bundle = Bundle()
        val descriptors: ArrayList<DocumentDescriptor> = arrayListOf()
        // The descriptor list and configuration go into the Bundle as Parcelables, so a provider
        // that is not Parcelable makes each read of arguments throw NutrientException instead of
        // returning a Bundle.
        if (dataProvider is Parcelable) {
            descriptors.add(
                DocumentDescriptor.fromDataProviders(listOf(dataProvider), emptyList(), emptyList())
            )
            bundle.putParcelableArrayList("Nutri.DocumentDescriptors", descriptors)
            bundle.putParcelable("Nutri.Configuration", configuration)
        } else {
            throw NutrientException("The DataProvider must implement Parcelable when used with the PdfActivity.")
        }
        return bundle
    }
}
