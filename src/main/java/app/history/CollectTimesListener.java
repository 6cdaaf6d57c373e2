package app.history;

/**
 * Receives how many records of personal information were collected in the queried period.
 */
public interface CollectTimesListener {
    void updateCollectTimes(Integer num);
}
