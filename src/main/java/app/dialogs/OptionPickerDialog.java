/*
 * Picker dialog with two modes, fixed by the constructor. Mode 0 takes Realm results and a
 * TransactionAddListener and lists the results in a RecyclerView through ItemAdapter. Mode 1 takes
 * a CategoryEditDialog and shows a grid of category icon names through CategoryIconAdapter, with
 * taps handled by CategoryIconClickListener. The generic owner and options fields hold different
 * types in each mode, so onCreate casts them according to mode. In both modes the close button
 * goes to DialogClickListener, with action 0 in mode 0 and action 2 in mode 1.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.export.TransactionAddListener;
import app.travel.ui.ItemAdapter;

import io.realm.RealmResults;

public final class OptionPickerDialog extends Dialog {
    /**
     * 0 for the Realm-results list and 1 for the icon grid; onCreate treats any value other than 0
     * as the grid.
     */
    public final int mode;
    public final Context context;
    /**
     * The RealmResults in mode 0, the CategoryEditDialog in mode 1.
     */
    public final Object owner;
    /**
     * The TransactionAddListener in mode 0, the String array of icon names in mode 1.
     */
    public final Object options;

    public OptionPickerDialog(Activity activity, RealmResults items, TransactionAddListener listener) {
        super(activity);
        this.mode = 0;
        this.context = activity;
        this.owner = items;
        this.options = listener;

        // Must come before setContentView, since the platform rejects feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_budget);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The list closes on an outside tap. The icon grid does not, and closes only through the
        // back key or its close button.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public OptionPickerDialog(Activity activity, CategoryEditDialog listener) {
        super(activity);
        this.mode = 1;
        this.context = activity;
        this.owner = listener;
        // Icon names offered by the grid. The list includes "ic_category_etc", the default icon
        // CategoryEditDialog gives a new category.
        this.options = new String[]{
                "ic_category_airport", "ic_category_air_balloon", "ic_category_art_museum", "ic_category_bakery",
                "ic_category_bear", "ic_category_lodge", "ic_category_bed", "ic_category_beer", "ic_category_boat",
                "ic_category_bus", "ic_category_transport", "ic_category_bus_stop", "ic_category_cable_car", "ic_category_car",
                "ic_category_card_games", "ic_category_cheese", "ic_category_church", "ic_category_cinema",
                "ic_category_circus", "ic_category_sightseeing", "ic_category_cocktail_bar", "ic_category_coffee",
                "ic_category_cycling", "ic_category_desert", "ic_category_diving", "ic_category_etc",
                "ic_category_fast_food", "ic_category_festival", "ic_category_fish_and_chips", "ic_category_food",
                "ic_category_fountain", "ic_category_helicopter", "ic_category_helipad", "ic_category_highway",
                "ic_category_high_heels", "ic_category_hospital", "ic_category_hotel", "ic_category_ice_cream",
                "ic_category_information", "ic_category_italian_food", "ic_category_library", "ic_category_live_music",
                "ic_category_map", "ic_category_motel", "ic_category_motorcycle", "ic_category_mountains",
                "ic_category_olympic", "ic_category_palace", "ic_category_paragliding", "ic_category_park",
                "ic_category_parking", "ic_category_petrol_station", "ic_category_pharmacy", "ic_category_plane",
                "ic_category_pyramid", "ic_category_resort", "ic_category_restaurant", "ic_category_sailing",
                "ic_category_setting", "ic_category_ship", "ic_category_shopping", "ic_category_snowboarding",
                "ic_category_spanish_food", "ic_category_subway", "ic_category_supermarket", "ic_category_swimming",
                "ic_category_takeaway", "ic_category_temple", "ic_category_traffic_lights", "ic_category_train",
                "ic_category_tram", "ic_category_travel_agency", "ic_category_umbrella", "ic_category_van",
                "ic_category_windsurfing", "ic_category_wine_bar", "ic_category_wifi"
        };

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_icon_picker);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                super.onCreate(savedInstanceState);

                RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
                // The cast to Activity holds because mode 0's constructor accepts only an Activity
                // as its context.
                ItemAdapter adapter = new ItemAdapter(
                        (Activity) this.context,
                        (RealmResults) this.owner,
                        this,
                        3
                );

                recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                recyclerView.setAdapter(adapter);

                ((Button) this.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener(this, 0));
                break;
            // Reached for mode 1, the only other value the constructors set.
            default:
                super.onCreate(savedInstanceState);
                ((Button) this.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener(this, 2));
                GridView gridView = this.findViewById(R.id.gridView);
                // Both the adapter and the click listener are given this dialog, which holds the
                // owning CategoryEditDialog and the icon name array.
                gridView.setAdapter(new CategoryIconAdapter(this, this.context));
                gridView.setOnItemClickListener(new CategoryIconClickListener(this));
                break;
        }
    }
}
