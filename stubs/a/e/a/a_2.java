package a.e.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for LiteOrm (com.litesuits.orm.LiteOrm), which no registry serves; kept under the name
 * the app's files use. The database handle: every call the app makes on it, with the one-letter
 * names as called. The work is done by {@link a.e.a.a.d.a_2} over Android's SQLite.
 */
public abstract class a_2 {

    /** Opens (or creates) the database file dbName; newSingleInstance in the library. */
    public static a_2 a(Context context, String dbName) {
        return new a.e.a.a.d.a_2(context, dbName);
    }

    /** Number of rows in claxx's table. */
    public abstract long a(Class<?> claxx);

    /** Saves entity: inserts it, or replaces the row with the same key; returns the row id. */
    public abstract long b(Object entity);

    /** Inserts entity; returns the row id, -1 when a row with its key exists. */
    public abstract int a(Object entity);

    /** Row whose key equals id, or null. */
    public abstract <T> T a(String id, Class<T> claxx);

    /** Row whose key equals id, or null. */
    public abstract <T> T a(long id, Class<T> claxx);

    /** All rows of claxx's table. */
    public abstract <T> ArrayList<T> c(Class<T> claxx);

    /** Rows the query selects. */
    public abstract <T> ArrayList<T> a(a.e.a.a.b.c_2<T> query);

    /** Deletes entity's row (the one with its key); returns how many. */
    public abstract int delete(Object entity);

    /** Deletes every row of claxx's table; returns how many. */
    public abstract int b(Class<?> claxx);

    /** Deletes the rows the where clause selects; returns how many. */
    public abstract int a(a.e.a.a.b.k where);

    /** Saves every entity of the list; returns how many. */
    public abstract <T> int a(Collection<T> entities);
}
