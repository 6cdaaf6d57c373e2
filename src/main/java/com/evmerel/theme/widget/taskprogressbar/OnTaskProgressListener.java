/*
 * Callback interface that receives a TaskProgressInfo whenever task progress changes.
 */
package com.evmerel.theme.widget.taskprogressbar;

import com.evmerel.theme.widget.taskprogressbar.bean.TaskProgressInfo;

public interface OnTaskProgressListener {

    void onProgressChanged(TaskProgressInfo taskProgressInfo);
}
