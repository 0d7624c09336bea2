/* Stands in for geekmedia's com.geekapps.geekmedia.OnPreparedListener. */
package com.geekapps.geekmedia;

public interface OnPreparedListener {
  void onPrepared();
}
