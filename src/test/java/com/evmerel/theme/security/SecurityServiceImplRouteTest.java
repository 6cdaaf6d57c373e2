package com.evmerel.theme.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.SecurityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceImplRouteTest {

    /**
     * The key SDK refuses the service's token, which was issued for another package than this app's:
     * no key cipher is made, so a value goes out as given and an encrypted response is not decrypted.
     */
    @Test
    public void keySdkRefusesATokenOfAnotherPackage() {
        SecurityServiceImpl service = (SecurityServiceImpl) ARouter.getInstance().navigation(SecurityService.class);
        assertEquals("theme-id=42", service.aesEncryptStr("theme-id=42"));
        assertNull(service.securityKeyCipher);
        assertNull(service.decryptResponse("c2VjcmV0"));
    }
}
