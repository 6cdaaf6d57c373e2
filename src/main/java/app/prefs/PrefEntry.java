package app.prefs;

/**
 * Plain holder pairing a preference key with its store name and default value. The fields are
 * public, so direct writes skip the setters. Nothing checks for null or keeps defValue's type in
 * line with the store.
 */
public final class PrefEntry {

    /**
     * Typed as Object so one entry can hold any wrapper or String default; readers must cast to
     * the type they read with.
     */
    public Object defValue;

    public String key;

    public String spName;

    /**
     * Returns the default value of the {@link PrefEntry}
     *
     * @return An object which represents the current default value
     * of the {@link PrefEntry}
     */
    public
    Object getDefValue()
    {
        return defValue;
    }

    /**
     * Returns the key of the {@link PrefEntry}
     *
     * @return A {@link String} which represents the current key
     * of the {@link PrefEntry}
     */
    public
    String getKey()
    {
        return key;
    }

    /**
     * Returns the sharedPreference's name of the {@link PrefEntry}
     *
     * @return A {@link String} which represents sharedPreference's name
     * of the {@link PrefEntry}
     */
    public
    String getSpName()
    {
        return spName;
    }

    /**
     * Sets the default value of the {@link PrefEntry}
     *
     * @param defValue An object which represents the default value
     *                 of the {@link PrefEntry}
     */
    public
    void setDefValue(Object defValue)
    {
        this.defValue = defValue;
    }

    /**
     * Sets the key of the {@link PrefEntry}
     *
     * @param key A {@link String} which represents the key
     *            of the {@link PrefEntry}
     */
    public
    void setKey(String key)
    {
        this.key = key;
    }

    /**
     * Sets the sharedPreference's name of the {@link PrefEntry}
     *
     * @param spName A {@link String} which represents sharedPreference's name
     *               of the {@link PrefEntry}
     */
    public
    void setSpName(String spName)
    {
        this.spName = spName;
    }

}
