package com.selnoren.exnote.travel;

/**
 * Callbacks reporting a backup or restore's start, result path, or error.
 */
public interface BackupRestoreAsyncListener {
	public void onPreExecute(int excuteMode); 
	public void onPostExecute(int excuteMode, String filepath);
	public void onError(int excuteMode, Exception ex);
}
