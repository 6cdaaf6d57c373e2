package network;

import java.net.InetSocketAddress;

/**
 * One connect attempt of the connection layer, as Wrapper.recordConnectFailure records it: the
 * call that timed the connect and the route it went over.
 */
public final class AiMaskHelper {
    /** The connecting call; its connect timing is an AuthorizeFailListener. */
    public Object call;
    public Route route;

    public Route getRoute() {
        return route;
    }

    /** The route of the attempt. */
    public static final class Route {
        public Address address;
    }

    /** The address connected to. */
    public static final class Address {
        public InetSocketAddress socketAddress;
    }
}
