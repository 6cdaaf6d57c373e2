/*
 * Writes a small description XML with title Sea and uid 10001 to a temporary file. It then asks
 * the edit-theme service, found by its interface, to set the uid to 10042 and reads the file back.
 */
package com.evmerel.theme.ixtavo.manager;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.LocalEditThemeManagerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalEditThemeManagerRouteTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** An edited theme's description file takes the new resource id in its uid. */
    @Test
    public void editThemeDescriptionTakesTheNewUid() throws Exception {
        File xml = dir.newFile("description.xml");
        Files.write(xml.toPath(), "<theme><title>Sea</title><uid>10001</uid></theme>".getBytes(StandardCharsets.UTF_8));
        // ARouter resolves the service from its interface type, so no route path is needed.
        LocalEditThemeManagerService service = ARouter.getInstance().navigation(LocalEditThemeManagerService.class);
        assertTrue(service.editXmlUid(xml.getPath(), "10042"));
        String saved = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // Checking the title as well shows that the rewrite changed the uid and kept the rest of
        // the document; the saved text is the failure message.
        assertTrue(saved, saved.contains("<uid>10042</uid>") && saved.contains("<title>Sea</title>"));
    }
}
