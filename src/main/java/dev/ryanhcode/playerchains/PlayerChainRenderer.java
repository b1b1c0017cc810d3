/*
 * Draws each of a player's chain links as a sagging ribbon of two crossed strips, from that
 * player's render state to the linked player's center. renderConnections resolves every id from
 * getConnections in the level and calls renderLeash inside its own pose push and pop. renderLeash
 * works out the start offset, the light at both ends and the sideways offset of the ribbon, then
 * emits two passes of 25 vertex pairs through addVertexPair, which places each pair along a curve
 * and shades it.
 */
package dev.ryanhcode.playerchains;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_765;

import org.joml.Matrix4f;

public class PlayerChainRenderer {

    public static void renderConnections(final class_4587 stack, final class_10055 player, final ChainComponent chainComponent) {
        // pt is the partial tick, used to interpolate the linked player's position between ticks.
        float pt = class_310.method_1551().method_61966().method_60637(false);
        class_4597.class_4598 bufferSource = class_310.method_1551().method_22940().method_23000();


        class_638 level = class_310.method_1551().field_1687;
        for (final UUID uuid : chainComponent.getConnections()) {
            class_1657 other = level.method_18470(uuid);

            if (other == null) {
                continue;
            }

            // Each link gets its own push and pop, so the 0.001 nudge never carries over to the
            // next chain.
            stack.method_22903();
            // nudge one of each overlapping pair of chains to avoid z-fighting
            if (other.method_5628() < player.field_53528) {
                stack.method_22904(0, 0.001, 0);
            }
            renderLeash(player, pt, stack, bufferSource, other);
            stack.method_22909();
        }
    }

    private static void renderLeash(final class_10055 entity, final float pt, final class_4587 poseStack, final class_4597 multiBufferSource, final class_1297 holder) {
        poseStack.method_22903();
        // Uses the same center offset as ChainComponent.getCenter, but on the interpolated
        // position, so the far end moves smoothly between ticks.
        class_243 holderCenter = holder.method_30950(pt).method_1031(0, holder.method_5829().method_17940() / 2, 0);

        class_243 footPos = new class_243(0, holder.method_5829().method_17940() / 2, 0);

        // Converts field_53446 from degrees to radians (0.017453292 is pi / 180) and adds a
        // quarter turn before rotating footPos in the horizontal plane.
        double angle = entity.field_53446 * 0.017453292F + Math.PI / 2;
        class_243 rotatedFoot = new class_243(
                Math.cos(angle) * footPos.field_1350 + Math.sin(angle) * footPos.field_1352,
                footPos.field_1351,
                Math.sin(angle) * footPos.field_1350 - Math.cos(angle) * footPos.field_1352
        );

        double startX = entity.field_53325 + rotatedFoot.field_1352;
        double startY = entity.field_53326 + footPos.field_1351;

        double startZ = entity.field_53327 + rotatedFoot.field_1350;


        // Moves the pose to the start point, so the vertices below are given relative to it as
        // fractions of the deltas.
        poseStack.method_22904(rotatedFoot.field_1352, footPos.field_1351, rotatedFoot.field_1350);

        float deltaX = (float)(holderCenter.field_1352 - startX);
        float deltaY = (float)(holderCenter.field_1351 - startY);
        float deltaZ = (float)(holderCenter.field_1350 - startZ);


        float width = 0.025F;
        class_4588 vertexConsumer = multiBufferSource.getBuffer(class_1921.method_23587());
        Matrix4f matrix4f = poseStack.method_23760().method_23761();
        // xOffset and zOffset make up the vector (-deltaZ, deltaX) scaled by offsetScale; it is
        // perpendicular to the horizontal run, so the ribbon's width lies sideways to the chain.
        float offsetScale = class_3532.method_48119(deltaX * deltaX + deltaZ * deltaZ) * width / 2.0F;
        float xOffset = deltaZ * offsetScale;
        float zOffset = deltaX * offsetScale;
        class_2338 blockPos = class_2338.method_49638(new class_243(entity.field_53325, entity.field_53326 + entity.field_53331, entity.field_53327));
        class_2338 blockPos2 = class_2338.method_49638(holder.method_5836(pt));
        // Light is sampled at both ends and blended per segment, so a chain that runs from shadow
        // into light brightens gradually.
        int blockLightStart = holder.method_37908().method_8314(class_1944.field_9282, blockPos);
        int blockLightEnd = holder.method_37908().method_8314(class_1944.field_9282, blockPos2);
        int skyLightStart = holder.method_37908().method_8314(class_1944.field_9284, blockPos);
        int skyLightEnd = holder.method_37908().method_8314(class_1944.field_9284, blockPos2);

        // addVertexPair divides by a fixed 24, so changing segments here also needs that divisor
        // changed, or the strip stops short of the holder or overshoots it.
        int segments = 24;
        // Forward pass with seamOffset equal to width: each pair runs from (x - xOffset, y +
        // width) to (x + xOffset, y).
        for (int segment = 0; segment <= segments; segment++) {
            addVertexPair(
                    vertexConsumer, matrix4f, deltaX, deltaY, deltaZ, blockLightStart, blockLightEnd, skyLightStart, skyLightEnd, width, width, xOffset, zOffset, segment, false
            );
        }
        // Reverse pass with seamOffset 0 gives (x - xOffset, y) to (x + xOffset, y + width), the
        // opposite diagonal, so the two strips cross in an X and the chain shows thickness from
        // every side.
        for (int segment = segments; segment >= 0; segment--) {
            addVertexPair(
                    vertexConsumer, matrix4f, deltaX, deltaY, deltaZ, blockLightStart, blockLightEnd, skyLightStart, skyLightEnd, width, 0.0F, xOffset, zOffset, segment, true
            );
        }

        poseStack.method_22909();
    }

    private static void addVertexPair(
            final class_4588 vertexConsumer,
            final Matrix4f matrix4f,
            final float deltaX,
            final float deltaY,
            final float deltaZ,
            final int blockLightStart,
            final int blockLightEnd,
            final int skyLightStart,
            final int skyLightEnd,
            final float renderSize,
            final float seamOffset,
            final float xOffset,
            final float zOffset,
            final int segment,
            final boolean reverse
    ) {
        // fraction runs from 0 at the start to 1 at the holder; segment 12 gives 0.5.
        float fraction = (float)segment / 24;
        int blockLight = (int)class_3532.method_16439(fraction, blockLightStart, blockLightEnd);
        int skyLight = (int)class_3532.method_16439(fraction, skyLightStart, skyLightEnd);
        // Light for each pair comes from method_16439 of fraction between the start and end
        // levels, cast to int before packing.
        int packedLight = class_765.method_23687(blockLight, skyLight);
        // alternate segment shading
        float shade = segment % 2 == (reverse ? 1 : 0) ? 0.7F : 1.0F;
        // The reverse pass flips which parity gets 0.7, so the two strips darken opposite
        // segments; the base colour is then scaled by shade.
        float red = 0.5F * shade;
        float green = 0.4F * shade;
        float blue = 0.3F * shade;
        // x and z move linearly with fraction, while y follows the curve below: for deltaY = -2 at
        // fraction 0.5 it gives -2 - (-2) * 0.25 = -1.5, under the straight-line -1, and for
        // deltaY = 2 it gives 0.5 instead of 1, so both branches hang below the straight line and
        // still meet it at 0 and at deltaY.
        float x = deltaX * fraction;
        // sag the rope downwards along its length
        float y = deltaY > 0.0F ? deltaY * fraction * fraction : deltaY - deltaY * (1.0F - fraction) * (1.0F - fraction);
        float z = deltaZ * fraction;
        vertexConsumer.method_22918(matrix4f, x - xOffset, y + seamOffset, z + zOffset).method_22915(red, green, blue, 1.0F).method_60803(packedLight);
        vertexConsumer.method_22918(matrix4f, x + xOffset, y + renderSize - seamOffset, z - zOffset).method_22915(red, green, blue, 1.0F).method_60803(packedLight);
    }
}
