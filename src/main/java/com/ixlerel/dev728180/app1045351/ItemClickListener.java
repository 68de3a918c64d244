/*
 * Reports a click by the position of the item.
 */
package com.ixlerel.dev728180.app1045351;

public interface ItemClickListener {
  void onItemClick(int position);
}
