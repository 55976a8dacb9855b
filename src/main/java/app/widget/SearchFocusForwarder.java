/*
 * Passes focus changes from an inner view on to the focus listener read from the search view, when
 * one is set, and reports the SearchView itself as the view that gained or lost focus.
 */
package app.widget;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusForwarder implements View.OnFocusChangeListener {
    public SearchFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener listener = searchView.Q;
        if(listener != null)
        listener.onFocusChange((View)searchView, hasFocus);
    }

    public final SearchView searchView;
}
