/*
 * Holds a one-button row for MultiViewAdapter. Only the button, not the whole row, passes taps to
 * ClickHandler with code 6, this holder and the adapter.
 */
package app.travel.ui;

import android.view.View;
import android.widget.Button;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonHolder extends RecyclerView.ViewHolder {
	public final Button button;

	public final MultiViewAdapter adapter;

	public ButtonHolder(MultiViewAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		button = view.findViewById(R.id.button);
		button.setOnClickListener(new app.widget.ClickHandler(6, this, adapter));
	}
}
