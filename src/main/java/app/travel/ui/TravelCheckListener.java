package app.travel.ui;

import com.selnoren.exnote.travel.model.Travel;

/**
 * Receives a travel together with its new checked state.
 */
public interface TravelCheckListener {
    void onItemChecked(Travel travel, boolean checked);
}
