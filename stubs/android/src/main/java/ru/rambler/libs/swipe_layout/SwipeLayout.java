/* Stands in for ru.rambler.libs.swipe_layout.SwipeLayout: the centre child slides sideways to uncover the children placed with android:layout_gravity left/start and right/end. */
package ru.rambler.libs.swipe_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
  private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  private boolean swipeEnabled = true;
  private boolean leftSwipeEnabled = true;
  private boolean rightSwipeEnabled = true;
  private float offset;
  private float downX;
  private float downY;
  private float startOffset;
  private boolean dragging;
  private ValueAnimator settle;

  public SwipeLayout(Context context) {
    super(context);
  }

  public SwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void reset() {
    if (settle != null) {
      settle.cancel();
    }
    dragging = false;
    setOffset(0);
  }

  public boolean isSwipeEnabled() {
    return swipeEnabled;
  }

  public void setSwipeEnabled(boolean enabled) {
    swipeEnabled = enabled;
  }

  public boolean isLeftSwipeEnabled() {
    return leftSwipeEnabled;
  }

  public void setLeftSwipeEnabled(boolean enabled) {
    leftSwipeEnabled = enabled;
  }

  public boolean isRightSwipeEnabled() {
    return rightSwipeEnabled;
  }

  public void setRightSwipeEnabled(boolean enabled) {
    rightSwipeEnabled = enabled;
  }

  private int side(View child) {
    int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
    if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
      return 0;
    }
    int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    return horizontal == Gravity.LEFT ? -1 : horizontal == Gravity.RIGHT ? 1 : 0;
  }

  private int sideWidth(int side) {
    int width = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE && side(child) == side) {
        width = Math.max(width, child.getWidth());
      }
    }
    return width;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int side = side(child);
      int w = child.getMeasuredWidth();
      if (side < 0) {
        child.layout(-w, child.getTop(), 0, child.getBottom());
      } else if (side > 0) {
        child.layout(right - left, child.getTop(), right - left + w, child.getBottom());
      }
    }
    setOffset(offset);
  }

  private void setOffset(float value) {
    float max = leftSwipeEnabled ? sideWidth(-1) : 0;
    float min = rightSwipeEnabled ? -sideWidth(1) : 0;
    offset = Math.max(min, Math.min(max, value));
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setTranslationX(offset);
    }
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return swipeEnabled && (direction < 0 ? leftSwipeEnabled && offset < sideWidth(-1) : rightSwipeEnabled && offset > -sideWidth(1));
  }

  private boolean startDrag(MotionEvent ev) {
    float dx = ev.getX() - downX;
    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
      dragging = true;
      if (settle != null) {
        settle.cancel();
      }
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return dragging;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!swipeEnabled) {
      return false;
    }
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      downY = ev.getY();
      startOffset = offset;
      dragging = false;
      return false;
    }
    return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!swipeEnabled) {
      return super.onTouchEvent(ev);
    }
    int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      downY = ev.getY();
      startOffset = offset;
      dragging = false;
      super.onTouchEvent(ev);
      return true;
    }
    if (!dragging) {
      if (action == MotionEvent.ACTION_MOVE && startDrag(ev)) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
      } else {
        super.onTouchEvent(ev);
        return true;
      }
    }
    if (action == MotionEvent.ACTION_MOVE) {
      setOffset(startOffset + ev.getX() - downX);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      dragging = false;
      int leftWidth = sideWidth(-1);
      int rightWidth = sideWidth(1);
      float target = offset > leftWidth / 2f && offset > 0 ? leftWidth
          : offset < -rightWidth / 2f && offset < 0 ? -rightWidth : 0;
      settle = ValueAnimator.ofFloat(offset, target).setDuration(200);
      settle.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
      settle.start();
    }
    return true;
  }
}
