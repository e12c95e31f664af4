/*
 * Callback that receives the keyword when a search is triggered.
 */
package com.nordezo.tools.ui.component.MySearchView.myinterface;

public interface IOnSearchClickListener {
    public void OnSearchClick(String keyword);
}
