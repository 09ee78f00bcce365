package a.e.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for LiteOrm's @PrimaryKey (com.litesuits.orm.db.annotation.PrimaryKey), which no
 * registry serves: marks the key field and how it is assigned.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface i {
    a.e.a.a.c.a_2 value();
}
