/*
 * Wraps one mutable Date so it can be passed around and set by reference.
 */
package app.backup;

import java.util.Date;

public final class DateHolder {
   public Date date;
}
