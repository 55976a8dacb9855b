/*
 * Completion listener for Firestore tasks on the login screen. Mode 0 reads a document whose
 * boolean "value" field sets the activity's mUnavailableSignup flag, which LoginClickListener
 * checks before allowing a switch to sign-up. Any other mode only prints whether a write
 * succeeded.
 */
package app.export;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.selnoren.exnote.travel.LoginActivity;

public final class SignupCompleteListener implements OnCompleteListener {

    public final LoginActivity activity;
    public final int mode;

    public SignupCompleteListener(LoginActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0 -> {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    // getData is null when the document does not exist. The flag keeps its earlier
                    // value then, and also when the read fails or the field is absent.
                    if (document.getData() != null) {
                        Boolean unavailableSignup = document.get("value", Boolean.class);
                        if (unavailableSignup != null) {
                            activity.mUnavailableSignup = unavailableSignup;
                        }
                        System.out.println("mUnavailableSignup:" + unavailableSignup);
                    }
                    else {
                        System.out.println("No such document");
                    }
                }
                else {
                    // Failures are only printed; the user sees nothing.
                    System.out.println("get failed with: " + task.getException());
                }
            }
            default -> {
                if (task.isSuccessful()) {
                    System.out.println("DocumentSnapshot successfully written!");
                }
                else {
                    System.out.println("Error writing document: " + task.getException());
                }
            }
        }
    }
}
