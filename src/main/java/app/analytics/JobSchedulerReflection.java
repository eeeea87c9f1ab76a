/*
 * Looks up two platform methods by reflection once, when the class loads, and publishes them as
 * static fields. One is a JobScheduler method taking a JobInfo, a String, an int and a String, and
 * the other is a no-argument UserHandle method. Each lookup runs only on API level N or later. On
 * older levels, or when the method is not declared, the field stays null and an error may be
 * logged, so users must check for null before invoking.
 */
package app.analytics;

import app.util.XorStrings;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;


import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.N)
public final class JobSchedulerReflection {
  static {
    Method scheduleAsPackageMethod = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        scheduleAsPackageMethod =
            JobScheduler.class.getDeclaredMethod(
                XorStrings.decodeXor("", ""),
                JobInfo.class,
                String.class,
                Integer.TYPE,
                String.class);
      } catch (NoSuchMethodException e) {
        if (Log.isLoggable(XorStrings.decodeXor("", ""), Log.ERROR)) {
          Log.e(
              XorStrings.decodeXor("", ""),
              XorStrings.decodeXor("", ""));
        }
      }
    }
    // The assignment sits outside the try, so the final field is set exactly once whether the
    // lookup succeeded or not.
    SCHEDULE_AS_PACKAGE_METHOD = scheduleAsPackageMethod;

    Method userHandleGetId = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        userHandleGetId = UserHandle.class.getDeclaredMethod(XorStrings.decodeXor("", ""));
      } catch (NoSuchMethodException e) {
        if (Log.isLoggable(XorStrings.decodeXor("", ""), Log.ERROR)) {
          Log.e(
              XorStrings.decodeXor("", ""),
              XorStrings.decodeXor("", ""));
        }
      }
    }
    // The field is null when the lookup was skipped or failed; the first field follows the same
    // rule.
    USER_HANDLE_METHOD = userHandleGetId;
  }

  public static final Method SCHEDULE_AS_PACKAGE_METHOD;
  public static final Method USER_HANDLE_METHOD;
}
