// Stand-in for Minecraft's KeyMapping: what the mod's mixins name, doing what the game does.
package net.minecraft;

import java.util.*;

public class class_304 {

    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, class_304> MAP = new HashMap<>();

    private final String name;
    private class_3675.class_306 field_1655;
    private boolean down;

    /**
     * The category argument is ignored here, while the game records it in its category sort order.
     */
    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.name = name;
        this.field_1655 = type.method_1447(keyCode);
        ALL.add(this);
        MAP.put(field_1655, this);
    }

    public static void method_1426() {
        MAP.clear();
        for (class_304 mapping : ALL) {
            MAP.put(mapping.field_1655, mapping);
        }
    }

    public static void method_1416(class_3675.class_306 key, boolean down) {
        final class_304 mapping = MAP.get(key);
        if (mapping != null) mapping.method_23481(down);
    }

    public String method_1431() {
        return name;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public boolean method_1434() {
        return down;
    }
}
