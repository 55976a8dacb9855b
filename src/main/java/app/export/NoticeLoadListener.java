/*
 * Completion handler for two Firebase tasks, selected by kind. Kind 0 reads a Firestore notice
 * document. When its "value" field is true, it shows the notice layout, button and text on
 * MainActivity, using the message for the device language. Any other kind only logs success or
 * failure under the Constraints tag. For kind 0 the context must be a MainActivity, because it is
 * cast to one.
 */
package app.export;

import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.R;

import java.util.Locale;

public final class NoticeLoadListener implements OnCompleteListener {
  public final int kind;
  public final ContextWrapper context;

  public NoticeLoadListener(ContextWrapper contextWrapper, int kind) {
    this.kind = kind;
    this.context = contextWrapper;
  }

  @Override // com.google.android.gms.tasks.OnCompleteListener
  public final void onComplete(Task task) {
    switch (kind) {
      case 0:
        if (task.isSuccessful()) {
          DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
          // A failed task or a missing document leaves the notice views unchanged, and kind 0 logs
          // nothing in either case.
          if (!snapshot.exists()) {
            return;
          }
          String language = Locale.getDefault().getLanguage();
          Boolean visible = snapshot.get("value", Boolean.class);
          String messageEn = snapshot.get("message-en", String.class);
          String messageKo = snapshot.get("message-ko", String.class);
          String messageJa = snapshot.get("message-ja", String.class);
          // Boolean.TRUE.equals treats a missing or null field as false, so the notice stays
          // hidden.
          if (Boolean.TRUE.equals(visible)) {
            MainActivity mainActivity = (MainActivity) this.context;
            LinearLayout linearLayout = mainActivity.findViewById(R.id.noticeLayout);
            Button button = mainActivity.findViewById(R.id.noticeButton);
            TextView textView = mainActivity.findViewById(R.id.noticeTextView);
            linearLayout.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            // The match uses the language code from the default Locale. "ko" and "ja" read their
            // own fields, and every other language falls back to message-en.
            if (language.equals("ko")) {
              textView.setText(messageKo);
              return;
            } else if (language.equals("ja")) {
              textView.setText(messageJa);
              return;
            } else {
              textView.setText(messageEn);
              return;
            }
          }
          return;
        }
        return;
      default:
        if (task.isSuccessful()) {
          Log.d("Constraints", "signInAnonymously:success");
          return;
        } else {
          Log.w("Constraints", "signInAnonymously:failure", task.getException());
          return;
        }
    }
  }
}
