/*
 * Mutable pair of a search type and its text, both public and starting as empty strings; the
 * setters replace them without checks.
 */
package com.galvedex.busrojeju.model;

/**
 * A recent search kept in TBL_CURRENT_SEARCH_LIST.
 */
public class CurrentSearchItem {
    public String searchType = "";
    public String searchText = "";

    public CurrentSearchItem() {

    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
