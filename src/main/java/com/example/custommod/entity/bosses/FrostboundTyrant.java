/*
 * Runs a slow boss on ChaosBoss from m_8024_. Each call does a ground-conversion pass on its own
 * cooldown, a small periodic heal once buildFortress has set inFortress, and a rush mode. While
 * rushing, the call steers toward a stored point and skips everything else. Otherwise, with a
 * target, four ability cooldowns count down, and buildFortress, iceSpikes, startRush and
 * absoluteZero edit blocks around the boss or the target. startRush writes rushing, rushTimer, rtX
 * and rtZ, which m_8024_ then reads each call.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

// Slow, heavily armored boss that reshapes the ground around it.
//   Glacier Fortress : builds an ice shell around itself and regenerates afterwards
//   Ice Spikes       : ring of ice pillars around the target
//   Frozen Rush      : slides at the target's last position
//   Absolute Zero    : turns a wide area of ground to ice
//   Passive: converts the ground beneath it
public class FrostboundTyrant extends ChaosBoss {
    /**
     * Each counter is decremented once per call it is reached, and its ability fires when the
     * value seen is zero or below.
     */
    private int fortressCd, spikesCd, rushCd, absoluteCd, iceDrainCd, iceRainCd;
    private boolean inFortress = false;
    /**
     * The first heal comes 21 calls after inFortress becomes true. Later heals come every 11
     * calls, since the counter is reset to 10 and then post-decremented.
     */
    private int fortressHealCd = 20;
    private boolean rushing = false;
    private int rushTimer = 0;
    /**
     * These hold the target's horizontal position captured by startRush; the rush aims there even
     * if the target moves.
     */
    private double rtX, rtZ;

    public FrostboundTyrant(EntityType<? extends ChaosBoss> t, Level l) {
        super(t, l);
        this.fortressCd  = 280;
        this.spikesCd    = 100;
        this.rushCd      = 140;
        this.absoluteCd  = 350;
        this.iceDrainCd  = 40;
        this.iceRainCd   = 200;
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Freeze ground beneath feet
        if (iceDrainCd-- <= 0) {
            iceDrainCd = phase == 1 ? 40 : 22;
            // The pass covers a disc at Y-1. The x*x+z*z test drops the square's corners: for r=5,
            // (3,4) at exactly 25 is kept and (4,4) at 32 is skipped. Only blocks matching
            // f_50440_ are replaced.
            int r = phase == 1 ? 5 : 8;
            BlockPos center = m_20183_();
            for (int x=-r; x<=r; x++)
            for (int z=-r; z<=r; z++) {
                if (x*x+z*z > r*r) continue;
                BlockPos p = center.m_7918_(x, -1, z);
                if (m_9236_().m_8055_(p).m_60713_(Blocks.f_50440_))
                    m_9236_().m_7731_(p, Blocks.f_50127_.m_49966_(), 3);
            }
        }

        // Fortress — tick regen inside
        if (inFortress && fortressHealCd-- <= 0) {
            fortressHealCd = 10;
            m_5634_(0.5f); // slow regen when in fortress
        }

        // Rushing overrides normal AI
        if (rushing) {
            rushTimer--;
            // The direction is recomputed each call at speed 2.8, so after passing the point the
            // boss turns back toward it. The len > 0 check avoids dividing by zero when it is
            // exactly on the point.
            double dx = rtX - m_20185_(), dz = rtZ - m_20189_();
            double len = Math.sqrt(dx*dx+dz*dz);
            if (len > 0) m_20334_(dx/len*2.8, 0.05, dz/len*2.8);
            if (rushTimer <= 0) rushing = false;
            // Returning here freezes every ability cooldown for the rush's 25 calls; the ground
            // pass and heal above still run.
            return;
        }

        if (target == null) return;

        if (fortressCd-- <= 0) { buildFortress(); fortressCd = 300; }
        if (spikesCd-- <= 0)   { iceSpikes(target); spikesCd = 100; }
        // rushCd-- is evaluated first, so the counter keeps falling while the target is 20 or more
        // away. The rush starts on the first call the distance drops below 20.
        if (rushCd-- <= 0 && m_20270_(target) < 20) { startRush(target); rushCd = 140; }
        if (absoluteCd-- <= 0) { absoluteZero(); absoluteCd = 350; }
    }

    private void buildFortress() {
        BlockPos c = m_20183_();
        for (int x=-3; x<=3; x++)
        for (int y=0;  y<=5; y++)
        for (int z=-3; z<=3; z++) {
            // This keeps the outer x/z ring plus the full y=0 floor and y=5 roof of a 7x7x6 box,
            // leaving a 5x5x4 hollow. The floor includes the boss's own block position. Only cells
            // passing m_60795_ or m_247087_ are replaced, so solid blocks stay.
            if (Math.abs(x)==3||Math.abs(z)==3||y==5||y==0) {
                BlockPos p = c.m_7918_(x,y,z);
                if (m_9236_().m_8055_(p).m_60795_()||m_9236_().m_8055_(p).m_247087_())
                    m_9236_().m_7731_(p, Blocks.f_50354_.m_49966_(), 3);
            }
        }
        inFortress = true;
        sound(SoundEvents.f_11986_, 2f, 0.4f);
    }

    private void iceSpikes(LivingEntity target) {
        int count = phase==1 ? 8 : 12;
        for (int i=0; i<count; i++) {
            // Points sit on a radius-4 circle around the target, 45 degrees apart for 8 or 30 for
            // 12. Each stacks up to three blocks starting one below the target's Y, filling only
            // cells that pass m_60795_.
            double a = (Math.PI*2/count)*i;
            BlockPos base = BlockPos.m_274561_(
                    target.m_20185_()+Math.cos(a)*4,
                    target.m_20186_()-1,
                    target.m_20189_()+Math.sin(a)*4);
            for (int y=0; y<3; y++)
                if (m_9236_().m_8055_(base.m_6630_(y)).m_60795_())
                    m_9236_().m_7731_(base.m_6630_(y), Blocks.f_50568_.m_49966_(), 3);
        }
        sound(SoundEvents.f_144205_, 2f, 0.5f);
    }

    private void startRush(LivingEntity target) {
        // 25 equals the number of steering calls m_8024_ makes before clearing rushing.
        rushing=true; rushTimer=25;
        rtX=target.m_20185_(); rtZ=target.m_20189_();
        sound(SoundEvents.f_144202_, 2f, 0.4f);
    }

    private void absoluteZero() {
        BlockPos c = m_20183_();
        int r = phase==1 ? 10 : 15;
        for (int x=-r; x<=r; x++)
        for (int z=-r; z<=r; z++) {
            if (x*x+z*z>r*r) continue;
            BlockPos p = c.m_7918_(x,-1,z);
            // Unlike the ice drain, this replaces any block in the radius-10 or radius-15 disc
            // except f_50752_ and cells passing m_60795_, whatever the ground type.
            if (!m_9236_().m_8055_(p).m_60713_(Blocks.f_50752_) && !m_9236_().m_8055_(p).m_60795_())
                m_9236_().m_7731_(p, Blocks.f_50568_.m_49966_(), 3);
        }
        sound(SoundEvents.f_12590_, 2.5f, 0.3f);
    }

    @Override protected String getBossDisplayName() { return "Frostbound Tyrant"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 450.0)
                .m_22268_(Attributes.f_22281_, 13.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22284_, 8.0);
    }
}
