/*
 * Merges configuration that other apps push through a pacemaker broadcast. handleIntent reads an
 * encrypted payload, a helper byte array and a sender clid, each under a prefixed key with an
 * unprefixed fallback. It ignores broadcasts carrying its own clid and refreshes the sender's
 * ClidList timestamp. It then decrypts and parses the payload into a ConfigResponse, passes the
 * snapshot to updateInfos, and replaces the stored ClidList when the received one is newer.
 * updateInfos and getCurrentPackageName depend on the static KEY and DATA set in the static
 * initializer.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.ClidEntry;
import common.ClidList;
import common.ConfigItem;
import common.ConfigResponse;
import common.ConfigSnapshot;
import common.ConfigStore;
import common.Log2;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.util.crypt.DecryptionPool;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PacemakerHandler extends ReceiverChainLink {

  private static final String TAG = PacemakerHandler.class.getSimpleName();

  /**
   * Replaces the stored snapshot only when none exists or the incoming timestamp is strictly
   * later; an equal timestamp leaves the store untouched. After a replacement, every item whose
   * package matches this app, ignoring case, gets a SettingFlag(4) under the item's key.
   */
  private void updateInfos(CalldoradoApplication calldoradoApplication,
      ConfigSnapshot cfgSnap) {

    if (cfgSnap == null) {
      return;
    }

    ConfigStore configs = calldoradoApplication.getConfigStore();
    if (configs.getSnapshot() == null
            || cfgSnap.getTimestamp().after(configs.getSnapshot().getTimestamp())) {
      calldoradoApplication.getConfigStore().setSnapshot(cfgSnap);

      {
        int count = 0;
        // getCurrentPackageName runs once per item, repeating the reflective lookup. An empty item
        // list records no first package and never calls the info handler.
        for (ConfigItem item : cfgSnap.getItems()) {

          if (getCurrentPackageName(context).equalsIgnoreCase(item.getPackageName())) {
            calldoradoApplication.getConfigs().getClientConfig().setSettingFlag(item.getKey(),
                new SettingFlag(4));
          }

          // Only the first item is stored and announced
          if (count == 0) {
            calldoradoApplication.getConfigs().getAppConfig().setFirstPackage(item.getPackageName());
            calldoradoApplication.getInfoHandler().handle(context, "inforeceiver");
          }
          count++;
        }
      }
    }
  }

  public PacemakerHandler(Context context) {
    super(context);
  }

  @Override
  public final void handleIntent(Intent intent) {
    // Both the prefixed action and the bare PACEMAKER action are accepted.
    if (intent.getAction().equals("com.calldorado.android.intent.PACEMAKER")
        || intent.getAction().equals("PACEMAKER")) {
      Log2.debug(TAG, " processing intent ...");
      this.intent = intent;

      byte[] encrJsonData = this.intent.getExtras()
          .getByteArray("CALLDORADO_PACKAGES_EXTRA");

      // Each value is looked up under the prefixed key first; the unprefixed key is used only when
      // the first gives null.
      if (encrJsonData == null) {
        encrJsonData = this.intent.getExtras()
            .getByteArray("PACKAGES_EXTRA");
      }
      byte[] encrJsonDataHelper = this.intent.getExtras()
          .getByteArray("CALLDORADO_PACKAGES_EXTRA_2");

      if (encrJsonDataHelper == null) {
        encrJsonDataHelper = this.intent.getExtras()
            .getByteArray("PACKAGES_EXTRA_2");
      }
      String senderClidPm = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_3");
      if(senderClidPm == null) {
        senderClidPm = this.intent.getStringExtra("PACKAGES_EXTRA_3");
      }

      Configs configs = CalldoradoApplication.getInstance(context).getConfigs();

      Log2.info(TAG, "Broadcast received from clid: " + senderClidPm);
      // A broadcast carrying this app's own clid is dropped before any state changes. A null
      // sender clid is not treated as self, and processing continues.
      if (senderClidPm != null && senderClidPm.equals(configs.getClientConfig().getClid())) {
        Log2.info(TAG, "Broadcast received from self...returning");
        return;
      }

      //Update timestamp for clid:
      ClidList clidList = configs.getClidConfig().getClidList();
      if (clidList != null) {
        // Only an entry found for the sender gets a new timestamp, and only then is the list
        // written back.
        ClidEntry entry = clidList.getEntry(senderClidPm);
        if (entry != null) {
          entry.setTimestamp(System.currentTimeMillis());
          configs.getClidConfig().setClidList(clidList);
        }
      }

      String rawJsonStr = null;
      try {
        // The decryptor is built from key material produced by decodeStringA and from the helper
        // array in the intent, then applied to the main payload. Only UnsupportedEncodingException
        // is caught here, so runtime failures leave handleIntent.
        byte[] resultEncrypted = DecryptionPool.getDecryptor(decodeStringA("").intern(), decodeStringA("").intern().getBytes(), encrJsonDataHelper, null)
            .decrypt(encrJsonData);
        // A null result leaves rawJsonStr null, which skips all parsing below.
        if (resultEncrypted != null) {
          rawJsonStr = new String(resultEncrypted, 0, resultEncrypted.length, "UTF-8");
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

      if (rawJsonStr != null) {
        Log2.debug(TAG, "rawJsonStr" + rawJsonStr);
        JSONObject json = null;
        try {
          json = new JSONObject(rawJsonStr);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (json != null) {
          CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
          ConfigResponse configResponse = ConfigResponse.parse(json);
          updateInfos(calldoradoApplication, configResponse.getSnapshot());

          //update ClidList
          ClidList servClidList = configResponse.getClidList();

          // A response without a ClidList keeps the stored one. Otherwise the stored list is
          // replaced when it is absent or older; an equal timestamp keeps the stored list.
          if (servClidList != null) {
            ClidList currClidList = calldoradoApplication.getConfigs().getClidConfig().getClidList();

            // Update list anyway for first time
            if (currClidList == null || servClidList.getTimestamp().after(currClidList.getTimestamp())) {
              calldoradoApplication.getConfigs().getClidConfig().setClidList(servClidList);
            }
          }
        }
      }
    } else if (nextLink != null) {
      nextLink.handleIntent(intent);
    }
  }

  /**
   * XORed into every character by decodeStringA; the cast to char keeps only the low 16 bits of
   * the long result.
   */
  private static long KEY;
  public static int KEY_INDEX;
  // Encoded string table
  public static byte[] DATA;

  static {
    initKey();
    initData();
  }

  static void initKey() {
    KEY = 7579233387530424682L;
  }

  private static void initData() {
    DATA = new byte[] {};

    KEY_INDEX = 120;
  }

  /**
   * The first char is the seed. The char at position i is XORed with i*seed and KEY, so the result
   * is one char shorter than the input: a 5-char input yields 4 chars.
   */
  private static String decodeStringA(String s) {
    char[] chars = s.toCharArray();
    char seed = chars[0];
    char[] result = new char[chars.length - 1];
    for(int i = 1; i < chars.length; i++) {
      result[i - 1] = (char) (chars[i] ^ i * seed ^ KEY);
    }
    String s2 = new String(result);
    return s2;
  }

  /**
   * The first byte is 103 - 6*s. Each next byte is the previous one minus the next DATA byte, read
   * from j*22+4 onward, minus 8. The length is b*9+14.
   */
  private static String decodeStringB(short s, short j, byte b) {
    int index = j * 22 + 4;
    int length = b * 9 + 14;
    int value = 103 - s * 6;
    byte[] data = DATA;
    byte[] resultArray = new byte[length];
    if (data == null) {
      index++;
      value = value - length - 8;
    }
    int i = 0;
    while (true) {
      int next = i + 1;
      resultArray[i] = (byte) value;
      if (next == length) {
        return new String(resultArray, 0);
      }
      byte b1 = data[index];
      index++;
      value = value - b1 - 8;
      i = next;
    }
  }

  // Invokes a context getter through reflection; class and method names are encoded
  private static String getCurrentPackageName(Context context) {
    try {
      byte[] data = DATA;
      // The class-name table argument is one less than DATA[5]. The offset and seed come from
      // DATA[38], the same byte used for the method name.
      byte b = (byte) (data[5] - 1);
      byte b1 = data[38];
      Class<?> contextClass = Class.forName(decodeStringB(b, b1, (byte) (b1 + 1)));
      byte b2 = data[38];
      return (String) contextClass.getMethod(decodeStringB(b2, (byte) (b2 + 1), data[38]), null)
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
   * Throws the given throwable unchanged past the compiler's checked-exception rules; nothing is
   * ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
