package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds the date and time picker state that the date, time and swipe listeners read and write.
 * context, calendar, timeZoneId and the views must be set before any picker callback fires.
 */
public final class DateTimePickerDialog extends Dialog {

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public Context context;
    public android.widget.Button cancelButton;
    public android.widget.Button confirmButton;
    public TextView dateText;
    public android.widget.DatePicker datePicker;
    public com.google.android.material.tabs.TabLayout tabLayout;
    public android.widget.TextView timeText;
    public android.widget.TimePicker timePicker;
    public android.widget.ViewSwitcher viewSwitcher;

    // Date handling
    public String timeZoneId;
    /**
     * calendar is the working value, and selectedDate is refreshed from it after each change.
     */
    public Calendar calendar;
    public java.util.Date selectedDate;

    public DateTimePickerDialog(Context context, int year, int month, int day, int hourOfDay, int minute,
                                String timezoneString, View.OnClickListener clicklistener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_datetime_picker);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        this.context = context;
        timeZoneId = timezoneString;
        tabLayout = findViewById(R.id.tabLayout);
        viewSwitcher = findViewById(R.id.viewSwitcher);
        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);
        dateText = findViewById(R.id.dateTextView);
        timeText = findViewById(R.id.timeTextView);
        confirmButton = findViewById(R.id.datetime_ok_button);
        cancelButton = findViewById(R.id.datetime_cancel_button);
        confirmButton.setOnClickListener(clicklistener);
        cancelButton.setOnClickListener(clicklistener);
        tabLayout.addOnTabSelectedListener(new SwitcherSwipeListener(this));
        calendar = Calendar.getInstance(TimeZone.getTimeZone(timezoneString));
        calendar.clear();
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
        datePicker.init(year, month, day, new DateChangeListener(this));
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
        // The two listeners fill calendar, selectedDate and both labels from the start values.
        new DateChangeListener(this).onDateChanged(datePicker, year, month, day);
        new TimeChangeListener(this).onTimeChanged(timePicker, hourOfDay, minute);
    }
}
