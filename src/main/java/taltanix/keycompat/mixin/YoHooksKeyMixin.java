/*
 * Keeps key mappings whose name starts with PREFIX in a private static map keyed by their bound
 * key, out of the shared map. Each new mapping registers itself after construction. method_1426
 * clears the private map at its head and sends those mappings' puts into it. After method_1416
 * runs for a key, the private mapping for that key gets the same boolean through method_23481.
 */
package taltanix.keycompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_304", remap = false, priority = 1500)
public abstract class YoHooksKeyMixin {

    private static final String PREFIX = "key.yo_hooks.";

    /**
     * Has no lock. It holds one mapping per key, so a later prefixed mapping on the same key
     * replaces the earlier one.
     */
    private static final Map<Object, class_304> taltanix$YO_MAP = new HashMap<>();

    @Shadow
    private class_3675.class_306 field_1655;

    private static boolean taltanix$isYo(final Object mapping) {
        // Non-mapping objects and null names count as not prefixed.
        if (!(mapping instanceof class_304 km)) return false;
        final String n = km.method_1431();
        return n != null && n.startsWith(PREFIX);
    }

    @Inject(method = "<init>(Ljava/lang/String;Lnet/minecraft/class_3675$class_307;ILjava/lang/String;)V",
            at = @At("TAIL"), require = 0)
    private void taltanix$yoRegister(final CallbackInfo ci) {
        if (taltanix$isYo(this)) {
            // The cast through Object is needed because the mixin class is not a class_304 at
            // compile time.
            taltanix$YO_MAP.put(this.field_1655, (class_304) (Object) this);
        }
    }

    @Inject(method = "method_1426", at = @At("HEAD"), require = 0)
    private static void taltanix$yoResetStart(final CallbackInfo ci) {
        taltanix$YO_MAP.clear();   // only ours — leaves vanilla/Cosmetica untouched
    }

    @WrapOperation(
            method = "method_1426",
            require = 0,
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Map;put(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"))
    private static Object taltanix$yoResetPut(final Map<Object, Object> map, final Object key,
            final Object mapping, final Operation<Object> original) {
        // Mappings named with PREFIX go only into taltanix$YO_MAP and never reach the shared map.
        if (taltanix$isYo(mapping)) {
            // Returns the previous private entry, so the caller still gets put's usual result.
            return taltanix$YO_MAP.put(key, (class_304) mapping);
        }
        return original.call(map, key, mapping);
    }

    @Inject(method = "method_1416", at = @At("TAIL"), require = 0)
    private static void taltanix$yoSet(final class_3675.class_306 key, final boolean value,
            final CallbackInfo ci) {
        final class_304 km = taltanix$YO_MAP.get(key);
        // Keys with no prefixed mapping are skipped. Because this runs at TAIL, method_1416's own
        // work for the key is already done.
        if (km != null) {
            km.method_23481(value);
        }
    }
}
