package com.example.custommod.entity.bosses;

import com.example.custommod.config.BossConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * GRAVEBOUND WARDEN — HP: gravebound_warden_health in the server config (220 by default)
 *
 * Passive: Death Aura — every 3s, entities within 7 blocks get Wither I + Slowness II.
 * ABILITY 1: Grave Cage — walls and a roof are built around the target, a Wither Skeleton
 *            is spawned inside and the target is blinded and damaged.
 *            Phase 2: a second cage around a nearby player.
 * ABILITY 2: Undead Burst — boss goes underground (invisible) and emerges at the
 *            target's former position, damaging and knocking back everything within 5 blocks.
 * ABILITY 3: Tombstone Rain — block columns are dropped at random spots around the target.
 * ABILITY 4: Undead Wave — a ring of Zombies spawns around the target.
 * DEATH BLAST: once below 20% HP, destroys terrain in radius 5 and blasts everything nearby.
 */
public class GraveboundWarden extends ChaosBoss {

    /**
     * Cooldowns count ticks and are tested before the decrement, so a value of N fires on the
     * (N+1)th counted tick. A cageCd of 200 first fires on tick 201.
     */
    private int cageCd = 200;
    private int burstCd = 140;
    private int tombCd  = 180;
    private int waveCd  = 250;
    /**
     * Starting at 0 makes the aura fire on the very first tick.
     */
    private int auraCd  = 0;
    private boolean underground = false;
    private int ugTimer = 0;
    private double ugX, ugY, ugZ;
    private boolean deathBlastUsed = false;

    public GraveboundWarden(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
        // Max health comes from the server config, in place of the 280 in createAttributes, and the
        // warden starts at full health.
        m_21051_(Attributes.f_22276_).m_22100_(BossConfig.CONFIG.graveboundWardenHealth.get());
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Death blast once below 20% HP
        if (!deathBlastUsed && m_21223_() < m_21233_() * 0.20f) {
            deathBlastUsed = true;
            deathBlast();
        }

        // Passive: Death Aura
        if (auraCd-- <= 0) {
            // After the first pulse the aura repeats every 61 ticks. The 80-tick effects outlast
            // that gap, so they are refreshed before they run out.
            auraCd = 60;
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(7))
                .forEach(e -> { if (e == this) return;
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 0, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, true));
                });
        }

        // Underground travel handling
        if (underground) {
            ugTimer--;
            m_6842_(true); // invisible underground
            m_20334_(0, 0, 0);
            // ugTimer is decremented before this check, so a 22-tick dive shows particles at 20,
            // 15, 10, 5 and 0.
            if (ugTimer % 5 == 0 && m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123746_, ugX, ugY + 0.5, ugZ, 8, 0.4, 0.1, 0.4, 0.05);
            if (ugTimer <= 0) {
                underground = false;
                m_6842_(false);
                // The boss emerges at the target position saved when the dive started, not where
                // the target is now.
                m_6021_(ugX, ugY, ugZ);
                m_20334_(0, 1.6, 0);
                // The strike runs after the move so its area checks are centred on the emergence
                // point. The target may be null here, and the strike does not read it.
                undergroundStrike(target);
            }
            // While underground, no cooldown ticks down and no other ability starts.
            return;
        }

        if (target == null) return;

        // Cooldowns only count down on ticks that have a target.
        if (cageCd-- <= 0) { graveCage(target);  cageCd = phase == 1 ? 260 : 160; }
        if (burstCd-- <= 0){ startUnderground(target); burstCd = phase == 1 ? 140 : 85; }
        if (tombCd-- <= 0) { tombstoneRain(target); tombCd = phase == 1 ? 180 : 110; }
        if (waveCd-- <= 0) { undeadWave(target);   waveCd  = phase == 1 ? 260 : 160; }
    }

    // ── Grave Cage — 5×5 walls with a roof around the target ─────────────────
    private void graveCage(LivingEntity target) {
        int cages = phase == 1 ? 1 : 2;
        for (int c = 0; c < cages; c++) {
            // The nearby player can be the main target itself, in which case that entity is caged
            // and damaged twice.
            LivingEntity cageTarget = (c == 0) ? target : findNearbyPlayer();
            if (cageTarget == null) cageTarget = target;
            buildCageAround(cageTarget);
        }
    }

    private void buildCageAround(LivingEntity victim) {
        BlockPos center = BlockPos.m_274561_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_());
        // Build walls at 2-block radius
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                // Only the border of the 5x5 square gets walls: 16 columns, 5 blocks high, so at
                // most 80 blocks. Existing blocks stay unless one of the two state checks passes.
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    for (int y = 0; y <= 4; y++) {
                        BlockPos p = center.m_7918_(x, y, z);
                        if (m_9236_().m_8055_(p).m_60795_() || m_9236_().m_8055_(p).m_247087_())
                            m_9236_().m_7731_(p, Blocks.f_152589_.m_49966_(), 3);
                    }
                }
            }
        // Roof
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                // The roof at height 5 covers all 25 cells, just above the top wall row at 4, and
                // only fills air.
                BlockPos roof = center.m_7918_(x, 5, z);
                if (m_9236_().m_8055_(roof).m_60795_())
                    m_9236_().m_7731_(roof, Blocks.f_152589_.m_49966_(), 3);
            }
        // Block above the roof, and a Wither Skeleton inside the cage
        m_9236_().m_7731_(center.m_6630_(6), Blocks.f_152593_.m_49966_(), 3);
        WitherSkeleton ws =
            EntityType.f_20497_.m_20615_(m_9236_());
        // The skeleton spawns one block above the victim's block, in the middle of the 3x3
        // interior.
        if (ws != null) { ws.m_7678_(center.m_123341_()+0.5, center.m_123342_()+1, center.m_123343_()+0.5, 0,0);
            ws.m_21530_(); m_9236_().m_7967_(ws); }
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50, 0));
        // Damage is dealt per cage, so in phase 2 one victim can take 14 twice.
        victim.m_6469_(m_269291_().m_269425_(), phase == 1 ? 8f : 14f);
        sound(SoundEvents.f_12447_, 2.0f, 0.3f);
    }

    // ── Undead Burst ──────────────────────────────────────────────────────────
    private void startUnderground(LivingEntity target) {
        underground = true;
        ugTimer = phase == 1 ? 35 : 22;
        ugX = target.m_20185_(); ugY = target.m_20186_(); ugZ = target.m_20189_();
        // Dig a small hole where the boss stands
        destroySphere(m_20183_(), 2, false);
        sound(SoundEvents.f_11993_, 2.0f, 0.5f);
    }

    private void undergroundStrike(LivingEntity target) {
        destroySphere(m_20183_(), 3, false);
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(5))
            .forEach(e -> { if (e != this) {
                e.m_6469_(m_269291_().m_269333_(this), phase == 1 ? 28f : 40f);
                knockbackTarget(e, 3.5);
            }});
        sound(SoundEvents.f_12057_, 2.5f, 0.4f);
    }

    // ── Tombstone Rain ────────────────────────────────────────────────────────
    private void tombstoneRain(LivingEntity target) {
        int count = phase == 1 ? 6 : 10;
        for (int i = 0; i < count; i++) {
            double tx = target.m_20185_() + f_19796_.m_188583_() * 5;
            double tz = target.m_20189_() + f_19796_.m_188583_() * 5;
            // The cast truncates toward zero, so a negative Y rounds up rather than down.
            int groundY = (int) target.m_20186_();
            // Fill a column downward from 15 blocks above until a non-air block is hit
            for (int y = 15; y >= 0; y--) {
                BlockPos p = BlockPos.m_274561_(tx, groundY + y, tz);
                if (!m_9236_().m_8055_(p).m_60795_())  { break; }
                m_9236_().m_7731_(p, y > 5 ? Blocks.f_50652_.m_49966_() : Blocks.f_50079_.m_49966_(), 3);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50652_.m_49966_()),
                target.m_20185_(), target.m_20186_() + 16, target.m_20189_(), count * 4, 3, 0.5, 3, 0.05);
        sound(SoundEvents.f_12445_, 2.0f, 0.4f);
    }

    // ── Undead Wave — ring of zombies around the target ──────────────────────
    private void undeadWave(LivingEntity target) {
        int count = phase == 1 ? 5 : 8;
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI / count * i;
            BlockPos spawn = BlockPos.m_274561_(
                target.m_20185_() + Math.cos(angle) * 4,
                target.m_20186_() - 1,
                target.m_20189_() + Math.sin(angle) * 4);
            Zombie z = EntityType.f_20501_.m_20615_(m_9236_());
            if (z != null) {
                z.m_7678_(spawn.m_123341_()+0.5, spawn.m_123342_()+1, spawn.m_123343_()+0.5, 0, 0);
                z.m_21530_(); m_9236_().m_7967_(z);
            }
        }
        sound(SoundEvents.f_12598_, 2.0f, 0.3f);
    }

    // ── Death Blast ───────────────────────────────────────────────────────────
    private void deathBlast() {
        destroySphere(m_20183_(), 5, false);
        blastAll(8.0, 5.0);
        sound(SoundEvents.f_11894_, 3.0f, 0.5f);
    }

    private LivingEntity findNearbyPlayer() {
        return m_9236_().m_45976_(Player.class,
            m_20191_().m_82400_(20)).stream().findFirst().orElse(null);
    }

    @Override protected String getBossDisplayName() { return "Gravebound Warden"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 280.0)
            .m_22268_(Attributes.f_22281_, 12.0)
            .m_22268_(Attributes.f_22279_, 0.22)
            .m_22268_(Attributes.f_22284_, 6.0)
            .m_22268_(Attributes.f_22278_, 0.95) // knockback resist
            .m_22268_(Attributes.f_22277_, 35.0);
    }
}
