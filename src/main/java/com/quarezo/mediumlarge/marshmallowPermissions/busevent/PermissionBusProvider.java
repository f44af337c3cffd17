/*
 * Keeps one shared Otto bus whose post delivers every event on the Android main thread: a call
 * already on the main looper goes straight to the bus, and a call from any other thread is handed
 * to a main-looper Handler.
 */
package com.quarezo.mediumlarge.marshmallowPermissions.busevent;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public final class PermissionBusProvider extends Bus {
   private static PermissionBusProvider instance;

   public static PermissionBusProvider getInstance()
   {
      if(instance == null) {
         instance = new PermissionBusProvider();
      }
      return instance;
   }

   private final Handler mHandler = new Handler(Looper.getMainLooper());

   @Override
   public void post(final Object event)
   {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         super.post(event);
      }
      else {
         // Re-post on the main thread so subscribers are always called there
         mHandler.post(new Runnable() {
            @Override
            public void run()
            {
               // This runs on the main looper, so this second post takes the direct branch.
               PermissionBusProvider.getInstance().post(event);
            }
         });
      }
   }
}
