/* Stands in for the holding-button library's com.talvonex.holdinglibrary.HoldingButtonLayoutListener. */
package com.talvonex.holdinglibrary;

public interface HoldingButtonLayoutListener {
  void onBeforeExpand();

  void onExpand();

  void onBeforeCollapse();

  void onCollapse(boolean isCancel);

  void onOffsetChanged(float offset, boolean isCancel);
}
