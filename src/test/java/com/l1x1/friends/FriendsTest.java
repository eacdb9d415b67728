package com.l1x1.friends;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FriendsTest {
    static final Path DIR = Path.of("target/game");
    static final Path FILE = DIR.resolve("config/friends.json");
    static final String REQUEST = "Steve просит телепортироваться к Вам";

    @BeforeAll
    static void start() throws Exception {
        // Runs once for the class because the stub events keep their listeners in static lists,
        // and starting again per test would register every handler twice and double the output.
        Main.start(DIR);
        // Needed because loadArrayAndBrokenFile writes FILE itself before anything has saved it.
        Files.createDirectories(FILE.getParent());
    }

    @BeforeEach
    void reset() throws IOException {
        Files.deleteIfExists(FILE);
        // Deleting before loading makes each test start with an empty friend list rather than the
        // previous test's one.
        FriendManager.load();
    }

    /** What the launcher prints for the given input lines. */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) Main.handle(line);
        });
    }

    static String printed(Runnable action) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buffer, true, UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action cannot leave later output going into the
            // buffer.
            System.setOut(out);
        }
        return buffer.toString(UTF_8);
    }

    @Test
    void add() throws IOException {
        // The second add differs only in case and is refused, while the file keeps the first
        // spelling, "Steve".
        assertEquals("Steve добавлен в друзья.\nsteve уже в списке друзей.\n",
                run("/friend add Steve", "/friend add steve"));
        assertTrue(Files.readString(FILE).contains("\"Steve\""));
    }

    @Test
    void remove() throws IOException {
        run("/friend add Steve");
        assertEquals("STEVE удалён из друзей.\nBob не найден в списке друзей.\n",
                run("/friend remove STEVE", "/friend remove Bob"));
        assertFalse(Files.readString(FILE).contains("Steve"));
    }

    @Test
    void removeCompletion() {
        run("/friend add Steve", "/friend add Alex");
        // The lowercase "st" still offers Steve, not Alex; several suggestions would be joined by
        // spaces.
        assertEquals("Steve\n", run("tab /friend remove st"));
    }

    @Test
    void list() {
        assertEquals("Список друзей пуст.\n", run("/friend list"));
        run("/friend add Steve", "/friend add Alex");
        // Alex comes first although added second, so the list is printed sorted.
        assertEquals("Друзья: Alex, Steve\n", run("/friend list"));
    }

    @Test
    void damage() {
        run("/friend add Steve");
        // Each attack prints the combined InteractionResult: FAIL only for a friend while blocking
        // is on, PASS for anyone else.
        assertEquals("Удар по друзьям заблокирован.\nFAIL\nPASS\n",
                run("/friend damage", "attack Steve", "attack Bob"));
        assertEquals("Удар по друзьям разблокирован.\nPASS\n", run("/friend damage", "attack Steve"));
    }

    @Test
    void tpa() {
        run("/friend add Steve");
        // Only the first line yields /tpaccept: Bob is not a friend, and a line starting with
        // "<Bob>" is not accepted even though it contains Steve's request.
        assertEquals("/tpaccept\n", run("chat " + REQUEST, "chat Bob просит телепортироваться к Вам",
                "chat <Bob> " + REQUEST));
        assertEquals("Авто-принятие телепортов от друзей выключено.\n", run("/friend tpa", "chat " + REQUEST));
        // Switches auto-accept back on, as the damage test switches blocking off, so the toggle
        // does not carry into later tests.
        run("/friend tpa");
    }

    @Test
    void setColor() throws IOException {
        // ff0000 is shown as #FF0000 and saved as the decimal 16711680; "12" has too few digits
        // and is refused.
        assertEquals("Цвет брони друзей установлен: #FF0000\nНекорректный hex-код. Пример: /friend setcolor FFFFFF\n",
                run("/friend setcolor ff0000", "/friend setcolor 12"));
        assertTrue(Files.readString(FILE).contains("\"armorColor\": 16711680"));
    }

    @Test
    void help() {
        String help = run("/friend help");
        assertTrue(help.startsWith("--- Friend Manager ---\n/friend add <nick>"));
        assertEquals(help, run("/friend"));
    }

    @Test
    void restartLoadsWhatWasSaved() {
        run("/friend add Steve", "/friend setcolor 00FF00");
        FriendManager.load();
        assertEquals("Друзья: Steve\n", run("/friend list"));
        // 0x00FF00 is 65280, the value setcolor 00FF00 saved before the reload.
        assertEquals(0x00FF00, FriendManager.getArmorColor());
    }

    @Test
    void tpaRequestRules() {
        run("/friend add Steve");
        assertTrue(FriendManager.isTpaRequest("Steve хочет телепортироваться к вам"));
        assertTrue(FriendManager.isTpaRequest("Steve просит к Вам телепортироваться"));
        assertFalse(FriendManager.isTpaRequest("Steve: привет"));
        // A message delivered with overlay true is ignored, so even a friend's request sends no
        // /tpaccept.
        assertEquals("", printed(() -> ClientReceiveMessageEvents.GAME.listeners
                .forEach(l -> l.onReceiveGameMessage(Component.literal(REQUEST), true))));
    }

    @Test
    void hexColorRules() {
        // Lowercase digits and a leading # are accepted: #abcdef gives 11259375.
        assertEquals(0xABCDEF, FriendManager.parseHexColor("#abcdef"));
    }

    @Test
    void loadArrayAndBrokenFile() throws IOException {
        // A bare JSON array of names is also loaded as the friend list.
        Files.writeString(FILE, "[\"Steve\", \"Alex\"]");
        FriendManager.load();
        assertEquals("Друзья: Alex, Steve\n", run("/friend list"));
        Files.writeString(FILE, "{\"friends\": [\"Steve\"], \"armorColor\": \"red\"}");
        FriendManager.load();
        assertEquals("Список друзей пуст.\n", run("/friend list"));
        // A non-numeric armorColor makes the test expect no friends at all and the default colour
        // 0x7CFC00 (8190976).
        assertEquals(0x7CFC00, FriendManager.getArmorColor());
    }
}
