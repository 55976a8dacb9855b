/*
 * Success callback for storage tasks that either redraws a downloaded image into a row or records
 * a finished upload. The meaning of owner, target and path depends on kind. For downloads, owner
 * is the adapter whose activity must still be alive, and target is the holder whose image view
 * gets the file at path. For uploads, owner is the PhotoUploadTask and target is the Photo whose
 * url becomes path.
 */
package app.travel.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import app.backup.PhotoUploadTask;
import com.selnoren.exnote.travel.model.Photo;

/**
 * Kind 0 shows a downloaded transaction photo, kind 1 a downloaded travel cover,
 * any other kind records a finished photo upload.
 */
public final class TaskResultListener implements OnSuccessListener {
	public final Object target;
	public final String path;
	public final Object owner;
	public final int kind;

	public TaskResultListener(Object owner, String path, Object target, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.path = path;
		this.target = target;
	}

	@Override
	public final void onSuccess(Object result) {
		// The task result itself is ignored; only kind, owner, target and path are used.
		switch (this.kind) {
			case 0:
				refresh();
				break;
			case 1:
				refresh();
				break;
			default:
				String uploadedPath = this.path;
				System.out.println("[UPLOAD COMPLETE] " + uploadedPath);
				PhotoUploadTask task = (PhotoUploadTask) this.owner;
				// Counts this upload, removes path from the pending paths and publishes the new
				// count as a string, so the third success publishes "3".
				task.uploadedCount = task.uploadedCount + 1;
				task.pendingPaths.remove(uploadedPath);
				String uploadedCount = String.valueOf(task.uploadedCount);
				PhotoUploadTask.publish(task, new String[]{uploadedCount});

				// The photo's url is set to the uploaded path between realm.beginTransaction() and realm.commitTransaction().
				task.realm.beginTransaction();
				final Photo photoItem = (Photo) this.target;
				photoItem.setUrl(uploadedPath);
				task.realm.commitTransaction();
				break;
		}

	}

	/**
	 * Glide.with rejects a destroyed activity, so when the host is null, destroyed or finishing
	 * the load is skipped and only logged.
	 */
	public final void refresh() {
		switch (kind) {
			case 0:
				ItemAdapter itemAdapter = (ItemAdapter) owner;
				Activity hostActivity = (Activity) itemAdapter.context;
				if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) {
					System.out.println("****ACTIVITY DESTROYED****");
				}
				else {
					com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(hostActivity)
					        .load(path).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
					TransactionViewHolder holder = (TransactionViewHolder) target;
					request.into(holder.imgPhoto);
					holder.imgPhoto.invalidate();
				}
				break;
			// Any kind other than 0 is treated as a travel cover. onSuccess reaches this branch
			// only with kind 1.
			default:
				TravelAdapter adapter = (TravelAdapter) owner;
				Activity activity = adapter.activity;
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					System.out.println("****ACTIVITY DESTROYED****");
				}
				else {
					System.out.println("FILE DOWNLOAD SUCCESS");
					// The load is tied to the adapter's context, while the liveness check above
					// uses its activity field.
					Context context = adapter.context;
					com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context)
					        .load(path).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
					TravelViewHolder holder = (TravelViewHolder) target;
					request.into(holder.imgCover);
					holder.imgCover.invalidate();
				}
				break;
		}

	}
}
