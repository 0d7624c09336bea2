/* Stands in for SlidingRootNav's com.yarolegovich.slidingrootnav.callback.DragStateListener. */
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
  void onDragStart();

  void onDragEnd(boolean isMenuOpened);
}
