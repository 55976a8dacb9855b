/*
 * Recolors the toolbar's navigation and overflow icons as the app bar scrolls: black while the
 * collapsing toolbar is nearly collapsed, white otherwise.
 */
package app.export;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    // Change toolbar icon color depending on the collapse state
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;

    public ToolbarOffsetListener(CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar) {
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and negative as the bar scrolls up. For example,
        // height 600 and offset -500 leave 100 visible, which is below a threshold of 112 for a 56
        // minimum height, so the icons turn black.
        int visibleHeight = collapsingToolbar.getHeight() + verticalOffset;
        int threshold = ViewCompat.getMinimumHeight(collapsingToolbar) * 2;
        int color = visibleHeight < threshold ? Color.BLACK : Color.WHITE;
        Drawable nav = toolbar.getNavigationIcon();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        // Both the navigation icon and the overflow icon must exist on the toolbar; a missing one
        // comes back as null here.
        nav.setColorFilter(color, mode);
        toolbar.getOverflowIcon().setColorFilter(color, mode);
    }
}
