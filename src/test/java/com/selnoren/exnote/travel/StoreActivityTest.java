/*
 * Opens the store screen under Robolectric with no store to buy from, then checks that the status
 * text and the buy button's toast both report the store as unavailable and that the pro upgrade
 * flag stays off.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StoreActivityTest {

    @Test
    public void withoutAStoreItSaysSoAndStaysUnpaid() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Idling runs the work the activity posted during setup, so the status text is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.msg_store_unavailable), ((TextView) activity.findViewById(R.id.txtvStatus)).getText().toString());
        activity.findViewById(R.id.btnBuy).performClick();

        assertEquals(activity.getString(R.string.msg_store_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(Common.isProUpgrade(activity));
    }
}
