package app.travel.ui;

import com.selnoren.exnote.travel.model.Travel;

/**
 * Receives a travel folder together with its new checked state.
 */
public interface TravelCheckListener {
    void onItemChecked(Travel folder, boolean checked);
}
