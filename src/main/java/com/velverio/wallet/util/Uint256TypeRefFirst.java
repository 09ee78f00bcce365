/*
 * Fixes a web3j TypeReference to Uint256, so the subclass carries that type argument at runtime.
 */
package com.velverio.wallet.util;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint256;

final class Uint256TypeRefFirst extends TypeReference<Uint256> {}
