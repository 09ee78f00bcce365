/*
 * Fixes a web3j TypeReference to the base Type, so the subclass carries that type argument at
 * runtime.
 */
package com.velverio.wallet.util;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Type;

final class GenericTypeRef extends TypeReference<Type> {}
