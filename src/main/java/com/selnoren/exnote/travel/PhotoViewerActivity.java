package com.selnoren.exnote.travel;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.base.BaseActivity;
import app.export.PhotoViewerClickListener;

/**
 * One photo full screen (extra "photoPath", the file's path): close, share, or delete after asking,
 * which returns RESULT_OK with "need_delete_photo" for the opener to delete it.
 */
public class PhotoViewerActivity extends BaseActivity {
    public String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        photoPath = getIntent().getStringExtra("photoPath");
        Glide.with(this).load(photoPath).into((ImageView) findViewById(R.id.imgvPhoto));
        findViewById(R.id.btnClose).setOnClickListener(new PhotoViewerClickListener(this, 0));
        findViewById(R.id.btnShare).setOnClickListener(new PhotoViewerClickListener(this, 1));
        findViewById(R.id.btnDelete).setOnClickListener(new PhotoViewerClickListener(this, 2));
    }
}
