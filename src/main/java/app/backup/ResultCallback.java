package app.backup;

import java.util.ArrayList;

public interface ResultCallback {
   /**
    * Reports the outcome, the archive's path, its database version, its travel count, copies of
    * its categories and any error in one call.
    */
   void onResult(boolean success, String filePath, int schemaVersion, int recordCount, ArrayList records, Exception error);
}
