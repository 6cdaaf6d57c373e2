/*
 * Single-method callback that receives a VTabItemStartOverImpl start-over view.
 */
package app.tabs.bridge;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

/**
 * StartOver 视图监听器接口。
 */
public interface TabStartOverListener {

    void onStartOver(VTabItemStartOverImpl startOverView);
}
