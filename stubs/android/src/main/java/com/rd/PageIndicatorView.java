/* Stands in for com.rd.PageIndicatorView: a row of dots, the selected one highlighted. */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.rd.utils.DensityUtils;

public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int radius = DensityUtils.dpToPx(6);
  private final int padding = DensityUtils.dpToPx(8);
  private int count;
  private int selection;

  public PageIndicatorView(Context context) {
    super(context);
  }

  /**
   * attrs reach only View here, so the indicator's own XML attributes such as count, radius and
   * colours are ignored, unlike the library, which reads them.
   */
  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = Math.max(0, count);
    selection = Math.min(selection, Math.max(0, this.count - 1));
    requestLayout();
    invalidate();
  }

  public int getSelection() {
    return selection;
  }

  public void setSelection(int position) {
    selection = Math.max(0, Math.min(position, count - 1));
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * padding;
    setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * padding;
    float x = (getWidth() - width) / 2f + radius;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == selection ? Color.WHITE : 0x33FFFFFF);
      canvas.drawCircle(x, y, radius, paint);
      x += 2 * radius + padding;
    }
  }
}
