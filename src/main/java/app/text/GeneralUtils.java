package app.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.velverio.wallet.util.ThreadPoolManager;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Small shared helpers: string joins, the repeated-message step of the protocol parsers, one
 * integer split, and the checked hand-over to the background pool.
 */
public class GeneralUtils {
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatWithObject(String text, Object value) {
        return text + value;
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder appendTwoStrings(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** (total - whole * unit) / part, e.g. the hours left of a number of seconds after the days. */
    public static int divideResidual(int whole, int unit, int total, int part) {
        return (total - whole * unit) / part;
    }

    /**
     * Reads one element of a repeated message field and the tag after it; returns the next index.
     */
    public static int readNestedAndSum(CodedInputByteBufferNano input, MessageNano message, int index, int step)
            throws IOException {
        input.readMessage(message);
        input.readTag();
        return index + step;
    }

    /** The background pool, once both arguments are known to be non-null. */
    public static ExecutorService checkedInstance(Object a, String aName, Object b, String bName) {
        Objects.requireNonNull(a, aName);
        Objects.requireNonNull(b, bName);
        return ThreadPoolManager.getInstance();
    }
}
