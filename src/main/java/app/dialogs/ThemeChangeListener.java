package app.dialogs;

/**
 * Callback for the theme dialog: a live preview of the tapped colour, then the confirmed choice.
 */
public interface ThemeChangeListener {
    void onThemeChanged(boolean isBlueTheme);
    void onThemeConfirmed(boolean isBlueTheme);
}
