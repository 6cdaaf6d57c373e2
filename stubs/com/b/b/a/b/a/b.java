package com.b.b.a.b.a;

// Stands in for the QQ wallet open SDK's base response (shrunk name), which no registry serves: a
// result code (0 is success) and message.
public class b {
    public int Jy = -1;
    public String Jz;

    public boolean isSuccess() {
        return Jy == 0;
    }
}
