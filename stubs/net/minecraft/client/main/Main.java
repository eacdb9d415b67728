// Stand-in launcher for the game client: loads the mod as the Fabric loader does and feeds it the player's input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Path;
import java.util.Arrays;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    // The game shows feedback without its § formatting codes.
    private static final FabricClientCommandSource SOURCE =
            message -> System.out.println(message.getString().replaceAll("§.", ""));

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        int i = Arrays.asList(args).indexOf("--gameDir");
        start(Path.of(i < 0 ? "" : args[i + 1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            handle(line);
        }
    }

    /** Sets the game dir, calls the client entrypoints of fabric.mod.json and registers their commands. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.gameDir = gameDir;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
            JsonElement mod = JsonParser.parseReader(reader);
            for (JsonElement entry : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        // Fabric passes a real CommandBuildContext; registerers get null here.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(c -> c.register(DISPATCHER, null));
    }

    /** One line of the player's input: a /command, "tab /partial command", "attack NICK" or "chat TEXT". */
    public static void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tab" -> System.out.println(String.join(" ", DISPATCHER.suggest(rest.replaceFirst("^/", ""), SOURCE)));
            case "attack" -> {
                InteractionResult result = InteractionResult.PASS;
                Player target = new Player(new GameProfile(rest));
                for (AttackEntityCallback c : AttackEntityCallback.EVENT.listeners) {
                    if (result == InteractionResult.PASS) {
                        // The game passes the attacker, world and hit result; here they are null
                        // and the target is a Player holding only the typed name.
                        result = c.interact(null, null, InteractionHand.MAIN_HAND, target, null);
                    }
                }
                System.out.println(result);
            }
            case "chat" -> ClientReceiveMessageEvents.GAME.listeners
                    .forEach(l -> l.onReceiveGameMessage(Component.literal(rest), false));
            default -> {
                try {
                    // Unlike the game, an unknown command is not sent to the server; its error
                    // message is printed instead.
                    DISPATCHER.execute(line.replaceFirst("^/", ""), SOURCE);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}
