/*
 * Checks the mod's key-map compatibility. The first mixinsquared entrypoint in fabric.mod.json is
 * built by reflection and must cancel only the KeyMapping mixins of Cosmetica and yo_hooks. Two
 * scenarios then rebuild the key map and press a code that two mappings share. The shown class_304
 * MAP keeps one mapping per key, so these scenarios pass only when the mod's mixins change how the
 * map is filled and pressed.
 */
package taltanix.keycompat;

import static org.junit.jupiter.api.Assertions.*;

import cc.cosmetica.cosmetica.Keybinds;

import com.bawnorton.mixinsquared.api.MixinCanceller;
import com.google.gson.*;

import java.io.InputStreamReader;
import java.util.*;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class KeyCompatTest {

    // Cosmetica makes its Keybinds before the game first rebuilds the key map.
    private static final class_304 SNIPE = Keybinds.SNIPE;
    private static final class_3675.class_307 KEYSYM = class_3675.class_307.KEYSYM;

    @Test
    void cancellerEntrypointCancelsExactlyBothKeyMappingMixins() throws Exception {
        final JsonObject mod = new Gson().fromJson(
                new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")), JsonObject.class);
        // The entry must name a MixinCanceller with a public no-argument constructor, or the cast
        // or newInstance throws.
        final MixinCanceller canceller = (MixinCanceller) Class.forName(mod.getAsJsonObject("entrypoints")
                .getAsJsonArray("mixinsquared").get(0).getAsString()).getConstructor().newInstance();
        // Every call passes an empty target list, so the verdict can rest only on the mixin name,
        // which also labels a failing assertion.
        Map.of("cc.cosmetica.cosmetica.fabric.mixin.KeyMappingMixin", true,
                "com.yori3o.yo_hooks.mixin.KeyMappingMixin", true,
                "taltanix.keycompat.mixin.KeyMappingSnipeMixin", false,
                "taltanix.keycompat.mixin.YoHooksKeyMixin", false,
                "cc.cosmetica.cosmetica.fabric.mixin.KeyMappingMixinPlugin", false)
                .forEach((mixin, cancelled) -> assertEquals(cancelled, canceller.shouldCancel(List.of(), mixin), mixin));
    }

    @Test
    void snipeGoesIntoSpecialMapAndLeavesItsKeyToOthers() {
        // Code 86 is the one Keybinds.SNIPE uses, so drop and snipe compete for the same key.
        final class_304 drop = new class_304("key.drop", KEYSYM, 86, "key.categories.misc");
        class_304.method_1426();
        class_304.method_1416(KEYSYM.method_1447(86), true);
        assertSame(SNIPE, Keybinds.SPECIAL_MAP.get(KEYSYM.method_1447(86)));
        assertTrue(drop.method_1434());
        assertFalse(SNIPE.method_1434());
    }

    @Test
    void yoHooksMappingSharesItsKeyWithAVanillaOne() {
        final class_304 jump = new class_304("key.jump", KEYSYM, 32, "key.categories.misc");
        final class_304 grapple = new class_304("key.yo_hooks.grapple", KEYSYM, 32, "key.categories.misc");
        class_304.method_1426();
        // Without the mod, grapple is put last, so it alone would hold code 32 and jump would stay
        // up.
        class_304.method_1416(KEYSYM.method_1447(32), true);
        assertTrue(jump.method_1434() && grapple.method_1434());
    }
}
