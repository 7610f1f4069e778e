// Stand-in for the vendor SDK interface com.iReceiver (not served by any registry): starts and stops band readings.
package com;

public interface iReceiver {
    void ListenBp(HeartListener listener);

    void ListenRate(HeartListener listener);

    void StopListenBp();

    void StopListenRate();
}
