package com.evmerel.theme.utils

import java.util.HashMap

class LocalResInfoHolder {
    fun getMLocalResInfo(): HashMap<String, String> {
        // Returns FileMonitorService's own map, so changes made through it are seen there.
        return FileMonitorService.mLocalResInfo
    }
}
