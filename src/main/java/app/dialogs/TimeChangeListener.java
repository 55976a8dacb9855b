package app.dialogs;

import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final DateTimePickerDialog dialog;

    public TimeChangeListener(DateTimePickerDialog outer) {
        this.dialog = outer;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        DateTimePickerDialog d = this.dialog;
        // Only the time fields change, so the chosen date is kept.
        d.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        d.calendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed so a picked time lands exactly on the minute.
        d.calendar.set(Calendar.SECOND, 0);

        d.selectedDate = d.calendar.getTime();

        SimpleDateFormat fmt = (SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(d.context);
        // Uses the same zone as the date text, so both labels agree.
        fmt.setTimeZone(TimeZone.getTimeZone(d.timeZoneId));

        String timeStr = fmt.format(d.selectedDate);
        d.timeText.setText(timeStr);
    }
}
