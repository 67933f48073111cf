// The host's part, a short example: loads the mod, starts a server on a new world with the local player and one
// other, then plays B, a name and Enter, opens the list with N and prints it, and prints the chat each player got.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

import org.lwjgl.glfw.GLFW;

public final class Example {
    public static void main(String[] args) throws Exception {
        Path game = Files.createTempDirectory("sharedwaypoints");
        ModLoader.load(Dist.CLIENT, game);
        MinecraftServer server = new MinecraftServer(game.resolve("saves/world"));
        ServerPlayer steve = server.join("Steve", true);
        ServerPlayer alex = server.join("Alex", false);
        Minecraft client = Minecraft.m_91087_();

        client.press(GLFW.GLFW_KEY_B);
        client.tick();
        client.type(" camp");
        client.press(GLFW.GLFW_KEY_ENTER);
        client.press(GLFW.GLFW_KEY_N);
        client.tick();
        System.out.println("List screen:");
        client.render().forEach(text -> System.out.printf("  %4.0f %4.0f  %s%n", text.x(), text.y(), text.text()));
        for (ServerPlayer player : new ServerPlayer[] {steve, alex}) {
            System.out.println(player.m_36316_().getName() + " got:");
            player.actionBar.forEach(message -> System.out.println("  [action bar] " + message.getString()));
            player.chat.forEach(message -> System.out.println("  [chat] " + message.getString()));
        }
    }
}
