/*
 * Supplies the first allowed host's name and top-level domain.
 */
package app.price;

public final class MainDomain implements DomainParts {
    @Override
    public String getDomainName() {
        return "examplevendor";
    }

    @Override
    public String getTopLevelDomain() {
        return "example";
    }
}
