package com.b.b.a.a;

// Stands in for the QQ wallet open SDK's response listener (shrunk name), which no registry serves:
// told of the response that an intent from the wallet carries.
public interface b {
    void onOpenResponse(com.b.b.a.b.a.b response);
}
