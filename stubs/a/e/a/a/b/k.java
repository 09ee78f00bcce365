package a.e.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LiteOrm's WhereBuilder (com.litesuits.orm.db.assit.WhereBuilder), which no registry
 * serves; the one-letter names are the ones the app calls. A parameterised WHERE for one table,
 * used to delete rows ({@link a.e.a.a_2#a(k)}).
 */
public class k {
    private final Class<?> claxx;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public k(Class<?> claxx) {
        this.claxx = claxx;
    }

    /** Condition column &lt; value. */
    public k c(String column, Object value) {
        where.append(column).append("<?");
        args.add(value);
        return this;
    }

    /** Appends whereSql with its ? values, joined to what is there by connect (e.g. " AND "). */
    public k a(String connect, String whereSql, Object... whereArgs) {
        if (where.length() > 0 && connect != null) {
            where.append(connect);
        }
        where.append(whereSql);
        for (Object arg : whereArgs) {
            args.add(arg);
        }
        return this;
    }

    /** The class whose table the clause is for. */
    public Class<?> tableClass() {
        return claxx;
    }

    /** The WHERE text. */
    public String whereClause() {
        return where.toString();
    }

    /** The values for the WHERE text's ?, as SQLite is given them. */
    public String[] whereArgs() {
        String[] values = new String[args.size()];
        for (int n = 0; n < values.length; n++) {
            values[n] = String.valueOf(args.get(n));
        }
        return values;
    }
}
