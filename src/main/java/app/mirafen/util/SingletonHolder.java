/*
 * Holds a static field for one shared instance of its own type.
 */
package app.mirafen.util;

public class SingletonHolder {
    public static SingletonHolder instance;
}
