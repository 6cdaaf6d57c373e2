/*
 * Empty abstract base type with no fields or methods of its own.
 */
package core;

public abstract class BaseModel {

}
