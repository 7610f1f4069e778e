// Stand-in for the wristband SDK's protocol.UserInfoEncoder (vendor SDK, not served by any registry): encodes the user's body data.
package com.garmetor.wristband.protocol;

/**
 * Four bytes: sex (1 male, 0 female), age in years, height in cm, weight in kg; each value is
 * clamped to 0..255.
 */
public class UserInfoEncoder {
    private final boolean isMale;
    private final int age;
    private final int height;
    private final int weight;

    public UserInfoEncoder(boolean isMale, int age, int height, int weight) {
        this.isMale = isMale;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    public byte[] encode() {
        return new byte[]{(byte) (isMale ? 1 : 0), clamp(age), clamp(height), clamp(weight)};
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
