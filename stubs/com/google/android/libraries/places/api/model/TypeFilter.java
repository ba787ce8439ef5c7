// Stand-in for the Places SDK's TypeFilter: not the real SDK; the filter the app names.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
