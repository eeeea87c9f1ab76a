/*
 * Options for an API used without an account. Every instance has a null accountName, so all
 * LoggerOptions are equal and hash alike, and DEFAULT serves as the shared instance.
 */
package app.service.remote;

import java.util.Arrays;

import api.core.Api;

public class LoggerOptions implements Api.Options {
   public static final LoggerOptions DEFAULT = new LoggerOptions(null);
   public final String accountName = null;

   /**
    * The name argument is ignored; accountName stays null.
    */
   public LoggerOptions(String name) {
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.accountName});
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof LoggerOptions)) {
         return false;
      } else {
         LoggerOptions other = (LoggerOptions)obj;
         return Preconditions.equal(this.accountName, other.accountName);
      }
   }
}
