package app.proto;

/**
 * The reply status under a second name: the Header message itself (code, message).
 */
public final class Header3 extends Header {
}
