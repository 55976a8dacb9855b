/*
 * Stores a date picked in a DatePickerDialog as the start or end date of TravelProfileActivity's
 * travel. The flag given at construction selects which field is set.
 */
package app.export;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selnoren.exnote.travel.TravelProfileActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TravelDateListener implements DatePickerDialog.OnDateSetListener {
  public final TravelProfileActivity activity;
  public final boolean isStartDate;

  public TravelDateListener(TravelProfileActivity travelProfileActivity, boolean isStartDate) {
    this.activity = travelProfileActivity;
    this.isStartDate = isStartDate;
  }

  @Override // android.app.DatePickerDialog.OnDateSetListener
  public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
    Calendar calendar = Calendar.getInstance();
    TravelProfileActivity travelProfileActivity = this.activity;
    // clear() drops the current time of day, and the GMT zone pins the stored instant to midnight
    // UTC on the picked day, whatever the device zone. month is zero-based, so 0 is January.
    calendar.clear();
    calendar.setTimeZone(TimeZone.getTimeZone("Etc/GMT0"));
    calendar.set(year, month, dayOfMonth, 0, 0, 0);
    Date date = calendar.getTime();
    // The date is written between realm.beginTransaction() and realm.commitTransaction(), like the other edits to travel.
    travelProfileActivity.realm.beginTransaction();
    if (this.isStartDate) {
      travelProfileActivity.travel.setStartDate(date);
    } else {
      travelProfileActivity.travel.setEndDate(date);
    }
    travelProfileActivity.realm.commitTransaction();
  }
}
