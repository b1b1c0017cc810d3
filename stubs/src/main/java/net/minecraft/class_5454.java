// Stand-in for Minecraft's TeleportTransition.
package net.minecraft;

public record class_5454(class_3218 newLevel, class_243 position, class_243 deltaMovement, float yRot, float xRot, class_9823 postTeleportTransition) {
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
