/*
 * Registers the client-side /friend command tree and turns each subcommand into a call on
 * FriendManager, followed by a colour-coded chat reply. register must run during client
 * initialisation so the tree is added whenever Fabric fires its client command registration event.
 * The handlers hold no state of their own; they only read or change FriendManager's static fields.
 * Every handler returns 1 except setColor on bad input, which returns 0.
 */
package com.l1x1.friends;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public class FriendCommands {

    // Автокомплит для ника в remove
    private static final SuggestionProvider<FabricClientCommandSource> FRIEND_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.suggest(FriendManager.getFriends(), builder);

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Both add and remove take nick as word(), so a name is one unquoted token. Remove
            // also gets completions from FRIEND_SUGGESTIONS, which reads the live friend set while
            // the player types. The final executes on the root makes a bare /friend print help,
            // the same as /friend help.
            dispatcher.register(ClientCommands.literal("friend")
                    .then(ClientCommands.literal("add")
                            .then(ClientCommands.argument("nick", StringArgumentType.word())
                                                .executes(FriendCommands::add)))
                    .then(ClientCommands.literal("remove")
                            .then(ClientCommands.argument("nick", StringArgumentType.word())
                                    .suggests(FRIEND_SUGGESTIONS)
                                    .executes(FriendCommands::remove)))
                    // /friend list
                    .then(ClientCommands.literal("list")
                            .executes(FriendCommands::list))
                    // /friend damage — вкл/выкл блокировку удара по друзьям
                    .then(ClientCommands.literal("damage")
                            .executes(FriendCommands::toggleDamage))
                    // /friend tpa — вкл/выкл авто-принятие teleport request от друзей
                    .then(ClientCommands.literal("tpa")
                            .executes(FriendCommands::toggleTpa))
                    // /friend setcolor <hex> — задать цвет брони друзей
                    .then(ClientCommands.literal("setcolor")
                            .then(ClientCommands.argument("hex", StringArgumentType.word())
                                    .executes(FriendCommands::setColor)))
                    // /friend help — справка
                    .then(ClientCommands.literal("help")
                            .executes(FriendCommands::help))
                    // /friend без аргументов — тоже help
                    .executes(FriendCommands::help)
            );
        });
    }

    private static int add(CommandContext<FabricClientCommandSource> ctx) {
        String nick = StringArgumentType.getString(ctx, "nick");
        FabricClientCommandSource source = ctx.getSource();

        // FriendManager.add returns false when the name is already stored in any letter case,
        // because the set compares case-insensitively. With steve stored, /friend add Steve is
        // reported as already present and the stored spelling is kept.
        if (FriendManager.add(nick)) {
            source.sendFeedback(Component.literal("§a" + nick + " добавлен в друзья."));
        } else {
            source.sendFeedback(Component.literal("§e" + nick + " уже в списке друзей."));
        }
        return 1;
    }

    private static int remove(CommandContext<FabricClientCommandSource> ctx) {
        String nick = StringArgumentType.getString(ctx, "nick");
        FabricClientCommandSource source = ctx.getSource();

        // Removal also ignores case, so /friend remove STEVE drops a stored steve; the file is
        // rewritten only when something was actually removed.
        if (FriendManager.remove(nick)) {
            source.sendFeedback(Component.literal("§c" + nick + " удалён из друзей."));
        } else {
            source.sendFeedback(Component.literal("§e" + nick + " не найден в списке друзей."));
        }
        return 1;
    }

    private static int list(CommandContext<FabricClientCommandSource> ctx) {
        FabricClientCommandSource source = ctx.getSource();
        // The set is a TreeSet ordered case-insensitively, so the join lists names alphabetically
        // regardless of case, e.g. {bob, Alice} prints as Alice, bob.
        Set<String> friends = FriendManager.getFriends();

        if (friends.isEmpty()) {
            source.sendFeedback(Component.literal("§7Список друзей пуст."));
        } else {
            source.sendFeedback(Component.literal("§bДрузья: §f" + String.join(", ", friends)));
        }
        return 1;
    }

    private static int toggleDamage(CommandContext<FabricClientCommandSource> ctx) {
        // toggleBlockDamage flips the flag and returns the new value, which picks the message. The
        // flag is not written by save, so it is back to off after a restart.
        boolean enabled = FriendManager.toggleBlockDamage();
        ctx.getSource().sendFeedback(Component.literal(
                enabled ? "§aУдар по друзьям заблокирован."
                        : "§cУдар по друзьям разблокирован."
        ));
        return 1;
    }

    private static int toggleTpa(CommandContext<FabricClientCommandSource> ctx) {
        // Same pattern as toggleDamage; this flag starts on at every launch and is likewise not
        // saved.
        boolean enabled = FriendManager.toggleAutoTpaAccept();
        ctx.getSource().sendFeedback(Component.literal(
                enabled ? "§aАвто-принятие телепортов от друзей включено."
                        : "§cАвто-принятие телепортов от друзей выключено."
        ));
        return 1;
    }

    private static int setColor(CommandContext<FabricClientCommandSource> ctx) {
        String hex = StringArgumentType.getString(ctx, "hex");
        // parseHexColor returns -1 for anything other than six hex digits with an optional leading
        // #. Valid colours lie between 0 and 0xFFFFFF, so a negative result can only mean bad
        // input.
        int color = FriendManager.parseHexColor(hex);

        FabricClientCommandSource source = ctx.getSource();
        if (color < 0) {
            source.sendFeedback(Component.literal("§cНекорректный hex-код. Пример: /friend setcolor FFFFFF"));
            // Returning 0 here leaves the stored colour unchanged.
            return 0;
        }

        // setArmorColor saves at once, so unlike the two toggles the colour survives a restart.
        FriendManager.setArmorColor(color);
        // The echo is the typed text upper-cased with any # removed, not reformatted from the int;
        // e.g. 7cfc00 is shown as #7CFC00.
        source.sendFeedback(Component.literal("§aЦвет брони друзей установлен: §f#"
                + hex.toUpperCase().replace("#", "")));
        return 1;
    }

    private static int help(CommandContext<FabricClientCommandSource> ctx) {
        FabricClientCommandSource source = ctx.getSource();
        source.sendFeedback(Component.literal("§6--- Friend Manager ---"));
        source.sendFeedback(Component.literal("§e/friend add <nick> §7- добавить друга"));
        source.sendFeedback(Component.literal("§e/friend remove <nick> §7- удалить друга"));
        source.sendFeedback(Component.literal("§e/friend list §7- список друзей"));
        source.sendFeedback(Component.literal("§e/friend damage §7- вкл/выкл блокировку удара по другу"));
        source.sendFeedback(Component.literal("§e/friend tpa §7- вкл/выкл авто-tpaccept от друзей"));
        source.sendFeedback(Component.literal("§e/friend setcolor <hex> §7- задать свой цвет брони"));
        source.sendFeedback(Component.literal("§e/friend help §7- эта справка"));
        return 1;
    }
}
