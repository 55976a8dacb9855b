/*
 * Stand-in replacing Sergey Margaritov's ColorPickerDialog (android-ColorPickerPreference, not served
 * here). A small dialog with just the members the app calls; it hands the picking on to skydoves'
 * ColorPickerView and reports the chosen colour when OK is pressed.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final int mInitialColor;
	private OnColorChangedListener mListener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		mInitialColor = initialColor;
	}

	/** No alpha slider is ever shown: the app only hides it. */
	public void setAlphaSliderVisible(boolean visible) {
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		int unit = Math.round(16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(unit, unit, unit, unit);

		final ColorPickerView picker = new ColorPickerView(context, null);
		layout.addView(picker, new LinearLayout.LayoutParams(unit * 16, unit * 16));
		BrightnessSlideBar brightnessSlider = new BrightnessSlideBar(context, null);
		layout.addView(brightnessSlider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unit * 2));
		picker.attachBrightnessSlider(brightnessSlider);
		picker.setInitialColor(mInitialColor);

		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onColorChanged(picker.getColor());
				}
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
