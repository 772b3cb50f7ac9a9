// Stand-in for the Minecraft server's Bukkit API: a vehicle (a minecart or boat) that a player sits in.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Vehicle {
    private Vector velocity;

    public Vehicle(Vector velocity) {
        this.velocity = velocity;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }
}
