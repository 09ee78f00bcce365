package a.e.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm.db.assit.QueryBuilder), which no registry
 * serves; the one-letter names are the ones the app calls. Builds a parameterised WHERE and an
 * ORDER BY for one table; the database runs it ({@link a.e.a.a_2#a(c_2)}).
 */
public class c_2<T> {
    private final Class<T> claxx;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private final StringBuilder order = new StringBuilder();

    public c_2(Class<T> claxx) {
        this.claxx = claxx;
    }

    /** Orders by column, newest (largest) first. */
    public c_2<T> a(String column) {
        order.append(order.length() == 0 ? "" : ", ").append(column).append(" DESC");
        return this;
    }

    /** Condition column = value. */
    public c_2<T> a(String column, Object value) {
        return condition(column, "=", value);
    }

    /** Condition column &gt; value. */
    public c_2<T> b(String column, Object value) {
        return condition(column, ">", value);
    }

    /** Condition column &lt; value. */
    public c_2<T> c(String column, Object value) {
        return condition(column, "<", value);
    }

    /** Joins the condition before to the one after with AND. */
    public c_2<T> e() {
        where.append(" AND ");
        return this;
    }

    /** Sets the WHERE text as given, with its ? values. */
    public c_2<T> a(String whereSql, Object[] whereArgs) {
        where.setLength(0);
        where.append(whereSql);
        args.clear();
        for (Object arg : whereArgs) {
            args.add(arg);
        }
        return this;
    }

    private c_2<T> condition(String column, String operator, Object value) {
        where.append(column).append(operator).append('?');
        args.add(value);
        return this;
    }

    /** The class whose table is queried. */
    public Class<T> queryClass() {
        return claxx;
    }

    /** The WHERE text, empty for none. */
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

    /** The ORDER BY text, empty for none. */
    public String orderClause() {
        return order.toString();
    }
}
