/*
 * Runs either a backup of the travel database into a zip archive or a restore from one on a
 * background thread, and reports start, success and failure to a listener from the UI-thread
 * callbacks. A backup copies the live SQLite file into the cache directory and cuts its photo
 * paths down to bare file names. It then zips that copy at the archive root together with a
 * metadata.json holding the schema version, plus the existing photo files under photos/. A restore
 * requires both root entries, reads the schema version, moves the current database aside, extracts
 * the archived database and photos, then rewrites the rows so photo names become full paths again.
 * The result flag and any exception are written in doInBackground and read in onPostExecute, which
 * picks the listener callback.
 */
package com.selnoren.exnote.travel;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;

import com.selnoren.exnote.travel.data.Spending;
import com.selnoren.exnote.travel.data.Travel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupRestoreAsync extends AsyncTask<Void, Void, Void> {
	public static final int TYPE_BACKUP = 1;
	public static final int TYPE_RESTORE = 2;
	
    /**
     * Set only in doInBackground; a mode other than the two constants leaves it false, so onError
     * is called.
     */
    private boolean mSuccess;
	private boolean mInProgress;
	private int mExcuteMode;
	/**
	 * Holds a new Exception built from the failure's localized message, so its stack trace points
	 * here rather than at the original cause.
	 */
	private Exception mException;
	/**
	 * In restore mode this is the archive to read; a backup replaces it with the path of the new
	 * zip, which onPostExecute passes to the listener.
	 */
	private String mBackupFilePath;
	
	private BackupRestoreAsyncListener mListener;
	private Context mContext;
    private Context mAppContext;
	
	/**
	 * The Context supplies the database, cache and storage paths and string resources, so it must
	 * stay usable until the task finishes.
	 */
	public BackupRestoreAsync(Context c, int excuteMode, String filepath, BackupRestoreAsyncListener listener) {
		setExcuteMode(excuteMode);
		setBackupFilePath(filepath);
		setListener(listener);
		
        mContext = c;
        mAppContext = c.getApplicationContext();
	}
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
        // Marked busy before any work starts, so callers polling isInProgress see the task running
        // until onPostExecute clears the flag.
        setInProgress(true);
        mSuccess = false;
		
		mListener.onPreExecute(mExcuteMode);
	}

	@Override
	protected Void doInBackground(Void... args) {
		// Only one of the two operations runs, and its result reaches the listener only through
		// onPostExecute.
		if(mExcuteMode == TYPE_BACKUP) {
			mSuccess = createBackup();
		}
		else if(mExcuteMode == TYPE_RESTORE) {
			mSuccess = restoreBackup( getBackupFilePath() );
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
        setInProgress(false);
		
		if( mSuccess ) {
			mListener.onPostExecute(mExcuteMode, mBackupFilePath);
		} else {
			mListener.onError(mExcuteMode, mException);
		}
	}
	
	private boolean createBackup() {
		try {
			// The backup folder sits in public external storage and is created on first use.
			File storageDir = Environment.getExternalStoragePublicDirectory("SelnorenPocket/backup/");
			if(!storageDir.exists()) {
				storageDir.mkdirs();
			}
			// backup filename
			Calendar c = Calendar.getInstance();
			Date nowTime = c.getTime();
			// The pattern yyyy_MM_dd_HHmmss gives names with second resolution, such as TPBackup_
			// followed by year, month, day and time, ending in .zip.
			String backupFilename = "TPBackup_" + Common.getDateStringFromDate(nowTime, null, "yyyy_MM_dd_HHmmss") + ".zip";
			
			String zipFilePath = storageDir.getAbsoluteFile() + File.separator + backupFilename;
			ZipFile zipfile = new ZipFile(zipFilePath);
			// Recorded before anything is written; if a later step fails, onError is called
			// instead, so the listener never receives this path.
			this.mBackupFilePath = zipFilePath;
			
			// 사본 데이터베이스 생성
			String currentDBPath = mContext.getDatabasePath("exnote_travel.sqlite").toString();
			// Only a copy in the cache directory is migrated and zipped, so the live database
			// keeps its full photo paths.
			String backupDBPath = mContext.getCacheDir() + File.separator + "exnote_travel.sqlite";
			try {
			    File currentDB = new File(currentDBPath);
			    File backupDB = new File(backupDBPath);
			    Common.copyFileUsingFileChannels(currentDB, backupDB);
			    // 데이터 마이그레이션 (사진파일)
			    OpenHelper opendb = new OpenHelper(mContext, backupDBPath, null, 10);
			    opendb.migrationForBackup();
			    opendb.close();
			} catch (IOException e) {
				e.printStackTrace();
				this.mException = new Exception(e.getLocalizedMessage());
			    return false;
			}
			
			// 압축
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(CompressionMethod.DEFLATE);
			parameters.setCompressionLevel(CompressionLevel.NORMAL);
			
			// add database file
			File sqliteFile = new File(backupDBPath);
			// With no root folder set yet, the copy goes in at the archive root under its plain
			// file name, which is the name restoreBackup looks for.
			zipfile.addFile(sqliteFile, parameters);
			
			// add metadata
	    	String appVersion = "";
	    	int appBuildNo = 0;
	    	String jsonFileName = mContext.getCacheDir() + File.separator + "metadata.json";
			
			// If the package lookup fails, the version stays empty and the build number stays 0;
			// the backup still goes ahead.
			try {
				PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				appVersion = pInfo.versionName;
				appBuildNo = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// nothing to do
			}
			
			JSONObject metadata = new JSONObject();
			metadata.put("TPBackupOS",				"Android");
			metadata.put("TPBackupAppVersion",		appVersion);
			metadata.put("TPBackupBuildNo",			appBuildNo);
			// restoreBackup reads only this field, and uses it to decide whether the date
			// conversion runs.
			metadata.put("TPBackupDBVersion",		10);
			String json = metadata.toString();
			// save json file
			try (FileOutputStream fout = new FileOutputStream(jsonFileName)) {
				fout.write(json.getBytes());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Added at the root as metadata.json, the second entry a restore requires.
			File jsonFile = new File(jsonFileName);
			zipfile.addFile(jsonFile, parameters);
			
			// add photos
			parameters.setRootFolderNameInZip("photos/");// 압축된 파일내에서 보여지는 루트폴더이름
			ArrayList<Travel> travels = Travel.getTravels(mContext);
			for(Travel t : travels) {
				// Only travels that use a custom photo and have a stored path contribute; files
				// that no longer exist are skipped rather than failing the backup.
				if(t.isUseCustomPhoto() && t.getPhotoFileName() != null) {
					File file = new File(t.getPhotoFileName());
					if( file.exists() ) {
	        			zipfile.addFile(file, parameters);
	        		}
				}
			}
			
			// Spending photos follow the same rule: missing files are skipped and the rest land
			// flat under photos/.
			ArrayList<String> spendingPhotoPaths = Spending.getSpendingPhotoFilenames(mContext);
	        for(String filepath : spendingPhotoPaths) {
	        	File photo = new File(filepath);
	        	if( photo.exists() ) {
	        		zipfile.addFile(photo, parameters);
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
			this.mException = new Exception(e.getLocalizedMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false on the first fatal problem; photo extraction errors are only logged and don't
	 * stop the restore.
	 */
	private boolean restoreBackup(String filepath) {
		// check zip file
		ZipFile zipfile = null;
		List<?> fileHeaderList;
		try {
			zipfile = new ZipFile(filepath);
			// A file that can't be read as a zip ends the restore here, before anything on disk is
			// touched.
			fileHeaderList = zipfile.getFileHeaders();
		} catch (ZipException e1) {
			e1.printStackTrace();
			this.mException = new Exception(e1.getLocalizedMessage());
			return false;
		}
		
		boolean foundMetadataFile = false;
		boolean foundDatabaseFile = false;
		// Names are matched exactly, so both files must sit at the archive root, as createBackup
		// places them.
		for(Object temp : fileHeaderList) {
            FileHeader fileInfo = (FileHeader) temp;
            if (fileInfo.getFileName().equals("metadata.json")) {
            	foundMetadataFile = true;
            } else if(fileInfo.getFileName().equals("exnote_travel.sqlite")) {
            	foundDatabaseFile = true;
            }
        }
        	
		if(!foundMetadataFile || !foundDatabaseFile) {
        	this.mException = new Exception(mContext.getString(R.string.this_is_not_a_backup_file));
			return false;
        }
        
        // Path of the live database; the archived copy is extracted into its parent folder, so by
        // name it takes this file's place.
        String dbFilePath = mContext.getDatabasePath("exnote_travel.sqlite").toString();
        // Stays 0 if the metadata can't be read or parsed.
        int backupDBVersion = 0;
        
        // check db version for migration
        for(Object temp : fileHeaderList) {
            FileHeader fileInfo = (FileHeader) temp;
            if(fileInfo.getFileName().equals("metadata.json")) {
            	// read metadata.json file
            	String json = null;
            	try {
					// Each byte read becomes one char, rebuilding the JSON text byte by byte.
					ZipInputStream zipStream = zipfile.getInputStream(fileInfo);
					StringBuilder sb = new StringBuilder();
					int ch;
				    while((ch = zipStream.read()) != -1) {
				    	sb.append((char)ch);
				    }
				    json = sb.toString();
				    zipStream.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
            	
            	try {
            		// A parse failure or a missing key is only logged, and the version keeps its
            		// previous value.
            		JSONObject metadata = new JSONObject(json);
            		backupDBVersion = metadata.getInt("TPBackupDBVersion");
				} catch (JSONException e) {
					e.printStackTrace();
				}
            } else if (fileInfo.getFileName().equals("exnote_travel.sqlite")) {
            	// Drops the last separator and the file name, so a path of the form
            	// dir/exnote_travel.sqlite becomes dir with no trailing separator.
            	String dbDirPath = dbFilePath.substring(0, dbFilePath.lastIndexOf(File.separator)); // 끝에 / 제거됨
            	
            	// rename current database file
            	Calendar c = Calendar.getInstance();
				Date nowTime = c.getTime();
            	// The current database is moved to a timestamped file in the cache directory
            	// rather than deleted, so it can be moved back if extraction fails.
            	String newDbFileName = mContext.getCacheDir() + File.separator + Common.getDateStringFromDate(nowTime, null, "yyyy_MM_dd_HHmmss") + ".sqlite";
            	File currFile = new File(dbFilePath);
            	File newFile = new File(newDbFileName);
            	// If the move fails, the restore stops before anything is extracted.
            	boolean result = currFile.renameTo(newFile);
            	if(!result) {
            		return false;
            	}
                // 백업된 데이터베이스 압축해제
                try {
                    // The entry is extracted under its own name into dbDirPath, which recreates
                    // the file at dbFilePath.
                    zipfile.extractFile(fileInfo, dbDirPath);
                } catch (ZipException e) {
                    e.printStackTrace();
                    // restore old one
                    newFile.renameTo(currFile);
                    this.mException = new Exception(e.getMessage());
                    return false;
                }
            } else if(fileInfo.getFileName().contains("photos")) {
        		try {
        			// Extracted entries keep their photos/ prefix, so files land in the photos
        			// subfolder of the app's external files folder, the folder migrationForRestore
        			// points the rows at.
        			File photoDir = mContext.getExternalFilesDir(""); // filesDir
        			if(!photoDir.isDirectory()) {
        				photoDir.mkdirs();
        			}
        			String strDirPath = photoDir.getAbsolutePath(); // 끝에 / 제거됨
        			// Entries whose resolved path falls outside the base folder, such as one named
        			// photos/../../x, are skipped instead of extracted.
        			if(!isInsideDirectory(photoDir, fileInfo.getFileName())) {
        				continue;
        			}
        			zipfile.extractFile(fileInfo, strDirPath);
        		} catch (ZipException e) {
                    e.printStackTrace();
                }
        	}
        }
		
        // migrate restored database
        OpenHelper opendb = new OpenHelper(mContext, dbFilePath, null, backupDBVersion);
        // stringdate 를 타임스탬프형식으로 변환
        if(backupDBVersion < 9) {
        	opendb.convertStringDateToTimestamp();
        }
        // Runs on every restore, whatever the archived version.
        opendb.migrationForRestore();
        opendb.close();
        
        return true;
	}

	/**
	 * Resolves both paths canonically, so .. segments are collapsed and symbolic links are
	 * followed, then requires the target to start with the base path plus a separator. The base
	 * folder itself therefore fails, and so does any resolution error. Example: base B with entry
	 * photos/a.jpg resolves to B/photos/a.jpg and passes.
	 */
	private static boolean isInsideDirectory(File baseDir, String entryName) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String targetPath = new File(baseDir, entryName).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public BackupRestoreAsyncListener getListener() {
		return mListener;
	}

	public void setListener(BackupRestoreAsyncListener listener) {
		this.mListener = listener;
	}

	public boolean isInProgress() {
		return mInProgress;
	}

	public void setInProgress(boolean inProgress) {
		this.mInProgress = inProgress;
	}

	public int getExcuteMode() {
		return mExcuteMode;
	}

	public void setExcuteMode(int excuteMode) {
		this.mExcuteMode = excuteMode;
	}

	public String getBackupFilePath() {
		return mBackupFilePath;
	}

	public void setBackupFilePath(String backupFilePath) {
		this.mBackupFilePath = backupFilePath;
	}
	
	
	/**
	 * 백업/복원 마이그레이션 작업 전용 헬퍼. onCreate, onUpgrade는 비워 둔다.
	 */
	private class OpenHelper extends SQLiteOpenHelper {

		/**
		 * The factory argument is ignored; the superclass always receives null.
		 */
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
		
		
		
		/* backup 에서만 사용함 */
		public void migrationForBackup() {
			// Even though it is obtained as readable, the database accepts the updates below,
			// because getReadableDatabase normally returns a writable one.
			SQLiteDatabase db = getReadableDatabase();
			String query = "SELECT no,photo_filename FROM travel WHERE use_custom_photo > 0";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int travel_no = cursor.getInt(0);
					String filepath = cursor.getString(1);
					// Keeps only the last path segment, so a stored path ending in photos/trip.jpg
					// becomes trip.jpg, matching the flat photos/ folder inside the archive.
					String filename = new File(filepath).getName();
					ContentValues values = new ContentValues();
					values.put("photo_filename", filename);
					db.update("travel", values, "no=" + String.valueOf(travel_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			query = "SELECT no,photo_filename FROM spending WHERE photo_filename IS NOT NULL";
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int spending_no = cursor.getInt(0);
					String filepath = cursor.getString(1);
					String filename = new File(filepath).getName();
					ContentValues values = new ContentValues();
					values.put("photo_filename", filename);
					db.update("spending", values, "no=" + String.valueOf(spending_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
		}
		
		

		/* restore 에서만 사용함 */
		public void migrationForRestore() {
			SQLiteDatabase db = getReadableDatabase();
			
			// 예산에서 ko로 입력된 통화정보를 kr로 마이그레이션
			String query = "SELECT no,er_budget_l,er_home_l FROM budget";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int no = cursor.getInt(0);
					// Codes are compared in upper case; both KORE_KR and KO become KR, and only
					// the columns that match are rewritten.
					String er_budget_l = cursor.getString(1).toUpperCase();
					String er_home_l = cursor.getString(2).toUpperCase();
					
					if((er_budget_l.equals("KORE_KR") || er_budget_l.equals("KO"))
							&& (er_home_l.equals("KORE_KR") || er_home_l.equals("KO"))) {
						// 예산화폐와 내 통화정보를 변경 
						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_budget_l", "KR");
						values.put("er_home_l", "KR");
						db.update("budget", values, "no=" + String.valueOf(no), null);
						
					} else if (er_budget_l.equals("KORE_KR") || er_budget_l.equals("KO")) {
						// 예산화폐를 변경 
						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_budget_l", "KR");
						db.update("budget", values, "no=" + String.valueOf(no), null);
						
					} else if(er_home_l.equals("KORE_KR") || er_home_l.equals("KO")) {
						// 내 통화정보를 변경
						ContentValues values = new ContentValues();
						values.put("no", no);
						values.put("er_home_l", "KR");
						db.update("budget", values, "no=" + String.valueOf(no), null);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			// 사진 filepath수정 (filename -> filepath)
			File photoDir = mContext.getExternalFilesDir("photos/");
			if(!photoDir.isDirectory()) {
				photoDir.mkdirs();
			}
			// The trailing separator lets a bare name be appended directly, so trip.jpg becomes
			// the folder path followed by trip.jpg.
			String strDirPath = photoDir.getAbsolutePath() + File.separator; // 끝에 / 붙임
			query = "SELECT no,photo_filename FROM travel WHERE use_custom_photo > 0";
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int travel_no = cursor.getInt(0);
					String filename = cursor.getString(1);
					// Precondition: the column holds the bare name written by migrationForBackup,
					// so the full path is the folder path plus that name.
					String filepath = strDirPath + filename;
					ContentValues values = new ContentValues();
					values.put("photo_filename", filepath);
					db.update("travel", values, "no=" + String.valueOf(travel_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			query = "SELECT no,photo_filename FROM spending WHERE photo_filename IS NOT NULL";
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int spending_no = cursor.getInt(0);
					String filename = cursor.getString(1);
					// Spending rows get the same rewrite from bare name to full path as travel
					// rows.
					String filepath = strDirPath + filename;
					ContentValues values = new ContentValues();
					values.put("photo_filename", filepath);
					db.update("spending", values, "no=" + String.valueOf(spending_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
		}
		

		// String 날짜데이터를 Number로 변환
		public void convertStringDateToTimestamp() {
			SQLiteDatabase db = getWritableDatabase();
			
			String query = "SELECT no,reg_date,from_date_str,to_date_str FROM travel";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int travel_no = cursor.getInt(0);
					String strRegDate = cursor.getString(1);
					BigDecimal regDateTimestamp = BigDecimal.ZERO;
					
				    Calendar c = Calendar.getInstance();
				    // reg_date holds either formatted text or an epoch number as text; a dash
				    // marks the formatted form, which is parsed in the device's time zone and
				    // turned into seconds.
				    if(strRegDate.contains("-")) { // 날짜 문자열 형식인 경우
				    	Date reg_date = Common.getDateFromString(strRegDate, "yyyy-MM-dd HH:mm:ss");
				    	c.setTime(reg_date);
				    	regDateTimestamp = new BigDecimal(c.getTimeInMillis()/1000);
				    }
					
				    // A value still below 1 means no date string was parsed, so the text is read
				    // as a number; for example, text 1500000000 is stored as 1500000000.
				    if(regDateTimestamp.doubleValue() < 1) { // 타임스탬프 문자열인 경우
				    	regDateTimestamp = new BigDecimal(Double.parseDouble(strRegDate));
				    }
					
					String strFromDate = cursor.getString(2);
					String strToDate = cursor.getString(3);
					
					Date fromDate = Common.getDateFromString(strFromDate, "yyyy-MM-dd");
					Date toDate = Common.getDateFromString(strToDate, "yyyy-MM-dd");
					
					// Trip dates are parsed in local time, but only their year, month and day are
					// kept and then set to midnight UTC, so a stored trip day doesn't depend on
					// the device's zone.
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
					
					gmtzeroCalendar.set(fromYear, fromMonth, fromDay, 0, 0, 0);
					// Calendar.set leaves the current milliseconds in place, but integer division
					// by 1000 drops them, leaving whole seconds.
					BigDecimal fromDateTimestamp = new BigDecimal(gmtzeroCalendar.getTimeInMillis()/1000);
					gmtzeroCalendar.set(toYear, toMonth, toDay, 0, 0, 0);
					BigDecimal toDateTimestamp = new BigDecimal(gmtzeroCalendar.getTimeInMillis()/1000);
					
					// db 에 수정
					ContentValues values = new ContentValues();
					// Whole seconds are written as text into reg_date, from_date and to_date; the
					// source text columns are left as they were.
					values.put("reg_date", regDateTimestamp.toString());
					values.put("from_date", fromDateTimestamp.toString());
					values.put("to_date", toDateTimestamp.toString());
					db.update("travel", values, "no=" + String.valueOf(travel_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			query = "SELECT no,spending_date_str,timezone FROM spending";
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					int spending_no = cursor.getInt(0);
					Date spending_date = Common.getDateFromString(cursor.getString(1), "yyyy-MM-dd");
					String timezone = cursor.getString(2);
					// A missing zone falls back to UTC; an unrecognized zone ID also ends up as
					// GMT through TimeZone.getTimeZone.
					if(timezone == null) {
						timezone = "Etc/GMT+0";
					}
					
					Calendar spending_date_c = Calendar.getInstance(); 
					spending_date_c.setTime(spending_date);
					
					int year = spending_date_c.get(Calendar.YEAR);
					int month = spending_date_c.get(Calendar.MONTH);
					int day = spending_date_c.get(Calendar.DAY_OF_MONTH);

					// 지출의 시간대 기준 자정으로 저장한다.
					Calendar c = Calendar.getInstance();
				    c.setTimeZone(TimeZone.getTimeZone(timezone));
				    c.set(year, month, day, 0, 0, 0);
				    
					BigDecimal spending_time = new BigDecimal(c.getTimeInMillis()/1000);
					// db 에 수정
					ContentValues values = new ContentValues();
					values.put("spending_date", spending_time.toString());
					db.update("spending", values, "no=" + String.valueOf(spending_no), null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
		}		
	} // inner 클래스
}
