/* Stand-in for the host: Minecraft's DefaultAttributes, written from the mod's calls; not the real class. */
/* Vanilla mobs get plain monster defaults; Forge's EntityAttributeCreationEvent adds to the same map. */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        for (EntityType<? extends LivingEntity> mob : List.of(EntityType.f_20479_, EntityType.f_20495_,
                EntityType.f_20497_, EntityType.f_20501_, EntityType.f_20509_, EntityType.f_20524_,
                EntityType.f_20554_, EntityType.f_20566_))
            SUPPLIERS.put(mob, Monster.m_33035_().m_22265_());
    }

    /** getSupplier */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }
}
