// Stand-in for Minecraft's GuiGraphics: records the text drawn.
package net.minecraft;

import java.util.*;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    public void drawString(class_2561 text) { drawn.add(text.getString()); }
}
