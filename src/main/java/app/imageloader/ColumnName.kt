package app.imageloader

/**
 * Names the database column a bean field is stored in. ObjectConventer reads it from the fields
 * when it fills a bean from a cursor or turns one into ContentValues.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ColumnName(val columnName: String)
