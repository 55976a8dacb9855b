/*
 * Edits one note string. The "note" extra is shown in a text field. Save returns the edited text
 * under the same "note" key with RESULT_OK and finishes, while Cancel goes back without setting a
 * result.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class NoteEditActivity extends AppCompatActivity implements View.OnClickListener
{

	private EditText mEditText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GoogleAnalytics Tracking code
		Common.GAHit("Add Spending Screen");


		// View Inflating
		setContentView(R.layout.activity_edit_note);

		// 전달된 번들값을 받아옴.
		String note = null;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// With no extras the note stays null, and setText(null) leaves the field empty.
			note = bundle.getString("note");
		}


		// EditText 처리
		mEditText = (EditText) findViewById(R.id.txtNote);
		// 가져온 데이터를 셋팅함.
		mEditText.setText(note);


		// Click Event 핸들러 등록
		Button btnCancel = (Button) findViewById(R.id.btnNoteCancel);
		Button btnSave = (Button) findViewById(R.id.btnNoteSave);
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		int id = v.getId();

		switch (id) {
			// Cancel finishes through back handling, so the caller receives RESULT_CANCELED.
			case R.id.btnNoteCancel:
				onBackPressed();
				break;

			case R.id.btnNoteSave:
				// 부른 액티비티로 변경된 값을 돌려줌
				Intent intent = new Intent();
				intent.putExtra("note", mEditText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();

				break;
			default:
				break;
		}
	}
}
