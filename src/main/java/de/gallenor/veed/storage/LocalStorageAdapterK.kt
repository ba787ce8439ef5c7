/*
 * Declares an empty class with no state or behavior.
 */
package de.gallenor.veed.storage

class LocalStorageAdapterK
