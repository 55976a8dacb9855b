/*
 * Holds the views and the date state that DateChangeListener, TimeChangeListener and
 * SwitcherSwipeListener share. The show, dismiss and back overrides only pass through to Dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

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

    /**
     * context, calendar and timeZoneId must be set before either picker listener fires, because
     * the listeners use them without null checks.
     */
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
     * One calendar takes both date and time edits, and each listener sets only its own fields.
     */
    public Calendar calendar;
    /**
     * Snapshot of calendar, refreshed after every date or time change.
     */
    public java.util.Date selectedDate;

    public DateTimePickerDialog(Context context) {
        super(context);
    }
}
