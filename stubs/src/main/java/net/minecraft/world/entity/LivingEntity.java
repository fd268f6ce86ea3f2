/* Stand-in for the host: Minecraft's LivingEntity, written from the mod's calls; not the real class. */
/* Damage lowers health by the plain amount (no armor or resistance). As in the game, a fresh hit starts 20
   ticks of invulnerability frames, and a hit in their first 10 deals only what it exceeds the last one by;
   at 0 health the entity dies and leaves the level 20 ticks later. */
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    /** lastHurt: the amount of the last hit taken. */
    protected float f_20898_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.m_22297_(type).createInstances();
        health = m_21233_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** addEffect: stores the instance, replacing any of the same effect, and puts on its attribute modifier. */
    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.m_19544_(), instance);
        instance.m_19544_().modify(this, instance.m_19564_());
        return true;
    }
    public boolean m_21195_(MobEffect effect) {
        effect.modify(this, null);
        return effects.remove(effect) != null;
    }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** getLastHurtByMob / getLastHurtByMobTimestamp */
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_21153_(health - (amount - f_20898_));
        } else {
            f_19802_ = 20;
            f_19864_ = true;
            m_21153_(health - amount);
        }
        f_20898_ = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        return true;
    }

    /** doHurtTarget: a plain living entity has no melee attack. */
    public boolean m_7327_(Entity target) { return false; }

    /** aiStep: runs the server-side AI while alive. */
    public void m_8107_() {
        if (!m_21224_() && !m_9236_().m_5776_()) m_6140_();
    }

    /** serverAiStep */
    protected void m_6140_() {}

    @Override
    public void m_8119_() {
        if (f_19802_ > 0) f_19802_--;
        super.m_8119_();
        effects.values().removeIf(instance -> {
            if (instance.m_19552_(this, () -> {})) return false;
            instance.m_19544_().modify(this, null);
            return true;
        });
        m_8107_();
        if (m_21224_() && ++deathTime >= 20) m_146870_();
    }
}
