/* Stands in for com.yarolegovich.slidingrootnav.SlidingRootNav. */
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
  boolean isMenuClosed();

  boolean isMenuOpened();

  boolean isMenuLocked();

  void setMenuLocked(boolean locked);

  void closeMenu();

  void closeMenu(boolean animated);

  void openMenu();

  void openMenu(boolean animated);

  SlidingRootNavLayout getLayout();
}
