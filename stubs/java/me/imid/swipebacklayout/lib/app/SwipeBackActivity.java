// Stand-in for SwipeBackLayout's SwipeBackActivity: the library is not available to this build;
// the app only uses it as the base class of its activities, so this is a plain AppCompatActivity
// without the swipe-to-close gesture.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
