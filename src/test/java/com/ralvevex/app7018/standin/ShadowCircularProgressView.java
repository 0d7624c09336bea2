/* Keeps the indeterminate spinner still: its endless animation never lets Robolectric's paused looper go idle. */
package com.ralvevex.app7018.standin;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

@Implements(CircularProgressView.class)
public class ShadowCircularProgressView extends ShadowView {

  /**
   * Left empty so no animation frames are ever scheduled; the rest stays ShadowView's.
   */
  @Implementation
  protected void startAnimation() {
  }
}
