package com.vivo.vcodeimpl.config;

import com.vivo.vcode.bean.ModuleInfo;

// Stands in for the statistics SDK's request of a module's config from its server, which the
// build lacks: the request is not sent, so the module keeps the config it holds.
public final class ApplyState {
    public static void request(ModuleInfo moduleInfo) {
    }
}
