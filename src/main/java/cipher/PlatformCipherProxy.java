/*
 * Forwards every reflected call except toString to a PlatformCipher, so this class can serve as
 * the InvocationHandler of a dynamic proxy. The target is built from the stored context on the
 * first call, once, under a lock. Failures thrown by the target always reach the caller as
 * SecurityKeyException.
 */
package cipher;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import wallpaper2.MiscHelpers;
import seckey.Logger2;

public final class PlatformCipherProxy implements InvocationHandler {

   public boolean initialized = false;
   public PlatformCipher target = null;
   public final Context context;

   public PlatformCipherProxy(Context context) {
      this.context = context;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws SecurityKeyException {
      // Answered locally, so printing the proxy does not create the target.
      if(method.getName().equals("toString")) {
         return this.toString();
      }

      if(!this.initialized) {
         synchronized(this) {
            if(!this.initialized) {
               Logger2.info("PlatformCipherProxy", "init target");
               // If this returns null, initialized is still set, so every later call throws the
               // -1000 exception below instead of trying again.
               this.target = PlatformCipher.getInstance(this.context);
               this.initialized = true;
            }
         }
      }

      PlatformCipher target = this.target;
      if(target == null) {
         throw MiscHelpers.createSecurityKeyException("PlatformCipherProxy", "target is null", "target is null", -1000);
      }

      try {
         return method.invoke(target, args);
      } catch (Throwable e) {
         // Reflection wraps the target's own exception in InvocationTargetException. After
         // unwrapping, a SecurityKeyException passes through unchanged and anything else is
         // wrapped with code -1000.
         Throwable cause = e;
         if(cause instanceof InvocationTargetException) {
            cause = cause.getCause();
         }

         Logger2.error("PlatformCipherProxy", method.getName() + " invoke error, msg=" + cause.toString());
         if(cause instanceof SecurityKeyException) {
            throw (SecurityKeyException)cause;
         }

         throw new SecurityKeyException(cause, -1000);
      }
   }
}
