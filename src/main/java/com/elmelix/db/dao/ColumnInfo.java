/*
 * Record of one column: the reflected Field, its Java type, an index, the column name and three
 * constraint flags. All are package-private finals set once by the constructor.
 */
package com.elmelix.db.dao;

import java.lang.reflect.Field;

/**
 * One table column, read from a bean field's annotations by the DAOs.
 */
class ColumnInfo {
    final Field field;
    final Class<?> type;
    final int index;
    final String columnName;
    final boolean primaryKey;
    final boolean notNull;
    final boolean unique;

    ColumnInfo(Field field, Class<?> type, int index, String columnName, boolean primaryKey, boolean notNull, boolean unique) {
        this.field = field;
        this.type = type;
        this.index = index;
        this.columnName = columnName;
        this.primaryKey = primaryKey;
        this.notNull = notNull;
        this.unique = unique;
    }
}
