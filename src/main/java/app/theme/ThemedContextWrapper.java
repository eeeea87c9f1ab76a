/*
 * Wraps a base context with its own resources, theme and layout inflater, each built lazily on
 * first use and then cached. getResources builds from the configuration field when it is set.
 * getTheme and setTheme both go through initTheme, which copies the base theme and applies
 * themeResId over it. getSystemService returns the cloned inflater for one service name and defers
 * every other name to the base context.
 */
package app.theme;

import app.util.XorStrings;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.magic.relaxmind.amazing.R;


public class ThemedContextWrapper extends ContextWrapper {

    public int themeResId;

    public Resources resources;
    public Configuration configuration;
    public LayoutInflater layoutInflater;

    public Resources.Theme theme;

    /**
     * With a null base, attachBaseContext must run before any getter, since they all call
     * getBaseContext.
     */
    public ThemedContextWrapper() {
        super(null);
    }

    public ThemedContextWrapper(Context newBase, int themeResId) {
        super(newBase);
        this.themeResId = themeResId;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Object getSystemService(String name) {

        if (XorStrings.decodeXor("", "").equals(name)) {

            if (layoutInflater == null) {
                // Cloning into this wrapper makes inflated views resolve attributes against this
                // context's theme.
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }

            return layoutInflater;

        }

        return getBaseContext().getSystemService(name);

    }

    @Override
    public Resources getResources() {

        if (resources == null) {
            // A configuration assigned after this first call is not picked up.
            resources = configuration == null ? super.getResources() : createConfigurationContext(configuration).getResources();
        }

        return resources;

    }

    @Override
    public Resources.Theme getTheme() {

        if (theme != null) {
            return theme;
        }

        // Zero means no theme was given, so the AppCompat light style is used.
        if (themeResId == 0) {
            themeResId = R.style.Theme_AppCompat_Light;
        }

        initTheme();

        return theme;

    }

    public final void initTheme() {

        if (theme == null) {

            theme = getResources().newTheme();

            Resources.Theme t = getBaseContext().getTheme();

            if (t != null) {
                theme.setTo(t);
            }

        }

        // This runs on every call, so setTheme layers the new style onto the existing theme rather
        // than rebuilding it.
        theme.applyStyle(themeResId, true);

    }

    @Override
    public void setTheme(int resid) {

        // Passing the current id does nothing, so the style is not reapplied.
        if (themeResId != resid) {

            themeResId = resid;

            initTheme();

        }

    }

}
