// Stand-in for Minecraft's InputConstants: its key type (class_307) and key (class_306).
package net.minecraft;

public class class_3675 {

    public enum class_307 {
        /**
         * Only KEYSYM exists here, while the game also has SCANCODE and MOUSE.
         */
        KEYSYM;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {}
}
