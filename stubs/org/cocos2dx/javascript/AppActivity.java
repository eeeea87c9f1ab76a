/*
 * Stand-in for the cocos2d-x engine's game activity (org.cocos2dx.javascript.AppActivity).
 * The engine is not rebuilt here: this is a plain Activity that the app's activity extends.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
