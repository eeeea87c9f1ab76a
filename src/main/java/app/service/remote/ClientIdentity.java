/*
 * Immutable holder of a package name, a class name and a debug flag. The int constructor argument
 * is accepted but not stored.
 */
package app.service.remote;

public final class ClientIdentity {
	public final String packageName;
	public final String className;
	public final boolean isDebug;

	public ClientIdentity(String packageName, String className, int i, boolean isDebug) {
		this.packageName = packageName;
		this.className = className;
		this.isDebug = isDebug;
	}
}
