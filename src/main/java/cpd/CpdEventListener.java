package cpd;

import com.evmerel.theme.cpd.bean.CpdFitBean;
import com.evmerel.theme.cpd.bean.CpdIThemeAppInfoVO;

import java.util.List;

/**
 * Receives the apps of a CPD task that fit the device, with the fit records to report.
 */
public interface CpdEventListener {
    void fitResultAppList(List<CpdIThemeAppInfoVO> cpdAppInfoList, List<CpdFitBean> reportFitAppBeans);
}
