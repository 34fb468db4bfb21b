// Stand-in of the game's Entity (class_1297): position, size, velocity, the movement flags the mod reads,
// vehicle, world and uuid.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299 type;
    private final UUID uuid = UUID.randomUUID();
    class_1937 world;
    public double x, y, z;
    public double width = 0.6, height = 1.8;
    public class_243 velocity = class_243.field_1353;
    public boolean sprinting, swimming, touchingWater, removed;
    public boolean onGround = true;
    /** The fluid tag the eyes are in, or null. */
    public class_6862<?> submergedIn;
    public float field_6017;
    public class_1297 vehicle;

    public class_1297(class_1299 type) { this.type = type; }

    /** Host side: moves the entity to a point (feet position). */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double method_23318() { return y; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_1299 method_5864() { return type; }

    public boolean method_5805() { return !removed; }

    public boolean method_5624() { return sprinting; }

    public boolean method_5681() { return swimming; }

    public boolean method_24828() { return onGround; }

    public boolean method_5765() { return vehicle != null; }

    public class_1297 method_5854() { return vehicle; }

    public boolean method_5799() { return touchingWater; }

    public boolean method_5869() { return submergedIn == class_3486.field_15517; }

    public boolean method_5777(class_6862<?> fluid) { return submergedIn == fluid; }

    public class_243 method_18798() { return velocity; }

    public UUID method_5667() { return uuid; }

    public class_1937 method_37908() { return world; }
}
