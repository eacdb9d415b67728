// Stand-in for Fabric API's ClientReceiveMessageEvents: fired when the server sends a game message.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>();

    public interface Game {
        void onReceiveGameMessage(Component message, boolean overlay);
    }
}
