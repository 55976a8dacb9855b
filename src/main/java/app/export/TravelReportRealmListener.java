package app.export;

import com.selnoren.exnote.travel.TravelReportActivity;

import io.realm.i0_2;

/**
 * Both kinds behave the same: any change notification refreshes the report screen, and the passed
 * object is ignored.
 */
public final class TravelReportRealmListener implements i0_2 {
  public final int kind;
  public final TravelReportActivity activity;

  public TravelReportRealmListener(TravelReportActivity travelReportActivity, int kind) {
    this.kind = kind;
    this.activity = travelReportActivity;
  }

  @Override // io.realm.i0_2
  public final void a(Object obj) {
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
