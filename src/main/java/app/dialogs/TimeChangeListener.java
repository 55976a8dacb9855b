/*
 * Applies a time-picker change to DateTimePickerDialog's shared calendar and shows the time in
 * timeText. Only hour, minute and second are set, so the date chosen through DateChangeListener
 * survives.
 */
package app.dialogs;

import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final DateTimePickerDialog dialog;

    public TimeChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        DateTimePickerDialog dlg = this.dialog;
        dlg.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dlg.calendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed, so a pick of 14 and 5 stores 14:05:00 whatever seconds the calendar
        // held before.
        dlg.calendar.set(Calendar.SECOND, 0);

        dlg.selectedDate = dlg.calendar.getTime();

        // Uses the device's time format, 12-hour or 24-hour, shown as the time in timeZoneId.
        SimpleDateFormat fmt = (SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(dlg.context);
        fmt.setTimeZone(TimeZone.getTimeZone(dlg.timeZoneId));

        String timeStr = fmt.format(dlg.selectedDate);
        dlg.timeText.setText(timeStr);
    }
}
