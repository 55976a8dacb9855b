/*
 * Holds a row with an image, a label and a checkbox for CountryAndReportAdapter, which stores the
 * shown CountryCurrency in item.
 */
package app.travel.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import app.backup.CountryCurrency;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageCheckHolder extends RecyclerView.ViewHolder {
	public final CheckBox check;
	public final TextView label;
	public final ImageView image;

	public final CountryAndReportAdapter adapter;
	public CountryCurrency item;

	public ImageCheckHolder(CountryAndReportAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		image = view.findViewById(R.id.imageView);
		label = view.findViewById(R.id.textView);
		check = view.findViewById(R.id.checkBox);

		// Clips the image to the view's outline, so the picture takes the shape of the background
		// outline.
		image.setClipToOutline(true);
		check.setOnClickListener(new app.widget.ClickHandler(15, this, adapter));
		// Whole-row taps go to ItemClickListener with code 0, while checkbox taps go to
		// ClickHandler with code 15.
		view.setOnClickListener(new ItemClickListener(this, view, 0));
	}
}
