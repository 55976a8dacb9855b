/*
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves: the helper that
 * skydoves ColorPickerView's generated dialog binding calls to find its views.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
	private ViewBindings() {
	}

	/** The first view with this id under one of rootView's children, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findChildViewById(View rootView, int id) {
		if (!(rootView instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) rootView;
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i).findViewById(id);
			if (view != null) {
				return (T) view;
			}
		}
		return null;
	}
}
