// Stand-in for the vendor SDK enum com.ConnectionState (not served by any registry).
package com;

public enum ConnectionState {
    success,
    disconnect,
    zaltevia_fail,
    caldenia_fail
}
