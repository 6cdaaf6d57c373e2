package point.report;

/**
 * One top-prize day of the monthly sign-in record. The record layout only keeps these in its list;
 * it reads no member of them.
 */
public final class TopPrizeItem {
}
