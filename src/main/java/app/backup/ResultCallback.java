package app.backup;

import java.util.ArrayList;

public interface ResultCallback {
   /**
    * Reports outcome, message, a current and total pair, the items and any error in one call.
    */
   void onResult(boolean success, String message, int current, int total, ArrayList items, Exception error);
}
