// Stand-in for Forge's LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;

public record LivingDeathEvent(Player getEntity) {}
