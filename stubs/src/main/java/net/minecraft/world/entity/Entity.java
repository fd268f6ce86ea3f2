/* Stand-in for the host: Minecraft's Entity, written from the mod's calls; not the real class. */
/* Each tick it moves by its delta movement under simple gravity and lands on top of a solid block. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    protected final RandomSource f_19796_;
    public int f_19797_;
    /** invulnerableTime: ticks left of the last fresh hit's invulnerability frames. */
    public int f_19802_;
    /** hurtMarked: the motion is to be sent to the entity's client, as it is after a fresh hit. */
    public boolean f_19864_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround, invisible, customNameVisible, removed;
    private int remainingFireTicks, ticksFrozen;
    private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216335_(level.m_213780_().m_188505_());
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
    }

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public UUID m_20148_() { return uuid; }
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + type.height * 0.85; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_20206_() { return type.height; }
    public float m_20205_() { return type.width; }

    public AABB m_20191_() {
        double r = type.width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    /** moveTo */
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    /** moveTo with rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    /** setYRot */
    public void m_146922_(float yRot) { this.yRot = yRot; }

    /** getLookAngle: the unit vector the entity faces. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    /** push: adds to the delta movement. */
    public void m_5997_(double dx, double dy, double dz) { deltaMovement = deltaMovement.m_82520_(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean m_20145_() { return invisible; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }

    /** setSecondsOnFire: fire ticks become at least seconds * 20. */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int m_20094_() { return remainingFireTicks; }
    public int m_146888_() { return ticksFrozen; }
    public int m_146891_() { return 140; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, SoundSource.HOSTILE, volume, pitch);
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6084_() { return !removed; }
    /** discard: the entity leaves its level, which calls onRemovedFromWorld once, as the game does. */
    public void m_146870_() {
        if (!removed) onRemovedFromWorld();
        removed = true;
    }
    /** Forge's hook, called as the entity leaves its level: killed, discarded or unloaded. */
    public void onRemovedFromWorld() {}
    public boolean m_213877_() { return removed; }

    /** tick: one step of movement and of the fire countdown. */
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        double nx = x + deltaMovement.f_82479_, ny = y + deltaMovement.f_82480_, nz = z + deltaMovement.f_82481_;
        onGround = deltaMovement.f_82480_ <= 0 && level.m_8055_(BlockPos.m_274561_(nx, ny - 1.0E-4, nz)).m_280296_();
        if (onGround) {
            // Stand on top of the block below, rising out of any block the step sank into.
            ny = Math.floor(ny - 1.0E-4) + 1;
            while (level.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_280296_()) ny++;
        }
        m_6034_(nx, ny, nz);
        double friction = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(deltaMovement.f_82479_ * friction,
                onGround ? 0 : (deltaMovement.f_82480_ - 0.08) * 0.98, deltaMovement.f_82481_ * friction);
    }
}
