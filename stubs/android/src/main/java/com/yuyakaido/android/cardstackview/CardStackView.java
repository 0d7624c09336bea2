/* Stands in for CardStackView 1.x (com.yuyakaido.android.cardstackview.CardStackView): a deck of its adapter's views whose top card is dragged and swiped away. */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
  public interface CardEventListener {
    void onCardDragging(float percentX, float percentY);

    void onCardSwiped(SwipeDirection direction);

    /**
     * This stub never calls onCardReversed, since it has no reverse(); CardStackView 1.x calls it
     * when reverse() brings back the last swiped card.
     */
    void onCardReversed();

    void onCardMovedToOrigin();

    void onCardClicked(int index);
  }

  private static final int VISIBLE_COUNT = 3;
  private static final float SWIPE_THRESHOLD = 0.75f;

  private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  private final float stackOffset = 8 * getResources().getDisplayMetrics().density;
  private ArrayAdapter<?> adapter;
  private CardEventListener listener;
  private boolean swipeEnabled = true;
  private int topIndex;
  private View topView;
  private boolean dragging;
  private boolean animating;
  private float downX;
  private float downY;

  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      render();
    }

    @Override
    public void onInvalidated() {
      topIndex = 0;
      render();
    }
  };

  public CardStackView(Context context) {
    super(context);
  }

  public CardStackView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(ArrayAdapter<?> adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(observer);
    }
    this.adapter = adapter;
    adapter.registerDataSetObserver(observer);
    topIndex = 0;
    render();
  }

  public void setCardEventListener(CardEventListener listener) {
    this.listener = listener;
  }

  public int getTopIndex() {
    return topIndex;
  }

  public void setSwipeEnabled(boolean enabled) {
    swipeEnabled = enabled;
  }

  private void render() {
    removeAllViews();
    topView = null;
    animating = false;
    for (int i = VISIBLE_COUNT - 1; i >= 0; i--) {
      int index = topIndex + i;
      if (adapter == null || index >= adapter.getCount()) {
        continue;
      }
      View card = adapter.getView(index, null, this);
      card.setScaleX(1f - 0.02f * i);
      card.setScaleY(1f - 0.02f * i);
      card.setTranslationY(stackOffset * i);
      addView(card);
      topView = card;
    }
  }

  private float percent(float delta, int size) {
    return size == 0 ? 0f : Math.max(-1f, Math.min(1f, 2f * delta / size));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      downY = ev.getY();
      dragging = false;
    } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeEnabled && topView != null && !animating
        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
      dragging = true;
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (topView == null || animating) {
      return false;
    }
    float dx = ev.getX() - downX;
    float dy = ev.getY() - downY;
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && swipeEnabled && Math.hypot(dx, dy) > touchSlop) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragging) {
          topView.setTranslationX(dx);
          topView.setTranslationY(dy);
          topView.setRotation(20f * dx / Math.max(1, getWidth()));
          if (listener != null) {
            listener.onCardDragging(percent(dx, getWidth()), percent(dy, getHeight()));
          }
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (!dragging) {
          if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onCardClicked(topIndex);
          }
          return true;
        }
        dragging = false;
        float px = percent(dx, getWidth());
        float py = percent(dy, getHeight());
        if (Math.max(Math.abs(px), Math.abs(py)) >= SWIPE_THRESHOLD) {
          swipe(Math.abs(px) >= Math.abs(py) ? (px < 0 ? SwipeDirection.Left : SwipeDirection.Right)
              : (py < 0 ? SwipeDirection.Top : SwipeDirection.Bottom));
        } else {
          animating = true;
          topView.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200).withEndAction(() -> {
            animating = false;
            if (listener != null) {
              listener.onCardMovedToOrigin();
            }
          });
        }
        return true;
      default:
        return true;
    }
  }

  private void swipe(final SwipeDirection direction) {
    animating = true;
    float x = direction == SwipeDirection.Left ? -2f * getWidth() : direction == SwipeDirection.Right ? 2f * getWidth() : topView.getTranslationX();
    float y = direction == SwipeDirection.Top ? -2f * getHeight() : direction == SwipeDirection.Bottom ? 2f * getHeight() : topView.getTranslationY();
    topView.animate().translationX(x).translationY(y).setDuration(300).withEndAction(() -> {
      topIndex++;
      render();
      if (listener != null) {
        listener.onCardSwiped(direction);
      }
    });
  }
}
