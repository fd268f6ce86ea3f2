/*
 * Drives a boss whose m_8024_ writes its position and m_21223_ value into four parallel ring
 * buffers on every call. It fires a rewind below 30% of m_21233_ and, in phase 2, a second one
 * below 15%. Then, only while m_5448_ returns a target, it counts down three cooldowns that fire
 * timeStop, chronoSpikes and timeLoop. timeRewind reads the buffers to move the boss back and
 * raises a column of blocks there through chronoTower. timeLoop only arms doubleHits, which the
 * m_7327_ override spends one charge at a time.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ChronoKeeper extends ChaosBoss {

    // Record de posiciones anteriores para rewind
    private static final int HISTORY_SIZE = 100;
    /**
     * Slot histIdx of all four arrays is written in the same call, so one index pairs a position
     * with the m_21223_ value from that moment; slots never written stay at 0.
     */
    private double[] histX = new double[HISTORY_SIZE];
    private double[] histY = new double[HISTORY_SIZE];
    private double[] histZ = new double[HISTORY_SIZE];
    private double[] histHp = new double[HISTORY_SIZE];
    /**
     * Next slot to overwrite; once the buffer has wrapped, it also points at the oldest entry.
     */
    private int histIdx = 0;

    /**
     * Each flag is only ever set to true in this class, so each rewind can fire at most once per
     * entity.
     */
    private boolean rewindUsed = false;
    private boolean rewindUsed2 = false; // segundo rewind en P2

    private int stopCooldown = 180;
    private int spikesCooldown = 140;
    private int loopCooldown = 250;
    /**
     * timeLoop sets this to 3 or 5, replacing any leftover charges rather than adding to them;
     * zero means hits stay single.
     */
    private int doubleHits = 0; // ataques dobles activos

    public ChronoKeeper(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = this.m_5448_();

        // Guarda historial de posición HP cada tick
        histX[histIdx] = this.m_20185_();
        histY[histIdx] = this.m_20186_();
        histZ[histIdx] = this.m_20189_();
        histHp[histIdx] = this.m_21223_();
        // Wraps 99 back to 0, so the buffers keep the last 100 calls and the oldest entry is
        // overwritten first.
        histIdx = (histIdx + 1) % HISTORY_SIZE;

        // Rewind al 30% HP
        if (!rewindUsed && this.m_21223_() < this.m_21233_() * 0.30f) {
            rewindUsed = true;
            timeRewind();
        }

        // Segundo rewind en P2 al 15%
        if (phase == 2 && !rewindUsed2 && this.m_21223_() < this.m_21233_() * 0.15f) {
            rewindUsed2 = true;
            timeRewind();
        }

        if (target == null) return;

        // Post-decrement: starting at 180, the ability fires on the 181st call with a target, when
        // the value read is 0. The counter then sits at -1 until it is reset, and it only counts
        // while there is a target.
        if (stopCooldown-- <= 0) {
            timeStop(target);
            // The next wait depends on the phase at firing time: 180 in phase 1, 110 otherwise;
            // the other two cooldowns follow the same pattern.
            stopCooldown = (phase == 1) ? 180 : 110;
        }
        if (spikesCooldown-- <= 0) {
            chronoSpikes(target);
            spikesCooldown = (phase == 1) ? 140 : 85;
        }
        if (loopCooldown-- <= 0) {
            timeLoop();
            loopCooldown = (phase == 1) ? 250 : 160;
        }
    }

    // Los ataques "dobles" de timeline loop se activan en el próximo hit
    @Override
    public boolean m_7327_(Entity entity) {
        boolean hit = super.m_7327_(entity);
        // A charge is spent only when super reports a landed hit on a living entity; misses and
        // non-living entities leave doubleHits unchanged.
        if (hit && doubleHits > 0 && entity instanceof LivingEntity e) {
            doubleHits--;
            // Segundo hit instantáneo. It would fall in the first hit's invulnerability frames,
            // which swallow a weaker hit, so they are cleared first.
            e.f_19802_ = 0;
            // The extra hit is 0.7 of the f_22281_ attribute: 12 × 0.7 = 8.4 with the base value,
            // and 14 × 0.7 = 9.8 after onPhaseChange.
            e.m_6469_(this.m_269291_().m_269333_(this), (float)this.m_21133_(Attributes.f_22281_) * 0.7f);
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_123789_,
                    e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.2
                );
            }
        }
        return hit;
    }

    // ─── HABILIDADES ────────────────────────────────────────────────────────────

    private void timeRewind() {
        // Retrocede la posición del boss usando historial
        int old = (histIdx + 1) % HISTORY_SIZE; // entrada antigua del buffer
        // A slot not yet written holds 0 health. Until the buffer has wrapped, slot 0 (written on
        // the first tick) is the oldest entry.
        if (histHp[old] == 0) old = 0;
        // The recorded m_21223_ value is used only for the emptiness test above; the heal below is
        // a flat 50, not the stored amount.
        double tx = histX[old], ty = histY[old], tz = histZ[old];

        this.m_6021_(tx, ty, tz);
        this.m_5634_(50f); // cura parte del HP perdido

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123789_,
                tx, ty + 1.0, tz, 50, 1.5, 1.0, 1.5, 0.3
            );
        }
        this.m_9236_().m_6263_(
            null, tx, ty, tz,
            SoundEvents.f_11737_, SoundSource.HOSTILE, 2.0f, 0.3f
        );

        // The tower rises at the rewind destination, on the block position derived from tx, ty and
        // tz.
        chronoTower(BlockPos.m_274561_(tx, ty, tz));
    }

    /**
     * Fills base through base+5 only where m_60795_ holds, keeping existing blocks. The marker at
     * base+6 is placed without that check and replaces whatever is there.
     */
    private void chronoTower(BlockPos base) {
        // Torre de 6 bloques sobre la base (solo en aire)
        for (int y = 0; y <= 5; y++) {
            BlockPos p = base.m_6630_(y);
            if (this.m_9236_().m_8055_(p).m_60795_()) {
                this.m_9236_().m_7731_(p, Blocks.f_152490_.m_49966_(), 3);
            }
        }
        // Bloque en la cima como señal
        this.m_9236_().m_7731_(base.m_6630_(6), Blocks.f_152492_.m_49966_(), 3);
    }

    private void timeStop(LivingEntity target) {
        // The radius also scales the particle spread below: 4.0 in phase 1 and 5.2 in phase 2.
        double r = (phase == 1) ? 10.0 : 13.0;
        this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(r))
            .forEach(e -> {
                // The boss lies inside its own search box, so it must be skipped or it would
                // damage and slow itself.
                if (e == this) return;
                e.m_6469_(this.m_269291_().m_269425_(), phase == 1 ? 12f : 18f);
                // Efectos de 60 ticks sobre los afectados
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
                // Frena el movimiento horizontal
                e.m_20334_(0, e.m_20184_().f_82480_, 0); // mantiene solo velocidad Y
            });

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123789_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                40, r * 0.4, 0.5, r * 0.4, 0.3
            );
        }
        this.m_9236_().m_6263_(
            null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_11739_, SoundSource.HOSTILE, 2.0f, 0.3f
        );
    }

    private void chronoSpikes(LivingEntity target) {
        // Ring radius is 2 in phase 1 and 3 in phase 2, centred on the block one below the target.
        int r = (phase == 1) ? 2 : 3;
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 1, target.m_20189_());
        // Twelve points 30 degrees apart. The int casts truncate toward zero, so the ring is only
        // roughly circular, and cells that are not air are left unchanged.
        for (int angle = 0; angle < 360; angle += 30) {
            double rad = Math.toRadians(angle);
            int cx = (int)(center.m_123341_() + r * Math.cos(rad));
            int cz = (int)(center.m_123343_() + r * Math.sin(rad));
            BlockPos p = new BlockPos(cx, center.m_123342_(), cz);
            if (this.m_9236_().m_8055_(p).m_60795_()) {
                this.m_9236_().m_7731_(p, Blocks.f_152492_.m_49966_(), 3);
            }
        }
        // Damage and slowness apply however many spikes were actually placed.
        target.m_6469_(this.m_269291_().m_269425_(), phase == 1 ? 10f : 16f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_175827_,
                target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                20, r * 0.5, 0.5, r * 0.5, 0.3
            );
        }
        this.m_9236_().m_6263_(
            null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_144050_, SoundSource.HOSTILE, 1.5f, 0.6f
        );
    }

    private void timeLoop() {
        // Los siguientes 3 (P1) o 5 (P2) ataques del boss son dobles
        doubleHits = (phase == 1) ? 3 : 5;

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123789_,
                this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                20, 0.5, 0.5, 0.5, 0.3
            );
        }
        this.m_9236_().m_6263_(
            null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_11887_, SoundSource.HOSTILE, 1.5f, 0.5f
        );
    }

    @Override
    protected void onPhaseChange() {
        // These set base values, not modifiers: f_22279_ goes from 0.25 to 0.30 and f_22281_ from
        // 12 to 14, which also raises the extra hit in m_7327_.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.30);
        this.m_21051_(Attributes.f_22281_).m_22100_(14.0);
        // With these values timeStop and chronoSpikes return on the 21st call with a target after
        // the switch, and timeLoop on the 41st.
        stopCooldown = 20; spikesCooldown = 20; loopCooldown = 40;
    }

    @Override protected String getBossDisplayName() { return "Chrono Keeper"; }

    /**
     * Starting base values for the entity; f_22281_ at 12 is later replaced by onPhaseChange.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 520.0)
            .m_22268_(Attributes.f_22281_, 12.0)
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22284_, 6.0)
            .m_22268_(Attributes.f_22277_, 40.0);
    }
}
