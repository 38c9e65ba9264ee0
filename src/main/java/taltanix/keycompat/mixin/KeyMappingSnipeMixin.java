/*
 * Wraps each Map.put inside the target's method_1426 so that the mapping held in the external
 * SNIPE field is stored in that class's SPECIAL_MAP, not in the map being filled.
 * CosmeticaKeys.specialMapFor decides the route, and a null result falls back to the original put,
 * so other mappings are unaffected.
 */
package taltanix.keycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import taltanix.keycompat.CosmeticaKeys;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "net.minecraft.class_304", remap = false, priority = 1500)
public abstract class KeyMappingSnipeMixin {

    @WrapOperation(
            method = "method_1426",
            require = 0,
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Map;put(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"))
    private static Object taltanix$routeCosmeticaSnipe(final Map<Object, Object> map, final Object key,
            final Object mapping, final Operation<Object> original) {
        // Cosmetica's snipe mapping goes into its own SPECIAL_MAP instead of the shared one.
        final Map<Object, Object> special = CosmeticaKeys.specialMapFor(mapping);
        // Either branch returns the previous value from the map that took the entry, as put itself
        // would.
        return special != null ? special.put(key, mapping) : original.call(map, key, mapping);
    }
}
