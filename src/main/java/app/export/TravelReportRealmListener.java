/*
 * Forwards every realm change notification to TravelReportActivity.refresh(). Neither the kind
 * value nor the changed object affects what happens.
 */
package app.export;

import com.selnoren.exnote.travel.TravelReportActivity;

import io.realm.RealmChangeListener;

public final class TravelReportRealmListener implements RealmChangeListener {
  public final int kind;
  public final TravelReportActivity activity;

  public TravelReportRealmListener(TravelReportActivity travelReportActivity, int kind) {
    this.kind = kind;
    this.activity = travelReportActivity;
  }

  @Override
  public final void onChange(Object obj) {
    switch (this.kind) {
      case 0:
        this.activity.refresh();
        return;
      default:
        this.activity.refresh();
        return;
    }
  }
}
