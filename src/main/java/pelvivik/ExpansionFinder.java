/*
 * Locates expansion archives under the external storage base path for this package and opens them
 * as one ZipFileReader. Up to two candidates are collected, main then patch. The first opens the
 * reader and the second is indexed into it, so a patch entry replaces a main entry with the same
 * name. Returns null when storage is not in the expected state, the directory is missing or no
 * candidate file exists.
 */
package pelvivik;

import format.MessageFormatter;
import app.util.XorStrings;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ExpansionFinder
{
	public static final String obbBasePath = XorStrings.decodeXor("", "");

	public static ZipFileReader openExpansionZip(Context context, int mainVersion, int patchVersion) throws IOException
	{
		String packageName = context.getPackageName();
		Vector<String> vector = new Vector<String>();
		if (Environment.getExternalStorageState().equals(XorStrings.decodeXor("", ""))) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			File file = new File(externalStorageDirectory.toString() + obbBasePath + packageName);
			if (file.exists()) {
				// A version of 0 or less skips that archive; mainVersion 0 with patchVersion 3
				// looks only for the patch file.
				if (mainVersion > 0) {
					String format = MessageFormatter.format("", "",
							new StringBuilder().append(file).append(File.separator).append(XorStrings.decodeXor("", "")).append(mainVersion).append(XorStrings.decodeXor("", "")).append(packageName));
					File f1 = new File(format);
					// Only regular files count; a directory or a missing path at that name is
					// skipped without error.
					if (f1.isFile()) {
						vector.add(format);
					}
				}
				if (patchVersion > 0) {
					String format = MessageFormatter.format("", "",
							new StringBuilder().append(file).append(File.separator).append(XorStrings.decodeXor("", "")).append(patchVersion).append(XorStrings.decodeXor("", "")).append(packageName));
					File f2 = new File(format);
					if (f2.isFile()) {
						vector.add(format);
					}
				}
			}
		}
		int size = vector.size();
		String[] pathArray = new String[size];
		vector.toArray(pathArray);
		ZipFileReader zip = null;
		for (int index = 0; index < size; index++) {
			String path = pathArray[index];
			if (zip == null) {
				zip = new ZipFileReader(path);
			} else {
				zip.indexZip(path);
			}
		}
		return zip;
	}
}
