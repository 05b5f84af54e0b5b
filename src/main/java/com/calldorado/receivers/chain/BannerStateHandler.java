/*
 * One link in a chain of intent handlers. When the action is the banner-state action, it reads a
 * boolean extra and stores it in the ad config, but only if both the current app's package and the
 * intent's target package pass StringUtils.isHostPackage. Any other action goes to nextLink. The
 * current package name is fetched through reflection, and the class and method names are built at
 * run time by decodeString from the static DATA table and KEY_INDEX, which the static initializer
 * sets before any instance exists.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.Log2;
import common.StringUtils;

public class BannerStateHandler extends ReceiverChainLink {

  private static final String TAG = BannerStateHandler.class.getSimpleName();

  /**
   * Only its low three bits are used, as the table argument of decodeString for the class name.
   */
  public static int KEY_INDEX;
  // Encoded string table
  public static byte[] DATA;

  static {
    // Runs once when the class loads, so DATA and KEY_INDEX are set before getCurrentPackageName
    // reads them.
    initData();
  }

  public BannerStateHandler(Context context) {
    super(context);
  }

  @Override
  public final void handleIntent(Intent intent) {
    if (intent.getAction().equals("com.calldorado.android.intent.BANNERSTATE")) {
      Log2.debug(TAG, " processing intent ...");
      this.intent = intent;
      // A missing extra defaults to true, so a bare banner-state intent turns the banner on if
      // both package checks pass.
      boolean bannerState = intent
          .getBooleanExtra("bannerState", true);

      Log2.debug(TAG, "Current packagename = " + getCurrentPackageName(context.getApplicationContext()) + " : " +
          "Sending packagename = " + this.intent.getPackage());

      // Both checks must pass. getCurrentPackageName is called again here rather than reusing the
      // value built for the log line above.
      if (StringUtils.isHostPackage(getCurrentPackageName(context.getApplicationContext()))
          && StringUtils.isHostPackage(this.intent.getPackage())) {
        Log2.debug(TAG, "from an cia application and in the CIA/KA App");
        AppHolder.getConfigs().getAdConfig().setBannerState(bannerState);
      }
    } else if (nextLink != null) {
      nextLink.handleIntent(intent);
    }
  }

  private static void initData() {
    DATA = new byte[] {};
    KEY_INDEX = 81;
  }

  // Invokes a context getter through reflection; class and method names are encoded
  private static String getCurrentPackageName(Context context) {
    try {
      // The same DATA byte gives the offset and, plus one, the seed for the class name; for the
      // method name it gives the table and the seed.
      byte b = DATA[38];
      Class<?> contextClass = Class.forName(decodeString((byte) (KEY_INDEX & 7), b, (byte) (b + 1)));
      byte b1 = DATA[38];
      return (String) contextClass.getMethod(decodeString(b1, (byte) (b1 + 1), DATA[38]), null)
          .invoke(context, null);
    } catch (Throwable e) {
      Throwable cause = e.getCause();
      if (cause != null) {
        throw rethrow(cause);
      }
      throw rethrow(e);
    }
  }

  /**
   * Builds a string byte by byte. The first byte is 103 - 6*seed, and each later byte is the
   * previous one plus the next DATA byte, read from offset*22+4 onward, minus 8. The length is
   * table*9+14, so table 1 gives 23 bytes. The bytes become chars through the String(byte[], int)
   * constructor with a zero high byte.
   */
  private static String decodeString(short table, int offset, byte seed) {
    byte[] data = DATA;
    int value = 103 - seed * 6;
    int index = offset * 22 + 4;
    int resultArrayLength = table * 9 + 14;
    byte[] b1 = new byte[resultArrayLength];
    int i = -1;
    int last = resultArrayLength - 1;

    if (data == null) {
      value = index + value - 8;
      index++;
    }
    while (true) {
      i++;
      b1[i] = (byte) value;
      if (i == last) {
        return new String(b1, 0);
      }
      byte b = data[index];
      index++;
      value = value + b - 8;
    }
  }

  /**
   * Lets any Throwable, checked or not, leave a method that declares none: the cast to T is
   * erased, so the original exception propagates unchanged. Callers write throw rethrow(...) only
   * to satisfy the compiler, since no RuntimeException is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
