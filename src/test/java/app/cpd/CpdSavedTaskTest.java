package app.cpd;

import static org.junit.Assert.assertEquals;

import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpdSavedTaskTest {

    /**
     * A CPD task's apps, parsed from the server's answer, are saved when the task starts and read
     * back by the exchange item and the app store hand-over: the click monitors and the channel
     * ticket come back as the server sent them.
     */
    @Test
    public void savedTaskAppsKeepClickMonitorsAndChannel() {
        String answer = "{\"cpdAppInfoList\":[{\"appId\":7,\"appPackage\":\"com.example.game\","
                + "\"appName\":\"Game\",\"size\":1024,\"iconUrl\":\"https://example.com/i.png\","
                + "\"downloadUrl\":\"https://example.com/g.apk?a=1\",\"channelTicket\":\"ch-9\","
                + "\"monitorUrls\":[\"https://example.com/m1\",\"https://example.com/m2\"]}]}";
        List<CpdAppDetailBean> fetched = CpdUtils.parserCpdIThemeAppInfo(answer);
        assertEquals("https://example.com/m1,https://example.com/m2", fetched.get(0).getClickMonitors());

        CpdUtils.saveThemeCpdAppList(fetched, "cpd_app_info_7", "task-1", "Summer");
        CpdAppDetailBean saved = CpdUtils.getSaveThemeCpdAppInfo("cpd_app_info_7").get(0);

        assertEquals("https://example.com/m1,https://example.com/m2", saved.getClickMonitors());
        assertEquals("ch-9", CpdUtils.cpdData2StoreData(saved, "m").mThirdParams.get("th_channel"));
    }
}
