/*
 * Fixes a web3j TypeReference to Uint8, so the subclass carries that type argument at runtime.
 */
package com.velverio.wallet.util;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint8;

final class Uint8TypeRef2 extends TypeReference<Uint8> {}
