// Stand-in of the game's HostileEntity (class_1588): a living hostile mob of some type.
package net.minecraft;

public class class_1588 extends class_1309 implements class_1569 {
    public class_1588(class_1299 type) { super(type); }
}
