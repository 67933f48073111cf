// Stand-in for Minecraft's RenderSystem: GL state does nothing here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void disableDepthTest() {}

    public static void enableDepthTest() {}
}
