/* Stands in for geekmedia's com.geekapps.geekmedia.OnProgressChangeListener. */
package com.geekapps.geekmedia;

public interface OnProgressChangeListener {
  void onProgressChanged(int position);
}
