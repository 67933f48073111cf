// Stand-in for Minecraft's Camera: a position and a look direction the host sets.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private final Vec3 position;
    private final Vector3f look;

    public Camera(Vec3 position, Vector3f look) {
        this.position = position;
        this.look = new Vector3f(look).normalize();
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Vector3f m_253058_() {
        return look;
    }

    public Quaternionf m_253121_() {
        return new Quaternionf().rotationTo(0, 0, -1, look.x, look.y, look.z);
    }
}
