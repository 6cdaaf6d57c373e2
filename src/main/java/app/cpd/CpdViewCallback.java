/*
 * Callbacks from a recommended app view for visibility reporting and install clicks.
 */
package app.cpd;

import com.evmerel.theme.cpd.bean.CpdRiskBean;

public interface CpdViewCallback {

	void cpdVisibility(int pos, String groupName, CpdRiskBean bean, boolean visible);

	void cpdClickInstallApp();

}
