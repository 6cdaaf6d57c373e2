package event;

/**
 * Posted on the event bus after an online list request: which request it was and the server's
 * stat (200 is success).
 */
public class RequestStatEvent {
    public int type;
    public int stat;
}
