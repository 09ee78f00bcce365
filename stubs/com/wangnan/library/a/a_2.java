package com.wangnan.library.a;

/**
 * Stand-in for the gesture listener of the GestureLockView library (com.wangnan.library), which no
 * registry serves: what the view reports while a pattern is drawn.
 */
public interface a_2 {

    /** A new pattern was started (the view is cleared). */
    void a();

    /** The pattern grew; the dots so far, e.g. "014". */
    void b(String progress);

    /** The pattern is finished; its dots in order, e.g. "01478". */
    void a(String password);
}
