/*
 * Client entry point that loads the saved friends and registers the /friend commands. It then
 * hooks two events that act on FriendManager's state: it cancels attacks on friends when damage
 * blocking is on, and it answers a friend's teleport request with tpaccept when auto-accept is on.
 */
package com.l1x1.friends;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

public class FriendsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Loading first fills the set before any command or event can read it.
        FriendManager.load();
        FriendCommands.register();

        // Атака по сущности: блокируем удар по другу
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof Player target) {
                String name = target.getGameProfile().name();
                if (FriendManager.isBlockDamage() && FriendManager.isFriend(name)) {
                    // FAIL cancels the attack, while PASS lets it proceed normally, so non-player
                    // targets are never blocked.
                    return InteractionResult.FAIL;
                }
            }
            return InteractionResult.PASS;
        });

        // Авто-принятие телепортов: если в чате пишут что друг просит телепорт
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            // Overlay messages shown above the hotbar are ignored; only chat lines are checked.
            if (overlay) return;
            if (!FriendManager.isAutoTpaAccept()) return;
            String text = message.getString();
            if (FriendManager.isTpaRequest(text)) {
                // sendCommand takes the command name without a leading slash.
                Minecraft.getInstance().getConnection().sendCommand("tpaccept");
            }
        });
    }
}
