package base;

import androidx.appcompat.app.AppCompatActivity;

/** The root of the app's activities. */
public class BaseActivity extends AppCompatActivity {
}
