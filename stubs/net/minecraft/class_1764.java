// Stand-in of the game's CrossbowItem (class_1764).
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764() { super(null); }
}
