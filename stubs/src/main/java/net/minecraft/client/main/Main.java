// Stand-in for the game's start: makes the named key mappings, rebuilds the key map, presses and prints them.
package net.minecraft.client.main;

import cc.cosmetica.cosmetica.Keybinds;

import java.util.*;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public class Main {

    /**
     * Arguments are name=code pairs here, while the game's Main parses launch options.
     */
    public static void main(String[] args) {
        final List<class_304> mappings = new ArrayList<>(List.of(Keybinds.SNIPE));
        final List<class_3675.class_306> keys = new ArrayList<>();
        for (String arg : args) {
            final String[] nameCode = arg.split("=");
            final int code = Integer.parseInt(nameCode[1]);
            mappings.add(new class_304(nameCode[0], class_3675.class_307.KEYSYM, code, "key.categories.misc"));
            keys.add(class_3675.class_307.KEYSYM.method_1447(code));
        }
        class_304.method_1426();
        keys.forEach(key -> class_304.method_1416(key, true));
        for (class_304 mapping : mappings) {
            System.out.println(mapping.method_1431() + (mapping.method_1434() ? " down" : " up")
                    + (Keybinds.SPECIAL_MAP.containsValue(mapping) ? " special" : ""));
        }
    }
}
