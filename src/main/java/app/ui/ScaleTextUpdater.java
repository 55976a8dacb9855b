/*
 * Shows a scale factor as a whole percentage in activity.Z; ControlClickListener also casts to
 * this class to reach the activity's angle text.
 */
package app.ui;

import android.widget.TextView;
import com.yalantis.ucrop.UCropActivity;
import cropview.ScaleChangeListener;
import java.util.Locale;
import listener.ScaleListener;

public final class ScaleTextUpdater implements ScaleChangeListener, ScaleListener {
        public final int index;
        public final UCropActivity activity;


        /**
         * A scale of 1.25 shows 125%, and the cast truncates, so 0.999 shows 99%. Nothing is shown
         * while the text view is null.
         */
        public final void onScaleChanged(float f) {
                TextView textView = this.activity.Z;
                if (textView != null) {
                        textView.setText(String.format(
                                Locale.getDefault(),
                                "%d%%",
                                (int) (f * (float) 100)
                        ));
                }

        }

        public ScaleTextUpdater(UCropActivity activity, int i) {
                this.index = i;
                this.activity = activity;
        }
}
