/*
 * Shows a grid of images and hands the tapped one back to the calling activity. Its inputs come
 * from the saved-state bundle on recreation and from the launch extras otherwise. They are either
 * an array of names drawn as app resources or, in photo-album mode, file paths read from the
 * device's media store. The inner adapter reads the shared imageUrls array and isPhotoAlbum flag
 * to decide how each cell is filled. A tap returns imageUrls at that position as
 * "selected_image_name" with RESULT_OK.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class ImageGridActivity extends AppCompatActivity {
	private GridView mGridView;

	String[] imageUrls = new String[] {};
	String title;
	boolean showBackButton = true;
	boolean isPhotoAlbum = false;

	/**
	 * A null bundle keeps the defaults, an empty list and resource mode. Missing booleans read as
	 * false, so showBackButton becomes false unless its key is present. In album mode the paths
	 * are queried again instead of being taken from the bundle.
	 */
	private void initDataWithBundle(Bundle bundle) {
		if (bundle != null) {
			showBackButton = bundle.getBoolean("show_back_button");
			isPhotoAlbum = bundle.getBoolean("is_photo_album");
			String title = bundle.getString("title");
			if (title != null) setTitle(title);
			if (isPhotoAlbum == true) {
				imageUrls = getGalleryPhotos();
			} else
				imageUrls = bundle.getStringArray("image_urls");
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_grid);

		// Saved state wins over the intent, so a recreated screen keeps its title and list.
		if (savedInstanceState != null) {
			initDataWithBundle(savedInstanceState);
		}else {
			// 번들로 부터 값을 가져옴.
			Bundle bundle = this.getIntent().getExtras();
			initDataWithBundle(bundle);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);


		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setAdapter(new ImageAdapter(this));
		// 사진을 선택받으면 호출해야 될 콜백함수 설정
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent();
				// 이미지를 담아서 돌려줌
				in.putExtra("selected_image_name", imageUrls[position]);
				setResult(RESULT_OK, in);
				finish();
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("show_back_button", showBackButton);
		savedInstanceState.putBoolean("is_photo_album", isPhotoAlbum);
		savedInstanceState.putString("title", getTitle().toString());
		savedInstanceState.putStringArray("image_urls", imageUrls);
	}

	/**
	 * Finishing without setResult leaves the caller with RESULT_CANCELED and no selection.
	 */
	public boolean onSupportNavigateUp(){
		finish();
		return false;
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			return imageUrls.length;
		}

		public String getItem(int position) {
			return imageUrls[position];
		}

		public long getItemId(int position) {
			return position;
		}

		// convertView가 있으면 재활용
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView myImageView;

			// The grid's recycled cell is reused when it offers one; otherwise a new ImageView is
			// inflated.
			if (convertView == null) {
				myImageView = (ImageView) getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
			} else {
				myImageView = (ImageView) convertView;
			}

			if (isPhotoAlbum == false) {
				// res폴더내에서 이미지 찾음
				int resId = Common.getResId(getApplicationContext(), imageUrls[position]);
				myImageView.setImageResource(resId);
			}else {
				String filepath = "file://" + imageUrls[position];
				// 사진 이미지를 glide를 사용해서 이미지를 채움.
				Glide.with(mContext)
						.load(filepath)
						.centerCrop().into(myImageView);
			}
			return myImageView;
		}

	}

	static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * Getting All Images Path.
	 *
	 * @return array with images Path
	 */
	private String[] getGalleryPhotos() {
		ArrayList<String> galleryList = new ArrayList<String>();

		try {
			final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

			// 모든 외부 이미지 사진들을 가져옴.
			Cursor imagecursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, MediaStore.Images.Media._ID);

			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {
					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					galleryList.add(imagecursor.getString(dataColumnIndex));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// _ID 역순으로 뒤집음.
		Collections.reverse(galleryList);

		int cnt = galleryList.size();
		String[] result = new String[cnt];

		for (int i=0; i< cnt; i++) {
			result[i] = galleryList.get(i);
		}
		return result;
	}


}
