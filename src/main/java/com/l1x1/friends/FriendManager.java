/*
 * Keeps the friend list, the armour colour and two session toggles in static fields, and persists
 * the list and colour to friends.json in the Fabric config directory. load fills the set and
 * colour from that file, while add, remove and setArmorColor rewrite the whole file after each
 * change. Names are matched case-insensitively throughout. isTpaRequest builds regular expressions
 * from the stored names to recognise teleport requests in chat text.
 */
package com.l1x1.friends;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

public class FriendManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    // Стандартный конфиг-путь Fabric: <instance>/config/friends.json — переживает выключение/включение игры
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("friends.json");

    // Цвет брони по умолчанию: зелёный
    private static final int DEFAULT_COLOR = 0x7CFC00;

    /**
     * Case-insensitive ordering makes the set treat Steve and steve as one entry, keeping
     * whichever spelling was added first.
     */
    private static Set<String> friends = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private static boolean blockDamage = false;
    private static boolean autoTpaAccept = true;
    private static int armorColor = DEFAULT_COLOR;

    public static void load() {
        // Resets to an empty list and the default colour first, so a missing file leaves defaults
        // rather than earlier contents; the two toggles are not touched by load.
        friends = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        armorColor = DEFAULT_COLOR;

        if (!Files.exists(FILE)) return;

        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // Two layouts are accepted. A bare JSON array of names leaves the colour at its
            // default. An object may carry a friends array and an armorColor number, and either
            // key may be absent.
            if (root.isJsonArray()) {
                JsonArray arr = root.getAsJsonArray();
                for (JsonElement el : arr) friends.add(el.getAsString());
                return;
            }
            if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                if (obj.has("friends") && obj.get("friends").isJsonArray()) {
                    for (JsonElement el : obj.getAsJsonArray("friends")) {
                        friends.add(el.getAsString());
                    }
                }
                if (obj.has("armorColor")) {
                    armorColor = obj.get("armorColor").getAsInt();
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // An I/O or JSON error, such as an array or object element in place of a name,
            // discards everything read so far, because names added before the failure would
            // otherwise remain.
            friends = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            armorColor = DEFAULT_COLOR;
        }
    }

    /**
     * Always writes the object layout, pretty-printed, replacing the whole file. Failures are only
     * printed, so the in-memory change stays even when the write fails.
     */
    public static void save() {
        try {
            // Creates the config directory if it is absent, because newBufferedWriter does not
            // create parent directories.
            Files.createDirectories(FILE.getParent());
            JsonObject obj = new JsonObject();
            JsonArray arr = new JsonArray();
            for (String f : friends) arr.add(f);
            obj.add("friends", arr);
            obj.addProperty("armorColor", armorColor);
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(obj, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean add(String nick) {
        boolean added = friends.add(nick);
        if (added) save();
        return added;
    }

    public static boolean remove(String nick) {
        // removeIf with equalsIgnoreCase drops the stored spelling whatever case nick uses.
        boolean removed = friends.removeIf(f -> f.equalsIgnoreCase(nick));
        if (removed) save();
        return removed;
    }

    public static boolean isFriend(String nick) {
        // A null name is never a friend; otherwise a linear scan compares names ignoring case.
        if (nick == null) return false;
        return friends.stream().anyMatch(f -> f.equalsIgnoreCase(nick));
    }

    /**
     * In each template, {nick} is replaced by a quoted name. The ^ anchor means the name must open
     * the message, and the word boundary after it stops Bob from matching a message starting with
     * Bobby. The [Вв] class is needed because CASE_INSENSITIVE without UNICODE_CASE folds only
     * ASCII letters, so Cyrillic case is not ignored.
     */
    private static final String[] TPA_REQUEST_PATTERNS = {
        "^{nick}\\b\\s*(просит|хочет)\\s+телепортироваться\\s+к\\s+[Вв]ам",
        "^{nick}\\b\\s*(просит|хочет)\\s+к\\s+[Вв]ам\\s+телепортироваться"
    };

    public static boolean isTpaRequest(String text) {
        if (text == null || text.isEmpty()) return false;
        for (String friend : friends) {
            // Quoting makes characters in a name, such as . or +, match literally instead of
            // acting as regex syntax.
            String nick = Pattern.quote(friend);
            for (String template : TPA_REQUEST_PATTERNS) {
                // Patterns are compiled for every friend and template on each call, so one message
                // costs up to two compilations per friend; the first match returns true.
                Pattern pattern = Pattern.compile(
                    template.replace("{nick}", nick),
                    Pattern.CASE_INSENSITIVE
                );
                if (pattern.matcher(text).find()) return true;
            }
        }
        return false;
    }

    /**
     * Returns the live set, so the command listing and suggestions see changes at once.
     */
    public static Set<String> getFriends() {
        return friends;
    }

    public static boolean isBlockDamage() {
        return blockDamage;
    }

    /**
     * Returns the new value. Neither toggle is saved, so blockDamage starts off and autoTpaAccept
     * starts on at every launch.
     */
    public static boolean toggleBlockDamage() {
        blockDamage = !blockDamage;
        return blockDamage;
    }

    public static boolean isAutoTpaAccept() {
        return autoTpaAccept;
    }

    public static boolean toggleAutoTpaAccept() {
        autoTpaAccept = !autoTpaAccept;
        return autoTpaAccept;
    }

    public static int getArmorColor() {
        return armorColor;
    }

    public static void setArmorColor(int color) {
        armorColor = color;
        save();
    }

    /**
     * Парсит hex-строку "RRGGBB" или "#RRGGBB" в int-цвет. Возвращает -1 если формат неверный.
     */
    public static int parseHexColor(String hex) {
        // Example: #7cfc00 becomes 7cfc00, passes the six-digit check, and parses to 8190976
        // (0x7CFC00); abc or 12345G return -1.
        String cleaned = hex.startsWith("#") ? hex.substring(1) : hex;
        if (!cleaned.matches("[0-9a-fA-F]{6}")) return -1;
        try {
            return Integer.parseInt(cleaned, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
