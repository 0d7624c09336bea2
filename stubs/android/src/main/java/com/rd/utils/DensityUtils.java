/* Stands in for PageIndicatorView's com.rd.utils.DensityUtils. */
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {
  public static int dpToPx(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
