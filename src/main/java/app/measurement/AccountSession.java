/*
 * Keeps a cached, day-long answer to whether the device has a matching account, plus the device's
 * time-zone offset and locale string. checkAccountExists and invalidate run on the worker thread
 * and share the hasAccount and checkedAt cache. isEnabled fills the offset and locale, and their
 * getters call checkInitialized before reading them.
 */
package app.measurement;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import app.permission.PermissionCompat;
import app.util.XorStrings;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class AccountSession extends LazyInitializer {
   public String locale;
   public long timeOffset;
   public long checkedAt;
   public AccountManager accountManager;
   /**
    * Null means unknown or expired, so the next checkAccountExists call queries AccountManager
    * again; true or false is reused until a day after checkedAt.
    */
   public Boolean hasAccount;

   public AccountSession(MeasurementSystem system) {
      super(system);
   }

   public final boolean checkAccountExists() {
      // The worker thread is required because AccountManagerFuture.getResult below blocks until
      // the account query finishes.
      checkOnWorkerThread();
      long now = System.currentTimeMillis();
      // the cached result is kept for one day
      if (now - checkedAt > 86400000){
         hasAccount = null;
      }

      if (hasAccount == null) {
         // Any result other than 0 (granted) skips the query, and the false written below is then
         // cached for a day like any other miss.
         if (PermissionCompat.checkSelfPermission(system.context, XorStrings.decodeXor("", "")) != 0) {
            system.getLogger().debugLog.logMessage(XorStrings.decodeXor("", ""));
         } else {
            if (accountManager == null){
               accountManager = AccountManager.get(system.context);
            }

            Account[] accounts;
            AccountManagerFuture<Account[]> future = accountManager.getAccountsByTypeAndFeatures(XorStrings.decodeXor("", ""), new String[]{XorStrings.decodeXor("", "")}, null, null);

            try {
               accounts = future.getResult();
               if (accounts != null && accounts.length > 0) {
                  hasAccount = true;
                  checkedAt = now;
                  return true;
               }

               // Reached only when the first type and feature query found nothing; a second query
               // with other arguments gets one more chance.
               future = accountManager.getAccountsByTypeAndFeatures(XorStrings.decodeXor("", ""), new String[]{XorStrings.decodeXor("", "")}, null, null);
               accounts = future.getResult();
               if (accounts != null && accounts.length > 0) {
                  hasAccount = true;
                  checkedAt = now;
                  return true;
               }
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
               system.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            }
         }

         // Permission denial, empty results and the caught exceptions all end here and cache false
         // with the current time.
         checkedAt = now;
         hasAccount = false;
         return false;
      } else {
         return hasAccount;
      }
   }

   @Override
   public final boolean isEnabled() {
      Calendar calendar = Calendar.getInstance();
      // zone offset plus daylight saving offset, in minutes
      this.timeOffset = TimeUnit.MINUTES.convert((long)(calendar.get(15) + calendar.get(16)), TimeUnit.MILLISECONDS);
      Locale defaultLocale = Locale.getDefault();
      String language = defaultLocale.getLanguage().toLowerCase(Locale.ENGLISH);
      String country = defaultLocale.getCountry().toLowerCase(Locale.ENGLISH);
      // Language and country are joined with no separator, so English in the United States gives
      // enus.
      this.locale = language + country;
      return false;
   }

   public final long getCheckedAt() {
      this.checkOnWorkerThread();
      return this.checkedAt;
   }

   public final long getTimeOffset() {
      this.checkInitialized();
      return this.timeOffset;
   }

   public final String getLocale() {
      this.checkInitialized();
      return this.locale;
   }

   public final void invalidate() {
      checkOnWorkerThread();
      hasAccount = null;
      // Clearing the cache makes the next checkAccountExists call repeat the account queries.
      checkedAt = 0L;
   }

    // Another name its callers use for getTimeOffset().
    public final long getTimezoneOffsetMinutes() {
        return getTimeOffset();
    }

    // Another name its callers use for getLocale().
    public final String getLocaleTag() {
        return getLocale();
    }

    // Another name its callers use for getCheckedAt().
    public final long getSessionStore() {
        return getCheckedAt();
    }
}
