/*
 * Handles a dialog button. Id 0 does nothing, and any other id opens StoreActivity from the
 * adapter's context, which must be an Activity because it is cast for startActivity.
 */
package app.travel.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnoren.exnote.travel.StoreActivity;

public final class StoreDialogListener implements DialogInterface.OnClickListener {
	public final int id;
	public final ItemAdapter adapter;

	public StoreDialogListener(ItemAdapter adapter, int id) {
		this.id = id;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (id) {
			case 0:
				break;
			default:
				Intent intent = new Intent(((Activity) adapter.context).getApplicationContext(), StoreActivity.class);
				((Activity) adapter.context).startActivity(intent);
		}

	}
}
