/*
 * Plain holder naming a parent screen and a child screen by title and class. toString prints all
 * four fields in parent-then-child order, each quoted.
 */
package search.index;

public final class SearchIndexableSite {
    public String childClass;
    public String childTitle;
    public String parentClass;
    public String parentTitle;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchIndexableSite{parentTitle='").append(this.parentTitle);
        sb.append("', parentClass='").append(this.parentClass);
        sb.append("', childTitle='").append(this.childTitle);
        sb.append("', childClass='").append(this.childClass);
        sb.append("'}");
        return sb.toString();
    }
}
