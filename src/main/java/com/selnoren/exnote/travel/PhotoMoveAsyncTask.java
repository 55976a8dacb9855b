/*
 * Moves photo files referenced by the travel and spending tables into the app's external "photos"
 * directory and rewrites each stored path. onPreExecute shows a spinner whose stop button cancels
 * the task. doInBackground walks both tables, copying each outside file, deleting the source and
 * updating the row. The listener then gets mSuccess from onPostExecute, or false from onCancelled.
 * mSuccess is written on the background thread and read on the UI thread after the work ends; it
 * is reset to false at the start and set true only once both tables are done.
 */
package com.selnoren.exnote.travel;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asynctask
 */
public class PhotoMoveAsyncTask extends AsyncTask<Object, Void, Void>
{

    /**
     * Used for the progress dialog, string resources, the database helper and the storage
     * directory lookup.
     */
    private Context mContext;
    private PhotoMoveAsyncListener mListener;

    private ProgressDialog mProgressDialog;


    /**
     * Per-file failures do not clear this flag; only missing permission or cancellation leaves it
     * false.
     */
    private boolean mSuccess;


    public PhotoMoveAsyncTask(Context context, PhotoMoveAsyncListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        System.out.println("onPreExecute");

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key and outside taps cannot close the dialog, so the stop button is the only
        // way out before the work ends.
        mProgressDialog.setCancelable(false); // 닫기방지
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.text_msg_wait));
        mProgressDialog.setTitle(mContext.getResources().getString(R.string.updating));

        // 중지 버튼: 작업을 취소함
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.text_msg_stop_countinue_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                System.out.println("cancel");
                // A cancelled AsyncTask skips onPostExecute, so onCancelled notifies the listener
                // instead.
                PhotoMoveAsyncTask.this.cancel(true);
            }
        });

        mProgressDialog.show();

        // Reset for each run, before the background work starts.
        mSuccess = false;

    }

    @Override
    protected Void doInBackground(Object... parms) {
        System.out.println("move Photos doInBackground");

        // Without write permission, nothing is read or moved and the listener receives false.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            System.out.println("권한없음");
            mSuccess = false;
        }
        else {
            DBHelper dbHelper = new DBHelper(mContext);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }

            String query = null;
            Cursor cursor = null;
            ContentValues values = null;

            // SQLite uses the bare column as the condition, so only rows whose flag is non-zero
            // and non-null are picked.
            query = "SELECT no, photo_filename FROM travel WHERE use_custom_photo";

            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    // cancel 했을경우 중지.
                    if (PhotoMoveAsyncTask.this.isCancelled()) {

                        cursor.close();
                        db.close();
                        dbHelper.close();

                        mSuccess = false;
                        return null;
                    }

                    int travel_no = cursor.getInt(0);
                    String photoFilename = cursor.getString(1);

                    // Only non-empty paths with a directory part, and not already containing the
                    // com.selnoren.exnote.travel/files/photos/ segment, are moved, so a second run
                    // skips rows done earlier. Example: /storage/emulated/0/DCIM/a.jpg yields
                    // a.jpg and the new path <external files dir>/photos/a.jpg.
                    if ( photoFilename != null && photoFilename.equals("") == false && photoFilename.lastIndexOf("/") > 0 && photoFilename.contains("com.selnoren.exnote.travel/files/photos/") == false) {

                        try {
                            // 파일 이동
                            String filename = photoFilename.substring(photoFilename.lastIndexOf("/")+1);
                            File storageDir = mContext.getExternalFilesDir("photos/");
                            if (storageDir.isDirectory() == false) {
                                storageDir.mkdirs();
                            }
                            String newPhotoDir = storageDir.getAbsolutePath() + File.separator;
                            String newPhotoFilename = newPhotoDir + filename;

                            // A false result leaves the row's stored path as it was.
                            boolean moved = moveFile(photoFilename, newPhotoDir, newPhotoFilename);


                            if (moved) {
                                // update db
                                values = new ContentValues();
                                values.put("photo_filename", newPhotoFilename);
                                // The update targets only the row with this no.
                                db.update("travel", values, "no=" + String.valueOf(travel_no), null);
                            }

                        } catch (Exception e){
                            // Any exception in this block is logged and only this row is skipped;
                            // the loop goes on.
                            Log.e("tag", e.getMessage());
                        }
                    }


                } while (cursor.moveToNext());
            }

            cursor.close();


            // Spending rows have no custom-photo flag, so every non-null filename is considered,
            // with the same filter as for travel rows.
            query = "SELECT no, photo_filename FROM spending WHERE photo_filename IS NOT NULL";

            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    // cancel 했을경우 중지.
                    if (PhotoMoveAsyncTask.this.isCancelled()) {

                        cursor.close();
                        db.close();
                        dbHelper.close();

                        mSuccess = false;
                        return null;
                    }

                    int spending_no = cursor.getInt(0);
                    String photoFilename = cursor.getString(1);

                    if ( photoFilename != null && photoFilename.equals("") == false && photoFilename.lastIndexOf("/") > 0 && photoFilename.contains("com.selnoren.exnote.travel/files/photos/") == false) {

                        try {
                            // 파일 이동
                            String filename = photoFilename.substring(photoFilename.lastIndexOf("/")+1);
                            File storageDir = mContext.getExternalFilesDir("photos/");
                            if (storageDir.isDirectory() == false) {
                                storageDir.mkdirs();
                            }
                            String newPhotoDir = storageDir.getAbsolutePath() + File.separator;
                            String newPhotoFilename = newPhotoDir + filename;

                            boolean moved = moveFile(photoFilename, newPhotoDir, newPhotoFilename);


                            if (moved) {
                                // update db
                                values = new ContentValues();
                                values.put("photo_filename", newPhotoFilename);
                                db.update("spending", values, "no=" + String.valueOf(spending_no), null);
                            }


                        } catch (Exception e){
                            Log.e("tag", e.getMessage());
                        }
                    }


                } while (cursor.moveToNext());
            }

            cursor.close();

            db.close();
            dbHelper.close();



            // Reached only after both tables are walked, and files skipped for a name clash or an
            // error still count as success. Example: three files, one already present at the
            // destination, gives true with two rows rewritten.
            mSuccess = true;

        }

        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Runs on the UI thread only when the task was not cancelled.
        mProgressDialog.dismiss();
        mListener.onPostExecutePhotoMoveAsync(mSuccess);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The stop button has already closed the dialog.
        mListener.onPostExecutePhotoMoveAsync(false);
    }



    /**
     * Copies the file in 1024-byte chunks, then deletes the source. Returns false when a file of
     * that name is already there, or on any exception before the copy completes.
     */
    private boolean moveFile(String inputFilePath, String outputPath, String outputFilePath) {

        try {

            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }


            // A name clash is not overwritten: if two sources from different folders are both
            // named IMG_1.jpg, the second stays in place and its row is unchanged.
            if (new File(outputFilePath).exists()) return false;
            try (InputStream in = new FileInputStream(inputFilePath);
                 OutputStream out = new FileOutputStream(outputFilePath)) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of file, and writing only the bytes read keeps the last
                // partial chunk exact.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // write the output file
                out.flush();
            }

            // 복사가 끝난 뒤에만 원본 삭제
            File file = new File(inputFilePath);
            // The result of delete is not checked, so the caller rewrites the row to the copy even
            // if the original remains.
            file.delete();

        }  catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
            return false;
        }  catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false;
        }

        return true;
    }


}
