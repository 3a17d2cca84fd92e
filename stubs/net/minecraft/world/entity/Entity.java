// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: position, motion, flags and a look ray.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float f_19789_;
    public int f_19797_;
    public boolean f_19864_;
    public boolean f_19798_;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private boolean onGround;
    private boolean removed;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private float yRot;
    private float xRot;
    private float maxUpStep = 0.6F;
    private Entity vehicle;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID id) { uuid = id; }

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    /**
     * Fixed at 0.85 for every entity, unlike Minecraft, where eye height follows the entity's pose
     * and size, such as 1.62 for a standing player.
     */
    public float m_20192_() { return 0.85F; }

    public double m_20188_() { return position.f_82480_ + m_20192_(); }

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public Vec3 m_20184_() { return motion; }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean value) { onGround = value; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean value) { shiftKeyDown = value; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean value) { sprinting = value; }

    public boolean m_20069_() { return f_19798_; }

    public boolean m_20159_() { return vehicle != null; }

    public boolean m_20329_(Entity ridden) {
        vehicle = ridden;
        return true;
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float value) { yRot = value; }

    public void m_146926_(float value) { xRot = value; }

    public float m_274421_() { return maxUpStep; }

    public void m_274367_(float value) { maxUpStep = value; }

    public CompoundTag getPersistentData() { return persistentData; }

    public boolean m_6084_() { return !removed; }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Always a 0.6 by 1.8 box at the feet, whatever the entity, unlike Minecraft, which sizes the
     * box from the entity's own dimensions.
     */
    public AABB m_20191_() {
        return new AABB(m_20185_() - 0.3D, m_20186_(), m_20189_() - 0.3D, m_20185_() + 0.3D, m_20186_() + 1.8D, m_20189_() + 0.3D);
    }

    public double m_20280_(Entity other) { return position.m_82546_(other.position).m_82556_(); }

    /** The unit vector of where the entity looks, from its yaw and pitch in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    /** Steps along the look from the eyes to the first solid block and the face the ray entered. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Samples the ray every 0.01 blocks and ignores the fluid flag, unlike Minecraft's exact
        // block clip, which can also stop at fluids.
        Vec3 eye = m_146892_();
        Vec3 look = m_20154_();
        BlockPos previous = BlockPos.m_274561_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        for (double d = 0.0D; d <= distance; d += 0.01D) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!level.m_8055_(pos).m_60795_()) {
                Direction face = Direction.UP;
                for (Direction dir : Direction.values()) {
                    if (pos.m_121945_(dir).equals(previous)) {
                        face = dir;
                    }
                }
                return new BlockHitResult(at, face, pos, false);
            }
            previous = pos;
        }
        return new HitResult(eye.m_82549_(look.m_82490_(distance)));
    }
}
