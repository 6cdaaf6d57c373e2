// Stands in for the data-monitor SDK's base of its table controls; its tables are not kept here.
package com.zendalia.data.database;

public class DatabaseHelper {
}
