// The host's part for the example: through the launcher it starts the stand-in server with the
// local client (Steve) and other players, drives each job and prints what the mod's code produced.
import dev.ryanhcode.playerchains.*;
import dev.ryanhcode.playerchains.client.PlayerChainsClient;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Example {
    /**
     * One shared server holds every player. The client joins it as Steve on construction, and
     * every helper looks players up on it.
     */
    static MinecraftServer server = new MinecraftServer();
    static class_310 client = new class_310(server, "Steve");

    static class_3222 player(String name) {
        return server.method_3760().method_14566(name);
    }

    static String where(String name) {
        return name + " at " + player(name).method_19538() + " in " + player(name).method_51469().name;
    }

    /**
     * Each linked id is turned into a name through the server's player list, and the names are
     * sorted so the output doesn't depend on set order. Steve linked to Alex prints [Alex].
     */
    static String chains(class_1657 player) {
        return PlayerChainsComponents.CHAIN.get(player).getConnections().stream().map(id -> server.method_3760().method_14602(id).method_7334().getName()).sorted().collect(Collectors.joining(",", "[", "]"));
    }

    /**
     * Puts the player at x 0 and sets the ground flag directly; the pull and jump checks below
     * depend on both.
     */
    static void move(String name, double y, double z, boolean onGround) {
        player(name).method_5814(0, y, z);
        player(name).onGround = onGround;
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    public static void main(String[] args) {
        server.join("Alex");
        server.join("Sam");
        class_1928 rules = server.method_3767();
        System.out.println("Rules: chainLength " + rules.method_20746(PlayerChains.CHAIN_LENGTH).get() + ", respawnToChain " + rules.method_8355(PlayerChains.RESPAWN_TO_CHAIN) + ", respawnCooldownSeconds " + rules.method_8356(PlayerChains.RESPAWN_COOLDOWN_SECONDS));
        System.out.println("Payload types " + PayloadTypeRegistry.playS2C().codecs().keySet() + ", client receivers " + ClientPlayNetworking.receivers().keySet());

        // Links are two-way, so this builds Steve–Alex–Sam. The Nobody command fails because no
        // such player is online.
        server.execute("chain Steve Alex");
        server.execute("chain Alex Sam");
        server.execute("chain Steve Nobody");
        System.out.println("Linked: Steve " + chains(player("Steve")) + ", Alex " + chains(player("Alex")) + ", on the client Steve " + chains(client.field_1724));
        // With Alex dead, firstAlive from Steve passes over Alex to Sam. The tick then sends the
        // result to the client.
        player("Alex").method_6078(new class_1282());
        server.tick();
        System.out.println("Alex dead: Steve's first alive is " + PlayerChainsComponents.CHAIN.get(player("Steve")).firstAlive().method_7334().getName() + ", on the client Steve " + chains(client.field_1724));
        // Writes Steve's component into a fresh compound so the sizes of its two saved lists can
        // be printed.
        class_11362 saved = new class_11362(new class_2487());
        PlayerChainsComponents.CHAIN.get(player("Steve")).writeData(saved);
        System.out.println("Saved data of Steve: Chains " + saved.tag.method_10562("Chains").get().method_10541().size() + ", TemporaryChains " + saved.tag.method_10562("TemporaryChains").get().method_10541().size());
        // After the respawn, a tick lets the component drop the bridge made while Alex was dead.
        server.method_3760().method_14556(player("Alex"), false, class_1297.class_5529.field_26998);
        server.tick();
        server.execute("unchain Alex Sam");
        System.out.println("Alex respawned, Alex and Sam unlinked: Steve " + chains(player("Steve")) + ", Alex " + chains(player("Alex")) + ", Sam " + chains(player("Sam")));

        // Alex is 6 away, 2.5 past the default length of 3.5, and Steve is in the air, so the
        // client tick pulls Steve toward Alex.
        move("Steve", 0, 0, false);
        move("Alex", 0, 6, true);
        client.tick();
        System.out.println("Pull: Alex moved 6 away, Steve's motion " + class_243.field_1353 + " -> " + client.field_1724.method_18798());
        client.field_1724.method_18799(class_243.field_1353);
        move("Steve", 0, 0, true);
        // Here the distance is only 0.05 past the length, and both players are on the ground.
        move("Alex", 0, 3.55, true);
        client.tick();
        System.out.println("Pull of 0.005 on the ground: Steve's motion " + client.field_1724.method_18798());

        // If Steve is still listed after 100 ticks of hanging 10 up, he was not removed for
        // flying.
        move("Steve", 10, 0, false);
        ticks(100);
        System.out.println("100 ticks in the air: Steve still online " + server.method_3760().method_14571().contains(player("Steve")));

        move("Alex", 5, 0, true);
        // Each ground state gets three ticks: key up, pressed, then still held. Motion is reset
        // each time, so only a new jump shows.
        for (boolean onGround : new boolean[] {true, false}) {
            move("Steve", 0, 0, onGround);
            for (boolean jump : new boolean[] {false, true, true}) {
                client.field_1724.method_18799(class_243.field_1353);
                client.field_1724.field_3913.field_54155 = new class_10185(jump);
                client.tick();
                System.out.println("Steve 5 below Alex, on ground " + onGround + ", jump key " + jump + ": jumped " + (client.field_1724.method_18798().field_1351 >= 0.42));
            }
        }

        // The test expects 200 vertices in this buffer for a single link.
        client.render();
        System.out.println("Frame: " + client.method_22940().method_23000().getBuffer(class_1921.method_23587()).vertices.size() + " chain vertices for one link");

        // A valid value is pushed to every client; "abc" is rejected and the length stays 5.
        server.execute("gamerule chainLength 5");
        server.execute("gamerule chainLength abc");
        System.out.println("Client chain length " + PlayerChainsClient.length + ", Sam was sent " + player("Sam").field_13987.sent);
        System.out.println("Kim joins and is sent " + server.join("Kim").field_13987.sent);

        // Steve, linked to Alex, should wait in the portal while the unlinked Sam crosses, and
        // should cross once Alex is in too.
        class_9797 portal = (level, entity) -> 3;
        player("Steve").field_51994 = new class_9787(portal);
        player("Sam").field_51994 = new class_9787(portal);
        ticks(5);
        System.out.println("Portal: Steve waits for Alex in " + player("Steve").method_51469().name + ", unlinked Sam went to " + player("Sam").method_51469().name);
        player("Alex").field_51994 = new class_9787(portal);
        ticks(5);
        System.out.println("Both in long enough: " + where("Steve") + ", " + where("Alex"));

        // In each round, a press during the cooldown doesn't respawn Steve. After the 100 ticks, a
        // second press puts him at Alex when the rule is true and at the spawn when it is false.
        for (String respawnToChain : new String[] {"true", "false"}) {
            server.execute("gamerule respawnToChain " + respawnToChain);
            player("Steve").method_6078(new class_1282());
            client.tick();
            System.out.print("Steve died: " + client.render().drawn);
            client.screen.buttons().get(0).press();
            ticks(100);
            System.out.println(", respawn pressed: Steve alive " + player("Steve").method_5805() + "; 100 ticks later " + client.render().drawn);
            client.screen.buttons().get(0).press();
            System.out.println("Respawned with respawnToChain " + respawnToChain + ": " + where("Steve") + ", " + where("Alex"));
        }
        // With the rule off, Alex is brought to Steve a tick after the respawn.
        server.tick();
        System.out.println("A tick later: " + where("Alex"));
    }
}
