/* Stand-in for the support library's tint-aware drawable interface (renamed app.drawable.TintAwareDrawable). */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintAwareDrawable {
    void setTint(int tint);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
