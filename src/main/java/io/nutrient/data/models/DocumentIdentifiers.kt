/*
 * Pairs two string identifiers, named permanent and changing, in one value.
 */
package io.nutrient.data.models

data class DocumentIdentifiers(
    val permanentId: String,
    val changingId: String
)
