/*
 * Stand-in for Google Places compat's AutocompleteFilter: the kind of place the autocomplete
 * screen offers.
 */
package com.google.android.libraries.places.compat;

/**
 * Restricts autocomplete results to a type of place.
 */
public class AutocompleteFilter {

    public static final int TYPE_FILTER_ADDRESS = 2;

    private final int mTypeFilter;

    private AutocompleteFilter(int typeFilter) {
        mTypeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return mTypeFilter;
    }

    /**
     * Builds an AutocompleteFilter.
     */
    public static class Builder {
        private int mTypeFilter;

        public Builder setTypeFilter(int typeFilter) {
            mTypeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(mTypeFilter);
        }
    }
}
