package tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure side of a background task, by kind: 4 is an expense photo download started by
 * ItemAdapter, 5 a travel cover download started by TravelAdapter. The failure is logged; the
 * picture stays as it is.
 */
public final class TaskListener implements OnFailureListener {
    private final int kind;

    public TaskListener(Object owner, int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("TaskListener", "Task " + kind + " failed", e);
    }
}
