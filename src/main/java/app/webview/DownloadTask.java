/*
 * Saves the payload of a data URL as a file and reports the outcome with toasts. run asks for
 * storage permissions on newer Android versions and goes on only if the BrowserActivity reports
 * storage permission. When no name is given, it builds one from the MIME type. It strips the
 * header, writes the Base64 payload into the target folder, and may rename the file using its
 * detected extension. It then shows the path and passes the file to the media scanner. Message,
 * name and path strings come from decodeString passed through UrlDecoder.decodeUrl.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Collections;
import java.util.Random;

import r71l.bldu.R;

import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;

import util.ToastUtil;
import app.image.ImageConfig;
import util.FileUtil;
import app.config.AppConfig;
import app.permission.PermissionHelper;

public final class DownloadTask implements Runnable {
  /**
   * A value of 0 takes the first switch case and any other value takes the default case; both
   * cases run the same steps.
   */
  public final int action;
  /**
   * run casts this to Activity and BrowserActivity, so it must be a BrowserActivity.
   */
  public final Context context;
  public final String fileName;
  /**
   * run reads the MIME type between the first ':' and the first ';', and the payload after the
   * first ','.
   */
  public final String dataUrl;

  public DownloadTask(Context context, String fileName, String dataUrl, int i) {
    this.action = i;
    this.context = context;
    this.fileName = fileName;
    this.dataUrl = dataUrl;
    emptyString();
  }

  public static void trace(String str, String str2) {
  }

  // Decodes Base64 text, keeps the part after the separator and unescapes it
  public static String decodeString(String encodedData) {
    // Any failure in decoding or in reading the second split part returns the argument unchanged;
    // otherwise the second part goes through three replace steps.
    String resultData;
    try {
      SystemClock.elapsedRealtime();
      byte[] bytes = Base64.decode(encodedData, 0);
      Thread.currentThread();
      String str = new String(bytes);
      emptyString();
      ViewConfiguration.getLongPressTimeout();
      String[] parts = str.split("");
      Collections.emptyList();
      resultData = parts[1];
    } catch (Exception e) {
      emptyString();
      return encodedData;
    }
    emptyString();
    trace("\\'", "\\'");
    emptyString();
    trace("'", "'");
    String result = resultData.replace("\\'", "'");
    SystemClock.elapsedRealtime();
    emptyString();
    trace("", "");
    emptyString();
    Looper.getMainLooper();
    String result2 = result.replace("", "\n");
    emptyString();
    VelocityTracker.obtain();
    emptyString();
    Resources.getSystem();
    String result3 = result2.replace("", "");
    System.currentTimeMillis();
    emptyString();
    return result3;
  }

  public static String emptyString() 
  {
    return "";
  }

  // Keeps only the last path segment so the file lands in the download folder
  private static String fileNameOnly(String name) {
    // A null name stays null; in run, str.equals then throws, and the catch turns that into the
    // decodedStr8 toast.
    if (name == null) {
      return null;
    }
    // For example, a/b/photo.png gives photo.png, a name without a slash is kept whole, and a
    // trailing slash gives the empty string, which run replaces with a generated name.
    String base = name.substring(name.lastIndexOf('/') + 1);
    // A bare . or .. would point at the folder itself or its parent, so both map to the empty
    // string.
    if (base.equals(".") || base.equals("..")) {
      return "";
    }
    return base;
  }

  @Override
  public void run() {
    emptyString();
    trace("",
        "");
    String decodedStr = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    trace("",
        "");
    String decodedStr2 = UrlDecoder.decodeUrl(decodeString(""));
    int groupCount = this.action;
    emptyString();
    trace("",
        "");
    String decodedStr3 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    trace("",
        "");
    String decodedStr4 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    String decodedStr5 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    trace(":", ":");
    emptyString();
    trace(";", ";");
    String cachedValue = this.dataUrl;
    emptyString();
    Collections.emptyList();
    emptyString();
    trace("",
        "");
    String decodedStr6 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    String decodedStr7 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    trace("", "");
    // Only the last path segment is kept, so the written path stays inside the target folder.
    String str = fileNameOnly(this.fileName);
    emptyString();
    trace("",
        "");
    String decodedStr8 = UrlDecoder.decodeUrl(decodeString(""));
    Context context = this.context;
    emptyString();
    String decodedStr9 = UrlDecoder.decodeUrl(decodeString(""));
    emptyString();
    trace(",", ",");
    emptyString();
    String decodedStr11 = UrlDecoder.decodeUrl(decodeString(""));
    // Breaking out of a labelled block skips the remaining save steps but still reaches the return
    // after it.
    switch (groupCount) {
      case 0:
        saveFile: {
          try {
            // Above API 21, decodedStr9 is checked, and if the result is not 0 both decodedStr7
            // and decodedStr9 are requested. The request does not wait for an answer; without
            // permission reported by checkStoragePermission, run ends with no message.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
              if (PermissionHelper.check(context, decodedStr9) != 0) {
                PermissionHelper.request((Activity) context, new String[] { decodedStr7, decodedStr9 });
              }
            }
            if (((BrowserActivity) context).checkStoragePermission()) {
              if (str.equals("")) {
                // For example, data:image/png;base64,AAAA is cut at the first ; to data:image/png,
                // then after the first : to image/png, which MimeTypeMap maps to png. Without a ;
                // the first substring throws and the catch shows the decodedStr8 toast.
                String cachedValue3 = cachedValue.substring(0, cachedValue.indexOf(";")).substring(cachedValue.indexOf(":") + 1);
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String cachedValue5 = singleton.getExtensionFromMimeType(cachedValue3);
                // An unknown MIME type gives null, so the decodedStr6 toast appears and nothing is
                // written.
                if (cachedValue5 == null) {
                  ToastUtil.show(context, decodedStr6);
                  break saveFile;
                }
                // Builds a file name from the prefix and four random characters
                StringBuilder builder = new StringBuilder();
                // Each character comes from a random index 0 to 35 of decodedStr, so it must hold
                // at least 36 characters. The name is decodedStr2, then the four characters, a dot
                // and the extension.
                Random random = new Random();
                StringBuilder randomChars = new StringBuilder(4);
                for (int i = 0; i < 4; i++) {
                  randomChars.append(decodedStr.charAt(random.nextInt(36)));
                }
                str = builder.append(new StringBuilder(decodedStr2).append(randomChars).toString())
                    .append(".").append(cachedValue5).toString();
              }
              // A name without a dot gets the decodedStr6 toast instead of a file.
              if (str.contains(".")) {
                if (cachedValue.contains(",")) {
                  // For example, data:image/png;base64,AAAA leaves AAAA; an OutOfMemoryError while
                  // copying a large payload shows the decodedStr4 toast and ends the save.
                  try {
                    // Keeps only the payload after the data URL header
                    cachedValue = cachedValue.substring(cachedValue.indexOf(",") + 1);
                  } catch (OutOfMemoryError e) {
                    ToastUtil.show(context, decodedStr4);
                    break saveFile;
                  }
                }
                // The folder and any missing parents are created before writing; the file path is
                // decodedStr3 followed by the name.
                File file = new File(decodedStr5);
                if (!file.exists()) {
                  file.mkdirs();
                }
                String cachedValue3 = decodedStr3 + str;
                AppConfig.writeBase64ToFile(cachedValue, cachedValue3);
                // When the path ends with decodedStr11, FileUtil.detectExtension inspects the
                // written file. Every occurrence of decodedStr11 in the path is then replaced with
                // a dot and that extension, and the file is renamed to the new path.
                if (cachedValue3.endsWith(decodedStr11)) {
                  new FileUtil(context);
                  String decodedStr13 = cachedValue3.replace(decodedStr11, "." + FileUtil.detectExtension(new File(cachedValue3)));
                  new File(cachedValue3).renameTo(new File(decodedStr13));
                  cachedValue3 = decodedStr13;
                }
                // The final path fills the ar format string and is passed to ImageConfig.scanFile.
                ToastUtil.show(context, String.format(context.getString(R.string.ar), cachedValue3));
                ImageConfig.scanFile(context, new File(cachedValue3));
              } else {
                ToastUtil.show(context, decodedStr6);
              }
            }
          } catch (Exception e) {
            // Any exception in the steps above, such as a null name or a data URL without ';',
            // ends in the decodedStr8 toast.
            ToastUtil.show(context, decodedStr8);
          }
        }
        emptyString();
        return;
      default:
        // These are the same steps as case 0, with the same edge cases.
        saveDefault: {
          try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
              if (PermissionHelper.check(context, decodedStr9) != 0) {
                PermissionHelper.request((Activity) context, new String[] { decodedStr7, decodedStr9 });
              }
            }
            if (((BrowserActivity) context).checkStoragePermission()) {
              if (str.equals("")) {
                String cachedValue3 = cachedValue.substring(0, cachedValue.indexOf(";")).substring(cachedValue.indexOf(":") + 1);
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String cachedValue5 = singleton.getExtensionFromMimeType(cachedValue3);
                if (cachedValue5 == null) {
                  ToastUtil.show(context, decodedStr6);
                  break saveDefault;
                }
                StringBuilder builder = new StringBuilder();
                Random random = new Random();
                StringBuilder randomChars = new StringBuilder(4);
                for (int i = 0; i < 4; i++) {
                  randomChars.append(decodedStr.charAt(random.nextInt(36)));
                }
                str = builder.append(new StringBuilder(decodedStr2).append(randomChars).toString())
                    .append(".").append(cachedValue5).toString();
              }
              if (str.contains(".")) {
                if (cachedValue.contains(",")) {
                  try {
                    cachedValue = cachedValue.substring(cachedValue.indexOf(",") + 1);
                  } catch (OutOfMemoryError e) {
                    ToastUtil.show(context, decodedStr4);
                    break saveDefault;
                  }
                }
                File file = new File(decodedStr5);
                if (!file.exists()) {
                  file.mkdirs();
                }
                String cachedValue3 = decodedStr3 + str;
                AppConfig.writeBase64ToFile(cachedValue, cachedValue3);
                if (cachedValue3.endsWith(decodedStr11)) {
                  new FileUtil(context);
                  String decodedStr13 = cachedValue3.replace(decodedStr11, "." + FileUtil.detectExtension(new File(cachedValue3)));
                  new File(cachedValue3).renameTo(new File(decodedStr13));
                  cachedValue3 = decodedStr13;
                }
                ToastUtil.show(context, String.format(context.getString(R.string.ar), cachedValue3));
                ImageConfig.scanFile(context, new File(cachedValue3));
              } else {
                ToastUtil.show(context, decodedStr6);
              }
            }
          } catch (Exception e) {
            ToastUtil.show(context, decodedStr8);
          }
        }
        emptyString();
        return;
    }
  }
}
