// Stand-in for Minecraft's SharedConstants.
package net.minecraft;

public class SharedConstants {
    /** Drops what chat does not allow: control characters, the section sign and DEL. */
    public static String m_136190_(String text) {
        return text.replaceAll("[\\x00-\\x1F\\x7F§]", "");
    }
}
