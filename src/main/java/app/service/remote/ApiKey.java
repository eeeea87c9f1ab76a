package app.service.remote;

import java.util.Arrays;

import api.core.Api;

public class ApiKey implements Api.ApiOptions {
   public static final ApiKey DEFAULT_KEY = new ApiKey(null);
   public final String accountName = null;

   public ApiKey(String name) {
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.accountName});
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ApiKey)) {
         return false;
      } else {
         ApiKey other = (ApiKey)obj;
         return Preconditions.equal(this.accountName, other.accountName);
      }
   }
}
