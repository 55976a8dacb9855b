/*
 * Shows a single image, given as a path string, in a translucent dialog that fades in over 300 ms.
 * A tap on the image fades it out over the same time. The dialog is dismissed only when that
 * fade-out animation ends, so it stays open during the fade.
 */
package com.selnoren.exnote.travel;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class DialogImageView extends Dialog implements View.OnClickListener {
    private String mImagePath;

    public DialogImageView(Context context, String imagePath) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mImagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim flag is set but with amount zero, so the screen behind is not darkened.
        lpWindow.dimAmount = 0.0f;
        getWindow().setAttributes(lpWindow);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dialog_image_view);

        ImageView imgv = (ImageView) findViewById(R.id.imgvPhoto2);

        imgv.setOnClickListener(DialogImageView.this);
        // The path is parsed as a URI, so it must be in a form that Uri.parse and setImageURI
        // accept, such as a file or content URI.
        imgv.setImageURI(Uri.parse(mImagePath));

        AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setDuration(300);
        imgv.startAnimation(ani);
    }

    @Override
    public void onClick(View v) {
        AlphaAnimation ani = new AlphaAnimation(1.0f, 0.0f);
        ani.setDuration(300);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DialogImageView.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(ani);
    }
}
