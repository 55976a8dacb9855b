/*
 * Deferred work on a search view, picked by mode. Mode 0 calls u() on the view.
 */
package app.widget;

import androidx.appcompat.widget.SearchView;

import app.cursor.CursorListAdapter;

public final class SearchViewTask implements Runnable {

    public SearchViewTask(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SearchView view = searchView;
        switch(mode) {
            case 0:
            view.u();
            break;
            default:
            // Every mode other than 0 takes this path. The cursor is cleared only when the adapter
            // is a SuggestionsAdapter. A null or different adapter fails the instanceof check and
            // is left alone.
            CursorListAdapter listener = view.U;
            if(listener instanceof SuggestionsAdapter)
            listener.changeCursor(null);
            break;
        }
    }

    public final int mode;
    public final SearchView searchView;
}
