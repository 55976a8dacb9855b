/*
 * Dialog that lets the user pick a date and a time in a given time zone. Tabs switch between a
 * date picker and a time picker, and two labels show the current choice. The constructor sets up
 * the window, stores the arguments, then calls initComponent before componentSetValue, because
 * filling the views needs the references initComponent finds. One Calendar, set to the requested
 * zone, holds the chosen moment; each picker listener updates it, refreshes its label and
 * recomputes the Date that getDate returns. OK and Cancel share the caller's click listener, which
 * tells them apart by view id.
 */
package com.selnoren.exnote.travel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimePickerDialog extends Dialog {
    private Context mContext = null;
    private DatePicker mDatePicker = null;
    private TimePicker mTimePicker = null;
    private Button mBtnOk = null;
    private Button mBtnCancel = null;
    /**
     * The same listener serves both the OK and the Cancel button.
     */
    private View.OnClickListener mClickListener;
    private int mYear;
    /**
     * Zero-based month, as Calendar and DatePicker both use, so 0 means January.
     */
    private int mMonth;
    private int mDay;
    private int mHourOfDay;
    private int mMinute;
    private Calendar mCalendar;
    private Date mDate;
    /**
     * Time zone ID used for the calendar and both labels; TimeZone.getTimeZone falls back to GMT
     * for an ID it does not recognise.
     */
    private String mTimezoneString;

    private TabLayout mTabLayout;
    private ViewSwitcher mViewSwitcher;
    private TextView mDateTextView;
    private TextView mTimeTextView;

    public DateTimePickerDialog(Context context, int year, int month, int day, int hourOfDay, int minute,
                                String timezoneString, View.OnClickListener clicklistener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_datetime_picker);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside leaves the dialog open, while the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        mContext = context;
        mClickListener = clicklistener;

        mYear = year;
        mMonth = month;
        mDay = day;
        mHourOfDay = hourOfDay;
        mMinute = minute;
        mTimezoneString = timezoneString;

        initComponent();

        componentSetValue();
    }

    private void initComponent() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mDatePicker = (DatePicker) findViewById(R.id.datePicker);
        mTimePicker = (TimePicker) findViewById(R.id.timePicker);
        mDateTextView = (TextView) findViewById(R.id.dateTextView);
        mTimeTextView = (TextView) findViewById(R.id.timeTextView);
        mBtnOk = (Button) findViewById(R.id.datetime_ok_button);
        mBtnCancel = (Button) findViewById(R.id.datetime_cancel_button);

        mBtnOk.setOnClickListener(mClickListener);
        mBtnCancel.setOnClickListener(mClickListener);

        // A ViewSwitcher holds at most two children, so both showNext and showPrevious flip to the
        // other child.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                if (index == 0) {
                    mViewSwitcher.showNext();
                } else {
                    mViewSwitcher.showPrevious();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void componentSetValue() {
        mCalendar = Calendar.getInstance();
        // clear resets every field, so seconds and milliseconds start at zero rather than taking
        // the current time's values.
        mCalendar.clear();
        // The zone is set before the fields, so the given numbers are read as wall-clock time in
        // that zone; for example, 9:30 in a UTC+9 zone becomes 0:30 UTC.
        mCalendar.setTimeZone(TimeZone.getTimeZone(mTimezoneString));
        mCalendar.set(mYear, mMonth, mDay, mHourOfDay, mMinute);
        mDate = mCalendar.getTime();

        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the date fields change here, so the hour and minute chosen earlier are
                // kept.
                mCalendar.set(year, monthOfYear, dayOfMonth);
                mDate = mCalendar.getTime();

                SimpleDateFormat sdfDate = (SimpleDateFormat)DateFormat.getLongDateFormat(mContext);
                sdfDate.setTimeZone(TimeZone.getTimeZone(mTimezoneString));
                String dateString = sdfDate.format(mDate);
                mDateTextView.setText(dateString);

            }
        };

        TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                // Keeps seconds at zero, matching the initial clear.
                mCalendar.set(Calendar.SECOND, 0);
                mDate = mCalendar.getTime();

                SimpleDateFormat sdfTime = (SimpleDateFormat)DateFormat.getTimeFormat(mContext);
                sdfTime.setTimeZone(TimeZone.getTimeZone(mTimezoneString));
                String timeString = sdfTime.format(mDate);
                mTimeTextView.setText(timeString);
            }
        };

        SimpleDateFormat sdfDate = (SimpleDateFormat)DateFormat.getLongDateFormat(mContext);
        SimpleDateFormat sdfTime = (SimpleDateFormat)DateFormat.getTimeFormat(mContext);

        // The formatters get the same zone as the calendar; without it, the labels would show the
        // moment in the device's zone.
        sdfTime.setTimeZone(TimeZone.getTimeZone(mTimezoneString));
        sdfDate.setTimeZone(TimeZone.getTimeZone(mTimezoneString));

        String dateString = sdfDate.format(mDate);
        String timeString = sdfTime.format(mDate);

        mDateTextView.setText(dateString);
        mTimeTextView.setText(timeString);

        // setHour and setMinute exist from API 23 onward; older versions have only setCurrentHour
        // and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker.setHour(mHourOfDay);
            mTimePicker.setMinute(mMinute);
        } else {
            mTimePicker.setCurrentHour(mHourOfDay);
            mTimePicker.setCurrentMinute(mMinute);
        }

        mDatePicker.init(mYear, mMonth, mDay, dateChangedListener);
        // The time listener is attached last, after the initial hour and minute are in place, so
        // filling the picker does not run it.
        mTimePicker.setOnTimeChangedListener(timeChangedListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the moment last computed by the listeners, or the initial one if the user changed
     * nothing.
     */
    public Date getDate() {
        return mDate;
    }
}
