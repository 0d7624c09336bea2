/* Stands in for com.talvonex.holdinglibrary.HoldingButtonLayout: pressing its holding view grows a button that follows the finger; sliding it far enough toward hbl_direction cancels, releasing ends. */
package com.talvonex.holdinglibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class HoldingButtonLayout extends FrameLayout {
  private static final int DIRECTION_LEFT = 0;
  private static final String[] ATTRS = {"hbl_enabled", "hbl_holding_view", "hbl_animate_holding_view", "hbl_icon",
      "hbl_cancel_icon", "hbl_radius", "hbl_second_radius", "hbl_color", "hbl_second_alpha", "hbl_cancel_color",
      "hbl_direction", "hbl_offset_x", "hbl_offset_y", "hbl_cancel_offset"};

  private final List<HoldingButtonLayoutListener> listeners = new ArrayList<>();
  private final Circle circle = new Circle();
  private HoldingButtonTouchListener touchListener;
  private boolean buttonEnabled = true;
  private boolean animateHoldingView = true;
  private int holdingViewId = NO_ID;
  private Drawable icon;
  private Drawable cancelIcon;
  private float radius;
  private float secondRadius;
  private float secondAlpha = 0.2f;
  private float offsetX;
  private float offsetY;
  private float cancelOffset = 0.3f;
  private int color = 0xFF3F51B5;
  private int cancelColor = Color.RED;
  private int direction = DIRECTION_LEFT;
  private boolean expanded;
  private boolean cancel;
  private float downX;
  private float baseX;
  private float baseY;
  private ValueAnimator animator;

  public HoldingButtonLayout(Context context) {
    this(context, null);
  }

  public HoldingButtonLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HoldingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = getResources().getDisplayMetrics().density;
    radius = 40 * density;
    secondRadius = 56 * density;
    for (String name : ATTRS) {
      int id = getResources().getIdentifier(name, "attr", context.getPackageName());
      if (id == 0 || attrs == null) {
        continue;
      }
      TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id}, defStyleAttr, 0);
      if (a.hasValue(0)) {
        switch (name) {
          case "hbl_enabled": buttonEnabled = a.getBoolean(0, true); break;
          case "hbl_holding_view": holdingViewId = a.getResourceId(0, NO_ID); break;
          case "hbl_animate_holding_view": animateHoldingView = a.getBoolean(0, true); break;
          case "hbl_icon": icon = a.getDrawable(0); break;
          case "hbl_cancel_icon": cancelIcon = a.getDrawable(0); break;
          case "hbl_radius": radius = a.getDimension(0, radius); break;
          case "hbl_second_radius": secondRadius = a.getDimension(0, secondRadius); break;
          case "hbl_color": color = a.getColor(0, color); break;
          case "hbl_second_alpha": secondAlpha = a.getFloat(0, secondAlpha); break;
          case "hbl_cancel_color": cancelColor = a.getColor(0, cancelColor); break;
          case "hbl_direction": direction = a.getInt(0, DIRECTION_LEFT); break;
          case "hbl_offset_x": offsetX = a.getDimension(0, 0f); break;
          case "hbl_offset_y": offsetY = a.getDimension(0, 0f); break;
          default: cancelOffset = a.getFloat(0, cancelOffset); break;
        }
      }
      a.recycle();
    }
  }

  public void setButtonEnabled(boolean enabled) {
    buttonEnabled = enabled;
  }

  public void setColor(int color) {
    this.color = color;
    circle.invalidateSelf();
  }

  public void addListener(HoldingButtonLayoutListener listener) {
    listeners.add(listener);
  }

  public void setTouchListener(HoldingButtonTouchListener listener) {
    touchListener = listener;
  }

  public void cancel() {
    if (expanded) {
      collapse(true);
    }
  }

  private View holdingView() {
    View view = holdingViewId == NO_ID ? null : findViewById(holdingViewId);
    return view != null ? view : this;
  }

  private boolean isOnHoldingView(MotionEvent ev) {
    View view = holdingView();
    if (view == this) {
      return true;
    }
    int[] mine = new int[2];
    int[] its = new int[2];
    getLocationInWindow(mine);
    view.getLocationInWindow(its);
    float x = ev.getX() + mine[0] - its[0];
    float y = ev.getY() + mine[1] - its[1];
    return view.getVisibility() == VISIBLE && x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !expanded && buttonEnabled && isOnHoldingView(ev)
        && (touchListener == null || touchListener.onHoldingViewTouched())) {
      expand(ev);
    }
    return expanded;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!expanded) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        float dx = direction == DIRECTION_LEFT ? downX - ev.getX() : ev.getX() - downX;
        float offset = getWidth() == 0 ? 0f : Math.max(0f, Math.min(1f, dx / getWidth()));
        cancel = offset >= cancelOffset;
        circle.x = baseX + (direction == DIRECTION_LEFT ? -1 : 1) * offset * getWidth();
        circle.invalidateSelf();
        for (HoldingButtonLayoutListener l : new ArrayList<>(listeners)) {
          l.onOffsetChanged(offset, cancel);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        collapse(cancel || ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
        return true;
      default:
        return true;
    }
  }

  private void expand(MotionEvent ev) {
    finishAnimation();
    expanded = true;
    cancel = false;
    downX = ev.getX();
    for (HoldingButtonLayoutListener l : new ArrayList<>(listeners)) {
      l.onBeforeExpand();
    }
    View view = holdingView();
    View root = getRootView();
    int[] its = new int[2];
    int[] rootAt = new int[2];
    view.getLocationInWindow(its);
    root.getLocationInWindow(rootAt);
    baseX = its[0] - rootAt[0] + view.getWidth() / 2f + offsetX;
    baseY = its[1] - rootAt[1] + view.getHeight() / 2f + offsetY;
    circle.x = baseX;
    circle.setBounds(0, 0, root.getWidth(), root.getHeight());
    root.getOverlay().add(circle);
    if (animateHoldingView && view != this) {
      view.setAlpha(0f);
    }
    animate(0f, 1f, () -> {
      for (HoldingButtonLayoutListener l : new ArrayList<>(listeners)) {
        l.onExpand();
      }
    });
  }

  private void collapse(final boolean isCancel) {
    finishAnimation();
    expanded = false;
    for (HoldingButtonLayoutListener l : new ArrayList<>(listeners)) {
      l.onBeforeCollapse();
    }
    animate(circle.scale, 0f, () -> {
      getRootView().getOverlay().remove(circle);
      holdingView().setAlpha(1f);
      for (HoldingButtonLayoutListener l : new ArrayList<>(listeners)) {
        l.onCollapse(isCancel);
      }
    });
  }

  private void finishAnimation() {
    if (animator != null) {
      animator.end();
    }
  }

  private void animate(float from, float to, final Runnable end) {
    animator = ValueAnimator.ofFloat(from, to).setDuration(150);
    animator.addUpdateListener(a -> {
      circle.scale = (float) a.getAnimatedValue();
      circle.invalidateSelf();
    });
    animator.addListener(new android.animation.AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(android.animation.Animator animation) {
        animator = null;
        end.run();
      }
    });
    animator.start();
  }

  private final class Circle extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float x;
    float scale;

    @Override
    public void draw(Canvas canvas) {
      paint.setColor(cancel ? cancelColor : color);
      paint.setAlpha((int) (255 * secondAlpha));
      canvas.drawCircle(x, baseY, secondRadius * scale, paint);
      paint.setAlpha(255);
      canvas.drawCircle(x, baseY, radius * scale, paint);
      Drawable d = cancel && cancelIcon != null ? cancelIcon : icon;
      if (d != null) {
        int w = (int) (d.getIntrinsicWidth() * scale / 2);
        int h = (int) (d.getIntrinsicHeight() * scale / 2);
        d.setBounds((int) x - w, (int) baseY - h, (int) x + w, (int) baseY + h);
        d.draw(canvas);
      }
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
    }
  }
}
