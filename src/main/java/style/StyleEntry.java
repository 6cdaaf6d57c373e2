package style;

/** The style of one font entry: its weight (100 to 900) and whether it is italic. */
public class StyleEntry {
    public int weight;
    public boolean italic;
}
