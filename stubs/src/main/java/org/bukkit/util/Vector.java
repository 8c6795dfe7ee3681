// Stand-in for the Bukkit API: a mutable 3D vector.
package org.bukkit.util;

/**
 * Equality is identity here; Bukkit's Vector compares coordinates.
 */
public class Vector {
    protected double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setX(double x) { this.x = x; return this; }

    public Vector setY(double y) { this.y = y; return this; }

    public Vector setZ(double z) { this.z = z; return this; }
}
