// Stand-in for Minecraft's EntityRenderer: extracts the state; drawing the model is the host's.
package net.minecraft;

public class class_897 {
    public void method_62354(class_1297 entity, class_10017 state, float partialTick) {
        class_243 pos = entity.method_30950(partialTick);
        state.field_53325 = pos.field_1352;
        state.field_53326 = pos.field_1351;
        state.field_53327 = pos.field_1350;
        state.field_53331 = (float) (entity.method_5836(partialTick).field_1351 - pos.field_1351);
        if (state instanceof class_10055 player) { player.field_53528 = entity.method_5628(); }
    }
    /**
     * Draws nothing, not even the name tag Minecraft's base renderer draws.
     */
    public void method_3936(class_10017 state, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
    }
}
