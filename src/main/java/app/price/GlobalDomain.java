/*
 * Supplies the third allowed host's name and top-level domain for DomainCheckUtils.
 */
package app.price;

public final class GlobalDomain implements DomainParts {
    @Override
    public String getDomainName() {
        return "examplevendorintl";
    }

    @Override
    public String getTopLevelDomain() {
        return "example";
    }
}
