/*
 * Record of a type, name, priority, level, tag and duration, read through Dorado under tags 0, 1
 * and 3 to 6; tag 2 is not used.
 */
package com.tencent.turingfd.sdk.ams.au;

public final class Betelnut extends Eridanus implements Cloneable {
    public int type = 0;
    public String name = "";
    public int priority = 0;
    public int level = 0;
    public String tag = "";
    public long duration = 0;

    @Override
    public final void readFrom(Dorado dorado) {
        this.type = dorado.readInt(this.type, 0, true);
        this.name = dorado.readString(1, true);
        this.priority = dorado.readInt(this.priority, 3, false);
        this.level = dorado.readInt(this.level, 4, false);
        this.tag = dorado.readString(5, false);
        this.duration = dorado.readLong(this.duration, 6, false);
    }

    @Override
    public final void writeTo(Draco draco) {
        // Only type and name are always written; priority and level are written only when nonzero.
        draco.writeInt(this.type, 0);
        draco.writeString(this.name, 1);
        int priority = this.priority;
        if (priority != 0) {
            draco.writeInt(priority, 3);
        }
        int level = this.level;
        if (level != 0) {
            draco.writeInt(level, 4);
        }
    }
}
