/*
 * Derives a table's layout from an entity class by reflection and converts between rows and
 * instances. The constructor resolves once the constructor used for reading and the fields used
 * for writing. createSql takes column types from that constructor's parameter types, values copies
 * fields into ContentValues, and read passes each row's columns, in property order, back into the
 * constructor. Index 0 is treated as the id throughout.
 */
package com.cylavik.im.model.local.database.dbopt;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * How one entity class is stored, as greenDAO lays it out: a table named after the class (ChatMsgEntity:
 * CHAT_MSG_ENTITY), one column per stored property, named after it (msgSvrId: MSG_SVR_ID), the id property as the
 * row id _id. The stored properties are the parameters of the entity's full constructor, in its order: a row is
 * read back through that constructor (so it does its own parsing, e.g. a file message's file), and written from
 * the fields of the same names.
 */
final class EntityTable<T> {

    /**
     * The exact class DBManager registers this table under.
     */
    final Class<T> type;
    final String name;
    final String[] properties;
    final String[] columns;
    private final Constructor<T> constructor;
    private final Field[] fields;

    EntityTable(Class<T> type, String... properties) {
        this.type = type;
        this.name = columnName(type.getSimpleName());
        this.properties = properties;
        columns = new String[properties.length];
        fields = new Field[properties.length];
        Constructor<T> full = null;
        // Chosen by parameter count alone; when several public constructors have that count, the
        // last one returned wins, and its parameter types must follow the properties' order.
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterTypes().length == properties.length) {
                @SuppressWarnings("unchecked")
                Constructor<T> typed = (Constructor<T>) c;
                full = typed;
            }
        }
        if (full == null) {
            throw new IllegalArgumentException(type + " has no constructor of its " + properties.length
                    + " properties");
        }
        constructor = full;
        for (int i = 0; i < properties.length; i++) {
            // Example: "id" becomes _id, and "isReadReceipt" becomes IS_READ_RECEIPT.
            columns[i] = "id".equals(properties[i]) ? "_id" : columnName(properties[i]);
            fields[i] = field(type, properties[i]);
        }
    }

    /** greenDAO's naming: camel case to upper snake case. */
    static String columnName(String property) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < property.length(); i++) {
            char c = property.charAt(i);
            // No underscore goes before the first letter or right after an existing one:
            // "GroupRobotEntity" gives GROUP_ROBOT_ENTITY, and "a_B" gives A_B.
            if (Character.isUpperCase(c) && i > 0 && property.charAt(i - 1) != '_') {
                name.append('_');
            }
            name.append(c);
        }
        return name.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * For GroupRobotEntity this yields CREATE TABLE IF NOT EXISTS GROUP_ROBOT_ENTITY ("_id"
     * INTEGER PRIMARY KEY AUTOINCREMENT, "ROBOT_ID" INTEGER NOT NULL, "ROBOT_NAME" TEXT,
     * "ROBOT_AVATAR" TEXT).
     */
    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(columns[i]).append('"');
            if ("_id".equals(columns[i])) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Every non-String type, boolean included, becomes INTEGER; only primitives get
                // NOT NULL, so Long or Integer wrapper columns may hold null.
                sql.append(types[i] == String.class ? " TEXT" : " INTEGER");
                if (types[i].isPrimitive()) {
                    sql.append(" NOT NULL");
                }
            }
        }
        return sql.append(')').toString();
    }

    Long getId(T entity) {
        // Assumes property 0 is a Long field; a null id is what DBManager takes as never stored.
        return (Long) get(entity, 0);
    }

    void setId(T entity, long id) {
        try {
            fields[0].set(entity, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entity's stored properties, without its id, by quoted column name. */
    ContentValues values(T entity) {
        ContentValues values = new ContentValues();
        // Starts at 1, so the id is never written here; DBManager adds _id itself when there is
        // one.
        for (int i = 1; i < fields.length; i++) {
            Object value = get(entity, i);
            // quoted, as some are SQL words (FROM, TO)
            String column = '"' + columns[i] + '"';
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                // Booleans become 1 or 0 and other numbers longs, matching the INTEGER columns and
                // what value() reads back.
                values.put(column, (Boolean) value ? 1 : 0);
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    /** The rows of the cursor as entities. */
    List<T> read(Cursor cursor) {
        int[] indexes = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Looked up by unquoted name; a query whose result lacks any column makes this throw.
            indexes[i] = cursor.getColumnIndexOrThrow(columns[i]);
        }
        Class<?>[] types = constructor.getParameterTypes();
        List<T> entities = new ArrayList<>();
        while (cursor.moveToNext()) {
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = value(cursor, indexes[i], types[i]);
            }
            try {
                // A constructor that throws surfaces as InvocationTargetException, which is
                // rethrown here with the table name.
                entities.add(constructor.newInstance(args));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read a row of " + name, e);
            }
        }
        return entities;
    }

    private static Object value(Cursor cursor, int index, Class<?> type) {
        boolean isNull = cursor.isNull(index);
        if (type == String.class) {
            return isNull ? null : cursor.getString(index);
        }
        // A NULL becomes 0 for a primitive int and false for a boolean, but stays null for an
        // Integer or Boolean.
        if (isNull && !type.isPrimitive()) {
            return null;
        }
        long value = isNull ? 0 : cursor.getLong(index);
        if (type == long.class || type == Long.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            // Narrowed from long, so a stored value beyond the int range wraps.
            return (int) value;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value != 0;
        }
        // Reached for any parameter type other than String, long, int, boolean or their wrappers.
        throw new IllegalArgumentException("no column type for " + type);
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        // Walks up the superclass chain, so inherited fields count; setAccessible lets private
        // fields be read and written.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(type + " has no field " + name);
    }
}
