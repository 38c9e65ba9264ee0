// Stand-in for Cosmetica's Keybinds: the two fields the mod reads by reflection.
package cc.cosmetica.cosmetica;

import java.util.*;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public class Keybinds {

    public static final class_304 SNIPE =
            new class_304("key.cosmetica.snipe", class_3675.class_307.KEYSYM, 86, "key.categories.cosmetica");
    public static final Map<class_3675.class_306, class_304> SPECIAL_MAP = new HashMap<>();
}
