package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the items of a list of 1 column or a grid of 2: every item has the same gap
 * on all four sides, and the gaps between columns equal those at the edges.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final int columns;

    public ListItemDecoration(int columns) {
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
        int position = Math.max(parent.getChildAdapterPosition(view), 0);
        int column = position % columns;
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        outRect.top = position < columns ? spacing : 0;
        outRect.bottom = spacing;
    }
}
