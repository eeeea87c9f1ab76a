/*
 * Abstract supplier of an Android Context and an optional, nullable ValueSource.
 */
package app.analytics;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class ContextHolder {


	@Nullable
	public abstract ValueSource getHandle();

	public abstract Context getContext();

}
