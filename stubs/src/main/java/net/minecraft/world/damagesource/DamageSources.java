/* Stand-in for the host: Minecraft's DamageSources, written from the mod's calls; not the real class. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** magic */
    public DamageSource m_269425_() { return new DamageSource(null); }
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(mob); }
    /** indirectMagic */
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(causing); }
    /** playerAttack */
    public DamageSource m_269075_(Player player) { return new DamageSource(player); }
}
