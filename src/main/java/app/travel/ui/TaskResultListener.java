package app.travel.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import app.backup.PhotoUploadTask;
import app.model.CoverPhoto;

/**
 * Kind 0 shows a downloaded transaction photo, kind 1 a downloaded travel cover,
 * any other kind records a finished photo upload.
 */
public final class TaskResultListener implements OnSuccessListener {
	public final Object target;
	public final String path;
	public final Object owner;
	public final int kind;

	public TaskResultListener(Object owner, String path, Object target, int flag) {
		this.kind = flag;
		this.owner = owner;
		this.path = path;
		this.target = target;
	}

	@Override
	public final void onSuccess(Object result) {
		switch (this.kind) {
			case 0:
				refresh();
				break;
			case 1:
				refresh();
				break;
			default:
				String uploadedPath = this.path;
				System.out.println((new StringBuilder()).append("[UPLOAD COMPLETE] ").append(uploadedPath).toString());
				PhotoUploadTask task = (PhotoUploadTask) this.owner;
				// The count goes up and the path leaves the pending list before progress is
				// published, with the new count as its only string.
				task.uploadedCount = task.uploadedCount + 1;
				task.uploadedPaths.remove(uploadedPath);
				String uploadedCount = String.valueOf(task.uploadedCount);
				PhotoUploadTask.publish(task, new String[]{uploadedCount});

				// The photo's source is set to the uploaded path between realm.b() and realm.n().
				task.realm.b();
				final CoverPhoto photoItem = (CoverPhoto) this.target;
				photoItem.setSource(uploadedPath);
				task.realm.n();
				break;
		}

	}

	/**
	 * Kind 0 expects an ItemAdapter and a TransactionViewHolder. Any other kind expects a
	 * TravelAdapter and a TravelViewHolder.
	 */
	public final void refresh() {
		int kind = this.kind;
		Object owner = this.owner;
		String path = this.path;
		Object target = this.target;
		switch (kind) {
			case 0:
				ItemAdapter itemAdapter = (ItemAdapter) owner;
				Activity hostActivity = (Activity) itemAdapter.context;
				// A download can finish after the screen closes, so the load is skipped when the
				// activity is null, destroyed or finishing.
				if (hostActivity == null || hostActivity.isDestroyed() || ((Activity) itemAdapter.context).isFinishing()) {
					System.out.println("****ACTIVITY DESTROYED****");
				}
				else {
					Activity activity = (Activity) itemAdapter.context;
					com.bumptech.glide.o_2 request = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(activity).b(activity)
					        .m(path).b()).y(com.bumptech.glide.a_2.b());
					TransactionViewHolder holder = (TransactionViewHolder) target;
					request.v(holder.imgPhoto);
					holder.imgPhoto.invalidate();
				}
				break;
			default:
				TravelAdapter adapter = (TravelAdapter) owner;
				Activity activity = adapter.activity;
				if (activity == null || activity.isDestroyed() || adapter.activity.isFinishing()) {
					System.out.println("****ACTIVITY DESTROYED****");
				}
				else {
					System.out.println("FILE DOWNLOAD SUCCESS");
					Context context = adapter.context;
					com.bumptech.glide.o_2 request = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(context).c(context)
					        .m(path).b()).y(com.bumptech.glide.a_2.b());
					TravelViewHolder holder = (TravelViewHolder) target;
					request.v(holder.imgCover);
					holder.imgCover.invalidate();
				}
				break;
		}

	}
}
