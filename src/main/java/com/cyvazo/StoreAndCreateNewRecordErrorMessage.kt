/*
 * Supplies a fixed error message saying that store-and-create-record could not get session data.
 */
package com.cyvazo

internal object StoreAndCreateNewRecordErrorMessage : () -> String {
    override fun invoke() = "storeAndCreateNewRecord() cannot obtain session data!"
}
