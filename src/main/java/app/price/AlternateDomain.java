/*
 * Supplies the second allowed host's name and top-level domain for DomainCheckUtils.
 */
package app.price;

public final class AlternateDomain implements DomainParts {
    @Override
    public String getDomainName() {
        return "examplevendor";
    }

    @Override
    public String getTopLevelDomain() {
        return "xyz.example";
    }
}
