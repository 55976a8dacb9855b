package app.travel.ui;

import app.model.Folder;

/**
 * Receives a travel folder together with its new checked state.
 */
public interface TravelCheckListener {
    void onItemChecked(Folder folder, boolean checked);
}
