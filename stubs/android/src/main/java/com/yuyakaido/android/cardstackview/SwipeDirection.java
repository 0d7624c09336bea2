/* Stands in for CardStackView 1.x's com.yuyakaido.android.cardstackview.SwipeDirection. */
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
  Left, Right, Top, Bottom
}
