/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no package registry here serves. It is a plain
 * Activity: the framework theme's action bar serves MainMainActivity, which calls only Activity's members.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, this gives no getSupportActionBar or other appcompat members.
 */
public class ActionBarActivity extends Activity {
}
