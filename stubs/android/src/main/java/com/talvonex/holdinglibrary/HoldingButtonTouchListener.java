/* Stands in for the holding-button library's com.talvonex.holdinglibrary.HoldingButtonTouchListener. */
package com.talvonex.holdinglibrary;

public interface HoldingButtonTouchListener {
  boolean onHoldingViewTouched();
}
