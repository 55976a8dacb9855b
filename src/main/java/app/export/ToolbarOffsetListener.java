package app.export;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.WeakHashMap;

public final class ToolbarOffsetListener implements q4.d_2 {
    // Change toolbar icon color depending on the collapse state
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;

    public ToolbarOffsetListener(CollapsingToolbarLayout t, Toolbar toolbar) {
        this.collapsingToolbar = t;
        this.toolbar = toolbar;
    }

    @Override
    public final void a(int i) {
        int criteria = collapsingToolbar.getHeight() + i;
        WeakHashMap viewMap = j0.x0_2.a;
        int value = j0.f0_2.d(collapsingToolbar) * 2;
        int color = criteria < value ? Color.BLACK : Color.WHITE;
        Drawable nav = toolbar.getNavigationIcon();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        nav.setColorFilter(color, mode);
        toolbar.getOverflowIcon().setColorFilter(color, mode);
    }
}
