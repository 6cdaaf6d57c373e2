// Stands in for the UI library's ClassicsAbstract (vendor code that no registry serves).
package com.torviria.widget.smartrefresh.internal;

public class ClassicsAbstract {
}
