/*
 * Splits an allowed host into a name and a top-level domain.
 */
package app.price;

public interface DomainParts {
    String getDomainName();

    String getTopLevelDomain();
}
