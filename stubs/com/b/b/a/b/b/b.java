package com.b.b.a.b.b;

// Stands in for the QQ wallet open SDK's payment response (shrunk name), which no registry serves:
// the pay result and whether the payment is still waiting for the wallet's confirmation.
public class b extends com.b.b.a.b.a.b {
    public String JC;
    public boolean pending;

    public boolean lW() {
        return pending;
    }
}
