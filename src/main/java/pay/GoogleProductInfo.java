package pay;

/**
 * A store product as the recharge layout shows it: currency, price in micros and the price text.
 */
public class GoogleProductInfo {
    private String currencyCode;
    private float googlePrice;
    private String googlePriceStr;

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** The price in micro-units of the currency. */
    public float getGooglePrice() {
        return googlePrice;
    }

    public String getGooglePriceStr() {
        return googlePriceStr;
    }
}
