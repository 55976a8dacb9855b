package com.selnoren.exnote.travel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.selnoren.exnote.travel.model.Travel;

import app.backup.CountryCurrency;
import app.backup.IndexedList;
import app.base.BaseActivity;
import app.dialogs.MultiModeDialog;
import app.export.MainActivityClickListener;
import app.export.NoticeLoadListener;
import app.export.RealmOpenHandler;
import app.shape.TravelDbUtils;
import app.travel.ui.MultiViewAdapter;
import app.travel.ui.TravelCheckListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The launcher: the user's travels and folders in sections (now, upcoming, past), in the layout the
 * user picks with the bottom tabs.
 */
public class MainActivity extends BaseActivity implements TravelCheckListener {

	/** Preference key of the chosen list layout (0 square, 1 rect, 2 list, 3 small square). */
	public static final String SP_KEY_NAME_TRAVEL_LAYOUT = "travel_layout";

	/** The chosen list layout. */
	public static int screenMode;

	public Realm realm;
	/** The travels and folders that are in no folder, and the travels that are in one. */
	public RealmResults<Travel> topLevelTravels;
	public RealmResults<Travel> nestedTravels;
	public MultiViewAdapter travelSectionAdapter;

	private final ArrayList<IndexedList> sections = new ArrayList<>();
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		screenMode = preferences.getInt(SP_KEY_NAME_TRAVEL_LAYOUT, 0);
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		findViewById(R.id.btnLogin).setOnClickListener(new MainActivityClickListener(this, 0));
		findViewById(R.id.btnProfile).setOnClickListener(new MainActivityClickListener(this, 1));
		findViewById(R.id.btnStore).setOnClickListener(new MainActivityClickListener(this, 2));
		findViewById(R.id.btnSetting).setOnClickListener(new MainActivityClickListener(this, 3));
		LinearLayout tabs = findViewById(R.id.tabLayout);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setTag(i);
			tabs.getChildAt(i).setOnClickListener(new MainActivityClickListener(this, 4));
		}
		findViewById(R.id.btnAddTravel).setOnClickListener(v -> showAddTravelDialog(false));
		findViewById(R.id.btnAddFolder).setOnClickListener(v -> showAddTravelDialog(true));
		findViewById(R.id.noticeButton).setOnClickListener(v -> findViewById(R.id.noticeLayout).setVisibility(View.GONE));

		FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(new NoticeLoadListener(this, 1));
		FirebaseFirestore.getInstance().collection("notice").document("android").get()
				.addOnCompleteListener(new NoticeLoadListener(this, 0));

		refresh(true, false);
	}

	/**
	 * Back from another screen: totals and covers may have changed without a travel changing. A
	 * Realm closed meanwhile (a restore or photo zip) is left alone: onActivityResult reopens it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (realm != null && !realm.isClosed() && topLevelTravels != null) {
			refreshSections();
			travelSectionAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		closeRealm();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the login screen, 2 the settings (which can log out): both can change the Realm.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refresh(true, data != null && data.getBooleanExtra("import_records", false));
		} else if (requestCode == 2) {
			refresh(true, false);
		}
	}

	/**
	 * Opens the Realm the app works in now (the user's synced one, or the local one) and lists its
	 * travels once it is open; restoreBackup moves the local records into the user's Realm first.
	 */
	public void refresh(boolean resetClient, boolean restoreBackup) {
		closeRealm();
		boolean loggedIn = TravelDbUtils.realmApp.currentUser() != null;
		findViewById(R.id.btnLogin).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.btnProfile).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		RealmConfiguration config = TravelDbUtils.getConfiguration();
		MultiModeDialog loadingDialog = new MultiModeDialog(this);
		loadingDialog.show();
		Realm.getInstanceAsync(config, new RealmOpenHandler(this, resetClient, restoreBackup, loadingDialog, config));
	}

	private void closeRealm() {
		if (topLevelTravels != null) {
			topLevelTravels.removeAllChangeListeners();
			nestedTravels.removeAllChangeListeners();
		}
		if (realm != null && !realm.isClosed()) {
			realm.removeAllChangeListeners();
			realm.close();
		}
		realm = null;
		Common.realm = null;
	}

	public void onRealmOpened() {
		travelSectionAdapter = new MultiViewAdapter(this, sections, screenMode, this);
		recyclerView.setAdapter(travelSectionAdapter);
		selectTab(screenMode);
	}

	/** The local records are about to move into the user's Realm: nothing is listed until then. */
	public void prepareMigration() {
		sections.clear();
		travelSectionAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts the top-level travels and folders into sections by today's date: index 1 (now), 2
	 * (upcoming) and 3 (past), leaving out the empty ones.
	 */
	public void refreshSections() {
		ArrayList<Travel> now = new ArrayList<>();
		ArrayList<Travel> upcoming = new ArrayList<>();
		ArrayList<Travel> past = new ArrayList<>();
		Date today = todayUtc();
		for (Travel travel : topLevelTravels) {
			Date start = travel.getStartDate();
			Date end = travel.getEndDate();
			if (Boolean.TRUE.equals(travel.getIsFolder())) {
				Common.fillFolderSummary(realm, travel, nestedTravels);
				start = travel.getTempStartDate();
				end = travel.getTempEndDate();
			} else {
				Common.fillTravelSummary(realm, travel);
			}
			if (start != null && start.after(today)) {
				upcoming.add(travel);
			} else if (end != null && end.before(today)) {
				past.add(travel);
			} else {
				now.add(travel);
			}
		}
		sections.clear();
		if (!now.isEmpty()) sections.add(new IndexedList(1, now));
		if (!upcoming.isEmpty()) sections.add(new IndexedList(2, upcoming));
		if (!past.isEmpty()) sections.add(new IndexedList(3, past));
	}

	/** Tabs 0-3 are the list layouts; the chosen one is remembered. */
	public void selectTab(int tab) {
		screenMode = tab;
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SP_KEY_NAME_TRAVEL_LAYOUT, tab).apply();
		LinearLayout tabs = findViewById(R.id.tabLayout);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((ImageButton) tabs.getChildAt(i)).setSelected(i == tab);
		}
		if (travelSectionAdapter != null) {
			travelSectionAdapter.selectedPosition = tab;
			travelSectionAdapter.notifyDataSetChanged();
		}
	}

	/** A tap on a card opens the travel, or the folder. */
	@Override
	public void onItemChecked(Travel travel, boolean checked) {
		Class<?> screen = Boolean.TRUE.equals(travel.getIsFolder()) ? FolderActivity.class : TravelActivity.class;
		Intent intent = new Intent(this, screen);
		intent.putExtra("travelId", travel.get_id());
		startActivity(intent);
	}

	/** The same dialog names a new travel, or a new folder. */
	private void showAddTravelDialog(boolean folder) {
		DialogAddTravel dialog = new DialogAddTravel(this, null, null);
		dialog.setCloseListener(v -> dialog.dismiss());
		dialog.setAddListener(v -> {
			addTravel(dialog.getTitle(), folder);
			dialog.dismiss();
		});
		dialog.show();
	}

	/**
	 * A new travel as the earlier version started one: today to today, a random cover, the home
	 * country as destination, and the home currency. A folder is the same record with no dates: it
	 * spans the travels that join it.
	 */
	public Travel addTravel(String title, boolean folder) {
		CountryCurrency home = Common.getHomeCurrency(getApplicationContext());
		String partition = TravelDbUtils.getPartitionName(realm);
		Date today = todayUtc();
		realm.beginTransaction();
		Travel travel = realm.createObject(Travel.class, UUID.randomUUID().toString());
		travel.set_partition(partition);
		travel.setOwner_id(partition);
		travel.setTitle(title);
		if (!folder) {
			travel.setStartDate(today);
			travel.setEndDate(today);
		}
		travel.setDefaultCoverName(Common.getRandomCoverPhoto());
		travel.setCountryCode(home.countryCode);
		travel.setHomeCountryCode(home.countryCode);
		travel.setHomeCurrencyCode(home.currencyCode);
		travel.setIsFolder(folder);
		travel.setBelongToFolder(false);
		travel.setOrderNo(0);
		realm.commitTransaction();
		return travel;
	}

	/** Today at midnight UTC, the way travel dates are stored. */
	private static Date todayUtc() {
		Calendar local = Calendar.getInstance();
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		return utc.getTime();
	}
}
