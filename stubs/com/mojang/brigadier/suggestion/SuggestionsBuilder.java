// Stand-in for Brigadier's SuggestionsBuilder: collects suggestions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> list = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        list.add(text);
        return this;
    }

    /**
     * Keeps plain texts only, without Brigadier's text ranges.
     */
    public Suggestions build() {
        return new Suggestions(list);
    }
}
