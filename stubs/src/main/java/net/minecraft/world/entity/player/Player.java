/* Stand-in for the host: Minecraft's Player, written from the mod's calls; not the real class. */
/* As in the game, its client moves it: a change the server makes to its motion reaches it only when f_19864_
   (hurtMarked) sends the motion, as a fresh hit does; else it keeps moving as it was. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private Vec3 clientMotion = Vec3.f_82478_;

    public Player(Level level) { super(EntityType.f_20532_, level); }

    @Override
    public void m_8119_() {
        if (!f_19864_) m_20256_(clientMotion);
        f_19864_ = false;
        super.m_8119_();
        clientMotion = m_20184_();
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }
}
