/*
 * Callbacks for an export task: one at start, then one with the resulting file path.
 */
package com.selnoren.exnote.travel;

public interface ExportDataAsyncListener {
    void onPreExecute();
    void onPostExecute(String filePath);
}
