package app.proto;

/**
 * The request header under the name NetworkClient.buildHeader returns: the Footer message itself,
 * so a header built as one is assigned to and read as the other.
 */
public final class Header2 extends Footer {
}
