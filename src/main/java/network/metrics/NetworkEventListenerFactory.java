package network.metrics;

import od.d_2;
import od.n_2;
import od.v;

public class NetworkEventListenerFactory implements n_2.b_2 {
    @Override
    public n_2 a(d_2 call) {
        v v_ = (v) call;
        return new NetworkMetricsListener(v_.p.c(), v_.p.a_5);
    }
}
