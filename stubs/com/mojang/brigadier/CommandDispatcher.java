// Stand-in for Brigadier's CommandDispatcher: runs and completes input lines against the registered command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the command where the input ends; throws IllegalArgumentException when there is none. */
    public int execute(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            node = child(node, word, arguments);
            if (node == null) break;
        }
        if (node == null || node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last word of the input. */
    public List<String> suggest(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) {
            node = child(node, words[i], arguments);
        }
        List<String> result = new ArrayList<>();
        if (node == null) return result;
        String last = words[words.length - 1];
        for (ArgumentBuilder<S> c : node.children) {
            // Literals match case-sensitively here, unlike Brigadier, which compares lowercased
            // text.
            if (c.type == null && c.name.startsWith(last)) {
                result.add(c.name);
            } else if (c.suggestions != null) {
                CommandContext<S> context = new CommandContext<>(source, arguments);
                result.addAll(c.suggestions.getSuggestions(context, new SuggestionsBuilder(last)).list());
            }
        }
        return result;
    }

    private static <S> ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, Map<String, String> arguments) {
        for (ArgumentBuilder<S> c : node.children) {
            // Unlike Brigadier, which prefers a matching literal, an argument child takes any
            // word, so literal siblings listed after it are never reached.
            if (c.type != null) {
                arguments.put(c.name, word);
                return c;
            }
            if (c.name.equals(word)) return c;
        }
        return null;
    }
}
