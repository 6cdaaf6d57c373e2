/*
 * Callback that receives the MyLocalAndDownload entry a user tapped.
 */
package app.mylist;

import com.evmerel.theme.common.MyLocalAndDownload;

public interface OnItemClickListener {
    void itemOnClick(MyLocalAndDownload myLocalAndDownload);
}
