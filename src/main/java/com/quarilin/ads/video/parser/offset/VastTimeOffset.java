/*
 * Pairs an offset kind with a float amount and lets Android pack it into a Parcel and rebuild it,
 * with writeToParcel and the Parcel constructor sharing one field order: type int first, then the
 * float value.
 */
package com.quarilin.ads.video.parser.offset;

import android.os.Parcel;
import android.os.Parcelable;

public class VastTimeOffset implements Parcelable {

    private final OffsetType type;
    private final float value;

    public enum OffsetType {
        MILLISECONDS,
        PERCENTS,
        POSITION
    }

    public VastTimeOffset(OffsetType type, float value) {
        this.type = type;
        this.value = value;
    }

    public final OffsetType getType() {
        return type;
    }

    public final float getValue() {
        return value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        OffsetType offsetType = type;
        // -1 marks a missing type
        out.writeInt(offsetType == null ? -1 : offsetType.ordinal());
        out.writeFloat(value);
    }

    protected VastTimeOffset(Parcel in) {
        int tmpType = in.readInt();
        // Turns -1 back into null and otherwise indexes values() by ordinal, so PERCENTS travels
        // as 1; reordering the enum constants would change what written ordinals mean.
        type = tmpType == -1 ? null : OffsetType.values()[tmpType];
        value = in.readFloat();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<VastTimeOffset> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new VastTimeOffset(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new VastTimeOffset[size];
        }
    };
}
