/* Stands in for com.yarolegovich.slidingrootnav.SlidingRootNavBuilder: puts the activity's content on a layout that slides aside over the menu. */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;
import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {
  private final Activity activity;
  private final List<DragStateListener> dragStateListeners = new ArrayList<>();
  private ViewGroup contentView;
  private View menuView;
  private int menuLayoutRes;
  private boolean menuOpened;
  private boolean menuLocked;

  public SlidingRootNavBuilder(Activity activity) {
    this.activity = activity;
  }

  public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
    menuLayoutRes = layoutRes;
    return this;
  }

  public SlidingRootNavBuilder withMenuView(View view) {
    menuView = view;
    return this;
  }

  public SlidingRootNavBuilder withContentView(ViewGroup view) {
    contentView = view;
    return this;
  }

  public SlidingRootNavBuilder withMenuOpened(boolean opened) {
    menuOpened = opened;
    return this;
  }

  public SlidingRootNavBuilder withMenuLocked(boolean locked) {
    menuLocked = locked;
    return this;
  }

  public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
    dragStateListeners.add(listener);
    return this;
  }

  public SlidingRootNav inject() {
    ViewGroup content = contentView != null ? contentView : (ViewGroup) activity.findViewById(android.R.id.content);
    View oldRoot = content.getChildAt(0);
    content.removeAllViews();
    SlidingRootNavLayout layout = new SlidingRootNavLayout(activity);
    View menu = menuView != null ? menuView : LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
    layout.addView(menu);
    layout.addView(oldRoot);
    layout.setViews(menu, oldRoot);
    content.addView(layout);
    for (DragStateListener l : dragStateListeners) {
      layout.addDragStateListener(l);
    }
    layout.setMenuLocked(menuLocked);
    if (menuOpened) {
      layout.openMenu(false);
    }
    return layout;
  }
}
