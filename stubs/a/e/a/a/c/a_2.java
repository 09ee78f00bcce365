package a.e.a.a.c;

/**
 * Stand-in for LiteOrm's AssignType (com.litesuits.orm.db.enums.AssignType), which no registry
 * serves: how a primary key gets its value.
 */
public enum a_2 {
    /** The app sets the key. */
    BY_MYSELF,
    /** SQLite assigns an increasing integer key on insert. */
    AUTO_INCREMENT
}
