/*
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves: the one interface
 * that skydoves ColorPickerView's generated dialog binding implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
	View getRoot();
}
