/*
 * Holds the views of one backup-file row. ItemAdapter mode 0 inflates it, fills the name, the size
 * subtitle and the recent-file dot, and stores the bound DatedRecord in item.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import app.backup.DatedRecord;
import androidx.recyclerview.widget.RecyclerView;

public final class BackupFileHolder extends RecyclerView.ViewHolder {

	public final TextView title;
	public final TextView subtitle;
	public final ImageView circle;

	public final ItemAdapter adapter;
	/**
	 * Reassigned on every bind, so it always refers to the record this reused row currently shows.
	 */
	public DatedRecord item;

	public BackupFileHolder(ItemAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		title = view.findViewById(R.id.txtvTitle);
		subtitle = view.findViewById(R.id.txtvSubTitle);
		circle = view.findViewById(R.id.imgvCircle);
		view.setOnClickListener(new app.widget.ClickHandler(4, this, adapter));
	}
}
