/*
 * Keeps the app's SQLite store of travels, spendings, categories and budgets: it creates and seeds
 * the schema, upgrades older files step by step, and maps rows to and from Travel, Spending,
 * Category and Budget objects. A spending belongs to a travel through travel_no and points at a
 * category and a budget (an amount plus two country-code/value pairs) through category_no and
 * budget_no, where 0 means none. Dates are kept twice, as Unix seconds in reg_date, from_date,
 * to_date and spending_date and as yyyy-MM-dd and HH:mm strings that queries filter and sort on.
 * The data methods open a connection per call and close it before returning. Private overloads
 * that take a SQLiteDatabase let a loop reuse the connection it already holds. Income is stored as
 * a negative spending_money with income set.
 */
package com.selnoren.exnote.travel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.Category;
import com.selnoren.exnote.travel.data.Spending;
import com.selnoren.exnote.travel.data.Travel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version as
	 * oldVersion, so each new value needs a matching conversionToN step and guard there, and
	 * onCreate must build the same final schema directly.
	 */
	public static final int DATABASE_VERSION = 10;
	/**
	 * File name handed to SQLiteOpenHelper; a different name opens a separate, empty database
	 * instead of upgrading the existing one.
	 */
	public static final String DATABASE_NAME = "exnote_travel.sqlite";
	public static final String TABLE_TRAVEL = "travel";
	public static final String TABLE_SPENDING = "spending";
	public static final String TABLE_CATEGORY = "category";
	public static final String TABLE_BUDGET = "budget";

	/**
	 * Used for the seeded category names from string resources, the home-country lookup and the
	 * external files directory that custom cover photos are moved into.
	 */
	private Context mContext;

	/**
	 * No database is opened here; the file is created or upgraded on the first getReadableDatabase
	 * or getWritableDatabase call, and the null factory selects the default cursors.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION); // 파일 이름, 버전
		this.mContext = context;
	}

	/**
	 * Builds an older layout by dropping the three tables it knows and recreating them with
	 * integer colors, cate_ icon names, exchange_rate_* columns on travel and photo_filepath on
	 * spending, then seeds five categories, one travel and three spendings. conversionTo2,
	 * conversionTo3 and conversionTo7 read exactly these column names. The spendings use travel_no
	 * 1, the key that the first insert into the freshly created travel table receives.
	 */
	private void version1test(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRAVEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPENDING);
		String travel = "CREATE TABLE '" + TABLE_TRAVEL + "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'title' VARCHAR, 'reg_date' DATETIME DEFAULT CURRENT_DATE,"
				+ "'from_date' DATETIME DEFAULT CURRENT_DATE, 'to_date' DATETIME DEFAULT CURRENT_DATE, "
				+ "'destination_country_locale_c' VARCHAR, 'budget' DOUBLE DEFAULT 0, 'exchange_rate_from_locale_c' VARCHAR, 'exchange_rate_from_money' DOUBLE DEFAULT 0, 'exchange_rate_to_locale_c' VARCHAR, 'exchange_rate_to_money' DOUBLE DEFAULT 0, "
				+ "'spending' DOUBLE DEFAULT 0, 'balance' DOUBLE DEFAULT 0,"
				+ "'photo_filename' STRING,'custom_photo' BLOB, 'use_custom_photo' BOOL DEFAULT 0, 'note' VARCHAR"
				+ ")";

		String category = "CREATE TABLE '" + TABLE_CATEGORY + "' ("
				+ "'no' INTEGER PRIMARY KEY  NOT NULL , 'name' VARCHAR, 'icon' VARCHAR, 'order_no' INTEGER, 'color' INTEGER)";

		String spending = "CREATE TABLE '" + TABLE_SPENDING + "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'travel_no' INTEGER, 'reg_date' DATETIME, 'spending_date' DATETIME, 'spending_money' DOUBLE DEFAULT 0, "
				+ " 'price' DOUBLE DEFAULT 0, "
				+ " 'count' INTEGER DEFAULT 1, 'item_name' VARCHAR, 'category_no' INTEGER DEFAULT 0, 'photo_filepath' VARCHAR,'photo_thumb_filepath' VARCHAR)";

		// 테이블 생성
		db.execSQL(travel);
		db.execSQL(category);
		db.execSQL(spending);

		// 데이터 입력
		ContentValues values = new ContentValues();
		values.put("name", mContext.getString(R.string.meal));
		values.put("icon", "cate_fork_and_knife");
		values.put("order_no", 1);
		values.put("color", Color.parseColor("#f8d24c"));
		db.insert(TABLE_CATEGORY, null, values);

		ContentValues values2 = new ContentValues();
		values2.put("name", mContext.getString(R.string.shopping));
		values2.put("icon", "cate_shopping_bag");
		values2.put("order_no", 2);
		values2.put("color", Color.parseColor("#e84e4e"));
		db.insert(TABLE_CATEGORY, null, values2);

		ContentValues values3 = new ContentValues();
		values3.put("name", mContext.getString(R.string.sightseeing));
		values3.put("icon", "cate_citihall");
		values3.put("order_no", 3);
		values3.put("color", Color.parseColor("#b5ce29"));
		db.insert(TABLE_CATEGORY, null, values3);

		ContentValues values4 = new ContentValues();
		values4.put("name", mContext.getString(R.string.transport));
		values4.put("icon", "cate_bus2");
		values4.put("order_no", 4);
		values4.put("color", Color.parseColor("#2980b9"));
		db.insert(TABLE_CATEGORY, null, values4);

		ContentValues values5 = new ContentValues();
		values5.put("name", mContext.getString(R.string.lodge));
		values5.put("icon", "cate_bed");
		values5.put("order_no", 5);
		values5.put("color", Color.parseColor("#19bc9c"));
		db.insert(TABLE_CATEGORY, null, values5);

		ContentValues values6 = new ContentValues();
		values6.put("title", mContext.getString(R.string.transport));
		values6.put("from_date", "2015-02-01");
		values6.put("to_date", "2015-02-05");
		values6.put("destination_country_locale_c", "US");
		values6.put("budget", 500);
		values6.put("exchange_rate_from_locale_c", "KR");
		values6.put("exchange_rate_from_money", 1096);
		values6.put("exchange_rate_to_locale_c", "US");
		values6.put("exchange_rate_to_money", 1);
		values6.put("photo_filename", "p025");

		// Only the old columns are filled; no, reg_date, spending and balance take their declared
		// defaults.
		db.insert(TABLE_TRAVEL, null, values6);

		// spending
		ContentValues valuesS = new ContentValues();
		valuesS.put("travel_no", 1);
		valuesS.put("reg_date", "2015-02-01 22:12:00");
		valuesS.put("spending_date", "2015-02-02");
		valuesS.put("spending_money", 250);
		valuesS.put("price", 250);
		valuesS.put("count", 1);
		valuesS.put("item_name", "지출1 250");
		valuesS.put("category_no", 1);
		db.insert(TABLE_SPENDING, null, valuesS);

		ContentValues valuesS2 = new ContentValues();
		valuesS2.put("travel_no", 1);
		valuesS2.put("reg_date", "2015-02-01 22:13:00");
		valuesS2.put("spending_date", "2015-02-01");
		valuesS2.put("spending_money", 10);
		valuesS2.put("price", 0);
		valuesS2.put("count", 1);
		valuesS2.put("item_name", "지출2 10");
		valuesS2.put("category_no", 1);
		db.insert(TABLE_SPENDING, null, valuesS2);

		ContentValues valuesS3 = new ContentValues();
		valuesS3.put("travel_no", 1);
		valuesS3.put("reg_date", "2015-02-01 22:13:00");
		valuesS3.put("spending_date", "2015-02-02");
		valuesS3.put("spending_money", 100);
		valuesS3.put("price", 0);
		valuesS3.put("count", 0);
		valuesS3.put("item_name", "지출3 100");
		valuesS3.put("category_no", 1);
		db.insert(TABLE_SPENDING, null, valuesS3);
	}

	/**
	 * Builds the final schema in one pass for a new file; SQLiteOpenHelper does not run onUpgrade
	 * afterwards, so every column the data methods read must also be declared here, not only added
	 * by a conversion step. The DROP statements remove leftover tables so the CREATE statements
	 * cannot fail on a name that already exists.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRAVEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPENDING);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUDGET);
		// photo filename p001~p005
		String travel = "CREATE TABLE '" + TABLE_TRAVEL + "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'title' VARCHAR, 'reg_date' DATETIME DEFAULT CURRENT_DATE,"
				+ "'from_date' DATETIME DEFAULT CURRENT_DATE, 'to_date' DATETIME DEFAULT CURRENT_DATE, "
				+ "'from_date_str' VARCHAR, 'to_date_str' VARCHAR, 'destination_country' VARCHAR,"
				+ "'photo_filename' STRING, 'use_custom_photo' BOOL DEFAULT 0, 'base_currency_country_code' VARCHAR"
				+ ")";

		// color is a VARCHAR holding the string from Common.getRGBAStringWithColor, unlike the
		// INTEGER color of the older layout; the readers turn it back into an int with
		// getColorWithRGBAString.
		String category = "CREATE TABLE '" + TABLE_CATEGORY + "' ("
				+ "'no' INTEGER PRIMARY KEY  NOT NULL , 'name' VARCHAR, 'icon' VARCHAR, 'order_no' INTEGER, 'color' VARCHAR)";

		// spending_date holds Unix seconds, while spending_date_str and spending_time_str hold the
		// local day and HH:mm that the list and sum queries filter and sort on.
		String spending = "CREATE TABLE '" + TABLE_SPENDING + "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'travel_no' INTEGER, 'reg_date' DATETIME, 'spending_date' DATETIME, "
				+ "'spending_date_str' VARCHAR, 'spending_time_str' VARCHAR, "
				+ "'spending_money' DOUBLE DEFAULT 0, "
				+ "'item_name' VARCHAR, 'category_no' INTEGER DEFAULT 0, 'photo_filename' VARCHAR, "
				+ "'budget_no' INTEGER DEFAULT 0, 'spending_type' INTEGER DEFAULT 0, "
				+ "'note' TEXT, 'income' BOOL DEFAULT 0, 'timezone' VARCHAR, 'expression' VARCHAR, 'preparation_cost' BOOLEAN DEFAULT 0)";

		// One row per budget of a travel: an amount plus the pairs er_budget_l/er_budget_v and
		// er_home_l/er_home_v, with country codes in the _l columns; conversionTo2 filled them
		// from the old exchange_rate_to_* and exchange_rate_from_* columns.
		String budget = "CREATE TABLE '" + TABLE_BUDGET + "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , "
				+ "'travel_no' INTEGER, "
				+ "'budget' DOUBLE NOT NULL, "
				+ "'er_budget_l' VARCHAR NOT NULL, "
				+ "'er_budget_v' DOUBLE NOT NULL DEFAULT 1,  "
				+ "'er_home_l' VARCHAR NOT NULL,  "
				+ "'er_home_v' DOUBLE NOT NULL DEFAULT 1)";
		// 테이블 생성
		db.execSQL(travel);
		db.execSQL(category);
		db.execSQL(spending);
		db.execSQL(budget);

		// 데이터 입력
		ContentValues values = new ContentValues();
		// The five seeded categories get keys 1 to 5 from the INTEGER PRIMARY KEY rowid and
		// order_no 1 to 5; their names come from string resources, so they are in the language
		// active when the database is created.
		values.put("name", mContext.getString(R.string.meal));
		values.put("icon", "ic_category_food");
		values.put("order_no", 1);
		values.put("color", Common.getRGBAStringWithColor(Color.parseColor("#f8d24c")));
		db.insert(TABLE_CATEGORY, null, values);

		ContentValues values2 = new ContentValues();
		values2.put("name", mContext.getString(R.string.shopping));
		values2.put("icon", "ic_category_shopping");
		values2.put("order_no", 2);
		values2.put("color", Common.getRGBAStringWithColor(Color.parseColor("#e84e4e")));
		db.insert(TABLE_CATEGORY, null, values2);

		ContentValues values3 = new ContentValues();
		values3.put("name", mContext.getString(R.string.sightseeing));
		values3.put("icon", "ic_category_sightseeing");
		values3.put("order_no", 3);
		values3.put("color", Common.getRGBAStringWithColor(Color.parseColor("#b5ce29")));
		db.insert(TABLE_CATEGORY, null, values3);

		ContentValues values4 = new ContentValues();
		values4.put("name", mContext.getString(R.string.transport));
		values4.put("icon", "ic_category_transport");
		values4.put("order_no", 4);
		values4.put("color", Common.getRGBAStringWithColor(Color.parseColor("#2980b9")));
		db.insert(TABLE_CATEGORY, null, values4);

		ContentValues values5 = new ContentValues();
		values5.put("name", mContext.getString(R.string.lodge));
		values5.put("icon", "ic_category_lodge");
		values5.put("order_no", 5);
		values5.put("color", Common.getRGBAStringWithColor(Color.parseColor("#19bc9c")));
		db.insert(TABLE_CATEGORY, null, values5);
	}

	/**
	 * Runs every step whose target is above oldVersion in ascending order, inside the transaction
	 * SQLiteOpenHelper opens around the upgrade; for oldVersion 6 that means conversionTo7, 8, 9
	 * and 10. The order matters because later steps read what earlier ones add: conversionTo5 and
	 * conversionTo7 read base_currency_l from conversionTo4, and conversionTo9 formats with the
	 * timezone conversionTo8 sets. newVersion is not consulted.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("onUpgrade");
		// v2 new budget table
		// v2 spending 에 budget_no 추가, spending_type 추가
		// v2 travel 에 calc_card 추가, 기존 budget 이관
		if (oldVersion < 2)
			conversionTo2(db);
		if (oldVersion < 3)
			conversionTo3(db);
		if (oldVersion < 4)
			conversionTo4(db);
		if (oldVersion < 5)
			conversionTo5(db);
		if (oldVersion < 6)
			conversionTo6(db);
		if (oldVersion < 7)
			conversionTo7(db);
		if (oldVersion < 8)
			conversionTo8(db);
		if (oldVersion < 9)
			conversionTo9(db);
		if (oldVersion < 10)
			conversionTo10(db);
	}

	/**
	 * 마이그레이션 규칙
	 */

	// 버전 2: 예산, 지출종류 추가

	private void conversionTo2(SQLiteDatabase db) {
		// travel table
		db.execSQL("ALTER TABLE travel ADD COLUMN calc_card BOOL NOT NULL DEFAULT 1");

		// budget table

		db.execSQL("CREATE TABLE '"
				+ TABLE_BUDGET
				+ "' ("
				+ "'no' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , "
				+ "'travel_no' INTEGER, "
				+ "'budget' DOUBLE NOT NULL, "
				+ "'er_budget_l' VARCHAR NOT NULL, "
				+ "'er_budget_v' DOUBLE NOT NULL DEFAULT 1,  "
				+ "'er_home_l' VARCHAR NOT NULL,  "
				+ "'er_home_v' DOUBLE NOT NULL DEFAULT 1)");

		// spending table
		db.execSQL("ALTER TABLE '" + TABLE_SPENDING
				+ "' ADD COLUMN 'budget_no' INTEGER NOT NULL DEFAULT 0");
		// Moves each travel's single budget and exchange-rate pair into its own budget row and
		// links the travel's spendings to it. Both new spending columns are NOT NULL with DEFAULT
		// 0, so every existing spending starts unlinked until the loop below gives it the new
		// budget_no.
		db.execSQL("ALTER TABLE '" + TABLE_SPENDING
				+ "' ADD COLUMN 'spending_type' INTEGER NOT NULL DEFAULT 0");

		// travel data
		String query = "SELECT no,budget,exchange_rate_from_locale_c,exchange_rate_from_money,exchange_rate_to_locale_c,exchange_rate_to_money FROM "
				+ TABLE_TRAVEL;
		// One budget row is made per travel: budget copies the old amount, er_home_* takes
		// exchange_rate_from_* and er_budget_* takes exchange_rate_to_*.
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(0);

				// new budget data
				ContentValues values1 = new ContentValues();
				values1.put("travel_no", travel_no);
				values1.put("budget", cursor.getDouble(1));
				values1.put("er_home_l", cursor.getString(2));
				values1.put("er_home_v", cursor.getDouble(3));
				values1.put("er_budget_l", cursor.getString(4));
				values1.put("er_budget_v", cursor.getDouble(5));

				// insert returns the new row id, or -1 on failure, narrowed to int; that id
				// becomes the budget_no of every spending of this travel.
				int budget_no = (int) db.insert(TABLE_BUDGET, null, values1);

				// spending
				String query2 = "SELECT no FROM " + TABLE_SPENDING
						+ " WHERE travel_no=" + String.valueOf(travel_no);
				Cursor cursor2 = db.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						int spending_no = cursor2.getInt(0);

						// Only budget_no changes, so the no values cursor2 walks stay the same and
						// each spending of the travel is updated once.
						db.execSQL("UPDATE " + TABLE_SPENDING
								+ " SET budget_no=" + String.valueOf(budget_no)
								+ " WHERE no=" + String.valueOf(spending_no));
					} while (cursor2.moveToNext());
				}
				cursor2.close();
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	// 버전 3: 사진 규칙이 바뀜 0~5 -> 001~005, 카테고리 아이콘 규칙이 바뀜
	private void conversionTo3(SQLiteDatabase db) {
		// travel photo

		String query = "SELECT no,photo_filename FROM " + TABLE_TRAVEL;
		// Normalises cover photo names and renames category icons from the cate_ prefix to
		// ic_category_. The number is read by dropping every 'p' and parsing the rest, e.g. "p3"
		// gives 3, so a NULL or non-numeric name throws and stops the upgrade.
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(0);
				int list_no = Integer.parseInt(cursor.getString(1).replace("p",
						""));
				// Numbers 1 to COVER_PHOTO_COUNT keep the stored name as it is, e.g. "p3" stays
				// "p3"; 0 or anything larger is replaced. Math.random() lies in [0,1), so the cast
				// gives 0 to COVER_PHOTO_COUNT-1 and the +1 shifts that to 1..COVER_PHOTO_COUNT.
				if (list_no == 0 || list_no > Common.COVER_PHOTO_COUNT) {
					// 1~5임
					list_no = (int) (Math.random() * Common.COVER_PHOTO_COUNT) + 1;
					// %03d pads to three digits, so 7 becomes "p007".
					String filenameNew = String.format("p%03d", list_no);
					ContentValues values = new ContentValues();
					values.put("photo_filename", filenameNew);
					db.update(TABLE_TRAVEL, values,
							"no=" + String.valueOf(travel_no), null);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		// category icon

		query = "SELECT no,icon FROM " + TABLE_CATEGORY;
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int cate_no = cursor.getInt(0);
				// Every occurrence of cate_ is replaced, e.g. cate_bed becomes ic_category_bed; a
				// name already starting with ic_category_ contains no cate_ and is written back
				// unchanged.
				String iconNew = cursor.getString(1).replace("cate_",
						"ic_category_");
				ContentValues values = new ContentValues();
				values.put("icon", iconNew);
				db.update(TABLE_CATEGORY, values,
						"no=" + String.valueOf(cate_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	// 버전 4
	// base currency for calculating
	// budget 테이블 기록에 기반해 추가
	private void conversionTo4(SQLiteDatabase db) {
		// travel table
		db.execSQL("ALTER TABLE travel ADD COLUMN base_currency_l VARCHAR");
		// Sets each travel's new base_currency_l from the er_home_l of its budget rows. A travel
		// with several budgets is written once per row, so the row read last wins; a travel
		// without a budget row keeps NULL, which conversionTo5 then fills.
		String query = "SELECT no,travel_no,er_home_l FROM " + TABLE_BUDGET;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(1);
				String locale_id = cursor.getString(2);

				ContentValues values = new ContentValues();
				values.put("base_currency_l", locale_id);
				db.update(TABLE_TRAVEL, values,
						"no=" + String.valueOf(travel_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	// 버전 5
	// base currency for calculating
	// base currency 가 비어 있는 여행은 홈 국가 기준으로 설정
	private void conversionTo5(SQLiteDatabase db) {
		// Fills base_currency_l where it is NULL or empty with the home country from
		// Common.getHomeCountry, falling back to the device locale's country code. A SQLException
		// raised inside the try is caught here and the upgrade goes on with the next step.
		try {
			String query = "SELECT no FROM " + TABLE_TRAVEL
					+ " WHERE base_currency_l IS NULL OR base_currency_l = ''";
			Cursor cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				do {
					int travel_no = cursor.getInt(0);
					// The home country does not depend on the row, so every matched travel gets
					// the same code.
					String base_currency_c = Common
							.getHomeCountry(mContext.getApplicationContext());
					if (base_currency_c == null)
						base_currency_c = Locale.getDefault().getCountry();

					ContentValues values = new ContentValues();
					values.put("base_currency_l", base_currency_c);
					db.update(TABLE_TRAVEL, values,
							"no=" + String.valueOf(travel_no), null);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException e) {
		}
	}

	// 버전 6
	// 지출 내역 수입(income) 판별 : note 컬럼, income 컬럼 추가
	private void conversionTo6(SQLiteDatabase db) {
		// Adds note and income to spending and marks as income each row whose spending_money is
		// negative, the form updateSpending uses for income; e.g. -20 gets income set while 20
		// keeps the default.
		db.execSQL("ALTER TABLE spending ADD COLUMN 'note' TEXT");
		db.execSQL("ALTER TABLE spending ADD COLUMN 'income' BOOL DEFAULT false");
		String query = "SELECT no FROM " + TABLE_SPENDING
				+ " WHERE spending_money < 0";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int no = cursor.getInt(0);
				ContentValues values = new ContentValues();
				values.put("income", true);
				db.update(TABLE_SPENDING, values, "no=" + String.valueOf(no),
						null);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	// 버전 7
	// 날짜 데이터 String, GMT timestamp 2종류 저장
	// 국가 코드 저장 방식 변경 Locale ID -> Country Code
	private void conversionTo7(SQLiteDatabase db) {
		// travel

		db.execSQL("ALTER TABLE travel ADD COLUMN 'from_date_str' VARCHAR");
		// Switches dates to a pair of forms, rebuilds category with string colors and new icon
		// names, and moves custom cover blobs to files. The *_str columns are copied from the old
		// date text before the loops below overwrite from_date, to_date and spending_date with
		// Unix seconds, so the copies must stay ahead of those loops.
		db.execSQL("ALTER TABLE travel ADD COLUMN 'to_date_str' VARCHAR");
		db.execSQL("UPDATE travel SET from_date_str=from_date, to_date_str=to_date");
		db.execSQL("ALTER TABLE travel ADD COLUMN 'destination_country' VARCHAR");
		db.execSQL("UPDATE travel SET destination_country=destination_country_locale_c");
		db.execSQL("ALTER TABLE travel ADD COLUMN 'base_currency_country_code' VARCHAR");
		// destination_country and base_currency_country_code take the old columns' values as they
		// stand; later readers wrap them in Locale("", code).
		db.execSQL("UPDATE travel SET base_currency_country_code=base_currency_l");
		// spending
		db.execSQL("ALTER TABLE spending ADD COLUMN 'spending_date_str' VARCHAR");
		db.execSQL("ALTER TABLE spending ADD COLUMN 'photo_filename' VARCHAR");
		db.execSQL("UPDATE spending SET spending_date_str=spending_date");
		db.execSQL("UPDATE spending SET photo_filename=photo_filepath");
		// category

		db.execSQL("ALTER TABLE category RENAME TO 'temp_category'");
		// SQLite cannot change a column's type in place, so the old table is renamed, a new one
		// with color VARCHAR is created under the old name, rows are copied with their no kept,
		// and the old table is dropped.
		db.execSQL("CREATE TABLE category ('no' INTEGER PRIMARY KEY  NOT NULL, 'name' VARCHAR, 'icon' VARCHAR, 'order_no' INTEGER, 'color' VARCHAR)");

		String query = "SELECT no,name,icon,order_no,color FROM temp_category";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int no = cursor.getInt(0);
				String name = cursor.getString(1);
				String icon = cursor.getString(2);
				int order_no = cursor.getInt(3);
				// The old color is an int; getRGBAStringWithColor turns it into the string form
				// that the readers parse.
				int color = cursor.getInt(4);
				String color_string = Common.getRGBAStringWithColor(color);

				// conversionTo3 already swapped the prefix, so the old seeded names arrive as
				// ic_category_ plus their old suffix and are mapped here to the names onCreate now
				// seeds; any other icon keeps its name.
				if (icon.equals("ic_category_fork_and_knife")) {
					icon = "ic_category_food";
				} else if (icon.equals("ic_category_shopping_bag")) {
					icon = "ic_category_shopping";
				} else if (icon.equals("ic_category_citihall")) {
					icon = "ic_category_sightseeing";
				} else if (icon.equals("ic_category_bus2")) {
					icon = "ic_category_transport";
				} else if (icon.equals("ic_category_bed")) {
					icon = "ic_category_lodge";
				}

				ContentValues values = new ContentValues();
				// Keeping no preserves the category_no links held by spending rows.
				values.put("no", no);
				values.put("name", name);
				values.put("icon", icon);
				values.put("order_no", order_no);
				values.put("color", color_string);

				db.insert(TABLE_CATEGORY, null, values);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.execSQL("DROP TABLE temp_category");

		// 날짜데이터 타임스탬프 계산해서 입력
		query = "SELECT no,reg_date,from_date,to_date FROM " + TABLE_TRAVEL;
		// Travel date text becomes whole seconds: getTimeInMillis is divided by 1000 with integer
		// truncation, e.g. 1,700,000,000,999 ms gives 1,700,000,000, and BigDecimal.toString
		// writes it as plain digits.
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(0);

				// 날짜 정보 확인
				Date reg_date = Common.getDateFromString(cursor.getString(1),
						"yyyy-MM-dd HH:mm:ss");
				Date from_date = Common.getDateFromString(cursor.getString(2),
						"yyyy-MM-dd");
				Date to_date = Common.getDateFromString(cursor.getString(3),
						"yyyy-MM-dd");

				// GMT 날짜데이터 취득
				Calendar c = Calendar.getInstance();
				c.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
				c.setTime(reg_date);
				BigDecimal reg_time = new BigDecimal(c.getTimeInMillis() / 1000);
				c.setTime(from_date);
				BigDecimal from_time = new BigDecimal(c.getTimeInMillis() / 1000);
				c.setTime(to_date);
				BigDecimal to_time = new BigDecimal(c.getTimeInMillis() / 1000);

				// DB에 입력
				ContentValues values = new ContentValues();
				values.put("reg_date", reg_time.toString());
				values.put("from_date", from_time.toString());
				values.put("to_date", to_time.toString());
				db.update(TABLE_TRAVEL, values,
						"no=" + String.valueOf(travel_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();

		// Spendings get the same conversion for reg_date and spending_date; spending_date_str
		// already holds the old text from the copy above.
		query = "SELECT no,reg_date,spending_date FROM " + TABLE_SPENDING;
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int spending_no = cursor.getInt(0);

				// 날짜 정보 확인
				Date reg_date = Common.getDateFromString(cursor.getString(1),
						"yyyy-MM-dd HH:mm:ss");
				Date spending_date = Common.getDateFromString(
						cursor.getString(2), "yyyy-MM-dd");

				// GMT 날짜데이터 취득
				Calendar c = Calendar.getInstance();
				c.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
				c.setTime(reg_date);
				BigDecimal reg_time = new BigDecimal(c.getTimeInMillis() / 1000);
				c.setTime(spending_date);
				BigDecimal spending_time = new BigDecimal(c.getTimeInMillis() / 1000);

				// DB에 입력
				ContentValues values = new ContentValues();
				values.put("reg_date", reg_time.toString());
				values.put("spending_date", spending_time.toString());
				db.update(TABLE_SPENDING, values,
						"no=" + String.valueOf(spending_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();

		// custom photo conversion

		query = "SELECT no, custom_photo FROM travel WHERE custom_photo IS NOT NULL";
		// Only travels with a stored blob are handled; each blob is decoded through
		// Common.getBitmapFromByteArray and written as a JPEG under the app's external files
		// directory.
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(0);
				Bitmap bitmapCustomPhoto = Common.getBitmapFromByteArray(cursor
						.getBlob(1));

				// 디렉토리 생성
				File storageDir = mContext.getExternalFilesDir("photos/");
				if (!storageDir.isDirectory()) {
					storageDir.mkdirs();
				}
				// 이미지를 저장할 파일 이름. 저장할 파일경로와 이름으로 파일 객체 생성
				String strDirPath = storageDir.getAbsolutePath()
						+ File.separator;
				// A random UUID with its four dashes removed leaves 32 hex characters, so each
				// TPCover_ file gets its own name and one travel's photo never overwrites
				// another's.
				String strUUID = UUID.randomUUID().toString().replace("-", "");
				String strFilename = "TPCover_" + strUUID + ".jpg";
				String strFilePath = strDirPath + strFilename;

				FileOutputStream fout;
				// The blob is erased only once the file holds it.
				boolean saved = false;
				try {
					fout = new FileOutputStream(strFilePath);
					// JPEG at quality 80; the bitmap is recycled right after, so it cannot be
					// drawn again in this pass of the loop.
					bitmapCustomPhoto.compress(Bitmap.CompressFormat.JPEG, 80,
							fout);
					bitmapCustomPhoto.recycle();

					fout.close();
					saved = true;
				} catch (FileNotFoundException e) {
					Log.e("FileNotFoundException", e.getMessage());
				} catch (IOException e) {
					Log.e("IOException", e.getMessage());
				} finally {
					// photo_filename takes the absolute file path in place of a p-number name; a
					// failed write leaves the row's name and blob as they were.
					if (saved) {
						ContentValues values = new ContentValues();
						values.put("photo_filename", strFilePath);
						values.putNull("custom_photo");
						db.update(TABLE_TRAVEL, values,
								"no=" + String.valueOf(travel_no), null);
					}
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	// 버전 8
	// 지출 시간대, 계산식 컬럼 추가, 날짜 데이터 계산
	private void conversionTo8(SQLiteDatabase db) {
		// spending timezone

		db.execSQL("ALTER TABLE spending ADD COLUMN 'timezone' VARCHAR");
		// Adds timezone and expression to spending, sets every row's timezone to Etc/GMT+0, then
		// has conversion8_sub recompute spending_date and the travels' from_date and to_date from
		// their date strings. The upgrade's own db is passed on, so conversion8_sub opens no
		// second connection and, as it leaves db open, the upgrade can continue with it.
		db.execSQL("ALTER TABLE spending ADD COLUMN 'expression' VARCHAR");

		db.execSQL("UPDATE spending SET timezone='Etc/GMT+0'");

		// 지출목록 날짜 데이터 수정
		conversion8_sub(db);
	}

	// 버전 9
	// 지출 목록 시간 기록 처리
	// spending_time_str 컬럼 추가
	private void conversionTo9(SQLiteDatabase db) {
		// check column
		Boolean columnExist = false;
		String query = "PRAGMA table_info(spending)";
		
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int nameColumnIndex = cursor.getColumnIndex("name");
				String columnName = cursor.getString(nameColumnIndex);
				if(columnName.equals("spending_time_str")) {
					columnExist = true;
					break;
				}				
			} while (cursor.moveToNext());
		}
		cursor.close();
		// 컬럼이 없을 때만 추가
		if(columnExist == false) {
			db.execSQL("ALTER TABLE spending ADD COLUMN 'spending_time_str' VARCHAR");
		}
		

		// 추가된 컬럼(spending_time_str)에 값을 채워넣어야 함
		query = "SELECT no,spending_date,timezone FROM " + TABLE_SPENDING;
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int no = cursor.getInt(0);
				// spending_date holds seconds and Date takes milliseconds, e.g. 3600 becomes
				// 3,600,000 ms, which formats as 01:00 in Etc/GMT+0.
				long timestamp = cursor.getLong(1) * 1000;
				Date spending_date = new Date(timestamp);
				String timezone = cursor.getString(2);

				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
				// Each row is formatted in its own zone, which conversionTo8 has set for every
				// existing row, so the stored time matches that zone.
				dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
				String spendingDateStr = dateFormat.format(spending_date);
				
				// update
				ContentValues values = new ContentValues();
				values.put("spending_time_str", spendingDateStr);
				db.update(TABLE_SPENDING, values, "no=" + String.valueOf(no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	/**
	 * 버전 10
	 * 경비 사용 기록에 준비비(Preparation Cost) 추가
	 */
	private void conversionTo10(SQLiteDatabase db) 
	{
		// check column
		Boolean columnExist = false;
		String query = "PRAGMA table_info(spending)";
		
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int nameColumnIndex = cursor.getColumnIndex("name");
				String columnName = cursor.getString(nameColumnIndex);
				if(columnName.equals("preparation_cost")) {
					columnExist = true;
					break;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		// 컬럼이 없을 때만 추가
		if(columnExist == false) {
			db.execSQL("ALTER TABLE spending ADD COLUMN 'preparation_cost' BOOLEAN DEFAULT 0");
		}
	}

	/**
	 * public 함수
	 */
	
	// 삭제
	public void deleteData(String tableName, int no) {
		// Deletes the row whose no matches from the named table; tableName is put into the
		// statement as given, so it must be one of the four tables. Rows elsewhere that point at
		// the deleted one, such as spendings carrying its travel_no or budget_no, are left in
		// place.
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tableName, "no=" + String.valueOf(no), null);
		db.close();
	}

	// category _S
	public int addNewCategory() {
		// Inserts a blank category and returns its new no, or -1 when insert fails. order_no is
		// the row count before the insert, e.g. 5 with the five seeded categories, and color is
		// the RGBA string of Common.COLOR_SELNOREN.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", "");
		values.put("icon", "ic_category_etc");
		values.put("order_no", DatabaseUtils.queryNumEntries(db, TABLE_CATEGORY));
		values.put("color", Common.getRGBAStringWithColor(Common.COLOR_SELNOREN));

		int id = (int) db.insert(TABLE_CATEGORY, null, values);

		db.close();
		return id;
	}

	/**
	 * Returns null when no category has that no; the spending readers put
	 * Category.getCategory(mContext, 0) in place of a missing category instead.
	 */
	public Category getCategory(int no) {
		Category cate = null;
		SQLiteDatabase db = getReadableDatabase();

		String query = "SELECT no,name,icon,order_no,color FROM " + TABLE_CATEGORY + " WHERE no=" + String.valueOf(no);
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			int color = Common.getColorWithRGBAString(cursor.getString(4));
			cate = new Category();
			cate.setNo(cursor.getInt(0));
			cate.setName(cursor.getString(1));
			cate.setIconName(cursor.getString(2));
			cate.setOrder(cursor.getInt(3));
			cate.setColor(color);
		}

		cursor.close();
		db.close();

		return cate;
	}

	/**
	 * Returns all categories sorted by order_no, or an empty list when the table is empty, with
	 * colors parsed back from their stored strings.
	 */
	public ArrayList<Category> getCategories() {
		ArrayList<Category> result = new ArrayList<Category>();

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT no,name,icon,order_no,color FROM "
				+ TABLE_CATEGORY + " ORDER BY order_no";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Category c = new Category();
				int color = Common.getColorWithRGBAString(cursor.getString(4));
				c.setNo(cursor.getInt(0));
				c.setName(cursor.getString(1));
				c.setIconName(cursor.getString(2));
				c.setOrder(cursor.getInt(3));
				c.setColor(color);
				result.add(c);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return result;
	}

	/**
	 * A Category with no below 1, such as one built from the -1 a failed insert returns, is
	 * ignored without opening the database.
	 */
	public void updateCategory(Category cate) {
		if (cate.getNo() < 1)
			return;

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", cate.getName());
		values.put("icon", cate.getIconName());
		values.put("order_no", cate.getOrder());
		values.put("color", Common.getRGBAStringWithColor(cate.getColor()));

		db.update(TABLE_CATEGORY, values, "no=" + String.valueOf(cate.getNo()),
				null);

		db.close();
	}

	/**
	 * Works on the caller's open database and leaves it open, so a caller can renumber many
	 * categories over one connection and close it afterwards; no transaction is started here.
	 */
	public void updateCategoryOrder(SQLiteDatabase db, int no, int order) {
		ContentValues values = new ContentValues();
		values.put("order_no", order);
		db.update(TABLE_CATEGORY, values, "no=" + String.valueOf(no), null);

	}

	// category _E
	// spending _S

	public int addNewSpending(int travel_no, Date spending_date) {
		// Inserts a spending with only travel, dates and time strings set; spending_money,
		// category_no, budget_no, spending_type, income and preparation_cost take their column
		// defaults, and timezone stays NULL until updateSpending writes one. Returns the new no,
		// or -1 from a failed insert.
		SQLiteDatabase db = getWritableDatabase();

		// GMT 시간
		Calendar calNow = Calendar.getInstance();
		Calendar calSpendingDate = Calendar.getInstance();
		calSpendingDate.setTime(spending_date);

		// reg_date is the current moment and spending_date the given one, both as milliseconds
		// divided by 1000 with the remainder dropped.
		BigDecimal bd_reg_date = new BigDecimal(calNow.getTimeInMillis() / 1000);
		BigDecimal bd_spending_date = new BigDecimal(calSpendingDate.getTimeInMillis() / 1000);

		ContentValues values = new ContentValues();
		values.put("travel_no", travel_no);
		values.put("reg_date", bd_reg_date.toString());
		values.put("spending_date", bd_spending_date.toString());
		// The strings are formatted with a null zone argument, whereas updateSpending passes the
		// spending's own timezone.
		values.put("spending_date_str", Common.getDateStringFromDate(spending_date, null, "yyyy-MM-dd"));
		values.put("spending_time_str", Common.getDateStringFromDate(spending_date, null, "HH:mm"));

		int id = (int) db.insert(TABLE_SPENDING, null, values);
		db.close();
		return id;
	}

	/**
	 * Lists every non-NULL spending photo_filename across all travels, repeated values included.
	 */
	public ArrayList<String> getSpendingPhotoFilenames() {
		ArrayList<String> result = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT photo_filename FROM " + TABLE_SPENDING + " WHERE photo_filename IS NOT NULL";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				String filename = cursor.getString(0);
				result.add(filename);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return result;
	}

	/**
	 * Returns one travel's spendings whose spending_date_str equals the given day, newest first by
	 * date string and then HH:mm string. spendingType 1 keeps spending_type 0, 2 keeps
	 * spending_type 1, and any other value applies no filter. Each row is joined to its category
	 * and, when budget_no is above 0, gets its budget over the same open connection.
	 */
	public ArrayList<Spending> getSpendings(int travel_no, Date date, int spendingType) {
		ArrayList<Spending> result = new ArrayList<Spending>();

		String strSpendingType = "";
		if (spendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (spendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}

		SQLiteDatabase db = getReadableDatabase();
		// Columns 0 to 14 come from spending and 15 to 19 from the joined category; the mapping
		// below reads them by position, so this list and that mapping must change together.
		String query = "SELECT s.no, s.travel_no, s.reg_date, s.spending_date, s.spending_money, "
				+ "s.item_name, s.category_no, s.photo_filename, s.budget_no, s.spending_type, "
				+ "s.note, s.income, s.timezone, s.expression, s.preparation_cost";

		query += ", c.no, c.name, c.icon, c.order_no, c.color";

		// LEFT JOIN keeps spendings whose category_no matches no category; their category columns
		// come back NULL and fall to the c.no check below.
		query += " FROM " + TABLE_SPENDING + " AS s"
				+ " LEFT JOIN " + TABLE_CATEGORY + " AS c ON s.category_no=c.no";

		// The day is compared as yyyy-MM-dd text, so matching relies on the stored string rather
		// than on the spending_date seconds.
		query += " WHERE s.travel_no=" + String.valueOf(travel_no)
				+ " AND s.spending_date_str='"
				+ Common.getDateStringFromDate(date, null, "yyyy-MM-dd") + "'";
		query += strSpendingType;
		query += " ORDER BY spending_date_str DESC, spending_time_str DESC";
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Spending s = new Spending();
				s.setNo(cursor.getInt(0));
				s.setTravelNo(cursor.getInt(1));
				// Both dates are stored as seconds and multiplied by 1000 for Date, e.g. 86400
				// becomes 86,400,000 ms, one day after the epoch.
				s.setRegDate(new Date(cursor.getLong(2) * 1000));
				s.setSpendingDate(new Date(cursor.getLong(3) * 1000));
				s.setSpendingMoney(cursor.getDouble(4));
				s.setItemName(cursor.getString(5));
				s.setCategoryNo(cursor.getInt(6));
				s.setPhotoFilename(cursor.getString(7));
				s.setBudgetNo(cursor.getInt(8));
				s.setSpendingType(cursor.getInt(9));
				s.setNote(cursor.getString(10));
				// Flags are stored as 0 or 1 and any positive value reads as true; spending_money
				// is returned as stored, so income rows written by updateSpending come back
				// negative.
				s.setIncome(cursor.getInt(11) > 0);
				s.setTimezone(cursor.getString(12));
				s.setExpression(cursor.getString(13));
				s.setPreparationCost(cursor.getInt(14) > 0);
				// A NULL timezone, as left by addNewSpending, is reported as Etc/GMT.
				if (s.getTimezone() == null)
					s.setTimezone("Etc/GMT");

				// category
				if (cursor.getInt(15) < 1) {
					// 카테고리 없음
					Category c = Category.getCategory(mContext, 0);
					// category_no 0 or a category_no without a matching row gives the placeholder
					// from Category.getCategory(mContext, 0).
					s.setCategory(c);
				} else {
					Category c = new Category();
					c.setNo(cursor.getInt(15));
					c.setName(cursor.getString(16));
					c.setIconName(cursor.getString(17));
					c.setOrder(cursor.getInt(18));
					c.setColor(Common.getColorWithRGBAString(cursor.getString(19)));

					s.setCategory(c);
				}

				// budget
				if (s.getBudgetNo() > 0) {
					// The private getBudget overload reuses db and leaves it open; the public one
					// closes the connection it gets, while this cursor is still being read.
					Budget b = getBudget(s.getBudgetNo(), db);
					s.setBudget(b);
				}

				result.add(s);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return result;
	}
	
	// 이 함수는 날짜별 리스트에서 사용하는 함수가 아닌 전체 리스트에서 사용하는 함수임
	public ArrayList<Spending> getSpendings(int travel_no, int spendingType, boolean isASC) 
	{
		// Whole-travel list with the same columns, spendingType rule and row mapping as the
		// per-day overload, but without a date filter and with the sort direction chosen by isASC.
		ArrayList<Spending> result = new ArrayList<Spending>();
		String sort = isASC ? "ASC" : "DESC";

		String strSpendingType = "";
		if (spendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (spendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT s.no, s.travel_no, s.reg_date, s.spending_date, s.spending_money, "
				+ "s.item_name, s.category_no, s.photo_filename, s.budget_no, s.spending_type, "
				+ "s.note, s.income, s.timezone, s.expression, s.preparation_cost";

		query += ", c.no, c.name, c.icon, c.order_no, c.color";

		query += " FROM " + TABLE_SPENDING + " AS s"
				+ " LEFT JOIN " + TABLE_CATEGORY + " AS c ON s.category_no=c.no";

		query += " WHERE s.travel_no=" + String.valueOf(travel_no) + strSpendingType;
		// All three keys share the direction and reg_date breaks ties between equal date and time
		// strings; e.g. isASC false orders by date DESC, then time DESC, then reg_date DESC.
		query += " ORDER BY spending_date_str " + sort + ", spending_time_str " + sort + ", reg_date " + sort;
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Spending s = new Spending();
				s.setNo(cursor.getInt(0));
				s.setTravelNo(cursor.getInt(1));
				s.setRegDate(new Date(cursor.getLong(2) * 1000));
				s.setSpendingDate(new Date(cursor.getLong(3) * 1000));
				s.setSpendingMoney(cursor.getDouble(4));
				s.setItemName(cursor.getString(5));
				s.setCategoryNo(cursor.getInt(6));
				s.setPhotoFilename(cursor.getString(7));
				s.setBudgetNo(cursor.getInt(8));
				s.setSpendingType(cursor.getInt(9));
				s.setNote(cursor.getString(10));
				s.setIncome(cursor.getInt(11) > 0);
				s.setTimezone(cursor.getString(12));
				s.setExpression(cursor.getString(13));
				s.setPreparationCost(cursor.getInt(14) > 0);
				if (s.getTimezone() == null)
					s.setTimezone("Etc/GMT");

				// category
				if (cursor.getInt(15) < 1) {
					// 카테고리 없음
					Category c = Category.getCategory(mContext, 0);
					s.setCategory(c);
				} else {
					Category c = new Category();
					c.setNo(cursor.getInt(15));
					c.setName(cursor.getString(16));
					c.setIconName(cursor.getString(17));
					c.setOrder(cursor.getInt(18));
					c.setColor(Common.getColorWithRGBAString(cursor.getString(19)));

					s.setCategory(c);
				}

				// budget
				if (s.getBudgetNo() > 0) {
					Budget b = getBudget(s.getBudgetNo(), db);
					s.setBudget(b);
				}

				result.add(s);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return result;
	}
	
	// 이 함수는 날짜별 리스트에서 사용하는 함수가 아닌 전체 리스트에서 사용하는 함수임
	public ArrayList<Spending> getPreparationSpendings(int travel_no, int spendingType, boolean isASC) 
	{
		// Same as the whole-travel getSpendings, restricted to rows whose preparation_cost is set.
		ArrayList<Spending> result = new ArrayList<Spending>();
		String sort = isASC ? "ASC" : "DESC";
		
		String strSpendingType = "";
		if (spendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (spendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}
		
		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT s.no, s.travel_no, s.reg_date, s.spending_date, s.spending_money, "
							+ "s.item_name, s.category_no, s.photo_filename, s.budget_no, s.spending_type, "
							+ "s.note, s.income, s.timezone, s.expression, s.preparation_cost";
		
		query += ", c.no, c.name, c.icon, c.order_no, c.color";
		
		query += " FROM " + TABLE_SPENDING + " AS s"
							   + " LEFT JOIN " + TABLE_CATEGORY + " AS c ON s.category_no=c.no";
		
		query += " WHERE s.travel_no=" + String.valueOf(travel_no) + strSpendingType;
		// A bare column in WHERE keeps rows where it is non-zero, so preparation_cost 1 passes
		// while 0 or NULL does not; it comes after the travel and type conditions, hence the
		// leading AND.
		query += " AND preparation_cost";
		query += " ORDER BY spending_date_str " + sort + ", spending_time_str " + sort + ", reg_date " + sort;
		Cursor cursor = db.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				Spending s = new Spending();
				s.setNo(cursor.getInt(0));
				s.setTravelNo(cursor.getInt(1));
				s.setRegDate(new Date(cursor.getLong(2) * 1000));
				s.setSpendingDate(new Date(cursor.getLong(3) * 1000));
				s.setSpendingMoney(cursor.getDouble(4));
				s.setItemName(cursor.getString(5));
				s.setCategoryNo(cursor.getInt(6));
				s.setPhotoFilename(cursor.getString(7));
				s.setBudgetNo(cursor.getInt(8));
				s.setSpendingType(cursor.getInt(9));
				s.setNote(cursor.getString(10));
				s.setIncome(cursor.getInt(11) > 0);
				s.setTimezone(cursor.getString(12));
				s.setExpression(cursor.getString(13));
				s.setPreparationCost(cursor.getInt(14) > 0);
				if (s.getTimezone() == null)
					s.setTimezone("Etc/GMT");
				
				// category
				if (cursor.getInt(15) < 1) {
					// 카테고리 없음
					Category c = Category.getCategory(mContext, 0);
					s.setCategory(c);
				} else {
					Category c = new Category();
					c.setNo(cursor.getInt(15));
					c.setName(cursor.getString(16));
					c.setIconName(cursor.getString(17));
					c.setOrder(cursor.getInt(18));
					c.setColor(Common.getColorWithRGBAString(cursor.getString(19)));
					
					s.setCategory(c);
				}
				
				// budget
				if (s.getBudgetNo() > 0) {
					Budget b = getBudget(s.getBudgetNo(), db);
					s.setBudget(b);
				}
				
				result.add(s);
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return result;
	}
	
	// 이 함수는 날짜별 리스트에서 사용하는 함수가 아닌 전체 리스트에서 사용하는 함수임
	public ArrayList<Spending> getSpendings(int travel_no, int categoryNo ,int spendingType, boolean isASC) 
	{
		// Whole-travel list limited to one category_no, with the same type filter, sort and
		// mapping as the other whole-travel overload; categoryNo 0 selects the spendings that have
		// no category.
		ArrayList<Spending> result = new ArrayList<Spending>();
		String sort = isASC ? "ASC" : "DESC";
		
		// category_no exists only in spending, so it needs no s. prefix despite the category join.
		String strCategory = " AND category_no=" + String.valueOf(categoryNo);

		String strSpendingType = "";
		if (spendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (spendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}
		
		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT s.no, s.travel_no, s.reg_date, s.spending_date, s.spending_money, "
							+ "s.item_name, s.category_no, s.photo_filename, s.budget_no, s.spending_type, "
							+ "s.note, s.income, s.timezone, s.expression, s.preparation_cost";
		
		query += ", c.no, c.name, c.icon, c.order_no, c.color";
		
		query += " FROM " + TABLE_SPENDING + " AS s"
				+ " LEFT JOIN " + TABLE_CATEGORY + " AS c ON s.category_no=c.no";
		
		query += " WHERE s.travel_no=" + String.valueOf(travel_no);

		query += strCategory;
		
		query += strSpendingType + " ORDER BY spending_date_str " + sort + ", spending_time_str " + sort + ", reg_date " + sort;
		Cursor cursor = db.rawQuery(query, null);
		
		if (cursor.moveToFirst()) {
			do {
				Spending s = new Spending();
				s.setNo(cursor.getInt(0));
				s.setTravelNo(cursor.getInt(1));
				s.setRegDate(new Date(cursor.getLong(2) * 1000));
				s.setSpendingDate(new Date(cursor.getLong(3) * 1000));
				s.setSpendingMoney(cursor.getDouble(4));
				s.setItemName(cursor.getString(5));
				s.setCategoryNo(cursor.getInt(6));
				s.setPhotoFilename(cursor.getString(7));
				s.setBudgetNo(cursor.getInt(8));
				s.setSpendingType(cursor.getInt(9));
				s.setNote(cursor.getString(10));
				s.setIncome(cursor.getInt(11) > 0);
				s.setTimezone(cursor.getString(12));
				s.setExpression(cursor.getString(13));
				s.setPreparationCost(cursor.getInt(14) > 0);
				if (s.getTimezone() == null)
					s.setTimezone("Etc/GMT");
				
				// category
				if (cursor.getInt(15) < 1) {
					// 카테고리 없음
					Category c = Category.getCategory(mContext, 0);
					s.setCategory(c);
				} else {
					Category c = new Category();
					c.setNo(cursor.getInt(15));
					c.setName(cursor.getString(16));
					c.setIconName(cursor.getString(17));
					c.setOrder(cursor.getInt(18));
					c.setColor(Common.getColorWithRGBAString(cursor.getString(19)));
					
					s.setCategory(c);
				}
				
				// budget
				if (s.getBudgetNo() > 0) {
					Budget b = getBudget(s.getBudgetNo(), db);
					s.setBudget(b);
				}
				
				result.add(s);
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return result;
	}
	
	/**
	 * Loads one spending without the join, then fetches its budget and category through the
	 * private overloads on the same connection; returns null when no row has that no.
	 */
	public Spending getSpending(int no) {
		Spending s = null;

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT no, travel_no, reg_date, spending_date, spending_money, "
				+ "item_name, category_no, photo_filename, budget_no, spending_type, "
				+ "note, income, timezone, expression, preparation_cost";
		query += " FROM " + TABLE_SPENDING;
		query += " WHERE no=" + String.valueOf(no);
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {

			s = new Spending();
			s.setNo(cursor.getInt(0));
			s.setTravelNo(cursor.getInt(1));
			s.setRegDate(new Date(cursor.getLong(2) * 1000));
			s.setSpendingDate(new Date(cursor.getLong(3) * 1000));
			s.setSpendingMoney(cursor.getDouble(4));
			s.setItemName(cursor.getString(5));
			s.setCategoryNo(cursor.getInt(6));
			s.setPhotoFilename(cursor.getString(7));
			s.setBudgetNo(cursor.getInt(8));
			s.setSpendingType(cursor.getInt(9));
			s.setNote(cursor.getString(10));
			s.setIncome(cursor.getInt(11) > 0);
			s.setTimezone(cursor.getString(12));
			s.setExpression(cursor.getString(13));
			s.setPreparationCost(cursor.getInt(14) > 0);
			if (s.getTimezone() == null)
				s.setTimezone("Etc/GMT");

			if (s.getBudgetNo() > 0) {
				Budget b = getBudget(s.getBudgetNo(), db);
				s.setBudget(b);
			}

			// A category_no pointing at a category that is gone makes getCategory return null, so
			// the check below sets category_no to 0 and attaches the placeholder; this change is
			// on the returned object only and is not written back.
			if (s.getCategoryNo() > 0) {
				Category cate = getCategory(s.getCategoryNo(), db);
				s.setCategory(cate);
			}

			if (s.getCategory() == null) {
				s.setCategoryNo(0);
				// 카테고리 없음
				Category c = Category.getCategory(mContext, 0);
				s.setCategory(c);
			}

		}

		cursor.close();
		db.close();

		return s;
	}

	/**
	 * Sums spending_money for one travel and one calendar day, grouped by budget_no, and returns
	 * budget_no mapped to its sum; spendings without a budget land under key 0, and a day without
	 * rows gives an empty map.
	 */
	public Map<Integer, Double> getSumSpendingGroupedByBudgetNoWithDate(
			int travel_no, Date spending_date, int calcSpendingType,
			boolean calcIncome) {
		Map<Integer, Double> totalSpending = new HashMap<Integer, Double>();

		SQLiteDatabase db = getReadableDatabase();

		String income = "";
		String strSpendingType = "";

		// With calcIncome true, income rows stay in and, being stored negative, lower the sum,
		// e.g. 30 spent and 10 income on one budget sum to 20; with false they are left out.
		if (calcIncome == false)
			income = " AND income<>1";

		if (calcSpendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (calcSpendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}

		// The range is [day, next day) on yyyy-MM-dd strings, which sort in date order as text;
		// Calendar.add rolls over month and year ends, so the last day of a month is bounded by
		// the first of the next.
		Calendar cal = Calendar.getInstance();
		cal.setTime(spending_date);
		cal.add(Calendar.DAY_OF_YEAR, 1);

		String strDate = Common.getDateStringFromDate(spending_date, null,
				"yyyy-MM-dd");
		String strDateTo = Common.getDateStringFromDate(cal.getTime(), null,
				"yyyy-MM-dd");

		String query = "SELECT budget_no, SUM(spending_money) AS spending_sum FROM "
				+ TABLE_SPENDING;
		query += " WHERE travel_no=" + String.valueOf(travel_no);
		query += strSpendingType;
		query += income;
		query += " AND spending_date_str >= '" + strDate;
		query += "' AND spending_date_str < '" + strDateTo;
		query += "' GROUP BY budget_no";

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {

			do {
				int key = cursor.getInt(0);
				double value = cursor.getDouble(1);

				totalSpending.put(key, value);

			} while (cursor.moveToNext());

		}

		cursor.close();
		db.close();

		return totalSpending;
	}

	/**
	 * Same grouping and filters as the per-day sum, taken over the whole travel when to_date is
	 * null or over every day up to and including to_date, compared as yyyy-MM-dd text.
	 */
	public Map<Integer, Double> getSumSpendingGroupedByBudgetNo(int travel_no,
			Date to_date, int calcSpendingType, boolean calcIncome) {
		Map<Integer, Double> totalSpending = new HashMap<Integer, Double>();

		SQLiteDatabase db = getReadableDatabase();

		String income = "";
		String strSpendingType = "";

		if (calcIncome == false)
			income = " AND income<>1";

		if (calcSpendingType == 1) {
			strSpendingType = " AND spending_type=0";
		} else if (calcSpendingType == 2) {
			strSpendingType = " AND spending_type=1";
		}

		String query;
		if (to_date == null) {
			query = "SELECT budget_no, SUM(spending_money) AS spending_sum FROM "
					+ TABLE_SPENDING
					+ " WHERE travel_no="
					+ String.valueOf(travel_no)
					+ strSpendingType + income + " GROUP BY budget_no";
		} else {
			query = "SELECT budget_no, SUM(spending_money) AS spending_sum FROM "
					+ TABLE_SPENDING;
			query += " WHERE travel_no=" + String.valueOf(travel_no);
			query += strSpendingType;
			query += income;
			query += " AND spending_date_str <= '"
					+ Common.getDateStringFromDate(to_date, null, "yyyy-MM-dd");
			query += "' GROUP BY budget_no";
		}

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {

			do {
				int key = cursor.getInt(0);
				double value = cursor.getDouble(1);

				totalSpending.put(key, value);

			} while (cursor.moveToNext());

		}

		cursor.close();
		db.close();

		return totalSpending;
	}

	/**
	 * Counts spendings in any travel that are linked to the given budget; 0 when none.
	 */
	public int getSpendingCountWithBudgetNo(int budget_no) {
		int cnt = 0;

		SQLiteDatabase db = getReadableDatabase();

		String query = "SELECT COUNT(*) FROM " + TABLE_SPENDING
				+ " WHERE budget_no=" + String.valueOf(budget_no);

		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			cnt = cursor.getInt(0);
		}

		cursor.close();
		db.close();

		return cnt;
	}

	/**
	 * Writes the editable fields of a spending back by its no, ignoring objects with no below 1;
	 * reg_date keeps its first value. The date and time strings are formatted in the spending's
	 * own zone, defaulting to Etc/GMT, so they show the day and time in that zone, while
	 * spending_date keeps the absolute moment in seconds.
	 */
	public void updateSpending(Spending s) {
		if (s.getNo() < 1)
			return;

		SQLiteDatabase db = getWritableDatabase();

		Calendar cal = Calendar.getInstance();
		cal.setTime(s.getSpendingDate());

		if (s.getTimezone() == null)
			s.setTimezone("Etc/GMT");

		BigDecimal spending_date = new BigDecimal(cal.getTimeInMillis() / 1000);

		ContentValues values = new ContentValues();
		values.put("travel_no", s.getTravelNo());
		values.put("spending_date", spending_date.toString());
		values.put("spending_date_str", Common.getDateStringFromDate(s.getSpendingDate(), s.getTimezone(), "yyyy-MM-dd"));
		values.put("spending_time_str", Common.getDateStringFromDate(s.getSpendingDate(), s.getTimezone(), "HH:mm"));
		values.put("item_name", s.getItemName());
		values.put("category_no", s.getCategoryNo());
		values.put("budget_no", s.getBudgetNo());
		values.put("spending_type", s.getSpendingType());
		// ContentValues binds booleans as 1 or 0, and the readers take any positive value as true.
		values.put("income", s.isIncome());
		values.put("timezone", s.getTimezone());
		values.put("expression", s.getExpression());
		values.put("photo_filename", s.getPhotoFilename());
		values.put("note", s.getNote());
		values.put("preparation_cost", s.isPreparationCost());

		// 수입일 경우, 부호를 반전해 음수로 값 저장
		if (s.isIncome()) {
			// x - 2x equals -x, so an income of 12.5 is stored as -12.5; other amounts are stored
			// as given.
			values.put("spending_money", (s.getSpendingMoney() - (s.getSpendingMoney() * 2)));
		} else {
			values.put("spending_money", s.getSpendingMoney());
		}

		db.update(TABLE_SPENDING, values, "no=" + String.valueOf(s.getNo()),
				null);
		db.close();
	}
	
	/**
	 * Sets only the preparation_cost flag and leaves the rest of the row alone; no below 1 is
	 * ignored.
	 */
	public void updateSpendingPreparationCost(int spending_no, boolean isPreparationCost) {
		if (spending_no < 1)
			return;
		
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("preparation_cost", isPreparationCost);
		
		db.update(TABLE_SPENDING, values, "no=" + String.valueOf(spending_no),
				null);
		db.close();
	}

	/**
	 * Replaces only note; a null note stores NULL.
	 */
	public void updateSpendingNote(int spending_no, String note) {
		if (spending_no < 1)
			return;
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("note", note);

		db.update(TABLE_SPENDING, values, "no=" + String.valueOf(spending_no),
				null);
		db.close();
	}

	/**
	 * Replaces only photo_filename; getSpendingPhotoFilenames later lists these values, skipping
	 * NULLs.
	 */
	public void updateSpendingPhoto(int spending_no, String photo_filename) {
		if (spending_no < 1)
			return;
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("photo_filename", photo_filename);

		db.update(TABLE_SPENDING, values, "no=" + String.valueOf(spending_no),
				null);
		db.close();
	}

	// spending -E
	// travel _S
	public int addNewTravel(String title) {

		// Creates a travel with the given title that starts and ends today, a random cover photo,
		// and the home country (or the device locale's country) as both destination and base
		// currency country. Returns the new no, or -1 from a failed insert; use_custom_photo takes
		// its default of 0.
		SQLiteDatabase db = getWritableDatabase();

		String photo_filename = Common.getRandomCoverPhoto();
		String base_currency_c = Common.getHomeCountry(mContext
				.getApplicationContext());
		if (base_currency_c == null)
			base_currency_c = Locale.getDefault().getCountry();
		// GMT
		Calendar cal = Calendar.getInstance();

		// reg_date, from_date and to_date all get this one seconds value, the current moment,
		// whereas updateTravel later stores midnight GMT of the chosen days.
		BigDecimal timestamp = new BigDecimal(cal.getTimeInMillis() / 1000);

		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("reg_date", timestamp.toString());
		values.put("from_date", timestamp.toString());
		values.put("to_date", timestamp.toString());
		values.put("from_date_str",
				Common.getDateStringFromDate(cal.getTime(), null, "yyyy-MM-dd"));
		values.put("to_date_str",
				Common.getDateStringFromDate(cal.getTime(), null, "yyyy-MM-dd"));
		values.put("destination_country", base_currency_c);
		values.put("base_currency_country_code", base_currency_c);
		values.put("photo_filename", photo_filename);

		int id = (int) db.insert(TABLE_TRAVEL, null, values);

		db.close();
		return id;
	}

	/**
	 * Returns all travels, latest start first. from_date is a DATETIME column, whose NUMERIC
	 * affinity stores the seconds text as integers, so the sort is numeric; the dates given to
	 * Travel are parsed from the _str columns, not from the seconds.
	 */
	public ArrayList<Travel> getTravels() {
		ArrayList<Travel> result = new ArrayList<Travel>();

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT no,title,reg_date,from_date_str,to_date_str,destination_country,photo_filename,use_custom_photo,base_currency_country_code FROM "
				+ TABLE_TRAVEL + " ORDER BY from_date DESC";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Travel travel = new Travel();

				// 날짜 데이터 파싱
				Date fromDate = Common.getDateFromString(cursor.getString(3),
						"yyyy-MM-dd");
				Date toDate = Common.getDateFromString(cursor.getString(4),
						"yyyy-MM-dd");

				travel.setNo(cursor.getInt(0));
				travel.setTitle(cursor.getString(1));
				travel.setRegDate(new Date(cursor.getLong(2) * 1000));
				travel.setFromDate(fromDate);
				travel.setToDate(toDate);
				// A Locale with an empty language and the stored country code; its getCountry
				// returns that code when updateTravel writes the travel back.
				travel.setDestinationCountryLocale(new Locale("", cursor
						.getString(5)));
				travel.setPhotoFileName(cursor.getString(6));
				travel.setUseCustomPhoto(cursor.getInt(7) > 0);
				travel.setBaseCurrencyLocale(new Locale("", cursor.getString(8)));

				result.add(travel);

			} while (cursor.moveToNext());

		}

		cursor.close();
		db.close();

		return result;
	}

	/**
	 * Single-travel form of getTravels with the same column mapping; returns null when no row has
	 * that no.
	 */
	public Travel getTravel(int travel_no) {
		Travel travel = null;

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT no,title,reg_date,from_date_str,to_date_str,destination_country,photo_filename,use_custom_photo,base_currency_country_code FROM "
				+ TABLE_TRAVEL + " WHERE no=" + String.valueOf(travel_no);
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			travel = new Travel();

			// 날짜 데이터 파싱
			Date fromDate = Common.getDateFromString(cursor.getString(3),
					"yyyy-MM-dd");
			Date toDate = Common.getDateFromString(cursor.getString(4),
					"yyyy-MM-dd");

			travel.setNo(cursor.getInt(0));
			travel.setTitle(cursor.getString(1));
			travel.setRegDate(new Date(cursor.getLong(2) * 1000));
			travel.setFromDate(fromDate);
			travel.setToDate(toDate);
			travel.setDestinationCountryLocale(new Locale("", cursor
					.getString(5)));
			travel.setPhotoFileName(cursor.getString(6));
			travel.setUseCustomPhoto(cursor.getInt(7) > 0); // 0: 기본 배경
			travel.setBaseCurrencyLocale(new Locale("", cursor.getString(8)));
		}

		cursor.close();
		db.close();

		return travel;
	}

	/**
	 * Writes a travel back by no, ignoring no below 1. from_date and to_date become midnight GMT
	 * of the calendar day each date falls on in the device zone; e.g. on a device at UTC+9 a date
	 * of 01:00 local stores 00:00:00 GMT of that same day, whereas converting the instant itself
	 * would land on the previous day.
	 */
	public void updateTravel(Travel t) {
		if (t.getNo() < 1)
			return;
		// 해당 날짜의 0시 0분 0초를 GMT 기준 유닉스타임으로 계산
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTime(t.getFromDate());
		int fyear = calendar.get(Calendar.YEAR);
		int fmonth = calendar.get(Calendar.MONTH);
		int fday = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
		// set leaves the millisecond field from setTime as it was; the division by 1000 drops it,
		// so the stored value is an exact day boundary.
		calendar.set(fyear, fmonth, fday, 0, 0, 0);
		BigDecimal timestampFrom = new BigDecimal(calendar.getTimeInMillis() / 1000);

		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTime(t.getToDate());
		int tyear = calendar.get(Calendar.YEAR);
		int tmonth = calendar.get(Calendar.MONTH);
		int tday = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
		calendar.set(tyear, tmonth, tday, 0, 0, 0);
		BigDecimal timestampTo = new BigDecimal(calendar.getTimeInMillis() / 1000);

		// The _str columns come from the same Date objects with a null zone argument and are what
		// getTravel and getTravels read back.
		String strFromDate = Common.getDateStringFromDate(t.getFromDate(), null, "yyyy-MM-dd");
		String strToDate = Common.getDateStringFromDate(t.getToDate(), null, "yyyy-MM-dd");

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("title", t.getTitle());
		values.put("from_date", timestampFrom.toString());
		values.put("to_date", timestampTo.toString());
		values.put("from_date_str", strFromDate);
		values.put("to_date_str", strToDate);
		// Only the country part of each Locale is kept, matching the Locale("", code) the readers
		// build.
		values.put("destination_country", t.getDestinationCountryLocale()
				.getCountry());
		values.put("photo_filename", t.getPhotoFileName());
		values.put("use_custom_photo", t.isUseCustomPhoto());
		values.put("base_currency_country_code", t.getBaseCurrencyLocale()
				.getCountry());

		db.update(TABLE_TRAVEL, values, "no=" + String.valueOf(t.getNo()), null);
		db.close();
	}

	// travel _E
	// budget _S
	public ArrayList<Budget> getBudgets(int travel_no) {
		// Returns every budget of a travel. Both country codes are upper-cased, and the forms
		// KORE_KR and KO are rewritten as KR in the row itself, so later reads find KR directly;
		// the returned Budget carries the codes after these changes.
		ArrayList<Budget> result = new ArrayList<Budget>();

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT no,travel_no,budget,er_budget_l,er_budget_v,er_home_l,er_home_v FROM "
				+ TABLE_BUDGET + " WHERE travel_no=" + String.valueOf(travel_no);
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				int no = cursor.getInt(0);
				String er_budget_l = cursor.getString(3).toUpperCase();
				String er_home_l = cursor.getString(5).toUpperCase();

				// Cases in order: both codes KORE_KR or both KO rewrites both; otherwise a legacy
				// budget code is rewritten, or else a legacy home code. Codes in neither form are
				// not written back, even when upper-casing changed them.
				if ((er_budget_l.equals("KORE_KR") && er_home_l
						.equals("KORE_KR"))
						|| (er_budget_l.equals("KO") && er_home_l.equals("KO"))) {
					er_budget_l = "KR";
					er_home_l = "KR";

					// no is put with its own value, so the key stays the same.
					ContentValues values = new ContentValues();
					values.put("no", no);
					values.put("er_budget_l", er_budget_l);
					values.put("er_home_l", er_home_l);

					db.update(TABLE_BUDGET, values,
							"no=" + String.valueOf(no), null);

				} else {

					if (er_budget_l.equals("KORE_KR")
							|| er_budget_l.equals("KO")) {
						er_budget_l = "KR";

						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_budget_l", er_budget_l);

						db.update(TABLE_BUDGET, values,
								"no=" + String.valueOf(no), null);

					} else if (er_home_l.equals("KORE_KR")
							|| er_home_l.equals("KO")) {
						er_home_l = "KR";

						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_home_l", er_home_l);

						db.update(TABLE_BUDGET, values,
								"no=" + String.valueOf(no), null);
					}
				}

				Budget b = new Budget();
				b.setNo(no);
				b.setTravelNo(cursor.getInt(1));
				b.setBudget(cursor.getDouble(2));

				b.setErBudgetLocale(new Locale("", er_budget_l));
				b.setErBudgetValue(cursor.getDouble(4));

				b.setErHomeLocale(new Locale("", er_home_l));
				b.setErHomeValue(cursor.getDouble(6));

				result.add(b);

			} while (cursor.moveToNext());

		}

		cursor.close();
		db.close();

		return result;
	}

	/**
	 * Opens a connection, reads through the private overload and closes it; returns null when no
	 * budget has that no.
	 */
	public Budget getBudget(int budget_no) {

		SQLiteDatabase db = getReadableDatabase();
		Budget b = getBudget(budget_no, db);
		db.close();

		return b;
	}

	/**
	 * Writes a budget back by no, ignoring no below 1; the country part of each Locale goes into
	 * er_budget_l and er_home_l.
	 */
	public void updateBudget(Budget b) {

		if (b.getNo() < 1)
			return;

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("travel_no", b.getTravelNo());
		values.put("budget", b.getBudget());
		values.put("er_budget_l", b.getErBudgetLocale().getCountry());
		values.put("er_budget_v", b.getErBudgetValue());
		values.put("er_home_l", b.getErHomeLocale().getCountry());
		values.put("er_home_v", b.getErHomeValue());

		db.update(TABLE_BUDGET, values, "no=" + String.valueOf(b.getNo()), null);
		db.close();
	}

	/**
	 * Returns 0 for a null budget without opening the database, otherwise the new no or -1 from a
	 * failed insert; getCountry is called on both locales, so they must not be null.
	 */
	public int insertBudget(Budget b) {
		int budget_no = 0;

		if (b == null)
			return 0;

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("travel_no", b.getTravelNo());
		values.put("budget", b.getBudget());
		values.put("er_budget_l", b.getErBudgetLocale().getCountry()); // KR
		values.put("er_budget_v", b.getErBudgetValue());
		values.put("er_home_l", b.getErHomeLocale().getCountry()); // KR
		values.put("er_home_v", b.getErHomeValue());

		budget_no = (int) db.insert(TABLE_BUDGET, null, values);

		db.close();
		return budget_no;
	}

	/**
	 * Tells whether the travel already has a budget whose er_budget_l equals the code. The code is
	 * bound as a parameter and compared with SQLite's default case-sensitive text comparison, so
	 * "kr" does not match "KR".
	 */
	public boolean existBudgetLocale(int travel_no, String country_code) {
		boolean result = false;

		SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT COUNT(*) FROM " + TABLE_BUDGET
				+ " WHERE travel_no=" + String.valueOf(travel_no)
				+ " AND er_budget_l=?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(country_code) });
		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) > 0) {
				result = true;
			} else {
				result = false;
			}
		}

		cursor.close();
		db.close();

		return result;
	}

	// budget _E
	// private _S
	private Category getCategory(int category_no, SQLiteDatabase db) {

		// Reads with SELECT *, so it depends on the column order no, name, icon, order_no, color
		// that onCreate and conversionTo7 create; returns null when absent and leaves db open for
		// the caller.
		Category cate = null;
		String query = "SELECT * FROM " + TABLE_CATEGORY + " WHERE no="
				+ String.valueOf(category_no);
		Cursor cursor = db.rawQuery(query, null);
		try {
			if (cursor.moveToFirst()) {

				cate = new Category();
				cate.setNo(cursor.getInt(0));
				cate.setName(cursor.getString(1));
				cate.setIconName(cursor.getString(2));
				cate.setOrder(cursor.getInt(3));
				cate.setColor(Common.getColorWithRGBAString(cursor.getString(4)));
			}
		} finally {
			if (cursor != null) {
				cursor.close(); // 사용 종료
			}
		}

		return cate;
	}

	/**
	 * Same code handling and mapping as getBudgets for one row, with any KR rewrite done through
	 * the caller's connection; returns null when absent and leaves db open.
	 */
	private Budget getBudget(int budget_no, SQLiteDatabase db) {
		Budget b = null;
		String query = "SELECT no,travel_no,budget,er_budget_l,er_budget_v,er_home_l,er_home_v FROM "
				+ TABLE_BUDGET + " WHERE no=" + String.valueOf(budget_no);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {

				int no = cursor.getInt(0);
				String er_budget_l = cursor.getString(3).toUpperCase();
				String er_home_l = cursor.getString(5).toUpperCase();

				if ((er_budget_l.equals("KORE_KR") && er_home_l
						.equals("KORE_KR"))
						|| (er_budget_l.equals("KO") && er_home_l.equals("KO"))) {
					er_budget_l = "KR";
					er_home_l = "KR";

					ContentValues values = new ContentValues();
					values.put("no", no);
					values.put("er_budget_l", er_budget_l);
					values.put("er_home_l", er_home_l);

					db.update(TABLE_BUDGET, values,
							"no=" + String.valueOf(no), null);

				} else {

					if (er_budget_l.equals("KORE_KR")
							|| er_budget_l.equals("KO")) {
						er_budget_l = "KR";

						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_budget_l", er_budget_l);

						db.update(TABLE_BUDGET, values,
								"no=" + String.valueOf(no), null);

					} else if (er_home_l.equals("KORE_KR")
							|| er_home_l.equals("KO")) {
						er_home_l = "KR";

						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_home_l", er_home_l);

						db.update(TABLE_BUDGET, values,
								"no=" + String.valueOf(no), null);
					}
				}

				b = new Budget();
				b.setNo(cursor.getInt(0));
				b.setTravelNo(cursor.getInt(1));
				b.setBudget(cursor.getDouble(2));

				b.setErBudgetLocale(new Locale("", er_budget_l));
				b.setErBudgetValue(cursor.getDouble(4));

				b.setErHomeLocale(new Locale("", er_home_l));
				b.setErHomeValue(cursor.getDouble(6));
			}
		} finally {
			if (cursor != null) {
				cursor.close(); // 사용 종료
			}
		}

		return b;
	}

	// private _E

	public void conversion7_sub(SQLiteDatabase db) {
		// Rewrites travel dates that may mix yyyy-MM-dd text with seconds: text containing '-' is
		// parsed and turned into seconds, anything else is read back as a number and stored again.
		// It opens a writable connection when db is null, and closes db at the end in both cases,
		// so a caller passing its own connection cannot use it afterwards.
		System.out.println("conversion7_sub");

		if (db == null)
			db = getWritableDatabase();

		// 날짜 타임스탬프 계산해서 입력
		String query = "SELECT no,reg_date,from_date,to_date FROM "
				+ TABLE_TRAVEL;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int travel_no = cursor.getInt(0);

				// 날짜 정보 확인
				String strRegDate = cursor.getString(1);
				String strFromDate = cursor.getString(2);
				String strToDate = cursor.getString(3);

				BigDecimal reg_time = BigDecimal.ZERO;
				BigDecimal from_time = BigDecimal.ZERO;
				BigDecimal to_time = BigDecimal.ZERO;

				Calendar c = Calendar.getInstance();
				if (strRegDate.contains("-")) {
					Date reg_date = Common.getDateFromString(strRegDate,
							"yyyy-MM-dd HH:mm:ss");
					c.setTime(reg_date);
					reg_time = new BigDecimal(c.getTimeInMillis() / 1000);
				}

				if (strFromDate.contains("-")) {
					Date from_date = Common.getDateFromString(strFromDate,
							"yyyy-MM-dd");
					c.setTime(from_date);
					from_time = new BigDecimal(c.getTimeInMillis() / 1000);
				}

				if (strToDate.contains("-")) {
					Date to_date = Common.getDateFromString(strToDate,
							"yyyy-MM-dd");
					c.setTime(to_date);
					to_time = new BigDecimal(c.getTimeInMillis() / 1000);
				}

				// A zero result means the column held no date text, so the stored number is parsed
				// back, e.g. "1700000000" gives 1700000000; reg_date goes through Double and the
				// other two through Long.
				if (reg_time.doubleValue() < 1) {
					reg_time = new BigDecimal(Double.parseDouble(strRegDate));
				}
				if (from_time.longValue() < 1) {
					from_time = new BigDecimal(Long.parseLong(strFromDate));
				}
				if (to_time.longValue() < 1) {
					to_time = new BigDecimal(Long.parseLong(strToDate));
				}

				String str_reg_time = reg_time.toString();
				String str_from_time = from_time.toString();
				String str_to_time = to_time.toString();

				// DB에 입력
				ContentValues values = new ContentValues();
				values.put("reg_date", str_reg_time);
				values.put("from_date", str_from_time);
				values.put("to_date", str_to_time);

				db.update(TABLE_TRAVEL, values,
						"no=" + String.valueOf(travel_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
	}

	/**
	 * Recomputes stored seconds from the date strings: each spending_date becomes midnight of its
	 * spending_date_str day in the row's timezone, and each travel's from_date and to_date
	 * midnight GMT of their string day. It opens a writable connection when db is null and, unlike
	 * conversion7_sub, leaves db open.
	 */
	public void conversion8_sub(SQLiteDatabase db) {
		System.out.println("conversion8_sub");
		if (db == null)
			db = getWritableDatabase();

		String query = "SELECT no,spending_date_str,timezone FROM "
				+ TABLE_SPENDING;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				int spending_no = cursor.getInt(0);

				// 날짜 정보 확인
				Date spending_date = Common.getDateFromString(
						cursor.getString(1), "yyyy-MM-dd");

				// 시간대 확인
				String timezone = cursor.getString(2);
				// A NULL timezone falls back to Etc/GMT+0, so the midnight is taken in GMT.
				if (timezone == null)
					timezone = "Etc/GMT+0";

				// 계산
				Calendar spending_date_c = Calendar.getInstance();
				// The parsed Date is read back through a device-zone Calendar to recover year,
				// month and day before midnight is rebuilt in the target zone.
				spending_date_c.setTime(spending_date);
				int year = spending_date_c.get(Calendar.YEAR);
				int month = spending_date_c.get(Calendar.MONTH);
				int day = spending_date_c.get(Calendar.DAY_OF_MONTH);

				// 지출 일시 타임스탬프 계산
				Calendar c = Calendar.getInstance();
				c.setTimeZone(TimeZone.getTimeZone(timezone));
				// For example, a row in Etc/GMT-9, nine hours ahead of GMT under the reversed sign
				// of Etc names, gets a midnight 32,400 seconds earlier than the same day in
				// Etc/GMT+0; the leftover milliseconds from getInstance vanish in the division.
				c.set(year, month, day, 0, 0, 0);
				BigDecimal spending_time = new BigDecimal(
						c.getTimeInMillis() / 1000);

				// update 값 설정
				ContentValues values = new ContentValues();
				values.put("spending_date", spending_time.toString());

				db.update(TABLE_SPENDING, values,
						"no=" + String.valueOf(spending_no), null);

			} while (cursor.moveToNext());
		}

		cursor.close();

		query = "SELECT no,from_date_str,to_date_str FROM " + TABLE_TRAVEL;
		cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {

			do {
				int travel_no = cursor.getInt(0);
				String strFromDate = cursor.getString(1);
				String strToDate = cursor.getString(2);

				Date fromDate = Common.getDateFromString(strFromDate,
						"yyyy-MM-dd");
				Date toDate = Common.getDateFromString(strToDate, "yyyy-MM-dd");

				// 해당 날짜의 0시 0분 0초를 GMT 기준 유닉스타임으로 계산

				Calendar localTimezoneCalendar = Calendar.getInstance();

				localTimezoneCalendar.setTime(fromDate);
				int fromYear = localTimezoneCalendar.get(Calendar.YEAR);
				int fromMonth = localTimezoneCalendar.get(Calendar.MONTH);
				int fromDay = localTimezoneCalendar.get(Calendar.DAY_OF_MONTH);

				localTimezoneCalendar.setTime(toDate);
				int toYear = localTimezoneCalendar.get(Calendar.YEAR);
				int toMonth = localTimezoneCalendar.get(Calendar.MONTH);
				int toDay = localTimezoneCalendar.get(Calendar.DAY_OF_MONTH);

				Calendar gmtzeroCalendar = Calendar.getInstance();
				gmtzeroCalendar.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
				// Year, month and day come from the device-zone calendar, so the midnight is that
				// of the day as seen locally, the same rule updateTravel follows.
				gmtzeroCalendar.set(fromYear, fromMonth, fromDay, 0, 0, 0);
				BigDecimal fromDateTimestamp = new BigDecimal(
						gmtzeroCalendar.getTimeInMillis() / 1000);

				// The calendar is reused; set overwrites all six fields, so only milliseconds
				// carry over from the from date, and the division by 1000 drops them.
				gmtzeroCalendar.set(toYear, toMonth, toDay, 0, 0, 0);
				BigDecimal toDateTimestamp = new BigDecimal(
						gmtzeroCalendar.getTimeInMillis() / 1000);

				// DB에 입력
				ContentValues values = new ContentValues();
				values.put("from_date", fromDateTimestamp.toString());
				values.put("to_date", toDateTimestamp.toString());
				db.update(TABLE_TRAVEL, values,
						"no=" + String.valueOf(travel_no), null);

			} while (cursor.moveToNext());
		}
		cursor.close();

	}

	/**
	 * Asking for a writable database makes SQLiteOpenHelper run onCreate or onUpgrade when the
	 * file is new or older than DATABASE_VERSION; the connection is closed straight after.
	 */
	public void nothing() {
		SQLiteDatabase db = getWritableDatabase();
		db.close();
	}
}
