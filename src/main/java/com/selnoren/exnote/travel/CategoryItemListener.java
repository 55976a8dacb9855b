/*
 * Callback for a category row's delete tap, passing the row position.
 */
package com.selnoren.exnote.travel;

public interface CategoryItemListener {
    public void onClickDeleteButton(int position);
}
