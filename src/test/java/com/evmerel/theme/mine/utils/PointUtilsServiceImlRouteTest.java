package com.evmerel.theme.mine.utils;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.service.PointUtilsService;

import app.point.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointUtilsServiceImlRouteTest {

    /** The sign-in record's instruction is the bundled text until the server's is saved, then the saved one. */
    @Test
    public void signInstructionIsTheSavedOneOnceSaved() {
        PointManager.instance = null; // a new process opens this app's preferences
        PointUtilsService service = (PointUtilsService) ARouter.getInstance().build("/PointUtilsService/utils").navigation();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.sign_instruction_info_str),
                service.getSignRecordLayoutInstruction());
        service.saveSignRecordLayoutInstruction("Sign in daily for points");
        assertEquals("Sign in daily for points", service.getSignRecordLayoutInstruction());
    }
}
