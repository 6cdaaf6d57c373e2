package com.vivo.vcodeimpl.net;

import java.util.ArrayList;

// Stands in for com.vivo.vcodeimpl.net.RequestConfigDto of the vendor SDK, which the build lacks.
public class RequestConfigDto {
    public void setType(String p0) {}
    public void setMdls(ArrayList p0) {}
    public void setVs(String p0) {}
    public static class RequestModuleDto {
        public void setCtime(long p0) {}
        public void setPtime(long p0) {}
        public void setMid(String p0) {}
        public void setMvs(boolean p0) {}
    }

}
