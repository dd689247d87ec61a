package dev.dorravia.app;

import android.text.TextUtils;

public final class Logger {
  public static final class Companion {
    /**
     * Joins the parts with "/". Called with no parts, it returns at once.
     */
    public static void join(String... message) {
      if (message.length == 0) {
        return;
      }
      // The joined text is not used.
      TextUtils.join("/", message);
    }
  }
}
