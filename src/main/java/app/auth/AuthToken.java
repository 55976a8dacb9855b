/*
 * Holds one mutable token string as a value object, with equality, hash code and string form all
 * derived from that single field.
 */
package app.auth;

import app.lang.ObjectUtils;
import app.text.ToStringHelper;

import java.util.Arrays;

public final class AuthToken {
   public String token;

   @Override
   public final boolean equals(Object other) {
      // instanceof is false for null, so null and objects of other types are never equal to a
      // token.
      if (!(other instanceof AuthToken)) {
         return false;
      } else {
         AuthToken otherToken = (AuthToken)other;
         return ObjectUtils.areEqual(this.token, otherToken.token);
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.token});
   }

   @Override
   public final String toString() {
      ToStringHelper helper = new ToStringHelper(this);
      helper.add(this.token, "token");
      return helper.toString();
   }
}
