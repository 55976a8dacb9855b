/*
 * Applies a date-picker change to DateTimePickerDialog's shared calendar, refreshes selectedDate
 * and shows the long-form date in dateText. set(year, month, day) leaves the hour and minute
 * fields alone, so an earlier time pick is kept.
 */
package app.dialogs;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final DateTimePickerDialog dialog;

    public DateChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        DateTimePickerDialog dlg = this.dialog;
        // Month index is 0-based here
        dlg.calendar.set(year, monthOfYear, dayOfMonth);
        dlg.selectedDate = dlg.calendar.getTime();

        SimpleDateFormat fmt = (SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat(dlg.context);
        // Formatting in timeZoneId shows the date as it falls in that zone, not in the device's
        // default zone.
        fmt.setTimeZone(TimeZone.getTimeZone(dlg.timeZoneId));

        String dateStr = fmt.format(dlg.selectedDate);
        dlg.dateText.setText(dateStr);
    }
}
