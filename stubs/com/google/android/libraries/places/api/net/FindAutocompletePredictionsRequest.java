// Stand-in for the Places SDK's FindAutocompletePredictionsRequest: not the real SDK; the builder keeps the query only.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * Keeps only the query.
 */
public final class FindAutocompletePredictionsRequest {
    private final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query = "";

        /**
         * Dropped, as are the bias and the token; the Places SDK request keeps all three.
         */
        public Builder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public Builder setLocationBias(LocationBias locationBias) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
