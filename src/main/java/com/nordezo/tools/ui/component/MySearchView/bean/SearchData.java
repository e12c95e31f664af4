package com.nordezo.tools.ui.component.MySearchView.bean;

/**
 * One entry of the search history.
 */
public class SearchData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
