/*
 * Stand-in for Google Places compat's AutocompleteFilter: the kind of place the autocomplete
 * screen offers. The stand-in screen answers the place set for it whatever the filter, so the
 * filter keeps nothing.
 */
package com.google.android.libraries.places.compat;

/**
 * Restricts autocomplete results to a type of place.
 */
public class AutocompleteFilter {

    public static final int TYPE_FILTER_ADDRESS = 2;

    private AutocompleteFilter() {
    }

    /**
     * Builds an AutocompleteFilter.
     */
    public static class Builder {

        public Builder setTypeFilter(int typeFilter) {
            // The library's builder keeps this type for the built filter.
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
