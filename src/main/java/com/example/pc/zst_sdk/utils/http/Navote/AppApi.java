/*
 * An interface in the Navote request package that declares no methods.
 */
package com.example.pc.zst_sdk.utils.http.Navote;

public interface AppApi {
}
