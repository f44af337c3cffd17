// Stand-in for Google Play services' com.google.android.gms.common.api.Api (Play services never connect here).
package com.google.android.gms.common.api;

/**
 * Names an API a GoogleApiClient is built with.
 */
public final class Api {
}
