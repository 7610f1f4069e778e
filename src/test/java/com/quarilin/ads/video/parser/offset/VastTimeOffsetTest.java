/*
 * Round-trips VastTimeOffset through an Android Parcel under Robolectric, for each offset type and
 * for no type.
 */
package com.quarilin.ads.video.parser.offset;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastTimeOffsetTest {

    @Test
    public void parcelsAndUnparcelsEachTypeAndNoType() {
        VastTimeOffset.OffsetType[] types = VastTimeOffset.OffsetType.values();
        // One more pass than there are types runs with a null type; each pass uses its own value,
        // 12.5 + i.
        for (int i = 0; i <= types.length; i++) {
            VastTimeOffset.OffsetType type = i < types.length ? types[i] : null;
            Parcel parcel = Parcel.obtain();
            new VastTimeOffset(type, 12.5f + i).writeToParcel(parcel, 0);
            // The read starts from the position left by the write, so it is moved back to 0 before
            // unparcelling.
            parcel.setDataPosition(0);
            VastTimeOffset back = VastTimeOffset.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            assertEquals(type, back.getType());
            // Delta 0 demands exactly the written float.
            assertEquals(12.5f + i, back.getValue(), 0f);
        }
    }
}
