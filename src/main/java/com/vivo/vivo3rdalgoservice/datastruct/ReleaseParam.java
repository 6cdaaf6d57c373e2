/*
 * Empty class body: no fields, no declared constructors and no methods.
 */
package com.vivo.vivo3rdalgoservice.datastruct;

public class ReleaseParam
{
}
