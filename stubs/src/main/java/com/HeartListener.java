// Stand-in for the vendor SDK interface com.HeartListener (not served by any registry).
package com;

public interface HeartListener {
    /**
     * @param value "rate" for a pulse reading, "systolic;diastolic" for a pressure reading
     */
    void Detected(String value);
}
