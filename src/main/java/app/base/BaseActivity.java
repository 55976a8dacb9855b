package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: the dialogs and tasks that work for any screen take one of these.
 */
public class BaseActivity extends AppCompatActivity {
}
