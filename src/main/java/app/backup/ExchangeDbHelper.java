/*
 * Opens one of two SQLite databases: the exchange-rate store, which it creates with a rates table,
 * or a database named by the caller, for which it creates and upgrades nothing. The query methods
 * collect photo file names from travel and spending rows, look up a rate timestamp, or rewrite
 * stored photo paths to bare file names. Each method gets the database, works through its cursors
 * one after another, and closes the database before returning, so every call opens it again.
 */
package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public final class ExchangeDbHelper extends SQLiteOpenHelper {
   // 0 for the exchange-rate database, 1 for a database opened by name.
   public final int mode;

   public ExchangeDbHelper(Context context) {
      super(context, "exchangerate.db", null, 1);
      this.mode = 0;
   }

   public ExchangeDbHelper(Context context, String name) {
      // Version 10 is reported to SQLiteOpenHelper, but onCreate and onUpgrade do nothing in this
      // mode, so the travel and spending tables queried below must already exist in the named
      // file.
      super(context, name, null, 10);
      this.mode = 1;
   }

   public final ArrayList getCustomPhotoFilenames() {
      ArrayList filenames = new ArrayList<>();
      SQLiteDatabase database = this.getReadableDatabase();
      Cursor travelCursor = database.rawQuery("SELECT no, photo_filename FROM travel WHERE use_custom_photo > 0", null);
      // moveToFirst is false on an empty result, so the do-while never reads from an empty cursor.
      if (travelCursor.moveToFirst()) {
         do {
            filenames.add(travelCursor.getString(1));
         } while(travelCursor.moveToNext());
      }

      travelCursor.close();
      // Travel rows count only when flagged for a custom photo, while every spending row with a
      // non-null file name counts.
      Cursor spendingCursor = database.rawQuery("SELECT no,photo_filename FROM spending WHERE photo_filename IS NOT NULL", null);
      if (spendingCursor.moveToFirst()) {
         do {
            filenames.add(spendingCursor.getString(1));
         } while(spendingCursor.moveToNext());
      }

      spendingCursor.close();
      database.close();
      return filenames;
   }

   public final long getRateTimestamp(String code) {
      SQLiteDatabase database = this.getReadableDatabase();
      // The row key is the code written twice, for example "USD" looks up _id "USDUSD"; a missing
      // row yields 0.
      Cursor cursor = database.rawQuery("SELECT timestamp FROM rates WHERE _id = ?", new String[]{code + code});
      long timestamp;
      if (cursor.moveToFirst()) {
         timestamp = cursor.getLong(0);
      } else {
         timestamp = 0L;
      }

      cursor.close();
      database.close();
      return timestamp;
   }

   // Reduces stored photo paths to bare file names.
   public final void migratePhotoFilenames() {
      SQLiteDatabase database = this.getReadableDatabase();
      Cursor travelCursor = database.rawQuery("SELECT no, photo_filename FROM travel WHERE use_custom_photo > 0", null);
      if (travelCursor.moveToFirst()) {
         do {
            int no = travelCursor.getInt(0);
            String path = travelCursor.getString(1);
            // File.getName keeps the part after the last separator, so "/data/x/photos/a.jpg"
            // becomes "a.jpg"; a bare name is left as it is, so running this again changes
            // nothing.
            String fileName = (new File(path)).getName();
            ContentValues values = new ContentValues();
            values.put("photo_filename", fileName);
            // The row is matched by its no value from column 0 of the same cursor, and the update
            // runs while that cursor is still open.
            database.update("travel", values, "no=" + String.valueOf(no), null);
         } while(travelCursor.moveToNext());
      }

      travelCursor.close();
      Cursor spendingCursor = database.rawQuery("SELECT no,photo_filename FROM spending WHERE photo_filename IS NOT NULL", null);
      if (spendingCursor.moveToFirst()) {
         do {
            int no = spendingCursor.getInt(0);
            String path = spendingCursor.getString(1);
            String fileName = (new File(path)).getName();
            ContentValues values = new ContentValues();
            values.put("photo_filename", fileName);
            database.update("spending", values, "no=" + String.valueOf(no), null);
         } while(spendingCursor.moveToNext());
      }

      spendingCursor.close();
      database.close();
   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      switch(this.mode) {
      case 0:
         // _id is the primary key, which is why getRateTimestamp looks rows up by it.
         database.execSQL("CREATE TABLE 'rates' ('_id'\tTEXT,'code'\tTEXT,'base_code'\tTEXT,'value'\tREAL,'timestamp'\tDATETIME,PRIMARY KEY('_id'))");
         return;
      default:
         return;
      }
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }
}
