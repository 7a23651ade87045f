/*
 * Callback that receives a chosen search word and a numeric search type.
 */
package com.landania.youmiam.ui.fragment.explore;

public interface AutocompleteListener {
    void onSearchClick(String word, int searchType);
}
