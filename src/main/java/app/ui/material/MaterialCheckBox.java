/*
 * A check box that can tint its button with colors from the current theme. When
 * useMaterialThemeColors is on, a four-state tint list is built once from the theme's activated,
 * on-surface and surface colors, then cached and applied. Attaching to a window applies it again
 * only if no tint is set by then.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.selnoren.exnote.travel.R;

import app.compat.ButtonTintCompat;
import app.shape.TravelDbUtils;
import app.support.BaseCheckBox;

public final class MaterialCheckBox extends BaseCheckBox {
    /**
     * A minus sign marks a state that must be absent. ColorStateList uses the first set that
     * matches, so the order enabled-checked, enabled-unchecked, disabled-checked,
     * disabled-unchecked pairs with the color array built below.
     */
    public static final int[][] checkedStateSets = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int resolveViewColor = TravelDbUtils.resolveViewColor(this, R.attr.colorControlActivated);
            int resolveViewColor2 = TravelDbUtils.resolveViewColor(this, R.attr.colorOnSurface);
            int resolveViewColor3 = TravelDbUtils.resolveViewColor(this, R.attr.colorSurface);
            // Checked and enabled uses colorControlActivated at alpha 1.0, and unchecked enabled
            // uses colorOnSurface at 0.54. Both disabled states use colorOnSurface at 0.38, each
            // passed with colorSurface to setColorAlpha.
            this.materialTintList = new ColorStateList(checkedStateSets, new int[]{TravelDbUtils.setColorAlpha(resolveViewColor3, resolveViewColor, 1.0f), TravelDbUtils.setColorAlpha(resolveViewColor3, resolveViewColor2, 0.54f), TravelDbUtils.setColorAlpha(resolveViewColor3, resolveViewColor2, 0.38f), TravelDbUtils.setColorAlpha(resolveViewColor3, resolveViewColor2, 0.38f)});
        }
        return this.materialTintList;
    }

    @Override 
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off clears the button tint by passing null.
        ButtonTintCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
