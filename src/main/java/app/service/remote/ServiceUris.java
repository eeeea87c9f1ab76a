/*
 * Declares one int constant. Its static block builds a Uri from a parsed base string plus two
 * appended path segments when the class loads, but does not keep the result.
 */
package app.service.remote;

import android.net.Uri;

import app.util.XorStrings;

public final class ServiceUris {

	public static final int DEFAULT_VALUE = 0;

	static {
		Uri.Builder appendPath = Uri.parse(XorStrings.decodeXor("", "")).buildUpon().appendPath(XorStrings.decodeXor("", ""));
		appendPath.appendPath(XorStrings.decodeXor("", "")).build();
	}

}
