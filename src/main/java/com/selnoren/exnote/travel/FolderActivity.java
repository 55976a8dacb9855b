/*
 * Shows one folder record, looked up by the "travelId" extra, and closes at once if no record
 * matches. A live query selects the travels whose folderTravelId is the folder's id and whose
 * belongToFolder is true, sorted by orderNo. Every committed change to that query runs
 * loadTravels, which refills the items list the adapter shows and redraws the title and date
 * range. Picker results come back through onActivityResult, and addTravels writes them in one
 * transaction; the change listener then redraws the list without further calls. The Realm opened
 * in onCreate is closed in onDestroy.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.base.BaseActivity;
import app.export.FolderDeleteDialogListener;
import app.export.FolderPickerClickListener;
import app.shape.TravelDbUtils;
import app.travel.ui.TravelAdapter;
import app.travel.ui.TravelCheckListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A folder (extra "travelId"): its travels in their order, kept live, and the ways to add travels
 * (by picking travels or countries), reorder them, see their report and delete the folder.
 */
public class FolderActivity extends BaseActivity implements TravelCheckListener {
    public static final int REQUEST_CODE = 8;

    public Realm realm;
    /** The folder. */
    public Travel travel;
    /** The folder's travels, by orderNo. */
    public RealmResults<Travel> travels;
    public ImageView coverImage;
    /**
     * The rows the adapter shows. loadTravels refills this list from the folder's summary rather
     * than from the travels results directly.
     */
    private final ArrayList<Travel> items = new ArrayList<>();
    private TravelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        // findFirst gives null when no record has this id, so the screen ends before any view or
        // query is set up.
        travel = realm.where(Travel.class).equalTo("_id", getIntent().getStringExtra("travelId")).findFirst();
        if (travel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_folder);
        coverImage = findViewById(R.id.imgvCover);
        // The adapter holds the same items list that loadTravels clears and refills, so a notify
        // is enough to redraw it; taps come back to onItemChecked here.
        adapter = new TravelAdapter(this, items, new ArrayList(), 2, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnAddTravels).setOnClickListener(v -> {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(R.layout.dialog_folder_add_travels);
            dialog.findViewById(R.id.btnPickTravels).setOnClickListener(new FolderPickerClickListener(this, dialog, 0));
            dialog.findViewById(R.id.btnPickCountries).setOnClickListener(new FolderPickerClickListener(this, dialog, 1));
            dialog.show();
        });
        findViewById(R.id.btnReorder).setOnClickListener(v -> startActivity(folderIntent(ReorderTravelsActivity.class)));
        findViewById(R.id.btnFolderReport).setOnClickListener(v -> startActivity(folderIntent(FolderReportActivity.class)));
        findViewById(R.id.btnDeleteFolder).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.folder_msg_confirm_delete)
                .setNegativeButton(R.string.cancel, new FolderDeleteDialogListener(this, 1))
                .setPositiveButton(R.string.delete, new FolderDeleteDialogListener(this, 3))
                .show());

        loadCoverPhoto();
        // The folder's members as live results: this is both the source for the summary and the
        // count addTravels numbers new members from.
        travels = realm.where(Travel.class).equalTo("folderTravelId", travel.get_id())
                .equalTo("belongToFolder", Boolean.TRUE).sort("orderNo", Sort.ASCENDING).findAll();
        travels.addChangeListener(results -> loadTravels());
        // The first fill is done here by hand, so the list shows at once instead of waiting for a
        // later change.
        loadTravels();
    }

    @Override
    protected void onDestroy() {
        // travels is still null when onCreate returned early for a missing folder; the Realm was
        // opened before that check, so it is closed either way.
        if (travels != null) {
            travels.removeAllChangeListeners();
        }
        realm.close();
        super.onDestroy();
    }

    /**
     * 10: the travels picked (TravelPickerActivity, "travelIds"); 20: the countries picked
     * (TPCountryPickerActivity, "country_codes"), which bring in every travel to those countries.
     * Travels already in the folder stay where they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder may have been deleted while the picker was open; then nothing is written.
        if (resultCode != RESULT_OK || data == null || !travel.isValid()) {
            return;
        }
        // The extra's key depends on the request. Any other request code is turned away just
        // below, once this lookup is done.
        ArrayList<String> picked = data.getStringArrayListExtra(requestCode == 10 ? "travelIds" : "country_codes");
        if (picked == null || (requestCode != 10 && requestCode != 20)) {
            return;
        }
        ArrayList<Travel> added = new ArrayList<>();
        // Only non-folder travels are candidates, matched by id for request 10 or by country code
        // for 20. Travels already in this folder are skipped so they keep their order, while a
        // travel in another folder is moved here. Example: if country X is picked and travels A
        // (already in this folder) and B (in no folder) both go to X, only B is added.
        for (Travel candidate : realm.where(Travel.class).equalTo("isFolder", Boolean.FALSE).findAll()) {
            String key = requestCode == 10 ? candidate.get_id() : candidate.getCountryCode();
            if (picked.contains(key) && !travel.get_id().equals(candidate.getFolderTravelId())) {
                added.add(candidate);
            }
        }
        addTravels(added);
    }

    /** Moves travels into the folder, after its own. */
    private void addTravels(List<Travel> added) {
        // New members are numbered on from the current count: with 3 members (orderNo 0 to 2), two
        // picked travels get 3 and 4.
        int orderNo = travels.size();
        realm.beginTransaction();
        for (Travel member : added) {
            member.setBelongToFolder(true);
            member.setFolderTravelId(travel.get_id());
            member.setOrderNo(orderNo++);
        }
        // The commit fires the travels listener, which redraws the list.
        realm.commitTransaction();
    }

    /** A tap on a travel opens it. */
    @Override
    public void onItemChecked(Travel member, boolean checked) {
        Intent intent = new Intent(this, TravelActivity.class);
        intent.putExtra("travelId", member.get_id());
        startActivity(intent);
    }

    private Intent folderIntent(Class<?> screen) {
        return new Intent(this, screen).putExtra("travelId", travel.get_id());
    }

    /** The folder's travels with their totals, and the span of their dates. */
    private void loadTravels() {
        if (!travel.isValid()) {
            return;
        }
        // The temp values read below come from the folder after fillFolderSummary has run on it
        // with these travels.
        Common.fillFolderSummary(realm, travel, travels);
        items.clear();
        items.addAll(travel.getTempTravels());
        Date start = travel.getTempStartDate();
        Date end = travel.getTempEndDate();
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.txtvFolderTitle)).setText(Common.getTravelTitle(this, travel));
        String range = "";
        // The range shows if either end is known. With only a start it reads "start ~ " with an
        // empty end; with neither date the text is cleared.
        if (start != null || end != null) {
            range = dateText(start) + " ~ " + dateText(end);
        }
        ((TextView) findViewById(R.id.txtvFolderDate)).setText(range);
    }

    private String dateText(Date date) {
        // A null date gives empty text, so one missing end still leaves the other end readable.
        return date == null ? "" : DateFormat.getMediumDateFormat(this).format(Common.getDisplayDate(null, date));
    }

    /** The folder's custom cover: the local file, else its download, else the default cover. */
    private void loadCoverPhoto() {
        String photoId = travel.getCustomCoverPhotoId();
        // Without a custom cover id the photo is null, and showCoverPhoto also gets the default
        // cover name.
        Photo photo = photoId == null ? null : realm.where(Photo.class).equalTo("_id", photoId).findFirst();
        Common.showCoverPhoto(this, coverImage, photo, travel.getDefaultCoverName(), 0);
    }
}
