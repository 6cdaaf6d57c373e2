/*
 * Receives a changed search key as an int through onSearchKeyChange.
 */
package search;

public interface SearchKeyListener {
  void onSearchKeyChange(int key);
}
