package app.dialogs;

/**
 * Callback for the theme dialog, with one method per colour choice.
 */
public interface ThemeChangeListener {
    void onBlueChanged(boolean isBlueTheme);
    void onRedChanged(boolean isRedTheme);
}
