// Stand-in for the vendor SDK type cn.imengya.bluetoothle.connector.TryTimeStrategy (not served by any registry).
package cn.imengya.bluetoothle.connector;

/**
 * Tells a connector how long to wait before the next connection attempt.
 */
public interface TryTimeStrategy {
    /**
     * @param tryCount attempts made so far
     * @return delay before the next attempt, in milliseconds
     */
    int nextTryTimes(int tryCount);
}
