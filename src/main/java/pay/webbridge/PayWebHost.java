package pay.webbridge;

/**
 * The page that hosts the pay web bridge; {@link PayWebJs} keeps it to answer the page.
 */
public interface PayWebHost {
}
