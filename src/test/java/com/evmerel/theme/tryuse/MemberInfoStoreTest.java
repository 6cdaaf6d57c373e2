package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.JsonParserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoStoreTest {

    /**
     * The member query's answer, which the parser stores, is what the trial end time and the
     * reported member status read back.
     */
    @Test
    public void storedMemberAnswerIsReadByTrialEndAndMemberStatus() {
        long end = System.currentTimeMillis() + 86_400_000L;
        JsonParserUtils.getMemberInformationQuery("{\"code\":200,\"msg\":\"ok\",\"data\":{\"valid\":true,\"activated\":true,"
                + "\"startTime\":1000,\"endTime\":" + end + "}}");

        assertEquals(end + 4, TryUseUtils.getServerVipUseResEndTime(4));
        assertEquals(3, VivoDataReporter.getInstance().getMemberStatus());
    }
}
