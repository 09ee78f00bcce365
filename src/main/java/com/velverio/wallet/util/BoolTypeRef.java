/*
 * Fixes a web3j TypeReference to Bool, so the subclass carries that type argument at runtime.
 */
package com.velverio.wallet.util;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

final class BoolTypeRef extends TypeReference<Bool> {}
