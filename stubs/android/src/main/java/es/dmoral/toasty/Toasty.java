/* Stands in for es.dmoral.toasty.Toasty: each kind of toast is a plain Toast with the message. */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
  /**
   * withIcon is ignored here; Toasty shows an icon when it is true.
   */
  public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
    return Toast.makeText(context, message, duration);
  }

  public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
    return Toast.makeText(context, message, duration);
  }

  public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
    return Toast.makeText(context, message, duration);
  }

  public static Toast normal(Context context, CharSequence message, int duration) {
    return Toast.makeText(context, message, duration);
  }
}
