/*
 * Converts the spacing to pixels once, in the constructor, and gives every item the same inset on
 * all four sides.
 */
package com.ixlerel.dev728180.app1045351;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Sets cells the given spacing, in dp, apart: half of it on each side of every cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int halfSpacing;

  public SpacingItemDecoration(Context context, float dp) {
    // Halves before converting, and the cast truncates. At density 1.5, 8 dp gives 4 dp, which is
    // 6 px per side, so neighbouring cells are 12 px apart while the outer edges get only 6 px.
    this.halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp / 2,
        context.getResources().getDisplayMetrics());
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
