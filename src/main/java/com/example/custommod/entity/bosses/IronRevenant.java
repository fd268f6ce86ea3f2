/*
 * Defines an armored boss whose defense wears down as it is hit. Each hit that the overridden
 * m_6469_ accepts adds overload charges and removes one armor stack. Eight charges trigger an area
 * release that restores five stacks, and zero stacks switch the boss into a berserker stance once
 * per phase. m_8024_ shows charge particles and runs three countdown abilities against the current
 * target, with shorter intervals when phase is not 1. onPhaseChange restores the stacks, clears
 * the charges and the stance, and shortens the next cooldowns.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class IronRevenant extends ChaosBoss {

    /**
     * overloadCharges builds toward 8 and then resets to 0.
     */
    private int overloadCharges = 0;
    private int throwCd = 120;
    private int magnetCd = 150;
    private int fistCd = 100;
    /**
     * armorStacks ranges from 0 to 20 and is mirrored into the armor attribute.
     */
    private int armorStacks = 20;
    /**
     * berserking keeps enterBerserker from running more than once until onPhaseChange clears it.
     */
    private boolean berserking = false;

    public IronRevenant(EntityType<? extends ChaosBoss> type, Level level) { super(type, level); }

    // ── Overload mechanic ─────────────────────────────────────────────────────
    @Override
    public boolean m_6469_(DamageSource src, float dmg) {
        // Charges and stacks change only when super accepts the hit.
        boolean result = super.m_6469_(src, dmg);
        if (result) {
            // Charges are the damage divided by 5, truncated: a 12-damage hit adds 2, a hit under
            // 5 adds none, and a 40-damage hit adds 8 and releases at once. The release adds its 5
            // stacks before this hit's stack is removed, so 3 stacks and a releasing hit leave 7.
            overloadCharges += (int)(dmg / 5.0f);
            if (overloadCharges >= 8) { overloadRelease(); overloadCharges = 0; }
            armorStacks = Math.max(0, armorStacks - 1);
            if (armorStacks <= 0 && !berserking) enterBerserker();
            // This runs last, so after enterBerserker the armor attribute holds armorStacks, not
            // the value enterBerserker wrote.
            updateArmorDisplay();
        }
        return result;
    }

    private void updateArmorDisplay() {
        // Writes the stack count straight into the base armor value, so 20 stacks equal the 20
        // armor from createAttributes.
        m_21051_(Attributes.f_22284_).m_22100_(armorStacks);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Charge particles show with or without a target, every third tick of ticksInPhase once
        // charges exceed 4; the count is twice the charges, so 6 charges give 12.
        if (overloadCharges > 4 && m_9236_() instanceof ServerLevel sl) {
            if (ticksInPhase % 3 == 0)
                sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 1, m_20189_(),
                        overloadCharges * 2, 0.5, 0.5, 0.5, 0.15);
        }

        if (target == null) return;

        // Countdowns compare before decrementing, so a value of 120 fires on the 121st call.
        if (throwCd-- <= 0) { throwIronBlock(target); throwCd = phase == 1 ? 120 : 75; }
        if (magnetCd-- <= 0) { magnetPull(target);  magnetCd = phase == 1 ? 150 : 90; }
        // The decrement happens whether or not the target is near. Once ready, the count keeps
        // going negative and the fist fires on the first tick m_20270_ to the target is below 8.
        if (fistCd-- <= 0 && m_20270_(target) < 8) {
            ironFist(target);
            fistCd = phase == 1 ? 100 : 60;
        }
    }

    // ── Overload release (explosion of iron) ──────────────────────────────────
    private void overloadRelease() {
        // The radius is 8 in phase 1 and 12 otherwise. Every living entity except the boss in the
        // inflated box takes 35 or 50, knockback 4 and a 120-tick effect at amplifier 1. The
        // particle spread is 0.4 of the radius, 3.2 or 4.8.
        double radius = phase == 1 ? 8.0 : 12.0;
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(radius)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 35f : 50f);
            knockback(e, 4.0);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+1, m_20189_(),
                    80, radius*0.4, 0.5, radius*0.4, 0.5);
        sound(SoundEvents.f_12059_, 2.5f, 0.5f);
        // Gain 5 armor stacks
        armorStacks = Math.min(armorStacks + 5, 20);
        updateArmorDisplay();
    }

    // ── Throw iron block ──────────────────────────────────────────────────────
    private void throwIronBlock(LivingEntity target) {
        BlockPos pickup = m_20183_();
        // Clears the block two above the boss's position so the falling block can take that spot.
        m_9236_().m_46961_(pickup.m_6630_(2), false);
        // m_201971_ makes the falling block an iron one (a created one would be sand) and adds it
        // to the level.
        FallingBlockEntity fb =
                FallingBlockEntity.m_201971_(m_9236_(), pickup.m_6630_(2), Blocks.f_50075_.m_49966_());
        if (fb == null) return;
        // Moves the block to the exact boss position plus 2, not the block center.
        fb.m_7678_(m_20185_(), m_20186_() + 2.0, m_20189_(), 0, 0);
        double dx = target.m_20185_() - m_20185_();
        double dy = (target.m_20186_()+1) - m_20186_() - 2.0;
        double dz = target.m_20189_() - m_20189_();
        double len = Math.sqrt(dx*dx+dy*dy+dz*dz);
        // The aim point is one block above the target's feet; the direction is scaled by 1.8
        // horizontally and 1.5 vertically, plus a 0.4 lift. For a target 10 east on the same
        // level, dy is -1 and len is about 10.05, giving a velocity of about (1.79, 0.25, 0). With
        // len 0 the velocity is left unchanged.
        if (len > 0) fb.m_5997_(dx/len*1.8, dy/len*1.5+0.4, dz/len*1.8);

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_()+2, m_20189_(),
                    10, 0.3, 0.3, 0.3, 0.2);

        // Damage is dealt at once, not when the block lands: 18 or 28 to the target. Then every
        // living entity except the boss within 3 of the target's box, the target included, takes
        // 10 or 16 and knockback 2.
        target.m_6469_(m_269291_().m_269425_(), phase == 1 ? 18f : 28f);
        m_9236_().m_45976_(LivingEntity.class,
                target.m_20191_().m_82400_(3)).forEach(e -> {
            if (e != this) { e.m_6469_(m_269291_().m_269425_(), phase==1?10f:16f); knockback(e,2); }
        });
        sound(SoundEvents.f_12057_, 2f, 0.6f);
    }

    // ── Magnet Pull ────────────────────────────────────────────────────────────
    private void magnetPull(LivingEntity target) {
        // The pull radius is 8 in phase 1 and 12 otherwise.
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(phase == 1 ? 8 : 12)).forEach(e -> {
            if (e == this) return;
            double dx = m_20185_()-e.m_20185_(), dz = m_20189_()-e.m_20189_();
            double len = Math.sqrt(dx*dx+dz*dz);
            // Horizontal pull toward the boss at 1.5 with a 0.3 lift. An entity at the same x/z is
            // not moved. f_19864_ sends the new motion to a player, whose client moves it.
            if (len > 0) { e.m_5997_(dx/len*1.5, 0.3, dz/len*1.5); e.f_19864_ = true; }
            // This distance check reads positions before the new motion moves anyone, so only
            // entities already within 3 take 14 or 22 and the 80-tick effect.
            if (m_20270_(e) < 3) {
                e.m_6469_(m_269291_().m_269425_(), phase==1?14f:22f);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            }
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+1, m_20189_(),
                    40, 1.0, 0.5, 1.0, 0.3);
        sound(SoundEvents.f_12009_, 2f, 0.5f);
    }

    // ── Iron Fist (melee crush) ───────────────────────────────────────────────
    private void ironFist(LivingEntity target) {
        // Dash toward target
        double dx = target.m_20185_()-m_20185_(), dz = target.m_20189_()-m_20189_();
        double len = Math.sqrt(dx*dx+dz*dz);
        // The dash only sets velocity; the sphere break, the hits and the crater below all use the
        // boss's current position, before it moves.
        if (len > 0) m_20334_(dx/len*1.5, 0.7, dz/len*1.5);
        destroySphere(m_20183_(), 2, false);
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(4.5)).forEach(e -> {
            if (e == this) return;
            // Every living entity except the boss within 4.5 of its box takes 22 or 34, knockback
            // 3.5 and an 80-tick effect at amplifier 1.
            e.m_6469_(m_269291_().m_269333_(this), phase==1?22f:34f);
            knockback(e, 3.5);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
        });
        // Crater effect
        for (int i = 0; i < 4; i++) {
            // Angles of 0, 90, 180 and 270 degrees at distance 3, truncated to ints, give offsets
            // (3,0), (0,3), (-3,0) and (0,-3) at the boss's level. Each spot gets an iron block
            // only where m_60795_ holds, so existing blocks stay.
            double a = Math.toRadians(i*90);
            BlockPos p = m_20183_().m_7918_((int)(Math.cos(a)*3), 0, (int)(Math.sin(a)*3));
            if (m_9236_().m_8055_(p).m_60795_())
                m_9236_().m_7731_(p, Blocks.f_50075_.m_49966_(), 3);
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_()+1, m_20189_(),
                    30, 1.5, 0.5, 1.5, 0.3);
        sound(SoundEvents.f_12008_, 2.5f, 0.4f);
    }

    // ── Berserker stance ──────────────────────────────────────────────────────
    private void enterBerserker() {
        // The flag is set first so that later hits in this phase do not enter the stance again.
        // Speed 0.5, attack 22 and armor 2 replace the base values. Both effects last
        // Integer.MAX_VALUE ticks at amplifier 3, with their last two flags false.
        berserking = true;
        m_21051_(Attributes.f_22279_).m_22100_(0.5);
        m_21051_(Attributes.f_22281_).m_22100_(22.0);
        m_21051_(Attributes.f_22284_).m_22100_(2.0);
        m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 3, false, false));
        m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 3, false, false));
        blastAll(8.0, 5.0);
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 5, 1.5, 0.5, 1.5, 0);
        sound(SoundEvents.f_11894_, 3f, 1.2f);
    }

    @Override protected void onPhaseChange() {
        // Phase 2: Iron Revenant restores armor
        armorStacks = 20;
        // The attributes changed by enterBerserker are not restored here, and the armor attribute
        // is rewritten only at the next accepted hit, through updateArmorDisplay.
        berserking  = false;
        overloadCharges = 0;
        // Short cooldowns of 20, 30 and 20 ticks bring all three abilities soon after the phase
        // change.
        throwCd=20; magnetCd=30; fistCd=20;
    }

    @Override protected String getBossDisplayName() { return "Iron Revenant"; }

    public static AttributeSupplier.Builder createAttributes() {
        // Armor 20 here matches the 20 starting stacks, so the attribute and armorStacks agree
        // before the first hit.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22281_, 14.0)
                .m_22268_(Attributes.f_22279_, 0.18).m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.9).m_22268_(Attributes.f_22277_, 36.0);
    }
}
