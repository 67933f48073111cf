// Stand-in for Forge's NetworkEvent.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** The sender is the sending player on the server, null on the client. */
    public record Context(ServerPlayer getSender) {}
}
