/*
 * Static guards that throw a runtime exception when a thread, argument, state or value check
 * fails. Otherwise they return quietly or hand back the checked value. Thread checks compare
 * Looper.myLooper() with the main looper or with a handler's looper. The message overloads turn
 * any message object into text with String.valueOf, so a null message becomes the text "null".
 */
package app.service.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.XorStrings;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class Checks {
   public static void checkNotMainThread(String message) {
      // The empty branch is the passing case: any thread other than the main one gets through,
      // including a thread with no looper. Only the main thread throws.
      if (Looper.getMainLooper() != Looper.myLooper()) {
      } else {
         throw new IllegalStateException(message);
      }
   }

   public static void checkMainThread(String message) {
      // A thread with no looper has a null myLooper(), which differs from the main looper, so that
      // thread also throws here.
      if (Looper.getMainLooper() != Looper.myLooper()) {
         throw new IllegalStateException(message);
      }
   }

   public static void checkArgument(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkArgument(boolean condition, Object message) {
      if (!condition) {
         throw new IllegalArgumentException(String.valueOf(message));
      }
   }

   public static void checkLooper(Handler handler) {
      // myLooper() is null on a thread that never prepared a looper; the else branch below handles
      // that case so the message can still be built.
      Looper current = Looper.myLooper();
      if (current != handler.getLooper()) {
         String currentName;
         if (current != null) {
            currentName = current.getThread().getName();
         } else {
            currentName = XorStrings.decodeXor("", "");
         }

         String expectedName = handler.getLooper().getThread().getName();
         throw new IllegalStateException(XorStrings.decodeXor("", "") + expectedName + XorStrings.decodeXor("", "") + currentName + XorStrings.decodeXor("", ""));
      }
   }

   @EnsuresNonNull({"#1"})
   public static String checkNotEmpty(String value) {
      // TextUtils.isEmpty treats both null and the empty string as empty, so both fail this check.
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
      }
   }

   @EnsuresNonNull({"#1"})
   public static String checkNotEmpty(String value, Object message) {
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         throw new IllegalArgumentException(String.valueOf(message));
      }
   }

   @EnsuresNonNull({"#1"})
   public static <T> T checkNotNull(T value) {
      // The same reference is returned, so the check can wrap an assignment such as this.x =
      // checkNotNull(x).
      if (value != null) {
         return value;
      } else {
         throw new NullPointerException(XorStrings.decodeXor("", ""));
      }
   }

   @EnsuresNonNull({"#1"})
   public static <T> T checkNotNull(T value, Object message) {
      if (value != null) {
         return value;
      } else {
         throw new NullPointerException(String.valueOf(message));
      }
   }

   public static void checkState(boolean condition) {
      if (!condition) {
         throw new IllegalStateException();
      }
   }

   public static void checkState(boolean condition, Object message) {
      if (!condition) {
         throw new IllegalStateException(String.valueOf(message));
      }
   }
}
