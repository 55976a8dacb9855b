package app.dialogs;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Keeps the dialog's calendar and selectedDate in step with the date picker and shows the
 * long-format date.
 */
public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final DateTimePickerDialog dialog;

    public DateChangeListener(DateTimePickerDialog outer) {
        this.dialog = outer;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        DateTimePickerDialog d = this.dialog;
        // Month index is 0-based here
        d.calendar.set(year, monthOfYear, dayOfMonth);
        // set(year, month, day) leaves the time fields alone, so an earlier time choice survives.
        d.selectedDate = d.calendar.getTime();

        SimpleDateFormat fmt = (SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat(d.context);
        // Formatting uses timeZoneId, not the device default zone.
        fmt.setTimeZone(TimeZone.getTimeZone(d.timeZoneId));

        String dateStr = fmt.format(d.selectedDate);
        d.dateText.setText(dateStr);
    }
}
