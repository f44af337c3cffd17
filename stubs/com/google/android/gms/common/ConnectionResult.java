// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (Play services never connect here).
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient failed to connect. The stand-in client always connects, so none is made.
 */
public final class ConnectionResult {
}
