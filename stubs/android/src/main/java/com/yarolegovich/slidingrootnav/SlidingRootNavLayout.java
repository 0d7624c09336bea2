/* Stands in for com.yarolegovich.slidingrootnav.SlidingRootNavLayout: drags or animates the content aside (shrinking it) to show the menu behind. */
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;
import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
  private static final float MIN_SCALE = 0.65f;

  private final List<DragStateListener> dragStateListeners = new ArrayList<>();
  private final int dragDistance = (int) (180 * getResources().getDisplayMetrics().density);
  private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  private View menuView;
  private View rootView;
  private float progress;
  private boolean locked;
  private boolean inMotion;
  private boolean dragging;
  private float downX;
  private float downY;
  private float startProgress;
  private ValueAnimator animator;

  public SlidingRootNavLayout(Context context) {
    super(context);
  }

  void setViews(View menu, View root) {
    menuView = menu;
    rootView = root;
    setProgress(progress);
  }

  @Override
  public boolean isMenuClosed() {
    return progress == 0f;
  }

  @Override
  public boolean isMenuOpened() {
    return progress == 1f;
  }

  @Override
  public boolean isMenuLocked() {
    return locked;
  }

  @Override
  public void setMenuLocked(boolean locked) {
    this.locked = locked;
  }

  @Override
  public void closeMenu() {
    closeMenu(true);
  }

  @Override
  public void closeMenu(boolean animated) {
    moveTo(0f, animated);
  }

  @Override
  public void openMenu() {
    openMenu(true);
  }

  @Override
  public void openMenu(boolean animated) {
    moveTo(1f, animated);
  }

  @Override
  public SlidingRootNavLayout getLayout() {
    return this;
  }

  public void addDragStateListener(DragStateListener listener) {
    dragStateListeners.add(listener);
  }

  public void removeDragStateListener(DragStateListener listener) {
    dragStateListeners.remove(listener);
  }

  private void moveTo(final float target, boolean animated) {
    if (animator != null) {
      animator.cancel();
    }
    if (!animated) {
      setProgress(target);
      return;
    }
    if (progress == target) {
      if (inMotion) {
        dragEnded();
      }
      return;
    }
    dragStarted();
    animator = ValueAnimator.ofFloat(progress, target).setDuration((long) (300 * Math.abs(target - progress)));
    animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (progress == target) {
          dragEnded();
        }
      }
    });
    animator.start();
  }

  private void dragStarted() {
    if (!inMotion) {
      inMotion = true;
      for (DragStateListener l : new ArrayList<>(dragStateListeners)) {
        l.onDragStart();
      }
    }
  }

  private void dragEnded() {
    inMotion = false;
    for (DragStateListener l : new ArrayList<>(dragStateListeners)) {
      l.onDragEnd(isMenuOpened());
    }
  }

  private void setProgress(float value) {
    progress = Math.max(0f, Math.min(1f, value));
    if (rootView != null) {
      float scale = 1f - (1f - MIN_SCALE) * progress;
      rootView.setTranslationX(dragDistance * progress);
      rootView.setScaleX(scale);
      rootView.setScaleY(scale);
      menuView.setVisibility(progress == 0f ? INVISIBLE : VISIBLE);
    }
  }

  private boolean isOnRoot(MotionEvent ev) {
    float w = rootView.getWidth() * rootView.getScaleX();
    float h = rootView.getHeight() * rootView.getScaleY();
    float left = rootView.getLeft() + rootView.getTranslationX() + rootView.getPivotX() * (1 - rootView.getScaleX());
    float top = rootView.getTop() + rootView.getPivotY() * (1 - rootView.getScaleY());
    return ev.getX() >= left && ev.getX() < left + w && ev.getY() >= top && ev.getY() < top + h;
  }

  private static boolean canScroll(View v, int dx, int x, int y) {
    if (v instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) v;
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
        View child = group.getChildAt(i);
        int cx = x + v.getScrollX() - child.getLeft();
        int cy = y + v.getScrollY() - child.getTop();
        if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && canScroll(child, dx, cx, cy)) {
          return true;
        }
      }
    }
    return v.canScrollHorizontally(-dx);
  }

  private boolean tryDrag(MotionEvent ev) {
    float dx = ev.getX() - downX;
    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
        && ((dx > 0 && progress < 1f) || (dx < 0 && progress > 0f))
        && !(progress == 0f && canScroll(rootView, (int) dx, (int) (downX - rootView.getLeft()), (int) (downY - rootView.getTop())))) {
      dragging = true;
      if (animator != null) {
        animator.cancel();
      }
      getParent().requestDisallowInterceptTouchEvent(true);
      dragStarted();
    }
    return dragging;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (locked || rootView == null) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        startProgress = progress;
        dragging = false;
        return isMenuOpened() && isOnRoot(ev);
      case MotionEvent.ACTION_MOVE:
        return tryDrag(ev);
      default:
        return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (locked || rootView == null) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        startProgress = progress;
        dragging = false;
        return true;
      case MotionEvent.ACTION_MOVE:
        if (tryDrag(ev)) {
          setProgress(startProgress + (ev.getX() - downX) / dragDistance);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          moveTo(progress > 0.5f ? 1f : 0f, true);
        } else if (isMenuOpened() && isOnRoot(ev)) {
          closeMenu();
        }
        return true;
      default:
        return true;
    }
  }
}
