// Stand-in of the game's ItemStack (class_1799): an item and a count; empty at count 0 or for air.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    /** Host side: takes n items off the stack. */
    public void decrement(int n) { count -= n; }

    public <T> T method_57824(class_9331<? extends T> type) { return method_7909().method_57347().method_57829(type); }

    public boolean method_31573(class_6862<class_1792> tag) { return tag.values().contains(method_7909()); }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    @Override
    public String toString() { return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()); }
}
