package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.backup.PhotoUploadTask;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared across the app: preference keys and accessors, date, colour and size
 * formatting, and file copying. The application instance is held statically and is only available
 * after setApp.
 */
public class Common {
	
	public static final int COVER_PHOTO_COUNT = 5;
	
	private static ApplicationController App;

	/** The Realm the main screen opened; the backup and upload tasks work in it. */
	public static Realm realm;
	
	public static final class IAB {
		// Google Play SKU
		public static final String SKU_ITEM_PRO = "pro";
		// IAB_KEY
		public static final String IAB_KEY1 = "YOUR_IAB_KEY_PART_1";
		public static final String IAB_KEY2 = "YOUR_IAB_KEY_PART_2";
		public static final String IAB_KEY3 = "YOUR_IAB_KEY_PART_3";
		public static final String IAB_KEY4 = "YOUR_IAB_KEY_PART_4";
		public static final String IAB_KEY5 = "YOUR_IAB_KEY_PART_5";
		public static final String IAB_KEY6 = "YOUR_IAB_KEY_PART_6";
		public static final String IAB_KEY7 = "YOUR_IAB_KEY_PART_7";
		public static final String IAB_KEY8 = "YOUR_IAB_KEY_PART_8";
		public static final String IAB_KEY9 = "YOUR_IAB_KEY_PART_9";
		public static final String IAB_KEY10 = "YOUR_IAB_KEY_PART_10";
	}
	
	public static final String PACKAGE_NAME = "com.selnoren.exnote.travel";
	
    public static final String SP_KEY_NAME_DEFAULT_PAYMENT_TYPE = "default_payment_type";
    public static final String SP_KEY_NAME_POPUP_1_DONT_SHOW = "popup_1_dont_show";
    public static final String SP_KEY_NAME_PRO_UPGRADE = "pro_upgrade";
    public static final String SP_KEY_NAME_HOME_COUNTRY = "home_country";
    public static final String SP_KEY_NAME_APPTURBO_UNLOCKED_STATE = "appturbo_unlocked_state";
    public static final String SP_KEY_NAME_LAST_USE_BUDGET_NO_WITH_TRAVEL_NO = "last_user_budget_no_with_travel_no";
    public static final String SP_KEY_NAME_DEFAULT_BUDGET_NO_WITH_TRAVEL_NO = "default_budget_no_with_travel_no";
    public static final String SP_KEY_NAME_PREPARATION_TAB = "preparation_tab";
    
	public static final String DATETIME_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_STRING = "yyyy-MM-dd";
	public static final String TIME_FORMAT_STRING = "HH:mm:ss";
	public static final String TIMEZONE_STRING_GMT_0 = "Etc/GMT+0";	
	public static final String TIME_FORMAT_STRING_NO_SECOND = "HH:mm";
	
	public static final int COLOR_SELNOREN = Color.rgb(107, 189, 237);

	/**
	 * Does nothing until setApp has been given a non-null application, so screen hits sent before
	 * that are dropped.
	 */
	public static void GAHit(String hitName) {
		if (App != null) {
			Tracker t = App.getTracker(ApplicationController.TrackerName.APP_TRACKER);
		    t.setScreenName(hitName);
		    t.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	public static void setApp(ApplicationController application) {
		Common.App = application;
	}

	public static Context getApp() {
		return Common.App;
	}
	
	/**
	 * Returns null while setApp has not been called yet.
	 */
	public static Context getAppContext() {
		return App == null ? null : App.getApplicationContext();
	}
	
	/**
	 * commit() writes synchronously and blocks the calling thread until the value is stored.
	 */
	public static void setProUpgrade(Context appContext, boolean value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);

		SharedPreferences.Editor e = p.edit();
    	e.putBoolean(SP_KEY_NAME_PRO_UPGRADE, value);
    	e.commit();
	}
	
	public static boolean isProUpgrade(Context appContext) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		return p.getBoolean(SP_KEY_NAME_PRO_UPGRADE, false);			
	}
	
	public static void setHomeCountry(Context appContext, String country_code) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);

		SharedPreferences.Editor e = p.edit();
    	e.putString(SP_KEY_NAME_HOME_COUNTRY, country_code);
    	e.commit();
	}
	
	/**
	 * The first call with nothing stored saves the device locale's country. Later calls return
	 * that saved value even if the device locale changes.
	 */
	public static String getHomeCountry(Context appContext) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		String homeCountry = p.getString(SP_KEY_NAME_HOME_COUNTRY, null);
		if (homeCountry == null) {
			homeCountry = Locale.getDefault().getCountry();
			setHomeCountry(appContext, homeCountry);
		}
		return homeCountry;
	}
	
	/** The home country with the home currency chosen in the settings, or its own currency. */
	public static app.backup.CountryCurrency getHomeCurrency(Context appContext) {
		String currency = PreferenceManager.getDefaultSharedPreferences(appContext).getString("home_currency", null);
		String country = getHomeCountry(appContext);
		return currency == null ? new app.backup.CountryCurrency(country) : new app.backup.CountryCurrency(country, currency);
	}

	/**
	 * The key is the prefix plus the travel number, e.g. travel 7 gives
	 * "last_user_budget_no_with_travel_no7", so each travel keeps its own value.
	 */
	public static void setLastUseBudgetNo(Context appContext, int travel_no, int budget_no) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);

		SharedPreferences.Editor e = p.edit();
    	e.putInt(SP_KEY_NAME_LAST_USE_BUDGET_NO_WITH_TRAVEL_NO + String.valueOf(travel_no), budget_no);
    	e.commit();
	}
	
	/**
	 * Returns 0 when nothing has been stored for this travel.
	 */
	public static int getLastUseBudgetNo(Context appContext, int travel_no) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		return p.getInt(SP_KEY_NAME_LAST_USE_BUDGET_NO_WITH_TRAVEL_NO + String.valueOf(travel_no), 0);
	}
	
	public static void setDefaultBudgetNoWithTravelNo(Context appContext, int travel_no, int budget_no) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);

		SharedPreferences.Editor e = p.edit();
    	e.putInt(SP_KEY_NAME_DEFAULT_BUDGET_NO_WITH_TRAVEL_NO + String.valueOf(travel_no), budget_no);
    	e.commit();
	}
	
	/**
	 * Returns 0 when no default has been stored for this travel.
	 */
	public static int getDefaultBudgetNoWithTravelNo(Context appContext, int travel_no) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		return p.getInt(SP_KEY_NAME_DEFAULT_BUDGET_NO_WITH_TRAVEL_NO + String.valueOf(travel_no), 0);
	}
	
	public static void setPopup1DontShow(Context appContext, boolean dontShow) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);

		SharedPreferences.Editor e = p.edit();
    	e.putBoolean(SP_KEY_NAME_POPUP_1_DONT_SHOW, dontShow);
    	e.commit();
	}
	
	public static boolean getPopup1DontShow(Context appContext) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		return p.getBoolean(SP_KEY_NAME_POPUP_1_DONT_SHOW, false);
	}
	
	public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
    	ByteArrayOutputStream stream = new ByteArrayOutputStream();   	
    	// JPEG has no alpha channel, so transparency is lost. Quality 100 keeps the most detail at
    	// the cost of size.
    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);    	
    	byte[] byteArray = stream.toByteArray();
		return byteArray;
	}
	
	public static Bitmap getBitmapFromByteArray(byte[] byteArray) {	    
    	// byteArray must be non-null. The result is null when the bytes cannot be decoded.
    	Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);    		
		return bitmap;
	}
	
	public static int getResId(Context appContext, String name) {
		// Looks up a drawable by name in this package. getIdentifier returns 0 when no such
		// drawable exists.
		int resId = appContext.getResources().getIdentifier(name, "drawable", Common.PACKAGE_NAME);
		return resId;
	}
	
	//null value是傳回null date
	public static Date getDateFromString(String dateString, String format) {
		if (dateString == null) return null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			
		}
		return date;
	}
	
	//null date是傳回null
	public static String getDateStringFromDate(Date date, String timezone, String format) {
		if (date == null) return null;
		
		String zone = timezone;
		if (zone == null) zone = TimeZone.getDefault().getID();
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone(zone));
		return dateFormat.format(date);
	}
	
	public static int getPxFromDp(Resources res, int dp) {
		// The cast truncates rather than rounds. For example, 10dp at density 1.5 gives 15px, and
		// 3dp at density 1.33 gives 3.99, which becomes 3px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
		return px;
	}
	
	/**
	 * Expects "r,g,b,a" with each part a 0..1 fraction. For example, "1,0.5,0,1" gives alpha 255,
	 * red 255, green 127 (127.5 truncated) and blue 0. Fewer than four parts returns COLOR_SELNOREN,
	 * and a non-numeric part throws NumberFormatException.
	 */
	public static int getColorWithRGBAString(String rgbaString) {
		String[] rgba = rgbaString.split(",");
		if (rgba.length < 4) return COLOR_SELNOREN;
		Double red = Double.valueOf(rgba[0])*255;
		Double green = Double.valueOf(rgba[1])*255;
		Double blue = Double.valueOf(rgba[2])*255;
		Double alpha = Double.valueOf(rgba[3])*255;
		return Color.argb(alpha.intValue(), red.intValue(), green.intValue(), blue.intValue());
	}
	
	/**
	 * Produces the same "r,g,b,a" fraction format read by getColorWithRGBAString, e.g. a channel
	 * of 255 becomes "1.0".
	 */
	public static String getRGBAStringWithColor(int color) {
		double red = Color.red(color)/255.0;
		double green = Color.green(color)/255.0;
		double blue = Color.blue(color)/255.0;
		double alpha = Color.alpha(color)/255.0;
		String color_string = String.valueOf(red) + "," + String.valueOf(green) + "," + String.valueOf(blue) + "," + String.valueOf(alpha);
		return color_string;
	}
	
	/**
	 * Anything under 1 MB is shown in KB, e.g. 512 gives "0.50 KB" and 1536 gives "1.50 KB". Sizes
	 * of 1 TB or more return an empty string. DecimalFormat uses the default locale's decimal
	 * separator.
	 */
	public static String getFileSizeString(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		float sizeKb = 1024.0f;
		float sizeMo = sizeKb * sizeKb;
		float sizeGo = sizeMo * sizeKb;
		float sizeTerra = sizeGo * sizeKb;

		if(size < sizeMo) {
			return df.format(size / sizeKb)+ " KB";
		}
		else if(size < sizeGo) {
			return df.format(size / sizeMo) + " MB";
		}
		else if(size < sizeTerra) {
			return df.format(size / sizeGo) + " GB";
		}
		return "";
	}
	
	/**
	 * An existing dest is overwritten. The finally block closes whichever channels were opened,
	 * even when opening or transferring fails.
	 */
	public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
		    inputChannel = new FileInputStream(source).getChannel();
		    outputChannel = new FileOutputStream(dest).getChannel();
		    outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} finally {
			if (inputChannel != null) inputChannel.close();
			if (outputChannel != null) outputChannel.close();
		}
	}
	
	public static String getRandomCoverPhoto() {
		// Math.random() is in [0,1), so photo_no is 1..COVER_PHOTO_COUNT. For example, 3 gives
		// "p003".
		int photo_no = (int)(Common.COVER_PHOTO_COUNT*Math.random()) + 1;
    	String photo_filename = String.format("p%03d", photo_no);
    	return photo_filename;
	}

	/**
	 * Where a photo's file lives: the app's photos folder plus the stored file name.
	 */
	public static String getPhotoFilePath(Context context, String fileName) {
		return context.getExternalFilesDir("photos/") + "/" + fileName;
	}

	/**
	 * Copies a picked image into the photos folder as prefix plus a random id and ".jpg", and
	 * returns that file name (a Photo's localPath); null when the image can't be read.
	 */
	public static String copyToPhotos(Context context, android.net.Uri uri, String prefix) {
		String fileName = prefix + java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
		try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
				FileOutputStream out = new FileOutputStream(getPhotoFilePath(context, fileName))) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return fileName;
	}

	/**
	 * A date stored as midnight of its day in timezone (UTC when null), as the same calendar day at
	 * midnight in the device's zone; null stays null.
	 */
	public static Date getDisplayDate(String timezone, Date date) {
		if (date == null) {
			return null;
		}
		Calendar stored = Calendar.getInstance(TimeZone.getTimeZone(timezone == null ? "UTC" : timezone));
		stored.setTime(date);
		Calendar shown = Calendar.getInstance();
		shown.clear();
		shown.set(stored.get(Calendar.YEAR), stored.get(Calendar.MONTH), stored.get(Calendar.DAY_OF_MONTH));
		return shown.getTime();
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getTravelTitle(Context context, Travel travel) {
		return TextUtils.isEmpty(travel.getTitle()) ? context.getString(R.string.untitle) : travel.getTitle();
	}

	/**
	 * The amount in the budget's currency, written the way the budget's country writes it.
	 */
	public static String getAmountString(double amount, Budget budget) {
		return getTotalString(amount, budget.getCurrencyCode(), budget.getCountryCode());
	}

	/**
	 * The amount in the home currency: by the budget's own rate when one is set (value units are
	 * worth homeValue), else by its exchange rate (home units for one unit).
	 */
	public static double toHomeAmount(double amount, Budget budget) {
		CustomExchangeRate custom = budget.getCustomExchangeRate();
		if (custom != null && custom.getValue() > 0 && custom.getHomeValue() > 0) {
			return amount * custom.getHomeValue() / custom.getValue();
		}
		BudgetExchangeRate rate = budget.getExchangeRate();
		return rate == null ? amount : amount * rate.getValue();
	}

	public static String getHomeAmountString(double amount, Budget budget) {
		return getTotalString(toHomeAmount(amount, budget), budget.getHomeCurrencyCode(), budget.getHomeCountryCode());
	}

	public static String getTotalString(double total, String currencyCode, String countryCode) {
		NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("", countryCode == null ? "" : countryCode));
		if (currencyCode != null) {
			format.setCurrency(Currency.getInstance(currencyCode));
		}
		return format.format(total);
	}

	/**
	 * One of the bundled covers by name, the first one when the name is unknown.
	 */
	public static int getDefaultCoverResId(String coverName) {
		int resId = coverName == null ? 0 : getResId(App, coverName);
		return resId != 0 ? resId : R.drawable.p001;
	}

	/**
	 * The expense's item name, or its category's name when it has none.
	 */
	public static String getTransactionTitle(Transaction transaction) {
		if (TextUtils.isEmpty(transaction.getItemName()) && transaction.getTempCategory() != null) {
			return transaction.getTempCategory().getName();
		}
		return transaction.getItemName();
	}

	/**
	 * Style 1 is the date alone, style 2 the date and the time, both in timezone.
	 */
	public static String getDateTimeString(Context context, Date date, String timezone, int style) {
		java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
		TimeZone zone = timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
		dateFormat.setTimeZone(zone);
		timeFormat.setTimeZone(zone);
		return style == 2 ? dateFormat.format(date) + " " + timeFormat.format(date) : dateFormat.format(date);
	}

	public static long getDaysBetween(Date from, Date to) {
		return Math.round((to.getTime() - from.getTime()) / (double) DateUtils.DAY_IN_MILLIS);
	}

	/**
	 * Forgets the client-reset backup recorded for a partition, so it is replayed only once.
	 */
	public static void clearClientResetFlag(String partition) {
		new File(App.getExternalCacheDir(), partition + "_clientreset.txt").delete();
	}

	/**
	 * Uploads the photos of the open Realm that have no remote copy yet.
	 */
	public static void uploadPhotos(Activity activity) {
		new PhotoUploadTask(activity).execute();
	}

	/**
	 * A new archive path in the backups folder: the prefix plus the time to the second, so two
	 * archives started in the same second get the same path.
	 */
	public static String getUniqueFilepath(String prefix) {
		File dir = getAppContext().getExternalFilesDir("backups");
		String filename = prefix + getDateStringFromDate(Calendar.getInstance().getTime(), null, "yyyy_MM_dd_HHmmss") + ".zip";
		return dir.getAbsoluteFile() + File.separator + filename;
	}

	/**
	 * Writes metadata.json (database version 12) into the cache dir and returns it. Missing package
	 * info leaves an empty version name and build 0.
	 */
	public static File createMetadataFile() {
		Context context = getAppContext();
		String appVersion = "";
		int buildNo = 0;
		String tmpMetadataFilePath = context.getCacheDir() + File.separator + "metadata.json";
		try {
			android.content.pm.PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = pInfo.versionName;
			buildNo = pInfo.versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
		org.json.JSONObject metadata = new org.json.JSONObject();
		try {
			metadata.put("TPBackupOS", "Android");
			metadata.put("TPBackupAppVersion", appVersion);
			metadata.put("TPBackupBuildNo", buildNo);
			metadata.put("TPBackupDBVersion", 12);
		} catch (org.json.JSONException e) {
		}
		try (FileOutputStream out = new FileOutputStream(tmpMetadataFilePath)) {
			out.write(metadata.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new File(tmpMetadataFilePath);
	}

	/**
	 * Where a Realm copy is written before it is zipped; the same name as the archive's entry.
	 */
	public static String getTempFilepath() {
		File tmpDir = getAppContext().getExternalFilesDir("temp");
		return tmpDir.getAbsoluteFile() + File.separator + "default_bk.realm";
	}

	/**
	 * Shrinks a JPEG photo file in place so that its longer side fits 1600 pixels for a travel cover
	 * and 1280 for any other photo, keeping its EXIF orientation. A photo that already fits, or that
	 * can't be read, stays as it is.
	 */
	public static void resizePhoto(android.net.Uri uri, boolean isCover) {
		String path = uri.getPath();
		int maxSide = isCover ? 1600 : 1280;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		if (longSide <= maxSide) {
			return;
		}
		// Decoding at a power-of-two fraction that still covers maxSide keeps memory low.
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longSide / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return;
		}
		float scale = (float) maxSide / Math.max(decoded.getWidth(), decoded.getHeight());
		Bitmap resized = scale >= 1 ? decoded : Bitmap.createScaledBitmap(decoded,
				Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
		try {
			String orientation = new android.media.ExifInterface(path).getAttribute(android.media.ExifInterface.TAG_ORIENTATION);
			FileOutputStream out = new FileOutputStream(path);
			resized.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			if (orientation != null) {
				android.media.ExifInterface exif = new android.media.ExifInterface(path);
				exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, orientation);
				exif.saveAttributes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a budget's in-memory amounts from its records: the amount is the income put into it,
	 * spent is its expenses less refunds, and remaining is the difference (negative: overspent).
	 */
	public static void fillBudgetAmounts(Realm realm, Budget budget) {
		double amount = 0;
		double spent = 0;
		for (Transaction transaction : realm.where(Transaction.class).equalTo("budgetId", budget.get_id()).findAll()) {
			if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_INCOME) {
				amount += transaction.getAmount();
			} else if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_REFUND) {
				spent -= transaction.getAmount();
			} else {
				spent += transaction.getAmount();
			}
		}
		budget.setTempAmount(amount);
		budget.setTempSpent(spent);
		budget.setTempRemaining(amount - spent);
	}

	/**
	 * Fills a travel's in-memory total (its spending in the home currency: expenses add, refunds
	 * take away) and custom cover, for the travel lists.
	 */
	public static void fillTravelSummary(Realm realm, Travel travel) {
		double total = 0;
		for (Transaction transaction : realm.where(Transaction.class).equalTo("travelId", travel.get_id()).findAll()) {
			Budget budget = realm.where(Budget.class).equalTo("_id", transaction.getBudgetId()).findFirst();
			double amount = budget == null ? transaction.getAmount() : toHomeAmount(transaction.getAmount(), budget);
			if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_OUTCOME) {
				total += amount;
			} else if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_REFUND) {
				total -= amount;
			}
		}
		travel.setTempTotal(total);
		String photoId = travel.getCustomCoverPhotoId();
		travel.setTempCoverPhoto(photoId == null ? null : realm.where(com.selnoren.exnote.travel.model.Photo.class).equalTo("_id", photoId).findFirst());
	}

	/**
	 * Fills a folder's in-memory members (those of travels that name it, each with its summary),
	 * their total, the span of their dates, and the folder's custom cover.
	 */
	public static void fillFolderSummary(Realm realm, Travel folder, Iterable<Travel> travels) {
		fillTravelSummary(realm, folder);
		java.util.ArrayList<Travel> members = new java.util.ArrayList<>();
		double total = 0;
		Date start = null;
		Date end = null;
		for (Travel travel : travels) {
			if (folder.get_id().equals(travel.getFolderTravelId())) {
				fillTravelSummary(realm, travel);
				members.add(travel);
				total += travel.getTempTotal();
				if (travel.getStartDate() != null && (start == null || travel.getStartDate().before(start))) start = travel.getStartDate();
				if (travel.getEndDate() != null && (end == null || travel.getEndDate().after(end))) end = travel.getEndDate();
			}
		}
		folder.setTempTravels(members);
		folder.setTempTotal(total);
		folder.setTempStartDate(start);
		folder.setTempEndDate(end);
	}

	/**
	 * A travel's custom cover: the local file, else its download (ImageDownloadListener kind),
	 * else the bundled default cover.
	 */
	public static void showCoverPhoto(app.base.BaseActivity activity, android.widget.ImageView coverImage, com.selnoren.exnote.travel.model.Photo photo,
			String defaultCoverName, int kind) {
		if (photo != null && photo.getLocalPath() != null) {
			String path = getPhotoFilePath(activity, photo.getLocalPath());
			File file = new File(path);
			if (file.exists() && file.length() > 0) {
				com.bumptech.glide.Glide.with(activity).load(path).centerCrop()
						.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(coverImage);
				return;
			}
			if (photo.getUrl() != null && photo.getUrl().length() > 2) {
				try {
					file.createNewFile();
					com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child(photo.getUrl()).getFile(file)
							.addOnSuccessListener(new app.export.ImageDownloadListener(activity, path, kind));
					return;
				} catch (IOException e) {
					// the default cover below
				}
			}
		}
		coverImage.setImageResource(getDefaultCoverResId(defaultCoverName));
	}
}
