package org.bukkit;

/**
 * Stand-in for the server's Location: only the direction it faces, yaw and pitch.
 */
public class Location {

	private float yaw;
	private float pitch;

	/**
	 * Bukkit's Location also holds a world and x, y, z, and has no such constructor.
	 */
	public Location(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}
}
