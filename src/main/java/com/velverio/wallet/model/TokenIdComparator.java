/*
 * Orders token records by ascending tokenId using the raw difference; for example, ids 3 and 7
 * give -4.
 */
package com.velverio.wallet.model;

import java.util.Comparator;

final class TokenIdComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        TokenModel l = (TokenModel) o1;
        TokenModel r = (TokenModel) o2;
        return l.getTokenId() - r.getTokenId();
    }
}
